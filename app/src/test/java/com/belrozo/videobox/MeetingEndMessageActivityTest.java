/*
 * Checks the meeting end screen in two steps. First, showEndReason is given the application
 * context and the time-limit reason, and the intent it starts is captured. That intent then builds
 * the screen, whose dialog is found as the latest AlertDialog and whose message is compared with
 * the time-limit string. Last, the dialog is dismissed and the main looper idled, which must leave
 * the screen finishing.
 */
package com.belrozo.videobox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import us.zoom.videomeetings.R;

/**
 * The end of a meeting: the reason the core gives is told to the user, and the screen closes with
 * the message.
 */
@RunWith(RobolectricTestRunner.class)
public class MeetingEndMessageActivityTest {

    @Test
    public void timeLimitReasonIsToldAndClosingTheMessageClosesTheScreen() {
        Application app = RuntimeEnvironment.getApplication();
        MeetingEndMessageActivity.showEndReason(app, MeetingEndMessageActivity.END_REASON_TIME_LIMIT);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(MeetingEndMessageActivity.class.getName(), intent.getComponent().getClassName());

        MeetingEndMessageActivity screen = Robolectric.buildActivity(MeetingEndMessageActivity.class, intent)
                .setup().get();
        // The cast is to the framework AlertDialog, the kind ShadowAlertDialog tracks, and the
        // message is read from the framework's message view id.
        android.app.AlertDialog dialog = (android.app.AlertDialog) ShadowAlertDialog.getLatestDialog();
        TextView message = dialog.findViewById(android.R.id.message);
        assertEquals(screen.getString(R.string.zm_msg_meeting_time_limit), message.getText().toString());

        dialog.dismiss();
        // Dismiss callbacks are posted to the main looper, so it is idled before isFinishing is
        // checked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
    }
}
