package us.zoom.sdk;

/**
 * Options of starting a meeting.
 */
public class StartMeetingOptions extends MeetingOptions {
    public boolean no_audio;
}
