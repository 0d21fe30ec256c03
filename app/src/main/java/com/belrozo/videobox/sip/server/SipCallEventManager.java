package com.belrozo.videobox.sip.server;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Hands the phone core's call events to listeners; the events come through SIPCallEventListenerUI.
 */
public class SipCallEventManager {

    /**
     * A listener of the call events.
     */
    public interface CallListener extends SIPCallEventListenerUI.CallEventListener {
    }

    @Nullable
    private static SipCallEventManager instance;

    @NonNull
    public static synchronized SipCallEventManager getInstance() {
        if (instance == null) {
            instance = new SipCallEventManager();
        }
        return instance;
    }

    public void addListener(@Nullable CallListener listener) {
        SIPCallEventListenerUI.getInstance().addListener(listener);
    }

    public void removeListener(@Nullable CallListener listener) {
        SIPCallEventListenerUI.getInstance().removeListener(listener);
    }
}
