/*
 * Shows the live-stream notice as a dialog that only its two buttons can close, and each button
 * reports the choice to the default conference instance. Leave Meeting sends a refusal and then
 * leaves the conference. Got it only sends agreement. show() does nothing once the manager has
 * saved its state or when shouldShow refuses another copy under the class tag.
 */
package com.belrozo.videobox.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.videomeetings.R;

/**
 * Tells the user that the meeting is streamed live. Got it agrees to the stream; Leave Meeting
 * refuses it and leaves. The core is told the answer either way.
 */
public class LiveStreamDisclaimerDialog extends ZMDialogFragment {

    private static final String TAG = LiveStreamDisclaimerDialog.class.getName();

    public static void show(@Nullable FragmentManager fm) {
        if (fm == null || fm.isStateSaved() || !shouldShow(fm, TAG, null)) {
            return;
        }
        new LiveStreamDisclaimerDialog().show(fm, TAG);
    }

    /**
     * Not cancelable, so Back cannot close the notice without an answer being sent.
     */
    public LiveStreamDisclaimerDialog() {
        setCancelable(false);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Detached from an activity, the base empty dialog is returned and no answer is ever sent
        // from it.
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return createEmptyDialog();
        }
        ZMAlertDialog dialog = new ZMAlertDialog.Builder(activity)
                .setTitle(R.string.zm_alert_remind_livestreamed_title_meeting_267230)
                .setMessage(R.string.zm_alert_remind_livestreamed_content_meeting_2_267230)
                .setNegativeButton(R.string.zm_bo_btn_leave_meeting, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The refusal is sent first and the leave second, both on the default
                        // conference instance.
                        ConfInstMgr.getInstance().getDefaultConfInst().agreeLiveStreamDisclaimer(false);
                        ConfInstMgr.getInstance().getDefaultConfInst().leaveConference();
                    }
                })
                .setPositiveButton(R.string.zm_btn_got_it, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ConfInstMgr.getInstance().getDefaultConfInst().agreeLiveStreamDisclaimer(true);
                    }
                })
                .create();
        // Keeps a touch outside the window from closing the dialog.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
