/*
 * When run, reports the attendee's hand as raised by calling notifyLowOrRaiseHand with true.
 */
package us.zoom.internal.impl;

class QaRaiseHandTask implements Runnable {
    final QaUiEventListener listener;
    final long userId;

    QaRaiseHandTask(QaUiEventListener listener, long userId) {
        this.listener = listener;
        this.userId = userId;
    }

    @Override
    public void run() {
        listener.service.notifyLowOrRaiseHand(userId, true);
    }
}
