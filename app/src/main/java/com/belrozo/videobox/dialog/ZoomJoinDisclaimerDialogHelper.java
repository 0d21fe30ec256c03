/*
 * Shows a Continue/Leave notice under its class-name tag when shouldShow allows and reports the
 * answer to the default meeting instance. Back press, the alert's own cancel and outside taps are
 * each turned off. A button press is therefore the only way the user can close it.
 */
package com.belrozo.videobox.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.videomeetings.R;

/**
 * The notice shown before joining an event meeting whose organiser may see who joins. Continuing
 * agrees to the meeting's join disclaimer; leaving declines it and leaves the meeting.
 */
public class ZoomJoinDisclaimerDialogHelper extends ZMDialogFragment {
    private static final String TAG = ZoomJoinDisclaimerDialogHelper.class.getName();

    public static void show(@Nullable FragmentManager fm) {
        if (!ZMDialogFragment.shouldShow(fm, TAG, null)) {
            return;
        }
        ZoomJoinDisclaimerDialogHelper dialog = new ZoomJoinDisclaimerDialogHelper();
        // The fragment is not cancelable, so back press does not close it.
        dialog.setCancelable(false);
        dialog.show(fm, TAG);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        ZMAlertDialog dialog = new ZMAlertDialog.Builder(requireActivity())
                .setTitle(R.string.zm_title_event_join_disclaimer)
                .setMessage(R.string.zm_msg_event_join_disclaimer)
                .setCancelable(false)
                .setPositiveButton(R.string.zm_btn_continue, (d, which) ->
                        ConfInstMgr.getInstance().getDefaultConfInst().agreeJoinMeetingDisclaimer(true))
                .setNegativeButton(R.string.zm_btn_leave_conf, (d, which) -> {
                    // The decline is reported to the meeting instance before the leave request is
                    // made.
                    ConfInstMgr.getInstance().getDefaultConfInst().agreeJoinMeetingDisclaimer(false);
                    ConfInstMgr.getInstance().getDefaultConfInst().leaveConference();
                })
                .create();
        // Called on the built alert, so taps outside it do not close it either.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
