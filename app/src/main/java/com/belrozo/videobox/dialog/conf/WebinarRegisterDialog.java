/*
 * Tells the user that registration is required and leaves the meeting whichever way they answer.
 * Register leaves the conference and then opens the registration URL from the current meeting
 * item; Cancel and a cancel by back key only leave. The title text depends on whether the
 * conference context reports a webinar.
 */
package com.belrozo.videobox.dialog.conf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.belrozo.videobox.ConfActivity;
import com.belrozo.videobox.ConfActivityNormal;
import com.belrozo.videobox.conference.module.ConfLeaveHelper;
import com.belrozo.videobox.confapp.CmmConfContext;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.ptapp.MeetingInfoProtos;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.utils.ZmIntentUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.videomeetings.R;

public class WebinarRegisterDialog extends ZMDialogFragment {
  /**
   * Leaving happens first; the URL is opened only when the activity, conference context, meeting
   * item and a non-empty registration URL are all present, so any missing piece means leaving
   * without opening anything.
   */
  private void openWebinarRegistration() {
    ConfLeaveHelper.leaveConf((ConfActivity) getActivity());
    ConfActivityNormal activity = (ConfActivityNormal) getActivity();
    if (activity == null) {
      return;
    }

    CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
    if (confContext == null) {
      return;
    }

    MeetingInfoProtos.MeetingInfoProto meetingItem = confContext.getMeetingItem();
    if (meetingItem == null) {
      return;
    }

    String webinarRegUrl = meetingItem.getWebinarRegUrl();
    if (!ZmStringUtils.isEmptyOrNull(webinarRegUrl)) {
      ZmIntentUtils.openURL(activity, webinarRegUrl, true);
    }
  }

  @NonNull @Override public Dialog onCreateDialog(Bundle savedInstanceState) {
    CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
    // A null conference context counts as not a webinar, which selects the meeting registration
    // text.
    boolean isWebinar = confContext != null && confContext.isWebinar();
    int msgTxt = isWebinar ? R.string.zm_msg_webinar_need_register : R.string.zm_msg_meeting_need_register;
    ZMAlertDialog dialog = new ZMAlertDialog.Builder(getActivity())
        .setTitle(msgTxt)
        .setPositiveButton(R.string.zm_btn_register, new DialogInterface.OnClickListener() {
          @Override public void onClick(DialogInterface dialog, int which) {
            openWebinarRegistration();
          }
        })
        .setNegativeButton(R.string.zm_btn_cancel, new DialogInterface.OnClickListener() {
          @Override public void onClick(DialogInterface dialog, int which) {
            ConfLeaveHelper.leaveConf((ConfActivity) getActivity());
          }
        })
        .create();
    // Outside taps cannot close the dialog, so the user ends it with a button or back, and each of
    // these leaves the conference.
    dialog.setCanceledOnTouchOutside(false);
    return dialog;
  }

  @Override
  public void onCancel(@NonNull DialogInterface dialog) {
    super.onCancel(dialog);
    ConfLeaveHelper.leaveConf((ConfActivity) getActivity());
  }
}
