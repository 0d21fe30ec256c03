/*
 * Base render unit that remembers which user it subscribes to. Both constructors start mUserId at
 * 0; they differ only in whether a unit index is passed to ZmBaseRenderUnit. Subclasses assign
 * mUserId, and getUserId returns it unchanged.
 */
package com.belrozo.videobox.confapp.meeting.scene;

import androidx.annotation.NonNull;

public abstract class ZmUserSubscribingRenderUnit extends ZmBaseRenderUnit
        implements IZmUserSubscribingRenderUnit {
    /**
     * Stays 0 until a subclass assigns a user, matching the 0 ZmSingleUserSubscribingView reports
     * when it has no unit.
     */
    protected long mUserId;


    protected ZmUserSubscribingRenderUnit(boolean isKeyUnit, int groupIndex,
                                          int surfaceWidth, int surfaceHeight,
                                          @NonNull ZmAbsSessionDelegate sceneSessionDelegate) {
        super(isKeyUnit, groupIndex, surfaceWidth, surfaceHeight, sceneSessionDelegate);
        mUserId = 0;
    }

    protected ZmUserSubscribingRenderUnit(boolean isKeyUnit, int groupIndex,
                                          int surfaceWidth, int surfaceHeight, int unitIndex,
                                          @NonNull ZmAbsSessionDelegate sceneSessionDelegate) {
        super(isKeyUnit, groupIndex, surfaceWidth, surfaceHeight, unitIndex, sceneSessionDelegate);
        mUserId = 0;
    }

    @Override
    public long getUserId() {
        return mUserId;
    }
}
