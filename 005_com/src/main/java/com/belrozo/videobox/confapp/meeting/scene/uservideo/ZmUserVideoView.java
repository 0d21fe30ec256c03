/*
 * Provides a single-user subscribing view whose render unit is a plain user video unit.
 * createRenderUnit reuses the existing rendering unit when there is one, and otherwise builds a
 * new unit tagged with the view's id string.
 */
package com.belrozo.videobox.confapp.meeting.scene.uservideo;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.confapp.meeting.scene.ZmBaseRenderUnit;
import com.belrozo.videobox.confapp.meeting.scene.ZmSingleUserSubscribingView;

public class ZmUserVideoView extends ZmSingleUserSubscribingView {

    private static String TAG = ZmUserVideoView.class.getName();

    public ZmUserVideoView(@NonNull Context context) {
        super(context);
    }

    public ZmUserVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ZmUserVideoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @NonNull
    @Override
    public ZmBaseRenderUnit createRenderUnit(int confInstType, int width, int height) {
        ZmBaseRenderUnit unit;
        // When an existing unit is returned, its subscription state is kept and the width and
        // height passed in are ignored.
        if (mRenderingUnit != null) {
            return mRenderingUnit;
        } else {
            unit = new ZmUserVideoRenderUnit(confInstType, width, height);
            unit.setId("ZmUserVideoView");
            return unit;
        }
    }
}
