package us.zoom.proguard;

import androidx.annotation.NonNull;

/**
 * The user whose share is now the active one, in which conference instance; user 0 means none.
 */
public class ShareActiveUserEvent {
    private final int confInstType;
    private final long userId;

    public ShareActiveUserEvent(int confInstType, long userId) {
        this.confInstType = confInstType;
        this.userId = userId;
    }

    public int getConfInstType() {
        return confInstType;
    }

    public long getUserId() {
        return userId;
    }

    public boolean isValid() {
        return userId != 0;
    }

    @NonNull
    @Override
    public String toString() {
        return "ShareActiveUserEvent{confInstType=" + confInstType + ", userId=" + userId + "}";
    }
}
