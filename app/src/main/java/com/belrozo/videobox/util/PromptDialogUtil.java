/*
 * Shows alert and prompt dialogs built with the toolkit's ZMAlertDialog.Builder. Every public
 * method hands its builder to the private show, which returns null without showing anything when
 * the activity is null or finishing; otherwise it returns the dialog already shown, so the caller
 * can dismiss it. The public methods differ only in which of title, message and buttons they set,
 * and several simply call another.
 */
package com.belrozo.videobox.util;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import us.zoom.androidlib.widget.ZMAlertDialog;

/**
 * Shows the older screens' alerts and prompts in the toolkit's alert dialog.
 */
public class PromptDialogUtil {
    private PromptDialogUtil() {
    }

    @Nullable
    private static ZMAlertDialog show(@Nullable Activity activity, @NonNull ZMAlertDialog.Builder builder) {
        // A finishing activity is skipped so that no dialog is opened on a window that is closing.
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        ZMAlertDialog dialog = builder.create();
        dialog.show();
        return dialog;
    }

    @Nullable
    public static ZMAlertDialog showAlertDialog(@Nullable Activity activity, @StringRes int titleId,
                                               @StringRes int messageId, @StringRes int buttonId) {
        // Checked before the builder is made, because the builder needs the activity.
        if (activity == null) {
            return null;
        }
        // The single button is given no listener.
        return show(activity, new ZMAlertDialog.Builder(activity).setTitle(titleId).setMessage(messageId)
                .setPositiveButton(buttonId, null));
    }

    @Nullable
    public static ZMAlertDialog showTitleMessageDialog(@Nullable Activity activity, @StringRes int titleId,
                                                       @StringRes int messageId, @StringRes int buttonId) {
        // Does the same as showAlertDialog.
        return showAlertDialog(activity, titleId, messageId, buttonId);
    }

    @Nullable
    public static ZMAlertDialog showMessageDialog(@Nullable Activity activity, @StringRes int messageId,
                                                  @StringRes int buttonId) {
        if (activity == null) {
            return null;
        }
        // Message and one button only, with no title.
        return show(activity, new ZMAlertDialog.Builder(activity).setMessage(messageId)
                .setPositiveButton(buttonId, null));
    }

    @Nullable
    public static ZMAlertDialog showMessage(@Nullable Activity activity, @StringRes int messageId,
                                            @StringRes int buttonId) {
        // Does the same as showMessageDialog.
        return showMessageDialog(activity, messageId, buttonId);
    }

    /** A titled message whose one button runs the listener. */
    @Nullable
    public static ZMAlertDialog showDialog(@Nullable Activity activity, @Nullable String title,
                                           @Nullable String message, @StringRes int buttonId,
                                           @Nullable DialogInterface.OnClickListener listener) {
        if (activity == null) {
            return null;
        }
        return show(activity, new ZMAlertDialog.Builder(activity).setTitle(title).setMessage(message)
                .setPositiveButton(buttonId, listener));
    }

    /**
     * Two buttons, each with its own listener; either listener may be null.
     */
    @Nullable
    public static ZMAlertDialog showPromptDialog(@Nullable Activity activity, @Nullable String title,
                                                 @Nullable String message, @StringRes int positiveId,
                                                 @StringRes int negativeId,
                                                 @Nullable DialogInterface.OnClickListener positiveListener,
                                                 @Nullable DialogInterface.OnClickListener negativeListener) {
        if (activity == null) {
            return null;
        }
        return show(activity, new ZMAlertDialog.Builder(activity).setTitle(title).setMessage(message)
                .setPositiveButton(positiveId, positiveListener)
                .setNegativeButton(negativeId, negativeListener));
    }
}
