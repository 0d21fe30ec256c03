/*
 * Carries the panelist video-start allow flag onto the main thread and passes it to
 * dispatchPanelistVideo there.
 */
package us.zoom.internal.impl;

class VideoStatusRunnable implements Runnable {
    final CustomEventListener listener;
    final boolean allow;

    VideoStatusRunnable(CustomEventListener customEventListener, boolean allow) {
        this.listener = customEventListener;
        this.allow = allow;
    }

    @Override
    public void run() {
        this.listener.controller.dispatchPanelistVideo(this.allow);
    }
}
