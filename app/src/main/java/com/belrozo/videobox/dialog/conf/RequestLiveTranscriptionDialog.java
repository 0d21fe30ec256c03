/*
 * Lets a participant ask for live transcription, under their own name or anonymously. Either
 * choice calls sendStartLiveTranscriptRequest on the default conference instance, with the flag
 * false for a named request and true for an anonymous one. showIfNeeded checks
 * ZMDialogFragment.shouldShow against the class-name tag before it shows a new dialog. Cancel
 * sends nothing.
 */
package com.belrozo.videobox.dialog.conf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.videomeetings.R;

public class RequestLiveTranscriptionDialog extends ZMDialogFragment {

  public static void showIfNeeded(@NonNull ZMActivity activity) {
    FragmentManager manager = activity.getSupportFragmentManager();
    if (!ZMDialogFragment.shouldShow(manager,
        RequestLiveTranscriptionDialog.class.getName(), null)) {
      return;
    }

    RequestLiveTranscriptionDialog fragment = new RequestLiveTranscriptionDialog();
    fragment.showNow(manager,
        RequestLiveTranscriptionDialog.class.getName());
  }

  @Override
  @NonNull
  public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
    FragmentActivity activity = getActivity();
    // Without an attached activity, no builder can be made, so an empty dialog is returned.
    if (activity == null) {
      return createEmptyDialog();
    }
    ZMAlertDialog dialog = new ZMAlertDialog.Builder(activity)
        .setTitle(R.string.zm_dialog_title_request_live_transcription_254512)
        .setPositiveButton(R.string.zm_dialog_btn_request_254512, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            // false sends the request under the participant's name.
            ConfInstMgr.getInstance().getDefaultConfInst().sendStartLiveTranscriptRequest(false);
          }
        })
        .setNeutralButton(R.string.zm_dialog_btn_request_anonymously_254512,
            new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            // true sends the request without naming the participant.
            ConfInstMgr.getInstance().getDefaultConfInst().sendStartLiveTranscriptRequest(true);
          }
        })
        .setNegativeButton(R.string.zm_btn_cancel, null)
        .setVerticalOptionStyle(true)
        .create();
    // Outside touches are ignored, but unlike LiveTranscriptDialog this fragment stays cancelable,
    // so the back key can still close it without sending a request.
    dialog.setCanceledOnTouchOutside(false);

    return dialog;
  }

  @Override
  public void dismiss() {
    finishFragment(false);
  }
}
