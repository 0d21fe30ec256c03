package com.belrozo.videobox.conference.model.intent;

/**
 * The actions of the intents that reach the meeting screen through IntegrationActivity; the
 * integration payload the intent carries says what to do.
 */
public final class ConfIntentActions {

    /** Back to the running meeting. */
    public static final String RETURN_TO_CONF = "us.zoom.videomeetings.action.RETURN_TO_CONF";
    /** A call was not answered in time. */
    public static final String CALL_TIME_OUT = "us.zoom.videomeetings.action.CALL_TIME_OUT";
    /** The meeting needs a permission the picture-in-picture window cannot ask for. */
    public static final String REQUEST_PERMISSION = "us.zoom.videomeetings.action.REQUEST_PERMISSION";

    private ConfIntentActions() {
    }
}
