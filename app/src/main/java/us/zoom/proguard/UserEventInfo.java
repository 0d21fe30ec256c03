/*
 * Immutable value object carrying a user id, a uuid and a status flag, with equality, hashing and
 * a readable string all built over the three fields.
 */
package us.zoom.proguard;

import androidx.annotation.NonNull;

import java.util.Objects;

public class UserEventInfo {
    /**
     * 用户id
     */
    private final long userId;
    /**
     * 用户uuid
     */
    private final long uuid;
    /**
     * 用户相关状态
     */
    private final int flag;

    public UserEventInfo(long userId, long uuid, int flag) {
        this.userId = userId;
        this.uuid = uuid;
        this.flag = flag;
    }

    /**
     * 获取用户id
     *
     * @return user id
     */
    public long getUserId() {
        return userId;
    }

    /**
     * 获取用户uuid
     *
     * @return user uuid
     */
    public long getUuid() {
        return uuid;
    }

    /**
     * 获取用户对应Flag
     *
     * @return flag
     */
    public int getFlag() {
        return flag;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses getClass rather than instanceof, so a subclass instance never equals a
        // UserEventInfo even when the three values match.
        if (o == null || getClass() != o.getClass()) return false;
        UserEventInfo that = (UserEventInfo) o;
        return userId == that.userId &&
                uuid == that.uuid &&
                flag == that.flag;
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields compared in equals, so equal objects always share a hash.
        return Objects.hash(userId, uuid, flag);
    }

    @NonNull
    @Override
    public String toString() {
        return "ZmConfUserEventInfo{" +
                "userId=" + userId +
                ", uuid=" + uuid +
                ", flag=" + flag +
                '}';
    }
}
