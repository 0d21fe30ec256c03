/*
 * When run, drops the event if no meeting is active and otherwise passes it to handleUserUpdate,
 * which forwards only type-2 updates that pass its BO and role checks.
 */
package us.zoom.internal.impl;

import us.zoom.internal.helper.MeetingStateHelper;

class UserEventTask implements Runnable {
    final int eventType;
    final long userId;
    final ConfUiEventListener listener;

    UserEventTask(ConfUiEventListener listener, int eventType, long userId) {
        this.listener = listener;
        this.eventType = eventType;
        this.userId = userId;
    }

    @Override
    public void run() {
        if (!MeetingStateHelper.isMeetingActive()) {
            return;
        }
        listener.service.handleUserUpdate(eventType, userId);
    }
}
