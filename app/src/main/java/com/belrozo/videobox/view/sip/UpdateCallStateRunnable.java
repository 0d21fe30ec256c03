/*
 * Posted a second after a call ends while other calls remain, it redraws the activity's call view.
 */
package com.belrozo.videobox.view.sip;

class UpdateCallStateRunnable implements Runnable {

    final CallEventListener listener;

    UpdateCallStateRunnable(CallEventListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        this.listener.activity.refreshCallView();
    }
}
