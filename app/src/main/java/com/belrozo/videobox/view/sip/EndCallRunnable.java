/*
 * Posted step of EndCallClickListener that ends the call using that listener's activity and call
 * id.
 */
package com.belrozo.videobox.view.sip;

class EndCallRunnable implements Runnable {

    final EndCallClickListener listener;

    EndCallRunnable(EndCallClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        this.listener.activity.endCallById(this.listener.callId);
    }
}
