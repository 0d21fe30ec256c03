/*
 * Robolectric runs these methods in place of ZoomMessenger's native ones, and all state lives in
 * ChatStore's static maps and this class's two counters, which reset() clears. The nativeHandle
 * argument is ignored, except that it is handed back as the thread-data and public-search
 * provider. Most calls first run myself() so the signed-in user is registered in the store. Sends
 * and test-driven receives add the message to its session and raise the matching ZoomMessengerUI
 * callbacks.
 */
package com.belrozo.videobox.ptapp.mm;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.belrozo.videobox.ptapp.IMProtos;
import com.belrozo.videobox.ptapp.PTAppProtos;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PTUserProfile;
import com.belrozo.videobox.ptapp.ZoomMessengerUI;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import us.google.protobuf.InvalidProtocolBufferException;

/**
 * Stands in for the native chat core behind ZoomMessenger. The signed-in user is the messenger's
 * myself; contacts and groups are the ones the program adds; a message sent to a session is kept
 * there and raised to ZoomMessengerUI as sent.
 */
@Implements(ZoomMessenger.class)
public class ShadowZoomMessenger {

    /** The account's chat setting for videos: 1, videos are sent and played in chat (the default); 0, off. */
    public static int playableVideoOption = 1;

    @Resetter
    public static void reset() {
        ChatStore.reset();
        playableVideoOption = 1;
        nextGroup = 1;
        nextPreview = 1;
    }

    /** The signed-in user as a contact, or null when nobody is signed in. */
    static ChatStore.Buddy myself() {
        PTApp app = PTApp.getInstance();
        String name = app.getMyName();
        PTUserProfile profile = app.getCurrentUserProfile();
        String email = profile == null ? null : profile.getEmail();
        String userId = profile == null ? null : profile.getUserID();
        // The jid is the profile email, else the user id, else the display name. For example, an
        // empty email with user id "u1" gives jid "u1", and the screen name is the user's name or,
        // when that is empty, "u1".
        String jid = !TextUtils.isEmpty(email) ? email : userId;
        if (TextUtils.isEmpty(jid)) {
            jid = name;
        }
        if (TextUtils.isEmpty(jid)) {
            ChatStore.me = null;
            return null;
        }
        ChatStore.Buddy me = ChatStore.buddy(jid);
        me.screenName = TextUtils.isEmpty(name) ? jid : name;
        me.email = email;
        ChatStore.me = me;
        return me;
    }

    @Implementation
    protected int getPlayableVideoOptionImpl(long nativeHandle) {
        return playableVideoOption;
    }

    /** Replies are off: a reply leads to the comment screens, which are in no part. */
    @Implementation
    protected boolean isDisableReplyImpl(long nativeHandle) {
        // This is a fixed value: replies are always reported as disabled.
        return true;
    }

    @Implementation
    protected long getMyselfImpl(long nativeHandle) {
        return ChatStore.handleOf(myself());
    }

    /** The thread data (replies, reactions) is part of the messenger while someone is signed in. */
    @Implementation
    protected long getThreadDataProviderImpl(long nativeHandle) {
        return myself() == null ? 0 : nativeHandle;
    }

    @Implementation
    protected boolean isConnectionGoodImpl(long nativeHandle) {
        return myself() != null;
    }

    @Implementation
    protected long getBuddyWithJIDImpl(long nativeHandle, String jid) {
        // This call is made only for its side effect of registering the signed-in user, so the
        // user's own jid resolves too.
        myself();
        return ChatStore.handleOf(jid == null ? null : ChatStore.buddies.get(jid));
    }

    @Implementation
    protected boolean addBuddyByEmailToXmppImpl(long nativeHandle, String email) {
        if (TextUtils.isEmpty(email) || ChatStore.buddies.containsKey(email)) {
            return false;
        }
        ChatStore.Buddy b = ChatStore.buddy(email);
        b.email = email;
        b.screenName = email;
        ZoomMessengerUI.getInstance().OnIndicateBuddyListUpdated();
        return true;
    }

    @Implementation
    protected int getBuddyCountImpl(long nativeHandle) {
        ChatStore.Buddy me = myself();
        // The signed-in user is registered as a buddy by myself(), so one is subtracted to count
        // only the other contacts.
        return ChatStore.buddies.size() - (me == null ? 0 : 1);
    }

