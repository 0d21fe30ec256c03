package us.zoom.sdk;

/**
 * Joining a meeting with an access token, without signing in.
 */
public class JoinMeetingParam4WithoutLogin extends JoinMeetingParams {
    public String zoomAccessToken;
}
