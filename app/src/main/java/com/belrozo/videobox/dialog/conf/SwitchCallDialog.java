/*
 * Confirms leaving the current meeting to start or join another. On confirmation it passes the URL
 * action, screen name and a confidence flag to the host ConfActivity's switchCall. All of these
 * values come from fragment arguments, and isStart picks the start or join wording for the title,
 * message and confirm button.
 */
package com.belrozo.videobox.dialog.conf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.belrozo.videobox.ConfActivity;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.videomeetings.R;

public class SwitchCallDialog extends ZMDialogFragment {
  /**
   * These are the keys callers must use when building the argument Bundle; "confidence" is read
   * under a literal key that has no constant here.
   */
  public static final String KEY_URL_ACTION = "urlAction";
  public static final String KEY_SCREEN_NAME = "screenName";
  public static final String KEY_IS_START = "isStart";

  public SwitchCallDialog() {
    setCancelable(true);
  }

  @NonNull @Override public Dialog onCreateDialog(Bundle savedInstanceState) {
    final FragmentActivity activity = getActivity();

    if (activity == null) {
      return createEmptyDialog();
    }

    Bundle args = getArguments();
    // With no arguments there is nothing to switch to, so an empty dialog is returned instead.
    if (args == null) {
      return createEmptyDialog();
    }

    final String screenName = args.getString(KEY_SCREEN_NAME);
    final String urlAction = args.getString(KEY_URL_ACTION);
    // A missing isStart defaults to false, which selects the join texts.
    final boolean isStart = args.getBoolean(KEY_IS_START, false);
    final boolean confidence = args.getBoolean("confidence", false);

    return new ZMAlertDialog.Builder(activity)
        .setTitle(
                isStart ? R.string.zm_alert_switch_call_start_new_meeting_title_160917
                        : R.string.zm_alert_switch_call_join_new_meeting_title_160917)
        .setMessage(
                isStart ? R.string.zm_alert_switch_call_start_new_meeting_message_160917
                        : R.string.zm_alert_switch_call_join_new_meeting_message_160917)
        .setCancelable(true)
        .setNegativeButton(R.string.zm_btn_cancel_160917, new DialogInterface.OnClickListener() {
          @Override public void onClick(DialogInterface dialog, int which) {
          }
        })
        .setPositiveButton(
                isStart ? R.string.zm_btn_leave_start_160917
                        : R.string.zm_btn_leave_join_160917,
                new DialogInterface.OnClickListener() {
                  @Override public void onClick(DialogInterface dialog, int which) {
                    // The host must be a ConfActivity; a detached fragment does nothing on
                    // confirm.
                    ConfActivity activity = (ConfActivity) getActivity();
                    if (activity != null) {
                      activity.switchCall(urlAction, screenName, confidence);
                    }
                  }
                })
        .create();
  }
}
