/*
 * show keys each dialog by the class name plus the error code and returns early when a fragment
 * with that tag already exists; the ErrorInfo travels as a serializable argument. onCreateDialog
 * and onDismiss each read it back from the arguments. The OK button has no listener of its own,
 * and finishing the host activity happens in onDismiss.
 */
package com.belrozo.videobox.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import java.io.Serializable;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.videomeetings.R;

/**
 * An error with a title, a message and an OK button. One dialog per error code is shown at a
 * time. Unless told otherwise, closing it also closes the activity behind it.
 */
public class ErrorMsgConfirmDialog extends ZMDialogFragment {

    private static final String ARG_ERROR_INFO = "error_info";

    public static class ErrorInfo implements Serializable {
        @Nullable
        private final String title;
        @Nullable
        private final String message;
        private final int code;
        /**
         * Defaults to true; call setFinishActivityOnDismiss(false) before show to keep the
         * activity open.
         */
        private boolean finishActivityOnDismiss = true;

        public ErrorInfo(@Nullable String title, @Nullable String message, int code) {
            this.title = title;
            this.message = message;
            this.code = code;
        }

        public void setFinishActivityOnDismiss(boolean finishActivityOnDismiss) {
            this.finishActivityOnDismiss = finishActivityOnDismiss;
        }
    }

    public static void show(@Nullable ZMActivity activity, @NonNull ErrorInfo errorInfo) {
        if (activity == null) {
            return;
        }
        // Example: code 5 gives the tag of this class's full name followed by 5, so a second show
        // with code 5 is dropped while a different code still opens.
        String tag = ErrorMsgConfirmDialog.class.getName() + errorInfo.code;
        if (activity.getSupportFragmentManager().findFragmentByTag(tag) != null) {
            return;
        }
        Bundle args = new Bundle();
        args.putSerializable(ARG_ERROR_INFO, errorInfo);
        ErrorMsgConfirmDialog dialog = new ErrorMsgConfirmDialog();
        dialog.setArguments(args);
        dialog.show(activity.getSupportFragmentManager(), tag);
    }

    @Nullable
    private ErrorInfo getErrorInfo() {
        Bundle args = getArguments();
        return args == null ? null : (ErrorInfo) args.getSerializable(ARG_ERROR_INFO);
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ErrorInfo info = getErrorInfo();
        // A null positive listener means OK just closes the dialog, which leads on to onDismiss.
        ZMAlertDialog.Builder builder = new ZMAlertDialog.Builder(requireActivity())
                .setPositiveButton(R.string.zm_btn_ok, null);
        // Without an ErrorInfo the dialog shows only the OK button.
        if (info != null) {
            builder.setTitle(info.title).setMessage(info.message);
        }
        return builder.create();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        ErrorInfo info = getErrorInfo();
        FragmentActivity activity = getActivity();
        // Dismissal, by OK or by cancelling, finishes the activity when the flag is set and the
        // fragment is still attached.
        if (info != null && info.finishActivityOnDismiss && activity != null) {
            activity.finish();
        }
    }
}
