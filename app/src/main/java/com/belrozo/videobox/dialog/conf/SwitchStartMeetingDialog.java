/*
 * Asks whether to switch to starting another meeting and, on yes, leaves the current call and
 * starts the new one. newInstance stores the meeting number and ID as arguments. switchToMeeting
 * reads them, forces a synchronous leave, and polls every 100 ms on the activity's decor view
 * until PTApp reports no active call before starting the meeting.
 */
package com.belrozo.videobox.dialog.conf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.belrozo.videobox.confapp.meeting.premeeting.joinscene.ZMStartMeeting;
import com.belrozo.videobox.tracking.EmojiReactionTracker;
import com.belrozo.videobox.ptapp.PTApp;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.videomeetings.R;

public class SwitchStartMeetingDialog extends ZMDialogFragment {
  private static final String KEY_MEETING_NUMBER = "meetingNumber";
  private static final String KEY_MEETING_ID = "meetingId";

  @NonNull
  public static SwitchStartMeetingDialog newInstance(long meetingNumber, String meetingId) {
    SwitchStartMeetingDialog dialog = new SwitchStartMeetingDialog();

    Bundle args = new Bundle();
    args.putLong(KEY_MEETING_NUMBER, meetingNumber);
    args.putString(KEY_MEETING_ID, meetingId);
    dialog.setArguments(args);

    return dialog;
  }

  public SwitchStartMeetingDialog() {
    setCancelable(true);
  }

  private void switchToMeeting() {
    Bundle args = getArguments();
    if (args == null) {
      return;
    }

    final long meetingNumber = args.getLong(KEY_MEETING_NUMBER, 0);
    final String meetingId = args.getString(KEY_MEETING_ID);
    // At least one identifier is needed: number 0 with a null or empty ID returns here before
    // anything is left.
    if (meetingNumber == 0 && ZmStringUtils.isEmptyOrNull(meetingId)) {
      return;
    }

    // The leave and the idle dispatch run before the activity check, so they happen even if the
    // fragment is detached.
    PTApp.getInstance().forceSyncLeaveCurrentCall();
    PTApp.getInstance().dispatchIdleMessage();

    final ZMActivity activity = (ZMActivity) getActivity();
    if (activity == null) {
      return;
    }

    Runnable runnable = new Runnable() {

      @Override
      public void run() {
        // The runnable reposts itself until the call ends: if the call ends 250 ms after the
        // leave, the checks at 100 and 200 ms repost and the check at 300 ms starts the meeting.
        if (PTApp.getInstance().hasActiveCall()) {
          //The call is not over, the delay continues
          activity.getWindow().getDecorView().postDelayed(this, 100);
        } else {
          int ret = new ZMStartMeeting(meetingNumber, meetingId).startConfrence(activity);
          // Only a return of 0 from startConfrence is reported to the tracker.
          if (0 == ret) {
            //start conference successfully
            EmojiReactionTracker.onMeetingStarted(meetingNumber);
          }
        }
      }
    };

    activity.getWindow().getDecorView().postDelayed(runnable, 100);
  }

  @NonNull @Override public Dialog onCreateDialog(Bundle savedInstanceState) {

    return new ZMAlertDialog.Builder(getActivity())
        .setTitle(R.string.zm_alert_switch_start_meeting)
        .setCancelable(true)
        .setNegativeButton(R.string.zm_btn_no, new DialogInterface.OnClickListener() {
          @Override public void onClick(DialogInterface dialog, int which) {
          }
        })
        .setPositiveButton(R.string.zm_btn_yes, new DialogInterface.OnClickListener() {
          @Override public void onClick(DialogInterface dialog, int which) {
            switchToMeeting();
          }
        })
        .create();
  }
}
