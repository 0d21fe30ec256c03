package com.belrozo.videobox.confapp;

import com.belrozo.videobox.mainboard.NativeCore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native recording manager (see NativeCore): only the host records; recording
 * follows start and stop, and a cloud recording in progress pauses and resumes.
 */
@Implements(RecordMgr.class)
public class ShadowRecordMgr {

    @Implementation
    protected boolean canStartCMRImpl(long nativeHandle) {
        NativeCore.ensureFresh();
        return NativeCore.inMeeting() && NativeCore.isHost && !NativeCore.recording;
    }

    @Implementation
    protected boolean startCMRImpl(long nativeHandle) {
        NativeCore.ensureFresh();
        if (!canStartCMRImpl(nativeHandle)) {
            return false;
        }
        NativeCore.recording = true;
        return true;
    }

    @Implementation
    protected boolean stopRecordImpl(long nativeHandle, boolean isCMR) {
        NativeCore.ensureFresh();
        if (!NativeCore.recording) {
            return false;
        }
        NativeCore.recording = false;
        NativeCore.recordingPaused = false;
        return true;
    }

    @Implementation
    protected boolean isCMRInProgressImpl(long nativeHandle) {
        NativeCore.ensureFresh();
        return NativeCore.inMeeting() && NativeCore.recording;
    }

    @Implementation
    protected boolean isRecordingInProgressImpl(long nativeHandle) {
        NativeCore.ensureFresh();
        return NativeCore.inMeeting() && NativeCore.recording;
    }

    @Implementation
    protected boolean theMeetingisBeingRecordingImpl(long nativeHandle) {
        NativeCore.ensureFresh();
        return NativeCore.inMeeting() && NativeCore.recording;
    }

    @Implementation
    protected boolean pauseCMRImpl(long nativeHandle) {
        NativeCore.ensureFresh();
        if (!isCMRInProgressImpl(nativeHandle) || NativeCore.recordingPaused) {
            return false;
        }
        NativeCore.recordingPaused = true;
        return true;
    }

    @Implementation
    protected boolean resumeCMRImpl(long nativeHandle) {
        NativeCore.ensureFresh();
        if (!isCMRInProgressImpl(nativeHandle) || !NativeCore.recordingPaused) {
            return false;
        }
        NativeCore.recordingPaused = false;
        return true;
    }

    @Implementation
    protected boolean isCMRPausedImpl(long nativeHandle) {
        NativeCore.ensureFresh();
        return isCMRInProgressImpl(nativeHandle) && NativeCore.recordingPaused;
    }
}
