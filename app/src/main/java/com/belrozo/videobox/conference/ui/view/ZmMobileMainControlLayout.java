/*
 * Phone variant of the main control layout: it gives the base ZmBaseMainControlLayout a
 * MobileControlContainer and the phone control panel layout. Each of the two hooks first checks
 * ZmDeviceUtils.isTabletNew and reports a tablet context through ZmExceptionDumpUtils.
 */
package com.belrozo.videobox.conference.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.conference.ui.container.control.BaseMeetingControlContainer;
import com.belrozo.videobox.conference.ui.container.control.MobileControlContainer;

import us.zoom.androidlib.utils.ZmDeviceUtils;
import us.zoom.androidlib.utils.ZmExceptionDumpUtils;
import us.zoom.videomeetings.R;

public class ZmMobileMainControlLayout extends ZmBaseMainControlLayout {

    private static final String TAG = "ZmMobileMainControlLayout";


    public ZmMobileMainControlLayout(@NonNull Context context) {
        super(context);
    }

    public ZmMobileMainControlLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ZmMobileMainControlLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @NonNull
    @Override
    protected BaseMeetingControlContainer createMeetingControlContainer() {
        if (ZmDeviceUtils.isTabletNew(getContext())) {
            ZmExceptionDumpUtils.throwNullPointException("initControlContainer : this can not be tablet");
        }
        // Nothing after the check depends on the device, so this is the only container the method
        // can return, on any device.
        return new MobileControlContainer();
    }

    @LayoutRes
    @Override
    protected int getLayoutId() {
        if (ZmDeviceUtils.isTabletNew(getContext())) {
            ZmExceptionDumpUtils.throwNullPointException("initControlContainer : this can not be tablet");
        }
        // The phone panel is the only layout returned; a tablet context is reported first, not
        // redirected to the tablet panel.
        return R.layout.zm_conf_control_view_panel;
    }
}
