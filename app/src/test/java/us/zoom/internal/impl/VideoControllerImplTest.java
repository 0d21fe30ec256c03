/*
 * Drives VideoControllerImpl against the core from Mainboard, PTApp and NativeCore, with the video
 * JNI helper replaced by a Robolectric shadow. Tests take one of two routes into a meeting. They
 * either join by number, or call hostAMeetingWithBob, which signs in, starts a meeting as host and
 * adds one participant whose id is kept in the bob field. The public fields of NativeCore are set
 * or read directly: allowStartVideo changes what the core permits, while videoOn and
 * askedToStartVideo show what reached it.
 */
package us.zoom.internal.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.mainboard.Mainboard;
import com.belrozo.videobox.mainboard.NativeCore;
import com.belrozo.videobox.ptapp.PTApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;

import us.zoom.internal.jni.helper.ShadowZoomMeetingSDKVideoHelper;
import us.zoom.sdk.MobileRTCSDKError;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowZoomMeetingSDKVideoHelper.class)
public class VideoControllerImplTest {
    @Before
    public void startCore() {
        // Initializes the core before each test; both the join action and hostAMeetingWithBob
        // depend on it.
        Mainboard.getMainboard().initialize(RuntimeEnvironment.getApplication());
    }

    @Test
    public void myVideoIsTurnedOnAndOffInAMeeting() {
        VideoControllerImpl video = new VideoControllerImpl();
        // Outside a meeting, unmuting is wrong usage and my video stays muted.
        assertEquals(MobileRTCSDKError.SDKERR_WRONG_USEAGE, video.muteMyVideo(false));
        assertTrue(video.isMyVideoMuted());

        Mainboard.getMainboard().notifyUrlAction("zoomus://host/join?confno=123456789&uname=Ann");
        assertEquals(MobileRTCSDKError.SDKERR_SUCCESS, video.muteMyVideo(false));
        assertFalse(video.isMyVideoMuted());
        // Unmuting reaches the conference's video object, which then reports that video has
        // started.
        assertTrue(ConfMgr.getInstance().getVideoObj().isVideoStarted());
        assertEquals(MobileRTCSDKError.SDKERR_SUCCESS, video.muteMyVideo(true));
        assertTrue(video.isMyVideoMuted());

        // The host (played by the stand-in) no longer lets participants start their video (command 116).
        NativeCore.allowStartVideo = false;
        // Once starting video is forbidden, canUnmuteMyVideo turns false and an unmute attempt is
        // refused with no permission, leaving the video muted.
        assertFalse(video.canUnmuteMyVideo());
        assertEquals(MobileRTCSDKError.SDKERR_NO_PERMISSION, video.muteMyVideo(false));
        assertTrue(video.isMyVideoMuted());
    }

    /**
     * Node id of the participant added by hostAMeetingWithBob. Each test sets it again, since
     * JUnit builds a new instance for every test.
     */
    private long bob;

    /**
     * Signs in and starts a meeting so that this user is host, then adds one participant; the
     * controller is created only after all that.
     */
    private VideoControllerImpl hostAMeetingWithBob() {
        PTApp.getInstance().loginZoom("ann@example.com", "secret".getBytes(StandardCharsets.UTF_8), false);
        Mainboard.getMainboard().notifyUrlAction("zoomus://host/start?confno=0");
        bob = NativeCore.addParticipant("Bob");
        return new VideoControllerImpl();
    }

    @Test
    public void iPinBobsVideo() {
        VideoControllerImpl video = hostAMeetingWithBob();
        // An id offset by 100 from the added participant names no one in the meeting, so pinning
        // it is an invalid parameter.
        assertEquals(MobileRTCSDKError.SDKERR_INVALID_PARAMETER, video.pinVideo(true, bob + 100));
        assertEquals(MobileRTCSDKError.SDKERR_SUCCESS, video.pinVideo(true, bob));
        assertEquals(bob, video.getPinnedUser());
        assertEquals(MobileRTCSDKError.SDKERR_SUCCESS, video.pinVideo(false, bob));
        // Unpinning clears the pin for that user.
        assertFalse(video.isUserPinned(bob));
    }

    @Test
    public void theHostSpotlightsBobsVideo() {
        VideoControllerImpl video = hostAMeetingWithBob();
        assertEquals(MobileRTCSDKError.SDKERR_INVALID_PARAMETER, video.spotLightVideo(true, bob + 100));
        assertEquals(MobileRTCSDKError.SDKERR_SUCCESS, video.spotLightVideo(true, bob));
        assertTrue(video.isUserVideoSpotLighted(bob));
    }

    @Test
    public void theHostStopsBobsVideoAndAsksHimToStartIt() {
        VideoControllerImpl video = hostAMeetingWithBob();
        // With the participant's video marked as on, asking him to start it is wrong usage, while
        // stopping it succeeds.
        NativeCore.setVideoOf(bob, true);
        assertEquals(MobileRTCSDKError.SDKERR_WRONG_USEAGE, video.askAttendeeStartVideo(bob));
        assertEquals(MobileRTCSDKError.SDKERR_SUCCESS, video.stopAttendeeVideo(bob));
        assertFalse(new InMeetingServiceImpl().getUserInfoById(bob).getVideoStatus().isSending());
        // Stopping an unknown id fails with invalid parameter even after a valid stop.
        assertEquals(MobileRTCSDKError.SDKERR_INVALID_PARAMETER, video.stopAttendeeVideo(bob + 100));
        assertEquals(MobileRTCSDKError.SDKERR_SUCCESS, video.askAttendeeStartVideo(bob));
        // NativeCore records the request against the participant's id.
        assertTrue(NativeCore.askedToStartVideo.contains(bob));
    }

    @Test
    public void inTheWaitingRoomIMayNotStartMyVideoUntilAdmitted() {
        VideoControllerImpl video = new VideoControllerImpl();
        InMeetingServiceImpl service = new InMeetingServiceImpl();
        Mainboard.getMainboard().notifyUrlAction("zoomus://host/join?confno=123456789&uname=Ann");
        assertTrue(video.canUnmuteMyVideo());
        // While in the waiting room, the unmute is refused as wrong usage and the video flag in
        // NativeCore stays off. Leaving the room lets the same call succeed.
        NativeCore.putInWaitingRoom(true);
        assertTrue(service.isInWaitingRoom());
        assertFalse(video.canUnmuteMyVideo());
        assertEquals(MobileRTCSDKError.SDKERR_WRONG_USEAGE, video.muteMyVideo(false));
        assertFalse(NativeCore.videoOn);
        NativeCore.putInWaitingRoom(false);
        assertFalse(service.isInWaitingRoom());
        assertEquals(MobileRTCSDKError.SDKERR_SUCCESS, video.muteMyVideo(false));
    }

    @Test
    public void bobsVideoIsTheActiveOneUntilHeLeaves() {
        VideoControllerImpl video = hostAMeetingWithBob();
        // With one other participant, his video is the active one; once he is removed, the active
        // user falls back to my own node id.
        assertEquals(bob, video.activeVideoUserID());
        NativeCore.removeParticipant(bob);
        assertEquals(NativeCore.MY_NODE_ID, video.activeVideoUserID());
    }
}
