/*
 * Shows a rate prompt as a dialog fragment. The static show adds it under a fixed tag.
 * onCreateDialog builds an alert with a Rate button and a Later button. Rate sends a view intent
 * for the store's market URI of this app's package.
 */
package com.belrozo.videobox.fragment;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import us.zoom.videomeetings.R;

/**
 * Asks the user to rate the app; "Rate" opens the app's page in the store.
 */
public class RateDialogHelper extends DialogFragment {
    private static final String TAG = RateDialogHelper.class.getName();

    public static void show(@Nullable FragmentManager fm) {
        // The call is skipped when there is no manager or its state is already saved, since
        // showing a dialog then would fail on commit. It is also skipped when a dialog under TAG
        // is already attached, so repeated calls never stack two prompts.
        if (fm == null || fm.isStateSaved() || fm.findFragmentByTag(TAG) != null) {
            return;
        }
        new RateDialogHelper().show(fm, TAG);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The Later button has a null listener, so it only dismisses the dialog.
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.zm_title_rate_app)
                .setMessage(R.string.zm_msg_rate_app)
                .setPositiveButton(R.string.zm_btn_rate_app, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openStorePage();
                    }
                })
                .setNegativeButton(R.string.zm_btn_rate_later, null)
                .create();
    }

    private void openStorePage() {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + requireContext().getPackageName()));
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No store on this device: nothing to open.
        }
    }
}
