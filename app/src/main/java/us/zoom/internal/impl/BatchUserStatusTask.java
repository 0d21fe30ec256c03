/*
 * Holds an event type, user ID and action code and, when run, hands them to notifyAudioStatus,
 * which handles only event type 10.
 */
package us.zoom.internal.impl;

class BatchUserStatusTask implements Runnable {
    final ConfUiEventListener listener;
    final int eventType;
    final long userId;
    final int actionType;

    BatchUserStatusTask(ConfUiEventListener listener, int eventType, long userId, int actionType) {
        this.listener = listener;
        this.eventType = eventType;
        this.userId = userId;
        this.actionType = actionType;
    }

    @Override
    public void run() {
        listener.service.notifyAudioStatus(eventType, userId, actionType);
    }
}
