package com.belrozo.videobox.confapp;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import com.belrozo.videobox.mainboard.NativeCore;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.IntStream;

/**
 * Stand-in for the chat of the meeting the core is in (see NativeCore): the messages the program
 * sends, from me to everyone (user 0) or to one participant, and those another participant sends
 * (played by a test with {@link #receive}), kept in order and answered as the core answers
 * (ConfAppProtos.ChatMessage ids and ConfChatMessage items); another's message stays unread until the program marks it
 * read. Emptied when the meeting ends, and with the application.
 */
public final class ConfChatCore {

    private static final class Message {
        final String id;
        final String content;
        final long sender;
        final long receiver;
        final int type;
        /** When it was sent, in seconds. */
        final long time = System.currentTimeMillis() / 1000;
        /** Another's message until the program marks it read; mine never. */
        boolean unread;

        Message(String id, String content, long sender, long receiver, int type) {
            this.id = id;
            this.content = content;
            this.sender = sender;
            this.receiver = receiver;
            this.type = type;
        }
    }

    private static final List<Message> sMessages = new ArrayList<>();
    @Nullable private static Object sApplication;

    private ConfChatCore() {
    }

    private static synchronized void ensureFresh() {
        NativeCore.ensureFresh();
        Object application = RuntimeEnvironment.getApplication();
        if (application != sApplication) {
            sApplication = application;
            clear();
        }
    }

    /** The meeting ends (NativeCore.leaveMeeting): its messages end with it. */
    public static void clear() {
        sMessages.clear();
    }

    /**
     * ConfMgr.sendChatMessageTo and the SDK's send: only in a meeting, only a message with text, and only to whom the host
     * lets me chat with (see {@link #allowed}). The core tells the SDK's chat sink of my message as of another's (the
     * meeting's chat reads the kept messages again when it sends).
     */
    public static boolean send(long receiver, @Nullable String content, int type) {
        ensureFresh();
        if (!NativeCore.inMeeting() || content == null || content.isEmpty() || !allowed(receiver, type)) {
            return false;
        }
        Message message = new Message("chat_" + (sMessages.size() + 1), content, NativeCore.MY_NODE_ID, receiver, type);
        sMessages.add(message);
        NativeCore.raise("us.zoom.internal.event.SDKConfUIEventHandler", "notifyChatMessageReceived", new Class<?>[] {String.class,
                long.class, String.class, long.class, String.class, String.class, long.class}, message.id, NativeCore.MY_NODE_ID,
                NativeCore.myScreenName, receiver, NativeCore.others.get(receiver), content, message.time);
        return true;
    }

    /**
     * The chat privilege (NativeCore.chatPrivilege) kept for the sender, as the SDK's chat checks it: the host, a co-host and
     * a webinar's panelists chat with anyone; a meeting's participants with everyone (1), everyone publicly and the host or
     * a co-host privately (5), the host or a co-host only (3), or no one (4); a webinar's attendees with everyone (1), the
     * panelists (2: their group, type 1, or one of them privately), or no one (4). Everyone is receiver 0.
     */
    private static boolean allowed(long receiver, int type) {
        int privilege = NativeCore.chatPrivilege;
        if (privilege == 1 || NativeCore.isHost || NativeCore.coHosts.contains(NativeCore.MY_NODE_ID)
                || NativeCore.webinar && !NativeCore.viewOnly) {
            return true;
        }
        if (NativeCore.webinar) {
            return privilege == 2 && (type == 1 || receiver != 0 && !NativeCore.attendees.contains(receiver));
        }
        boolean toHost = receiver != 0 && (receiver == NativeCore.otherHostId || NativeCore.coHosts.contains(receiver));
        return privilege == 5 && receiver == 0 || (privilege == 3 || privilege == 5) && toHost;
    }

