/*
 * Wraps a native recording manager held by a long handle: local and CMR recording state, start,
 * pause, resume and stop of CMR, the two answers to a continue-recording question, and the
 * disclaimer prompt check. Every public method checks the handle first and, when it is 0, returns
 * false, 0 or null or does nothing, so with no native object callers see "not recording" and "not
 * allowed". Start, pause, resume and stop report their outcome as a boolean from native code.
 */
package com.belrozo.videobox.confapp;

import androidx.annotation.Nullable;

/**
 * Java side of the native RecordMgr object.
 */
public class RecordMgr {

    /**
     * Address of the native object; set once by the constructor, 0 when there is none.
     */
    private long mNativeHandle;

    public RecordMgr(long nativeHandle) {
        mNativeHandle = nativeHandle;
    }

    /**
     * agreeContinueRecording and disagreeContinueRecording are the two answers to the same
     * question; each is a one-way call with no result.
     */
    public void agreeContinueRecording() {
        if (mNativeHandle == 0) {
            return;
        }
        agreeContinueRecordingImpl(mNativeHandle);
    }

    public boolean canControlCMR() {
        if (mNativeHandle == 0) {
            return false;
        }
        return canControlCMRImpl(mNativeHandle);
    }

    public boolean canStartCMR() {
        if (mNativeHandle == 0) {
            return false;
        }
        return canStartCMRImpl(mNativeHandle);
    }

    public void disagreeContinueRecording() {
        if (mNativeHandle == 0) {
            return;
        }
        disagreeContinueRecordingImpl(mNativeHandle);
    }

    /**
     * The 0 fallback with no native object may equal a real status code.
     */
    public int getCMRStatus() {
        if (mNativeHandle == 0) {
            return 0;
        }
        return getCMRStatusImpl(mNativeHandle);
    }

    /**
     * Null when there is no native object; the native call may also return null.
     */
    @Nullable
    public String getCurrentRecPath() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getCurrentRecPathImpl(mNativeHandle);
    }

    public boolean isCMRInProgress() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isCMRInProgressImpl(mNativeHandle);
    }

    public boolean isCMRPaused() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isCMRPausedImpl(mNativeHandle);
    }

    public boolean isMyRecordIndicatorAvailable() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isMyRecordIndicatorAvailableImpl(mNativeHandle);
    }

    public boolean isRecordingInProgress() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isRecordingInProgressImpl(mNativeHandle);
    }

    public boolean needPromptRecordingDisclaimer() {
        if (mNativeHandle == 0) {
            return false;
        }
        return needPromptRecordingDisclaimerImpl(mNativeHandle);
    }

    /**
     * False covers both a native refusal and a missing native object, so a caller cannot tell the
     * two apart.
     */
    public boolean pauseCMR() {
        if (mNativeHandle == 0) {
            return false;
        }
        return pauseCMRImpl(mNativeHandle);
    }

    public boolean recordingMeetingOnCloud() {
        if (mNativeHandle == 0) {
            return false;
        }
        return recordingMeetingOnCloudImpl(mNativeHandle);
    }

    public boolean resumeCMR() {
        if (mNativeHandle == 0) {
            return false;
        }
        return resumeCMRImpl(mNativeHandle);
    }

    public boolean startCMR() {
        if (mNativeHandle == 0) {
            return false;
        }
        return startCMRImpl(mNativeHandle);
    }

    /**
     * keepCloud goes to native code unchanged; the result is false when there is no native object.
     */
    public boolean stopRecord(boolean keepCloud) {
        if (mNativeHandle == 0) {
            return false;
        }
        return stopRecordImpl(mNativeHandle, keepCloud);
    }

    /**
     * Separate native query from isRecordingInProgress and isCMRInProgress; each reads its own
     * native state.
     */
    public boolean theMeetingisBeingRecording() {
        if (mNativeHandle == 0) {
            return false;
        }
        return theMeetingisBeingRecordingImpl(mNativeHandle);
    }

    private native void agreeContinueRecordingImpl(long nativeHandle);
    private native boolean canControlCMRImpl(long nativeHandle);
    private native boolean canStartCMRImpl(long nativeHandle);
    private native void disagreeContinueRecordingImpl(long nativeHandle);
    private native int getCMRStatusImpl(long nativeHandle);
    private native String getCurrentRecPathImpl(long nativeHandle);
    private native boolean isCMRInProgressImpl(long nativeHandle);
    private native boolean isCMRPausedImpl(long nativeHandle);
    private native boolean isMyRecordIndicatorAvailableImpl(long nativeHandle);
    private native boolean isRecordingInProgressImpl(long nativeHandle);
    private native boolean needPromptRecordingDisclaimerImpl(long nativeHandle);
    private native boolean pauseCMRImpl(long nativeHandle);
    private native boolean recordingMeetingOnCloudImpl(long nativeHandle);
    private native boolean resumeCMRImpl(long nativeHandle);
    private native boolean startCMRImpl(long nativeHandle);
    private native boolean stopRecordImpl(long nativeHandle, boolean keepCloud);
    private native boolean theMeetingisBeingRecordingImpl(long nativeHandle);
}
