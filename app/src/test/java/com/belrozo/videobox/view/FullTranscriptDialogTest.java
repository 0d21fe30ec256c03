/*
 * Drives a joined meeting screen in Robolectric. Two caption lines are pushed through NativeCore,
 * and the main looper is drained so they reach the LiveTranscriptConfModel. Then the
 * full-transcript row of the more sheet opens FullTranscriptDialog, whose view tree is flattened
 * to text and searched for both lines in order. clickItem finds a sheet row by its label through
 * the adapter and taps its view holder, and textOf joins the text of every TextView under a view.
 * The screen field is shared by the test and the After method, which closes it after each test.
 */
package com.belrozo.videobox.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.videobox.JoinedMeetingScreen;
import com.belrozo.videobox.ConfActivityNormal;
import com.belrozo.videobox.confapp.meeting.actionsheet.ZmBaceActionSheetAdapter;
import com.belrozo.videobox.conference.viewmodel.ConfViewModelProvider;
import com.belrozo.videobox.conference.viewmodel.model.LiveTranscriptConfModel;
import com.belrozo.videobox.mainboard.NativeCore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import us.zoom.videomeetings.R;

/**
 * The live transcript: caption lines the core sends during the meeting reach the meeting screen's view model, and
 * "View full transcript" on the meeting's more sheet shows all of them, oldest first, in the transcript dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class FullTranscriptDialogTest {

    /**
     * Created with the test instance, so each test gets its own screen, which the After method
     * closes.
     */
    private final JoinedMeetingScreen screen = new JoinedMeetingScreen();

    @After
    public void closeScreenAndResetStaticState() throws ClassNotFoundException {
        screen.close();
    }

    @Test
    public void captionLinesShowInTheFullTranscript() {
        ConfActivityNormal conf = screen.join();
        NativeCore.caption("Good morning, everyone.");
        NativeCore.caption("Let us begin with the budget.");
        // Runs the queued main-looper work, so anything the caption calls posted has run before
        // the model is read.
        shadowOf(Looper.getMainLooper()).idle();
        LiveTranscriptConfModel model = ConfViewModelProvider.getInstance()
                .getViewModel(conf, LiveTranscriptConfModel.class.getName());
        // Lines are kept in the order they were sent, oldest first.
        assertEquals(Arrays.asList("Good morning, everyone.", "Let us begin with the budget."), model.getTranscript());

        // The host lets participants view the full transcript; the more sheet then offers it.
        NativeCore.allowViewFullTranscript = true;
        // Tapping the more button shows the sheet as a fragment; it is looked up below by the tag
        // ZmNewMoreActionSheet after the looper runs.
        conf.findViewById(R.id.btnMore).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        FragmentManager fm = conf.getSupportFragmentManager();
        RecyclerView menu = fm.findFragmentByTag("ZmNewMoreActionSheet").requireView().findViewById(R.id.menu_list);
        // The row is matched by its localized label string, so the test follows the string
        // resource and not the row's position in the menu.
        clickItem(menu, conf.getString(R.string.zm_btn_view_full_transcript_82883));
        shadowOf(Looper.getMainLooper()).idle();
        // The cast throws if a fragment of another type holds this tag.
        FullTranscriptDialog dialog = (FullTranscriptDialog) fm.findFragmentByTag("FullTranscriptDialog");
        // The '|' separator goes only between views. The expected "line\nline" text must therefore
        // sit inside a single TextView, joined by a newline, oldest first.
        String shown = textOf(dialog.getDialog().getWindow().getDecorView());
        assertTrue(shown, shown.contains("Good morning, everyone.\nLet us begin with the budget."));
    }

    /** Clicks the row of the sheet's menu that shows the label. */
    public static void clickItem(RecyclerView menu, String label) {
        // Labels are read from the adapter's items and not from the views, so rows not laid out
        // yet can still be found.
        ZmBaceActionSheetAdapter<?> items = (ZmBaceActionSheetAdapter<?>) menu.getAdapter();
        for (int i = 0; i < items.getItemCount(); i++) {
            if (label.equals(items.getItem(i).getLabel())) {
                // The matching row may be off screen. Scrolling and then idling let the
                // RecyclerView lay it out, so findViewHolderForAdapterPosition returns a holder
                // instead of null.
                menu.scrollToPosition(i);
                shadowOf(Looper.getMainLooper()).idle();
                menu.findViewHolderForAdapterPosition(i).itemView.performClick();
                // Stops at the first row whose label matches, so with duplicate labels only the
                // earliest is tapped.
                return;
            }
        }
        // Reached only when no row's label equals the given one, so a missing row fails with its
        // label instead of a null pointer.
        throw new AssertionError("no menu item " + label);
    }

    /**
     * Flattens a view tree depth first. A TextView gives its own text, a ViewGroup gives each
     * child's text followed by '|', and any other view gives an empty string. Example: a group
     * holding TextViews "A" and "B" yields "A|B|".
     */
    private static String textOf(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder text = new StringBuilder();
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                text.append(textOf(group.getChildAt(i))).append('|');
            }
        }
        return text.toString();
    }
}
