/*
 * Asks the user to approve live-transcription requests, one dialog at a time. Two static fields
 * are shared by every instance, and enqueueRequest checks isDialogShowing to decide whether to
 * show a dialog at once. onCreateDialog builds its message from the head request. Each button
 * reports the choice to ConfMgr through approveStartLiveTranscript and removes the head. Enable
 * and "decline and don't ask again" empty the whole queue, while Decline moves on to the next
 * queued request, if there is one.
 */
package com.belrozo.videobox.dialog.conf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.conference.model.data.ValueHolder;
import com.belrozo.videobox.conference.module.ConfLeaveHelper;

import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.videomeetings.R;

public class LiveTranscriptApprovalDialog extends ZMDialogFragment {

    // Requests are queued and shown one at a time; the head of the list is the one on screen.
    private static List<ValueHolder> pendingRequests = new ArrayList<>();
    /**
     * Set once a dialog has been shown, and cleared by each of the three button handlers. While it
     * is true, new requests only wait in the list.
     */
    private static boolean isDialogShowing = false;

    /**
     * Appends the request and shows it at once only when no dialog is marked as showing. For
     * example, if requests A and B arrive in that order, A is shown and B waits at index 1 until A
     * is declined.
     */
    public static void enqueueRequest(@NonNull ZMActivity activity, @NonNull ValueHolder sender) {
        pendingRequests.add(sender);
        if (!isDialogShowing) {
            showNextRequest(activity);
        }
    }

    /**
     * Does nothing when the queue is empty. The fragment tag is the head request's toString, so
     * shouldShow is asked about that particular request. When shouldShow refuses, isDialogShowing
     * stays false.
     */
    public static void showNextRequest(@NonNull ZMActivity activity) {
        if (pendingRequests.size() == 0) {
            return;
        }
        new Bundle();
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        if (!shouldShow(fragmentManager, pendingRequests.get(0).toString(), null)) {
            return;
        }

        LiveTranscriptApprovalDialog dlg = new LiveTranscriptApprovalDialog();
        dlg.showNow(fragmentManager, pendingRequests.get(0).toString());
        isDialogShowing = true;
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return createEmptyDialog();
        }

        String message;
        // If the head request reports isEnabled, the generic message is used. Otherwise its value
        // is looked up as a user ID, and if that user exists, the screen name is formatted into
        // the message.
        if (pendingRequests.get(0).isEnabled()) {
            message = getString(R.string.zm_dialog_msg_enable_live_transcript_254512);
        } else {
            CmmUser user = ConfMgr.getInstance().getUserById(pendingRequests.get(0).getValue());
            if (user == null) {
                message = getString(R.string.zm_dialog_msg_enable_live_transcript_254512);
            } else {
                message = String.format(getString(R.string.zm_dialog_msg_enable_live_transcript_format_254512), user.getScreenName());
            }
        }
        ZMAlertDialog dialog = new ZMAlertDialog.Builder(activity)
                .setTitle(R.string.zm_btn_enable_live_transcript_82883)
                .setMessage(message)
                .setPositiveButton(R.string.zm_btn_enable_254512, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ConfMgr confMgr = ConfMgr.getInstance();
                        // Approving sends true to ConfMgr, then drops the head and every other
                        // queued request, so no further dialog follows.
                        confMgr.approveStartLiveTranscript(true);

                        pendingRequests.remove(0);
                        isDialogShowing = false;
                        pendingRequests.clear();
                    }
                })
                .setNeutralButton(R.string.zm_btn_decline, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ConfMgr confMgr = ConfMgr.getInstance();
                        // A plain decline removes only the head and shows the next request at
                        // once, for example B after A, using the activity captured when this
                        // dialog was built.
                        confMgr.approveStartLiveTranscript(false);

                        pendingRequests.remove(0);
                        isDialogShowing = false;
                        if (pendingRequests.size() > 0) {
                            showNextRequest((ZMActivity) activity);
                        }
                    }
                })
                .setNegativeButton(R.string.zm_dialog_btn_decline_and_dont_ask_again_254512,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ConfMgr confMgr = ConfMgr.getInstance();
                                confMgr.approveStartLiveTranscript(false);

                                // Besides declining, this records the don't-ask-again choice in
                                // ConfLeaveHelper and then empties the queue.
                                ConfLeaveHelper.setDontAskAgain(true);

                                pendingRequests.remove(0);
                                isDialogShowing = false;
                                pendingRequests.clear();
                            }
                        })
                .setVerticalOptionStyle(true)
                .create();
        dialog.setCanceledOnTouchOutside(false);
        // Neither outside touches nor the back key can close the dialog, so every exit passes
        // through a button handler that updates the queue and isDialogShowing.
        setCancelable(false);

        return dialog;
    }

    @Override
    public void dismiss() {
        finishFragment(false);
    }
}
