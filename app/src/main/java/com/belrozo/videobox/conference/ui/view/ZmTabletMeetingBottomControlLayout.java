/*
 * Supplies the tablet version of the meeting bottom control panel layout by overriding the base
 * layout's getBottomControlLayoutId hook.
 */
package com.belrozo.videobox.conference.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import us.zoom.androidlib.utils.ZmDeviceUtils;
import us.zoom.androidlib.utils.ZmExceptionDumpUtils;
import us.zoom.videomeetings.R;

public class ZmTabletMeetingBottomControlLayout extends ZmBaseMeetingBottomControlLayout {

    public ZmTabletMeetingBottomControlLayout(@NonNull Context context) {
        super(context);
    }

    public ZmTabletMeetingBottomControlLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ZmTabletMeetingBottomControlLayout(@NonNull Context context, @Nullable AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    @LayoutRes
    protected int getBottomControlLayoutId() {
        // On a device the check does not treat as a tablet, the dump helper is called with a
        // message. If that call returns instead of throwing, the tablet layout id is still
        // returned.
        if(!ZmDeviceUtils.isTabletNew(getContext())) {
            ZmExceptionDumpUtils.throwNullPointException("getBottomControlLayoutId : this should be tablet");
        }
        return R.layout.zm_conf_meeting_bottom_control_panel_tablet;
    }
}
