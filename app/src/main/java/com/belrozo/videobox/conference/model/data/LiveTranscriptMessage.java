/*
 * Wraps a live caption proto message together with its CCMessageType code, and reports whether
 * that type is one the screen shows.
 */
package com.belrozo.videobox.conference.model.data;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.confapp.ConfAppProtos;

/**
 * 实时同传字幕消息
 */
public class LiveTranscriptMessage {
    /**
     * May be null; toString then prints an empty string in its place.
     */
    @Nullable
    private final ConfAppProtos.CCMessage ccMessage;
    /**
     * CCMessageType
     */
    private final int type;

    public LiveTranscriptMessage(int type,@Nullable ConfAppProtos.CCMessage mCCMessage) {
        this.type = type;
        this.ccMessage = mCCMessage;
    }

    @Nullable
    public ConfAppProtos.CCMessage getCcMessage() {
        return ccMessage;
    }

    public int getType() {
        return type;
    }

    /** A message of a type the meeting screen shows: CCMessageType 1, 2, 3 and 5. */
    public boolean isValid() {
        // For example, type 4 returns false, as does any code outside the listed set. The proto
        // itself is not examined, so a listed type with a null message still counts as valid.
        return type == 1 || type == 2 || type == 3 || type == 5;
    }

    @NonNull
    @Override
    public String toString() {
        return "ZmLiveTranscriptMessage{" +
                "mCCMessage=" + (ccMessage == null ? "" : ccMessage.toString()) +
                ", mType=" + type +
                '}';
    }
}
