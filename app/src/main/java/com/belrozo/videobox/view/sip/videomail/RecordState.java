package com.belrozo.videobox.view.sip.videomail;

/**
 * Where a video recording (a videomail or a greeting) stands: not started, recording, recorded
 * and under review, or being uploaded.
 */
public enum RecordState {
    INIT,
    RECORDING,
    RECORD_FINISHED,
    RECORD_UPLOAD
}
