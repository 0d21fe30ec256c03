/*
 * Shows whether the meeting is broadcast over NDI, reading the default conference instance each
 * time the dialog is created, including after recreation. When broadcasting and the conference
 * context asks for the disclaimer, Leave meeting and Got it send the answer through ConfMgr. In
 * every other case a single OK closes it. show() always dismisses the previous copy before adding
 * a new one and returns the new dialog.
 */
package com.belrozo.videobox.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.confapp.CmmConfContext;
import com.belrozo.videobox.confapp.CmmConfStatus;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.conference.jni.confinst.IDefaultConfInst;
import com.belrozo.videobox.conference.jni.confinst.ZmDefaultConfInst;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.videomeetings.R;

/**
 * Tells the user that the meeting started or stopped being broadcast over NDI. When the core asks for the
 * disclaimer, the user agrees to stay or declines and leaves.
 */
public class NdiBroadcastStatusDialog extends ZMDialogFragment {

    private static final String TAG = NdiBroadcastStatusDialog.class.getName();

    @NonNull
    public static NdiBroadcastStatusDialog show(@NonNull ZMActivity activity) {
        // Removes the copy already under this tag, so a new status replaces the old message
        // instead of stacking a second one.
        ZMDialogFragment.dismiss(activity.getSupportFragmentManager(), TAG);
        NdiBroadcastStatusDialog dialog = new NdiBroadcastStatusDialog();
        // Set on the instance before it is shown, so Back never closes it.
        dialog.setCancelable(false);
        dialog.show(activity.getSupportFragmentManager(), TAG);
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        IDefaultConfInst confInst = ZmDefaultConfInst.getDefaultConfInst();
        CmmConfStatus confStatus = confInst.getConfStatusObj();
        CmmConfContext confContext = confInst.getConfContext();
        // A missing status object counts as not broadcasting, which shows the stopped text with
        // OK.
        boolean broadcasting = confStatus != null && confStatus.isNDIBroadcasting();
        ZMAlertDialog.Builder builder = new ZMAlertDialog.Builder(requireActivity())
                .setMessage(broadcasting ? R.string.zm_msg_ndi_broadcast_started_dlg2
                        : R.string.zm_msg_ndi_broadcast_stopped_dlg2);
        // Example: broadcasting with needPromptNDIBroadcastDisclaimer false gives the started text
        // with only OK. A missing context also falls back to OK.
        if (broadcasting && confContext != null && confContext.needPromptNDIBroadcastDisclaimer()) {
            builder.setNegativeButton(R.string.zm_btn_leave_meeting_dlg2, (dialog, which) -> {
                // The refusal is sent before leaving the conference.
                ConfMgr.getInstance().agreeNDIBroadcastDisclaimer(false);
                ConfMgr.getInstance().leaveConference();
            }).setPositiveButton(R.string.zm_btn_got_it_dlg2,
                    (dialog, which) -> ConfMgr.getInstance().agreeNDIBroadcastDisclaimer(true));
        } else {
            builder.setPositiveButton(R.string.zm_btn_ok, null);
        }
        return builder.create();
    }
}
