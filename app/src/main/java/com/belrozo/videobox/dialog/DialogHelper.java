/*
 * Wraps DialogUtil.showPromptDialog with fixed Continue and Cancel labels and turns the one click
 * listener it passes into an OnConfirmListener call.
 */
package com.belrozo.videobox.dialog;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.util.DialogUtil;

import us.zoom.videomeetings.R;

/**
 * Confirmation prompts: Continue runs the listener, Cancel only closes the prompt.
 */
public class DialogHelper {

    /** Told when the user confirms. */
    public interface OnConfirmListener {
        void onConfirm();
    }

    /**
     * Activity, title and message go to DialogUtil unchanged, nulls included. Only the listener
     * must be non-null, because the click handler calls it without a check.
     */
    public static void showConfirmDialog(@Nullable Activity activity, @Nullable String title,
                                         @Nullable String message, @NonNull final OnConfirmListener listener) {
        DialogUtil.showPromptDialog(activity, title, message, R.string.zm_btn_continue, R.string.zm_btn_cancel,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onConfirm();
                    }
                });
    }
}
