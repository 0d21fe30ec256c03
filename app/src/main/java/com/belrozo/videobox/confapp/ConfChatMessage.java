/*
 * Holds one chat message's content, ids, sender and receiver details, self-send flag and
 * timestamp. The getters only read fields, and Java assigns none of them except mValue. Filled
 * instances therefore come from native code, as ConfMgr.getChatMessageItemByID returns them.
 */
package com.belrozo.videobox.confapp;

/**
 * Java side of the native ConfChatMessage object.
 */
public class ConfChatMessage {

    private String mMessageContent;
    private String mMessageID;
    private int mMsgType;
    private String mReceiverDisplayName;
    private long mReceiverID;
    private String mRecieverJid;
    private String mSenderDisplayName;
    private long mSenderID;
    private String mSenderJid;
    private long mTimeStamp;
    private boolean mSelfSend;
    private long mValue;

    /**
     * Only mValue is set here; every other field stays 0, null or false unless it is filled from
     * outside Java.
     */
    public ConfChatMessage(long value) {
        mValue = value;
    }

    public String getMessageContent() {
        return mMessageContent;
    }

    public String getMessageID() {
        return mMessageID;
    }

    public int getMsgType() {
        return mMsgType;
    }

    public String getReceiverDisplayName() {
        return mReceiverDisplayName;
    }

    public long getReceiverID() {
        return mReceiverID;
    }

    public String getRecieverJid() {
        return mRecieverJid;
    }

    public String getSenderDisplayName() {
        return mSenderDisplayName;
    }

    public long getSenderID() {
        return mSenderID;
    }

    public String getSenderJid() {
        return mSenderJid;
    }

    public long getTimeStamp() {
        return mTimeStamp;
    }

    public boolean isSelfSend() {
        return mSelfSend;
    }
}
