/*
 * show first removes any instance already under the class-name tag, then adds a new one whose
 * arguments carry the request code, type, title and message, so the latest call wins. Both buttons
 * share one listener. It forwards the pressed button and the whole arguments bundle to the host
 * activity when that activity implements DialogActionCallback. Otherwise a tap only closes the
 * notice. Neither the fragment nor the alert can be cancelled, so the user has to accept or
 * decline.
 */
package com.belrozo.videobox.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.videomeetings.R;

/**
 * The privacy (GDPR) notice the core asks the user to accept. The choice goes back to the
 * activity that showed it, as performDialogAction(requestCode, button, args).
 */
public class ZmPrivacyDialogs extends ZMDialogFragment {
    private static final String ARG_REQUEST_CODE = "requestCode";
    /**
     * Not read here; the receiver finds it in the bundle passed back to it.
     */
    private static final String ARG_TYPE = "type";
    private static final String ARG_MESSAGE = "message";
    private static final String ARG_TITLE = "title";

    public ZmPrivacyDialogs() {
        setCancelable(false);
    }

    /** The activity must implement DialogActionCallback to hear the choice. */
    public static void show(@NonNull ZMActivity activity, int requestCode, int type,
                            @Nullable String message, @Nullable String title) {
        FragmentManager fm = activity.getSupportFragmentManager();
        // Replaces rather than stacks: an open notice is dismissed before the new one is added.
        dismiss(fm);
        Bundle args = new Bundle();
        args.putInt(ARG_REQUEST_CODE, requestCode);
        args.putInt(ARG_TYPE, type);
        args.putString(ARG_MESSAGE, message);
        args.putString(ARG_TITLE, title);
        ZmPrivacyDialogs dialog = new ZmPrivacyDialogs();
        dialog.setArguments(args);
        dialog.show(fm, ZmPrivacyDialogs.class.getName());
    }

    public static void dismiss(@Nullable FragmentManager fm) {
        if (fm == null) {
            return;
        }
        // The tag is the class name, so a fragment found under it is one of these notices.
        ZmPrivacyDialogs dialog = (ZmPrivacyDialogs) fm.findFragmentByTag(ZmPrivacyDialogs.class.getName());
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // With no arguments an empty bundle is used, so the title and message read as null and the
        // request code as 0.
        final Bundle args = getArguments() != null ? getArguments() : new Bundle();
        DialogInterface.OnClickListener onChoice = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Read at tap time, so the activity in place after any recreation receives the
                // choice.
                FragmentActivity activity = getActivity();
                if (activity instanceof DialogActionCallback) {
                    ((DialogActionCallback) activity).performDialogAction(args.getInt(ARG_REQUEST_CODE), which, args);
                }
            }
        };
        return new ZMAlertDialog.Builder(requireActivity())
                .setCancelable(false)
                .setTitle(args.getString(ARG_TITLE))
                .setMessage(args.getString(ARG_MESSAGE))
                .setPositiveButton(R.string.zm_btn_accept, onChoice)
                .setNegativeButton(R.string.zm_btn_decline, onChoice)
                .create();
    }
}
