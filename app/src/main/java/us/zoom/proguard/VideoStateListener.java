/*
 * Listener for video starting on a given camera id, video stopping with a flag for hiding the GL
 * view, and rotation changes reported through onMyVideoRotationChanged.
 */
package us.zoom.proguard;

import androidx.annotation.NonNull;

public interface VideoStateListener {
    
    void startRunning(@NonNull String cameraId);

    void stopRunning(boolean hideGLView);

    void onMyVideoRotationChanged(int rotation);
}
