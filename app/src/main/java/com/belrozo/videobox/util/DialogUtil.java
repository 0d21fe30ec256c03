/*
 * Builds dialogs in two ways: createDialog and createScaledDialog turn a share of the screen into
 * a pixel size for createSizedDialog, which returns a dialog not yet shown that sizes itself when
 * it appears. The message and prompt helpers fill an AlertDialog.Builder and pass it to show,
 * which creates and shows the dialog. Each show helper returns the shown dialog, or null when the
 * activity is null or finishing, so callers must allow for null.
 */
package com.belrozo.videobox.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;

/**
 * Builds the program's plain dialogs: windows sized to a share of the screen (for screens shown as
 * dialogs on tablets) and message and prompt dialogs with one or two buttons.
 */
public class DialogUtil {

    private DialogUtil() {
    }

    /** An empty dialog whose window takes the given share of the screen's width and height. */
    @NonNull
    public static AlertDialog createDialog(@NonNull Context context, float scale) {
        return createScaledDialog(context, scale);
    }

    @NonNull
    public static AlertDialog createScaledDialog(@NonNull Context context, float scale) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Scale is applied to each side separately and then rounded: 0.8 on a 1080 by 2400 screen
        // gives 864 by 1920 pixels.
        return createSizedDialog(context, Math.round(metrics.widthPixels * scale),
                Math.round(metrics.heightPixels * scale));
    }

    /** An empty dialog whose window has the given size in pixels once shown. */
    @NonNull
    public static AlertDialog createSizedDialog(@NonNull Context context, final int width, final int height) {
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        // The size is set in the show listener rather than here, because a dialog's window layout
        // is applied when it shows. The listener runs on every show, so a dialog shown again keeps
        // the size.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface d) {
                Window window = dialog.getWindow();
                // getWindow can return null, and then the dialog keeps its default size.
                if (window != null) {
                    window.setLayout(width, height);
                }
            }
        });
        return dialog;
    }

    @Nullable
    private static AlertDialog show(@Nullable Activity activity, @NonNull AlertDialog.Builder builder) {
        // A finishing activity is skipped so no dialog is shown over a screen that is closing; the
        // caller then gets null, as it does for a null activity.
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        AlertDialog dialog = builder.create();
        dialog.show();
        return dialog;
    }

    @Nullable
    public static AlertDialog showAlert(@Nullable Activity activity, @StringRes int titleId, @StringRes int messageId,
                                        @StringRes int buttonId) {
        // Checked here as well as in show, because the builder needs the activity before show
        // runs.
        if (activity == null) {
            return null;
        }
        // A null listener leaves the button to just close the dialog.
        return show(activity, new AlertDialog.Builder(activity).setTitle(titleId).setMessage(messageId)
                .setPositiveButton(buttonId, null));
    }

    @Nullable
    public static AlertDialog showMessageDialog(@Nullable Activity activity, @Nullable String title,
                                                @Nullable String message, @Nullable String button) {
        return showSimpleMessageDialog(activity, title, message, button);
    }

    @Nullable
    public static AlertDialog showSimpleMessageDialog(@Nullable Activity activity, @Nullable String title,
                                                      @Nullable String message, @Nullable String button) {
        if (activity == null) {
            return null;
        }
        return show(activity, new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
                .setPositiveButton(button, null));
    }

    /**
     * Unlike the String variant, the button label comes from a resource and a click on it runs
     * listener.
     */
    @Nullable
    public static AlertDialog showSimpleMessageDialog(@Nullable Activity activity, @Nullable String title,
                                                      @Nullable String message, @StringRes int buttonId,
                                                      @Nullable DialogInterface.OnClickListener listener) {
        if (activity == null) {
            return null;
        }
        return show(activity, new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
                .setPositiveButton(buttonId, listener));
    }

    /** A prompt whose positive button runs the listener and whose negative button only closes it. */
    @Nullable
    public static AlertDialog showPromptDialog(@Nullable Activity activity, @Nullable String title,
                                               @Nullable String message, @StringRes int positiveId,
                                               @StringRes int negativeId,
                                               @Nullable DialogInterface.OnClickListener positiveListener) {
        // Always cancelable with no negative listener, so back, an outside touch or the negative
        // button closes it without running positiveListener.
        return showDialog(activity, title, message, positiveId, negativeId, true, positiveListener, null);
    }

    @Nullable
    public static AlertDialog showDialog(@Nullable Activity activity, @Nullable String title, @Nullable String message,
                                         @StringRes int positiveId, @StringRes int negativeId, boolean cancelable,
                                         @Nullable DialogInterface.OnClickListener positiveListener,
                                         @Nullable DialogInterface.OnClickListener negativeListener) {
        if (activity == null) {
            return null;
        }
        // With cancelable false, back and outside touches do not close the dialog and only the
        // buttons do; a null listener makes its button just close it.
        return show(activity, new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(positiveId, positiveListener)
                .setNegativeButton(negativeId, negativeListener));
    }
}
