/*
 * Pairs an int type with a nullable CCMessage; both fields are final.
 */
package us.zoom.proguard;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.confapp.ConfAppProtos;

/**
 * Wrapper for ConfAppProtos.CCMessage.
 */
public class LiveTranscriptionMessage {
    @Nullable
    private final ConfAppProtos.CCMessage ccMessage;

    private final int type;

    public LiveTranscriptionMessage(int type, @Nullable ConfAppProtos.CCMessage ccMessage) {
        this.type = type;
        this.ccMessage = ccMessage;
    }

    @Nullable
    public ConfAppProtos.CCMessage getCcMessage() {
        return ccMessage;
    }

    public int getType() {
        return this.type;
    }

    /**
     * Only 1, 2, 3 and 5 are supported; 4 and any other value, including 0 and negatives, return
     * false.
     */
    public boolean isSupportedType() {
        return type == 1
                || type == 2
                || type == 3
                || type == 5;
    }

    @Override
    public @NonNull
    String toString() {
        // A null message prints as an empty string instead of "null".
        return "ZmLiveTranscriptMessage{" +
                "mCCMessage=" + (ccMessage == null ? "" : ccMessage.toString()) +
                ", mType=" + type +
                '}';
    }
}
