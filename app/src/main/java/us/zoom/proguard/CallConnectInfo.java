/*
 * Mutable holder of what a call screen shows about a caller or callee, with a toString for
 * logging.
 */
package us.zoom.proguard;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 拨打，被拨打用户的信息
 */
public class CallConnectInfo {

  /**
   * Stays -1 until setBgDrawableId is called, so readers must handle -1 as unset.
   */
  private int bgDrawableId = -1;

  @Nullable
  private String screenName;

  @Nullable
  private String avatarPath;

  /**
   * Likewise -1 until set.
   */
  private int callingMessageId = -1;

  private boolean showAvatar = false;

  @Nullable
  public String getAvatarPath() {
    return avatarPath;
  }

  public void setAvatarPath(@Nullable String avatarPath) {
    this.avatarPath = avatarPath;
  }

  public int getCallingMessageId() {
    return callingMessageId;
  }

  public void setCallingMessageId(int callingMessageId) {
    this.callingMessageId = callingMessageId;
  }

  public boolean isShowAvatar() {
    return showAvatar;
  }

  public void setShowAvatar(boolean showAvatar) {
    this.showAvatar = showAvatar;
  }

  public int getBgDrawableId() {
    return bgDrawableId;
  }

  public void setBgDrawableId(int bgDrawableId) {
    this.bgDrawableId = bgDrawableId;
  }

  @Nullable
  public String getScreenName() {
    return screenName;
  }

  public void setScreenName(@Nullable String screenName) {
    this.screenName = screenName;
  }

  @NonNull
  @Override
  public String toString() {
    // The log labels differ from the field names (mBgDrawableId, isShowAvatar), so search logs by
    // those labels.
    return "ZmUICallConnectInfo{"
        + "mBgDrawableId="
        + bgDrawableId
        + ", mScreenName='"
        + screenName
        + '\''
        + ", mAvatarPath='"
        + avatarPath
        + '\''
        + ", mCallingMessageId="
        + callingMessageId
        + ", isShowAvatar="
        + showAvatar
        + '}';
  }
}
