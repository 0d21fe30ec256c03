/*
 * Shows a Cancel/Start prompt and calls the caller's callback when Start is pressed. The callback
 * lives only in a field set by show and is not in any bundle. It is kept only while the same
 * fragment object is reused. A fragment rebuilt from saved state comes back without it.
 */
package com.belrozo.videobox.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.videomeetings.R;

/**
 * Asks whether to start a meeting (to share a file into it); the callback runs on Start.
 */
public class StartMeetingPromptDialog extends ZMDialogFragment {
    private static final String TAG = StartMeetingPromptDialog.class.getName();

    /**
     * onConfirm runs from the Start button's click listener, on the main thread.
     */
    public interface DialogCallback {
        void onConfirm();
    }

    @Nullable
    private DialogCallback callback;

    public static void show(@Nullable ZMActivity activity, @Nullable DialogCallback callback) {
        if (activity == null) {
            return;
        }
        FragmentManager fm = activity.getSupportFragmentManager();
        if (!ZMDialogFragment.shouldShow(fm, TAG, null)) {
            return;
        }
        StartMeetingPromptDialog dialog = new StartMeetingPromptDialog();
        // Set before show, so it is in place by the time onCreateDialog wires the button.
        dialog.callback = callback;
        dialog.show(fm, TAG);
    }

    public StartMeetingPromptDialog() {
        setCancelable(true);
        // Retained, so the callback is still there when the screen turns with the prompt open.
        setRetainInstance(true);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new ZMAlertDialog.Builder(requireActivity())
                .setTitle(R.string.zm_title_start_meeting_to_share)
                .setNegativeButton(R.string.zm_btn_cancel, null)
                .setPositiveButton(R.string.zm_btn_start_meeting, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Null when show was given null or the fragment came back without passing
                        // through show; Start then only closes the dialog.
                        if (callback != null) {
                            callback.onConfirm();
                        }
                    }
                })
                .create();
    }
}
