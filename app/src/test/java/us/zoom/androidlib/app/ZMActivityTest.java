/*
 * Verifies ZMActivity's process-wide activity stack: a newly resumed activity becomes the front
 * one and sits above older ones, destroying it hands the front back, and once both are gone the
 * foreground flag returns to its earlier value.
 */
package us.zoom.androidlib.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ZMActivityTest {

    /**
     * Builds a ZMActivity and gives it an AppCompat theme before setup() drives it through create,
     * start and resume. Returns the controller so the test can later pause, stop and destroy it.
     */
    private static ActivityController<ZMActivity> start() {
        ActivityController<ZMActivity> controller = Robolectric.buildActivity(ZMActivity.class);
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light);
        return controller.setup();
    }

    @Test
    public void theFrontActivityIsTheNewestLiveOne() {
        // Activities that earlier tests in this sandbox left alive stay in the stack below these two.
        int before = ZMActivity.getInProcessActivityCountInStack();
        boolean foregroundBefore = ZMActivity.isAppInForeground();
        ActivityController<ZMActivity> first = start();
        ActivityController<ZMActivity> second = start();
        assertSame(second.get(), ZMActivity.getFrontActivity());
        assertEquals(before + 2, ZMActivity.getInProcessActivityCountInStack());
        // The stack held exactly before entries when this test started, so the first new activity
        // lands at index before.
        assertSame(first.get(), ZMActivity.getInProcessActivityInStackAt(before));
        assertTrue(second.get().isActive());
        assertTrue(ZMActivity.isAppInForeground());

        second.pause().stop().destroy();
        assertFalse(second.get().isActive());
        assertSame(first.get(), ZMActivity.getFrontActivity());
        first.pause().stop().destroy();
        // Compared with the value read at the start rather than with false, because activities
        // left alive by other tests may still keep the app in front.
        assertEquals(foregroundBefore, ZMActivity.isAppInForeground());
    }
}
