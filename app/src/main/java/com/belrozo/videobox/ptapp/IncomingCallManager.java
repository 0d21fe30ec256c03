package com.belrozo.videobox.ptapp;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Java side of the native IncomingCallManager object.
 */
public class IncomingCallManager {

    @Nullable
    private static IncomingCallManager sInstance;

    @NonNull
    public static synchronized IncomingCallManager getInstance() {
        if (sInstance == null) {
            sInstance = new IncomingCallManager();
        }
        return sInstance;
    }

    private IncomingCallManager() {
    }

    public void acceptCall(Context context, boolean enable) {
        acceptCallImpl(context, enable);
    }

    public void declineCall() {
        declineCallImpl();
    }

    public void initialize(Context context) {
        initializeImpl(context);
    }

    public void onCallTimeout() {
        onCallTimeoutImpl();
    }

    public void onConfInvitation(PTAppProtos.InvitationItem invitationItem) {
        onConfInvitationImpl(invitationItem == null ? null : invitationItem.toByteArray());
    }

    private native void acceptCallImpl(Context context, boolean enable);
    private native void declineCallImpl();
    private native void initializeImpl(Context context);
    private native void onCallTimeoutImpl();
    private native void onConfInvitationImpl(byte[] invitationItem);
}
