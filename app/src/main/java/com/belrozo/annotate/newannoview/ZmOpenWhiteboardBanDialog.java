/*
 * Shows a non-cancelable alert with a title, a message and an OK button as a dialog fragment, at
 * most one copy at a time. The static showDialog and dismissDialog find that copy through one
 * fragment-manager tag, and onCreateDialog builds the alert from the activity and the arguments
 * that showDialog sets.
 */
package com.belrozo.annotate.newannoview;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.videomeetings.R;

public class ZmOpenWhiteboardBanDialog extends ZMDialogFragment {
    /**
     * The class name is the tag that both showDialog's duplicate check and dismissDialog's lookup
     * use, so both reach the same instance.
     */
    private static final String TAG_NAME = ZmOpenWhiteboardBanDialog.class.getName();

    public ZmOpenWhiteboardBanDialog() {}

    /**
     * shouldShow with this tag guards against stacking a second copy. showNow commits
     * synchronously, so an immediate second call already finds this one.
     */
    public static void showDialog(@NonNull FragmentActivity fragmentActivity) {
        FragmentManager fragmentManager = fragmentActivity.getSupportFragmentManager();
        if (!shouldShow(fragmentManager, TAG_NAME, null)) {
            return;
        }
        ZmOpenWhiteboardBanDialog dialog = new ZmOpenWhiteboardBanDialog();
        // An empty Bundle is still needed, because onCreateDialog falls back to the empty dialog
        // when the arguments are null.
        dialog.setArguments(new Bundle());
        dialog.showNow(fragmentManager, TAG_NAME);
    }

    public static void dismissDialog(@NonNull FragmentActivity fragmentActivity) {
        Fragment findFragmentByTag = fragmentActivity.getSupportFragmentManager().findFragmentByTag(TAG_NAME);
        // The instanceof test also covers a null result when no fragment holds the tag.
        if (findFragmentByTag instanceof ZmOpenWhiteboardBanDialog) {
            ((ZmOpenWhiteboardBanDialog) findFragmentByTag).dismiss();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        FragmentActivity activity = getActivity();
        Bundle arguments = getArguments();
        // When the fragment is detached or has no arguments, it gets an empty dialog instead of
        // the alert.
        if (activity == null || arguments == null) {
            return createEmptyDialog();
        }
        ZMAlertDialog dialog =
                new ZMAlertDialog.Builder(activity)
                        .setTitle(R.string.zm_dashboard_connection_error_title_296308)
                        .setMessage(activity.getString(R.string.zm_dashboard_connection_error_content_single_296308))
                        .setCancelable(false)
                        .setPositiveButton(R.string.zm_btn_ok, null)
                        .create();
        // Along with the builder's non-cancelable setting, a touch outside the dialog also leaves
        // it open.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * Every dismissal, including dismissDialog, goes through finishFragment(false) rather than the
     * default dismiss.
     */
    @Override
    public void dismiss() {
        finishFragment(false);
    }
}
