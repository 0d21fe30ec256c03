/*
 * Snapshot of recording state as five flags, all fixed by the constructor and read through
 * getters; toString prints every flag for logging.
 */
package com.belrozo.videobox.conference.model.data.event;

import androidx.annotation.NonNull;

public class RecordEventState {

  private boolean curUserRecording;

  private boolean othersRecording;

  private boolean inDrivingMode;

  //CMR录制模式是否正在连接
  private boolean cmrInConnecting;

  //CMR录制模式是否被暂停
  private boolean cmrPaused;


  /**
   * Argument order matters because all five parameters are booleans: current user recording,
   * others recording, driving mode, CMR connecting, then CMR paused; swapping two of them still
   * compiles.
   */
  public RecordEventState(boolean curUserRecording, boolean othersRecording,
      boolean inDrivingMode, boolean cmrInConnecting, boolean cmrPaused) {
    this.curUserRecording = curUserRecording;
    this.othersRecording = othersRecording;
    this.inDrivingMode = inDrivingMode;
    this.cmrInConnecting = cmrInConnecting;
    this.cmrPaused = cmrPaused;
  }

  public boolean isCmrInConnecting() {
    return this.cmrInConnecting;
  }

  public boolean isCmrPaused() {
    return this.cmrPaused;
  }

  public boolean isCurUserRecording() {
    return this.curUserRecording;
  }

  public boolean isInDrivingMode() {
    return this.inDrivingMode;
  }

  public boolean isOthersRecording() {
    return this.othersRecording;
  }

  @NonNull
  @Override
  public String toString() {
    // Log output begins with this fixed label rather than with the class name.
    return "ZmRefreshRecordEvent{" +
        "isCurUserRecording=" + curUserRecording +
        ", isOthersRecording=" + othersRecording +
        ", isInDrivingMode=" + inDrivingMode +
        ", isCMRInConnecting=" + cmrInConnecting +
        ", isCMRPaused=" + cmrPaused +
        '}';
  }

}
