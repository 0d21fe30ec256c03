/*
 * A cancelable alert shows a login-failure message. showLoginFailed queues an event action that
 * builds the dialog with the message as an argument. The dialog is shown only if the element the
 * action runs against is an active ZMActivity.
 */
package com.belrozo.videobox.login;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.data.IUIElement;
import us.zoom.androidlib.data.event.EventAction;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.videomeetings.R;

public class LoginFailedDialog extends ZMDialogFragment {

  public LoginFailedDialog() {
    setCancelable(true);
  }

  /**
   * The message is captured now, but the dialog is created when the task manager runs the action.
   * If the element is inactive or not a ZMActivity, the dialog is silently dropped.
   */
  public static void showLoginFailed(@NonNull ZMActivity activity, String message) {
    activity.getNonNullEventTaskManagerOrThrowException().push(
        new EventAction() {
          @Override
          public final void run(@NonNull IUIElement listener) {
            final LoginFailedDialog dlg = new LoginFailedDialog();
            Bundle argsBundle = new Bundle();
            argsBundle.putString("message", message);

            dlg.setArguments(argsBundle);
            if (listener instanceof ZMActivity && ((ZMActivity) listener).isActive()) {
              dlg.show(((ZMActivity) listener).getSupportFragmentManager(), LoginFailedDialog.class.getName());
            }
          }
        });
  }

  @Override
  public void onStart() {
    super.onStart();
  }

  @Override
  @NonNull
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    Bundle arg = this.getArguments();
    // A dialog created without arguments, for example not through showLoginFailed, gets an empty
    // dialog instead of failing.
    if (arg == null) {
      return createEmptyDialog();
    }

    // Returns null if the arguments lack the key, and the alert then shows no message text.
    String message = arg.getString("message");
    return new ZMAlertDialog.Builder(getActivity()).setTitle(R.string.zm_alert_login_failed)
            .setMessage(message)
            .setNegativeButton(R.string.zm_btn_ok,
                new DialogInterface.OnClickListener() {
                  @Override
                  public void onClick(DialogInterface dialog, int which) {

                  }
                })
            .create();
  }

  @Override
  public void onDismiss(@NonNull DialogInterface dialog) {

    super.onDismiss(dialog);
  }
}
