/*
 * Collects the issue form of the report flow: the chosen issues as an int, a brief message, a
 * contact email and screenshot paths. When done is called, a host or co-host first has each
 * reported participant still in the meeting sent a user command. Then the manager is notified; it
 * checks that the report is complete, starts the sending task and shows the result dialog. The
 * sending task reads these values from this controller when it is constructed.
 */
package com.belrozo.videobox.confapp.meeting.report;

import android.text.Editable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.utils.meeting.ZmMeetingUtils;

import java.util.ArrayList;
import java.util.Set;

import us.zoom.androidlib.utils.ZmCollectionsUtils;
import us.zoom.androidlib.utils.ZmStringUtils;

public class ZmInMeetingReportIssuesController extends ZmBaseInMeetingReportController {

  /**
   * Zero means no issue chosen; the manager's completeness check rejects the report in that case.
   */
  private int mChosenIssues = 0;

  @NonNull
  private String mMsgBrief = "";

  @NonNull
  private String mMsgEmail = "";

  @NonNull
  private ArrayList<String> mChosenImages = new ArrayList<>();

  @Override
  public void cleanUp() {
    // A new list replaces the old one rather than clearing it. A sending task that already holds
    // the old list reference keeps its paths.
    mChosenImages = new ArrayList<>();
    mMsgBrief = "";
    mMsgEmail = "";
    mChosenIssues = 0;
  }

  @Override
  public void done() {
    // Users are handled before the manager is notified, while the chosen-user set is still filled.
    removeAllReportedUsers();
    ZmInMeetingReportMgr.getInstance().onComplete(this);
  }

  @NonNull
  public ArrayList<String> getChosenImagesList() {
    return mChosenImages;
  }

  public void saveImages(ArrayList<String> images) {
    // A null or empty list leaves the previously saved images unchanged.
    if (ZmCollectionsUtils.isCollectionEmpty(images)) {
      return;
    }

    // Replaces the saved paths rather than adding to them.
    mChosenImages.clear();
    mChosenImages.addAll(images);
  }

  public int getChosenIssues() {
    return mChosenIssues;
  }

  public void saveIssues(int issues) {
    mChosenIssues = issues;
  }

  @NonNull
  public String getMsgEmail() {
    return mMsgEmail;
  }

  /**
   * A null Editable keeps the previous email. The result is never null, so getMsgEmail stays
   * non-null.
   */
  public void saveMsgEmaill(@Nullable Editable et) {
    if (et != null) {
      mMsgEmail = ZmStringUtils.safeString(et.toString());
    }
  }

  @NonNull
  public String getMsgBrief() {
    return mMsgBrief;
  }

  public void saveMsgBrief(@Nullable Editable et) {
    if (et != null) {
      mMsgBrief = ZmStringUtils.safeString(et.toString());
    }
  }

  public void onClickDeleteImage() {
    mChosenImages.clear();
  }

  private void removeAllReportedUsers() {
    // Only a host or co-host acts here; others return without sending any command.
    if (!ZmMeetingUtils.isHostOrCoHost()) {
      return;
    }
    Set<ChooseReportParticipantItem> usersSet = ZmInMeetingReportMgr.getInstance().getUserCtrl().getChosenUsersSet();
    for (ChooseReportParticipantItem item : usersSet) {
      if (item == null) {
        continue;
      }
      // Users who already left and users who are host or co-host are skipped. Each other chosen
      // user gets command 32 by user id.
      if (!item.isLeftUser()) {
        CmmUser user = item.getCmmUser();
        if (!user.isHostCoHost()) {
          ConfMgr.getInstance().handleUserCmd(32, item.getUserId());
        }
      }
    }
  }
}
