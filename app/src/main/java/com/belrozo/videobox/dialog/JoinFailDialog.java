/*
 * Explains a failed join with text from PtUtils.getConfFailMessage, built from the error code and,
 * for FullJmfParam data only, the participant limit. show() passes error code 10 to
 * ConfFailedUpdateDialog. Any other data is stored as a parcel in the arguments and shown under
 * the caller's tag. A report button opening FeedbackActivity is added only when the data's
 * isNeedReportProblem is true.
 */
package com.belrozo.videobox.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.FeedbackActivity;
import com.belrozo.videobox.JoinMeetingFailActivity;
import com.belrozo.videobox.broadcast.session.FullJmfParam;
import com.belrozo.videobox.broadcast.session.JoinFailData;
import com.belrozo.videobox.fragment.ConfFailedUpdateDialog;
import com.belrozo.videobox.util.PtUtils;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.videomeetings.R;

/**
 * Tells why joining (or staying in) a meeting failed; when the core asks for it, it offers to report
 * the problem. Closing it closes the screen that hosts it.
 */
public class JoinFailDialog extends ZMDialogFragment {
    private static final String ARG_DATA = "joinFailData";

    public JoinFailDialog() {
        setCancelable(true);
    }

    public static void show(@Nullable FragmentManager fm, @Nullable String tag, @NonNull JoinFailData data) {
        // A fragment already under the given tag, of any type, stops the call, so one failure
        // dialog per tag.
        if (fm == null || fm.findFragmentByTag(tag) != null) {
            return;
        }
        // This version is too old for the meeting: the update prompt offers the newer one.
        if (data.getErrorCode() == 10) {
            ConfFailedUpdateDialog.showIfAllowed(fm);
            return;
        }
        Bundle args = new Bundle();
        args.putParcelable(ARG_DATA, data);
        JoinFailDialog dialog = new JoinFailDialog();
        dialog.setArguments(args);
        dialog.show(fm, tag);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Missing arguments leave data null. That gives error code 0, a limit of 0 and no report
        // button.
        JoinFailData data = getArguments() == null ? null : getArguments().getParcelable(ARG_DATA);
        int errorCode = data == null ? 0 : data.getErrorCode();
        // Only the FullJmfParam subtype carries a participant limit. Any other data passes 0.
        int participantLimits = data instanceof FullJmfParam ? ((FullJmfParam) data).getParticipantLimits() : 0;
        ZMAlertDialog.Builder builder = new ZMAlertDialog.Builder(requireActivity())
                .setMessage(PtUtils.getConfFailMessage(getResources(), errorCode, participantLimits))
                .setPositiveButton(R.string.zm_btn_ok, null);
        if (data != null && data.isNeedReportProblem()) {
            builder.setNegativeButton(R.string.zm_btn_report_problem, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    FragmentActivity activity = getActivity();
                    if (activity != null) {
                        FeedbackActivity.startFeedback(activity);
                    }
                }
            });
        }
        return builder.create();
    }

    /**
     * Runs on every dismissal, whichever way the dialog is closed.
     */
    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        FragmentActivity activity = getActivity();
        // Only a JoinMeetingFailActivity host is finished. In any other activity the dialog just
        // closes.
        if (activity instanceof JoinMeetingFailActivity) {
            activity.finish();
        }
    }
}
