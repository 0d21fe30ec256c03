package com.belrozo.videobox.ptapp.mm;

import android.text.TextUtils;

import com.belrozo.videobox.ptapp.IMProtos;
import com.belrozo.videobox.ptapp.ThreadDataProvider;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Map;

import us.google.protobuf.CodedOutputStream;

/**
 * Stands in for the chat core's thread data: the reactions given to messages kept in ChatStore.
 * It sits beside ChatStore, whose messages it reads.
 */
@Implements(ThreadDataProvider.class)
public class ShadowThreadDataProvider {

    private static ChatStore.Message message(String sessionId, String messageId) {
        ChatStore.Session s = sessionId == null ? null : ChatStore.sessions.get(sessionId);
        return s == null ? null : ChatStore.findMessage(s, messageId);
    }

    /** The signed-in user gives the message the emoji; each user counts once an emoji. */
    @Implementation
    protected boolean addMessageEmojiImpl(long nativeHandle, String sessionId, String messageId, String emoji) {
        ChatStore.Buddy me = ShadowZoomMessenger.myself();
        ChatStore.Message m = message(sessionId, messageId);
        if (me == null || m == null || TextUtils.isEmpty(emoji)) {
            return false;
        }
        ChatStore.Reaction reaction = m.reactions.get(emoji);
        if (reaction == null) {
            reaction = new ChatStore.Reaction(System.currentTimeMillis());
            m.reactions.put(emoji, reaction);
        }
        return reaction.jids.add(me.jid);
    }

    /** The message's reactions, each an EmojiCountInfo under field 1 of the map; null when none. */
    @Implementation
    protected byte[] getMessageEmojiCountInfoImpl(long nativeHandle, boolean enable, String sessionId, String messageId) {
        ChatStore.Message m = message(sessionId, messageId);
        if (m == null || m.reactions.isEmpty()) {
            return null;
        }
        ChatStore.Buddy me = ChatStore.me;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        CodedOutputStream out = CodedOutputStream.newInstance(bytes);
        try {
            for (Map.Entry<String, ChatStore.Reaction> e : m.reactions.entrySet()) {
                out.writeBytes(1, IMProtos.EmojiCountInfo.newBuilder()
                        .setEmoji(e.getKey())
                        .setCount(e.getValue().jids.size())
                        .setFirstEmojiT(e.getValue().firstTime)
                        .setContainMine(me != null && e.getValue().jids.contains(me.jid))
                        .build().toByteString());
            }
            out.flush();
        } catch (IOException e) {
            return null;
        }
        return bytes.toByteArray();
    }
}
