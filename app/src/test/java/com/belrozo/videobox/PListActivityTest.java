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

import com.belrozo.videobox.confapp.ConfMgr;

import com.belrozo.videobox.mainboard.NativeCore;
import com.belrozo.videobox.view.PListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import us.zoom.videomeetings.R;

/**
 * Participants: in a meeting the participants screen lists the users of the meeting with their names,
 * and the search box narrows the list; another participant's row shows its video. The host mutes them all,
 * choosing whether they may unmute themselves, and the Mute all sheet shows the choice when it opens again.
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
}
