package com.belrozo.videobox.conference.model;

/**
 * 聊天相关listener
 */
public interface ChatMessageListener {
    /**
     * 收到信息
     */
    boolean onChatMessage(boolean self, String msgId, long sender, String senderDisplayName,
                                             long receiver, String receiverDisplayName, String content, long time);
}
