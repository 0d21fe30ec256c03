package us.zoom.sdk;

/**
 * Events for an attendee of a breakout room.
 */
public interface IBOAttendeeEvent {
    /**
     * How the host answered a request for help: the ordinal is the core's code.
     */
    enum ATTENDEE_REQUEST_FOR_HELP_RESULT {
        RESULT_HOST_JOINING,
        RESULT_IGNORED
    }

    void onHelpRequestHandleResultReceived(ATTENDEE_REQUEST_FOR_HELP_RESULT result);

    void onHostJoinedThisBOMeeting();

    void onHostLeaveThisBOMeeting();
}
