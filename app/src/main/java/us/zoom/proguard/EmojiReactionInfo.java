/*
 * Carries one user event as immutable values, which the constructors set once and the getters
 * read. The two-argument constructor fills every detail with a neutral value.
 */
package us.zoom.proguard;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * A user event of the meeting frame as the live data hand it on: which conference instance and
 * which user it concerns, and the details some events carry (the command, the users, the event
 * type and code, the backstage move, the name tag, the emoji skin tone).
 */
public class EmojiReactionInfo {

    private final int confInstType;
    private final long userId;
    private final int cmd;
    @NonNull
    private final List<Long> userIds;
    private final int eventType;
    private final int eventCode;
    private final boolean passive;
    private final boolean joined;
    private final int nameType;
    @Nullable
    private final String nameValue;
    private final int emojiType;
    private final int skintone;

    /**
     * Every detail is 0, false or null. userIds is a new empty list, so getUserIds never returns
     * null.
     */
    public EmojiReactionInfo(int confInstType, long userId) {
        this(confInstType, userId, 0, new ArrayList<Long>(), 0, 0, false, false, 0, null, 0, 0);
    }

    public EmojiReactionInfo(int confInstType, long userId, int cmd, @NonNull List<Long> userIds,
                             int eventType, int eventCode, boolean passive, boolean joined,
                             int nameType, @Nullable String nameValue, int emojiType, int skintone) {
        this.confInstType = confInstType;
        this.userId = userId;
        this.cmd = cmd;
        // The caller's list is kept as the same reference, so later changes the caller makes to it
        // show through getUserIds.
        this.userIds = userIds;
        this.eventType = eventType;
        this.eventCode = eventCode;
        this.passive = passive;
        this.joined = joined;
        this.nameType = nameType;
        this.nameValue = nameValue;
        this.emojiType = emojiType;
        this.skintone = skintone;
    }

    public int getConfInstType() { return confInstType; }
    /**
     * Returns the same field as getConfInstType, under a second name.
     */
    public int getInstType() { return confInstType; }
    public long getUserId() { return userId; }
    public int getCmd() { return cmd; }
    @NonNull
    public List<Long> getUserIds() { return userIds; }
    public int getEventType() { return eventType; }
    public int getEventCode() { return eventCode; }
    public boolean isPassive() { return passive; }
    public boolean isJoined() { return joined; }
    public int getNameType() { return nameType; }
    @Nullable
    public String getNameValue() { return nameValue; }
    public int getEmojiType() { return emojiType; }
    public int getSkintone() { return skintone; }

    @NonNull
    @Override
    public String toString() {
        // Only the first six fields are printed; passive, joined, the name fields and the emoji
        // fields are left out.
        return "EmojiReactionInfo{confInstType=" + confInstType + ", userId=" + userId + ", cmd=" + cmd
                + ", userIds=" + userIds + ", eventType=" + eventType + ", eventCode=" + eventCode + '}';
    }
}
