package com.belrozo.videobox.view.mm;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.NotificationSettingMgr;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomChatSession;
import com.belrozo.videobox.ptapp.mm.ZoomGroup;
import com.belrozo.videobox.ptapp.mm.ZoomMessage;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.view.IMAddrBookItem;

/**
 * A chat as the lists of recent chats show it: its title, whether it is a group, its unread count,
 * and the times and flags it is ordered by.
 */
public class RecentSessionItem {
    @Nullable
    protected String sessionId;
    protected boolean isGroup;
    @Nullable
    protected String title;
    protected long lastMessageTime;
    protected long timeStamp;
    protected long lastUpdateTime;
    protected int unreadCount;
    protected int pinPriority;
    protected boolean alwaysOnTop;
    protected boolean atMention;
    protected boolean muted;
    /** The last message's text. */
    @Nullable
    protected String messageText;
    /** The unsent draft, shown instead of the last message while there is one. */
    @Nullable
    protected String previewText;
    /** A group whose messages are always end-to-end encrypted. */
    protected boolean e2e;
    /** Notifications are paused for everything (do not disturb), so a contact's bell is not shown. */
    protected boolean bellSuppressed;
    /** The contact of a one-to-one chat; null for a group. */
    @Nullable
    protected IMAddrBookItem addrBookItem;

    /** The chat's item, or null for no session. */
    @Nullable
    public static RecentSessionItem fromSession(@Nullable ZoomChatSession session, @Nullable ZoomMessenger messenger,
                                                @Nullable Context context) {
        return session == null ? null : fill(new RecentSessionItem(), session, messenger, context);
    }

    /**
     * Fills item from the session: the group's or contact's name, the last message's time, the
     * draft's time (timeStamp) and the last time the chat was opened from a search. A starred chat
     * is pinned; the contact-requests chat stays on top. An unread chat whose last message names
     * the user holds a mention. A chat whose notifications are off is muted.
     */
    @NonNull
    protected static <T extends RecentSessionItem> T fill(@NonNull T item, @NonNull ZoomChatSession session,
                                                          @Nullable ZoomMessenger messenger, @Nullable Context context) {
        item.sessionId = session.getSessionId();
        item.isGroup = session.isGroup();
        if (item.isGroup) {
            ZoomGroup group = session.getSessionGroup();
            item.title = group == null ? item.sessionId
                    : (context != null ? group.getGroupDisplayName(context) : group.getGroupName());
            item.e2e = group != null && group.isForceE2EGroup();
        } else {
            ZoomBuddy buddy = session.getSessionBuddy();
            item.title = buddy == null || TextUtils.isEmpty(buddy.getScreenName()) ? item.sessionId : buddy.getScreenName();
            item.addrBookItem = IMAddrBookItem.fromZoomBuddy(buddy);
        }
        ZoomMessage last = session.getLastMessage();
        item.lastMessageTime = last == null ? 0 : last.getServerSideTime();
        item.timeStamp = session.getMessageDraftTime();
        item.lastUpdateTime = session.getLastSearchAndOpenSessionTime();
        item.unreadCount = session.getUnreadMessageCount() + session.getMarkUnreadMessageCount();
        item.messageText = last == null ? null : last.getBody();
        item.previewText = session.getMessageDraft();
        if (messenger != null && item.sessionId != null) {
            item.pinPriority = messenger.isStarSession(item.sessionId) ? 1 : 0;
            item.alwaysOnTop = item.sessionId.equals(messenger.getContactRequestsSessionID());
            NotificationSettingMgr settings = PTApp.getInstance().getNotificationSettingMgr();
            item.muted = settings != null && settings.isMutedSession(item.sessionId);
            item.bellSuppressed = settings != null && settings.isInDND();
            ZoomBuddy myself = messenger.getMyself();
            String body = last == null ? null : last.getBody();
            item.atMention = item.unreadCount > 0 && myself != null && body != null
                    && !TextUtils.isEmpty(myself.getScreenName()) && body.contains("@" + myself.getScreenName());
        }
        return item;
    }

    @Nullable
    public String getSessionId() {
        return sessionId;
    }

    @Nullable
    public IMAddrBookItem getAddrBookItem() {
        return addrBookItem;
    }

    public boolean isGroup() {
        return isGroup;
    }

    @Nullable
    public String getTitle() {
        return title;
    }

    public long getLastMessageTime() {
        return lastMessageTime;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public int getPinPriority() {
        return pinPriority;
    }

    public boolean isAlwaysOnTop() {
        return alwaysOnTop;
    }

    /** The user turned the chat's notifications off. */
    public boolean isMuted() {
        return muted;
    }

    public boolean hasAtMention() {
        return atMention;
    }

    @Nullable
    public String getMessageText() {
        return messageText;
    }

    public boolean hasPreviewText() {
        return !TextUtils.isEmpty(previewText);
    }

    @Nullable
    public String getPreviewText() {
        return previewText;
    }

    /** A group's unread count shown as a number: none for a muted group, which shows a dot. */
    public boolean isE2E() {
        return e2e;
    }

    public boolean isBellSuppressed() {
        return bellSuppressed;
    }

    /** The chat's notifications are off (muted). */
    public boolean isNotificationsOff() {
        return muted;
    }

    public int getGroupUnreadCount() {
        return isGroup && !muted ? unreadCount : 0;
    }

    /** Unread that counts even in a muted group: a message that mentions the user. */
    public int getExtraUnreadCount() {
        return isGroup && muted && atMention ? 1 : 0;
    }

    /** The latest of the last message's, the draft's and the last opening's times. */
    public long getSortTime() {
        return Math.max(lastMessageTime, Math.max(timeStamp, lastUpdateTime));
    }
}
