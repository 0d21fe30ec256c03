/*
 * Receives on/off updates for recording, sharing, audio and video, one boolean each.
 */
package us.zoom.proguard;

public interface MediaStateListener {
    void setRecordingEnabled(boolean enabled);

    void setShareEnabled(boolean enabled);

    void setAudioEnabled(boolean enabled);

    void setVideoEnabled(boolean enabled);
}
