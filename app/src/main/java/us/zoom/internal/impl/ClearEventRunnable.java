/*
 * Runnable posted to the main thread that drops the direct-share helper's registered event
 * callback.
 */
package us.zoom.internal.impl;

class ClearEventRunnable implements Runnable {

    final ConfStatusChangeListener listener;
    ClearEventRunnable(ConfStatusChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.helper.clearEvent();
    }

}
