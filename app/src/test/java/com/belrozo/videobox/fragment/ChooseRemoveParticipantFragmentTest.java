/*
 * Puts the native core in a meeting with the user and two others, then follows the host's path
 * from the security settings screen to the participant chooser and removes one participant. Each
 * screen is built with a Robolectric controller kept in a field, so the cleanup can destroy both
 * and restore the global exception handler. The test searches the chooser's adapter by screen name
 * and clicks the match through the list. The footer button then performs the removal, which is
 * checked against the core's user list.
 */
package com.belrozo.videobox.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.belrozo.videobox.InMeetingSettingsActivity;
import com.belrozo.videobox.SimpleInMeetingActivity;
import com.belrozo.videobox.ZmPollingActivityTest;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.mainboard.NativeCore;
import com.belrozo.videobox.view.ChooseRemoveParticipantItem;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import us.zoom.androidlib.widget.QuickSearchListView;
import us.zoom.videomeetings.R;

/**
 * Removing a participant: the host opens "Remove participant" from the meeting's security settings,
 * chooses a participant and removes it; the meeting no longer has that participant.
 */
@RunWith(RobolectricTestRunner.class)
public class ChooseRemoveParticipantFragmentTest {

    /**
     * The handler is captured at construction, before the test swaps it, so the cleanup can put it
     * back.
     */
    private final Thread.UncaughtExceptionHandler previousHandler = Thread.getDefaultUncaughtExceptionHandler();
    private ActivityController<InMeetingSettingsActivity> security;
    private ActivityController<SimpleInMeetingActivity> screen;

    /** The screens join the meeting's UI sessions; they leave them when destroyed. */
    @After
    public void closeScreens() {
        Thread.setDefaultUncaughtExceptionHandler(previousHandler);
        if (screen != null) {
            // The chooser is destroyed before the settings screen beneath it, the reverse of the
            // order in which they were opened.
            screen.pause().stop().destroy();
        }
        if (security != null) {
            security.pause().stop().destroy();
        }
    }

    @Test
    public void hostRemovesAChosenParticipant() {
        // Android always has a default uncaught-exception handler, which the program's sinks hand errors to; Robolectric has none.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> { throw new RuntimeException(e); });
        NativeCore.ensureFresh();
        NativeCore.enterMeeting(123454321L, "Ann Lee", null, true);
        long bob = NativeCore.addParticipant("Bob Stone");
        NativeCore.addParticipant("Cid Moss");
        // Three users: the joined user plus the two added.
        assertEquals(3, ConfMgr.getInstance().getUserList().getUserCount());

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InMeetingSettingsActivity.class)
                .putExtra(InMeetingSettingsActivity.EXTRA_SETTING_CATEGORY, InMeetingSettingsActivity.CATEGORY_ADVANCED);
        // The advanced category is the screen that holds the remove-participant row.
        security = Robolectric.buildActivity(InMeetingSettingsActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // The host taps the row labelled "Remove participant".
        assertTrue(ZmPollingActivityTest.click(security.get().findViewById(android.R.id.content),
                security.get().getString(R.string.zm_lbl_in_meeting_settings_remove_participant)));
        Intent next = shadowOf(security.get()).getNextStartedActivity();
        assertNotNull(next);
        // The settings screen is paused as the next one is set up, following the lifecycle order
        // of a real switch between activities.
        security.pause();
        screen = Robolectric.buildActivity(SimpleInMeetingActivity.class, next).setup();
        shadowOf(Looper.getMainLooper()).idle();

        Fragment chooser = screen.get().getSupportFragmentManager().getFragments().get(0);
        assertTrue(chooser instanceof ChooseRemoveParticipantFragment);
        View root = chooser.requireView();
        ListView list = ((QuickSearchListView) root.findViewById(R.id.attendeesListView)).getListView();
        ListAdapter adapter = list.getAdapter();
        // Stays -1 until the scan finds the name.
        int position = -1;
        StringBuilder names = new StringBuilder();
        // Only ChooseRemoveParticipantItem entries are considered; other adapter entries are
        // skipped.
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            if (item instanceof ChooseRemoveParticipantItem) {
                names.append(((ChooseRemoveParticipantItem) item).getScreenName()).append(';');
                if ("Bob Stone".equals(((ChooseRemoveParticipantItem) item).getScreenName())) {
                    position = i;
                }
            }
        }
        // The joined user is not offered, only the two others, in the order they were added.
        assertEquals("Bob Stone;Cid Moss;", names.toString());
        // Clicking through the ListView, with a view the adapter builds, runs the same item-click
        // path a touch would.
        list.performItemClick(adapter.getView(position, null, list), position, adapter.getItemId(position));
        View remove = root.findViewById(R.id.footerButton);
        // The footer button must be enabled once a participant is chosen.
        assertTrue(remove.isEnabled());
        remove.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, ConfMgr.getInstance().getUserList().getUserCount());
        // The removed participant's id no longer resolves to a user.
        assertEquals(null, ConfMgr.getInstance().getUserById(bob));
    }
}
