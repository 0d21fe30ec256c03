/*
 * Immutable snapshot of the recording flags, all fixed in the constructor; isRecordActive combines
 * three of them.
 */
package us.zoom.proguard;

import androidx.annotation.NonNull;

/**
 * The cloud recording state the meeting status bar shows.
 */
public class RecordStatusInfo {

    private final boolean recording;
    private final boolean preparing;
    private final boolean paused;
    /**
     * Independent of the three state flags, so any combination, such as recording with the button
     * hidden, can be built.
     */
    private final boolean buttonVisible;

    public RecordStatusInfo(boolean recording, boolean preparing, boolean paused, boolean buttonVisible) {
        this.recording = recording;
        this.preparing = preparing;
        this.paused = paused;
        this.buttonVisible = buttonVisible;
    }

    public boolean isRecording() { return recording; }
    public boolean isPreparing() { return preparing; }
    public boolean isPaused() { return paused; }
    public boolean isRecordButtonVisible() { return buttonVisible; }

    /** Recording, paused or about to start. */
    public boolean isRecordActive() { return recording || preparing || paused; }

    @NonNull
    @Override
    public String toString() {
        // buttonVisible is left out, so snapshots differing only in it print the same.
        return "RecordStatusInfo{recording=" + recording + ", preparing=" + preparing + ", paused=" + paused + '}';
    }
}
