/*
 * Checks two launcher shortcuts end to end under Robolectric by driving each activity by hand: a
 * test builds an activity, reads the intent it started through its shadow, and then builds the
 * next activity from that intent. Before each test the main board is initialized and a user signs
 * in, so the home screen and the meeting helper have an account to act on. After every test,
 * closeMeeting closes the shared meeting screen helper. The first test presses the home screen's
 * own start button before using the shortcut, so it can compare the shortcut's video choice with
 * the one that tap recorded.
 */
package com.belrozo.videobox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.belrozo.videobox.confapp.meeting.premeeting.confIntent.ZMJoinByUrlConfIntentWrapper;
import com.belrozo.videobox.conference.ui.bottomsheet.NewInMeetingInfoSheet;
import com.belrozo.videobox.mainboard.Mainboard;
import com.belrozo.videobox.ptapp.PTApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.nio.charset.StandardCharsets;

import us.zoom.proguard.ContactsFragment;
import us.zoom.proguard.IMPagerAdapter;
import us.zoom.videomeetings.R;

/**
 * The launcher's shortcuts (res/xml/zm_shortcuts.xml): "start my meeting" goes through the
 * launcher and the home screen to the meeting screen starting the user's meeting, with the video
 * choice of the user's last start (New Meeting on the home screen starts with video), on the user's
 * personal meeting ID; "upcoming meetings" brings the home screen to its tab of upcoming meetings.
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherShortcutsTest {

    /**
     * Shared by the first test, which opens the meeting screen through it, and by closeMeeting,
     * which calls its close after every test.
     */
    private final JoinedMeetingScreen screen = new JoinedMeetingScreen();

    @After
    public void closeMeeting() throws ClassNotFoundException {
        screen.close();
    }

    /**
     * Runs before each test, so every activity built afterwards starts from an initialized main
     * board and a signed-in user.
     */
    @Before
    public void signIn() {
        Mainboard.getMainboard().initialize(RuntimeEnvironment.getApplication());
        PTApp.getInstance().loginZoom("ann@example.com", "secret".getBytes(StandardCharsets.UTF_8), false);
    }

    /**
     * Builds the intent a launcher shortcut delivers: the shortcut id string is resolved from the
     * resource and carried as EXTRA_SHORTCUT_ID, and the tests expect the launcher to choose its
     * next screen from that extra.
     */
    private static Intent shortcut(int idRes) {
        return new Intent(RuntimeEnvironment.getApplication(), LauncherActivity.class)
                .putExtra(Intent.EXTRA_SHORTCUT_ID, RuntimeEnvironment.getApplication().getString(idRes));
    }

    @Test
    public void startMeetingShortcutStartsTheUsersMeeting() {
        IMActivity started = Robolectric.buildActivity(IMActivity.class).setup().visible().get();
        // This tap records video on for the user's last start: the confintent URL action it starts
        // carries video=1.
        Finger.tapWhereItShows(started.findViewById(R.id.btnStartMeeting));
        assertEquals("1", Uri.parse(((ZMJoinByUrlConfIntentWrapper) shadowOf(started).getNextStartedActivity()
                .getParcelableExtra("confintent")).getmUrlAction()).getQueryParameter("video"));

        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class,
                shortcut(R.string.zm_start_pmi_meeting_id_304115)).setup().get();
        // The launcher only forwards to the home screen; the meeting itself is started by the home
        // screen built from this forwarded intent.
        Intent home = shadowOf(launcher).getNextStartedActivity();
        assertEquals(IMActivity.class.getName(), home.getComponent().getClassName());

        IMActivity imActivity = Robolectric.buildActivity(IMActivity.class, home).setup().get();
        Intent meeting = shadowOf(imActivity).getNextStartedActivity();
        assertEquals(ConfActivityNormal.class.getName(), meeting.getComponent().getClassName());
        ZMJoinByUrlConfIntentWrapper start = meeting.getParcelableExtra("confintent");
        // A URL path ending in /start marks a start rather than a join, and its video parameter
        // must be the 1 recorded by the earlier tap.
        assertTrue(Uri.parse(start.getmUrlAction()).getPath().endsWith("/start"));
        assertEquals("1", Uri.parse(start.getmUrlAction()).getQueryParameter("video"));

        // The meeting's info, opened from its title, shows my personal meeting ID under "Meeting ID".
        ConfActivityNormal conf = screen.open(meeting);
        screen.showToolbar(conf);
        Finger.tapWhereItShows(conf.findViewById(R.id.meetingTitle));
        Dialog info = ((DialogFragment) conf.getSupportFragmentManager().findFragmentByTag(NewInMeetingInfoSheet.FRAGMENT_TAG)).requireDialog();
        TextView title = info.findViewById(R.id.txtMeetingIdTitle);
        // The ID value is the view right after its title in the same parent, so it is read at the
        // title's index plus one and compared with the personal meeting number as a string.
        ViewGroup rows = (ViewGroup) title.getParent();
        assertEquals(String.valueOf(PTApp.getInstance().getMeetingHelper().getPmiMeetingItem().getMeetingNumber()),
                ((TextView) rows.getChildAt(rows.indexOfChild(title) + 1)).getText().toString());
    }

    @Test
    public void upcomingMeetingsShortcutShowsTheMeetingsTab() {
        ActivityController<IMActivity> controller = Robolectric.buildActivity(IMActivity.class).setup();
        android.view.ViewGroup tabs = controller.get().findViewById(R.id.panelTabBar);
        // Selecting the last tab first moves the screen off its default tab, so the final check
        // shows that the shortcut switched tabs and not that the screen simply stayed put.
        tabs.getChildAt(tabs.getChildCount() - 1).performClick();
        assertTrue(controller.get().getIMView().getCurrentTab() > 0);

        // newIntent delivers to the home screen that is already running; putExtras copies only the
        // shortcut id extra, since the target class here is IMActivity and not the launcher.
        controller.newIntent(new Intent(controller.get(), IMActivity.class).putExtras(shortcut(R.string.zm_show_upcoming_meeting_id_304115)));
        // The adapter is a private field, so it is read by reflection; the tab is identified by
        // the class of the fragment that the adapter holds at the current position.
        IMPagerAdapter adapter = ReflectionHelpers.getField(controller.get().getIMView(), "adapter");
        assertTrue(adapter.getItem(controller.get().getIMView().getCurrentTab()) instanceof ContactsFragment);
    }
}
