package com.belrozo.videobox.common;

/**
 * Shared numeric codes. ZMRingtoneMgr uses several of them as native language codes.
 */
public interface CommonConstants {

    int CODE_1 = 1;

    int CODE_2 = 2;

    int CODE_3 = 3;

    int CODE_4 = 4;

    int CODE_7 = 7;

    int CODE_8 = 8;

    int CODE_9 = 9;

    /** How long a toast tip stays, in milliseconds. */
    long TOAST_TIP_DURATION = 3000L;

    /** How long a longer tip stays, in milliseconds. */
    long TIP_DURATION_LONG = 5000L;

    /** How long the archived alert of a webinar stays, in milliseconds. */
    int ARCHIVE_FLAG = 3000;

    /** How long a caption stays after its last message, in milliseconds. */
    long CAPTION_DISPLAY_DURATION = 5000L;
}