    /** The contact list's group of the user's own contacts (type 61) while someone is signed in. */
    @Implementation
    protected long getBuddyGroupByTypeImpl(long nativeHandle, int type) {
        return myself() == null || type != ShadowZoomBuddyGroup.MY_CONTACTS ? 0 : ChatStore.buddyGroup(type).handle;
    }

    /** Each chat keeps its files (voice messages, downloads) in its own folder of the app's files. */
    @Implementation
    protected String getSessionDataFolderImpl(long nativeHandle, String sessionId) {
        if (myself() == null || TextUtils.isEmpty(sessionId)) {
            return null;
        }
        return new File(new File(RuntimeEnvironment.getApplication().getFilesDir(), "sessions"), sessionId).getPath();
    }

    @Implementation
    protected long getGroupByIdImpl(long nativeHandle, String groupId) {
        return ChatStore.handleOf(groupId == null ? null : ChatStore.groups.get(groupId));
    }

    @Implementation
    protected int getGroupCountImpl(long nativeHandle) {
        return ChatStore.groups.size();
    }

    @Implementation
    protected long getGroupAtImpl(long nativeHandle, int index) {
        List<ChatStore.Group> all = new ArrayList<>(ChatStore.groups.values());
        return index >= 0 && index < all.size() ? all.get(index).handle : 0;
    }

    /** A session exists for every known contact or group, and for any that has messages. */
    @Implementation
    protected long getSessionByIdImpl(long nativeHandle, String sessionId) {
        myself();
        if (sessionId == null) {
            return 0;
        }
        if (ChatStore.sessions.containsKey(sessionId) || ChatStore.buddies.containsKey(sessionId)
                || ChatStore.groups.containsKey(sessionId)) {
            // Unlike findSessionByIdImpl, this also answers for a known contact or group that has
            // no session entry yet.
            return ChatStore.session(sessionId).handle;
        }
        return 0;
    }

    @Implementation
    protected long findSessionByIdImpl(long nativeHandle, String sessionId) {
        return sessionId == null || !ChatStore.sessions.containsKey(sessionId) ? 0 : ChatStore.sessions.get(sessionId).handle;
    }

    @Implementation
    protected int getChatSessionCountImpl(long nativeHandle) {
        return ChatStore.sessions.size();
    }

    @Implementation
    protected long getSessionAtImpl(long nativeHandle, int index) {
        List<ChatStore.Session> all = new ArrayList<>(ChatStore.sessions.values());
        return index >= 0 && index < all.size() ? all.get(index).handle : 0;
    }

    @Implementation
    protected String sendTextImpl(long nativeHandle, String groupId, String buddyId, String content,
                                  boolean isE2E, List<String> atList, String e2eFakeMessage, boolean atAll) {
        String sessionId = !TextUtils.isEmpty(groupId) ? groupId : buddyId;
        // atList, atAll and e2eFakeMessage are ignored, and the message is stored as type 0.
        return send(sessionId, content, 0, isE2E);
    }

    @Implementation
    protected String sendMessageImpl(long nativeHandle, byte[] message) {
        if (message == null) {
            return null;
        }
        try {
            IMProtos.MessageInput input = IMProtos.MessageInput.parseFrom(message);
            // Only the session id and body are used; the message is always type 0 and never
            // end-to-end.
            return send(input.getSessionID(), input.getBody(), 0, false);
        } catch (InvalidProtocolBufferException e) {
            return null;
        }
    }

    @Implementation
    protected String sendPictureImpl(long nativeHandle, String groupId, String buddyId, String path,
                                     boolean isE2E, String e2eFakeMessage) {
        return sendFile(groupId, buddyId, path, MessageType.MessageType_Picture, isE2E);
    }

    @Implementation
    protected String sendPngImpl(long nativeHandle, String groupId, String buddyId, String path,
                                 boolean isE2E, String e2eFakeMessage) {
        return sendFile(groupId, buddyId, path, MessageType.MessageType_PNG, isE2E);
    }

