/*
 * Shows poll results in a dialog that cannot be cancelled. The dialog is full screen in portrait
 * and shrunk to part of the screen in landscape. A boolean argument, IS_FINISH_ACTIVITY, goes with
 * every instance: show takes it from the caller, and newInstance always sets it true. Both show
 * and dismiss use the class-name tag.
 */
package com.belrozo.videobox.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.videomeetings.R;

public class PollingResultFragment extends BasePollingResultFragment {
  private static final String TAG = PollingResultFragment.class.getName();

  public static void show(@NonNull FragmentManager manager, boolean isAutoFinish) {
    // Two guards apply: a results dialog already attached under this tag, or a refusal from
    // ZMDialogFragment.shouldShow, each stops a second one from opening.
    if (manager.findFragmentByTag(TAG) != null) {
      return;
    }

    if (!ZMDialogFragment.shouldShow(manager, TAG, null)) {
      return;
    }

    PollingResultFragment fragment = new PollingResultFragment();
    Bundle bundle = new Bundle();
    bundle.putBoolean("IS_FINISH_ACTIVITY", isAutoFinish);
    fragment.setArguments(bundle);
    fragment.showNow(manager, TAG);
  }

  /**
   * The result dialog of a screen that opened straight on the results: closing it finishes the
   * activity, as show(manager, true) does.
   */
  @NonNull
  public static PollingResultFragment newInstance() {
    // Unlike show, this only builds the fragment, so the caller must add or show it.
    PollingResultFragment fragment = new PollingResultFragment();
    Bundle bundle = new Bundle();
    bundle.putBoolean("IS_FINISH_ACTIVITY", true);
    fragment.setArguments(bundle);
    return fragment;
  }

  public static void dismiss(@Nullable FragmentManager manager) {
    if (manager == null) {
      return;
    }

    PollingResultFragment fragment = (PollingResultFragment) manager.findFragmentByTag(TAG);
    if (fragment != null) {
      fragment.dismiss();
    }
  }

  @Override
  protected int getLayoutResId() {
    return R.layout.zm_polling_result_fragment;
  }

  @Override
  protected void refreshLayout() {
    ZMLog.d(TAG, "updateLayout: ");
    Context context = getContext();
    if (context == null) {
      return;
    }
    Dialog dialog = getDialog();
    if (dialog == null) {
      return;
    }
    Window window = dialog.getWindow();
    if (window == null) {
      return;
    }
    int width = WindowManager.LayoutParams.MATCH_PARENT;
    int height = WindowManager.LayoutParams.MATCH_PARENT;
    if (ZmUIUtils.isLandscapeMode(context)) {
      ZMLog.d(TAG, "updateLayout on Tablet: ");
      int screenWidth = ZmUIUtils.getDisplayWidth(context);
      width = (int) (screenWidth * 0.6f);
      int screenHeight = ZmUIUtils.getDisplayHeight(context);
      height = (int) (screenHeight * 0.8f);
    }
    window.setLayout(width, height);
  }


  @NonNull
  @Override
  public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
    ZMLog.d(TAG, "onCreateDialog: ");
    Dialog dialog = super.onCreateDialog(savedInstanceState);
    Window window = dialog.getWindow();
    // The title feature is removed before any content is set, which is when a window accepts
    // feature requests.
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    dialog.setCanceledOnTouchOutside(false);
    // Together with touch-outside being off, this keeps back and outside taps from closing the
    // results.
    dialog.setCancelable(false);

    if (window != null) {
      dialog.getWindow().setBackgroundDrawableResource(R.color.zm_transparent);
    }

    installKeyListener(dialog);

    return dialog;
  }
}
