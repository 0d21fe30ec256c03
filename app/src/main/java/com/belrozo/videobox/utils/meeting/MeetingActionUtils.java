package com.belrozo.videobox.utils.meeting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.confapp.meeting.premeeting.confIntent.ZMConfIntentWrapper;
import com.belrozo.videobox.confapp.meeting.premeeting.joinscene.ZMStartMeeting;
import com.belrozo.videobox.confapp.meeting.premeeting.joinscene.ZmCheckExistingCall;
import com.belrozo.videobox.fragment.JoinRoomDialog;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.view.ScheduledMeetingItem;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmDialogUtils;
import us.zoom.videomeetings.R;

/**
 * Actions that open the meeting screen with a request for it (return to the meeting, to the
 * participant list, to a share, to ask for a permission): the screen acts on the request it is
 * handed in its "confintent" extra.
 */
public class MeetingActionUtils {

    private static final String TAG = "MeetingActionUtils";
    /** The waiting dialog shown while a meeting moves to this device (TabletHomeFragment's timeout closes it too). */
    public static final String WAITING_DIALOG_TAG = "join_onzoom_waiting_dialog";

    private MeetingActionUtils() {
    }

    /** Opens (or brings forward) the meeting screen carrying the request. */
    public static void startConfActivity(@NonNull Context context, @NonNull ZMConfIntentWrapper wrapper) {
        Intent intent = wrapper.createIntent(context);
        if (intent == null) {
            return;
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("confintent", wrapper);
        ZMLog.d(TAG, "startConfActivity " + wrapper);
        context.startActivity(intent);
    }

    /**
     * Starts meeting meetingNo (the one with id callId): the core starts it for its host and joins
     * anyone else to it.
     */
    public static void startMeeting(@NonNull ZMActivity activity, long meetingNo, @Nullable String callId,
                                    @Nullable String passWord, @Nullable String vanityID, @Nullable String topic,
                                    boolean isDirectMeeting, @Nullable String ciletDomain) {
        int ret = new ZMStartMeeting(meetingNo, callId).startConfrence(activity);
        ZMLog.i(TAG, "startMeeting %d, ret=%d", meetingNo, ret);
    }

    /**
     * Starts (for its host) or joins a scheduled meeting: on the paired room, through the room's
     * dialog, when onRoom; else on this device, returning to it when it is the running meeting and
     * asking first when another call is running.
     */
    public static void joinMeeting(@NonNull ZMActivity activity, @NonNull ScheduledMeetingItem item, boolean onRoom) {
        if (onRoom) {
            JoinRoomDialog.showForScheduledMeeting(activity.getSupportFragmentManager(), item);
            return;
        }
        new ZmCheckExistingCall(activity, item, item.getId());
    }

    /**
     * A meeting this user runs on another device (TransferMeetingAdapter's row): asks the core to move
     * it to this device and shows the waiting dialog until the meeting starts here or the move times out.
     */
    public static void handleTransferMeetingAction(@NonNull String meetingNumber, @NonNull String deviceId,
                                                   @Nullable FragmentManager fm) {
        ZMLog.i(TAG, "handleTransferMeetingAction %s", meetingNumber);
        if (PTApp.getInstance().transferMeeting(meetingNumber, deviceId)) {
            ZmDialogUtils.showWaitingDialog(fm, R.string.zm_msg_waiting_233656, WAITING_DIALOG_TAG, false);
        }
    }

    public static void dismissWaitingDialog(@Nullable FragmentManager fm) {
        ZmDialogUtils.dismissWaitingDialog(fm, WAITING_DIALOG_TAG);
    }
}
