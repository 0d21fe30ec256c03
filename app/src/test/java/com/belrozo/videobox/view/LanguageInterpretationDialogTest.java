/*
 * Exercises the interpretation-language picker through static NativeCore state. Each test resets
 * it, enters a meeting and fills interpretationLanguages by interpreter number.
 * openTheLanguageDialog then taps the more sheet's row and builds the SimpleActivity that the tap
 * asked for. The dialog's list is checked row by row, a row is clicked, Done is pressed, and
 * NativeCore.listeningLanguage must hold the chosen map key. The two tests differ in whether a
 * language with a null entry is left out of the list.
 */
package com.belrozo.videobox.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.belrozo.videobox.ZmPollingActivityTest.click;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.conference.ui.bottomsheet.NewMoreActionSheet;
import com.belrozo.videobox.mainboard.NativeCore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.widget.ZMSimpleMenuItem;
import us.zoom.videomeetings.R;

/**
 * Language interpretation: once the host started it with English and French interpreters, a
 * participant opens "Language interpretation" from the meeting's more sheet, sees the original audio
 * and both languages, picks French and is then listening to French.
 */
@RunWith(RobolectricTestRunner.class)
public class LanguageInterpretationDialogTest {

    @Test
    public void participantListensToTheChosenLanguage() {
        // Runs before any NativeCore field is filled, so the map entries below are the only
        // languages the dialog sees.
        NativeCore.ensureFresh();
        NativeCore.enterMeeting(123454321L, "Ann Lee", null, false);
        NativeCore.interpretationLanguages.put(1, "English");
        NativeCore.interpretationLanguages.put(2, "French");
        SimpleActivity screen = openTheLanguageDialog();
        shadowOf(Looper.getMainLooper()).idle();

        View dialog = screen.getFragment().requireView();
        ListView languages = dialog.findViewById(R.id.show_languages);
        // Three rows: the original audio plus one per language. The two languages sit at positions
        // 1 and 2.
        assertEquals(3, languages.getCount());
        assertEquals("Original audio", ((ZMSimpleMenuItem) languages.getItemAtPosition(0)).getLabel());
        assertEquals("French", ((ZMSimpleMenuItem) languages.getItemAtPosition(2)).getLabel());
        // The click uses a null view, with position and id both 2, which picks French.
        languages.performItemClick(null, 2, 2);
        // Once a language is picked, the option to mute the original audio is expected to show.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.optionMuteOriginalAudio).getVisibility());
        dialog.findViewById(R.id.btnDone).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The choice is stored as the language's map key, 2, and not as its label or list
        // position.
        assertEquals(2, NativeCore.listeningLanguage);
        // Done also finishes the SimpleActivity that hosts the dialog.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aLanguageWithoutDetailsIsSkippedAndThePickedOneIsSet() {
        NativeCore.ensureFresh();
        NativeCore.enterMeeting(123454321L, "Ann Lee", null, false);
        // The first interpreter's language has no details yet, so it gets no row.
        NativeCore.interpretationLanguages.put(1, null);
        NativeCore.interpretationLanguages.put(2, "French");
        SimpleActivity screen = openTheLanguageDialog();
        shadowOf(Looper.getMainLooper()).idle();

        View dialog = screen.getFragment().requireView();
        ListView languages = dialog.findViewById(R.id.show_languages);
        // The null entry gives no row, so French moves up to position 1 and the list has 2 rows.
        assertEquals(2, languages.getCount());
        assertEquals("French", ((ZMSimpleMenuItem) languages.getItemAtPosition(1)).getLabel());
        languages.performItemClick(null, 1, 1);
        dialog.findViewById(R.id.btnDone).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The row was at position 1 but the stored value is still key 2, so positions and keys are
        // not the same thing.
        assertEquals(2, NativeCore.listeningLanguage);
    }

    /** Opens "Language interpretation" from the meeting's more sheet and returns its screen. */
    private static SimpleActivity openTheLanguageDialog() {
        // The sheet is shown on the fragment manager of a plain ZMActivity that was set up here.
        ZMActivity meeting = Robolectric.buildActivity(ZMActivity.class).setup().get();
        FragmentManager fm = meeting.getSupportFragmentManager();

        NewMoreActionSheet.show(fm);
        shadowOf(Looper.getMainLooper()).idle();
        // Found by its tag only after the looper has run the pending show.
        RecyclerView menu = fm.findFragmentByTag("ZmNewMoreActionSheet").requireView().findViewById(R.id.menu_list);
        String label = meeting.getString(R.string.zm_lbl_language_interpretation_88102);
        boolean tapped = false;
        // The sheet shows a few rows at a time: it is scrolled to each row in turn.
        for (int row = 0; row < menu.getAdapter().getItemCount() && !tapped; row++) {
            menu.scrollToPosition(row);
            // Measures and lays out the list by hand, 1000 px wide and at most 4000 px tall, so
            // the rows near the scrolled position exist as child views for click to search.
            menu.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
            menu.layout(0, 0, 1000, menu.getMeasuredHeight());
            // click, imported from ZmPollingActivityTest, returns a boolean. A true result ends
            // the loop.
            tapped = click(menu, label);
        }
        // Fails if no row carried the label after every position was tried.
        assertTrue(tapped);
        shadowOf(Looper.getMainLooper()).idle();
        // The tap starts an activity instead of showing a fragment in place. Its recorded intent
        // is replayed into a new SimpleActivity, which hosts the dialog.
        Intent intent = shadowOf(meeting).getNextStartedActivity();
        assertNotNull(intent);
        return Robolectric.buildActivity(SimpleActivity.class, intent).setup().get();
    }
}
