package us.zoom.internal.jni.helper;

import com.belrozo.videobox.mainboard.NativeCore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native SDK webinar calls (see NativeCore): in the webinar the core is in, the host
 * promotes an attendee to panelist and back (conference commands 117 and 118), lets an attendee talk
 * and stops it (muting him), and lets panelists start their video, each told to the SDK's custom-event sink.
 * Results are the codes ErrorCodeConverter reads: 0 success, 2 wrong usage (no webinar), 3 invalid
 * parameter (no such attendee or panelist), 12 no permission.
 */
@Implements(ZoomMeetingSDKWebinarHelper.class)
public class ShadowZoomMeetingSDKWebinarHelper {

    private static final String CUSTOM_SINK = "us.zoom.internal.event.SDKCustomEventHandler";

    private static boolean hostOfWebinar() {
        SDKMeetingState.fresh();
        return NativeCore.inMeeting() && NativeCore.webinar && NativeCore.isHost;
    }

    private static int result(boolean done) {
        return done || !NativeCore.inMeeting() || NativeCore.webinar ? SDKMeetingState.hostResult(done) : 2;
    }

    @Implementation
    protected int isSupportAttendeeTalkImpl() {
        NativeCore.ensureFresh();
        return NativeCore.inMeeting() && NativeCore.webinar ? 0 : 2;
    }

    @Implementation
    protected int promptAttendee2PanelistImpl(long attendee) {
        boolean done = hostOfWebinar() && NativeCore.attendees.remove(attendee);
        if (done) {
            NativeCore.attendeesTalking.remove(attendee);
            NativeCore.raiseConfStatus2(117, attendee);
        }
        return result(done);
    }

    @Implementation
    protected int depromptPanelist2AttendeeImpl(long panelist) {
        boolean done = hostOfWebinar() && NativeCore.others.containsKey(panelist) && NativeCore.attendees.add(panelist);
        if (done) {
            NativeCore.raiseConfStatus2(118, panelist);
        }
        return result(done);
    }

    @Implementation
    protected int allowAttendeeTalkImpl(long attendee) {
        return setTalk(attendee, true);
    }

    @Implementation
    protected int disallowAttendeeTalkImpl(long attendee) {
        return setTalk(attendee, false);
    }

    private static int setTalk(long attendee, boolean talk) {
        boolean done = hostOfWebinar() && NativeCore.attendees.contains(attendee)
                && (talk ? NativeCore.attendeesTalking.add(attendee) : NativeCore.attendeesTalking.remove(attendee));
        if (done) {
            NativeCore.raise(CUSTOM_SINK, "OnAttendeeCanTalkStatusChanged", new Class<?>[] {long.class, boolean.class, boolean.class},
                    attendee, talk, false);
            if (!talk) {
                NativeCore.muteOther(attendee, true);
            }
        }
        return result(done);
    }

    @Implementation
    protected int allowPanelistStartVideoImpl() {
        return setPanelistVideo(true);
    }

    @Implementation
    protected int disallowPanelistStartVideoImpl() {
        return setPanelistVideo(false);
    }

    private static int setPanelistVideo(boolean allow) {
        boolean done = hostOfWebinar();
        if (done) {
            NativeCore.allowStartVideo = allow;
            NativeCore.raise(CUSTOM_SINK, "OnAllowDisallowStartVideoNotification", new Class<?>[] {boolean.class}, allow);
        }
        return result(done);
    }

    /** The webinar's attendees may chat unless the host let them chat with no one (chat privilege 4). */
    @Implementation
    protected boolean isAllowAttendeeChatImpl() {
        NativeCore.ensureFresh();
        return NativeCore.inMeeting() && NativeCore.webinar && NativeCore.chatPrivilege != 4;
    }

    @Implementation
    protected boolean isAttendeeChatAllowedImpl() {
        return isAllowAttendeeChatImpl();
    }

    @Implementation
    protected boolean isAllowPanelistStartVideoImpl() {
        SDKMeetingState.fresh();
        return NativeCore.inMeeting() && NativeCore.webinar && NativeCore.allowStartVideo;
    }
}
