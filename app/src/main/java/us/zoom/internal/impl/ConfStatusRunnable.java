/*
 * Carries one conference-status callback, an event code and its parameter, onto the main thread.
 * There run hands it to dispatchConfStatus on the owning listener's controller.
 */
package us.zoom.internal.impl;

class ConfStatusRunnable implements Runnable {

    final int event;
    final long lParam;
    final ConfUIListener listener;

    ConfStatusRunnable(ConfUIListener confUIListener, int event, long lParam) {
        this.listener = confUIListener;
        this.event = event;
        this.lParam = lParam;
    }

    @Override
    public void run() {
        this.listener.controller.dispatchConfStatus(this.event, this.lParam);
    }
}
