/*
 * Shows one of eight whiteboard and sharing tip dialogs, picked by an integer type stored in the
 * fragment arguments along with a flag for the new whiteboard UI. The static show methods build
 * that Bundle and show the fragment under a tag. showOfType and showBanShareTip share the
 * CLASS_NAME tag, which is also the one dismissIfShowing closes; the share-receive tip uses a tag
 * of its own. onCreateDialog reads the arguments back. The two host types get Continue and Cancel,
 * where Continue opens the whiteboard prompt; every other known type gets a single OK.
 */
package com.belrozo.videobox.dialog.conf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.utils.meeting.InMeetingUtils;

import us.zoom.androidlib.R;
import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmExceptionDumpUtils;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.proguard.CloudDocumentUtils;

public class OpenWhiteboardTipDialog extends ZMDialogFragment {

  private static final String TAG = "ZmOpenWhiteboardTipDialog";

  /**
   * The fragment tag that every shouldShow check and dismissIfShowing use, except for the
   * share-receive tip.
   */
  private static final String CLASS_NAME = OpenWhiteboardTipDialog.class.getName();

  private static final String ARG_DIALOG_TYPE = "KEY_DIALOG_TYPE";

  private static final String ARG_USE_NEW_UI = "KEY_USE_NEW_UI";

  // 主持人提示用户开启共享到白板的提示
  public static final int TYPE_SHARE_TO_WB_HOST = 1;

  // 非主持人共享到白板的提示
  public static final int TYPE_SHARE_TO_WB_NON_HOST = 2;

  // 主持人提示用户开启白板到白板的提示
  public static final int TYPE_WB_TO_WB_HOST = 3;

  // 非主持人白板到白板的提示
  public static final int TYPE_WB_TO_WB_NON_HOST = 4;

  // 非主持人白板到共享的提示
  public static final int TYPE_WB_TO_SHARE_NON_HOST = 5;

  // 共享接收/允许接收共享到白板限制 提示
  public static final int TYPE_SHARE_RECEIVE = 6;

  // 主持人禁止共享到白板的提示
  public static final int TYPE_BAN_SHARE = 7;
  /**
   * Reaches a dialog only through showOfType, which accepts any of these constants.
   */
  public static final int TYPE_SHARE_BO_TO_WB = 8;

  public static void showOfType(@NonNull ZMActivity activity, int type,
      boolean isNewWhiteboardOpen) {
    FragmentManager manager = activity.getSupportFragmentManager();
    if (!ZMDialogFragment.shouldShow(manager, CLASS_NAME, null)) {
      return;
    }
    Bundle bundle = new Bundle();
    bundle.putInt(ARG_DIALOG_TYPE, type);
    // The flag travels in the arguments so that it survives re-creation and reaches the Continue
    // handlers.
    bundle.putBoolean(ARG_USE_NEW_UI, isNewWhiteboardOpen);
    ZMDialogFragment fragment = new OpenWhiteboardTipDialog();
    fragment.setArguments(bundle);
    fragment.showNow(manager, CLASS_NAME);
  }

  public static void showShareReceiveTip(@NonNull ZMActivity activity,
      boolean isNewWhiteboardOpen) {
    // Appending the type gives the class name followed by "6", a tag distinct from CLASS_NAME, so
    // this tip is checked separately; dismissIfShowing looks up CLASS_NAME, not this tag.
    String uniqueName = CLASS_NAME + TYPE_SHARE_RECEIVE;
    FragmentManager manager = activity.getSupportFragmentManager();
    if (!ZMDialogFragment.shouldShow(manager, uniqueName, null)) {
      return;
    }
    Bundle bundle = new Bundle();
    bundle.putInt(ARG_DIALOG_TYPE, TYPE_SHARE_RECEIVE);
    bundle.putBoolean(ARG_USE_NEW_UI, isNewWhiteboardOpen);
    ZMDialogFragment fragment = new OpenWhiteboardTipDialog();
    fragment.setArguments(bundle);
    fragment.showNow(manager, uniqueName);
  }

  public static boolean dismissIfShowing(@Nullable FragmentManager manager) {
    // Returns whatever ZMDialogFragment.dismiss reports for the CLASS_NAME tag.
    return ZMDialogFragment.dismiss(manager, CLASS_NAME);
  }

  public static void showBanShareTip(@NonNull ZMActivity activity) {
    FragmentManager manager = activity.getSupportFragmentManager();
    if (!ZMDialogFragment.shouldShow(manager, CLASS_NAME, null)) {
      return;
    }
    Bundle bundle = new Bundle();
    // No UI flag is put, so onCreateDialog reads false from getBoolean's default.
    bundle.putInt(ARG_DIALOG_TYPE, TYPE_BAN_SHARE);
    ZMDialogFragment fragment = new OpenWhiteboardTipDialog();
    fragment.setArguments(bundle);
    fragment.showNow(manager, CLASS_NAME);
  }

  @Override
  public void dismiss() {
    finishFragment(false);
  }

