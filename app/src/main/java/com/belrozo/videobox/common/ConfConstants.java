package com.belrozo.videobox.common;

/**
 * Timings and tags of the meeting screen's tips and reminders.
 */
public final class ConfConstants {
    /** How long a remind tip (recording, archiving, live streaming) stays, in milliseconds. */
    public static final long TIP_DURATION = 5000L;
    /** The delay before a delayed tip or a deferred status refresh runs, in milliseconds. */
    public static final long DEFAULT_DELAY_TIME = 1000L;
    /** The tag the recording reminder is shown under. */
    public static final String RECORDING_REMINDER_TAG = "RecordingReminder";

    private ConfConstants() {
    }
}