    @Implementation
    protected String sendGifImpl(long nativeHandle, String groupId, String buddyId, String path,
                                 boolean isE2E, String e2eFakeMessage) {
        return sendFile(groupId, buddyId, path, MessageType.MessageType_GIF, isE2E);
    }

    @Implementation
    protected String sendAudioImpl(long nativeHandle, String groupId, String buddyId, String path, int seconds,
                                   boolean isE2E, String e2eFakeMessage) {
        String messageId = sendFile(groupId, buddyId, path, MessageType.MessageType_Audio, isE2E);
        String sessionId = !TextUtils.isEmpty(groupId) ? groupId : buddyId;
        ChatStore.Message m = messageId == null ? null : ChatStore.findMessage(ChatStore.session(sessionId), messageId);
        if (m != null) {
            // The length is set after sendFile has already raised the sent callbacks, so a
            // listener reading it inside OnConfirm_MessageSent sees the old value.
            m.audioLength = seconds;
        }
        return messageId;
    }

    @Implementation
    protected boolean sendFileImpl(long nativeHandle, String groupId, String buddyId, String path, String[] msgId,
                                   String e2eFakeMessage, boolean isE2E) {
        String messageId = sendFile(groupId, buddyId, path, MessageType.MessageType_OtherFile, isE2E);
        if (msgId != null && msgId.length > 0) {
            msgId[0] = messageId;
        }
        return messageId != null;
    }

