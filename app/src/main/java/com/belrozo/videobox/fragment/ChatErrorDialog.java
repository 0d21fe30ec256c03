package com.belrozo.videobox.fragment;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

/**
 * The message dialog under the name the chat and meeting screens use for their errors.
 */
public class ChatErrorDialog extends MessageDialogFragment {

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
}
