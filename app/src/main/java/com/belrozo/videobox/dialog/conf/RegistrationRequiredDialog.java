/*
 * Shows a registration prompt for a meeting or webinar. showIfNeeded looks the dialog up by its
 * class-name tag in the activity's fragment manager and shows a new instance only when shouldShow
 * allows it. onCreateDialog picks the message by meeting type and wires Register to
 * InMeetingUtils.startRegister, Log in to the default conference instance, and Cancel to the
 * hosting activity's callback.
 */
package com.belrozo.videobox.dialog.conf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;
import com.belrozo.videobox.utils.meeting.InMeetingUtils;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.proguard.ConfActivityCallback;
import us.zoom.proguard.ConfDialogHelper;
import us.zoom.videomeetings.R;

/**
 * Registration prompt offering register, log in or cancel. The class-name tag keeps at most one
 * copy on screen.
 */
public class RegistrationRequiredDialog extends ZMDialogFragment {

  public static void showIfNeeded(@NonNull ZMActivity activity) {
    FragmentManager manager = activity.getSupportFragmentManager();
    // The tag checked here must match the tag passed to showNow below; a mismatch would let a
    // second copy through.
    if (!ZMDialogFragment.shouldShow(manager,
        RegistrationRequiredDialog.class.getName(), null)) {
      return;
    }

    RegistrationRequiredDialog fragment = new RegistrationRequiredDialog();
    fragment.showNow(manager,
            RegistrationRequiredDialog.class.getName());
  }

  @Override
  @NonNull
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    // The webinar or meeting message is chosen once, when the dialog is built; the title is the
    // same for both.
    int resId = InMeetingUtils.isWebinar() ? R.string.zm_msg_registration_required_desc_webinar_192339 :
            R.string.zm_msg_registration_required_desc_meeting_192339;
    // With setCancelable(false) on the builder and no outside-touch dismissal, only the three
    // buttons close this dialog.
    setCancelable(false);
    ZMAlertDialog dialog = new ZMAlertDialog.Builder(getActivity())
            .setTitle(R.string.zm_msg_registration_required_title_192339)
            .setMessage(resId)
            .setCancelable(false)
            .setVerticalOptionStyle(true)
            .setPositiveButton(R.string.zm_btn_register, new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {
                InMeetingUtils.startRegister(getActivity());
              }
            })
            .setNeutralButton(R.string.zm_title_login, new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {
                // Log in asks the default conference instance to join through login and does
                // nothing else itself.
                ConfInstMgr.getInstance().getDefaultConfInst().loginToJoinMeeting();
              }
            })
            .setNegativeButton(R.string.zm_btn_cancel, new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {
                Activity activity = getActivity();
                if (activity instanceof ConfActivityCallback) {
                  // Cancel is reported only when the activity implements ConfActivityCallback;
                  // otherwise the dialog just closes.
                  ConfDialogHelper.onRegisterCanceled((ConfActivityCallback) activity);
                }
              }
            })
            .create();

    dialog.setCanceledOnTouchOutside(false);

    return dialog;
  }

  @Override
  public void dismiss() {
    finishFragment(false);
  }
}
