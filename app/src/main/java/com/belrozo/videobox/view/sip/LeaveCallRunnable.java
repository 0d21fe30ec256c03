/*
 * Posted step of LeaveCallClickListener that calls leaveCallById with that listener's activity and
 * call id.
 */
package com.belrozo.videobox.view.sip;

class LeaveCallRunnable implements Runnable {

    final LeaveCallClickListener listener;

    LeaveCallRunnable(LeaveCallClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        this.listener.activity.leaveCallById(this.listener.callId);
    }
}
