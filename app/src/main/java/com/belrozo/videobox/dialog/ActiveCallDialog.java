/*
 * Clicking Yes calls leaveAndJoin. It reads the meeting item that newInstance stored in the
 * arguments and asks the core to leave the current call. It then polls on the activity's decor
 * view until no call is active, and only then joins the new meeting from the room. The item is
 * stored as a Serializable in the bundle, so it is still there if the fragment is recreated.
 */
package com.belrozo.videobox.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.ZmZRMgr;
import com.belrozo.videobox.view.ScheduledMeetingItem;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.videomeetings.R;

/**
 * Another meeting is in progress: asks whether to leave it and join the given one from the room.
 */
public class ActiveCallDialog extends ZMDialogFragment {
    private static final String ARG_MEETING_ITEM = "meetingItem";

    @NonNull
    public static ActiveCallDialog newInstance(@NonNull ScheduledMeetingItem item) {
        ActiveCallDialog dialog = new ActiveCallDialog();
        Bundle args = new Bundle();
        args.putSerializable(ARG_MEETING_ITEM, item);
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * Back dismisses the dialog and keeps the current call, the same as No.
     */
    public ActiveCallDialog() {
        setCancelable(true);
    }

    /** Leaves the meeting in progress, then joins the new one once the core has let it go. */
    private void leaveAndJoin() {
        Bundle args = getArguments();
        // A missing item or a detached fragment ends the method before anything is left, so the
        // current call is kept.
        final ScheduledMeetingItem item = args == null ? null : (ScheduledMeetingItem) args.getSerializable(ARG_MEETING_ITEM);
        final ZMActivity activity = (ZMActivity) getActivity();
        if (item == null || activity == null) {
            return;
        }
        // The leave is forced synchronously and idle messages are dispatched, so the core can
        // handle the leave before the first check 100 ms later.
        PTApp.getInstance().forceSyncLeaveCurrentCall();
        PTApp.getInstance().dispatchIdleMessage();
        Runnable joinWhenLeft = new Runnable() {
            @Override
            public void run() {
                // Re-posts itself every 100 ms with no limit on tries, so the join runs only once
                // hasActiveCall turns false.
                if (PTApp.getInstance().hasActiveCall()) {
                    activity.getWindow().getDecorView().postDelayed(this, 100);
                } else {
                    // Uses the activity captured at click time, so the join can run after this
                    // dialog has closed.
                    ZmZRMgr.getInstance().joinFromRoom(activity, item);
                }
            }
        };
        activity.getWindow().getDecorView().postDelayed(joinWhenLeft, 100);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new ZMAlertDialog.Builder(requireActivity())
                .setTitle(R.string.zm_alert_leave_active_call_to_join)
                .setCancelable(true)
                .setNegativeButton(R.string.zm_btn_no, null)
                .setPositiveButton(R.string.zm_btn_yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        leaveAndJoin();
                    }
                })
                .create();
    }
}
