/*
 * Phone variant of the meeting bottom control layout, giving its base class the phone
 * bottom-control panel layout.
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

public class ZmMobileMeetingBottomControlLayout extends ZmBaseMeetingBottomControlLayout {

    public ZmMobileMeetingBottomControlLayout(@NonNull Context context) {
        super(context);
    }

    public ZmMobileMeetingBottomControlLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ZmMobileMeetingBottomControlLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    @LayoutRes
    protected int getBottomControlLayoutId() {
        // A tablet context is reported through ZmExceptionDumpUtils, but the method has only the
        // phone layout to return.
        if (ZmDeviceUtils.isTabletNew(getContext())) {
            ZmExceptionDumpUtils.throwNullPointException("getBottomControlLayoutId : this can not be tablet");
        }
        return R.layout.zm_conf_meeting_bottom_control_panel;
    }
}
