package us.zoom.sdk;

/**
 * Which meeting to join and as whom.
 */
public class JoinMeetingParams {
    public String meetingNo;
    public String vanityID;
    public String displayName;
    public String password;
    public String webinarToken;
}
