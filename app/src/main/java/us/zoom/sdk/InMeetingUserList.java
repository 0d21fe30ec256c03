package us.zoom.sdk;

/**
 * A list of the meeting's participants.
 */
public interface InMeetingUserList {
    int getUserCount();

    InMeetingUserInfo getUserInfoByIndex(int index);
}
