/*
 * Mutable holder for the current chat session: buddy or group id, thread and message ids, session
 * type, unread count, enabled flag, pin flag and open time. reset, update and copyFrom each
 * rewrite a different subset of fields, so callers must know which fields survive each call.
 * Nothing is synchronized, so access from several threads has to be guarded by the caller.
 */
package us.zoom.proguard;

import androidx.annotation.Nullable;

public class ChatSessionState {
    // 当前会话的基础信息
    @Nullable
    private String buddyId;
    @Nullable
    private String groupId;
    @Nullable
    private String threadId;
    @Nullable
    private String messageId;
    /**
     * A new instance starts with sessionType and unreadCount at 0; only reset sets them to -1. A
     * check for -1 therefore misses an instance that was never reset.
     */
    private int sessionType;
    private int unreadCount;
    private boolean enabled;
    private boolean pinned;
    private long openTime;

    /**
     * 重置当前会话状态（不重置置顶状态）
     */
    public void reset() {
        // reset clears the ids, type, count, enabled flag and open time but leaves pinned, so a
        // pin outlasts the reset.
        buddyId = null;
        groupId = null;
        threadId = null;
        messageId = null;
        sessionType = -1;
        unreadCount = -1;
        enabled = false;
        openTime = 0L;
    }

    /**
     * 设置启用状态
     */
    public void setEnabledFlag(boolean enabled) {
        // Same effect as setEnabled.
        this.enabled = enabled;
    }

    /**
     * 从外部状态拷贝会话信息
     */
    public void copyFrom(@Nullable ChatSessionState state) {
        // A null source leaves this state untouched.
        if (state == null) {
            return;
        }

        // Only type, the four ids and enabled are copied; the target keeps its own unreadCount,
        // pinned and openTime.
        this.update(state.sessionType, state.buddyId, state.groupId, state.threadId, state.messageId, state.enabled);
    }

    /**
     * 更新当前会话状态
     */
    public void update(int newSessionType, String newBuddyId, String newGroupId, String newThreadId, String newMessageId, boolean newEnabled) {
        // Six fields are overwritten together. unreadCount, pinned and openTime are not touched
        // and need their own setters after an update.
        this.sessionType = newSessionType;
        this.buddyId = newBuddyId;
        this.groupId = newGroupId;
        this.threadId = newThreadId;
        this.messageId = newMessageId;
        this.enabled = newEnabled;
    }

    // ======== Getter/Setter 方法 ========

    /**
     * 获取当前会话 buddyId
     */
    @Nullable
    public String getBuddyId() {
        return buddyId;
    }

    /**
     * 设置当前会话 buddyId
     */
    public void setBuddyId(@Nullable String buddyId) {
        this.buddyId = buddyId;
    }

    /**
     * 获取当前会话 groupId
     */
    @Nullable
    public String getGroupId() {
        return groupId;
    }

    /**
     * 设置当前会话 groupId
     */
    public void setGroupId(@Nullable String groupId) {
        this.groupId = groupId;
    }

    /**
     * 获取当前会话 threadId
     */
    @Nullable
    public String getThreadId() {
        return threadId;
    }

    /**
     * 设置当前会话 threadId
     */
    public void setThreadId(@Nullable String threadId) {
        this.threadId = threadId;
    }

    /**
     * 获取当前会话 messageId
     */
    @Nullable
    public String getMessageId() {
        return messageId;
    }

    /**
     * 设置当前会话 messageId
     */
    public void setMessageId(@Nullable String messageId) {
        this.messageId = messageId;
    }

    /**
     * 获取会话类型
     */
    public int getSessionType() {
        return sessionType;
    }

    /**
     * 设置会话类型
     */
    public void setSessionType(int sessionType) {
        this.sessionType = sessionType;
    }

    /**
     * 获取当前会话未读数
     */
    public int getUnreadCount() {
        return unreadCount;
    }

    /**
     * 设置当前会话未读数
     */
    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    /**
     * 判断是否启用
     */
    public boolean isEnabled() {
        return enabled;
    }

    /**
     * 设置启用状态
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * 判断当前会话是否置顶
     */
    public boolean isPinned() {
        return pinned;
    }

    /**
     * 设置当前会话置顶状态
     */
    public void setPinned(boolean pinned) {
        this.pinned = pinned;
    }

    /**
     * 获取会话打开时间
     */
    public long getOpenTime() {
        return openTime;
    }

    /**
     * 设置会话打开时间
     */
    public void setOpenTime(long openTime) {
        // The value is stored as given; nothing here fixes a unit, and reset returns it to 0.
        this.openTime = openTime;
    }
}
