/*
 * Builds the prompt asking a muted user to unmute, leaving the unmute action to subclasses through
 * onUnmute. The default title and message stay unless the meeting is view-only, the current user
 * and default context both exist, and the audio status reports audio type 2. Only then is the
 * message replaced. The replacement holds the VoIP text, the phone text with the user's attendee
 * id, or both split by a blank line, depending on what the context supports and, for phone,
 * whether view-only telephony users exist.
 */
package com.belrozo.videobox.conference.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfAppProtos;
import com.belrozo.videobox.conference.jni.confinst.IDefaultConfContext;
import com.belrozo.videobox.utils.meeting.InMeetingUtils;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.videomeetings.R;

public abstract class UnmuteRequestDialog extends ZMDialogFragment {

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        FragmentActivity activity = getActivity();
        // Without an activity no builder can be made, so an empty dialog is returned.
        if (activity == null) {
            return createEmptyDialog();
        }

        ZMAlertDialog.Builder builder = new ZMAlertDialog.Builder(activity);
        builder.setTitle(R.string.zm_alert_remind_ask_speak_title_267230);
        builder.setMessage(R.string.zm_alert_remind_ask_speak_content_267230);

        builder.setPositiveButton(R.string.zm_btn_unmute, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                onUnmute();
            }
        });
        builder.setNegativeButton(R.string.zm_btn_stay_muted_15294, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                onStayMuted();
            }
        });

        // Each early return below keeps the default message set above; only the view-only path
        // that passes every check can change it.
        if (!ConfInstMgr.getInstance().getDefaultConfInst().isViewOnlyMeeting()) {
            return builder.create();
        }

        CmmUser user = ConfInstMgr.getInstance().getCurrentConfInst().getMyself();
        if (user == null) {
            return builder.create();
        }

        IDefaultConfContext context = ConfInstMgr.getInstance().getDefaultConfContext();
        if (context == null) {
            return builder.create();
        }

        // The status is read for id 0; a null status or any audio type other than 2 keeps the
        // default message.
        ConfAppProtos.CmmAudioStatus audioStatus = InMeetingUtils.getAudioStatus(0);
        if (audioStatus != null && audioStatus.getAudiotype() == 2L) {
            String voipStr = getString(R.string.zm_alert_remind_ask_speak_content_1_267230);
            // The phone text is formatted with this user's attendee id.
            String callStr = getString(R.string.zm_alert_remind_ask_speak_content_2_267230,
                    user.getAttendeeID());

            // Show only the audio options that are available.
            boolean showVoipStr = !context.notSupportVoIP();
            // The phone option needs at least one view-only telephony user as well as telephony
            // support; the VoIP option needs only VoIP support.
            boolean showCallStr = ConfInstMgr.getInstance().getDefaultConfInst().getViewOnlyTelephonyUserCount() > 0
                    && !context.notSupportTelephony();

            StringBuilder message = new StringBuilder();
            // Both options give the VoIP text, a blank line, then the phone text; if neither is
            // available the message becomes an empty string in place of the default text.
            if (showVoipStr && showCallStr) {
                message.append(voipStr);
                message.append("\n\n");
                message.append(callStr);
            } else if (showVoipStr) {
                message.append(voipStr);
            } else if (showCallStr) {
                message.append(callStr);
            }
            builder.setMessage(message.toString());
        }
        return builder.create();
    }

    /**
     * Subclasses supply the action for the positive button.
     */
    protected abstract void onUnmute();

    private void onStayMuted() {
    }
}
