/*
 * Tells the user that screen sharing is disabled and stops presenting to a room once they
 * acknowledge it. The OK button and a cancel both call stopPresentToRoom, which asks the
 * PTAppDelegation singleton to stop, passing true. showDialog goes through the base class
 * shouldShow check first and then commits the fragment synchronously.
 */
package com.belrozo.videobox.dialog.conf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.ptapp.delegate.PTAppDelegation;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.videomeetings.R;

public class ShareScreenDisabledDialog extends ZMDialogFragment {
  public static void showDialog(FragmentManager fragmentManager) {
    // Nothing is shown when shouldShow returns false for the class-name tag.
    if (!shouldShow(fragmentManager, ShareScreenDisabledDialog.class.getName(), null)) {
      return;
    }
    ShareScreenDisabledDialog dialog = new ShareScreenDisabledDialog();
    // showNow commits the fragment before returning, unlike show, so the dialog is attached when
    // showDialog returns.
    dialog.showNow(fragmentManager, ShareScreenDisabledDialog.class.getName());
  }

  private void stopPresentToRoom() {
    PTAppDelegation.getInstance().stopPresentToRoom(true);
  }

  /**
   * Lets a caller turn on fragment-level cancel after creation; a cancel still reaches onCancel,
   * which stops presenting.
   */
  public void makeCancelable() {
    setCancelable(true);
  }

  @NonNull
  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    final FragmentActivity activity = getActivity();
    if (activity == null) {
      // A detached fragment gets the base class empty dialog, so onCreateDialog still returns a
      // non-null Dialog.
      return createEmptyDialog();
    }

    ZMAlertDialog dialog = new ZMAlertDialog.Builder(activity)
        .setTitle(R.string.zm_title_share_screen_disabled_117294)
        .setMessage(R.string.zm_hint_share_screen_disabled_117294)
        .setCancelable(true)
        .setPositiveButton(R.string.zm_btn_ok, new DialogInterface.OnClickListener() {
          @Override public void onClick(DialogInterface dialog, int which) {
            stopPresentToRoom();
          }
        })
        .create();
    // Outside taps cannot close it, so closing always runs stopPresentToRoom.
    dialog.setCanceledOnTouchOutside(false);
    return dialog;
  }

  @Override
  public void onCancel(@NonNull DialogInterface dialog) {
    super.onCancel(dialog);
    stopPresentToRoom();
  }

  @Override
  public void dismiss() {
    // Dismissal goes through finishFragment(false) rather than the default DialogFragment dismiss.
    finishFragment(false);
  }
}
