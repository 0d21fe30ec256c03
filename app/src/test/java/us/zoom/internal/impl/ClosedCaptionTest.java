/*
 * Checks that a caption pushed by the native core reaches a listener registered on the in-meeting
 * service. The test builds the listener as a dynamic proxy, starts the core, joins as an attendee
 * through a URL action, injects one caption and drains the main looper. It then expects exactly
 * that one caption in the list.
 */
package us.zoom.internal.impl;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.belrozo.videobox.mainboard.Mainboard;
import com.belrozo.videobox.mainboard.NativeCore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import us.zoom.sdk.InMeetingServiceListener;

@RunWith(RobolectricTestRunner.class)
public class ClosedCaptionTest {
    @Test
    public void theCaptionTextOfTheCoreReachesTheHostApp() {
        final List<String> captions = new ArrayList<>();
        // Records the captions; the listener's other callbacks are not looked at here.
        InMeetingServiceListener listener = (InMeetingServiceListener) Proxy.newProxyInstance(
                InMeetingServiceListener.class.getClassLoader(), new Class<?>[] {InMeetingServiceListener.class},
                (proxy, method, args) -> {
                    // Only the caption callback is recorded. equals and hashCode answer by
                    // identity, so any comparison of listeners, such as the removal at the end,
                    // matches only this same proxy object.
                    switch (method.getName()) {
                        case "onClosedCaptionReceived":
                            // The caption text is the first argument of the callback, so it is
                            // cast and stored as it arrives.
                            captions.add((String) args[0]);
                            return null;
                        case "equals":
                            return proxy == args[0];
                        case "hashCode":
                            return System.identityHashCode(proxy);
                        default:
                            return null;
                    }
                });
        InMeetingServiceImpl service = new InMeetingServiceImpl();
        service.addListener(listener);

        Mainboard.getMainboard().initialize(RuntimeEnvironment.getApplication());
        Mainboard.getMainboard().notifyUrlAction("zoomus://host/join?confno=123456789&uname=Ann");
        NativeCore.caption("Welcome, everyone");
        // Runs the tasks queued on the Robolectric main looper, so a caption delivered there is in
        // the list before the assertion; without it the list could still be empty.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Collections.singletonList("Welcome, everyone"), captions);
        service.removeListener(listener);
    }
}
