package com.belrozo.videobox.confapp.bo;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.broadcast.session.BoStatusStartInfo;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.widget.WaitingDialog;
import us.zoom.videomeetings.R;

/**
 * The app side's view of a move into or out of a breakout room: while the meeting switches
 * rooms, the screen in front waits with a word on where it goes.
 */
public class BOStatusChangeMgrOnPT {

    private static final String TAG_WAITING = "BOStatusChangeWaiting";

    private static BOStatusChangeMgrOnPT instance;

    @Nullable
    private WaitingDialog waitingDialog;

    @NonNull
    public static synchronized BOStatusChangeMgrOnPT getInstance() {
        if (instance == null) {
            instance = new BOStatusChangeMgrOnPT();
        }
        return instance;
    }

    /** The meeting began to switch rooms: joining the named room, or back to the main session. */
    public void showStatusChangeUI(@NonNull BoStatusStartInfo info) {
        ZMActivity activity = ZMActivity.getFrontActivity();
        if (activity == null || !activity.isActive()) {
            return;
        }
        handleStatusChangeCompeleted();
        String name = info.getBoMeetingName() == null ? "" : info.getBoMeetingName();
        String message = info.isJoin() ? activity.getString(R.string.zm_msg_joining_bo, name)
                : activity.getString(R.string.zm_msg_leaving_bo);
        FragmentManager fm = activity.getSupportFragmentManager();
        waitingDialog = WaitingDialog.newInstance(message);
        waitingDialog.setCancelable(false);
        waitingDialog.showNow(fm, TAG_WAITING);
    }

    /** The switch is over: the waiting goes. */
    public void handleStatusChangeCompeleted() {
        if (waitingDialog != null) {
            if (waitingDialog.isAdded()) {
                waitingDialog.dismissAllowingStateLoss();
            }
            waitingDialog = null;
        }
    }
}
