/*
 * Shared singleton that drives the core's speaker, audio and recording by forwarding each call,
 * with its arguments, to a native method. Unlike the handle-based wrappers it has no native handle
 * and no zero check, so every call reaches the core. It keeps no state, so the core alone tracks
 * speaker and recording status.
 */
package com.belrozo.videobox.sip.server;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class IPBXMediaClient {

    @NonNull
    private static final IPBXMediaClient instance = new IPBXMediaClient();

    private IPBXMediaClient() {
    }

    @NonNull
    public static IPBXMediaClient getInstance() {
        return instance;
    }

    public boolean enableSpeaker(boolean needSpeakerphone) {
        return enableSpeakerImpl(needSpeakerphone);
    }

    public boolean isSpeakerOn() {
        return isSpeakerOnImpl();
    }

    /**
     * There are two recording paths here: prepareRecording with startRecording, stopRecording and
     * releaseRecording, and startRecord with stopRecord. The Java side enforces no order between
     * them, so any sequencing rules live in the core.
     */
    public boolean prepareRecording(String recordPath, int width, int height, float fps) {
        return prepareRecordingImpl(recordPath, width, height, fps);
    }

    public void releaseRecording() {
        releaseRecordingImpl();
    }

    public void setSpeakerOn(boolean enable) {
        setSpeakerOnImpl(enable);
    }

    public void startAudio() {
        startAudioImpl();
    }

    public boolean startRecord(String recordPath, int width, int height, float fps) {
        return startRecordImpl(recordPath, width, height, fps);
    }

    public void startRecording() {
        startRecordingImpl();
    }

    public void stopAudio() {
        stopAudioImpl();
    }

    public void stopRecord() {
        stopRecordImpl();
    }

    public void stopRecording() {
        stopRecordingImpl();
    }

    private native boolean enableSpeakerImpl(boolean needSpeakerphone);
    private native boolean isSpeakerOnImpl();
    private native boolean prepareRecordingImpl(String recordPath, int width, int height, float fps);
    private native void releaseRecordingImpl();
    private native void setSpeakerOnImpl(boolean enable);
    private native void startAudioImpl();
    private native boolean startRecordImpl(String recordPath, int width, int height, float fps);
    private native void startRecordingImpl();
    private native void stopAudioImpl();
    private native void stopRecordImpl();
    private native void stopRecordingImpl();
}
