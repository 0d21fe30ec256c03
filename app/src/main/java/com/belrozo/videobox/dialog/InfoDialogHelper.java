package com.belrozo.videobox.dialog;

import android.app.Activity;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.FragmentActivity;

import com.belrozo.videobox.fragment.MessageDialogFragment;

/**
 * Shows a plain message (such as an information barrier refusing an action) with an OK button.
 */
public final class InfoDialogHelper {

    private InfoDialogHelper() {
    }

    /** finishActivityOnDismiss closes the activity once the message is dismissed. */
    public static void show(@Nullable Activity activity, @StringRes int messageId, boolean finishActivityOnDismiss) {
        if (!(activity instanceof FragmentActivity) || activity.isFinishing()) {
            return;
        }
        MessageDialogFragment.newInstance(messageId, finishActivityOnDismiss)
                .show(((FragmentActivity) activity).getSupportFragmentManager(), InfoDialogHelper.class.getName());
    }
}
