package com.belrozo.videobox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.belrozo.videobox.confapp.ConfAppProtos;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.enums.USER_CMD;
import com.belrozo.videobox.conference.ui.tip.LeaveMeetingTipFragment;
import com.belrozo.videobox.dialog.CannotStartVideoDialog;
import com.belrozo.videobox.mainboard.NativeCore;

import androidx.fragment.app.DialogFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.videomeetings.R;

/**
 * The meeting screen's toolbar commands, after joining by number from the welcome screen: Leave
 * takes the core out of the meeting, and the meeting screen ends once the core reports the leave
 * complete, and the host's leave tip ends it for all, back to the home screen it was started from; the meeting info names the host (the host locks the meeting from its Security
 * page: ConfActivityNormalTest); Audio joins device audio, then unmutes (a webinar's attendee stays muted until the host
 * lets him talk); Video asks the system for the camera not yet allowed (after "Got it"), stops my started video, tells me the host stopped it while the host disallows it, and starts it once
 * the host allows video again; Participants opens
 * the participant list; the audio button's label follows my audio in the core; the audio-source icon switches
 * the core's audio between the loudspeaker and the earpiece. (Video start: ConfActivityNormalTest; Share: ShareSheetTest; More: FullTranscriptDialogTest.)
 */
@RunWith(RobolectricTestRunner.class)
public class ConfActivityNormalToolbarTest {

    private final JoinedMeetingScreen screen = new JoinedMeetingScreen();

    @After
    public void closeScreenAndResetStaticState() throws ClassNotFoundException {
        screen.close();
    }

    @Test
    public void leaveFromTheToolbarLeavesTheMeetingAndEndsTheScreen() {
        ConfActivityNormal conf = joinAndShowToolbar();
        assertTrue(ConfMgr.getInstance().isConfConnected());

        // A participant who has not asked to confirm leaving leaves at once.
        conf.findViewById(R.id.topbar).findViewById(R.id.btnLeave).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(ConfMgr.getInstance().isConfConnected());
        assertTrue(conf.isFinishing());
    }

    @Test
    public void hostEndsTheMeetingFromTheLeaveTip() {
        ConfActivityNormal conf = screen.start();
        ZMActivity home = ZMActivity.getActivity(IMActivity.class.getName());
        screen.showToolbar(conf);
        Finger.tapWhereItShows(conf.findViewById(R.id.topbar).findViewById(R.id.btnLeave));
        shadowOf(Looper.getMainLooper()).idle();

        LeaveMeetingTipFragment tip = (LeaveMeetingTipFragment) conf.getSupportFragmentManager()
                .findFragmentByTag(LeaveMeetingTipFragment.LEAVE_TIP_TAG);
        Finger.tapWhereItShows(tip.getTip().findViewById(R.id.btnEndMeeting));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ConfMgr.getInstance().isConfConnected());
        assertTrue(conf.isFinishing());

