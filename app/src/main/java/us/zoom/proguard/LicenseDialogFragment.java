/*
 * Shows the license screen as a dialog. showLicenseDialog creates it and shows it synchronously
 * under its tag. onCreateDialog builds the dialog, and onViewCreated pads the view and puts it
 * into that dialog.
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
import com.belrozo.videobox.fragment.LicenseFragment;
import com.belrozo.videobox.util.DialogUtil;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.videomeetings.R;

public class LicenseDialogFragment extends LicenseFragment {
    public static final String TAG = "LicenseDialogFragment";

    public static void showLicenseDialog(@Nullable FragmentManager fragmentManager) {
        // Nothing is shown when ZMDialogFragment.shouldShow rejects this tag for the given
        // manager.
        if (ZMDialogFragment.shouldShow(fragmentManager, "LicenseDialogFragment", null)) {
            new LicenseDialogFragment().showNow(fragmentManager, "LicenseDialogFragment");
        }
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The dialog is built by DialogUtil.createDialog with the factor 0.7F.
        return DialogUtil.createDialog(requireContext(), 0.7F);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // setPadding resets left, top and right padding to 0; only the bottom gets the small
        // padding dimension.
        view.setPadding(0, 0, 0, VideoBoxApplication.getNonNullInstance().getResources().getDimensionPixelSize(R.dimen.zm_padding_small_size));
        Dialog dialog = this.getDialog();
        // Only an AlertDialog shown in dialog mode receives the view; otherwise the view is left
        // as the superclass set it up.
        if (dialog instanceof AlertDialog && this.getShowsDialog()) {
            ((AlertDialog)dialog).setView(view);
        }
    }
}
