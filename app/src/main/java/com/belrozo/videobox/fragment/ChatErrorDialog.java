/*
 * Each factory builds a new dialog through MessageDialogFragment.fill, passing either a message
 * string with id 0 or a null string with a resource id. Only the second factory passes a title
 * string. newInstanceWithTitle also stores a title resource id in the arguments, and
 * onCreateDialog applies it after the base class has built the dialog.
 */
package com.belrozo.videobox.fragment;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

/**
 * The message dialog under the name the chat and meeting screens use for their errors.
 */
public class ChatErrorDialog extends MessageDialogFragment {

    private static final String ARG_TITLE_ID = "titleId";

    @NonNull
    public static ChatErrorDialog newInstance(@Nullable String message) {
        return fill(new ChatErrorDialog(), message, 0, null, false);
    }

    @NonNull
    public static ChatErrorDialog newInstance(@Nullable String message, @Nullable String title) {
        return fill(new ChatErrorDialog(), message, 0, title, false);
    }

    @NonNull
    public static ChatErrorDialog newInstance(@StringRes int messageId) {
        return fill(new ChatErrorDialog(), null, messageId, null, false);
    }

    @NonNull
    public static ChatErrorDialog newInstanceWithTitle(@StringRes int messageId, @StringRes int titleId) {
        ChatErrorDialog dialog = fill(new ChatErrorDialog(), null, messageId, null, false);
        // Runs after fill, which must already have set the arguments, or requireArguments throws.
        dialog.requireArguments().putInt(ARG_TITLE_ID, titleId);
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // getInt returns 0 for a missing key, so dialogs from the other factories keep the title
        // the base class set.
        int titleId = requireArguments().getInt(ARG_TITLE_ID);
        if (titleId != 0) {
            dialog.setTitle(titleId);
        }
        return dialog;
    }
}
