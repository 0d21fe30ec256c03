/*
 * Asks the user to confirm before turning an encrypted phone call into a meeting, using a dialog
 * that cannot be cancelled. Either start button passes the call id, the meeting number and the
 * meeting URL from the starting intent to the call manager's startUpgradedMeeting, then closes the
 * screen. Always start first saves a preference flag under the helper's key. Cancel only closes
 * the screen.
 */
package com.belrozo.videobox;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.sip.server.CmmSIPCallManager;
import com.belrozo.videobox.sip.server.PbxE2EEHelper;
import com.belrozo.videobox.util.PreferenceUtil;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.videomeetings.R;

/**
 * Asks before an end-to-end encrypted phone call goes on in a meeting, which is not encrypted
 * that way. Start goes on once; Always start also stops the question for later calls.
 */
public class PbxE2EECallStartMeetingDialogActivity extends ZMActivity {

    /**
     * Intent keys written by show and read in onCreate and startMeeting.
     */
    private static final String ARG_CALL_ID = "call_id";
    private static final String ARG_MEETING_NUM = "meeting_num";
    private static final String ARG_MEETING_URL = "meeting_url";

    public static void show(@NonNull Context context, @Nullable String callId, long meetingNum,
            @Nullable String meetingUrl) {
        Intent intent = new Intent(context, PbxE2EECallStartMeetingDialogActivity.class);
        // A context that is not an activity can only start an activity in a new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(ARG_CALL_ID, callId);
        intent.putExtra(ARG_MEETING_NUM, meetingNum);
        intent.putExtra(ARG_MEETING_URL, meetingUrl);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Final so the button listeners can capture it; it may be null, and it is passed on
        // unchanged.
        final String callId = getIntent().getStringExtra(ARG_CALL_ID);
        // setCancelable(false) means back does not close the dialog, so the screen ends only
        // through one of the three buttons.
        new ZMAlertDialog.Builder(this)
                .setTitle(R.string.zm_pbx_e2ee_start_meeting_title)
                .setMessage(R.string.zm_pbx_e2ee_start_meeting_msg)
                .setCancelable(false)
                .setPositiveButton(R.string.zm_pbx_e2ee_start_meeting_btn, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startMeeting(callId);
                    }
                })
                .setNeutralButton(R.string.zm_pbx_e2ee_always_start_meeting_btn, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The flag is saved before the meeting starts, so it stays set even if
                        // starting the meeting does not go through.
                        PreferenceUtil.saveBooleanValue(PbxE2EEHelper.KEY_START_MEETING_WITHOUT_PROMPT, true);
                        startMeeting(callId);
                    }
                })
                .setNegativeButton(R.string.zm_btn_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .show();
    }

    private void startMeeting(@Nullable String callId) {
        // A missing meeting number reads as 0 and a missing URL as null; both are passed on
        // without checks, and the screen closes right after the call.
        CmmSIPCallManager.getInstance().startUpgradedMeeting(callId, getIntent().getLongExtra(ARG_MEETING_NUM, 0),
                getIntent().getStringExtra(ARG_MEETING_URL));
        finish();
    }
}
