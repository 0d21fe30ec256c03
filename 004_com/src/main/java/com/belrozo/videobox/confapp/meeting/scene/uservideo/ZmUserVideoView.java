/*
 * Single-render view whose one render unit shows a user's video. createRenderUnit reuses an
 * existing mRenderingUnit, or else builds a ZmUserVideoRenderUnit.
 */
package com.belrozo.videobox.confapp.meeting.scene.uservideo;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.confapp.meeting.scene.ZmBaseRenderUnit;
import com.belrozo.videobox.confapp.meeting.scene.ZmSingleRenderView;

public class ZmUserVideoView extends ZmSingleRenderView {
    private static String TAG = ZmUserVideoView.class.getName();

    public ZmUserVideoView(@NonNull Context context) {
        super(context);
    }

    public ZmUserVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ZmUserVideoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public ZmBaseRenderUnit createRenderUnit(int index, int tag, int zOrder) {
        // Once a unit exists it is returned as it is, and the index, tag and zOrder passed in are
        // ignored.
        if (mRenderingUnit != null) {
            return mRenderingUnit;
        }
        ZmUserVideoRenderUnit userVideoRenderUnit = new ZmUserVideoRenderUnit(index, tag, zOrder);
        userVideoRenderUnit.setId("ZmUserVideoView");
        return userVideoRenderUnit;
    }
}
