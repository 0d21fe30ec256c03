/*
 * Shows the polling list as a full-screen dialog that cannot be cancelled. In landscape it shrinks
 * the window to part of the screen. show and dismiss find the fragment by its class-name tag.
 */
package com.belrozo.videobox.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.videomeetings.R;

public class PollingListFragment extends BasePollingListFragment {
  private static final String TAG = PollingListFragment.class.getName();

  /**
   * showNow commits the transaction immediately, so findFragmentByTag in dismiss sees the fragment
   * right after show returns.
   */
  public static void show(@NonNull FragmentManager manager) {
    if (!ZMDialogFragment.shouldShow(manager, TAG, null)) {
      return;
    }
    new PollingListFragment().showNow(manager, TAG);
  }

  public static void dismiss(@Nullable FragmentManager manager) {
    if (manager == null) {
      return;
    }

    PollingListFragment fragment = (PollingListFragment) manager.findFragmentByTag(TAG);
    if (fragment != null) {
      fragment.dismiss();
    }
  }

  @Override
  @LayoutRes
  protected int getLayoutId() {
    return R.layout.zm_polling_lists;
  }

  /**
   * Sizes the dialog window and does nothing if the context, dialog or window is missing.
   */
  @Override
  protected void initPollingData() {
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

    // In landscape the window takes 60% of the display width and 80% of its height, for example
    // 1920x1080 gives 1152x864. Portrait keeps MATCH_PARENT in both directions.
    if (ZmUIUtils.isLandscapeMode(context)) {
      ZMLog.d(TAG, "updateLayout: isTablet or isLandscapeMode");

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
    // The style has to be set before super.onCreateDialog, which builds the dialog with it.
    setStyle(STYLE_NO_TITLE, R.style.ZMDialog_FullScreen);
    Dialog dialog = super.onCreateDialog(savedInstanceState);
    Window window = dialog.getWindow();

    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    dialog.setCanceledOnTouchOutside(false);
    // Neither a touch outside nor cancel can close the dialog; it closes only through a dismiss
    // call.
    dialog.setCancelable(false);
    if (window != null) {
      dialog.getWindow().setBackgroundDrawableResource(R.color.zm_transparent);
    }

    // Swallow the back key so the dialog stays open
    dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
      @Override
      public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Returning true for the back key consumes both its down and up events; all other keys
        // return false and are handled normally.
        boolean result = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
          ZMLog.d(TAG, "onKey: ");
          result = true;
        }
        return result;
      }
    });

    return dialog;
  }

}
