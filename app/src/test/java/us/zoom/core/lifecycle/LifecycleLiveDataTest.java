/*
 * Checks LifecycleLiveData delivery. A plain instance gives subscribers only values set after they
 * subscribe, and none after their subscription is removed. A sticky one replays its last value to
 * new observers until it is marked released.
 */
package us.zoom.core.lifecycle;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LifecycleLiveDataTest {

    @Test
    public void anEventIsSeenOnlyBySubscribersThatCameBeforeIt() {
        LifecycleLiveData<String> liveData = new LifecycleLiveData<>();
        liveData.setValue("before");
        List<String> seen = new ArrayList<>();
        // before was set earlier, so it is not delivered.
        LiveDataSubscription<String> sub = liveData.subscribe(seen::add);
        assertEquals(0, seen.size());
        liveData.setValue("after");
        liveData.removeSubscription(sub);
        liveData.setValue("gone");
        assertEquals(List.of("after"), seen);
    }

    @Test
    public void aStickyValueIsReplayedUnlessReleased() {
        // The first argument makes it sticky; the test does not depend on the second.
        LifecycleLiveData<Integer> sticky = new LifecycleLiveData<>(true, false);
        sticky.setValue(7);
        List<Integer> seen = new ArrayList<>();
        sticky.observe(seen::add);
        assertEquals(List.of(7), seen);

        sticky.setReleased(true);
        List<Integer> late = new ArrayList<>();
        sticky.observe(late::add);
        assertEquals(0, late.size());
        // clearValue(false) is not expected to notify the existing observer: seen keeps its single
        // 7.
        sticky.clearValue(false);
        assertEquals(List.of(7), seen);
    }
}
