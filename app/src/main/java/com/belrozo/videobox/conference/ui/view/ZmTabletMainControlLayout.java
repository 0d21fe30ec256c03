/*
 * Tablet variant of the main control layout: it gives ZmBaseMainControlLayout a
 * TabletControlContainer and the tablet control panel layout. Each hook reports through
 * ZmExceptionDumpUtils when ZmDeviceUtils.isTabletNew finds a non-tablet context, the reverse of
 * the phone layout's check.
 */
package com.belrozo.videobox.conference.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.conference.ui.container.control.BaseMeetingControlContainer;
import com.belrozo.videobox.conference.ui.container.control.TabletControlContainer;

import us.zoom.androidlib.utils.ZmDeviceUtils;
import us.zoom.androidlib.utils.ZmExceptionDumpUtils;
import us.zoom.videomeetings.R;

public class ZmTabletMainControlLayout extends ZmBaseMainControlLayout {

    private static final String TAG = "ZmMobileMainControlLayout";


    public ZmTabletMainControlLayout(@NonNull Context context) {
        super(context);
    }

    public ZmTabletMainControlLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ZmTabletMainControlLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    @NonNull
    protected BaseMeetingControlContainer createMeetingControlContainer() {
        if (!ZmDeviceUtils.isTabletNew(getContext())) {
            ZmExceptionDumpUtils.throwNullPointException("initControlContainer : this should be tablet");
        }
        // Code after the check does not depend on the device, so a phone context still gets the
        // tablet container.
        return new TabletControlContainer();
    }

    @Override
    @LayoutRes
    protected int getLayoutId() {
        if (!ZmDeviceUtils.isTabletNew(getContext())) {
            ZmExceptionDumpUtils.throwNullPointException("getLayoutId : this should be tablet");
        }
        // Like the container, this layout does not depend on the device check; it is the single
        // value the method returns.
        return R.layout.zm_conf_control_view_panel_tablet;
    }
}
