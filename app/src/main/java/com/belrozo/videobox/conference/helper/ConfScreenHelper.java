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
}
