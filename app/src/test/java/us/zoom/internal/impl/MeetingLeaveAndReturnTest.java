/*
 * Checks, under Robolectric, two things about a meeting joined through the core's URL action. A
 * meeting-service listener hears the statuses in order, and a return-to-meeting intent opens the
 * meeting screen only while a meeting is on. Before every test, startCore initializes the core.
 * The join helper fires the URL action and then drains the main looper, so any callbacks the join
 * queued have run before a test asserts.
 */
package us.zoom.internal.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.belrozo.videobox.IntegrationActivity;
import com.belrozo.videobox.ConfActivityNormal;
import com.belrozo.videobox.mainboard.Mainboard;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import us.zoom.sdk.MeetingStatus;
import us.zoom.sdk.ZoomSDK;

/** A host app in a meeting: it hears the meeting's status as it joins and leaves, and goes back to the meeting's screen. */
@RunWith(RobolectricTestRunner.class)
public class MeetingLeaveAndReturnTest {
    @Before
    public void startCore() {
        // Runs before every test, so each test starts from an initialized core and join has
        // something to act on.
        Mainboard.getMainboard().initialize(RuntimeEnvironment.getApplication());
    }

    private static void join() {
        Mainboard.getMainboard().notifyUrlAction("zoomus://host/join?confno=123456789&uname=Ann");
        // The join's status callbacks are posted to the main looper, and idling it delivers them.
        // Without this, a listener would not yet have heard CONNECTING and INMEETING.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void leavingReachesTheHostAppsMeetingListener() {
        final List<MeetingStatus> statuses = new ArrayList<>();
        MeetingServiceImpl service = new MeetingServiceImpl(ZoomSDK.getInstance());
        // The listener is added before joining so that the very first status, CONNECTING, is
        // recorded.
        service.addListener((status, error, internalError) -> statuses.add(status));
        join();

        new InMeetingServiceImpl().leaveCurrentMeeting(false);
        // Leaving queues DISCONNECTING on the main looper. Without this idle, the recorded list
        // would still end at INMEETING.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Arrays.asList(MeetingStatus.MEETING_STATUS_CONNECTING, MeetingStatus.MEETING_STATUS_INMEETING,
                MeetingStatus.MEETING_STATUS_DISCONNECTING), statuses);
    }

    @Test
    public void returningToTheMeetingOpensItsScreenOnlyDuringAMeeting() {
        // The request the SDK's returnToMeeting sends (that call itself answers only a verified SDK).
        Intent back = new Intent(RuntimeEnvironment.getApplication(), IntegrationActivity.class)
                .setAction(IntegrationActivity.ACTION_RETURN_TO_CONF);
        // Before any join, the activity forwards nowhere, so no started activity is queued and the
        // result is null.
        IntegrationActivity outside = Robolectric.buildActivity(IntegrationActivity.class, back).setup().get();
        assertNull(shadowOf(outside).getNextStartedActivity());

        join();
        // The same intent after joining is forwarded to the conference activity, which is the next
        // activity started.
        IntegrationActivity inMeeting = Robolectric.buildActivity(IntegrationActivity.class, back).setup().get();

        assertEquals(ConfActivityNormal.class.getName(),
                shadowOf(inMeeting).getNextStartedActivity().getComponent().getClassName());
    }
}
