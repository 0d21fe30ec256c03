package us.zoom.proguard;

import androidx.annotation.NonNull;

/**
 * A participant asked the host to turn on live transcription; user 0 is an anonymous request.
 */
public class LiveTranscriptRequest {

    private final long mUserId;
    private final boolean mAutoStart;

    public LiveTranscriptRequest(long userId, boolean autoStart) {
        mUserId = userId;
        mAutoStart = autoStart;
    }

    public long getUserId() {
        return mUserId;
    }

    public boolean isAnonymous() {
        return mUserId == 0;
    }

    @NonNull
    @Override
    public String toString() {
        return "LiveTranscriptRequest{userId=" + mUserId + ", autoStart=" + mAutoStart + "}";
    }
}
