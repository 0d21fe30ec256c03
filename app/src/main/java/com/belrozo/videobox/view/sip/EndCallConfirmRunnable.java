/*
 * Posted task that starts monitoring with the monitor id, type and action held by its
 * EndCallConfirmListener.
 */
package com.belrozo.videobox.view.sip;

import com.belrozo.videobox.sip.monitor.CmmSIPLineManager;

class EndCallConfirmRunnable implements Runnable {
    final EndCallConfirmListener listener;

    EndCallConfirmRunnable(EndCallConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        CmmSIPLineManager.getInstance().startMonitor(listener.monitorId, listener.monitorType, listener.monitorAction);
    }
}
