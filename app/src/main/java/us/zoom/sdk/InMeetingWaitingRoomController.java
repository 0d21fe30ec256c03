package us.zoom.sdk;

/**
 * The meeting's waiting room, as the in-meeting service hands it out.
 */
public interface InMeetingWaitingRoomController {
}
