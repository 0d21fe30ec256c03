package us.zoom.sdk;

/**
 * Options of joining a meeting.
 */
public class JoinMeetingOptions extends MeetingOptions {
    public boolean no_audio;
    public String webinar_token;
}
