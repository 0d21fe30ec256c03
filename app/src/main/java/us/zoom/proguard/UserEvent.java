package us.zoom.proguard;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * Users joined, left or changed (the event type), as the core reports them in one batch.
 */
public class UserEvent {

    private final int eventType;
    @NonNull
    private final List<UserEventInfo> users;

    public UserEvent(int eventType, @NonNull List<UserEventInfo> users) {
        this.eventType = eventType;
        this.users = users;
    }

    public int getEventType() {
        return eventType;
    }

    @NonNull
    public List<UserEventInfo> getUsers() {
        return users;
    }

    @NonNull
    @Override
    public String toString() {
        return "UserEvent{eventType=" + eventType + ", users=" + users + '}';
    }
}
