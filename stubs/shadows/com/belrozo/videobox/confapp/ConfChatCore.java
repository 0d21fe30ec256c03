package com.belrozo.videobox.confapp;

import androidx.annotation.Nullable;

import com.belrozo.videobox.mainboard.NativeCore;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the chat of the meeting the core is in (see NativeCore): the messages the program
 * sends, from me to everyone (user 0) or to one participant, kept in order and answered as the core
 * answers (ConfAppProtos.ChatMessage ids and ConfChatMessage items). Reset with the application.
 */
public final class ConfChatCore {

    private static final class Message {
        final String id;
        final String content;
        final long receiver;
        final int type;
        /** When it was sent, in seconds. */
        final long time = System.currentTimeMillis() / 1000;

        Message(String id, String content, long receiver, int type) {
            this.id = id;
            this.content = content;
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
            sMessages.clear();
        }
    }

    /** ConfMgr.sendChatMessageTo: only in a meeting, and only a message with text. */
    public static boolean send(long receiver, @Nullable String content, int type) {
        ensureFresh();
        if (!NativeCore.inMeeting() || content == null || content.isEmpty()) {
            return false;
        }
        sMessages.add(new Message("chat_" + (sMessages.size() + 1), content, receiver, type));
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
                ReflectionHelpers.setField(item, "mSenderDisplayName", NativeCore.myScreenName);
                ReflectionHelpers.setField(item, "mReceiverID", message.receiver);
                ReflectionHelpers.setField(item, "mSenderID", NativeCore.MY_NODE_ID);
                ReflectionHelpers.setField(item, "mSelfSend", true);
                ReflectionHelpers.setField(item, "mTimeStamp", message.time);
                return item;
            }
        }
        return null;
    }
}
