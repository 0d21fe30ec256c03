/*
 * Holds one caption-type chat message as an id, its text and a timestamp. All three are set once
 * in the constructor and exposed through getters.
 */
package com.belrozo.videobox.conference.model.data;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * caption类型的聊天信息
 */
public class CcMessage {
    /**
     * 信息id
     */
    @Nullable
    private final String msgId;

    /**
     * 内容
     */
    @Nullable
    private final String content;

    /**
     * 时间戳
     */
    private final long time;

    /**
     * The id and content may be null and are stored unchanged, so readers of getMsgId and
     * getContent must handle null.
     */
    public CcMessage(@Nullable String mMsgID, @Nullable String mContent, long mTime) {
        this.msgId = mMsgID;
        this.content = mContent;
        this.time = mTime;
    }

    @Nullable
    public String getMsgId() {
        return msgId;
    }

    @Nullable
    public String getContent() {
        return content;
    }

    public long getTime() {
        return time;
    }

    @NonNull
    @Override
    public String toString() {
        // Null fields print as the text null inside the quotes, for example mContent='null'.
        return "ZmCcMessage{" +
                "mMsgID='" + msgId + '\'' +
                ", mContent='" + content + '\'' +
                ", mTime=" + time +
                '}';
    }
}
