package com.belrozo.videobox.confapp.meeting.scene;

/**
 * the interface for received my video rotation changed event.
 */
public interface ICameraEventListener {
    /**
     * Receives the new rotation of the local video after it changes.
     */
    void onMyVideoRotationChanged(int rotation);
}
