/*
 * Shows a confirmation that a participant report went through. The dialog is never shown directly:
 * showInForeground hands a ReportDialogForegroundTask to the foreground task manager. When that
 * task runs with an activity, it calls show, which checks shouldShow before showNow.
 * onCreateDialog reads the report manager's dialog type, but the switch has only a default branch,
 * so every type builds the same title, message and OK alert.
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
import com.belrozo.videobox.confapp.meeting.report.ZmInMeetingReportMgr;
import com.belrozo.videobox.util.ActivityUtils;

import us.zoom.androidlib.app.ForegroundTask;
import us.zoom.androidlib.app.ForegroundTaskManager;
import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.videomeetings.R;

public class ReportParticipantsSuccessDialog extends ZMDialogFragment {

    private static final String TAG = "ReportParticipantsSuccessDialog";
    private static final String reportTag = ActivityUtils.getTag();

    /**
     * Public entry point. It only queues a task; isValidActivity limits that task to three meeting
     * activities and run shows the dialog.
     */
    public static void showInForeground() {
        ForegroundTaskManager.getInstance().runInForeground(new ReportDialogForegroundTask());
    }

    /**
     * The same TAG goes to the shouldShow check and to showNow, so a later lookup by TAG finds the
     * instance this adds.
     */
    private static void show(FragmentManager fragmentManager) {
        if (shouldShow(fragmentManager, TAG, null)) {
            ReportParticipantsSuccessDialog fragment = new ReportParticipantsSuccessDialog();
            fragment.showNow(fragmentManager, TAG);
        }
    }

    @NonNull
    private Dialog createResultDialog() {
        // getActivity is null once the fragment is detached, and the builder needs a context, so
        // createEmptyDialog is returned in that case.
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return createEmptyDialog();
        }
        return new ZMAlertDialog.Builder(activity)
                .setTitle(R.string.zm_lbl_report_participant_issue_result_dialog_title_200528)
                .setMessage(R.string.zm_lbl_report_participant_issue_result_dialog_description_200528)
                .setPositiveButton(R.string.zm_btn_ok,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // This dismisses the fragment itself, not just the Dialog, so the
                                // FragmentManager no longer holds it under TAG.
                                dismiss();
                            }
                        })
                .create();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Only the ordinal is taken. With no case labels, any value, including one added to the
        // enum later, reaches the default branch.
        int dialogID = ZmInMeetingReportMgr.getInstance().getDialogCtrl().parseDialogType().ordinal();
        switch (dialogID) {
            default:
                return createResultDialog();
        }
    }

    private static class ReportDialogForegroundTask extends ForegroundTask {

        @Override
        public boolean isValidActivity(String activityClassName) {
            // Compares fully qualified class names; a null name matches none of the three and
            // returns false.
            return ConfActivityNormal.class.getName().equals(activityClassName)
                    || InMeetingSettingsActivity.class.getName().equals(activityClassName)
                    || PListActivity.class.getName().equals(activityClassName);
        }

        @Override
        public boolean isOtherProcessSupported() {
            return false;
        }

        @Override
        public boolean isMultipleInstancesAllowed() {
            return false;
        }

        @Override
        public void run(ZMActivity activity) {
            // A null activity is ignored, so the dialog is simply not shown for that run.
            if (activity != null) {
                show(activity.getSupportFragmentManager());
            }
        }
    }
}
