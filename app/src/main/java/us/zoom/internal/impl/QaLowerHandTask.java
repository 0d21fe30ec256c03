/*
 * When run, reports the attendee's hand as lowered by calling notifyLowOrRaiseHand with false.
 */
package us.zoom.internal.impl;

class QaLowerHandTask implements Runnable {
    final QaUiEventListener listener;
    final long userId;

    QaLowerHandTask(QaUiEventListener listener, long userId) {
        this.listener = listener;
        this.userId = userId;
    }

    @Override
    public void run() {
        listener.service.notifyLowOrRaiseHand(userId, false);
    }
}
