/*
 * Hosts the password edit fragment as a dialog window: show creates and commits a new instance
 * only when ZMDialogFragment.shouldShow permits the tag, and the two lifecycle overrides build the
 * window and fit the fragment's view into it.
 */
package us.zoom.proguard;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.fragment.PasswordEditFragment;
import com.belrozo.videobox.util.DialogUtil;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.videomeetings.R;

public class PasswordEditDialog extends PasswordEditFragment {
    public static final String TAG = "PasswordEditDialogFragment";

    public static void show(@Nullable FragmentManager fragmentManager) {
        PasswordEditDialog passwordEditDialog;
        if (ZMDialogFragment.shouldShow(fragmentManager, TAG, null)) {
            passwordEditDialog = new PasswordEditDialog();
            // Committed synchronously, so the dialog is in the manager as soon as show returns.
            passwordEditDialog.showNow(fragmentManager, TAG);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle bundle) {
        return DialogUtil.createDialog(requireContext(), 0.7f);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle bundle) {
        Dialog dialog;
        super.onViewCreated(view, bundle);

        // The bottom padding is read from the application-wide resources, not the fragment's
        // context, and is applied after the superclass has set up the view.
        view.setPadding(0, 0, 0, VideoBoxApplication.getNonNullInstance().getResources().getDimensionPixelSize(R.dimen.zm_padding_small_size));
        dialog = getDialog();
        if ((dialog instanceof AlertDialog) && getShowsDialog()) {
            ((AlertDialog) dialog).setView(view);
        }
    }
}
