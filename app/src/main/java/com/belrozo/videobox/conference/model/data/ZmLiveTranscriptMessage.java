/*
 * Immutable live transcript message pairing an int type with an optional ConfAppProtos.CCMessage.
 */
package com.belrozo.videobox.conference.model.data;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.confapp.ConfAppProtos;

public final class ZmLiveTranscriptMessage {
    @Nullable
    private final ConfAppProtos.CCMessage ccMessage;
    private final int type;

    /**
     * The constructor takes type first and ccMessage second, the reverse of the field declaration
     * order.
     */
    public ZmLiveTranscriptMessage(int type, @Nullable ConfAppProtos.CCMessage ccMessage) {
        this.type = type;
        this.ccMessage = ccMessage;
    }

    @Nullable
    public ConfAppProtos.CCMessage getCcMessage() {
        return ccMessage;
    }

    public int getType() {
        return type;
    }

    @Override
    @NonNull
    public String toString() {
        // A null ccMessage prints as an empty value, mCCMessage=, rather than the word null.
        return "ZmLiveTranscriptMessage{" +
                "mCCMessage=" + (ccMessage == null ? "" : ccMessage.toString()) +
                ", mType=" + type +
                '}';
    }
}
