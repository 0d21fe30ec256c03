/*
 * Runnable that shows the localized transfer failed message through the manager held by the given
 * CallEventListener, calling showToastWithFlag with the flag set to true.
 */
package com.belrozo.videobox.sip.server;

import androidx.annotation.NonNull;

import com.belrozo.videobox.VideoBoxApplication;

import us.zoom.videomeetings.R;

class TransferFailTask implements Runnable {

    @NonNull
    final CallEventListener task;

    TransferFailTask(@NonNull CallEventListener task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.manager.showToastWithFlag(VideoBoxApplication.getNonNullInstance().getString(R.string.zm_sip_transfer_fail_31432), true);
    }
}
