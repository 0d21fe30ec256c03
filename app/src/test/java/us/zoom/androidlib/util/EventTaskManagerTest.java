/*
 * Checks that EventTaskManager holds actions until a UI element resumes and then runs them in push
 * order. While the element is resumed new actions run at once, and after pause they are held
 * again. A named action can replace a waiting one of the same name, and destroy drops everything.
 * Each action appends its name to ran, so order is asserted directly.
 */
package us.zoom.androidlib.util;

import static org.junit.Assert.assertEquals;

import androidx.annotation.NonNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.data.IUIElement;
import us.zoom.androidlib.data.event.EventAction;

@RunWith(RobolectricTestRunner.class)
public class EventTaskManagerTest {

    private final List<String> ran = new ArrayList<>();
    private final IUIElement element = new IUIElement() { };

    private EventAction action(final String name) {
        return new EventAction(name) {
            @Override
            public void run(@NonNull IUIElement target) {
                ran.add(name);
            }
        };
    }

    @Test
    public void actionsWaitForTheElementToResumeAndRunInOrder() {
        EventTaskManager mgr = new EventTaskManager();
        mgr.push(action("a"));
        mgr.pushLater("b", action("b"));
        // Idling the main looper shows pushLater does not run a waiting action by itself; it still
        // waits for resume.
        ShadowLooper.idleMainLooper();
        assertEquals(0, ran.size());
        mgr.onResume(element);
        assertEquals(List.of("a", "b"), ran);
        mgr.push(action("c"));
        // While resumed, push runs the action immediately.
        assertEquals(3, ran.size());
        mgr.onPause(element);
        // After pause the action is queued, not run.
        mgr.pushEvent("d", action("d"), false);
        assertEquals(3, ran.size());
    }

    @Test
    public void sameNamedActionReplacesTheWaitingOneAndDestroyDropsAll() {
        EventTaskManager mgr = new EventTaskManager();
        mgr.pushEvent("refresh", action("old"), true);
        // With the true flag, the second push under the same name replaces the queued one, so only
        // new runs.
        mgr.pushEvent("refresh", action("new"), true);
        mgr.onResume(element);
        assertEquals(List.of("new"), ran);
        mgr.onPause(element);
        mgr.push(action("late"));
        mgr.destroy();
        // destroy dropped the queued late action, so this resume runs nothing.
        mgr.onResume(element);
        assertEquals(1, ran.size());
    }
}
