/*
 * show puts the disclaimer text in the arguments and adds the dialog under its class name.
 * onCreateDialog builds an alert that neither back nor an outside touch can close. Its title comes
 * from the conference context when one is set. Its two buttons are the user's only ways out, and
 * each reports to the default conference instance.
 */
package com.belrozo.videobox.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.confapp.CmmConfContext;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.videomeetings.R;

/**
 * Tells the user that the meeting is archived, with what is archived. Got it agrees to the
 * archiving; Leave Meeting refuses it and leaves.
 */
public class ArchiveDisclaimerDialog extends ZMDialogFragment {

    private static final String TAG = ArchiveDisclaimerDialog.class.getName();
    private static final String ARG_MESSAGE = "message";

    public static void show(@NonNull ZMActivity activity, @Nullable String message) {
        FragmentManager fm = activity.getSupportFragmentManager();
        // isStateSaved stops a fragment transaction after the activity saved its state, where
        // committing would throw; shouldShow is then asked with the tag and no param.
        if (fm.isStateSaved() || !shouldShow(fm, TAG, null)) {
            return;
        }
        Bundle args = new Bundle();
        // A null message is stored as is and gives an alert with no message text.
        args.putString(ARG_MESSAGE, message);
        ArchiveDisclaimerDialog dialog = new ArchiveDisclaimerDialog();
        dialog.setArguments(args);
        dialog.show(fm, TAG);
    }

    public ArchiveDisclaimerDialog() {
        // Together with setCanceledOnTouchOutside below, this keeps the user from closing the
        // dialog without answering.
        setCancelable(false);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return createEmptyDialog();
        }
        Bundle args = getArguments();
        String message = args == null ? null : args.getString(ARG_MESSAGE);
        // The meeting's own disclaimer title, when the account set one.
        String title = getString(R.string.zm_meeting_being_archiving_236360);
        CmmConfContext context = ConfMgr.getInstance().getConfContext();
        // The title is read twice from the context; a null or empty custom title keeps the default
        // string.
        if (context != null && !ZmStringUtils.isEmptyOrNull(context.getMeetingArchivingDisclaimerTitle())) {
            title = context.getMeetingArchivingDisclaimerTitle();
        }
        ZMAlertDialog dialog = new ZMAlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setNegativeButton(R.string.zm_bo_btn_leave_meeting, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Refusing the disclaimer leaves the whole meeting through the default
                        // instance; it does not just close the dialog.
                        ConfInstMgr.getInstance().getDefaultConfInst().leaveConference();
                    }
                })
                .setPositiveButton(R.string.zm_btn_got_it, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Agreement is reported to the core, and the dialog closes through the
                        // button.
                        ConfInstMgr.getInstance().getDefaultConfInst().agreeArchivingDisclaimer();
                    }
                })
                .create();
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