  /**
   * The OK button has a null listener, so tapping it only closes the dialog, and
   * setCancelable(true) lets the back key close it too.
   */
  private ZMAlertDialog createTipDialog(final Activity activity, String title) {
    ZMAlertDialog dialog = new ZMAlertDialog.Builder(activity)
        .setTitle(title)
        .setCancelable(true)
        .setPositiveButton(R.string.zm_btn_ok, null).create();
    return dialog;
  }

  /**
   * Continue runs okLister; Cancel has no listener and only closes the dialog.
   */
  private ZMAlertDialog createTipDialogWithAction(final Activity activity, String title,
      DialogInterface.OnClickListener okLister) {
    ZMAlertDialog dialog = new ZMAlertDialog.Builder(activity)
        .setTitle(title)
        .setPositiveButton(us.zoom.videomeetings.R.string.zm_btn_continue, okLister)
        .setNegativeButton(us.zoom.videomeetings.R.string.zm_btn_cancel, null).create();
    return dialog;
  }

  @Override
  @NonNull
  public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
    final Activity activity = getActivity();
    Bundle arguments = getArguments();
    if (activity == null || arguments == null) {
      return createEmptyDialog();
    }

    // A missing type reads as 0, which matches no case and ends on the error path below.
    final int type = arguments.getInt(ARG_DIALOG_TYPE);
    final boolean isNewWhiteboardOpen = arguments.getBoolean(ARG_USE_NEW_UI);
    ZMLog.i(TAG, "open type=%s,isNew=%s", type, isNewWhiteboardOpen);
    ZMAlertDialog dialog = null;
    switch (type) {
      case TYPE_SHARE_TO_WB_HOST:
        dialog = createTipDialogWithAction(activity,
            VideoBoxApplication.getNonNullInstance().getString(
                us.zoom.videomeetings.R.string.zm_dashboard_open_tip_share_to_wb_host_296308),
            new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {
                // The whiteboard prompt opens only when the host is a ZMActivity; otherwise
                // Continue just closes the dialog.
                if (!(activity instanceof ZMActivity)) {
                  return;
                }
                CloudDocumentUtils.showWhiteboardPrompt(activity, isNewWhiteboardOpen);
              }
            });
        break;
      case TYPE_SHARE_TO_WB_NON_HOST:
        dialog = createTipDialog(activity,
            VideoBoxApplication.getNonNullInstance().getString(
                us.zoom.videomeetings.R.string.zm_dashboard_open_tip_share_to_wb_non_host_296308));
        break;
      case TYPE_WB_TO_WB_HOST:
        dialog = createTipDialogWithAction(activity,
            VideoBoxApplication.getNonNullInstance().getString(
                us.zoom.videomeetings.R.string.zm_dashboard_open_tip_wb_to_wb_host_296308),
            new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {
                if (!(activity instanceof ZMActivity)) {
                  return;
                }
                CloudDocumentUtils.showWhiteboardPrompt(activity, isNewWhiteboardOpen);
              }
            });
        break;
      case TYPE_WB_TO_WB_NON_HOST:
        dialog = createTipDialog(activity,
            VideoBoxApplication.getNonNullInstance().getString(
                us.zoom.videomeetings.R.string.zm_dashboard_open_tip_wb_to_wb_non_host_296308));
        break;
      case TYPE_WB_TO_SHARE_NON_HOST:
        dialog = createTipDialog(activity,
            VideoBoxApplication.getNonNullInstance().getString(
                us.zoom.videomeetings.R.string.zm_dashboard_open_tip_wb_to_share_non_host_296308));
        break;
      case TYPE_SHARE_RECEIVE:
        String msg;
        // Inside a breakout room a different share-receive message is shown.
        if (InMeetingUtils.isInBreakoutRoom()) {
          msg = VideoBoxApplication.getNonNullInstance().getString(
              us.zoom.videomeetings.R.string.zm_dashboard_open_tip_wb_share_receive_share_bo_370523);
        } else {
          msg = VideoBoxApplication.getNonNullInstance().getString(
              us.zoom.videomeetings.R.string.zm_dashboard_open_tip_wb_share_receive_share_296308);
        }
        dialog = createTipDialog(activity, msg);
        break;
      case TYPE_BAN_SHARE:
        dialog = createTipDialog(activity,
            VideoBoxApplication.getNonNullInstance().getString(
                us.zoom.videomeetings.R.string.zm_dashboard_open_tip_ban_share_296308));
        break;
      case TYPE_SHARE_BO_TO_WB:
        dialog = createTipDialog(activity,
            VideoBoxApplication.getNonNullInstance().getString(
                us.zoom.videomeetings.R.string.zm_dashboard_open_tip_share_bo_to_wb_370523));
        break;
      default:
        break;
    }
    if (dialog != null) {
      // Outside touches are ignored for every tip type.
      dialog.setCanceledOnTouchOutside(false);
      return dialog;
    }
    // An unknown type is reported through ZmExceptionDumpUtils; if that call returns instead of
    // throwing, an empty dialog is used.
    ZmExceptionDumpUtils
        .throwRuntimeException(new RuntimeException("create dialog type error"));
    return createEmptyDialog();
  }
}
