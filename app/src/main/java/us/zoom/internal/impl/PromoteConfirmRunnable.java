/*
 * Holds one promotion-confirmation result, a promote flag and a user id, until the main thread
 * runs it. It then forwards both to dispatchPromoteConfirm on the listener's controller.
 */
package us.zoom.internal.impl;

class PromoteConfirmRunnable implements Runnable {

    final boolean promote;
    final long userId;
    final ConfUIListener listener;

    PromoteConfirmRunnable(ConfUIListener confUIListener, boolean promote, long userId) {
        this.listener = confUIListener;
        this.promote = promote;
        this.userId = userId;
    }

    @Override
    public void run() {
        this.listener.controller.dispatchPromoteConfirm(this.promote, this.userId);
    }
}
