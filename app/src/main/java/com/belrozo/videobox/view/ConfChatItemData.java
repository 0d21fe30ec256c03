/*
 * Holds one conference chat message for display and picks the row view for it. fromMessageId looks
 * the message up through ConfMgr, can mark it read, and copies it field by field through assign,
 * which also derives chatType from the receiver id. getView then builds or reuses a public or
 * private row view according to chatType and hands it this object.
 */
package com.belrozo.videobox.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.confapp.ConfChatMessage;
import com.belrozo.videobox.confapp.ConfMgr;

public class ConfChatItemData {
    
    /**
     * These defaults hold only for objects built with the no-argument constructor: chatType 0,
     * msgType -1, empty strings and null jids.
     */
    public String messageId = "";
    public long senderId;
    public long receiverId;
    public String senderName = "";
    public String receiverName = "";
    public String senderJid;
    public String receiverJid;
    @Nullable
    public String content = "";
    public long timestamp;
    public boolean selected;
    // 0: public chat, 1: private chat
    public int chatType;
    public boolean isSelfSend;
    public int msgType = -1;
    
    public ConfChatItemData() {
    }

    @Nullable
    public static ConfChatItemData fromMessageId(String messageId, boolean setAsRead) {
        if (TextUtils.isEmpty(messageId)) {
            return null;
        }
        
        ConfMgr confMgr = ConfMgr.getInstance();
        ConfChatMessage chatMessageItemByID = confMgr.getChatMessageItemByID(messageId);
        if (chatMessageItemByID == null) {
            return null;
        }
        if (setAsRead) {
            confMgr.setChatMessageAsReaded(messageId);
        }
        return new ConfChatItemData(chatMessageItemByID);
    }

    public ConfChatItemData(ConfChatMessage confChatMessage) {
        this.assign(
                confChatMessage.getMessageID(),
                confChatMessage.getSenderID(),
                confChatMessage.getSenderDisplayName(),
                confChatMessage.getReceiverID(),
                confChatMessage.getReceiverDisplayName(),
                confChatMessage.getMessageContent(),
                confChatMessage.getTimeStamp(),
                confChatMessage.isSelfSend(),
                confChatMessage.getMsgType(),
                confChatMessage.getSenderJid(),
                confChatMessage.getRecieverJid());
    }

    /**
     * Copies every field and derives chatType: a receiver id of 0 gives 0 (public), and any other
     * id gives 1 (private); for example, receiverId 42 gives 1. It returns this, though the
     * constructor ignores the result.
     */
    private @NonNull ConfChatItemData assign(String messageId, 
                                             long senderID, 
                                             String senderName, 
                                             long receiverID, 
                                             String receiverName, 
                                             String content, 
                                             long timestap, 
                                             boolean b, 
                                             int msgType, 
                                             String senderJid, 
                                             String revicerJid) {
        this.messageId = messageId;
        this.senderId = senderID;
        this.receiverId = receiverID;
        this.senderName = senderName;
        this.receiverName = receiverName;
        this.content = content;
        this.timestamp = timestap;
        this.isSelfSend = b;
        this.msgType = msgType;
        this.chatType = this.receiverId != 0L ? 1 : 0;
        this.senderJid = senderJid;
        this.receiverJid = revicerJid;
        return this;
    }

    /**
     * Reuses convertView only when it already is a public row view and otherwise creates one;
     * either way the view is rebound to this item.
     */
    private @NonNull View createPublicView(Context context, View view) {
        ConfChatItemView.ConfChatPublicItemView chatPublicItemView;
        if (view instanceof ConfChatItemView.ConfChatPublicItemView) {
            chatPublicItemView = (ConfChatItemView.ConfChatPublicItemView) view;
        } else {
            chatPublicItemView = new ConfChatItemView.ConfChatPublicItemView(context);
        }
        
        this.bindTo(chatPublicItemView);
        return chatPublicItemView;
    }

    private @NonNull View createPrivateView(Context context, View view) {
        ConfChatItemView.ConfChatPrivateItemView chatPrivateItemView;
        if (view instanceof ConfChatItemView.ConfChatPrivateItemView) {
            chatPrivateItemView = (ConfChatItemView.ConfChatPrivateItemView) view;
        } else {
            chatPrivateItemView = new ConfChatItemView.ConfChatPrivateItemView(context);
        }

        this.bindTo(chatPrivateItemView);
        return chatPrivateItemView;
    }

    private void bindTo(ConfChatItemView confChatItemView) {
        confChatItemView.setChatItem(this);
    }

    /**
     * chatType is a public field, so any value other than 0 or 1 set after construction makes this
     * return null instead of a view.
     */
    public @Nullable View getView(Context context, View convertView) {
        switch (this.chatType) {
            case 0:
                return this.createPublicView(context, convertView);
            case 1:
                return this.createPrivateView(context, convertView);
        }
        return null;
    }
}
