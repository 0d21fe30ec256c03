package com.belrozo.videobox.conference.helper;

import us.zoom.androidlib.util.ZMLog;

public class ConfScreenHelper {
    private static final String LOG_TAG = "ZmPipUIHelper";

    public final static String EXCHANGED_MODE_KEY = "ZmSpeakerViewModel_mIsExchangedModeKey";
    public final static String CAN_START_PREVIEW_KEY = "ZmSpeakerViewModel_mCanStartPreview";
    public final static String DISABLE_VIDEO_KEY = "ZmSpeakerViewModel_DISABLE_VIDEO";
    public final static String DISABLE_AUDIO_KEY = "ZmSpeakerViewModel_DISABLE_AUDIO";
    /**
     * A process-wide flag shared by every caller. Only writes through setRequestingOutRes are
     * logged.
     */
    static boolean requestingOutRes = false;

    public static boolean isRequestingOutRes() {
        return requestingOutRes;
    }

    public static void setRequestingOutRes(boolean requestingOutRes) {
        ZMLog.d(LOG_TAG, "setIsRequestingOutRes: isRequestingOutRes == " + requestingOutRes);
        ConfScreenHelper.requestingOutRes = requestingOutRes;
    }

    /** Whether the conference UI is the one shown (or about to be shown) to the user. */
    static boolean confUiVisible = false;
    /** Set when the user goes back to the meeting from picture-in-picture. */
    static boolean returningFromPip = false;

    public static void setConfUiVisible(boolean confUiVisible) {
        ZMLog.d(LOG_TAG, "setConfUiVisible: confUiVisible == " + confUiVisible);
        ConfScreenHelper.confUiVisible = confUiVisible;
    }

    public static void updateConfUiVisible(boolean confUiVisible) {
        setConfUiVisible(confUiVisible);
    }

    public static void setReturningFromPip(boolean returningFromPip) {
        ZMLog.d(LOG_TAG, "setReturningFromPip: returningFromPip == " + returningFromPip);
        ConfScreenHelper.returningFromPip = returningFromPip;
    }
}