    /**
     * Another participant of the meeting sends a message to everyone (receiver 0) or to me: the core keeps it
     * and tells the meeting's chat sink and the SDK's (the sender, the receiver, the text, the time). False when the sender
     * is not another participant or the message is empty.
     */
    public static boolean receive(long sender, long receiver, @Nullable String content) {
        ensureFresh();
        String senderName = NativeCore.others.get(sender);
        if (!NativeCore.inMeeting() || senderName == null || content == null || content.isEmpty()
                || (receiver != 0 && receiver != NativeCore.MY_NODE_ID)) {
            return false;
        }
        Message message = new Message("chat_" + (sMessages.size() + 1), content, sender, receiver, 3);
        message.unread = true;
        sMessages.add(message);
        String receiverName = receiver == 0 ? null : NativeCore.myScreenName;
        new Handler(Looper.getMainLooper()).post(() -> NativeCore.deliver("com.belrozo.videobox.conference.jni.ZmConfDefaultCallback",
                "notifyChatMessageReceived", new Class<?>[] {boolean.class, String.class, long.class, String.class, long.class,
                        String.class, String.class, long.class},
                new Object[] {receiver == 0, message.id, sender, senderName, receiver, receiverName, content, message.time}));
        NativeCore.raise("us.zoom.internal.event.SDKConfUIEventHandler", "notifyChatMessageReceived", new Class<?>[] {String.class,
                long.class, String.class, long.class, String.class, String.class, long.class},
                message.id, sender, senderName, receiver, receiverName, content, message.time);
        return true;
    }

    public static int count() {
        ensureFresh();
        return sMessages.size();
    }

    @Nullable
    public static byte[] messageAt(int index) {
        ensureFresh();
        if (index < 0 || index >= sMessages.size()) {
            return null;
        }
        return ConfAppProtos.ChatMessage.newBuilder().setId(sMessages.get(index).id).build().toByteArray();
    }

    @Nullable
    public static ConfChatMessage item(@Nullable String id) {
        ensureFresh();
        for (Message message : sMessages) {
            if (message.id.equals(id)) {
                ConfChatMessage item = new ConfChatMessage(0);
                ReflectionHelpers.setField(item, "mMessageID", message.id);
                ReflectionHelpers.setField(item, "mMessageContent", message.content);
                ReflectionHelpers.setField(item, "mMsgType", message.type);
                boolean mine = message.sender == NativeCore.MY_NODE_ID;
                ReflectionHelpers.setField(item, "mSenderDisplayName", name(message.sender));
                ReflectionHelpers.setField(item, "mReceiverID", message.receiver);
                ReflectionHelpers.setField(item, "mReceiverDisplayName", message.receiver == 0 ? null : name(message.receiver));
                ReflectionHelpers.setField(item, "mSenderID", message.sender);
                ReflectionHelpers.setField(item, "mSelfSend", mine);
                ReflectionHelpers.setField(item, "mTimeStamp", message.time);
                return item;
            }
        }
        return null;
    }

    /** The screen name of a participant of the meeting: mine, or another's. */
    @Nullable
    private static String name(long nodeId) {
        return nodeId == NativeCore.MY_NODE_ID ? NativeCore.myScreenName : NativeCore.others.get(nodeId);
    }

    /** The indexes of the unread messages, oldest first. */
    public static int[] unreadIndexes() {
        ensureFresh();
        return IntStream.range(0, sMessages.size()).filter(i -> sMessages.get(i).unread).toArray();
    }

    /** The ids of the unread messages the participant sent, oldest first. */
    public static String[] unreadFrom(long sender) {
        ensureFresh();
        return sMessages.stream().filter(m -> m.unread && m.sender == sender).map(m -> m.id).toArray(String[]::new);
    }

    /** ConfMgr.setChatMessageAsReaded: the program has shown the message. */
    public static void markRead(@Nullable String id) {
        ensureFresh();
        for (Message message : sMessages) {
            if (message.id.equals(id)) {
                message.unread = false;
            }
        }
    }
}
