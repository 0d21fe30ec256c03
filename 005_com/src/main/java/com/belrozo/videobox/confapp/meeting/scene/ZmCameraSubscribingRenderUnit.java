/*
 * Render unit base that extends ZmBaseRenderUnit directly and uses a ZmVideoSessionDelegate as its
 * session. Subclasses must supply startRunning with a client id, in addition to the inherited
 * stopRunning, so a unit can be started for a given client.
 */
package com.belrozo.videobox.confapp.meeting.scene;

import androidx.annotation.NonNull;

public abstract class ZmCameraSubscribingRenderUnit extends ZmBaseRenderUnit {
    private static final String TAG = "ZmCameraSubscribingRend";

    @Override
    @NonNull
    public ZmAbsSessionDelegate onCreateSession() {
        return new ZmVideoSessionDelegate(this);
    }

    public ZmCameraSubscribingRenderUnit(boolean isKeyUnit, int groupIndex, int viewWidth, int viewHeight) {
        super(isKeyUnit, groupIndex, viewWidth, viewHeight);
    }

    public ZmCameraSubscribingRenderUnit(boolean isKeyUnit, int groupIndex, int unitIndex, int viewWidth, int viewHeight) {
        super(isKeyUnit, groupIndex, unitIndex, viewWidth, viewHeight);
    }

    /**
     * 开始渲染
     *
     * @param clientId 客户端Id
     */
    public abstract void startRunning(@NonNull String clientId);
}
