/*
 * Checks that settings made through the meeting-settings helper take effect. Each is observed
 * either through the helper's getters, the core's settings, the conference context of a later join
 * or start, or whether the poll screen opens. Most tests initialize the core first, and join-time
 * settings are made before the URL action that joins or starts, so they apply to that meeting.
 */
package us.zoom.internal.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.belrozo.videobox.ZmPollingActivity;
import com.belrozo.videobox.confapp.CmmConfContext;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.mainboard.Mainboard;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PTSettingHelper;
import com.belrozo.videobox.utils.meeting.ZmMeetingUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;

import us.zoom.androidlib.app.ZMActivity;

import us.zoom.sdk.MeetingSettingsHelper;

@RunWith(RobolectricTestRunner.class)
public class MeetingSettingsHelperImplTest {
    @Test
    public void theCustomMeetingUiStaysOffWithoutItsEntitlement() {
        MeetingSettingsHelper helper = new MeetingSettingsHelperImpl();

        // Without its entitlement, turning on the customized meeting UI does not stick, and the
        // getter reports false.
        helper.setCustomizedMeetingUIEnabled(true);

        assertFalse(helper.isCustomizedMeetingUIEnabled());
    }

    @Test
    public void aHostAppThatHidesPollsKeepsThePollScreenClosed() {
        MeetingSettingsHelper helper = new MeetingSettingsHelperImpl();
        // A plain activity built by Robolectric hosts the show calls. Its queue of started
        // activities shows whether the poll screen opened.
        ZMActivity meeting = Robolectric.buildActivity(ZMActivity.class).setup().get();

        helper.hiddenPoll(true);
        // While polls are hidden, show starts nothing, so the next started activity is null.
        ZmPollingActivity.show(meeting, 0);
        assertNull(shadowOf(meeting).getNextStartedActivity());
        helper.hiddenPoll(false);
        ZmPollingActivity.show(meeting, 0);
        assertEquals(ZmPollingActivity.class.getName(), shadowOf(meeting).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theHostAppMutesMyMicrophoneAndTurnsMyVideoOffWhenIJoin() {
        Mainboard.getMainboard().initialize(RuntimeEnvironment.getApplication());
        MeetingSettingsHelper helper = new MeetingSettingsHelperImpl();
        helper.setMuteMyMicrophoneWhenJoinMeeting(true);
        helper.setTurnOffMyVideoWhenJoinMeeting(true);
        assertTrue(helper.isMuteMyMicrophoneWhenJoinMeetingEnabled());
        assertTrue(helper.isTurnOffMyVideoWhenJoinMeetingEnabled());
        // Muting on join also shows in the core's setting for always muting the mic when joining
        // VoIP.
        assertTrue(PTSettingHelper.AlwaysMuteMicWhenJoinVoIP());
    }

    @Test
    public void theHostAppSkipsThePreviewOffersOriginalSoundAndHidesUsersWithoutVideo() {
        Mainboard.getMainboard().initialize(RuntimeEnvironment.getApplication());
        MeetingSettingsHelper helper = new MeetingSettingsHelperImpl();
        helper.disableShowVideoPreviewWhenJoinMeeting(true);
        helper.enableMicOriginalInput(true);
        helper.setHideNoVideoUsersEnabled(true);
        assertTrue(helper.isDisableShowVideoPreviewWhenJoinMeeting());
        assertTrue(helper.isMicOriginalInputEnable());
        // The hide-no-video setting is checked on the meeting utilities after a join.
        Mainboard.getMainboard().notifyUrlAction("zoomus://host/join?confno=123456789&uname=Ann");
        assertTrue(ZmMeetingUtils.isHideNoVideoUsers());
        assertTrue(helper.isHideNoVideoUsersEnabled());
    }

    @Test
    public void theNextJoinForcesMyVideoOnOrOffAndOffersTheJoinAudioChoiceOrNot() {
        Mainboard.getMainboard().initialize(RuntimeEnvironment.getApplication());
        MeetingSettingsHelper helper = new MeetingSettingsHelperImpl();
        helper.enableForceAutoStartMyVideoWhenJoinMeeting(true);
        helper.disableAutoShowSelectJoinAudioDlgWhenJoinMeeting(true);
        Mainboard.getMainboard().notifyUrlAction("zoomus://host/join?confno=123456789&uname=Ann");
        // The context is read after the join and reflects the forced video and the suppressed
        // join-audio dialog.
        CmmConfContext meeting = ConfMgr.getInstance().getConfContext();
        assertTrue(meeting.isVideoOn());
        assertFalse(meeting.isAutoShowJoinAudioDialogEnabled());

        // Force-stop is added after force-start was set. Starting with video=1 still leaves video
        // off, while the join-audio dialog is offered again.
        helper.enableForceAutoStopMyVideoWhenJoinMeeting(true);
        helper.disableAutoShowSelectJoinAudioDlgWhenJoinMeeting(false);
        // Starting a meeting through the URL action needs a signed-in user, so Ann signs in before
        // the start.
        PTApp.getInstance().loginZoom("ann@example.com", "secret".getBytes(StandardCharsets.UTF_8), false);
        Mainboard.getMainboard().notifyUrlAction("zoomus://host/start?confno=0&video=1");
        // The conference context is read again, because the started meeting has its own.
        meeting = ConfMgr.getInstance().getConfContext();
        assertFalse(meeting.isVideoOn());
        assertTrue(meeting.isAutoShowJoinAudioDialogEnabled());
    }
}
