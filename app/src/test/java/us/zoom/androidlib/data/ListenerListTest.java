/*
 * Checks that ListenerList keeps each listener once, ignores null and keeps insertion order. It
 * also checks that a listener can be removed while the array from getAll is being walked.
 */
package us.zoom.androidlib.data;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import us.zoom.androidlib.util.IListener;

@RunWith(RobolectricTestRunner.class)
public class ListenerListTest {

    @Test
    public void listenersAreKeptOnceAndInOrder() {
        ListenerList list = new ListenerList();
        IListener a = new IListener() { };
        IListener b = new IListener() { };
        list.add(a);
        list.add(b);
        list.add(a);
        list.add(null);
        // Three adds of two distinct listeners plus a null leave two entries, with a still first.
        assertEquals(2, list.size());
        assertEquals(a, list.getAll()[0]);
    }

    @Test
    public void aListenerMayRemoveItselfWhileBeingNotified() {
        ListenerList list = new us.zoom.androidlib.util.ListenerList();
        IListener a = new IListener() { };
        IListener b = new IListener() { };
        list.add(a);
        list.add(b);
        int notified = 0;
        // The loop walks the array getAll returned before any removal; the test expects both
        // listeners reached and the list empty afterwards.
        for (IListener l : list.getAll()) {
            list.remove(l);
            notified++;
        }
        assertEquals(2, notified);
        assertEquals(0, list.size());
    }
}
