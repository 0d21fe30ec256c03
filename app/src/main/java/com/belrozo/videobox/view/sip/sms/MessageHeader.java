package com.belrozo.videobox.view.sip.sms;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.ptapp.PTAppProtos;
import com.belrozo.videobox.sip.server.IPBXMessage;
import com.belrozo.videobox.sip.server.SIPMessageManager;

import java.util.ArrayList;
import java.util.List;

/**
 * A text message as the SMS screens show it: who sent it, into which conversation, its text, its
 * time, whether the user sent it, and its attached files.
 */
public class MessageHeader {

    /**
     * The direction of a message the user sent.
     */
    private static final int DIRECTION_OUT = 1;

    @Nullable
    private String id;
    @Nullable
    private String sessionId;
    @Nullable
    private String messageText;
    private long messageTime;
    private int direction;
    private int sendStatus;
    @Nullable
    private PTAppProtos.PBXMessageContact fromContact;
    @NonNull
    private final List<SipFileItem> files = new ArrayList<>();

    @Nullable
    public static MessageHeader fromMessage(@Nullable IPBXMessage message) {
        if (message == null) {
            return null;
        }
        MessageHeader header = new MessageHeader();
        header.copyFrom(message);
        return header;
    }

    protected void copyFrom(@NonNull IPBXMessage message) {
        id = message.getId();
        sessionId = message.getSessionID();
        messageText = message.getText();
        messageTime = message.getCreateTime();
        direction = message.getDirection();
        sendStatus = message.getSendStatus();
        fromContact = message.getFromContact();
        files.clear();
        int fileCount = message.getFileCount();
        for (int i = 0; i < fileCount; i++) {
            SipFileItem file = SipFileItem.fromFile(message.getFileAt(i));
            if (file != null) {
                files.add(file);
            }
        }
    }

    @Nullable
    public String getId() {
        return id;
    }

    @Nullable
    public String getSessionId() {
        return sessionId;
    }

    @Nullable
    public String getMessageText() {
        return messageText;
    }

    public long getMessageTime() {
        return messageTime;
    }

    public long getLastUpdateTime() {
        return messageTime;
    }

    public int getDirection() {
        return direction;
    }

    /** Where the sending of a message the user sent stands, as the core reports it. */
    public int getSendStatus() {
        return sendStatus;
    }

    public boolean isFromMe() {
        return direction == DIRECTION_OUT;
    }

    @Nullable
    public PTAppProtos.PBXMessageContact getFromContact() {
        return fromContact;
    }

    /**
     * The sender's name, or the sender's number when the name is not known.
     */
    @Nullable
    public String getDisplayName() {
        if (fromContact == null) {
            return null;
        }
        String name = fromContact.getDisplayName();
        return TextUtils.isEmpty(name) ? fromContact.getPhoneNumber() : name;
    }

    @Nullable
    public String getFromName() {
        return getDisplayName();
    }

    @Nullable
    public String getSessionName() {
        return sessionId == null ? null : SIPMessageManager.getInstance().getSessionName(sessionId);
    }

    @NonNull
    public List<SipFileItem> getFiles() {
        return files;
    }
}
