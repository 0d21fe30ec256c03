package us.zoom.sdk;

/**
 * Starting a meeting for a user who is not signed in, with their id, type and access token.
 */
public class StartMeetingParamsWithoutLogin extends StartMeetingParams {
    public String userId;
    public int userType;
    public String displayName;
    public String zoomAccessToken;
}
