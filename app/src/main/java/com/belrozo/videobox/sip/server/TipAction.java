/*
 * Displays one tip from a TipTask on the activity it runs on. It picks an offset, colors and
 * anchor view, then shows a ZmSnackbarUtils snack-bar placed at the task's gravity. If no anchor
 * view is found or any step throws, it falls back to an info or error Toast built on the
 * application context. Receivers that are not a ZMActivity get nothing.
 */
package com.belrozo.videobox.sip.server;

import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.belrozo.videobox.IMActivity;
import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.view.ToastUtils;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.data.IUIElement;
import us.zoom.androidlib.data.event.EventAction;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmOsUtils;
import us.zoom.androidlib.utils.ZmSnackbarUtils;
import us.zoom.androidlib.utils.ZmStatusBarUtils;
import us.zoom.videomeetings.R;

/**
 * Shows a tip as a snack-bar, falling back to a toast.
 */
class TipAction extends EventAction {

    @NonNull
    final TipTask task;

    TipAction(@NonNull TipTask task) {
        this.task = task;
    }

    @Override
    public void run(@NonNull IUIElement receiver) {
        ZMLog.i("CmmSIPCallManager", "showTipsOnUI, EventAction.run");
        if (!(receiver instanceof ZMActivity)) {
            return;
        }
        ZMActivity activity = (ZMActivity) receiver;
        // Default offset on IMActivity when none was given
        int offset = task.offset;
        // Only offsets of zero or less on an IMActivity are replaced. For example, a TOP tip with
        // offset 0 takes the title bar height, so it later keeps the content view as parent and
        // gets that height as its top margin. Other gravities keep the given offset.
        if (offset <= 0 && activity instanceof IMActivity) {
            if (task.gravity == Gravity.TOP) {
                offset = activity.getResources().getDimensionPixelSize(R.dimen.zm_pt_titlebar_height);
            } else if (task.gravity == Gravity.BOTTOM) {
                offset = activity.getResources().getDimensionPixelSize(R.dimen.zm_home_page_bottom_tab_bar_height);
            }
        }
        boolean isShown = false;
        try {
            @ColorInt int backColor = activity.getResources().getColor(R.color.zm_snackbar_info_bkg);
            @ColorInt int textColor = activity.getResources().getColor(R.color.zm_ui_kit_color_white_ffffff);
            // Error tips swap the info background and white text for the error background and dark
            // text.
            if (task.isError) {
                backColor = activity.getResources().getColor(R.color.zm_snackbar_error_bkg);
                textColor = activity.getResources().getColor(R.color.zm_ui_kit_color_black_232333);
            }
            Window window = activity.getWindow();
            View parent = window.getDecorView().findViewById(Window.ID_ANDROID_CONTENT);

            // Reached only when no default offset applied, such as a TOP tip with offset 0 on an
            // activity that is not an IMActivity.
            if (task.gravity == Gravity.TOP && offset <= 0) {
                // without an offset, a top tip is attached to the root view
                parent = parent.getRootView();
            }
            if (parent != null) {
                ZmSnackbarUtils snackbarHelper = ZmSnackbarUtils.Short(parent, task.message)
                        .backColor(backColor).messageColor(textColor).messageCenter()
                        .gravity(task.gravity).duration(task.duration).drawableStart(task.icon);
                if (task.gravity == Gravity.TOP) {
                    snackbarHelper.margins(0, offset, 0, 0);
                    // With no positive offset the top margin does not clear the status bar, so the
                    // status bar height is added as top padding instead.
                    if (offset <= 0) {
                        // pad by the status bar height so the tip stays below
                        // the status bar
                        final int statusBarHeight = ZmStatusBarUtils.getStatusBarHeight(activity);
                        snackbarHelper.padding(0, statusBarHeight, 0, 0);
                    }
                } else if (task.gravity == Gravity.BOTTOM) {
                    snackbarHelper.margins(0, 0, 0, offset);
                }
                snackbarHelper.show();
                // Set only after show returns, so a throw from any earlier step leaves it false
                // and leads to the toast below.
                isShown = true;
            }
        } catch (Exception e) {
            ZMLog.e("CmmSIPCallManager", e, "[showTipOnUI]");
        }
        if (!isShown) {
            // This can be:
            // - The parent is null
            // - An exception caught above
            Toast toast;
            if (task.isError) {
                toast = ToastUtils.makeErrorToast(VideoBoxApplication.getNonNullInstance(), task.message,
                        task.icon, task.duration);
            } else {
                toast = ToastUtils.makeInfoToast(VideoBoxApplication.getNonNullInstance(), task.message,
                        task.icon, task.duration);
            }
            // Toast gravity and the vertical offset are applied only below Android 11 (R); on R
            // and later setGravity is not called.
            if (!ZmOsUtils.isAtLeastR()) {
                toast.setGravity(task.gravity, 0, offset);
            }
            toast.show();
        }
    }
}
