package com.belrozo.videobox.utils.chat;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.belrozo.videobox.buddy.IMUtils;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.DeepLinkV2Manager;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomGroup;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;

/**
 * What the signed-in user may do in chat, read from the messenger's account and group settings:
 * reactions, replies, file transfer, searching and which sessions the pickers offer.
 */
public final class ChatAbilityHelper {

    /** Files are sorted by their time unless the user picks another order. */
    public static final int SORT_BY_TIME = 1;

    private ChatAbilityHelper() {
    }

    @Nullable
    private static ZoomMessenger messenger() {
        return PTApp.getInstance().getZoomMessenger();
    }

    /** A link the chat opens itself (a link of this service) rather than in a browser. */
    public static boolean isChatAbilityUrl(@Nullable String url) {
        ZoomMessenger messenger = messenger();
        if (TextUtils.isEmpty(url) || messenger == null) {
            return false;
        }
        DeepLinkV2Manager manager = messenger.getDeepLinkManager();
        return manager != null && manager.isZoomLink(url);
    }

    /** Labels (reactions, reply counts) are hidden where the session can't be found. */
    public static boolean shouldHideLabels(@Nullable String sessionId) {
        ZoomMessenger messenger = messenger();
        return messenger == null || TextUtils.isEmpty(sessionId) || messenger.getSessionById(sessionId) == null;
    }

    /** An announcement channel only its announcers may post to, or a session one has left. */
    public static boolean isEditDisabled(@Nullable String sessionId) {
        ZoomGroup group = groupOf(sessionId);
        return group != null && ((group.isBroadcast() && !group.amIAnnouncer()) || !group.amIInGroup());
    }

    /** History is off where the user is no longer in the group. */
    public static boolean isHistoryDisabled(@Nullable String sessionId) {
        ZoomGroup group = groupOf(sessionId);
        return group != null && !group.amIInGroup();
    }

    /** Broadcast channels have no threads. */
    public static boolean isThreadDisabled(@Nullable String sessionId) {
        ZoomGroup group = groupOf(sessionId);
        return group != null && group.isBroadcast();
    }

    public static boolean isReactionEnabled() {
        ZoomMessenger messenger = messenger();
        return messenger != null && !messenger.isDisableReaction();
    }

    public static boolean isReplyEnabled() {
        ZoomMessenger messenger = messenger();
        return messenger != null && !messenger.isDisableReply();
    }

    /** Files can be fetched again once a paused transfer may resume in this session. */
    public static boolean isFileTransferEnabled(@Nullable String sessionId) {
        ZoomMessenger messenger = messenger();
        return messenger != null && !TextUtils.isEmpty(sessionId) && messenger.isFileTransferResumeEnabled(sessionId);
    }

    /** The chat picker offers the user's own notes session when that is on. */
    public static boolean getPickerSessionType() {
        return IMUtils.isMyNotesEnabled();
    }

    public static int getMinSearchKeyLength() {
        ZoomMessenger messenger = messenger();
        return messenger == null ? 1 : Math.max(1, messenger.getSearchKeyMinLength());
    }

    public static int getDefaultSortType() {
        return SORT_BY_TIME;
    }

    /** Groups one has left can't be picked. */
    public static boolean shouldExcludeGroup(@Nullable String groupId) {
        ZoomGroup group = groupOf(groupId);
        return group == null || !group.amIInGroup();
    }

    /** A group with a member from another organisation. */
    public static boolean isExternalGroup(@Nullable String groupId) {
        ZoomMessenger messenger = messenger();
        ZoomGroup group = groupOf(groupId);
        ZoomBuddy myself = messenger == null ? null : messenger.getMyself();
        if (myself == null || group == null) {
            return false;
        }
        for (int i = 0; i < group.getBuddyCount(); i++) {
            ZoomBuddy buddy = group.getBuddyAt(i);
            if (buddy != null && messenger.isRealNotSameOrg(myself.getJid(), buddy.getJid())) {
                return true;
            }
        }
        return false;
    }

    public static boolean isBuddyInGroup(@Nullable String jid, @Nullable String groupId) {
        ZoomGroup group = groupOf(groupId);
        if (group == null || TextUtils.isEmpty(jid)) {
            return false;
        }
        for (int i = 0; i < group.getBuddyCount(); i++) {
            ZoomBuddy buddy = group.getBuddyAt(i);
            if (buddy != null && jid.equals(buddy.getJid())) {
                return true;
            }
        }
        return false;
    }

    /** Nothing to search without a messenger or a session. */
    public static boolean shouldSkipSearch(@Nullable String sessionId) {
        ZoomMessenger messenger = messenger();
        return messenger == null || (!TextUtils.isEmpty(sessionId) && messenger.getSessionById(sessionId) == null);
    }

    public static boolean canChat(@Nullable String jid) {
        ZoomMessenger messenger = messenger();
        if (messenger == null || TextUtils.isEmpty(jid)) {
            return false;
        }
        ZoomBuddy buddy = messenger.getBuddyWithJID(jid);
        return buddy != null && buddy.isContactCanChat();
    }

    @Nullable
    private static ZoomGroup groupOf(@Nullable String groupId) {
        ZoomMessenger messenger = messenger();
        if (messenger == null || TextUtils.isEmpty(groupId)) {
            return null;
        }
        return messenger.getGroupById(groupId);
    }
}
