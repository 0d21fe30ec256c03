/*
 * Read-only view of one participant: ids, name, avatar path, role and flags. Video, audio and
 * webinar-attendee state are grouped into nested interfaces that the matching getters return.
 */
package us.zoom.sdk;

/**
 * A participant of the meeting, as the in-meeting service reports it.
 */
public interface InMeetingUserInfo {
    /**
     * Ordinals follow the declaration order.
     */
    enum InMeetingUserRole {
        /**
         * USERROLE_NONE has ordinal 0, USERROLE_HOST 1 and USERROLE_ATTENDEE 5, so code that maps
         * ordinals breaks if the constants are reordered.
         */
        USERROLE_NONE,
        USERROLE_HOST,
        USERROLE_COHOST,
        USERROLE_PANELIST,
        USERROLE_BREAKOUTROOM_MODERATOR,
        USERROLE_ATTENDEE
    }

    interface VideoStatus {
        boolean isSending();

        int getVideoQuality();
    }

    interface AudioStatus {
        boolean isMuted();

        boolean isTalking();

        /**
         * getAudioType returns a raw long, and no constant in this interface gives its values
         * meaning.
         */
        long getAudioType();
    }

    interface WebinarAttendeeStatus {
        boolean isAllowTalk();
    }

    long getUserId();

    String getCustomerKey();

    String getUserName();

    boolean isRaisedHand();

    String getAvatarPath();

    boolean isInWaitingRoom();

    InMeetingUserRole getInMeetingUserRole();

    VideoStatus getVideoStatus();

    AudioStatus getAudioStatus();

    WebinarAttendeeStatus getWebinarAttendeeStatus();

    boolean isH323User();

    boolean isPureCallInUser();
}
