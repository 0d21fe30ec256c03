package com.belrozo.videobox.confapp;

/**
 * Java side of the native ConfChatMessage object.
 */
public class ConfChatMessage {

    private String mMessageContent;
    private String mMessageID;
    private int mMsgType;
    private CharSequence mReceiverDisplayName;
    private long mReceiverID;
    private String mRecieverJid;
    private CharSequence mSenderDisplayName;
    private String mSenderID;
    private String mSenderJid;
    private String mTimeStamp;
    private String mSelfSend;
    private long mValue;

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

    public CharSequence getReceiverDisplayName() {
        return mReceiverDisplayName;
    }

    public long getReceiverID() {
        return mReceiverID;
    }

    public String getRecieverJid() {
        return mRecieverJid;
    }

    public CharSequence getSenderDisplayName() {
        return mSenderDisplayName;
    }

    public String getSenderID() {
        return mSenderID;
    }

    public String getSenderJid() {
        return mSenderJid;
    }

    public String getTimeStamp() {
        return mTimeStamp;
    }

    public String isSelfSend() {
        return mSelfSend;
    }
}
