/*
 * show stores the three texts in the arguments bundle and the callback in a plain field, then lets
 * the fragment manager show the dialog. onCreateDialog reads both back and builds an alert whose
 * positive button calls the callback, while Cancel only closes it. The texts survive recreation
 * through the bundle but the field does not, which is what the callback check in onCreateDialog
 * depends on.
 */
package com.belrozo.videobox.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.videomeetings.R;

/**
 * A question with one action button and Cancel; the action button runs the callback. The callback
 * is held in memory only, so a dialog recreated from saved state closes at once.
 */
public class ActionDialog extends ZMDialogFragment {

    /** What the action button does. */
    public abstract static class Callback {
        public abstract void onAction();
    }

    private static final String ARG_TITLE = "title";
    private static final String ARG_MESSAGE = "message";
    private static final String ARG_ACTION = "action";

    @Nullable
    private Callback mCallback;

    public static void show(@Nullable FragmentManager fm, @Nullable String title, @Nullable String message,
                            @Nullable String actionText, @NonNull Callback callback) {
        // With no fragment manager there is nowhere to attach the dialog, so the call does nothing
        // and the callback is never run.
        if (fm == null) {
            return;
        }
        ActionDialog dialog = new ActionDialog();
        dialog.mCallback = callback;
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putString(ARG_MESSAGE, message);
        args.putString(ARG_ACTION, actionText);
        dialog.setArguments(args);
        dialog.show(fm, ActionDialog.class.getName());
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Bundle args = getArguments();
        // mCallback is null in an instance the system made again from saved state;
        // createEmptyDialog comes from ZMDialogFragment.
        if (args == null || mCallback == null) {
            return createEmptyDialog();
        }
        // Copied to a final local so the button's lambda captures this callback rather than
        // reading the field later.
        final Callback callback = mCallback;
        return new ZMAlertDialog.Builder(requireActivity())
                .setTitle(args.getString(ARG_TITLE))
                .setMessage(args.getString(ARG_MESSAGE))
                .setNegativeButton(R.string.zm_btn_cancel, null)
                .setPositiveButton(args.getString(ARG_ACTION), (dialog, which) -> callback.onAction())
                .create();
    }
}