        // "Meeting ended" shows; after its OK the home screen the meeting was started from is the front screen again.
        Intent ended = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MeetingEndMessageActivity.class.getName(), ended.getComponent().getClassName());
        MeetingEndMessageActivity message = Robolectric.buildActivity(MeetingEndMessageActivity.class, ended).setup().get();
        Finger.tapWhereItShows(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(message.isFinishing());
        assertEquals(home, ZMActivity.getFrontActivity());
        Finger.assertShowsWhole(home.findViewById(R.id.btnStartMeeting));
    }

    @Test
    public void infoSheetNamesTheHost() {
        ConfActivityNormal conf = screen.start();
        screen.showToolbar(conf);
        conf.findViewById(R.id.meetingTitle).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog info = ((DialogFragment) conf.getSupportFragmentManager().findFragmentByTag("ZmNewInMeetingInfoBottomSheet")).requireDialog();

        assertEquals("Host", ((TextView) info.findViewById(R.id.txtHostTitle)).getText().toString());
        assertEquals(ConfMgr.getInstance().getMyself().getScreenName(),
                ((TextView) info.findViewById(R.id.txtHostContent)).getText().toString());
    }

    @Test
    public void audioButtonJoinsDeviceAudioThenUnmutes() {
        ConfActivityNormal conf = joinAndShowToolbar();
        shadowOf(conf.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        TextView audio = conf.findViewById(R.id.btnAudio);
        assertEquals(2, ConfMgr.getInstance().getMyself().getAudioStatusObj().getAudiotype());
        assertEquals(conf.getString(R.string.zm_btn_join_audio_98431), audio.getText().toString());

        // With no audio yet, the tap joins device audio (VoIP), still muted; the label offers to unmute.
        audio.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ConfAppProtos.CmmAudioStatus status = ConfMgr.getInstance().getMyself().getAudioStatusObj();
        assertEquals(0, status.getAudiotype());
        assertTrue(status.getIsMuted());
        assertEquals(conf.getString(R.string.zm_btn_unmute_61381), audio.getText().toString());

        // While the host (played by the stand-in) does not let participants unmute themselves, the tap leaves me muted.
        NativeCore.allowUnmuteSelf = false;
        Finger.tapWhereItShows(audio);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(ConfMgr.getInstance().getMyself().getAudioStatusObj().getIsMuted());
        assertEquals(conf.getString(R.string.zm_btn_unmute_61381), audio.getText().toString());
        NativeCore.allowUnmuteSelf = true;

        // With audio, the next tap unmutes me in the core; the label offers to mute.
        audio.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ConfMgr.getInstance().getMyself().getAudioStatusObj().getIsMuted());
        assertEquals(conf.getString(R.string.zm_btn_mute_61381), audio.getText().toString());
    }

    @Test
    public void aWebinarAttendeeStaysMutedUntilTheHostLetsHimTalk() {
        NativeCore.ensureFresh();
        NativeCore.webinars.add(123456789L);
        ConfActivityNormal conf = joinAndShowToolbar();
        shadowOf(conf.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        long host = NativeCore.addParticipant("Hal Host");
        // The toolbar offers me Join Audio: it joins my audio, muted.
        Finger.tapWhereItShows(conf.findViewById(R.id.btnAudio));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // The host (played by the stand-in) asks me to unmute: the request's Unmute leaves me muted, until the host lets me talk.
        for (boolean mayTalk : new boolean[] {false, true}) {
            if (mayTalk) {
                NativeCore.attendeesTalking.add(NativeCore.MY_NODE_ID);
            }
            NativeCore.askFrom(host, USER_CMD.CMD_AUDIO_HOST_ASK_UNMUTE);
            shadowOf(Looper.getMainLooper()).idle();
            Finger.tapWhereItShows(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
            assertEquals(!mayTalk, ConfMgr.getInstance().getMyself().getAudioStatusObj().getIsMuted());
        }
    }

    @Test
    public void audioSourceIconSwitchesBetweenLoudspeakerAndEarpiece() {
        // A phone: it has an earpiece besides the loudspeaker.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
        ConfActivityNormal conf = joinAndShowToolbar();
        shadowOf(conf.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        conf.findViewById(R.id.btnAudio).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View source = conf.findViewById(R.id.topbar).findViewById(R.id.imgAudioSource);
        assertEquals(View.VISIBLE, source.getVisibility());
        assertTrue(NativeCore.loudSpeakerOn);

        source.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(NativeCore.loudSpeakerOn);
        // The button follows the switch at once.
        assertEquals(conf.getString(R.string.zm_description_btn_audio_source_ear_phone), source.getContentDescription().toString());
        source.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(NativeCore.loudSpeakerOn);
        assertEquals(conf.getString(R.string.zm_description_btn_audio_source_speaker_phone), source.getContentDescription().toString());
    }

    @Test
    public void videoButtonStopsMyStartedVideo() {
        ConfActivityNormal conf = joinAndShowToolbar();
        shadowOf(conf.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        View video = conf.findViewById(R.id.btnVideo);
        video.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(ConfMgr.getInstance().getVideoObj().isVideoStarted());

        video.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ConfMgr.getInstance().getVideoObj().isVideoStarted());
    }

    @Test
    public void videoButtonAsksTheSystemForTheCameraThenStartsMyVideoOnceAllowed() {
        // The camera not yet allowed: Video says why it needs it, and "Got it" asks the system.
        ConfActivityNormal conf = joinAndShowToolbar();
        Finger.tapWhereItShows(conf.findViewById(R.id.btnVideo));
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(conf.getString(R.string.zm_title_permission_prompt), shadowOf(prompt).getTitle().toString());
        Finger.tapWhereItShows(prompt.getButton(DialogInterface.BUTTON_POSITIVE));
        ShadowActivity.PermissionsRequest asked = shadowOf(conf).getLastRequestedPermission();
        assertNotNull(asked);
        assertEquals(Manifest.permission.CAMERA, asked.requestedPermissions[0]);

        // The system answers: allowed. My video starts with no further touch.
        Finger.allowWhenAsked(conf, Manifest.permission.CAMERA);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(ConfMgr.getInstance().getVideoObj().isVideoStarted());
    }

    @Test
    public void videoButtonTellsMeTheHostStoppedVideoWhileTheHostDisallowsIt() {
        ConfActivityNormal conf = joinAndShowToolbar();
        shadowOf(conf.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The host (played by the stand-in) does not let participants start their video.
        NativeCore.allowStartVideo = false;
        Finger.tapWhereItShows(conf.findViewById(R.id.btnVideo));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        DialogFragment shown = (DialogFragment) conf.getSupportFragmentManager().findFragmentByTag(CannotStartVideoDialog.TAG);
        assertNotNull(shown);
        AlertDialog notice = (AlertDialog) shown.requireDialog();
        assertTrue(notice.isShowing());
        assertEquals(conf.getString(R.string.zm_msg_video_cannot_start_video_for_host_has_stopped_it),
                shadowOf(notice).getTitle().toString());
        assertFalse(ConfMgr.getInstance().getVideoObj().isVideoStarted());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void videoButtonStartsMyVideoOnceTheHostAllowsVideoAgain() {
        ConfActivityNormal conf = joinAndShowToolbar();
        shadowOf(conf.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        TextView video = conf.findViewById(R.id.btnVideo);
        int icon = iconColour(video);
        int word = video.getCurrentTextColor();
        // The host (played by the stand-in) disallows participants' video, then allows it again. The disabled button
        // looks disabled, its icon and word in other colours, the word still readable.
        NativeCore.setAllowStartVideo(false);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(video.isEnabled());
        assertNotEquals(icon, iconColour(video));
        assertNotEquals(word, video.getCurrentTextColor());
        assertTrue(Eye.contrast(video) >= 3);
        NativeCore.setAllowStartVideo(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(video.isEnabled());
        assertEquals(icon, iconColour(video));
        assertEquals(word, video.getCurrentTextColor());

        Finger.tapWhereItShows(video);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(ConfMgr.getInstance().getVideoObj().isVideoStarted());
    }

    @Test
    public void participantsButtonOpensTheParticipantList() {
        ConfActivityNormal conf = joinAndShowToolbar();
        conf.findViewById(R.id.btnPList).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        ShadowActivity.IntentForResult next = shadowOf(conf).getNextStartedActivityForResult();
        assertEquals(PListActivity.class.getName(), next.intent.getComponent().getClassName());
        assertEquals(1001, next.requestCode);
    }

    /** The colour the button draws at the centre of its icon, which stands above its word. */
    private static int iconColour(TextView button) {
        return Eye.draw(button).getPixel(button.getWidth() / 2,
                button.getPaddingTop() + button.getCompoundDrawables()[1].getIntrinsicHeight() / 2);
    }

    /** Joins meeting 123 456 789 as Ann Lee from the welcome screen and taps the video to show the toolbar. */
    private ConfActivityNormal joinAndShowToolbar() {
        ConfActivityNormal conf = screen.join();
        screen.showToolbar(conf);
        assertEquals(View.VISIBLE, conf.findViewById(R.id.topbar).getVisibility());
        return conf;
    }
}
