/*
 * Recording here only makes sure the file exists and notes its path, and playing only notes a path
 * that exists; unlike the real recorder and player, no sound is captured or played.
 */
package com.belrozo.videobox.ptapp.mm;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.io.File;
import java.io.IOException;

/**
 * Stands in for the native voice-message recorder and player: recording creates the file the
 * program names and keeps it while recording; playing needs a file that exists.
 */
@Implements(IMAudioSessionMgr.class)
public class ShadowIMAudioSessionMgr {

    private static String recordingPath;
    private static String playingPath;

    @Resetter
    public static void reset() {
        recordingPath = null;
        playingPath = null;
    }

    @Implementation
    protected boolean startRecordImpl(String filepath) {
        if (filepath == null || recordingPath != null) {
            return false;
        }
        try {
            File file = new File(filepath);
            File dir = file.getParentFile();
            if (dir != null && !dir.exists() && !dir.mkdirs()) {
                return false;
            }
            if (!file.exists() && !file.createNewFile()) {
                return false;
            }
        } catch (IOException e) {
            return false;
        }
        recordingPath = filepath;
        return true;
    }

    @Implementation
    protected boolean stopRecordImpl() {
        boolean wasRecording = recordingPath != null;
        recordingPath = null;
        return wasRecording;
    }

    @Implementation
    protected boolean isInRecordingImpl() {
        return recordingPath != null;
    }

    @Implementation
    protected boolean playVoiceImpl(String filepath) {
        if (filepath == null || !new File(filepath).exists()) {
            return false;
        }
        playingPath = filepath;
        return true;
    }

    @Implementation
    protected boolean stopPlaySoundFileImpl() {
        boolean wasPlaying = playingPath != null;
        playingPath = null;
        return wasPlaying;
    }

    @Implementation
    protected boolean isInPlayingVoiceImpl() {
        return playingPath != null;
    }
}
