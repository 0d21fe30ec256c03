package us.zoom.proguard;

/**
 * Mutable holder of three flags, all false until set, with no synchronization.
 */
public class MeetingControlState {
  private boolean sharing = false;
  private boolean muted = false;
  private boolean videoOn = false;

  public boolean getSharing() {
    return sharing;
  }

  public void setSharing(boolean sharing) {
    this.sharing = sharing;
  }

  public boolean getMuted() {
    return muted;
  }

  public void setMuted(boolean muted) {
    this.muted = muted;
  }

  public boolean getVideoOn() {
    return videoOn;
  }

  public void setVideoOn(boolean videoOn) {
    this.videoOn = videoOn;
  }
}
