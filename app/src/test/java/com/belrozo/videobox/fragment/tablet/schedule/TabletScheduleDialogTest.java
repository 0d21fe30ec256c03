/*
 * Signs in through PTApp, shows TabletScheduleDialogFragment in a plain FragmentActivity and types
 * a topic. It opens the E2E option dialog and reports a choice straight through its callback, then
 * schedules. The saved meeting is checked through MeetingHelper, and the result delivered to the
 * hosting activity is checked as well.
 */
package com.belrozo.videobox.fragment.tablet.schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.ptapp.MeetingHelper;
import com.belrozo.videobox.ptapp.MeetingInfoProtos;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.view.ScheduledMeetingItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.nio.charset.StandardCharsets;

import us.zoom.videomeetings.R;

/**
 * The tablet schedule dialog: an option chosen in its option dialog comes back through the route and
 * reaches the scheduled meeting, which goes back to the hosting screen.
 */
@RunWith(RobolectricTestRunner.class)
public class TabletScheduleDialogTest {

    @Test
    public void optionChosenInItsDialogReachesTheScheduledMeeting() {
        PTApp.getInstance().loginZoom("ann@example.com", "secret".getBytes(StandardCharsets.UTF_8), false);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FragmentManager fm = host.getSupportFragmentManager();
        // The fragment is looked up straight after show without idling, so the test relies on show
        // leaving it findable at once.
        TabletScheduleDialogFragment.show(fm, null, false);
        TabletScheduleDialogFragment dialog =
                (TabletScheduleDialogFragment) fm.findFragmentByTag(TabletScheduleDialogFragment.getFragmentTag());
        View form = dialog.requireView();
        ((EditText) form.findViewById(R.id.edtTopic)).setText("Design review");

        form.findViewById(R.id.optionE2E).performClick();
        // The option dialog is a child of the schedule dialog, so it is found in that dialog's
        // child FragmentManager, not in fm.
        E2eOptionDialogFragment e2e = (E2eOptionDialogFragment) dialog.getChildFragmentManager()
                .findFragmentByTag(E2eOptionDialogFragment.getFragmentTag());
        // Calling the selection callback directly, instead of tapping inside the option dialog,
        // tests the route back from that dialog to the form.
        e2e.onE2eResultSelected(true);
        // Idling lets the choice reach the form before schedule is tapped.
        ShadowLooper.idleMainLooper();
        form.findViewById(R.id.btnSchedule).performClick();

        MeetingHelper helper = PTApp.getInstance().getMeetingHelper();
        // The upcoming list must load before index-based reads; index 0 is the only meeting
        // scheduled.
        assertTrue(helper.listMeetingUpcoming());
        MeetingInfoProtos.MeetingInfoProto scheduled = helper.getFilteredMeetingItemByIndex(0);
        assertEquals("Design review", scheduled.getTopic());
        assertTrue(scheduled.getIsE2EeEnabled());
        // The dialog sets the host activity's result: RESULT_OK, with the serialized item under
        // "meetingItem" carrying the meeting back.
        assertEquals(Activity.RESULT_OK, shadowOf(host).getResultCode());
        ScheduledMeetingItem item = (ScheduledMeetingItem) shadowOf(host).getResultIntent()
                .getSerializableExtra("meetingItem");
        assertEquals("Design review", item.getTopic());
    }
}
