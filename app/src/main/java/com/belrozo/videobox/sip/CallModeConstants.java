package com.belrozo.videobox.sip;

/**
 * 0-Video,
 */
public interface CallModeConstants {
    //Video,
    int MODE_VIDEO = 0;
    // Audio,
    int MODE_AUDIO = 1;
    /**
     * 2-Quality,
     */
    int MODE_QUALITY = 2;
}
