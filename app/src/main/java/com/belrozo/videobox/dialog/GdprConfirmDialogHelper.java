package com.belrozo.videobox.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.videomeetings.R;

/**
 * The meeting's privacy (GDPR) notice with links to the terms of service and the privacy policy.
 * Type 2 is the first notice; type 3 asks again after a decline. The button pressed goes back to
 * the activity as performDialogAction(dialogId, button, args), and args carry the two links as
 * "args_terms_url" and "args_privacy_url" so the activity can open the next step.
 */
public class GdprConfirmDialogHelper extends ZMDialogFragment {
    private static final String ARG_DIALOG_ID = "args_dialog_id";
    private static final String ARG_TYPE = "args_type";
    private static final String ARG_TERMS_URL = "args_terms_url";
    private static final String ARG_PRIVACY_URL = "args_privacy_url";
    private static final int TYPE_DECLINE_CONFIRM = 3;

    public GdprConfirmDialogHelper() {
        setCancelable(false);
    }

    /** Replaces a notice already on screen, so only the newest one is shown. */
    public static void show(@NonNull ZMActivity activity, int dialogId, int type,
                            @Nullable String termsUrl, @Nullable String privacyUrl) {
        FragmentManager fm = activity.getSupportFragmentManager();
        GdprConfirmDialogHelper shown = find(fm);
        if (shown != null) {
            shown.dismiss();
        }
        Bundle args = new Bundle();
        args.putInt(ARG_DIALOG_ID, dialogId);
        args.putInt(ARG_TYPE, type);
        args.putString(ARG_TERMS_URL, termsUrl);
        args.putString(ARG_PRIVACY_URL, privacyUrl);
        GdprConfirmDialogHelper dialog = new GdprConfirmDialogHelper();
        dialog.setArguments(args);
        dialog.show(fm, GdprConfirmDialogHelper.class.getName());
    }

    @Nullable
    public static GdprConfirmDialogHelper find(@Nullable FragmentManager fm) {
        if (fm == null) {
            return null;
        }
        return (GdprConfirmDialogHelper) fm.findFragmentByTag(GdprConfirmDialogHelper.class.getName());
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Bundle args = getArguments() != null ? getArguments() : new Bundle();
        DialogInterface.OnClickListener onChoice = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                FragmentActivity activity = getActivity();
                if (activity instanceof DialogActionCallback) {
                    ((DialogActionCallback) activity).performDialogAction(args.getInt(ARG_DIALOG_ID), which, args);
                }
            }
        };
        boolean declineConfirm = args.getInt(ARG_TYPE) == TYPE_DECLINE_CONFIRM;
        String message = getString(declineConfirm ? R.string.zm_msg_gdpr_decline_confirm : R.string.zm_msg_gdpr_notice,
                args.getString(ARG_TERMS_URL), args.getString(ARG_PRIVACY_URL));
        return new ZMAlertDialog.Builder(requireActivity())
                .setCancelable(false)
                .setTitle(declineConfirm ? R.string.zm_title_gdpr_decline_confirm : R.string.zm_title_gdpr_notice)
                .setMessage(Html.fromHtml(message))
                .setMovementMethod(true)
                .setPositiveButton(R.string.zm_btn_accept, onChoice)
                .setNegativeButton(R.string.zm_btn_decline, onChoice)
                .create();
    }
}
