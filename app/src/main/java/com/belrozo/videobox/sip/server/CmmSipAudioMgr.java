/*
 * Shared singleton that answers whether audio is in a meeting by forwarding the question to its
 * native method, with no caching or state on the Java side.
 */
package com.belrozo.videobox.sip.server;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class CmmSipAudioMgr {

    @NonNull
    private static final CmmSipAudioMgr instance = new CmmSipAudioMgr();

    private CmmSipAudioMgr() {
    }

    @NonNull
    public static CmmSipAudioMgr getInstance() {
        return instance;
    }

    public boolean isAudioInMeeting() {
        return isAudioInMeetingImpl();
    }

    private native boolean isAudioInMeetingImpl();
}
