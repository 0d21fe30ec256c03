package com.belrozo.videobox.confapp.param;

/**
 * The actions of the intents that bring the running meeting screen back to the front, and what it
 * shows when it comes back.
 */
public final class ZMConfIntentParam {

    /** Back to the meeting as it was. */
    public static final String ACTION_RETURN_TO_CONF = "us.zoom.videomeetings.action.RETURN_TO_CONF";
    /** Back to the meeting with the participant list open. */
    public static final String ACTION_RETURN_TO_PLIST = "us.zoom.videomeetings.action.RETURN_TO_PLIST";
    /** Back to the meeting to share what the extra "urlAction" names. */
    public static final String ACTION_RETURN_TO_CONF_SHARE = "us.zoom.videomeetings.action.RETURN_TO_CONF_SHARE";
    /** Back to the meeting to share the local file in the extra "shareFile". */
    public static final String ACTION_RETURN_TO_CONF_SHARE_LOCAL_FILE =
            "us.zoom.videomeetings.action.RETURN_TO_CONF_SHARE_LOCAL_FILE";

    private ZMConfIntentParam() {
    }
}
