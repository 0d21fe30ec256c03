/*
 * Mutable holder of four independent flags, visibility and focus for the waiting view and for the
 * sharing view. All are false until set, and toString is there for logs.
 */
package us.zoom.proguard;

import androidx.annotation.NonNull;

public class PresentRoomUIInfo {
  // 在等候室的visible
  private boolean visibleForWaitingView;

  // 在分享屏的visible
  private boolean visibleForSharingView;

  // 在等候室的焦点
  private boolean focusForWaitingView;

  // 在分享屏的焦点
  private boolean focusForSharingView;

  public boolean getVisibleForWaitingView() {
    return visibleForWaitingView;
  }

  /**
   * No setter touches another flag, so a view can be visible without focus, or focused while not
   * visible.
   */
  public void setVisibleForWaitingView(boolean visibleForWaitingView) {
    this.visibleForWaitingView = visibleForWaitingView;
  }

  public boolean getVisibleForSharingView() {
    return visibleForSharingView;
  }

  public void setVisibleForSharingView(boolean visibleForSharingView) {
    this.visibleForSharingView = visibleForSharingView;
  }

  public boolean getFocusForWaitingView() {
    return focusForWaitingView;
  }

  public void setFocusForWaitingView(boolean focusForWaitingView) {
    this.focusForWaitingView = focusForWaitingView;
  }

  public boolean getFocusForSharingView() {
    return focusForSharingView;
  }

  public void setFocusForSharingView(boolean focusForSharingView) {
    this.focusForSharingView = focusForSharingView;
  }

  @NonNull
  @Override
  public String toString() {
    // The log labels add an is prefix that the fields lack, so search logs by
    // isVisibleForWaitingView and the like.
    return "ZmPresentRoomUIInfo{"
        + "isVisibleForWaitingView=" + visibleForWaitingView
        + ", isVisibleForSharingView=" + visibleForSharingView
        + ", isFocusForWaitingView=" + focusForWaitingView
        + ", isFocusForSharingView=" + focusForSharingView
        + '}';
  }
}
