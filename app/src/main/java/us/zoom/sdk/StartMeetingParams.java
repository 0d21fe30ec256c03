package us.zoom.sdk;

/**
 * Which meeting to start: its number or its vanity id.
 */
public class StartMeetingParams {
    public String meetingNo;
    public String vanityID;
}
