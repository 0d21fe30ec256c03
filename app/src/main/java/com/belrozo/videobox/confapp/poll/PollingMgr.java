/*
 * Binds a native polling manager to Java through one long handle: initialize stores it, and each
 * public method checks it and, when it is set, forwards to the matching private native method with
 * the handle as the first argument. Lookups by index or id turn the raw handle the native side
 * returns into a new PollingSession, or into null when that handle is 0. setPollingUI passes the
 * PollingUI sink to the core, and because it does nothing while the handle is 0, initialize has to
 * come first for polling events to reach PollingUI's listeners.
 */
package com.belrozo.videobox.confapp.poll;

import androidx.annotation.Nullable;

import com.belrozo.videobox.PollingSession;

/**
 * Java side of the native polling manager: the polls (and quizzes) of the meeting, and the host's and
 * attendee's commands on them. Its native handle is set by initialize; 0 means there is no backing
 * object, and every call then answers null, false or 0 without calling into native code.
 */
public class PollingMgr {

    /**
     * Holds 0 from the field default until initialize runs, so a freshly constructed manager gives
     * the fallback answers; it is not final, and each initialize call overwrites it.
     */
    private long mNativeHandle;

    /**
     * Does no native work; the object stays inert until initialize supplies a handle.
     */
    public PollingMgr() {
    }

    /**
     * Only stores the value, with no check and no native call; passing 0 turns every later call
     * back into a no-op that returns its fallback.
     */
    public void initialize(long nativeHandle) {
        mNativeHandle = nativeHandle;
    }

    /** Hands the core the sink that it raises the polling events on. */
    public void setPollingUI(@Nullable PollingUI pollingUI) {
        // With no handle the sink is dropped without being remembered, so a later initialize does
        // not register it and setPollingUI has to be called again after initialize.
        if (mNativeHandle == 0) {
            return;
        }
        setPollingUIImpl(mNativeHandle, pollingUI);
    }

    public int getPollingCount() {
        if (mNativeHandle == 0) {
            return 0;
        }
        // Returns 0 when unbound, so a loop from 0 up to this count that calls getPollingAtIdx
        // makes no lookups.
        return getPollingCountImpl(mNativeHandle);
    }

    @Nullable
    public PollingSession getPollingAtIdx(int index) {
        if (mNativeHandle == 0) {
            return null;
        }
        // The native side answers with a raw handle rather than an object; 0 from it is mapped to
        // null below, so a non-null result always holds a nonzero handle.
        long handle = getPollingAtIdxImpl(mNativeHandle, index);
        return handle == 0 ? null : new PollingSession(handle);
    }

    @Nullable
    public PollingSession getPollingDocById(String pollingId) {
        if (mNativeHandle == 0) {
            return null;
        }
        // Same mapping as getPollingAtIdx, keyed by poll id instead of position; an unknown id
        // becomes null only if the native side answers 0 for it.
        long handle = getPollingDocByIdImpl(mNativeHandle, pollingId);
        return handle == 0 ? null : new PollingSession(handle);
    }

    /**
     * The command methods from here to stopSharePoll all return false both when unbound and when
     * the native call reports false, so a false result alone does not tell the two cases apart.
     */
    public boolean startPoll(String pollingId) {
        if (mNativeHandle == 0) {
            return false;
        }
        return startPollImpl(mNativeHandle, pollingId);
    }

    public boolean reopenPoll(String pollingId) {
        if (mNativeHandle == 0) {
            return false;
        }
        return reopenPollImpl(mNativeHandle, pollingId);
    }

    public boolean closePoll(String pollingId) {
        if (mNativeHandle == 0) {
            return false;
        }
        return closePollImpl(mNativeHandle, pollingId);
    }

    public boolean submitPoll(String pollingId) {
        if (mNativeHandle == 0) {
            return false;
        }
        return submitPollImpl(mNativeHandle, pollingId);
    }

    public boolean sharePollResult(String pollingId) {
        if (mNativeHandle == 0) {
            return false;
        }
        return sharePollResultImpl(mNativeHandle, pollingId);
    }

