/*
 * Shows an invitation to join another meeting, stored as protobuf bytes in the fragment arguments
 * and parsed back when the dialog is built. Each dialog uses a tag built from its meeting number,
 * which lets show skip a second one for the same number and lets dismiss close exactly that one.
 * The buttons pass no meeting number: accept and decline go to IncomingCallManager, which acts on
 * its own current call.
 */
package com.belrozo.videobox.conference.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.ptapp.IncomingCallManager;
import com.belrozo.videobox.ptapp.PTAppProtos;

import us.google.protobuf.InvalidProtocolBufferException;
import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.videomeetings.R;

/**
 * An invitation to another meeting that arrives while the user is in a meeting. Accept and decline
 * answer it through IncomingCallManager. Each invitation is kept under its meeting number, so the
 * one the caller withdraws is closed by that number.
 */
public class IncomingCallDialog extends ZMDialogFragment {

    private static final String ARG_INVITATION = "invitation";

    /**
     * Example: meeting number 123 gives the class name followed by ":123", so invitations for
     * different meetings get different tags.
     */
    @NonNull
    private static String tagOf(long meetingNumber) {
        return IncomingCallDialog.class.getName() + ":" + meetingNumber;
    }

    public static void show(@NonNull ZMActivity activity, @NonNull PTAppProtos.InvitationItem item) {
        FragmentManager fm = activity.getSupportFragmentManager();
        String tag = tagOf(item.getMeetingNumber());
        if (!shouldShow(fm, tag, null)) {
            return;
        }
        Bundle args = new Bundle();
        // The invitation travels as its serialized bytes because a Bundle cannot hold the message
        // itself; getInvitation parses them back.
        args.putByteArray(ARG_INVITATION, item.toByteArray());
        IncomingCallDialog dialog = new IncomingCallDialog();
        dialog.setArguments(args);
        // Not cancelable, so Back does not close it; it ends through a button or through dismiss
        // with its meeting number.
        dialog.setCancelable(false);
        dialog.show(fm, tag);
    }

    public static void dismiss(@NonNull ZMActivity activity, long meetingNumber) {
        // Closes the dialog whose tag matches this meeting number, as built by tagOf.
        ZMDialogFragment.dismiss(activity.getSupportFragmentManager(), tagOf(meetingNumber));
    }

    @Nullable
    private PTAppProtos.InvitationItem getInvitation() {
        Bundle args = getArguments();
        // Missing arguments or bytes give null, and onCreateDialog then builds an empty dialog.
        byte[] data = args == null ? null : args.getByteArray(ARG_INVITATION);
        if (data == null) {
            return null;
        }
        try {
            return PTAppProtos.InvitationItem.parseFrom(data);
        } catch (InvalidProtocolBufferException e) {
            return null;
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        FragmentActivity activity = getActivity();
        PTAppProtos.InvitationItem item = getInvitation();
        // With no activity or no readable invitation there is nothing to show or answer, so an
        // empty dialog is returned instead of an alert.
        if (activity == null || item == null) {
            return createEmptyDialog();
        }
        return new ZMAlertDialog.Builder(activity)
                .setCancelable(false)
                .setTitle(R.string.zm_title_incoming_call_confdlg)
                .setMessage(getString(R.string.zm_msg_incoming_call_confdlg,
                        item.getFromUserScreenName(), String.valueOf(item.getMeetingNumber())))
                .setPositiveButton(R.string.zm_btn_accept, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The captured activity is passed to acceptCall; the second argument is
                        // always false here.
                        IncomingCallManager.getInstance().acceptCall(activity, false);
                    }
                })
                .setNegativeButton(R.string.zm_btn_decline, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        IncomingCallManager.getInstance().declineCall();
                    }
                })
                .create();
    }
}
