package us.zoom.sdk;

/**
 * Breakout rooms of the meeting: the helpers for each role, handed out as the rights arrive.
 */
public interface InMeetingBOController {
    void addListener(InMeetingBOControllerListener listener);

    void removeListener(InMeetingBOControllerListener listener);

    IBOCreator getBOCreatorHelper();

    IBOAdmin getBOAdminHelper();

    IBOAssistant getBOAssistantHelper();

    IBOAttendee getBOAttendeeHelper();

    IBOData getBODataHelper();

    boolean isBOEnabled();

    boolean isBOStarted();

    boolean isInBOMeeting();

    BOStatus getBOStatus();
}