    /** A file message: its body is the file's name, and the file stays where the program keeps it. */
    private static String sendFile(String groupId, String buddyId, String path, int messageType, boolean e2e) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        String sessionId = !TextUtils.isEmpty(groupId) ? groupId : buddyId;
        String messageId = send(sessionId, new File(path).getName(), messageType, e2e);
        ChatStore.Message m = messageId == null ? null : ChatStore.findMessage(ChatStore.session(sessionId), messageId);
        if (m != null) {
            m.localFilePath = path;
        }
        return messageId;
    }

    /**
     * The other side of a chat, played by a test: senderJid's message arrives in sessionId (the
     * sender's jid for a one-to-one chat, or a group's id), is kept there and raised as received.
     */
    public static String receive(String sessionId, String senderJid, String body, int messageType) {
        return deliver(sessionId, senderJid, body, messageType, null);
    }

    /** senderJid's file message (a picture, a video, a document) arrives with the file at path. */
    public static String receiveFile(String sessionId, String senderJid, String path, int messageType) {
        return deliver(sessionId, senderJid, new File(path).getName(), messageType, path);
    }

    private static String deliver(String sessionId, String senderJid, String body, int messageType, String path) {
        myself();
        if (TextUtils.isEmpty(sessionId) || TextUtils.isEmpty(senderJid)) {
            return null;
        }
        ChatStore.Message m = ChatStore.addMessage(ChatStore.session(sessionId), senderJid, body, messageType, false);
        m.localFilePath = path;
        ZoomMessengerUI ui = ZoomMessengerUI.getInstance();
        ui.OnIndicateMessageReceived(sessionId, senderJid, m.messageId);
        ui.OnNotify_ChatSessionUpdate(sessionId);
        return m.messageId;
    }

    private static String send(String sessionId, String body, int messageType, boolean e2e) {
        ChatStore.Buddy me = myself();
        if (me == null || TextUtils.isEmpty(sessionId)) {
            return null;
        }
        ChatStore.Session session = ChatStore.session(sessionId);
        ChatStore.Message m = ChatStore.addMessage(session, me.jid, body, messageType, e2e);
        ZoomMessengerUI ui = ZoomMessengerUI.getInstance();
        // The message is confirmed as sent at once, with result 0, before this method returns the
        // id.
        ui.OnConfirm_MessageSent(sessionId, m.messageId, 0);
        ui.OnNotify_ChatSessionUpdate(sessionId);
        return m.messageId;
    }

    private static int nextGroup = 1;
    private static int nextPreview = 1;

    /**
     * A public channel that someone else made, played by a test: ownerJid owns it and is its one
     * member until others join. Returns the channel's id.
     */
    public static String addPublicChannel(String name, String description, String ownerJid) {
        ChatStore.Group group = ChatStore.group("channel-" + nextGroup++);
        group.name = name;
        group.description = description;
        group.owner = ownerJid;
        group.members.add(ownerJid);
        group.publicRoom = true;
        return group.groupId;
    }

    /**
     * The preview of a channel (its name, description, owner as admin and members) comes back a
     * moment later under the request id returned here; a channel that is neither public nor the
     * user's answers 12 (no access).
     */
    @Implementation
    protected String fetchPreviewGroupInfoImpl(long nativeHandle, String groupId) {
        ChatStore.Buddy me = myself();
        if (me == null || TextUtils.isEmpty(groupId)) {
            return null;
        }
        ChatStore.Group group = ChatStore.groups.get(groupId);
        String reqId = "preview-" + nextPreview++;
        IMProtos.PrevewGroupInfo.Builder info = IMProtos.PrevewGroupInfo.newBuilder().setReqID(reqId).setGroupID(groupId);
        if (group == null || (!group.publicRoom && !group.members.contains(me.jid))) {
            info.setResult(12);
        } else {
            info.setResult(0).setGroupName(group.name == null ? "" : group.name)
                    .setDesc(group.description == null ? "" : group.description)
                    .setTotalMemberCount(group.members.size());
            for (String jid : group.members) {
                IMProtos.BuddyPreviewInfo buddy = IMProtos.BuddyPreviewInfo.newBuilder().setJid(jid).build();
                if (jid.equals(group.owner)) {
                    info.addAdmins(buddy);
                } else {
                    info.addMembers(buddy);
                }
            }
        }
        IMProtos.PrevewGroupInfo answer = info.build();
        // The answer is posted to the main looper, so the UI hears of it only once the looper runs
        // the task, after the request id has been returned.
        new Handler(Looper.getMainLooper()).post(() -> ZoomMessengerUI.getInstance().Notify_PreviewGroupInfoReceivedImpl(answer));
        return reqId;
    }

    /**
     * The group's owner changes its name, description, openness and who may post; the core
     * reports the change a moment later as a group action with result 0.
     */
    @Implementation
    protected boolean modifyGroupPropertyImpl(long nativeHandle, String groupId, String name, String desc,
                                              boolean isPublic, boolean restrictSameOrg, boolean newMemberSeesHistory,
                                              boolean isMuc, boolean externalCanAddExternal, int announceType,
                                              List<String> announcers) {
        ChatStore.Buddy me = myself();
        ChatStore.Group group = groupId == null ? null : ChatStore.groups.get(groupId);
        if (me == null || group == null || !me.jid.equals(group.owner)) {
            return false;
        }
        group.name = name;
        group.description = desc;
        group.publicRoom = isPublic;
        group.announceType = announceType;
        group.announcers.clear();
        if (announcers != null) {
            group.announcers.addAll(announcers);
        }
        // As with the preview, the group action is posted and reaches the UI after this method has
        // returned true.
        GroupAction action = new GroupAction(0, groupId, me.jid, "modify-" + groupId, 0, true);
        new Handler(Looper.getMainLooper()).post(() -> ZoomMessengerUI.getInstance().OnGroupAction(0, action, groupId));
        return true;
    }

    /** The public channel search and joining are part of the messenger while someone is signed in. */
    @Implementation
    protected long getPublicRoomSearchDataImpl(long nativeHandle) {
        return myself() == null ? 0 : nativeHandle;
    }

    /**
     * A new group holds the chosen contacts and the signed-in user as its owner; the core then
     * reports the finished action (type 0, make group) with the request id it answered.
     */
    @Implementation
    protected byte[] makeGroupImpl(long nativeHandle, List<String> buddies, String groupName, long option,
                                   String description, List<String> groupIds, List<String> emails,
                                   String classificationId) {
        return makeGroupImpl(nativeHandle, buddies, groupName, option, description, groupIds, emails);
    }

    @Implementation
    protected byte[] makeGroupImpl(long nativeHandle, List<String> buddies, String groupName, long option,
                                   String description, List<String> groupIds, List<String> emails) {
        ChatStore.Buddy me = myself();
        if (me == null) {
            return PTAppProtos.MakeGroupResult.newBuilder().setResult(false).build().toByteArray();
        }
        // Group ids and request ids share the nextGroup counter with addPublicChannel. For
        // example, after "channel-1" a new group becomes "group-2" with request "make-group-2",
        // and the counter moves to 3.
        String groupId = "group-" + nextGroup;
        String reqId = "make-group-" + nextGroup++;
        ChatStore.Group group = ChatStore.group(groupId);
        group.name = groupName;
        group.description = description;
        group.owner = me.jid;
        group.members.add(me.jid);
        if (buddies != null) {
            group.members.addAll(buddies);
        }
        if (emails != null) {
            group.members.addAll(emails);
        }
        // Unlike the preview and modify calls, this reports the action synchronously, before the
        // result bytes are returned.
        ZoomMessengerUI.getInstance().OnGroupAction(0, new GroupAction(0, groupId, me.jid, reqId, 0, true), groupId);
        return PTAppProtos.MakeGroupResult.newBuilder().setResult(true).setReqID(reqId).build().toByteArray();
    }

    @Implementation
    protected List<String> getSendFailedMessagesImpl(long nativeHandle, String sessionId) {
        // This is a fixed value: no message ever counts as failed.
        return new ArrayList<>();
    }

    @Implementation
    protected boolean isMyContactImpl(long nativeHandle, String jid) {
        ChatStore.Buddy me = myself();
        // When nobody is signed in, any jid in the store counts as a contact.
        return jid != null && ChatStore.buddies.containsKey(jid) && (me == null || !me.jid.equals(jid));
    }

    @Implementation
    protected void starSessionSetStarImpl(long nativeHandle, String sessionId, boolean star) {
        if (sessionId == null) {
            return;
        }
        // Removing first keeps a starred id from being listed twice when it is starred again.
        ChatStore.starredSessions.remove(sessionId);
        if (star) {
            ChatStore.starredSessions.add(sessionId);
        }
    }

    @Implementation
    protected boolean isStarSessionImpl(long nativeHandle, String sessionId) {
        return ChatStore.starredSessions.contains(sessionId);
    }

    @Implementation
    protected List<String> starSessionGetAllImpl(long nativeHandle) {
        return new ArrayList<>(ChatStore.starredSessions);
    }

    @Implementation
    protected void deleteSessionImpl(long nativeHandle, String sessionId) {
        if (sessionId != null && ChatStore.sessions.remove(sessionId) != null) {
            ChatStore.starredSessions.remove(sessionId);
            ZoomMessengerUI.getInstance().OnNotify_ChatSessionListUpdate();
        }
    }

    /** The pins of a conversation, newest first, as the pin history lists them. */
    @Implementation
    protected List<IMProtos.PinMessageInfo> getCachedPinMessageHistoryImpl(long nativeHandle, String sessionId) {
        ChatStore.Session session = sessionId == null ? null : ChatStore.sessions.get(sessionId);
        List<IMProtos.PinMessageInfo> pins = new ArrayList<>();
        if (session == null) {
            return pins;
        }
        ChatStore.Buddy me = myself();
        // The list is walked from the back so the newest pin comes first; the pinner is always the
        // signed-in user.
        for (int i = session.pinnedTimes.size() - 1; i >= 0; i--) {
            ChatStore.Message m = ChatStore.findMessageAt(session, session.pinnedTimes.get(i));
            if (m != null) {
                pins.add(IMProtos.PinMessageInfo.newBuilder()
                        .setIsTopPin(session.topPinTime == m.serverTime)
                        .setPinner(me == null ? "" : me.jid)
                        .setMessage(IMProtos.MessageInfo.newBuilder().setGuid(m.messageId).setSvrTime(m.serverTime).build())
                        .build());
            }
        }
        return pins;
    }

    @Implementation
    protected String queryPinMessageHistoryImpl(long nativeHandle, String sessionId, long queryTime, int pageSize) {
        if (sessionId == null || !ChatStore.sessions.containsKey(sessionId)) {
            return null;
        }
        String reqId = "pin-history-" + sessionId;
        // This answers synchronously and ignores queryTime and pageSize. The request id depends
        // only on the session, so repeated queries share one id.
        ZoomMessengerUI.getInstance().Indicate_QueryPinMessageHistory(reqId, 0, sessionId,
                getCachedPinMessageHistoryImpl(nativeHandle, sessionId), 0);
        return reqId;
    }
}
