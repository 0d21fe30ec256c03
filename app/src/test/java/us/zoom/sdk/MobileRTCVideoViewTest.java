/*
 * Checks that a MobileRTCVideoView's manager accepts, refuses and, after removal, re-accepts a
 * video unit for one participant id once the core has started and received a join URL.
 */
package us.zoom.sdk;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belrozo.videobox.mainboard.Mainboard;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MobileRTCVideoViewTest {
    @Before
    public void startCore() {
        // Runs before each test, so the view and the URL action find the Mainboard initialized
        // with the test application.
        Mainboard.getMainboard().initialize(RuntimeEnvironment.getApplication());
    }

    @Test
    public void aHostAppPlacesAParticipantsVideoInItsOwnView() {
        MobileRTCVideoView view = new MobileRTCVideoView(RuntimeEnvironment.getApplication());
        Mainboard.getMainboard().notifyUrlAction("zoomus://host/join?confno=123456789&uname=Ann");
        // Behind the refused app verification: the manager the view hands to its mini window.
        MobileRTCVideoViewManager manager = view.getVideoViewMgr();
        MobileRTCVideoUnitRenderInfo unit = new MobileRTCVideoUnitRenderInfo(0, 0, 50, 50);

        // Adding the same id twice returns true and then false, and after removeAttendeeVideoUnit
        // the add succeeds again, so each id holds at most one unit at a time.
        assertTrue(manager.addAttendeeVideoUnit(16778240L, unit));
        assertFalse(manager.addAttendeeVideoUnit(16778240L, unit));
        manager.removeAttendeeVideoUnit(16778240L);
        assertTrue(manager.addAttendeeVideoUnit(16778240L, unit));
    }
}
