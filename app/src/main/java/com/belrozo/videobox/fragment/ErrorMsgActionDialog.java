/*
 * Shows a two-button error dialog whose title, message and button labels travel in the fragment's
 * argument Bundle, and reports which button was pressed to a listener the caller supplies. show
 * builds the fragment through newInstance, attaches the listener and adds the fragment with its
 * class name as tag. getErrorMsgActionDialog and hide find it again by that same tag.
 * onCreateDialog reads the arguments back and uses default Cancel and OK labels when a label is
 * null or empty.
 */
package com.belrozo.videobox.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.util.StringUtil;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.videomeetings.R;

public class ErrorMsgActionDialog extends ZMDialogFragment {


    /**
     * Callbacks for the two buttons: onCancel for the negative button, onAction for the positive
     * one.
     */
    public interface ActionListener {
        void onCancel();

        void onAction();
    }

    /**
     * Kept only in this field, not in the arguments, so a dialog the system recreates from saved
     * state has no listener and the click handlers then do nothing.
     */
    private ActionListener mActionListener;

    public void setActionListener(ActionListener actionListener) {
        mActionListener = actionListener;
    }

    @NonNull
    public static ErrorMsgActionDialog newInstance(String title, String msg, String cancelBtnText, String okBtnText) {
        // These keys must match the ones read in onCreateDialog; null values are stored as they
        // are and handled there.
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("msg", msg);
        args.putString("negativeBtnText", cancelBtnText);
        args.putString("positiveBtnText", okBtnText);
        ErrorMsgActionDialog fragment = new ErrorMsgActionDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    public static ErrorMsgActionDialog getErrorMsgActionDialog(@Nullable FragmentActivity activity) {
        if (activity == null) {
            return null;
        }
        // Uses the same tag as show, so it finds only a dialog added through show, and it returns
        // null when none is attached.
        return (ErrorMsgActionDialog)activity.getSupportFragmentManager().findFragmentByTag(ErrorMsgActionDialog.class.getName());
    }

    @Nullable
    public static ErrorMsgActionDialog show(@Nullable ZMActivity zmActivity, String title, String msg, String cancelBtnText, String okBtnText, ActionListener actionListener) {
        if (zmActivity == null) {
            return null;
        }

        ErrorMsgActionDialog mDialog = newInstance(title, msg, cancelBtnText, okBtnText);
        mDialog.setActionListener(actionListener);
        mDialog.show(zmActivity.getSupportFragmentManager(), ErrorMsgActionDialog.class.getName());
        return mDialog;
    }

    /**
     * Does nothing when no activity is given or when no dialog with the tag is present.
     */
    public static void hide(@Nullable ZMActivity zmActivity) {
        if (zmActivity == null) {
            return;
        }
        ErrorMsgActionDialog dialog = getErrorMsgActionDialog(zmActivity);
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String title = null;
        String msg = null;
        String negativeBtnText = null;
        String positiveBtnText = null;
        // Arguments can be absent if the fragment was not made by newInstance; all four strings
        // then stay null and the defaults below apply.
        Bundle bundle = getArguments();
        if (bundle != null) {
            title = bundle.getString("title");
            msg = bundle.getString("msg");
            negativeBtnText = bundle.getString("negativeBtnText");
            positiveBtnText = bundle.getString("positiveBtnText");
        }
        // A null or empty label, for example cancelBtnText of "", is replaced by the zm_btn_cancel
        // string; the positive label falls back to zm_btn_ok the same way.
        ZMAlertDialog.Builder builder = new ZMAlertDialog.Builder(getActivity())
                .setNegativeButton(StringUtil.isEmptyOrNull(negativeBtnText) ? getString(R.string.zm_btn_cancel) : negativeBtnText, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        if (mActionListener != null) {
                            mActionListener.onCancel();
                        }
                    }
                })
                .setPositiveButton(StringUtil.isEmptyOrNull(positiveBtnText) ? getString(R.string.zm_btn_ok) : positiveBtnText, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        if (mActionListener != null) {
                            mActionListener.onAction();
                        }
                    }
                });
        // Title and message are set only when non-empty, so the dialog leaves those parts out
        // instead of showing blank text.
        if (!StringUtil.isEmptyOrNull(title)) {
            builder.setTitle(title);
        }
        if (!StringUtil.isEmptyOrNull(msg)) {
            builder.setMessage(msg);
        }
        return builder.create();
    }

    /**
     * Dismissal itself is not reported to the listener; only the two button clicks are.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }
}
