/*
 * When run, drops the event if the SDK is unavailable and otherwise passes it to handleUserStatus,
 * which maps the status type to a listener callback using the user's node ID.
 */
package us.zoom.internal.impl;

import us.zoom.internal.helper.MeetingStateHelper;

class UserStatusTask implements Runnable {
    final int statusType;
    final long userId;
    final ConfUiEventListener listener;

    UserStatusTask(ConfUiEventListener listener, int statusType, long userId) {
        this.listener = listener;
        this.statusType = statusType;
        this.userId = userId;
    }

    @Override
    public void run() {
        if (!MeetingStateHelper.isSdkAvailable(false)) {
            return;
        }
        listener.service.handleUserStatus(statusType, userId);
    }
}
