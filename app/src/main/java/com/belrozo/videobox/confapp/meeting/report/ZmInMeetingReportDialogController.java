/*
 * Holds the state of a removal dialog in the report flow: its type, one target name and id, and a
 * list of target ids. cleanUp restores the defaults. done notifies the manager, which resets all
 * three report controllers.
 */
package com.belrozo.videobox.confapp.meeting.report;

import androidx.annotation.NonNull;

import java.util.ArrayList;

public class ZmInMeetingReportDialogController extends ZmBaseInMeetingReportController {

  public enum DialogType {removeNone, removeOne, removeAll}

  @NonNull
  private DialogType mType = DialogType.removeNone;

  @NonNull
  private String mTargetName = "";

  private long mTargetId = 0L;

  @NonNull
  private ArrayList<Long> mTargetIds = new ArrayList<>();

  @Override
  public void cleanUp() {
    mType = DialogType.removeNone;
    mTargetName = "";
    mTargetId = 0L;
    // A fresh list is assigned instead of clearing the old one, so a list returned earlier by
    // getIds keeps its contents.
    mTargetIds = new ArrayList<>();
  }

  @Override
  public void done() {
    ZmInMeetingReportMgr.getInstance().onComplete(this);
  }

  /**
   * Returns removeNone whatever the state; it does not read mType.
   */
  public DialogType parseDialogType() {
    return DialogType.removeNone;
  }

  @NonNull
  public DialogType getDialogType() {
    return mType;
  }

  @NonNull
  public String getName() {
    return mTargetName;
  }

  public long getId() {
    return mTargetId;
  }

  @NonNull
  public ArrayList<Long> getIds() {
    return mTargetIds;
  }
}
