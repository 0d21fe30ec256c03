/*
 * A single process-wide instance passes call-merge and conference requests to the native core.
 * Each boolean result is whatever the native method returns. setEventSink hands the core the
 * sink's native handle, so the core's conference events reach that sink; null hands it 0.
 */
package com.belrozo.videobox.sip.server.conference;

import androidx.annotation.NonNull;

/**
 * Merging phone calls into a conference. Each method asks the core through its native ...Impl
 * method.
 */
public class ISIPConferenceControllerAPI {

    @NonNull
    private static final ISIPConferenceControllerAPI instance = new ISIPConferenceControllerAPI();

    private ISIPConferenceControllerAPI() {
    }

    @NonNull
    public static ISIPConferenceControllerAPI getInstance() {
        return instance;
    }

    public void setEventSink(ISIPConferenceEventSinkUI sink) {
        // A sink whose native init failed also reports handle 0, so passing it has the same effect
        // as passing null.
        setEventSinkImpl(sink == null ? 0 : sink.getNativeHandle());
    }

    public void release() {
        releaseImpl();
    }

    public boolean mergeCalls(String srcCallId, String destCallId) {
        return mergeCallsImpl(srcCallId, destCallId);
    }

    public boolean moveCall(String srcCallId, String destCallId) {
        return moveCallImpl(srcCallId, destCallId);
    }

    public boolean startConference(String callId) {
        return startConferenceImpl(callId);
    }

    private native void setEventSinkImpl(long sink);
    private native void releaseImpl();
    private native boolean mergeCallsImpl(String srcCallId, String destCallId);
    private native boolean moveCallImpl(String srcCallId, String destCallId);
    private native boolean startConferenceImpl(String callId);
}
