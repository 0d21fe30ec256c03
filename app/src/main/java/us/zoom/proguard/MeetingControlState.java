package us.zoom.proguard;

/**
 * Mutable holder of the meeting control flags, all false until set, with no synchronization.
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

  /**
   * A host change (HOST_CHANGE) carries its two flags in the same fields: whether the user is now
   * the host in videoOn, whether to tell him so in a tip in sharing; the bottom bar and the PiP
   * read them under those names.
   */
  public boolean isHost() {
    return videoOn;
  }

  public void setHost(boolean host) {
    this.videoOn = host;
  }

  public boolean isShowHostTip() {
    return sharing;
  }

  public void setShowHostTip(boolean showHostTip) {
    this.sharing = showHostTip;
  }
}
