/*
 * Calls showJoinFailed with a full-meeting parameter, then builds the failure screen from the
 * intent it started on the application and reads the alert that screen shows. The negative button
 * is the report action: it starts the feedback screen and finishes the failure screen.
 */
package com.belrozo.videobox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.belrozo.videobox.broadcast.session.FullJmfParam;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import us.zoom.videomeetings.R;

/**
 * Join failure: the reason is told (a full meeting names its limit); reporting the problem opens
 * the feedback screen, and closing the message closes the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class JoinMeetingFailActivityTest {

    @Test
    public void fullMeetingTellsItsLimitAndOffersToReport() {
        Application app = RuntimeEnvironment.getApplication();
        // Beyond the constructor only the participant limit, 100, is set, and the message is
        // expected to carry that number.
        FullJmfParam data = new FullJmfParam(true, 9, null);
        data.setParticipantLimits(100);
        JoinMeetingFailActivity.showJoinFailed(app, "joinFail", data);
        // showJoinFailed starts the screen from the application context, so the intent is taken
        // from the application's shadow.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull(intent);

        JoinMeetingFailActivity screen = Robolectric.buildActivity(JoinMeetingFailActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        TextView message = dialog.findViewById(android.R.id.message);
        // The expected text is the userfull confirmation string formatted with the limit, 100.
        assertEquals(screen.getString(R.string.zm_msg_conffail_userfull_confirm, 100), message.getText().toString());

        // The negative button is the one that reports the problem; idling lets its handler start
        // the next screen.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(FeedbackActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }
}
