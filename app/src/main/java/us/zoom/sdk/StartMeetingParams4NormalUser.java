package us.zoom.sdk;

/**
 * Starting a meeting as the signed-in user.
 */
public class StartMeetingParams4NormalUser extends StartMeetingParams {
}
