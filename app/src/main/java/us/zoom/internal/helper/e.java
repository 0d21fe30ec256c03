package us.zoom.internal.helper;

/**
 * The checks before inviting a room system: d() whether a meeting is running to invite it into,
 * h() whether I only watch it as a webinar attendee, who may invite no one.
 */
public class e {
    public static boolean d() {
        return MeetingStateHelper.isInMeeting();
    }

    public static boolean h() {
        return MeetingStateHelper.isWebinarAttendee();
    }
}
