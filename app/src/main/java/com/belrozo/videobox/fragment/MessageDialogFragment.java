/*
 * Shows a message dialog built from arguments. Every factory goes through fill, which stores the
 * text, a string resource id, a title and the close-on-dismiss flag. onCreateDialog builds the
 * ZMAlertDialog from those arguments, so a recreated fragment shows the same dialog. onDismiss
 * finishes the hosting activity when the flag is set. fill is generic and protected, so subclasses
 * can reuse it and get their own type back.
 */
package com.belrozo.videobox.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.videomeetings.R;

/**
 * A message with an OK button; optionally it closes its screen when dismissed.
 */
public class MessageDialogFragment extends ZMDialogFragment {
    protected static final String ARG_MESSAGE = "message";
    protected static final String ARG_MESSAGE_ID = "messageId";
    protected static final String ARG_TITLE = "title";
    protected static final String ARG_FINISH_ON_DISMISS = "finishActivityOnDismiss";
    protected static final String ARG_POSITIVE_BUTTON_ID = "positiveButtonId";

    public MessageDialogFragment() {
        // Because of this, back or an outside touch can dismiss the dialog, and that runs
        // onDismiss like the OK button does.
        setCancelable(true);
    }

    @NonNull
    public static MessageDialogFragment newInstance(@Nullable String message) {
        return fill(new MessageDialogFragment(), message, 0, null, false);
    }

    @NonNull
    public static MessageDialogFragment newInstance(@Nullable String message, @Nullable String title) {
        return fill(new MessageDialogFragment(), message, 0, title, false);
    }

    @NonNull
    public static MessageDialogFragment newInstanceWithTitle(@Nullable String message, @Nullable String title) {
        // Same as newInstance(message, title).
        return newInstance(message, title);
    }

    @NonNull
    public static MessageDialogFragment newInstance(@Nullable String message, boolean finishActivityOnDismiss) {
        return fill(new MessageDialogFragment(), message, 0, null, finishActivityOnDismiss);
    }

    @NonNull
    public static MessageDialogFragment newInstance(@StringRes int messageId) {
        return fill(new MessageDialogFragment(), null, messageId, null, false);
    }

    @NonNull
    public static MessageDialogFragment newInstance(@StringRes int messageId, boolean finishActivityOnDismiss) {
        return fill(new MessageDialogFragment(), null, messageId, null, finishActivityOnDismiss);
    }

    /** The text of the button that closes the message; OK unless set. */
    @NonNull
    public MessageDialogFragment setPositiveButton(@StringRes int textId) {
        // fill replaces the whole Bundle. Call this after a factory, or the button id set here is
        // lost.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        args.putInt(ARG_POSITIVE_BUTTON_ID, textId);
        setArguments(args);
        return this;
    }

    /**
     * Always starts from a new Bundle, so arguments set on the dialog before are dropped.
     */
    @NonNull
    protected static <T extends MessageDialogFragment> T fill(@NonNull T dialog, @Nullable String message,
                                                              @StringRes int messageId, @Nullable String title,
                                                              boolean finishActivityOnDismiss) {
        Bundle args = new Bundle();
        args.putString(ARG_MESSAGE, message);
        // An id of 0 means no resource, and onCreateDialog then uses the plain message. For
        // example, newInstance("Saved") stores 0 and shows "Saved".
        args.putInt(ARG_MESSAGE_ID, messageId);
        args.putString(ARG_TITLE, title);
        args.putBoolean(ARG_FINISH_ON_DISMISS, finishActivityOnDismiss);
        dialog.setArguments(args);
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Bundle args = requireArguments();
        String message = args.getString(ARG_MESSAGE);
        int messageId = args.getInt(ARG_MESSAGE_ID);
        // A non-zero id wins over the text. When no button id was stored, getInt falls back to
        // zm_btn_ok.
        ZMAlertDialog.Builder builder = new ZMAlertDialog.Builder(requireActivity())
                .setMessage(messageId != 0 ? getString(messageId) : message)
                .setPositiveButton(args.getInt(ARG_POSITIVE_BUTTON_ID, R.string.zm_btn_ok), null);
        String title = args.getString(ARG_TITLE);
        // A null title leaves the dialog without a title.
        if (title != null) {
            builder.setTitle(title);
        }
        return builder.create();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // The activity is finished only when the arguments say so and the fragment is still
        // attached. Missing arguments count as false.
        super.onDismiss(dialog);
        Bundle args = getArguments();
        Activity activity = getActivity();
        if (args != null && args.getBoolean(ARG_FINISH_ON_DISMISS) && activity != null) {
            activity.finish();
        }
    }
}
