/*
 * Holds one closed-caption text and, when run, forwards it unchanged to every service listener
 * through notifyClosedCaption.
 */
package us.zoom.internal.impl;

class ClosedCaptionTask implements Runnable {
    final ConfUiEventListener listener;
    final String message;

    ClosedCaptionTask(ConfUiEventListener listener, String message) {
        this.listener = listener;
        this.message = message;
    }

    @Override
    public void run() {
        listener.service.notifyClosedCaption(message);
    }
}
