package us.zoom.proguard;

import androidx.annotation.NonNull;

/**
 * One user of a user list change the core reports.
 */
public class UserUpdateItem {

    private final long userId;

    public UserUpdateItem(long userId) {
        this.userId = userId;
    }

    public long getUserId() {
        return userId;
    }

    @NonNull
    @Override
    public String toString() {
        return "UserUpdateItem{userId=" + userId + '}';
    }
}
