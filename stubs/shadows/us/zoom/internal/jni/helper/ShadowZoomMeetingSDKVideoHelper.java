package us.zoom.internal.jni.helper;

import com.belrozo.videobox.mainboard.NativeCore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native SDK video calls (see NativeCore): my video, the one the meeting's video
 * session sends, follows mute and unmute while in a meeting; I pin a participant's video for myself
 * (the pin the app's video menu sets, NativeCore.pinVideo), the host spotlights one for the meeting
 * (conference command 22), stops another participant's video and asks one to start it. Results are the codes ErrorCodeConverter
 * reads: 0 success, 2 wrong usage (no meeting, or not in that state), 3 invalid parameter (no such
 * participant), 12 no permission.
 */
@Implements(ZoomMeetingSDKVideoHelper.class)
public class ShadowZoomMeetingSDKVideoHelper {

    /** As the meeting screen's check (ShadowConfMgr.canUnmuteMyVideoImpl): the host's start-video switch. */
    @Implementation
    protected boolean canUnmuteVideoImpl() {
        NativeCore.ensureFresh();
        return NativeCore.inMeeting() && (NativeCore.isHost || NativeCore.allowStartVideo);
    }

    @Implementation
    protected boolean isSendingMyVideoImpl() {
        NativeCore.ensureFresh();
        return NativeCore.inMeeting() && NativeCore.videoOn;
    }

    @Implementation
    protected boolean isVideoStartedImpl() {
        return isSendingMyVideoImpl();
    }

    @Implementation
    protected int muteMyVideoImpl() {
        NativeCore.ensureFresh();
        return setVideoOn(false);
    }

    @Implementation
    protected int unmuteMyVideoImpl() {
        NativeCore.ensureFresh();
        return setVideoOn(true);
    }

    private static int setVideoOn(boolean on) {
        if (!NativeCore.inMeeting()) {
            return 2;
        }
        NativeCore.videoOn = on;
        return 0;
    }

    @Implementation
    protected int pinVideoImpl(long userId) {
        SDKMeetingState.fresh();
        if (!NativeCore.inMeeting()) {
            return 2;
        }
        if (!NativeCore.isParticipant(userId)) {
            return 3;
        }
        NativeCore.pinVideo(userId);
        return 0;
    }

    @Implementation
    protected int unpinVideoImpl(long userId) {
        SDKMeetingState.fresh();
        if (!NativeCore.inMeeting() || userId != NativeCore.pinnedVideo) {
            return NativeCore.inMeeting() ? 3 : 2;
        }
        NativeCore.pinVideo(0);
        return 0;
    }

    @Implementation
    protected long getPinnedUserImpl() {
        SDKMeetingState.fresh();
        return NativeCore.isParticipant(NativeCore.pinnedVideo) ? NativeCore.pinnedVideo : 0;
    }

    @Implementation
    protected boolean isUserPinnedImpl(long userId) {
        return userId != 0 && getPinnedUserImpl() == userId;
    }

    @Implementation
    protected int spotlightVideoImpl(long userId) {
        SDKMeetingState.fresh();
        boolean done = NativeCore.inMeeting() && NativeCore.isHost && NativeCore.isParticipant(userId);
        if (done) {
            SDKMeetingState.spotlightedUser = userId;
            NativeCore.raiseConfStatus2(22, 1);
        }
        return SDKMeetingState.hostResult(done);
    }

    @Implementation
    protected int unspotlightVideoImpl(long userId) {
        SDKMeetingState.fresh();
        boolean done = NativeCore.inMeeting() && NativeCore.isHost && userId != 0 && userId == SDKMeetingState.spotlightedUser;
        if (done) {
            SDKMeetingState.spotlightedUser = 0;
            NativeCore.raiseConfStatus2(22, 0);
        }
        return SDKMeetingState.hostResult(done);
    }

    @Implementation
    protected boolean isUserVideoSpotLightedImpl(long userId) {
        SDKMeetingState.fresh();
        return userId != 0 && NativeCore.isParticipant(userId) && userId == SDKMeetingState.spotlightedUser;
    }

    /** The host stops the video another participant sends. */
    @Implementation
    protected int stopAttendeeVideoImpl(long userId) {
        NativeCore.ensureFresh();
        if (NativeCore.inMeeting() && NativeCore.isHost && NativeCore.others.containsKey(userId)
                && !NativeCore.othersVideoOn.contains(userId)) {
            return 2;
        }
        return SDKMeetingState.hostResult(NativeCore.isHost && NativeCore.setVideoOf(userId, false));
    }

    /** The host asks another participant, whose video is off, to start it: the request goes to that participant's client. */
    @Implementation
    protected int askAttendeeStartVideoImpl(long userId) {
        NativeCore.ensureFresh();
        boolean asked = NativeCore.inMeeting() && NativeCore.isHost && NativeCore.others.containsKey(userId);
        if (asked && NativeCore.othersVideoOn.contains(userId)) {
            return 2;
        }
        if (asked) {
            NativeCore.askedToStartVideo.add(userId);
        }
        return SDKMeetingState.hostResult(asked);
    }
}
