/*
 * Exercises the local audio path and the host-only audio settings, with the core started before
 * each test. The first test joins as an attendee and expects VoIP to connect muted, and muting off
 * then unmutes. The other tests use a helper that signs in, starts a meeting as host and adds one
 * participant. They then check the chime, mute on entry, mute-all with its ban on self-unmute, and
 * unmute-all, including that host-only calls are refused once host passes to that participant.
 */
package us.zoom.internal.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belrozo.videobox.mainboard.Mainboard;
import com.belrozo.videobox.mainboard.NativeCore;
import com.belrozo.videobox.ptapp.PTApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;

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
        InMeetingAudioController audio = new InMeetingServiceImpl().getInMeetingAudioController();
        // Before any meeting, connecting VoIP is expected to be wrong usage.
        assertEquals(MobileRTCSDKError.SDKERR_WRONG_USEAGE, audio.connectAudioWithVoIP());

        Mainboard.getMainboard().notifyUrlAction("zoomus://host/join?confno=123456789&uname=Ann");
        // Until audio connects, the attendee neither counts as connected nor may unmute.
        // Connecting leaves the mic muted, so muteMyAudio(false) is what unmutes it.
        assertFalse(audio.isAudioConnected());
        assertFalse(audio.canUnmuteMyAudio());
        assertEquals(MobileRTCSDKError.SDKERR_SUCCESS, audio.connectAudioWithVoIP());
        assertTrue(audio.isAudioConnected());
        assertTrue(audio.canUnmuteMyAudio());
        assertTrue(audio.isMyAudioMuted());
        assertEquals(MobileRTCSDKError.SDKERR_SUCCESS, audio.muteMyAudio(false));
        assertFalse(audio.isMyAudioMuted());
    }

    /**
     * Signs in, starts a meeting as host and adds one participant, whose node ID the tests read
     * back from NativeCore.others. The service is created only after the meeting is running.
     */
    private InMeetingServiceImpl hostAMeetingWithBob() {
        PTApp.getInstance().loginZoom("ann@example.com", "secret".getBytes(StandardCharsets.UTF_8), false);
        Mainboard.getMainboard().notifyUrlAction("zoomus://host/start?confno=0");
        NativeCore.addParticipant("Bob");
        return new InMeetingServiceImpl();
    }

    @Test
    public void theHostTurnsTheChimeOn() {
        InMeetingServiceImpl service = hostAMeetingWithBob();
        assertFalse(service.isPlayChimeOn());
        assertEquals(MobileRTCSDKError.SDKERR_SUCCESS, service.setPlayChimeOnOff(true));
        assertTrue(service.isPlayChimeOn());
        // Takes the first key of NativeCore.others, which is the one participant the helper added.
        // Once he is host, changing the chime is refused for lack of permission.
        NativeCore.passHost(NativeCore.others.keySet().iterator().next());
        assertEquals(MobileRTCSDKError.SDKERR_NO_PERMISSION, service.setPlayChimeOnOff(false));
    }

    @Test
    public void theHostMutesAttendeesOnEntry() {
        InMeetingAudioController audio = hostAMeetingWithBob().getInMeetingAudioController();
        assertEquals(MobileRTCSDKError.SDKERR_SUCCESS, audio.setMuteOnEntry(true));
        assertTrue(audio.isMuteOnEntryOn());
    }

    @Test
    public void theHostMutesAllAndForbidsUnmutingThemselves() {
        InMeetingServiceImpl service = hostAMeetingWithBob();
        assertTrue(service.isParticipantsUnmuteSelfAllowed());
        InMeetingAudioController audio = service.getInMeetingAudioController();
        assertEquals(MobileRTCSDKError.SDKERR_SUCCESS, audio.muteAllAttendeeAudio(false));
        assertFalse(service.isParticipantsUnmuteSelfAllowed());

        // Once Bob hosts, I am a participant who may not unmute myself.
        assertEquals(MobileRTCSDKError.SDKERR_SUCCESS, audio.connectAudioWithVoIP());
        assertTrue(audio.canUnmuteMyAudio());
        assertEquals(MobileRTCSDKError.SDKERR_SUCCESS, service.makeHost(NativeCore.others.keySet().iterator().next()));
        assertFalse(audio.canUnmuteMyAudio());
        assertEquals(MobileRTCSDKError.SDKERR_NO_PERMISSION, audio.muteMyAudio(false));
        assertTrue(audio.isMyAudioMuted());
    }

    @Test
    public void theHostAsksAllToUnmute() {
        InMeetingServiceImpl service = hostAMeetingWithBob();
        long bob = NativeCore.others.keySet().iterator().next();
        // Connects the participant's audio in a state the next line confirms as muted, so
        // unmute-all has something to clear.
        NativeCore.connectAudio(bob, true);
        assertTrue(service.getUserInfoById(bob).getAudioStatus().isMuted());
        assertEquals(MobileRTCSDKError.SDKERR_SUCCESS, service.getInMeetingAudioController().unmuteAllAttendeeAudio());
        assertFalse(service.getUserInfoById(bob).getAudioStatus().isMuted());
    }
}