    public boolean stopSharePoll(String pollingId) {
        if (mNativeHandle == 0) {
            return false;
        }
        return stopSharePollImpl(mNativeHandle, pollingId);
    }

    /**
     * The three role checks each answer false when unbound, so an unbound manager reports no role
     * at all rather than a default one.
     */
    public boolean isHostofPolling() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isHostofPollingImpl(mNativeHandle);
    }

    public boolean isPanelistofPolling() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isPanelistofPollingImpl(mNativeHandle);
    }

    public boolean isAttendeeofPolling() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isAttendeeofPollingImpl(mNativeHandle);
    }

    public boolean isPollButtonVisible() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isPollButtonVisibleImpl(mNativeHandle);
    }

    public boolean canCreatePolling() {
        if (mNativeHandle == 0) {
            return false;
        }
        return canCreatePollingImpl(mNativeHandle);
    }

    public boolean canEditPolling(String pollingId) {
        if (mNativeHandle == 0) {
            return false;
        }
        return canEditPollingImpl(mNativeHandle, pollingId);
    }

    /**
     * Unbound, this reports false, so the limit reads as not reached even though canCreatePolling
     * also answers false then.
     */
    public boolean isPollingSizeReachedMaxinum() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isPollingSizeReachedMaxinumImpl(mNativeHandle);
    }

    public int getVotableUserCount() {
        if (mNativeHandle == 0) {
            return 0;
        }
        return getVotableUserCountImpl(mNativeHandle);
    }

    /**
     * The URL getters from here to getReportDownloadLink return null when unbound and otherwise
     * pass the native string through as is, so callers must null-check before using it.
     */
    @Nullable
    public String getCreatePollingURL() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getCreatePollingURLImpl(mNativeHandle);
    }

    @Nullable
    public String getEditPollingURL(String pollingId) {
        if (mNativeHandle == 0) {
            return null;
        }
        return getEditPollingURLImpl(mNativeHandle, pollingId);
    }

    @Nullable
    public String getViewDetailsURL(String pollingId) {
        if (mNativeHandle == 0) {
            return null;
        }
        return getViewDetailsURLImpl(mNativeHandle, pollingId);
    }

    @Nullable
    public String getViewPollingListURL() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getViewPollingListURLImpl(mNativeHandle);
    }

    @Nullable
    public String getReportDownloadLink() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getReportDownloadLinkImpl(mNativeHandle);
    }

    /**
     * Each native method takes the stored handle first; the public wrappers never call one with a
     * handle of 0.
     */
    private native void setPollingUIImpl(long nativeHandle, PollingUI pollingUI);
    private native int getPollingCountImpl(long nativeHandle);
    private native long getPollingAtIdxImpl(long nativeHandle, int index);
    private native long getPollingDocByIdImpl(long nativeHandle, String pollingId);
    private native boolean startPollImpl(long nativeHandle, String pollingId);
    private native boolean reopenPollImpl(long nativeHandle, String pollingId);
    private native boolean closePollImpl(long nativeHandle, String pollingId);
    private native boolean submitPollImpl(long nativeHandle, String pollingId);
    private native boolean sharePollResultImpl(long nativeHandle, String pollingId);
    private native boolean stopSharePollImpl(long nativeHandle, String pollingId);
    private native boolean isHostofPollingImpl(long nativeHandle);
    private native boolean isPanelistofPollingImpl(long nativeHandle);
    private native boolean isAttendeeofPollingImpl(long nativeHandle);
    private native boolean isPollButtonVisibleImpl(long nativeHandle);
    private native boolean canCreatePollingImpl(long nativeHandle);
    private native boolean canEditPollingImpl(long nativeHandle, String pollingId);
    private native boolean isPollingSizeReachedMaxinumImpl(long nativeHandle);
    private native int getVotableUserCountImpl(long nativeHandle);
    private native String getCreatePollingURLImpl(long nativeHandle);
    private native String getEditPollingURLImpl(long nativeHandle, String pollingId);
    private native String getViewDetailsURLImpl(long nativeHandle, String pollingId);
    private native String getViewPollingListURLImpl(long nativeHandle);
    private native String getReportDownloadLinkImpl(long nativeHandle);
}
