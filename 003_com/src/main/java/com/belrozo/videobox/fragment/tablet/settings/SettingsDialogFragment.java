/*
 * Shows the settings screen as a dialog and records which request code opened it. The static entry
 * point builds the fragment, stores the code in its arguments under "route_request_code", and
 * shows it under a fixed tag. onCreateDialog then supplies the dialog window, and onViewCreated
 * moves the fragment's inflated view into that window when it is an AlertDialog.
 */
package com.belrozo.videobox.fragment.tablet.settings;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.fragment.BaseSettingsFragment;
import com.belrozo.videobox.util.DialogUtil;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.videomeetings.R;

public class SettingsDialogFragment extends BaseSettingsFragment {
    // Tagged with the base fragment's class name.
    public static final String FRAGMENT_TAG = BaseSettingsFragment.class.getName();

    public static void showWithRequestCode(@Nullable FragmentManager fragmentManager, int i) {
        // Nothing is shown when ZMDialogFragment.shouldShow returns false for this tag.
        if (ZMDialogFragment.shouldShow(fragmentManager, FRAGMENT_TAG, null)) {
            SettingsDialogFragment settingsDialogFragment = new SettingsDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("route_request_code", i);
            settingsDialogFragment.setArguments(bundle);
            // showNow commits the transaction at once, so the fragment is added before this method
            // returns.
            settingsDialogFragment.showNow(fragmentManager, FRAGMENT_TAG);
        }
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(@Nullable Bundle bundle) {
        return DialogUtil.createDialog(requireContext(), 0.7f);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);
        int dimensionPixelSize = VideoBoxApplication.getNonNullInstance().getResources().getDimensionPixelSize(R.dimen.zm_padding_small_size);
        view.setPadding(0, 0, 0, dimensionPixelSize);
        Dialog dialog = getDialog();
        // When the fragment is shown embedded rather than as a dialog, getShowsDialog is false and
        // the view stays in the fragment's own container.
        if ((dialog instanceof AlertDialog) && getShowsDialog()) {
            ((AlertDialog) dialog).setView(view);
        }
    }
}
