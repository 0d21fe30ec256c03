/*
 * Asks whether to leave the current meeting and start another one, whose join details
 * newInstance() stores in the fragment arguments. Yes calls leaveAndStart(). It forces a
 * synchronous leave, then checks every 100 ms on the activity's decor view until PTApp reports no
 * active call. Only then does it start the new meeting with the saved number, call id, password,
 * direct flag and domain. No or Back closes the prompt and keeps the current meeting.
 */
package com.belrozo.videobox.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.utils.meeting.MeetingActionUtils;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.videomeetings.R;

/**
 * Another meeting is in progress: asks whether to leave it and start the given one.
 */
public class ExistingCallDialog extends ZMDialogFragment {
    private static final String ARG_MEETING_NO = "meetingNo";
    private static final String ARG_CALL_ID = "callId";
    private static final String ARG_PASSWORD = "password";
    private static final String ARG_DIRECT_MEETING = "directMeeting";
    private static final String ARG_DOMAIN = "domain";

    /**
     * The Bundle keeps these values across fragment recreation, and null strings are stored as
     * they are.
     */
    @NonNull
    public static ExistingCallDialog newInstance(long meetingNo, @Nullable String callId, @Nullable String passWord,
                                                 boolean isDirectMeeting, @Nullable String ciletDomain) {
        ExistingCallDialog dialog = new ExistingCallDialog();
        Bundle args = new Bundle();
        args.putLong(ARG_MEETING_NO, meetingNo);
        args.putString(ARG_CALL_ID, callId);
        args.putString(ARG_PASSWORD, passWord);
        args.putBoolean(ARG_DIRECT_MEETING, isDirectMeeting);
        args.putString(ARG_DOMAIN, ciletDomain);
        dialog.setArguments(args);
        return dialog;
    }

    public ExistingCallDialog() {
        setCancelable(true);
    }

    /** Leaves the meeting in progress, then starts the new one once the core has let it go. */
    private void leaveAndStart() {
        final Bundle args = getArguments();
        // The cast assumes the host is a ZMActivity. Any other host makes it throw
        // ClassCastException.
        final ZMActivity activity = (ZMActivity) getActivity();
        // When detached or without arguments, this returns before the forced leave, so the current
        // call is not touched.
        if (args == null || activity == null) {
            return;
        }
        PTApp.getInstance().forceSyncLeaveCurrentCall();
        Runnable startWhenLeft = new Runnable() {
            @Override
            public void run() {
                // Each check that still finds an active call reposts this same runnable 100 ms
                // later. The first check runs 100 ms after the forced leave, so with a call gone
                // by then the new meeting starts after about 100 ms.
                if (PTApp.getInstance().hasActiveCall()) {
                    activity.getWindow().getDecorView().postDelayed(this, 100);
                } else {
                    MeetingActionUtils.startMeeting(activity, args.getLong(ARG_MEETING_NO), args.getString(ARG_CALL_ID),
                            args.getString(ARG_PASSWORD), "", "", args.getBoolean(ARG_DIRECT_MEETING),
                            args.getString(ARG_DOMAIN));
                }
            }
        };
        // Posting through the decor view runs each check on the main thread. The runnable keeps
        // the captured activity and arguments until the new meeting starts.
        activity.getWindow().getDecorView().postDelayed(startWhenLeft, 100);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new ZMAlertDialog.Builder(requireActivity())
                .setMessage(R.string.zm_msg_leave_current_meeting)
                .setCancelable(true)
                .setNegativeButton(R.string.zm_btn_no, null)
                .setPositiveButton(R.string.zm_btn_yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        leaveAndStart();
                    }
                })
                .create();
    }
}
