/*
 * Immutable value holding a user id, a second id and an int flag, as queued by the event cache.
 * Equality and hashing cover all three fields. equals requires the exact same class, so instances
 * of a subclass never equal an instance of this class.
 */
package com.belrozo.videobox.conference.context.cache;

import androidx.annotation.NonNull;

import java.util.Objects;

public class UserEventInfo {

    private final long userId;
    private final long uuid;
    private final int flag;

    public UserEventInfo(long userId, long uuid, int flag) {
        this.userId = userId;
        this.uuid = uuid;
        this.flag = flag;
    }

    public long getUserId() {
        return userId;
    }

    public long getUuid() {
        return uuid;
    }

    public int getFlag() {
        return flag;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || UserEventInfo.class != o.getClass()) {
            return false;
        }
        UserEventInfo that = (UserEventInfo) o;
        return userId == that.userId && uuid == that.uuid && flag == that.flag;
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares, so equal events share a hash code and
        // work as set or map keys.
        return Objects.hash(userId, uuid, flag);
    }

    @NonNull
    @Override
    public String toString() {
        return "ZmConfUserEventInfo{" + "userId=" + userId
                + ", uuid=" + uuid + ", flag=" + flag + '}';
    }
}
