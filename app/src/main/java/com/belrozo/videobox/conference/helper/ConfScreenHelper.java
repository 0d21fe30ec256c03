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

    /**
     * The same flag under the names other screens use: true while the meeting screen is being
     * brought up (started, or returned to from picture-in-picture), false once it is in front or
     * the user went to the app's home instead; tryShowPip refuses picture-in-picture meanwhile.
     */
    public static void setConfUiVisible(boolean confUiVisible) {
        setRequestingOutRes(confUiVisible);
    }

    public static void updateConfUiVisible(boolean confUiVisible) {
        setConfUiVisible(confUiVisible);
    }

    public static void setReturningFromPip(boolean returningFromPip) {
        setRequestingOutRes(returningFromPip);
    }
}
