/*
 * Posted task that starts monitoring with the monitor id, type and action held by its
 * InMeetingCallback.
 */
package com.belrozo.videobox.view.sip;

import com.belrozo.videobox.sip.monitor.CmmSIPLineManager;

class InMeetingCallbackRunnable implements Runnable {
    final InMeetingCallback callback;

    InMeetingCallbackRunnable(InMeetingCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        CmmSIPLineManager.getInstance().startMonitor(callback.monitorId, callback.monitorType, callback.monitorAction);
    }
}
