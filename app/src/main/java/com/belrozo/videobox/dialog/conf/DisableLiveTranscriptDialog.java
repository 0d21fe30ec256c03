/*
 * Shows a one-button notice about the host disabling live transcription. The static method creates
 * it with its class name as the tag, but only when shouldShow allows it.
 */
package com.belrozo.videobox.dialog.conf;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.videomeetings.R;

public class DisableLiveTranscriptDialog extends ZMDialogFragment {

    /**
     * Shows the dialog synchronously with showNow; nothing is shown when shouldShow returns false
     * for the class-name tag.
     */
    public static void showDisableDialog(@NonNull ZMActivity activity) {
        new Bundle();
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        if (!shouldShow(fragmentManager, DisableLiveTranscriptDialog.class.getName(), null)) {
            return;
        }

        DisableLiveTranscriptDialog dlg = new DisableLiveTranscriptDialog();
        dlg.showNow(fragmentManager, DisableLiveTranscriptDialog.class.getName());
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        FragmentActivity activity = getActivity();
        // With no attached activity, a placeholder from createEmptyDialog is returned, because
        // onCreateDialog is declared non-null.
        if (activity == null) {
            return createEmptyDialog();
        }

        ZMAlertDialog dialog = new ZMAlertDialog.Builder(activity)
                .setTitle(R.string.zm_title_host_disable_live_transcription_254512)
                .setPositiveButton(R.string.zm_btn_ok_88102, null)
                .create();
        // Outside touches do not close the notice, and the OK button has no listener attached.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public void dismiss() {
        finishFragment(false);
    }
}
