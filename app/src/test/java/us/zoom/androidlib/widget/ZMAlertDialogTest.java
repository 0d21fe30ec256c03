/*
 * Checks ZMAlertDialog built through its Builder. A button click reaches the listener with the
 * button's id and closes the dialog unless auto dismiss is turned off. An adapter list passes the
 * clicked position and closes. The main looper is idled after each click so posted work such as
 * dismissal has run before the asserts.
 */
package us.zoom.androidlib.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ZMAlertDialogTest {

    /**
     * JUnit makes a new instance per test, so each test gets its own activity and an empty clicks
     * list.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<Integer> clicks = new ArrayList<>();
    /**
     * Records only the which argument: a button constant or a list position.
     */
    private final DialogInterface.OnClickListener record = (dialog, which) -> clicks.add(which);

    @Test
    public void aButtonCallsItsListenerAndClosesTheDialog() {
        ZMAlertDialog dialog = new ZMAlertDialog.Builder(activity).setTitle("Leave").setMessage("Sure?")
                .setPositiveButton("OK", record).setNegativeButton("Cancel", record).show();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(List.of(DialogInterface.BUTTON_NEGATIVE), clicks);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void withoutAutoDismissTheDialogStaysOpen() {
        ZMAlertDialog dialog = new ZMAlertDialog.Builder(activity).setMessage("Code")
                .setEnableAutoClickBtnDismiss(false).setPositiveButton("Check", record).show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(List.of(DialogInterface.BUTTON_POSITIVE), clicks);
        assertTrue(dialog.isShowing());
    }

    @Test
    public void aListItemClickGivesItsPosition() {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1,
                new String[]{"Rooms", "Phone"});
        ZMAlertDialog dialog = new ZMAlertDialog.Builder(activity).setAdapter(adapter, record).show();
        // The list is found by walking the window's views, since the test holds no direct
        // reference to it.
        ListView list = findList(dialog.getWindow().getDecorView());
        // A click at position 1 and id 1 should reach the listener with 1 as which.
        list.performItemClick(null, 1, 1);
        ShadowLooper.idleMainLooper();
        assertEquals(List.of(1), clicks);
        assertFalse(dialog.isShowing());
    }

    /**
     * Depth-first search returning the first ListView in the tree, or null if there is none.
     */
    private static ListView findList(android.view.View v) {
        if (v instanceof ListView) {
            return (ListView) v;
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                ListView found = findList(g.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
