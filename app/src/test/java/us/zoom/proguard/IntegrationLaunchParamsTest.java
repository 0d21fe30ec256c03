/*
 * Calls MeetingUiHelper.returnToConfIntegrationWithArgs with the application, a new-task flag and
 * one integer argument. It then reads the started Intent from Robolectric's shadow application and
 * checks the target activity, the action, the attached ReturnToConfAction and the extra.
 */
package us.zoom.proguard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.belrozo.videobox.IntegrationActivity;
import com.belrozo.videobox.conference.helper.MeetingUiHelper;
import com.belrozo.videobox.conference.model.intent.ConfIntentActions;
import com.belrozo.videobox.conference.model.intent.ReturnToConfAction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Back to the meeting with an argument: the integration screen is asked to return to the
 * meeting, and the argument travels with the request.
 */
@RunWith(RobolectricTestRunner.class)
public class IntegrationLaunchParamsTest {

    @Test
    public void returnToMeetingCarriesTheArgument() {
        Application app = RuntimeEnvironment.getApplication();
        // FLAG_ACTIVITY_NEW_TASK is passed because the activity is started from an application
        // context, not from an activity.
        MeetingUiHelper.returnToConfIntegrationWithArgs(app, Intent.FLAG_ACTIVITY_NEW_TASK, "tab", 3);

        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(IntegrationActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(ConfIntentActions.RETURN_TO_CONF, intent.getAction());
        assertTrue(intent.getParcelableExtra(IntegrationLaunchParams.EXTRA_INTEGRATION) instanceof ReturnToConfAction);
        // The default of 0 differs from the expected 3, so the assertion fails if the extra is
        // missing.
        assertEquals(3, intent.getIntExtra("tab", 0));
    }
}
