/*
 * Loads the meeting's app list, then opens the real-time access sheet from static state shared
 * across calls. requestAppList stores a weak reference to the activity, registers an SDK listener
 * and asks the app manager for the list. If that request returns false, loading is treated as
 * successful at once. Otherwise a waiting dialog is shown until the listener's visibility callback
 * posts onAppListLoaded to the main thread. That method prepares the data, dismisses the dialog
 * and shows either the sheet or an error alert. release removes the listener, dismisses the dialog
 * and sheet, and clears the activity reference.
 */
package us.zoom.internal.apps;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.confapp.CmmConfAppMgr;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.sdk.SdkEventDispatcher;

import java.lang.ref.WeakReference;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.videomeetings.R;
import us.zoom.androidlib.widget.WaitingDialog;

/**
 * Preload app data and show GUI
 */
public class AppsSignalingPanel {
  private static final String TAG = "ZmAppsSignalingPanel";

  public static final String WAITING_DIALOG_TAG = "ZmAppsSignalingPanel_WaitingDialog";

  /**
   * Used to move SDK callbacks onto the UI thread before they touch the activity.
   */
  private static Handler mainHandler = new Handler(Looper.getMainLooper());

  @Nullable
  private static SdkEventDispatcher.SdkEventListener appListListener;

  /**
   * Held weakly so this static field does not keep the activity alive; a null or cleared reference
   * means the activity is gone.
   */
  @Nullable
  private static WeakReference<FragmentActivity> activityRef;

  /**
   * @return null means activity has been released
   */
  @Nullable
  private static FragmentActivity getActivity() {
    if (activityRef == null) {
      return null;
    }

    return activityRef.get();
  }

  /**
   * @return true if the listener is bound.
   */
  public static boolean requestAppList(@NonNull FragmentActivity activity) {
    final CmmConfAppMgr confAppMgr = ConfMgr.getInstance().getConfAppMgr();
    if (confAppMgr == null) {
      return false;
    }

    // Each call replaces the previously stored activity.
    activityRef = new WeakReference<>(activity);

    // add listener
    if (appListListener == null) {
      appListListener = new SdkEventDispatcher.SdkEventAdapter() {
        @Override
        public void onVisibilityChanged(final boolean isSuccess) {
          postAppListLoaded(isSuccess);
        }
      };
    }
    SdkEventDispatcher.getInstance().addListener(appListListener);

    if (!confAppMgr.requestConfAppList()) {
      onAppListLoaded(true);
    } else {
      showWaitingDialog();
    }

    return true;
  }

  /**
   * Removes the listener and dismisses the waiting dialog and the apps sheet.
   */
  public static void release() {
    // The listener is removed before the activity check, so it is unregistered even when the
    // activity is already gone.
    SdkEventDispatcher.getInstance().removeListener(appListListener);
    if (isActivityGone()) {
      activityRef = null;
      return;
    }

    dismissWaitingDialog();
    AppsRealTimeAccessSheet.dismiss(getActivity().getSupportFragmentManager());

    activityRef = null;
  }

  private static void showWaitingDialog() {
    if (isActivityGone()) {
      activityRef = null;
      return;
    }

    // getActivity is non-null here because isActivityGone has just returned false.
    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
    if (fragmentManager == null) {
      return;
    }

    final ZMDialogFragment waitingDialog = WaitingDialog.newInstance(R.string.zm_msg_waiting);
    waitingDialog.setCancelable(true);
    waitingDialog.show(fragmentManager, WAITING_DIALOG_TAG);
  }

  private static void dismissWaitingDialog() {
    if (isActivityGone()) {
      activityRef = null;
      return;
    }

    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
    if (fragmentManager == null) {
      return;
    }

    // dismissAllowingStateLoss lets the dialog close even after the activity has saved its state.
    ZMDialogFragment waitingDialog = (ZMDialogFragment) fragmentManager.findFragmentByTag(WAITING_DIALOG_TAG);
    if (waitingDialog != null) {
      waitingDialog.dismissAllowingStateLoss();
    }
  }

  /**
   * A reported success still becomes a failure if the manager is missing or preparing the data
   * fails.
   */
  private static void onAppListLoaded(boolean isSuccess) {
    if (isActivityGone()) {
      activityRef = null;
      return;
    }

    // prepare data
    if (isSuccess) {
      final CmmConfAppMgr confAppMgr = ConfMgr.getInstance().getConfAppMgr();
      isSuccess = (confAppMgr != null);
      if (isSuccess) {
        isSuccess = CmmConfAppMgr.prepareForAnalysis(false);
      }
      ZMLog.i(TAG, "Performance, data parse");
    }

    dismissWaitingDialog(); // dismiss dialog so that show app list
    if (isSuccess) {
      AppsRealTimeAccessSheet.show(getActivity().getSupportFragmentManager());
    } else {
      // dismiss loading app list dialog and show error
      dismissWaitingDialog();
      // show error
      new ZMAlertDialog.Builder(getActivity())
          .setMessage(R.string.zm_third_app_notice_load_failed_133459)
          .setPositiveButton(R.string.zm_btn_ok, null)
          .show();
    }
  }

  /**
   * The activity counts as gone when there is no reference, the reference has been cleared, or the
   * activity is finishing or destroyed.
   */
  private static boolean isActivityGone() {
    FragmentActivity activity = getActivity();
    if (getActivity() == null) {
      return true;
    }
    return (activity.isFinishing() || activity.isDestroyed());
  }

  private static void postAppListLoaded(boolean isSuccess) {
    // all the methods accessing the activity object should be called in main thread.
    mainHandler.post(new Runnable() {
      @Override
      public void run() {
        onAppListLoaded(isSuccess);
      }
    });
  }

}
