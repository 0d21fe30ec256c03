package com.belrozo.videobox.confapp.meeting.scene;

import androidx.annotation.NonNull;

/**
 * A render unit started for a camera id, which follows the rotation of the user's own video.
 */
public interface IZmCameraSubscribingRenderUnit extends IZmRenderUnit {
    boolean startRunning(@NonNull String cameraId);

    void onMyVideoRotationChanged(int rotation);
}
