/*
 * Mutable holder for what a wait-to-join screen shows: topic, meeting id, start time, a waiting
 * message id and three panel visibility flags. Nothing is checked on set, and toString prints
 * every field for logging.
 */
package us.zoom.proguard;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class WaitJoinInfo {

  @Nullable
  private String topic;
  @Nullable
  private String meetingId;
  /**
   * The three panel flags start true, so panels show unless a caller turns them off.
   */
  private boolean showPanelDate = true;
  private boolean showPanelTime = true;
  /**
   * Defaults to 0 until set; the unit is whatever the caller passes.
   */
  private long startTime;
  /**
   * -1 means no waiting message has been set.
   */
  private int waitingMessageId = -1;
  private boolean showPanelForScheduler = true;

  @Nullable
  public String getTopic() {
    return topic;
  }

  public void setTopic(@Nullable String topic) {
    this.topic = topic;
  }

  @Nullable
  public String getMeetingId() {
    return meetingId;
  }

  public void setMeetingId(@Nullable String meetingId) {
    this.meetingId = meetingId;
  }

  public boolean isShowPanelDate() {
    return showPanelDate;
  }

  public void setShowPanelDate(boolean showPanelDate) {
    this.showPanelDate = showPanelDate;
  }

  public boolean isShowPanelTime() {
    return showPanelTime;
  }

  public void setShowPanelTime(boolean showPanelTime) {
    this.showPanelTime = showPanelTime;
  }

  public long getStartTime() {
    return startTime;
  }

  public void setStartTime(long startTime) {
    this.startTime = startTime;
  }

  public int getWaitingMessageId() {
    return waitingMessageId;
  }

  public void setWaitingMessageId(int waitingMessageId) {
    this.waitingMessageId = waitingMessageId;
  }

  public boolean isShowPanelForScheduler() {
    return showPanelForScheduler;
  }

  public void setShowPanelForScheduler(boolean showPanelForScheduler) {
    this.showPanelForScheduler = showPanelForScheduler;
  }

  @NonNull
  @Override
  public String toString() {
    // Nulls for topic or meeting id print as the text null inside the quotes.
    return "ZmWaitJoinInfo{" +
            "mTopic='" + topic + '\'' +
            ", mMeetingId='" + meetingId + '\'' +
            ", isShowPanelDate=" + showPanelDate +
            ", isShowPanelTime=" + showPanelTime +
            ", mStartTime=" + startTime +
            ", mTxtWaitingMessageId=" + waitingMessageId +
            ", isShowPanelForScheduler=" + showPanelForScheduler +
            '}';
  }
}
