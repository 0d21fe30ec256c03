/*
 * Shows a one-button alert whose title is the disable-live-transcription string. show attaches it
 * under its class name when shouldShow allows. onCreateDialog builds the alert, or falls back to
 * createEmptyDialog when the fragment has no activity, and dismiss goes through
 * finishFragment(false).
 */
package us.zoom.proguard;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.videomeetings.R;

public class DisableTranscriptionDialog extends ZMDialogFragment {
    public DisableTranscriptionDialog() {
    }

    public static void show(@NonNull ZMActivity activity) {
        FragmentManager fm = activity.getSupportFragmentManager();
        if (ZMDialogFragment.shouldShow(fm, DisableTranscriptionDialog.class.getName(), null)) {
            DisableTranscriptionDialog dialog = new DisableTranscriptionDialog();
            dialog.showNow(fm, DisableTranscriptionDialog.class.getName());
        }

    }

    @Override
    @NonNull
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        FragmentActivity activity = this.getActivity();
        if (activity == null) {
            return this.createEmptyDialog();
        } else {
            // The OK button is given a null listener, so it has no click handler of its own.
            ZMAlertDialog alertDialog = (new ZMAlertDialog.Builder(activity)).setTitle(R.string.zm_title_host_disable_live_transcription_254512).setPositiveButton(R.string.zm_btn_ok_88102, (DialogInterface.OnClickListener)null).create();
            alertDialog.setCanceledOnTouchOutside(false);
            return alertDialog;
        }
    }

    @Override
    public void dismiss() {
        // Passes false, while the route dialogs in this package pass true.
        this.finishFragment(false);
    }
}
