/*
 * Base class for units that render shared content: every instance gets a ZmShareSessionDelegate
 * from onCreateSession, and changeDestArea is forwarded to that delegate. The session is still
 * created lazily by ZmBaseRenderUnit, and the instanceof check is false for null, so
 * changeDestArea does nothing until some other call has created the session.
 */
package com.belrozo.videobox.confapp.meeting.scene;

import androidx.annotation.NonNull;

public abstract class ZmBaseShareRenderUnit extends ZmUserSubscribingRenderUnit {
    private static final String TAG = "ZmBaseShareRenderUnit";

    @Override
    @NonNull
    public ZmAbsSessionDelegate onCreateSession() {
        return new ZmShareSessionDelegate(this);
    }

    public ZmBaseShareRenderUnit(boolean isKeyUnit, int groupIndex, int viewWidth, int viewHeight) {
        super(isKeyUnit, groupIndex, viewWidth, viewHeight);
    }

    public ZmBaseShareRenderUnit(boolean isKeyUnit, int groupIndex, int unitIndex, int viewWidth, int viewHeight) {
        super(isKeyUnit, groupIndex, unitIndex, viewWidth, viewHeight);
    }

    public void changeDestArea(int left, int top, int width, int height) {
        if (mSession instanceof ZmShareSessionDelegate) {
            ((ZmShareSessionDelegate) mSession).changeDestArea(left, top, width, height);
        }
    }
}
