package us.zoom.internal.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belrozo.videobox.mainboard.Mainboard;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import us.zoom.sdk.InMeetingAudioController;
import us.zoom.sdk.MobileRTCSDKError;

@RunWith(RobolectricTestRunner.class)
public class InMeetingAudioControllerTest {
    @Before
    public void startCore() {
        Mainboard.getMainboard().initialize(RuntimeEnvironment.getApplication());
    }

    @Test
    public void theHostAppConnectsComputerAudioAndUnmutesIt() {
        InMeetingAudioController audio = new MeetingServiceImpl2().getInMeetingAudioController();
        assertEquals(MobileRTCSDKError.SDKERR_WRONG_USEAGE, audio.connectAudioWithVoIP());

        Mainboard.getMainboard().notifyUrlAction("zoomus://host/join?confno=123456789&uname=Ann");
        assertFalse(audio.isAudioConnected());
        assertEquals(MobileRTCSDKError.SDKERR_SUCCESS, audio.connectAudioWithVoIP());
        assertTrue(audio.isAudioConnected());
        assertTrue(audio.isMyAudioMuted());
        assertEquals(MobileRTCSDKError.SDKERR_SUCCESS, audio.muteMyAudio(false));
        assertFalse(audio.isMyAudioMuted());
    }
}
