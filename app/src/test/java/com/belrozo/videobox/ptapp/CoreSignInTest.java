/*
 * Signs in through LoginHelper.loginWithAccount, with Robolectric shadows installed for the
 * mainboard, PTApp and the user profile. It then checks PTApp's state and the events that PTUI
 * passes on. A listener added before each test and removed after it records each onPTAppEvent
 * call. The tests then read those events by their order of arrival.
 */
package com.belrozo.videobox.ptapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.belrozo.videobox.login.model.LoginHelper;
import com.belrozo.videobox.mainboard.ShadowMainboard;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Sign-in and log-out, through the program's own login code.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowMainboard.class, ShadowPTApp.class, ShadowPTUserProfile.class})
public class CoreSignInTest {

    // Each entry is {eventType, lParam}, in the order the events arrive. JUnit makes a new
    // instance for each test, so each test starts with an empty list.
    private final List<long[]> events = new ArrayList<>();
    private final PTUI.SimplePTUIListener listener = new PTUI.SimplePTUIListener() {
        @Override
        public void onPTAppEvent(int eventType, long lParam) {
            events.add(new long[] {eventType, lParam});
        }
    };

    @Before
    public void setUp() {
        PTUI.getInstance().addPTUIListener(listener);
    }

    @After
    public void tearDown() {
        // Removing the listener keeps this test's list from being filled by later tests that use
        // the same PTUI instance.
        PTUI.getInstance().removePTUIListener(listener);
    }

    @Test
    public void accountAndPasswordSignInThenLogOut() {
        int result = LoginHelper.loginWithAccount("ann@example.com", "secret".getBytes(StandardCharsets.UTF_8), false);

        assertEquals(0, result);
        PTApp app = PTApp.getInstance();
        assertTrue(app.isWebSignedOn());
        assertEquals("ann", app.getMyName());
        assertEquals("ann@example.com", app.getCurrentUserProfile().getEmail());
        // A successful sign-in is reported first, with event type 0 and lParam 0.
        assertEquals(0, events.get(0)[0]);
        assertEquals(0, events.get(0)[1]);

        app.logout(0);

        assertFalse(app.isWebSignedOn());
        assertNull(app.getCurrentUserProfile());
        // Log-out is the second event, with type 1.
        assertEquals(1, events.get(1)[0]);
    }

    @Test
    public void emptyPasswordIsRefused() {
        int result = LoginHelper.loginWithAccount("ann@example.com", new byte[0], false);

        assertNotEquals(0, result);
        assertFalse(PTApp.getInstance().isWebSignedOn());
        assertEquals(0, events.get(0)[0]);
        // A refused sign-in still sends event type 0, but its lParam carries the same non-zero
        // code that the call returned.
        assertEquals(result, events.get(0)[1]);
    }
}
