/*
 * Shows an OK-only message under its class-name tag when shouldShow allows; OK just closes it.
 */
package com.belrozo.videobox.dialog.conf;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.videomeetings.R;

/**
 * Tells a direct share client that it may not share its screen here.
 */
public class ShareNotAllowedDialog extends ZMDialogFragment {

    private static final String TAG = ShareNotAllowedDialog.class.getName();

    public static void show(@NonNull FragmentManager fm) {
        if (ZMDialogFragment.shouldShow(fm, TAG, null)) {
            // showNow adds the fragment before returning, so it is already in the manager when
            // show ends.
            new ShareNotAllowedDialog().showNow(fm, TAG);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return new ZMAlertDialog.Builder(requireActivity())
                .setMessage(R.string.zm_msg_share_not_allowed_share)
                .setPositiveButton(R.string.zm_btn_ok, null)
                .create();
    }
}
