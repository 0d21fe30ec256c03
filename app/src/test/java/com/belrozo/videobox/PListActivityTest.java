package com.belrozo.videobox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.conference.ui.dialog.ZmVideoMenuFragment;
import com.belrozo.videobox.conference.viewmodel.ConfViewModelProvider;
import com.belrozo.videobox.conference.viewmodel.model.scene.SpeakerViewModel;
import com.belrozo.videobox.mainboard.NativeCore;
import com.belrozo.videobox.view.PListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import us.zoom.videomeetings.R;

/**
 * Participants: in a meeting the participants screen lists the users of the meeting with their names,
 * and the search box narrows the list; another participant's row shows its video; its menu pins that video on the
 * main page, and offers to unpin it when the list opens again. The host mutes them all, choosing whether they may
 * unmute themselves, and the Mute all sheet shows the choice when it opens again.
 */
@RunWith(RobolectricTestRunner.class)
public class PListActivityTest {

    private final JoinedMeetingScreen meeting = new JoinedMeetingScreen();
    private ActivityController<PListActivity> plist;

    @After
    public void closeScreens() throws ClassNotFoundException {
        // The open list hears the meeting's user events until it is destroyed.
        if (plist != null) {
            plist.pause().stop().destroy();
        }
        meeting.close();
    }

    @Test
    public void anotherParticipantsStartedVideoShowsOnItsRow() {
        ConfActivityNormal conf = meeting.start();
        long bob = NativeCore.addParticipant("Bob Stone");
        NativeCore.setVideoOf(bob, true);
        meeting.showToolbar(conf);
        conf.findViewById(R.id.btnPList).performClick();
        plist = Robolectric.buildActivity(PListActivity.class, shadowOf(conf).getNextStartedActivityForResult().intent).setup();
        shadowOf(Looper.getMainLooper()).idle();

        PListView list = plist.get().findViewById(R.id.plistView);
        assertEquals(bob, list.getParticipantAt(1).nodeId);
        View video = list.getAdapter().getView(1, null, list).findViewById(R.id.imgVideo);
        assertEquals(View.VISIBLE, video.getVisibility());
        assertEquals(conf.getString(R.string.zm_description_plist_status_video_on), video.getContentDescription());
    }

    @Test
    public void hostMutesAllAndTheSheetKeepsWhetherTheyMayUnmuteThemselves() {
        ConfActivityNormal conf = meeting.start();
        long bob = NativeCore.addParticipant("Bob Stone");
        NativeCore.connectAudio(bob, false);
        meeting.showToolbar(conf);
        Finger.tapWhereItShows(conf.findViewById(R.id.btnPList));
        plist = Robolectric.buildActivity(PListActivity.class, shadowOf(conf).getNextStartedActivityForResult().intent).setup();
        shadowOf(Looper.getMainLooper()).idle();

        Dialog sheet = openMuteAll(plist.get());
        assertTrue(((CheckedTextView) sheet.findViewById(R.id.chkAllowUnmute)).isChecked());
        Finger.tapWhereItShows(sheet.findViewById(R.id.panelAllowUnmute));
        Finger.tapWhereItShows(sheet.findViewById(R.id.btnMuteAll));
        assertTrue(ConfMgr.getInstance().getUserById(bob).getAudioStatusObj().getIsMuted());
        assertFalse(((CheckedTextView) openMuteAll(plist.get()).findViewById(R.id.chkAllowUnmute)).isChecked());
    }

    private static Dialog openMuteAll(PListActivity plist) {
        Finger.tapWhereItShows(plist.findViewById(R.id.btnMuteAll));
        return ((DialogFragment) plist.getSupportFragmentManager().findFragmentByTag("PListMuteAllBottomSheet")).requireDialog();
    }

    @Test
    public void participantsAreListedAndSearched() {
        // Android always has a default uncaught-exception handler, which the program's sinks hand errors to; Robolectric has none.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> { throw new RuntimeException(e); });
        NativeCore.ensureFresh();
        NativeCore.enterMeeting(123454321L, "Ann Lee", null, false);
        ActivityController<PListActivity> screen = Robolectric.buildActivity(PListActivity.class).setup();
        PListActivity activity = screen.get();
        shadowOf(Looper.getMainLooper()).idle();

        PListView list = activity.findViewById(R.id.plistView);
        assertNotNull(list);
        assertEquals(1, list.getParticipantCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Ann Lee", ((TextView) row.findViewById(R.id.txtScreenName)).getText().toString());
        assertEquals(activity.getString(R.string.zm_title_plist_count, 1),
                ((TextView) activity.findViewById(R.id.txtTitle)).getText().toString());

        ((TextView) activity.findViewById(R.id.edtSearch)).setText("bob");
        assertEquals(0, list.getParticipantCount());
        ((TextView) activity.findViewById(R.id.edtSearch)).setText("ann");
        assertEquals(1, list.getParticipantCount());
        // The list hears the meeting's user events until the screen is destroyed.
        screen.pause().stop().destroy();
    }

    @Test
    public void aPinnedVideoShowsOnTheMainPageAndIsOfferedToUnpin() {
        ConfActivityNormal conf = meeting.start();
        long bob = NativeCore.addParticipant("Bob Stone");
        long cara = NativeCore.addParticipant("Cara Diaz");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The main page's speaker scene shows the active video: Cara, who joined last.
        SpeakerViewModel speaker = (SpeakerViewModel) ConfViewModelProvider.getInstance()
                .getViewModel(conf, SpeakerViewModel.class.getName());
        assertEquals(cara, speaker.getActiveUser().getUserId());

        tapMenuItemOf(conf, bob, R.string.zm_mi_pin_video);
        assertEquals(bob, speaker.getActiveUser().getUserId());
        // The list opened again offers to unpin Bob's video, which gives the main page back to the active video.
        tapMenuItemOf(conf, bob, R.string.zm_mi_unpin_video);
        assertEquals(cara, speaker.getActiveUser().getUserId());
    }

    /** Opens the participants from the toolbar, taps the participant's row and, in its menu, the item of the label. */
    private void tapMenuItemOf(ConfActivityNormal conf, long nodeId, int label) {
        if (plist != null) {
            plist.pause().stop().destroy();
        }
        meeting.showToolbar(conf);
        Finger.tapWhereItShows(conf.findViewById(R.id.btnPList));
        plist = Robolectric.buildActivity(PListActivity.class, shadowOf(conf).getNextStartedActivityForResult().intent)
                .setup().visible();
        shadowOf(Looper.getMainLooper()).idle();
        PListView list = plist.get().findViewById(R.id.plistView);
        int row = 0;
        while (list.getParticipantAt(row).nodeId != nodeId) {
            row++;
        }
        Finger.tapWhereItShows(list.getChildAt(row));
        RecyclerView menu = ZmVideoMenuFragment.findVideoMenu(plist.get().getSupportFragmentManager())
                .requireView().findViewById(R.id.recyclerView);
        Finger.tapWhereItShows(JoinedMeetingScreen.sheetRowLabel(menu, conf.getString(label)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
