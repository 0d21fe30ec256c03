/*
 * Tells the user that a participant report was sent successfully. showReportSuccessDialog does not
 * show anything directly. It queues a ForegroundTask that accepts only three in-meeting
 * activities: the normal conference screen, in-meeting settings and the participant list. When the
 * task runs with an activity, it shows the dialog through that activity's support fragment
 * manager, gated by shouldShow for TAG. onCreateDialog asks the report manager's dialog controller
 * for a dialog type, and every type leads to the same alert, whose OK button dismisses it.
 */
package com.belrozo.videobox.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.ConfActivityNormal;
import com.belrozo.videobox.InMeetingSettingsActivity;
import com.belrozo.videobox.PListActivity;
import com.belrozo.videobox.confapp.meeting.report.ZmInMeetingReportDialogController;
import com.belrozo.videobox.confapp.meeting.report.ZmInMeetingReportMgr;
import com.belrozo.videobox.util.ZmUrlUtil;

import us.zoom.androidlib.app.ForegroundTask;
import us.zoom.androidlib.app.ForegroundTaskManager;
import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.videomeetings.R;

/**
 * report participants issue success dialog
 */
public final class ReportParticipantsSuccessDialog extends ZMDialogFragment {

    private static final String TAG = "ReportParticipantsSuccessDialog";
    private final static String REPORT_INFO = ZmUrlUtil.getReportInfo();

    public ReportParticipantsSuccessDialog() {
    }

    /**
     * show report participants success dialog
     */
    public static void showReportSuccessDialog() {

        // The task itself decides where it may run (isValidActivity) and does the showing (run),
        // so callers need no activity or fragment manager.
        ForegroundTaskManager.getInstance().runInForeground(new ReportSuccessForegroundTask());
    }

    /**
     * show report participants success dialog if it should be shown
     *
     * @param fragmentManager FragmentManager
     */
    private static void showDialogIfNeeded(final FragmentManager fragmentManager) {
        // No dialog parameter is involved, so shouldShow is consulted with TAG and null.
        if (shouldShow(fragmentManager, TAG, null)) {
            new ReportParticipantsSuccessDialog().showNow(fragmentManager, TAG);
        }
    }

    @NonNull
    @Override
    public final Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        ZmInMeetingReportDialogController.DialogType dialogType =
                ZmInMeetingReportMgr.getInstance().getDialogCtrl().parseDialogType();
        // removeNone falls through to default, so each dialog type builds the success dialog.
        switch (dialogType) {
            case removeNone:

            default:
                return buildSuccessDialog();
        }
    }

    /**
     * 报告成功的提示对话框
     *
     * @return Dialog
     */
    @NonNull
    private Dialog buildSuccessDialog() {
        FragmentActivity activity = getActivity();
        // Without an attached activity the alert cannot be built, so an empty dialog is returned.
        if (activity == null) {
            return createEmptyDialog();
        }
        return new ZMAlertDialog.Builder(activity)
                .setTitle(R.string.zm_lbl_report_participant_issue_result_dialog_title_200528)
                .setMessage(R.string.zm_lbl_report_participant_issue_result_dialog_description_200528)
                .setPositiveButton(R.string.zm_btn_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        dismiss();
                    }
                }).create();
    }


    private static final class ReportSuccessForegroundTask extends ForegroundTask {

        private ReportSuccessForegroundTask() {
        }

        @Override
        public boolean isValidActivity(String activityName) {
            // Matches the activity's fully qualified class name against exactly these three
            // activities.
            return ConfActivityNormal.class.getName().equals(activityName)
                    || InMeetingSettingsActivity.class.getName().equals(activityName)
                    || PListActivity.class.getName().equals(activityName);
        }

        @Override
        public boolean isOtherProcessSupported() {
            // Both flags return false: the task is not offered to other processes and is not
            // allowed multiple instances.
            return false;
        }

        @Override
        public boolean isMultipleInstancesAllowed() {
            return false;
        }

        @Override
        public void run(@Nullable ZMActivity activity) {
            // A null activity ends the task without showing anything.
            if (activity == null) {
                return;
            }
            // The activity is cast to FragmentActivity to reach its support fragment manager.
            showDialogIfNeeded(((FragmentActivity) activity).getSupportFragmentManager());
        }
    }

}
