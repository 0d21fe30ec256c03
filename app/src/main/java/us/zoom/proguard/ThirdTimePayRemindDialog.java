/*
 * Shows an alert with a title, a message and an OK button, keyed by the class name as its fragment
 * tag; show adds nothing when ZMDialogFragment.shouldShow returns false, and dismiss closes the
 * dialog found under that same tag.
 */
package us.zoom.proguard;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.videomeetings.R;

/**
 * Reminds the host that this is the third free meeting past the time limit and that it should be paid for.
 */
public class ThirdTimePayRemindDialog extends ZMDialogFragment {

    /**
     * Both show and dismiss look the fragment up by this tag, so they act on the same dialog.
     */
    private static final String TAG = ThirdTimePayRemindDialog.class.getName();

    public static void show(@NonNull FragmentManager fm) {
        if (!ZMDialogFragment.shouldShow(fm, TAG, null)) {
            return;
        }
        new ThirdTimePayRemindDialog().show(fm, TAG);
    }

    public static void dismiss(@NonNull FragmentManager fm) {
        ZMDialogFragment.dismiss(fm, TAG);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The OK button gets no listener of its own, and savedInstanceState is not read.
        return new ZMAlertDialog.Builder(requireActivity())
                .setTitle(R.string.zm_title_third_time_pay_remind_dlg2)
                .setMessage(R.string.zm_msg_third_time_pay_remind_dlg2)
                .setPositiveButton(R.string.zm_btn_ok, null)
                .create();
    }
}
