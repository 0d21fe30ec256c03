/*
 * Base class for video units whose session is a ZmVideoSessionDelegate, returned by
 * onCreateSession and created lazily by ZmBaseRenderUnit. Both constructors pass their arguments
 * straight up; the four-argument constructor leaves the unit index at 0.
 */
package com.belrozo.videobox.confapp.meeting.scene;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class ZmBaseVideoRenderUnit extends ZmUserSubscribingRenderUnit {
    private static final String TAG = "ZmBaseVideoRenderUnit";

    @Nullable
    private ZmVideoSessionDelegate mSession;

    @Override
    @NonNull
    public ZmAbsSessionDelegate onCreateSession() {
        return new ZmVideoSessionDelegate(this);
    }

    public ZmBaseVideoRenderUnit(boolean isKeyUnit, int groupIndex, int viewWidth, int viewHeight) {
        super(isKeyUnit, groupIndex, viewWidth, viewHeight);
    }

    public ZmBaseVideoRenderUnit(boolean isKeyUnit, int groupIndex, int unitIndex, int viewWidth, int viewHeight) {
        super(isKeyUnit, groupIndex, unitIndex, viewWidth, viewHeight);
    }
}
