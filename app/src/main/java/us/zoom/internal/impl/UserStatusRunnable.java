/*
 * Holds one user-status callback until the main thread runs it, then passes the status code and
 * user id to dispatchSelfTalkEvent.
 */
package us.zoom.internal.impl;

class UserStatusRunnable implements Runnable {
    final int status;
    final long userId;
    final ConfUIListener listener;

    UserStatusRunnable(ConfUIListener confUIListener, int status, long userId) {
        this.listener = confUIListener;
        this.status = status;
        this.userId = userId;
    }

    @Override
    public void run() {
        this.listener.controller.dispatchSelfTalkEvent(this.status, this.userId);
    }
}
