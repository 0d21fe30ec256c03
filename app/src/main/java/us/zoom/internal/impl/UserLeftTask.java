/*
 * When run, removes BO users from the list in place via filterBoUsers. It then reports the
 * remaining IDs as a leave (type 1), but only if some remain and a meeting is active.
 */
package us.zoom.internal.impl;

import java.util.List;

import us.zoom.internal.helper.MeetingStateHelper;

class UserLeftTask implements Runnable {
    final List<Long> userIds;
    final ConfUiEventListener listener;

    UserLeftTask(ConfUiEventListener listener, List<Long> userIds) {
        this.listener = listener;
        this.userIds = userIds;
    }

    @Override
    public void run() {
        listener.service.filterBoUsers(userIds);

        if (userIds.isEmpty()) {
            return;
        }

        if (!MeetingStateHelper.isMeetingActive()) {
            return;
        }

        listener.service.notifyUserJoinOrLeave(1, userIds);
    }
}
