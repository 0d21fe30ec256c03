/*
 * Robolectric shadow that answers every RecordMgr call from NativeCore's shared static flags,
 * refreshing them with ensureFresh first and ignoring the native handle. Pausing twice or resuming
 * twice fails the second time, stopping also clears the pause, and the three in-progress queries
 * give the same answer.
 */
package com.belrozo.videobox.confapp;

import com.belrozo.videobox.mainboard.NativeCore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native recording manager (see NativeCore): only the host records; recording
 * follows start and stop, and a cloud recording in progress pauses and resumes. Each change reaches the
 * meeting's sinks as the record status (89).
 */
@Implements(RecordMgr.class)
public class ShadowRecordMgr {

    /** The record status the core raises, with 1 while recording and 0 once stopped. */
    static final int CONF_CMD_RECORD_STATUS = 89;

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
        NativeCore.raiseConfStatus2(CONF_CMD_RECORD_STATUS, 1);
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
        NativeCore.raiseConfStatus2(CONF_CMD_RECORD_STATUS, 0);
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
        NativeCore.raiseConfStatus2(CONF_CMD_RECORD_STATUS, 1);
        return true;
    }

    @Implementation
    protected boolean resumeCMRImpl(long nativeHandle) {
        NativeCore.ensureFresh();
        if (!isCMRInProgressImpl(nativeHandle) || !NativeCore.recordingPaused) {
            return false;
        }
        NativeCore.recordingPaused = false;
        NativeCore.raiseConfStatus2(CONF_CMD_RECORD_STATUS, 1);
        return true;
    }

    @Implementation
    protected boolean isCMRPausedImpl(long nativeHandle) {
        NativeCore.ensureFresh();
        return isCMRInProgressImpl(nativeHandle) && NativeCore.recordingPaused;
    }
}
