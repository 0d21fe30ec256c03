package com.belrozo.videobox.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.videomeetings.R;

/**
 * Reminds the host that their account pays for this meeting to run past the free time limit; payforworld says
 * that it also pays for the participants outside the host's account.
 */
public class PayerReminderDialog extends ZMDialogFragment {

    private static final String ARG_PAY_FOR_WORLD = "payforworld";

    @NonNull
    public static PayerReminderDialog newInstance(boolean payforworld) {
        Bundle args = new Bundle();
        args.putBoolean(ARG_PAY_FOR_WORLD, payforworld);
        PayerReminderDialog dialog = new PayerReminderDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        boolean payforworld = requireArguments().getBoolean(ARG_PAY_FOR_WORLD);
        return new ZMAlertDialog.Builder(requireActivity())
                .setTitle(R.string.zm_title_payer_reminder_dlg2)
                .setMessage(payforworld ? R.string.zm_msg_payer_reminder_world_dlg2 : R.string.zm_msg_payer_reminder_dlg2)
                .setPositiveButton(R.string.zm_btn_ok, null)
                .create();
    }
}
