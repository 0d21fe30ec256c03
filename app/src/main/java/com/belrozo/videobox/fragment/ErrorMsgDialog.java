/*
 * Stores the message and code in the arguments and builds the alert from them in onCreateDialog,
 * so a recreated dialog shows the same text.
 */
package com.belrozo.videobox.fragment;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.videomeetings.R;

/**
 * An error message with an OK button. An error code of 0 or more is shown under the message; -1
 * means the error has none.
 */
public class ErrorMsgDialog extends ZMDialogFragment {

    private static final String ARG_MESSAGE = "message";
    private static final String ARG_CODE = "code";

    @NonNull
    public static ErrorMsgDialog newInstance(@Nullable String message) {
        // -1 marks the one-argument form as having no code.
        return newInstance(message, -1);
    }

    @NonNull
    public static ErrorMsgDialog newInstance(@Nullable String message, int code) {
        Bundle args = new Bundle();
        args.putString(ARG_MESSAGE, message);
        args.putInt(ARG_CODE, code);
        ErrorMsgDialog dialog = new ErrorMsgDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Bundle args = getArguments();
        String message = args == null ? null : args.getString(ARG_MESSAGE);
        int code = args == null ? -1 : args.getInt(ARG_CODE, -1);
        // Example: message "Failed" with code 3 is formatted through zm_msg_error_with_code with
        // "Failed" and 3, and a null message becomes "" there; a code of -1 shows the message
        // unchanged, even when it is null.
        if (code >= 0) {
            message = getString(R.string.zm_msg_error_with_code, message == null ? "" : message, code);
        }
        return new ZMAlertDialog.Builder(requireActivity())
                .setMessage(message)
                .setPositiveButton(R.string.zm_btn_ok, null)
                .create();
    }
}
