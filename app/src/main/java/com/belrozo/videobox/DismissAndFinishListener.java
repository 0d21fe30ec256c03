/*
 * Dialog button listener that cancels the dialog and then, unless the given share activity is
 * already finishing, finishes it with no transition animation.
 */
package com.belrozo.videobox;

import android.content.DialogInterface;

import androidx.annotation.NonNull;

final class DismissAndFinishListener implements DialogInterface.OnClickListener {
    final MMShareActivity activity;

    DismissAndFinishListener(MMShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(@NonNull DialogInterface dialog, int which) {
        dialog.cancel();
        if (activity.isFinishing()) {
            return;
        }
        activity.finish();
        activity.overridePendingTransition(0, 0);
    }
}
