package com.belrozo.videobox.conference.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.confapp.ConfMgr;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.videomeetings.R;

/**
 * Asks the user to accept or decline the role the host changes them to in a webinar; the answer goes to the core.
 */
public class WebinarRoleChangeDialog extends ZMDialogFragment {

    private static final String TAG = WebinarRoleChangeDialog.class.getName();

    public static void show(@NonNull FragmentManager fm) {
        if (!ZMDialogFragment.shouldShow(fm, TAG, null)) {
            return;
        }
        WebinarRoleChangeDialog dialog = new WebinarRoleChangeDialog();
        dialog.setCancelable(false);
        dialog.show(fm, TAG);
    }

    /** Closes the dialog once the core has settled the role change. */
    public static void dismiss(@Nullable FragmentManager fm) {
        ZMDialogFragment.dismiss(fm, TAG);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return new ZMAlertDialog.Builder(requireActivity())
                .setMessage(R.string.zm_msg_webinar_role_change_dlg2)
                .setNegativeButton(R.string.zm_btn_decline_dlg2,
                        (dialog, which) -> ConfMgr.getInstance().confirmChangeWebinarRole(false))
                .setPositiveButton(R.string.zm_btn_accept_dlg2,
                        (dialog, which) -> ConfMgr.getInstance().confirmChangeWebinarRole(true))
                .create();
    }
}
