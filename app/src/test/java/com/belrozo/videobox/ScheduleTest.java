/*
 * Fills the scheduling form directly and presses Schedule, then checks both the meeting helper and
 * the form's result. The second test shows the error text appearing for a missing topic and going
 * away once a topic is given.
 */
package com.belrozo.videobox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belrozo.videobox.ptapp.MeetingHelper;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.view.ScheduledMeetingItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import us.zoom.videomeetings.R;

/**
 * Scheduling a meeting: the form's topic, length and passcode reach the core, and the scheduled
 * meeting goes back to the screen that asked; a form without a topic is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class ScheduleTest {

    /**
     * Signs in through the login screen so that the form can schedule for an account.
     */
    private static void signIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edtUserName)).setText("carol@example.com");
        ((EditText) login.findViewById(R.id.edtPassword)).setText("secret");
        login.findViewById(R.id.btnSignIn).performClick();
    }

    @Test
    public void scheduledMeetingReachesTheCoreAndComesBack() {
        signIn();
        ScheduleActivity screen = Robolectric.buildActivity(ScheduleActivity.class).setup().get();
        // Runs posted setup work before the fields are filled.
        ShadowLooper.idleMainLooper();
        ((EditText) screen.findViewById(R.id.edtTopic)).setText("Weekly review");
        ((EditText) screen.findViewById(R.id.edtDuration)).setText("45");
        ((EditText) screen.findViewById(R.id.edtPassword)).setText("1234");
        screen.findViewById(R.id.btnSchedule).performClick();

        MeetingHelper helper = PTApp.getInstance().getMeetingHelper();
        // One meeting is stored, with the typed topic and a length parsed from the text 45.
        assertEquals(1, helper.getFilteredMeetingCount());
        assertEquals("Weekly review", helper.getFilteredMeetingItemByIndex(0).getTopic());
        assertEquals(45, helper.getFilteredMeetingItemByIndex(0).getDuration());
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The form's result intent carries the scheduled meeting as a serializable meetingItem
        // extra; its password is the typed 1234.
        ScheduledMeetingItem item = (ScheduledMeetingItem) shadowOf(screen).getResultIntent()
                .getSerializableExtra("meetingItem");
        assertEquals("1234", item.getPassword());
    }

    @Test
    public void formWithoutTopicIsRefusedAndItsErrorGoesOnceItHasOne() {
        signIn();
        ScheduleActivity screen = Robolectric.buildActivity(ScheduleActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        // Schedule with an empty topic shows the error and stores nothing.
        screen.findViewById(R.id.btnSchedule).performClick();
        TextView error = screen.findViewById(R.id.txtScheduleError);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(0, PTApp.getInstance().getMeetingHelper().getFilteredMeetingCount());
        ((EditText) screen.findViewById(R.id.edtTopic)).setText("Weekly review");
        ((EditText) screen.findViewById(R.id.edtDuration)).setText("45");
        // A second press on the same form succeeds, and the same error view is then hidden as
        // GONE, not just INVISIBLE.
        screen.findViewById(R.id.btnSchedule).performClick();
        assertEquals(1, PTApp.getInstance().getMeetingHelper().getFilteredMeetingCount());
        assertEquals(View.GONE, error.getVisibility());
    }
}
