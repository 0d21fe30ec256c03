package com.belrozo.videobox.confapp.meeting.premeeting;

/**
 * What the core asked to confirm before joining (meeting info, webinar registration, a command
 * status). ZMConfirmMeetingTask holds it until the meeting screen is in front, then runs it there.
 */
public abstract class ZmJBConfirmParm {

    /** Hands the confirmation on to the meeting screen, which is in front now. */
    public abstract void foregroundRun();
}
