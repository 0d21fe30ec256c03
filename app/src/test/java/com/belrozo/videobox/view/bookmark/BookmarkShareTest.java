/*
 * Checks the bookmark screens, each fragment hosted in a fresh ZMActivity. The editor enables Save
 * only once text is entered and finishes on save. The list fragment then shows what was saved and
 * returns the tapped address as the activity's result. A second test saves through
 * BookmarkManager, enters edit mode, deletes the only row and expects the empty-list state. Both
 * tests rely on a bookmark saved in one host being listed by a later one.
 */
package com.belrozo.videobox.view.bookmark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.videomeetings.R;

/** Share from bookmark: a page saved in the editor is listed and picking it hands its address back. */
@RunWith(RobolectricTestRunner.class)
public class BookmarkShareTest {

    /**
     * The theme is set on the activity before setup runs its creation. commitNow adds the fragment
     * synchronously, so its views can be found as soon as host returns.
     */
    private static ZMActivity host(Fragment fragment) {
        ActivityController<ZMActivity> controller = Robolectric.buildActivity(ZMActivity.class);
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light);
        ZMActivity activity = controller.setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return activity;
    }

    @Test
    public void aSavedBookmarkIsListedAndPickingItReturnsItsAddress() {
        ZMActivity editor = host(new EditBookmarkFragment());
        View save = editor.findViewById(R.id.btnSave);
        // Save starts disabled while both fields are empty.
        assertFalse(save.isEnabled());
        ((EditText) editor.findViewById(R.id.edtTitle)).setText("Docs");
        ((EditText) editor.findViewById(R.id.txtURL)).setText(" example.com/page ");
        // Filling both the title and the address enables Save.
        assertTrue(save.isEnabled());
        save.performClick();
        assertTrue(editor.isFinishing());

        ZMActivity list = host(new BookmarkListFragment());
        assertEquals(View.GONE, list.findViewById(R.id.txtNoBookmark).getVisibility());
        ListView listView = list.findViewById(R.id.bookmarkListView);
        assertEquals(1, listView.getAdapter().getCount());
        // The tap is simulated on row 0, using a view made by the adapter.
        listView.performItemClick(listView.getAdapter().getView(0, null, listView), 0, 0);

        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        // The address was typed with spaces around it but comes back without them.
        assertEquals("example.com/page", shadowOf(list).getResultIntent().getStringExtra("bookmark_url"));
    }

    @Test
    public void deletingTheLastBookmarkInEditModeShowsTheEmptyList() {
        // Saves directly through BookmarkManager with -1 as the position argument, bypassing the
        // editor.
        new BookmarkManager().saveBookmark(-1, new BookmarkItem("Docs", "example.com/page"));
        ZMActivity list = host(new BookmarkListFragment());
        list.findViewById(R.id.btnEdit).performClick();
        // Edit mode hides the add button.
        assertEquals(View.GONE, list.findViewById(R.id.btnAdd).getVisibility());

        ListView listView = list.findViewById(R.id.bookmarkListView);
        android.view.ViewGroup row = (android.view.ViewGroup) listView.getAdapter().getView(0, null, listView);
        // The second child of the row is clicked as its delete control, so the test depends on
        // that child order.
        row.getChildAt(1).performClick();

        // Deleting the last row leaves no rows, shows the empty-list text and brings the add
        // button back while still in edit mode.
        assertEquals(0, listView.getAdapter().getCount());
        assertEquals(View.VISIBLE, list.findViewById(R.id.txtNoBookmark).getVisibility());
        assertEquals(View.VISIBLE, list.findViewById(R.id.btnAdd).getVisibility());
    }
}
