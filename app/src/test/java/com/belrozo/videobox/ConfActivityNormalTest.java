package com.belrozo.videobox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.ViewPager;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.TipMessageType;
import com.belrozo.videobox.conference.ui.bottomsheet.NewInMeetingInfoSheet;
import com.belrozo.videobox.conference.ui.tip.LobbyCardViewTip;
import com.belrozo.videobox.conference.viewmodel.ConfViewModelProvider;
import com.belrozo.videobox.conference.viewmodel.model.scene.GalleryViewModel;
import com.belrozo.videobox.conference.viewmodel.model.scene.SpeakerViewModel;
import com.belrozo.videobox.mainboard.NativeCore;
import com.belrozo.videobox.view.PListButton;
import com.belrozo.videobox.view.TipDialogUtil;
import com.belrozo.videobox.view.video.VideoLayoutHelper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import us.zoom.videomeetings.R;

/**
 * The meeting main screen: joining by number from the welcome screen opens ConfActivityNormal, which shows the
 * meeting's video content and, on a tap, the toolbar counting the participants the core reports; the toolbar's video
 * button starts my video in the core. New Meeting from the home screen starts my video, shows no lobby card (the meeting has no lobby), and its
 * waiting-to-invite tip goes when someone joins; a personal link name the core does not know ends the screen with the join failure; a second
 * participant who joins becomes the active video and takes a tile in the gallery, which gives way to the main page
 * when he leaves. Drive mode's large Tap to Speak reads on its button, unmutes me and, as Done Speaking, mutes me
 * again; a webinar's attendee, like the host, opens on the main page, not on drive mode. The meeting's title opens the info sheet, whose
 * rows show with room; from it the host opens the Security page, locks the meeting there, and its Back returns to
 * the meeting.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfActivityNormalTest {

    private final JoinedMeetingScreen screen = new JoinedMeetingScreen();

    @After
    public void closeScreenAndResetStaticState() throws ClassNotFoundException {
        screen.close();
    }

    @Test
    public void joiningOpensTheMainScreenWithTheParticipantAndToolbar() {
        ConfActivityNormal conf = screen.join();
        ConfMgr confMgr = ConfMgr.getInstance();
        assertEquals(123456789L, confMgr.getConfContext().getConfNumber());
        assertEquals("Ann Lee", confMgr.getMyself().getScreenName());
        // The meeting's content (the video scene's gallery) is up, not the preparing panel.
        assertEquals(View.VISIBLE, conf.findViewById(R.id.start_layout).getVisibility());
        assertEquals(null, conf.findViewById(R.id.confStatePreparePanel));

        // A tap on the video brings up the toolbar, which counts the participant.
        screen.showToolbar(conf);
        assertEquals(View.VISIBLE, conf.findViewById(R.id.bottomControlPanel).getVisibility());
        assertEquals(1, ((PListButton) conf.findViewById(R.id.btnPList)).getParticipantsCount());
        assertEquals(View.VISIBLE, conf.findViewById(R.id.btnVideo).getVisibility());
        // Nothing is shared and no phone call waits: the centre panel offers none of its buttons.
        for (int button : new int[] {R.id.btnShareCamera, R.id.btnControlCamera, R.id.btn_back_to_call}) {
            assertEquals(View.GONE, conf.findViewById(button).getVisibility());
        }

        shadowOf(conf.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        conf.findViewById(R.id.btnVideo).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(confMgr.getVideoObj().isVideoStarted());
    }

    @Test
    public void aSecondParticipantJoinsAndBecomesTheActiveVideo() {
        ConfActivityNormal conf = screen.join();
        long bob = NativeCore.addParticipant("Bob");
        shadowOf(Looper.getMainLooper()).idle();

        // The core makes Bob, who joined last, the active video; the main page's speaker scene takes him.
        SpeakerViewModel speaker = (SpeakerViewModel) ConfViewModelProvider.getInstance()
                .getViewModel(conf, SpeakerViewModel.class.getName());
        assertEquals(bob, speaker.getActiveUser().getUserId());
        // The user sees Bob's video on the main page, and my preview leaves it.
        assertNull(conf.findViewById(R.id.previewVideoView));
        assertEquals(View.VISIBLE, conf.findViewById(R.id.videoView).getVisibility());
    }

    @Test
    public void theGalleryShowsTheSecondParticipantAndGivesWayToTheMainPageWhenHeLeaves() {
        ConfActivityNormal conf = screen.start();
        long bob = NativeCore.addParticipant("Bob");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // The user swipes from the main page to the gallery: its tiles are mine and Bob's.
        ViewPager pages = conf.findViewById(R.id.videoView);
        pages.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        GalleryViewModel gallery = (GalleryViewModel) ConfViewModelProvider.getInstance()
                .getViewModel(conf, GalleryViewModel.class.getName());
        List<Long> tiles = new ArrayList<>();
        for (CmmUser user : gallery.getDisplayUsers(0, VideoLayoutHelper.getInstance().getMaxGalleryVideoCount())) {
            tiles.add(user.getNodeId());
        }
        assertEquals(Arrays.asList(NativeCore.MY_NODE_ID, bob), tiles);

        // The host removes Bob: one participant fills no gallery, and the main page shows again.
        NativeCore.removeParticipant(bob);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, pages.getCurrentItem());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void driveModesTapToSpeakUnmutesMeUntilIAmDone() {
        ConfActivityNormal conf = screen.join();
        shadowOf(conf.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // The user swipes from the main page to drive mode, and the toolbars hide after a while.
        ViewPager pages = conf.findViewById(R.id.videoView);
        pages.setCurrentItem(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        TextView speak = conf.findViewById(R.id.btnTabSpeaker);
        assertEquals(conf.getString(R.string.zm_btn_tap_speak), speak.getText().toString());
        assertTrue(Eye.contrast(speak) >= 3);
        // The page's large button, half as wide as the page: a tap joins my audio unmuted, a second one mutes me.
        assertTrue(speak.getWidth() * 2 >= pages.getWidth());
        Finger.tapWhereItShows(speak);
        assertFalse(ConfMgr.getInstance().getMyself().getAudioStatusObj().getIsMuted());
        assertEquals(conf.getString(R.string.zm_btn_done_speak), speak.getText().toString());
        assertTrue(Eye.contrast(speak) >= 3);
        Finger.tapWhereItShows(speak);
        assertTrue(ConfMgr.getInstance().getMyself().getAudioStatusObj().getIsMuted());
    }

    @Test
    public void aWebinarAttendeeLandsOnTheMainPageNotDriveMode() {
        NativeCore.ensureFresh();
        NativeCore.webinars.add(123456789L);
        ConfActivityNormal conf = screen.join();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // Like the host, the attendee stays on the main page; drive mode's Tap to Speak lies off the screen.
        ViewPager pages = conf.findViewById(R.id.videoView);
        assertEquals(1, pages.getCurrentItem());
        int[] at = new int[2];
        View speak = conf.findViewById(R.id.btnTabSpeaker);
        speak.getLocationInWindow(at);
        assertTrue(at[0] + speak.getWidth() <= 0);
    }

    @Test
    public void theToolbarCountsParticipantsAsTheyJoinAndLeave() {
        ConfActivityNormal conf = screen.start();
        screen.showToolbar(conf);
        long bob = NativeCore.addParticipant("Bob");
        NativeCore.addParticipant("Cara");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        PListButton participants = conf.findViewById(R.id.btnPList);
        assertEquals(3, participants.getParticipantsCount());

        NativeCore.removeParticipant(bob);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(2, participants.getParticipantsCount());
    }

    @Test
    public void theWaitingToInviteTipGoesWhenSomeoneJoins() {
        ConfActivityNormal conf = screen.start();
        String tip = TipMessageType.TIP_WAITING_TO_INVITE.name();
        assertTrue(TipDialogUtil.isTipShown(conf.getSupportFragmentManager(), tip));

        NativeCore.addParticipant("Bob");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(TipDialogUtil.isTipShown(conf.getSupportFragmentManager(), tip));
    }

    @Test
    public void whenTheOthersLeaveTheActiveVideoComesBackToMe() {
        ConfActivityNormal conf = screen.start();
        long bob = NativeCore.addParticipant("Bob");
        long cara = NativeCore.addParticipant("Cara");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        SpeakerViewModel speaker = (SpeakerViewModel) ConfViewModelProvider.getInstance()
                .getViewModel(conf, SpeakerViewModel.class.getName());
        assertEquals(cara, speaker.getActiveUser().getUserId());

        NativeCore.removeParticipant(cara);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(bob, speaker.getActiveUser().getUserId());
        NativeCore.removeParticipant(bob);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(NativeCore.MY_NODE_ID, speaker.getActiveUser().getUserId());
    }

    @Test
    public void theInfoSheetShowsTheMeetingNumberUnderMeetingId() {
        ConfActivityNormal conf = screen.join();
        // The line under the "Meeting ID" title is the meeting's number.
        TextView title = infoSheet(conf).findViewById(R.id.txtMeetingIdTitle);
        assertEquals(conf.getString(R.string.zm_lbl_meeting_id2), title.getText().toString());
        ViewGroup rows = (ViewGroup) title.getParent();
        TextView under = (TextView) rows.getChildAt(rows.indexOfChild(title) + 1);
        assertEquals("123456789", under.getText().toString());
    }

    @Test
    public void aMeetingJoinedByNumberIsNamedAfterItsHostAndGivesMeAParticipantId() {
        ConfActivityNormal conf = screen.join("987 654 3210");
        // The meeting's host is in it.
        NativeCore.otherHostId = NativeCore.addParticipant("Dana Cruz");
        Dialog sheet = infoSheet(conf);
        assertEquals("Dana Cruz's meeting", ((TextView) sheet.findViewById(R.id.txtMeetingTtitle)).getText().toString());
        assertEquals("Dana Cruz", ((TextView) sheet.findViewById(R.id.txtHostContent)).getText().toString());
        // Under the "Participant ID" title, my participant ID.
        TextView id = sheet.findViewById(R.id.txtParticipantIdContent);
        ViewGroup rows = (ViewGroup) id.getParent();
        TextView title = (TextView) rows.getChildAt(rows.indexOfChild(id) - 1);
        assertEquals(conf.getString(R.string.zm_lbl_participant_id), title.getText().toString());
        assertTrue(id.getText().toString(), id.getText().toString().matches("[1-9][0-9]*"));
        Finger.assertShowsWhole(title);
        Finger.assertShowsWhole(id);
    }

    @Test
    public void theHostLocksTheMeetingOnTheSecurityPageFromTheInfoSheetAndItsBackReturnsToTheMeeting() {
        ConfActivityNormal conf = screen.start();
        Finger.tapWhereItShows(infoSheet(conf).findViewById(R.id.txtSecuritySettingOverview));
        ActivityController<InMeetingSettingsActivity> page = Robolectric.buildActivity(InMeetingSettingsActivity.class,
                shadowOf(conf).getNextStartedActivity()).setup().visible();
        shadowOf(Looper.getMainLooper()).idle();
        InMeetingSettingsActivity security = page.get();
        Finger.assertShowsWhole(security.findViewById(R.id.chkAllowUnmute));
        Finger.tapWhereItShows(security.findViewById(R.id.panelOptionLockMeeting));
        assertTrue(ConfMgr.getInstance().getConfStatusObj().isConfLocked());

        // The page's own Back closes it: the meeting shows again.
        Finger.tapWhereItShows(security.findViewById(R.id.btnBack));
        assertTrue(security.isFinishing());
        page.pause().stop().destroy();
        assertFalse(conf.isFinishing());
        assertTrue(conf.findViewById(R.id.videoView).isShown());
    }

    /** Taps the meeting's title in the toolbar, as the user does, and returns the info sheet it opens. */
    private Dialog infoSheet(ConfActivityNormal conf) {
        screen.showToolbar(conf);
        Finger.tapWhereItShows(conf.findViewById(R.id.meetingTitle));
        return ((DialogFragment) conf.getSupportFragmentManager()
                .findFragmentByTag(NewInMeetingInfoSheet.FRAGMENT_TAG)).requireDialog();
    }

    @Test
    public void meetingNotificationGoesWhenTheMeetingEnds() {
        screen.join();
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(notifications).size());
        NativeCore.leave();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, shadowOf(notifications).size());
    }

    @Test
    public void newMeetingStartsWithMyVideoAndTheHostsToolbar() {
        ConfActivityNormal conf = screen.start();
        assertTrue(ConfMgr.getInstance().getMyself().isHost());
        // New Meeting asks for my video on: the core has the screen start it.
        assertTrue(ConfMgr.getInstance().getVideoObj().isVideoStarted());
        // The meeting has no lobby: no lobby card.
        assertFalse(LobbyCardViewTip.isTipShowing(conf.getSupportFragmentManager()));

        screen.showToolbar(conf);
        TextView video = conf.findViewById(R.id.btnVideo);
        assertEquals(View.VISIBLE, video.getVisibility());
        assertEquals(conf.getString(R.string.zm_btn_stop_video_120444), video.getText().toString());
    }

    @Test
    public void aLinkNameTheCoreDoesNotKnowEndsTheScreenWithTheJoinFailure() {
        ConfActivityNormal conf = screen.join("98a-76");
        assertTrue(conf.isFinishing());

        Intent fail = shadowOf(conf.getApplication()).getNextStartedActivity();
        assertEquals(JoinMeetingFailActivity.class.getName(), fail.getComponent().getClassName());
        Robolectric.buildActivity(JoinMeetingFailActivity.class, fail).setup();
        shadowOf(Looper.getMainLooper()).idle();
        TextView message = ShadowAlertDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(conf.getString(R.string.zm_msg_conffail_callnotthere_confirm_167974), message.getText().toString());
    }
}
