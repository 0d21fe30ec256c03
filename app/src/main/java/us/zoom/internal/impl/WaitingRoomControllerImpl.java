package us.zoom.internal.impl;

import us.zoom.sdk.InMeetingWaitingRoomController;

/**
 * The waiting room controller that InMeetingServiceImpl hands out.
 */
class WaitingRoomControllerImpl implements InMeetingWaitingRoomController {
}
