/*
 * Connects two cache policies to the group session manager. Status and event queries go to their
 * policy, and the results each policy reports back through this object's listener callbacks are
 * passed on to the ContextGroupSessionManager singleton. register starts both policies with this
 * object as listener, and unregister stops them.
 */
package com.belrozo.videobox.conference.context;

import androidx.annotation.NonNull;

import com.belrozo.videobox.conference.context.cache.ConfUserEvent;
import com.belrozo.videobox.conference.context.cache.UserCmdCachePolicy;
import com.belrozo.videobox.conference.context.cache.UserEventCachePolicy;
import com.belrozo.videobox.conference.context.cache.UserEventInfo;

import java.util.ArrayList;
import java.util.List;

final class ConfContextListener implements UserCmdCachePolicy.UsersStatusListener,
        UserEventCachePolicy.UserEventListener {

    @NonNull
    private final UserEventCachePolicy userEventsHandler;
    @NonNull
    private final UserCmdCachePolicy userStatusHandler;

    ConfContextListener() {
        userStatusHandler = new UserCmdCachePolicy();
        userEventsHandler = new UserEventCachePolicy();
    }

    public final void register() {
        userEventsHandler.start(this);
        userStatusHandler.start(this);
    }

    public final void unregister() {
        userEventsHandler.stop();
        userStatusHandler.stop();
    }

    public final boolean queryUserStatus(int status, long userId) {
        // Wraps the caller's status and user id with the fixed values 1 and 0, and returns
        // addUserCmd's result unchanged.
        return userStatusHandler.addUserCmd(1, status, userId, 0);
    }

    public final boolean queryUserEvents(int eventType, long deviceType, long userPageSize, int userType) {
        return userEventsHandler.addUserEvent(eventType, deviceType, userPageSize, userType);
    }

    @Override
    public final void onUsersStatusChanged(int type, boolean largeGroup, int userCmd,
                                           @NonNull List<Long> userIDs) {
        // The type argument is dropped; only largeGroup, userCmd and the ids are forwarded.
        ContextGroupSessionManager.getInstance().onUsersStatusChanged(largeGroup, userCmd, userIDs);
    }

    @Override
    public final void onUserEvents(boolean largeGroup, int eventType,
                                   @NonNull List<UserEventInfo> userEvents) {
        // Copies each entry's user id, uuid and flag into a ConfUserEvent, keeping input order;
        // the list is sized up front.
        List<ConfUserEvent> events = new ArrayList<>(userEvents.size());
        for (UserEventInfo event : userEvents) {
            events.add(new ConfUserEvent(event.getUserId(), event.getUuid(), event.getFlag()));
        }
        ContextGroupSessionManager.getInstance().onUserEvents(largeGroup, eventType, events);
    }
}
