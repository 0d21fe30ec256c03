package com.belrozo.videobox.sip;

import androidx.annotation.Nullable;

/**
 * Java side of the native call-history store (PTApp.getCallHistoryMgr): keeps the calls the app
 * made and received and finds one by its id.
 */
public class CallHistoryMgr {

    private final long mNativeHandle;

    public CallHistoryMgr(long nativeHandle) {
        mNativeHandle = nativeHandle;
    }

    public boolean addCallHistory(CallHistory history) {
        if (mNativeHandle == 0 || history == null) {
            return false;
        }
        return addCallHistoryImpl(mNativeHandle, history);
    }

    @Nullable
    public CallHistory getCallHistory(@Nullable String id) {
        if (mNativeHandle == 0 || id == null) {
            return null;
        }
        return getCallHistoryImpl(mNativeHandle, id);
    }

    private native boolean addCallHistoryImpl(long nativeHandle, CallHistory history);

    private native CallHistory getCallHistoryImpl(long nativeHandle, String id);
}
