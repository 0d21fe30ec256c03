package us.zoom.proguard;

/**
 * Mutable holder of the meeting control flags, all false until set, with no synchronization.
 */
public class MeetingControlState {
  private boolean sharing = false;
  private boolean muted = false;
  private boolean videoOn = false;
  /** A host change: whether the user is now the host, and whether to tell him so in a tip. */
  private boolean host = false;
  private boolean showHostTip = false;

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

  public boolean isHost() {
    return host;
  }

  public void setHost(boolean host) {
    this.host = host;
  }

  public boolean isShowHostTip() {
    return showHostTip;
  }

  public void setShowHostTip(boolean showHostTip) {
    this.showHostTip = showHostTip;
  }
}
