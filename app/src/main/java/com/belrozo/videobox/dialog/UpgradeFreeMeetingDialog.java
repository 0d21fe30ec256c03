/*
 * Shows a Cancel/Upgrade alert whose message is formatted with the participant limit given to
 * show. Upgrade opens the upgrade URL from the default meeting instance's context. The limit
 * travels in the arguments bundle. The static dismiss lets callers close the alert by its tag.
 */
package com.belrozo.videobox.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.confapp.CmmConfContext;
import com.belrozo.videobox.conference.jni.confinst.ZmDefaultConfInst;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.utils.ZmIntentUtils;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.videomeetings.R;

/**
 * Offers the host to upgrade this free meeting so that up to maxMM participants may stay past the time limit.
 */
public class UpgradeFreeMeetingDialog extends ZMDialogFragment {

    private static final String TAG = UpgradeFreeMeetingDialog.class.getName();
    private static final String ARG_MAX_MM = "maxMM";

    public static void show(@NonNull FragmentManager fm, int maxMM) {
        if (!ZMDialogFragment.shouldShow(fm, TAG, null)) {
            return;
        }
        Bundle args = new Bundle();
        args.putInt(ARG_MAX_MM, maxMM);
        UpgradeFreeMeetingDialog dialog = new UpgradeFreeMeetingDialog();
        dialog.setArguments(args);
        dialog.show(fm, TAG);
    }

    public static void dismiss(@NonNull FragmentManager fm) {
        ZMDialogFragment.dismiss(fm, TAG);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Gives 0 if the key is missing; with maxMM 100, the message resource is formatted with
        // 100.
        int maxMM = requireArguments().getInt(ARG_MAX_MM);
        return new ZMAlertDialog.Builder(requireActivity())
                .setTitle(R.string.zm_title_upgrade_free_meeting_dlg2)
                .setMessage(getString(R.string.zm_msg_upgrade_free_meeting_dlg2, maxMM))
                .setNegativeButton(R.string.zm_btn_cancel, null)
                .setPositiveButton(R.string.zm_btn_upgrade, (dialog, which) -> {
                    // Looked up on tap rather than at creation; with no context nothing is opened
                    // and the alert just closes.
                    CmmConfContext confContext = ZmDefaultConfInst.getDefaultConfInst().getConfContext();
                    if (confContext != null) {
                        ZmIntentUtils.openURL(getActivity(), confContext.getUpgradeUrl());
                    }
                })
                .create();
    }
}
