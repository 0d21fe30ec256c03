/*
 * Runnable that shows the localized transfer success message through showToast on the manager held
 * by the given CallEventListener.
 */
package com.belrozo.videobox.sip.server;

import androidx.annotation.NonNull;

import com.belrozo.videobox.VideoBoxApplication;

import us.zoom.videomeetings.R;

class TransferSuccessTask implements Runnable {

    @NonNull
    final CallEventListener task;

    TransferSuccessTask(@NonNull CallEventListener task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.manager.showToast(VideoBoxApplication.getNonNullInstance().getString(R.string.zm_sip_transfer_success_31432));
    }
}
