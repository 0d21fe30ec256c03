/*
 * Shows a confirmation dialog with two buttons that the user cannot cancel; button clicks go to a
 * ButtonClickListener. showCustomDialog puts the title, message and button texts into the fragment
 * arguments under the keys "title", "msg", "posText" and "negText", and onCreateDialog reads them
 * back. The instance is shown under the class name as its tag, which lets dismissDialog find and
 * close it. The listener lives only in an instance field, so a fragment that the framework
 * re-creates has a null listener, and the null checks make its buttons call nothing.
 */
package com.belrozo.videobox.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.videomeetings.R;

/**
 * 自定义confirm窗口
 */
public class ConfirmDialog extends ZMDialogFragment {

    /**
     * Not saved in the arguments, so it is null after the fragment is re-created from saved state.
     */
    private ButtonClickListener listener;

    /**
     * Uses the localized "continue" and "cancel" strings as the positive and negative button
     * texts.
     */
    public static void showTwoButtonDialog(@NonNull Context context, String title, String msg, @NonNull ButtonClickListener listener) {
        String cancelBtnTxt = context.getString(R.string.zm_btn_cancel);
        showCustomDialog(context, title, msg, context.getString(R.string.zm_btn_continue), cancelBtnTxt, listener);
    }

    public static void showCustomDialog(@NonNull Context context, String title, String msg, String posBtnTxt, String negBtnTxt, @NonNull ButtonClickListener listener) {
        // Only a ZMActivity supplies a FragmentManager here; for any other Context the method
        // returns without showing anything or calling the listener.
        FragmentManager fm = null;
        if (context instanceof ZMActivity) {
            fm = ((ZMActivity) context).getSupportFragmentManager();
        }

        if (fm == null) {
            return;
        }

        ConfirmDialog dialog = new ConfirmDialog();
        dialog.setOnButtonClickListener(listener);

        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("msg", msg);
        bundle.putString("posText", posBtnTxt);
        bundle.putString("negText", negBtnTxt);
        dialog.setArguments(bundle);
        // show commits the transaction asynchronously, so findFragmentByTag may not see the dialog
        // until that commit runs. The tag is the class name that dismissDialog looks up.
        dialog.show(fm, ConfirmDialog.class.getName());
    }

    public static void dismissDialog(@Nullable FragmentManager fragmentManager) {
        if (fragmentManager == null) {
            return;
        }
        // The cast assumes that any fragment under this tag is a ConfirmDialog, which holds
        // because only showCustomDialog uses the tag here.
        ConfirmDialog sMgrCallin = (ConfirmDialog) fragmentManager.findFragmentByTag(ConfirmDialog.class.getName());
        if (sMgrCallin != null) {
            sMgrCallin.dismiss();
        }
    }

    public ConfirmDialog() {
        // Set in the constructor, so it also applies when the framework re-creates the fragment
        // through this no-argument constructor.
        setCancelable(false);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String title = null;
        String msg = null;
        String posText = null;
        String negText = null;

        Bundle bundle = getArguments();
        if (bundle != null) {
            title = bundle.getString("title");
            msg = bundle.getString("msg");
            posText = bundle.getString("posText");
            negText = bundle.getString("negText");
        }

        // An empty positive text replaces both texts. For example, posText "" with negText "No"
        // gives buttons "Continue" and "Cancel", and the supplied negative text is dropped.
        if (TextUtils.isEmpty(posText)) {
            posText = requireActivity().getString(R.string.zm_btn_continue);
            negText = requireActivity().getString(R.string.zm_btn_cancel);
        }

        FragmentActivity activity = getActivity();

        final ZMAlertDialog dlg = new ZMAlertDialog.Builder(activity)
                .setCancelable(false)
                .setTitle(title)
                .setMessage(msg)
                .setNegativeButton(negText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Both handlers check for null, so a re-created instance with no listener
                        // does not throw on click.
                        if (listener != null) {
                            listener.onCancel();
                        }
                    }
                })
                .setPositiveButton(posText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onConfirm();
                        }
                    }
                })
                .create();
        return dlg;
    }

    public void setOnButtonClickListener(ButtonClickListener listener) {
        this.listener = listener;
    }

    public interface ButtonClickListener {
        void onConfirm();

        void onCancel();
    }

    /**
     * Adapter with an empty onCancel, so a subclass only needs to implement onConfirm when
     * cancelling needs no action.
     */
    public static abstract class SIPDialogCallback implements ConfirmDialog.ButtonClickListener {

        @Override
        public void onCancel() {
        }
    }
}
