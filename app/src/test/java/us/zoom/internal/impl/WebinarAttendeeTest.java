package us.zoom.internal.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.belrozo.videobox.mainboard.Mainboard;
import com.belrozo.videobox.mainboard.NativeCore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import us.zoom.sdk.InMeetingQAController;
import us.zoom.sdk.InMeetingWebinarController;

/** An attendee's side of a webinar: asking a question, and being allowed to talk. */
@RunWith(RobolectricTestRunner.class)
public class WebinarAttendeeTest {
    private final List<String> events = new ArrayList<>();

    @Before
    public void joinMeeting() {
        Mainboard.getMainboard().initialize(RuntimeEnvironment.getApplication());
        Mainboard.getMainboard().notifyUrlAction("zoomus://host/join?confno=123456789&uname=Ann");
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A listener that records the name and arguments of each callback. */
    private <T> T recorder(Class<T> type) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
            events.add(method.getName() + (args == null ? "" : " " + Arrays.toString(args)));
            return null;
        }));
    }

    @Test
    public void theAttendeeAsksAQuestionAndFindsItAmongHers() {
        InMeetingQAController qa = new MeetingServiceImpl2().getInMeetingQAController();
        qa.addQAListener(recorder(InMeetingQAController.InMeetingQAListener.class));
        assertFalse(qa.addQuestion("  ", false));

        assertTrue(qa.addQuestion("When are the slides sent?", false));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Arrays.asList("onAddQuestion [question_1, true]"), events);
        assertEquals(1, qa.getMyQuestionList().size());
        assertEquals("When are the slides sent?", qa.getMyQuestionList().get(0).getText());
    }

    @Test
    public void theHostLetsTheAttendeeTalkAndStopsIt() {
        InMeetingWebinarController webinar = new MeetingServiceImpl2().getInMeetingWebinarController();
        webinar.addListener(recorder(InMeetingWebinarController.InMeetingWebinarListener.class));

        NativeCore.raiseUserStatus(30, NativeCore.MY_NODE_ID);
        NativeCore.raiseUserStatus(30, NativeCore.MY_NODE_ID + 1);
        NativeCore.raiseUserStatus(31, NativeCore.MY_NODE_ID);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Arrays.asList("onSelfAllowTalkNotification", "onSelfDisallowTalkNotification"), events);
    }
}
