/*
 * Shows an OK-only alert whose text is either a string resource id or ready-made text. Each is
 * stored in the arguments bundle under its own key. The two show overloads differ only in which
 * key they fill and in the finishing-activity check. onCreateDialog prefers the text key and falls
 * back to the resource id. The static dismiss closes whichever one is showing under the shared
 * tag.
 */
package com.belrozo.videobox.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.FragmentManager;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.videomeetings.R;

/**
 * Tells the user why their share could not start.
 */
public class ShareStartFailedDialog extends ZMDialogFragment {

    private static final String TAG = ShareStartFailedDialog.class.getName();
    private static final String ARG_MESSAGE = "messageId";
    /**
     * Each dialog sets only one of the two keys, and the text key wins in onCreateDialog.
     */
    private static final String ARG_TEXT = "message";

    /**
     * Shows the reason, once: a dialog already showing stays as it is.
     */
    public static void show(@NonNull ZMActivity activity, @NonNull FragmentManager fm, @StringRes int messageId,
            boolean cancelable) {
        // A finishing activity gets no dialog, so no fragment is added to an activity that is
        // going away.
        if (activity.isFinishing() || !ZMDialogFragment.shouldShow(fm, TAG, null)) {
            return;
        }
        Bundle args = new Bundle();
        args.putInt(ARG_MESSAGE, messageId);
        ShareStartFailedDialog dialog = new ShareStartFailedDialog();
        dialog.setArguments(args);
        // Set on the fragment before showing, so back press and outside taps follow the caller's
        // choice.
        dialog.setCancelable(cancelable);
        // showNow commits at once, so the fragment is already in the manager when show returns.
        dialog.showNow(fm, TAG);
    }

    /** As show, with the reason given as text (such as one the share source sent back). */
    public static void show(@NonNull FragmentManager fm, @NonNull String message, boolean cancelable) {
        if (!ZMDialogFragment.shouldShow(fm, TAG, null)) {
            return;
        }
        Bundle args = new Bundle();
        args.putString(ARG_TEXT, message);
        ShareStartFailedDialog dialog = new ShareStartFailedDialog();
        dialog.setArguments(args);
        dialog.setCancelable(cancelable);
        dialog.showNow(fm, TAG);
    }

    public static void dismiss(@NonNull FragmentManager fm) {
        ZMDialogFragment.dismiss(fm, TAG);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // For a dialog built from text, the resource-id branch is never reached; getInt on its
        // missing key would give 0.
        String text = requireArguments().getString(ARG_TEXT);
        return new ZMAlertDialog.Builder(requireActivity())
                .setMessage(text != null ? text : getString(requireArguments().getInt(ARG_MESSAGE)))
                .setPositiveButton(R.string.zm_btn_ok, null)
                .create();
    }
}
