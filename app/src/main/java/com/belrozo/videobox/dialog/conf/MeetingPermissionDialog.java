/*
 * Shows a one-button prompt saying the meeting needs permissions, then hands control back to the
 * host activity's doRequestPermission however the prompt closes. The "Got it" button and a cancel
 * by back key both go through requestPermission, and outside taps are blocked.
 */
package com.belrozo.videobox.dialog.conf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.conference.ui.ZmBaseConfPermissionActivity;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.videomeetings.R;

public class MeetingPermissionDialog extends ZMDialogFragment {
  /**
   * Each call adds a new instance under the class-name tag; nothing checks whether one is already
   * showing.
   */
  public static void showPermissionDialog(FragmentManager fragmentManager) {
    MeetingPermissionDialog meetingPermissionDialog = new MeetingPermissionDialog();
    meetingPermissionDialog.show(fragmentManager, MeetingPermissionDialog.class.getName());
  }

  /**
   * The host must be a meeting activity (ZmBaseConfPermissionActivity), or the cast throws. Once
   * the fragment is detached this does nothing.
   */
  private void requestPermission() {
    ZmBaseConfPermissionActivity activity = (ZmBaseConfPermissionActivity) getActivity();
    if (activity == null) {
      return;
    }
    activity.doRequestPermission();
  }

  @NonNull
  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    ZMAlertDialog dialog = new ZMAlertDialog.Builder(getActivity())
        .setCancelable(true)
        .setTitle(R.string.zm_title_permission_prompt)
        .setMessage(R.string.zm_msg_meeting_permission)
        .setPositiveButton(R.string.zm_btn_got_it, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            requestPermission();
          }
        })
        .create();
    // Outside taps cannot close the prompt, so the user has to press the button or back, and both
    // end in requestPermission.
    dialog.setCanceledOnTouchOutside(false);
    return dialog;
  }

  @Override
  public void onCancel(@NonNull DialogInterface dialog) {
    super.onCancel(dialog);
    // Cancel also requests permission, so closing the prompt with the back key still makes the
    // request.
    requestPermission();
  }
}
