/*
 * Tells the user that registration is needed, with a webinar or meeting title chosen from the
 * default conference context. Register hands off to InMeetingUtils.startRegister. Cancel, whether
 * by the button or by onCancel, reports to ConfDialogHelper.onRegisterCanceled, but only when the
 * host activity implements ConfActivityCallback.
 */
package com.belrozo.videobox.dialog.conf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.belrozo.videobox.conference.jni.confinst.IDefaultConfContext;
import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;
import com.belrozo.videobox.utils.meeting.InMeetingUtils;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.proguard.ConfActivityCallback;
import us.zoom.proguard.ConfDialogHelper;
import us.zoom.videomeetings.R;

public class NeedRegisterDialog extends ZMDialogFragment {

  @Override
  public void onCancel(@NonNull DialogInterface dialog) {
    super.onCancel(dialog);
    Activity activity = getActivity();
    if (activity instanceof ConfActivityCallback) {
      ConfDialogHelper.onRegisterCanceled((ConfActivityCallback)activity);
    }
  }

  @Override
  @NonNull
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    IDefaultConfContext confContext = ConfInstMgr.getInstance().getDefaultConfContext();
    // A null conference context counts as a meeting, which gives the meeting message.
    boolean isWebinar = confContext != null && confContext.isWebinar();
    int resId = isWebinar ? R.string.zm_msg_webinar_need_register
        : R.string.zm_msg_meeting_need_register;
    ZMAlertDialog dialog = new ZMAlertDialog.Builder(getActivity())
        .setTitle(resId)
        .setPositiveButton(R.string.zm_btn_register, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            InMeetingUtils.startRegister(getActivity());
          }
        })
        .setNegativeButton(R.string.zm_btn_cancel, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            Activity activity = getActivity();
            if (activity instanceof ConfActivityCallback) {
              ConfDialogHelper.onRegisterCanceled((ConfActivityCallback)activity);
            }
          }
        })
        .create();
    // Outside touches are ignored, so the user leaves through a button or the back key.
    dialog.setCanceledOnTouchOutside(false);
    return dialog;
  }
}
