package com.belrozo.videobox.sip;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashSet;
import java.util.Set;

/**
 * The calls that are being recorded, by call id. A record goes when its call goes; stop drops
 * them all.
 */
public class CallRecordManager {

    @Nullable
    private static CallRecordManager instance;

    @NonNull
    private final Set<String> recordedCallIds = new HashSet<>();

    @NonNull
    public static synchronized CallRecordManager getInstance() {
        if (instance == null) {
            instance = new CallRecordManager();
        }
        return instance;
    }

    public void init() {
        recordedCallIds.clear();
    }

    public void stop() {
        recordedCallIds.clear();
    }

    public void removeRecord(@Nullable String callId) {
        recordedCallIds.remove(callId);
    }

    public void removeCallRecord(@Nullable String callId) {
        removeRecord(callId);
    }
}
