/*
 * Singleton that coordinates the report flow through three lazily created controllers: chosen
 * users, issues and dialog. Each controller calls onComplete with itself when finished. The users
 * controller moves the flow to the issues screen. The issues controller triggers a completeness
 * check, a background sending task when the check passes, and the result dialog. The dialog
 * controller resets all three controllers, so state persists between screens until then.
 */
package com.belrozo.videobox.confapp.meeting.report;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.confapp.CmmConfContext;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.dialog.ReportParticipantsSuccessDialog;
import com.belrozo.videobox.fragment.ChooseReportParticipantFragment;
import com.belrozo.videobox.fragment.ReportParticipantIssuesFragment;

import us.zoom.androidlib.utils.ZmAccessibilityUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.utils.ZmThreadUtils;
import us.zoom.videomeetings.R;

public class ZmInMeetingReportMgr {

  private static final String TAG = "ZmInMeetingReportMgr";

  /**
   * Created eagerly when the class loads, so getInstance never returns null.
   */
  @NonNull
  private final static ZmInMeetingReportMgr ourInstance = new ZmInMeetingReportMgr();

  @NonNull
  public static ZmInMeetingReportMgr getInstance() {
    return ourInstance;
  }

  private ZmInMeetingReportMgr() {
  }

  @Nullable
  private ZmInMeetingReportUsersController mInMeetingReportUsersController;

  @Nullable
  private ZmInMeetingReportIssuesController mInMeetingReportIssuesController;

  @Nullable
  private ZmInMeetingReportDialogController mInMeetingReportDialogController;

  /**
   * Creates the controller on first use and returns the same one on later calls.
   */
  @NonNull
  public ZmInMeetingReportUsersController getUserCtrl() {
    if (mInMeetingReportUsersController == null) {
      mInMeetingReportUsersController = new ZmInMeetingReportUsersController();
    }
    return mInMeetingReportUsersController;
  }

  @NonNull
  public ZmInMeetingReportIssuesController getIssueCtrl() {
    if (mInMeetingReportIssuesController == null) {
      mInMeetingReportIssuesController = new ZmInMeetingReportIssuesController();
    }
    return mInMeetingReportIssuesController;
  }

  @NonNull
  public ZmInMeetingReportDialogController getDialogCtrl() {
    if (mInMeetingReportDialogController == null) {
      mInMeetingReportDialogController = new ZmInMeetingReportDialogController();
    }
    return mInMeetingReportDialogController;
  }

  public boolean isReportEnable() {
    return false;
  }

  public void startReport(@Nullable Activity activity) {
    startReport(activity, null);
  }

  public void startReport(@Nullable Activity activity, @Nullable long[] userIds) {
  }

  /**
   * 	be called by UI to judge whether send or not
   * @return data complete? true: complete, false: incomplete
   */
  public boolean isDataComplete() {
    CmmConfContext confcontext = ConfMgr.getInstance().getConfContext();
    if (confcontext == null) {
      return false;
    }

    // At least one user must be chosen
    if (getUserCtrl().getChosenUsersSet().size() <= 0) {
      return false;
    }

    // At least one issue must be chosen
    if (getIssueCtrl().getChosenIssues() == 0) {
      return false;
    }
    if (!confcontext.isLoginUser()) {
      // Users who are not logged in must give a valid email address
      final String mail = getIssueCtrl().getMsgEmail();
      if (ZmStringUtils.isEmptyOrNull(mail)) {
        return false;
      }
      if (!ZmStringUtils.isValidEmailAddress(mail)) {
        return false;
      }
    }

    return true;
  }

  /**
   * Announces only when spoken feedback is on, using the selected or not-selected string formatted
   * with countryCode.
   */
  public void announceOnClickOption(@NonNull View view, @NonNull String countryCode, boolean isSelected) {
    Context context = view.getContext();
    if (context == null) {
      return;
    }
    boolean isSpokenFeedbackEnabled = ZmAccessibilityUtils.isSpokenFeedbackEnabled(context);
    if (isSpokenFeedbackEnabled) {
      String changedStateOfChoices = isSelected
          ? context.getString(R.string.zm_accessibility_region_country_code_selected_46328, countryCode)
          : context.getString(R.string.zm_accessibility_region_country_code_not_selected_46328, countryCode);
      ZmAccessibilityUtils.announceForAccessibilityCompat(view, changedStateOfChoices);
    }
  }

  /**
   * Dispatches on the type of the calling controller. Calls from any other type are ignored.
   */
  void onComplete(Object controller) {
    if (controller instanceof ZmInMeetingReportUsersController) {
      startChooseIssues(getUserCtrl().getContext());
    } else if (controller instanceof ZmInMeetingReportIssuesController) {
      if (isDataComplete()) {
        // The task's constructor runs here, on the calling thread, and reads the controllers'
        // values before the new thread starts.
        ZmThreadUtils.runOnNewThread(new ZmInMeetingReportSendingTask());
      }
      // The result dialog is shown whether or not the data was complete and a task was started.
      showResultDialog();
    } else if (controller instanceof ZmInMeetingReportDialogController) {
      cleanUp();
    }
  }

  private void startChooseParticipants(@Nullable Context context) {
    ChooseReportParticipantFragment.show(context);
  }

  private void startChooseIssues(@Nullable Context context) {
    ReportParticipantIssuesFragment.show(context);
  }

  private void showResultDialog() {
    ReportParticipantsSuccessDialog.showReportSuccessDialog();
  }

  /**
   * The getters create any missing controller, so every one of the three is reset, even one never
   * used.
   */
  private void cleanUp() {
    getUserCtrl().cleanUp();
    getIssueCtrl().cleanUp();
    getDialogCtrl().cleanUp();
  }
}
