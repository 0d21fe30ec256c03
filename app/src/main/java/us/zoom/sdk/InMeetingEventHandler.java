package us.zoom.sdk;

/**
 * Answers the meeting's questions to the host app: name and password, ending another meeting, webinar registration.
 */
public interface InMeetingEventHandler {
    void setMeetingNamePassword(String password, String displayName);

    boolean endOtherMeeting();

    void setRegisterWebinarInfo(String email, String userName, boolean cancel);
}
