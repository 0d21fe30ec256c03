/*
 * Wraps one native raised-hand object by its handle and forwards each query or command to a
 * private native method, passing the handle first. A handle of 0 short-circuits every public
 * method to its neutral result (null list, count 0, false) without entering native code. Only the
 * constructor sets the handle, so a wrapper built with 0 stays inert for its whole life.
 */
package com.belrozo.videobox.confapp;

import androidx.annotation.Nullable;
import com.belrozo.videobox.confapp.qa.ZoomQABuddy;
import java.util.List;

/**
 * Java side of the native ZoomRaiseHandInWebinar object.
 */
public class ZoomRaiseHandInWebinar {

    private long mNativeHandle;

    public ZoomRaiseHandInWebinar(long nativeHandle) {
        mNativeHandle = nativeHandle;
    }

    /**
     * Null both when the handle is 0 and whenever the native side returns null, so callers must
     * check before iterating.
     */
    @Nullable
    public List<ZoomQABuddy> getRaisedHandAttendees() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getRaisedHandAttendeesImpl(mNativeHandle);
    }

    public int getRaisedHandCount() {
        if (mNativeHandle == 0) {
            return 0;
        }
        return getRaisedHandCountImpl(mNativeHandle);
    }

    public boolean getRaisedHandStatus(String jid) {
        if (mNativeHandle == 0) {
            return false;
        }
        return getRaisedHandStatusImpl(mNativeHandle, jid);
    }

    /**
     * With a handle of 0 the false only means native code was never reached, not that no hand was
     * raised.
     */
    public boolean lowerAllHand() {
        if (mNativeHandle == 0) {
            return false;
        }
        return lowerAllHandImpl(mNativeHandle);
    }

    public boolean lowerHand(String targetJid) {
        if (mNativeHandle == 0) {
            return false;
        }
        return lowerHandImpl(mNativeHandle, targetJid);
    }

    public boolean raiseHand() {
        if (mNativeHandle == 0) {
            return false;
        }
        return raiseHandImpl(mNativeHandle);
    }

    private native List<ZoomQABuddy> getRaisedHandAttendeesImpl(long nativeHandle);
    private native int getRaisedHandCountImpl(long nativeHandle);
    private native boolean getRaisedHandStatusImpl(long nativeHandle, String jid);
    private native boolean lowerAllHandImpl(long nativeHandle);
    private native boolean lowerHandImpl(long nativeHandle, String targetJid);
    private native boolean raiseHandImpl(long nativeHandle);
}
