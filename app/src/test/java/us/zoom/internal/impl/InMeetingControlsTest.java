/*
 * Checks three meeting controls against meeting state, with the core started before each test.
 * Locking is refused as wrong usage outside a meeting and as an invalid parameter for a joined
 * attendee, and succeeds for a signed-in host. The meeting number is read after joining and is 0
 * after leaving. Disconnecting audio reports an error outside a meeting and succeeds inside one.
 */
package us.zoom.internal.impl;

import static org.junit.Assert.assertEquals;

import com.belrozo.videobox.mainboard.Mainboard;
import com.belrozo.videobox.ptapp.PTApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;

import us.zoom.internal.jni.helper.ZoomMeetingSDKMeetingHelper;
import us.zoom.sdk.MobileRTCSDKError;

@RunWith(RobolectricTestRunner.class)
public class InMeetingControlsTest {
    @Before
    public void startCore() {
        Mainboard.getMainboard().initialize(RuntimeEnvironment.getApplication());
    }

    @Test
    public void onlyTheHostOfARunningMeetingLocksIt() {
        InMeetingServiceImpl service = new InMeetingServiceImpl();
        assertEquals(MobileRTCSDKError.SDKERR_WRONG_USEAGE, service.lockMeeting(true));

        Mainboard.getMainboard().notifyUrlAction("zoomus://host/join?confno=123456789&uname=Ann");
        // A joined attendee gets an invalid parameter here rather than no permission.
        assertEquals(MobileRTCSDKError.SDKERR_INVALID_PARAMETER, service.lockMeeting(true));
        // Leaves the attendee meeting so the host start below begins with no meeting running.
        ZoomMeetingSDKMeetingHelper.getInstance().leaveOrEndMeeting(false);

        PTApp.getInstance().loginZoom("ann@example.com", "secret".getBytes(StandardCharsets.UTF_8), false);
        Mainboard.getMainboard().notifyUrlAction("zoomus://host/start?confno=0");
        assertEquals(MobileRTCSDKError.SDKERR_SUCCESS, service.lockMeeting(true));
    }

    @Test
    public void theHostAppReadsTheMeetingItIsInAndLeavesIt() {
        InMeetingServiceImpl service = new InMeetingServiceImpl();
        Mainboard.getMainboard().notifyUrlAction("zoomus://host/join?confno=123456789&uname=Ann");
        // The number read back is the confno given in the join URL.
        assertEquals(123456789L, service.getCurrentMeetingNumber());

        service.leaveCurrentMeeting(false);
        assertEquals(0L, service.getCurrentMeetingNumber());
    }

    @Test
    public void audioDisconnectsOnlyInAMeeting() {
        AudioControllerImpl audio = new AudioControllerImpl();
        // Outside a meeting, disconnecting reports other error, not the wrong usage that locking
        // returns in the same state.
        assertEquals(MobileRTCSDKError.SDKERR_OTHER_ERROR, audio.disconnectAudio());

        Mainboard.getMainboard().notifyUrlAction("zoomus://host/join?confno=123456789&uname=Ann");
        assertEquals(MobileRTCSDKError.SDKERR_SUCCESS, audio.disconnectAudio());
    }
}
