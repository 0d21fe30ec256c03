/*
 * Asks the user to confirm turning on focus mode. On Start, it prepares the conference's video
 * state and then switches focus mode on. showDialog checks availability through ConfLeaveHelper
 * and the shouldShow tag check before adding the fragment. dismissDialog finds the same fragment
 * by the shared TAG.
 */
package com.belrozo.videobox.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.conference.module.ConfLeaveHelper;
import com.belrozo.videobox.confapp.CmmConfStatus;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.VideoSessionMgr;
import com.belrozo.videobox.confapp.ZmNativeUIMgr;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.videomeetings.R;

public class ConfirmStartFocusModeDialog extends ZMDialogFragment {
  private static final String TAG = "ConfirmStartFocusModeDialog";

  /**
   * Does nothing when focus mode is unavailable or when shouldShow rejects TAG.
   */
  public static void showDialog(@Nullable FragmentManager fragmentManager) {
    if (!ConfLeaveHelper.isFocusModeAvailable()) {
      return;
    }
    if (shouldShow(fragmentManager, TAG, null)) {
      new ConfirmStartFocusModeDialog().showNow(fragmentManager, TAG);
    }
  }

  public static void dismissDialog(@Nullable FragmentManager fragmentManager) {
    if (fragmentManager == null) {
      return;
    }

    ConfirmStartFocusModeDialog dialog = (ConfirmStartFocusModeDialog) fragmentManager
        .findFragmentByTag(TAG);
    if (dialog != null) {
      dialog.dismiss();
    }
  }

  @Override
  public @NonNull Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
    FragmentActivity activity = getActivity();
    // Without a host activity there is no context for the builder, so an empty dialog is returned
    // instead.
    if (activity == null) {
      return createEmptyDialog();
    }
    ZMAlertDialog.Builder builder = new ZMAlertDialog.Builder(activity);
    builder.setTitle(R.string.zm_alert_focus_mode_confirm_start_title_271449);
    builder.setMessage(R.string.zm_alert_focus_mode_confirm_start_msg_271449);
    builder.setPositiveButton(R.string.zm_btn_start, new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dlg, int which) {
        // Runs three steps in order. First, it sends conference command 139, but only when the
        // status object exists and allows avatars. Second, if the spotlight user list is empty, it
        // leaves manual mode when set and enters leadership mode for the leader's user id. Last,
        // it turns focus mode on, which happens even when both earlier checks are skipped.
        CmmConfStatus confStatus = ConfMgr.getInstance().getConfStatusObj();
        if (confStatus != null && confStatus.isAvatarAllowed()) {
          ConfMgr.getInstance().handleConfCmd(139);
        }
        VideoSessionMgr videoSessionMgr = ConfMgr.getInstance().getVideoObj();
        if (videoSessionMgr != null
            && ZmNativeUIMgr.getInstance().getOrderedUsersForSpolightedView().size() == 0) {
          if (videoSessionMgr.isManualMode()) {
            videoSessionMgr.setManualMode(false, 1L);
          }
          videoSessionMgr.setLeadShipMode(true, ConfLeaveHelper.getLeaderUserId());
        }
        ConfMgr.getInstance().turnMeetingFocusModeOnOff(true);
      }
    });
    // A null listener means Cancel just closes the dialog without changing any conference state.
    builder.setNegativeButton(R.string.zm_btn_cancel, null);
    return builder.create();
  }
}
