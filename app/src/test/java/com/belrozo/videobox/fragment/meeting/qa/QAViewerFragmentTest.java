/*
 * Two tests of QAViewerFragment. The first enters a meeting through NativeCore and seeds a
 * question through the conference Q&A component. It then shows the fragment in a bare ZMActivity
 * and asks a second question through its views. The second joins a webinar through
 * JoinedMeetingScreen, opens Q&A from the toolbar and asks, and then a newly added participant
 * answers through QACore. The fragment's root is read by position: the list is child 0, the text
 * field child 1 and the send button child 2.
 */
package com.belrozo.videobox.fragment.meeting.qa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.belrozo.videobox.ConfActivityNormal;
import com.belrozo.videobox.JoinedMeetingScreen;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.qa.QACore;
import com.belrozo.videobox.mainboard.NativeCore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.videomeetings.R;

/**
 * Q&A of a view-only attendee: the meeting's questions are listed, and a question typed and asked
 * goes to the meeting and joins the list. Who joins a webinar as an attendee finds Q&A on the meeting
 * screen's toolbar, and sees the host's answer to the question asked there.
 */
@RunWith(RobolectricTestRunner.class)
public class QAViewerFragmentTest {

    /**
     * JUnit builds a new instance for each test, so each test gets its own screen helper.
     */
    private final JoinedMeetingScreen screen = new JoinedMeetingScreen();

    @After
    public void closeScreenAndResetStaticState() throws ClassNotFoundException {
        // Runs after every test, including one that never joined, so the next test does not see
        // this test's meeting.
        screen.close();
    }

    /**
     * Copies the adapter's items in position order, so whole lists can be compared or searched; an
     * empty adapter gives an empty list.
     */
    private static List<Object> items(ListAdapter adapter) {
        List<Object> items = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            items.add(adapter.getItem(i));
        }
        return items;
    }

    @Test
    public void questionsAreListedAndOneIsAsked() {
        // Resets the core before entering, so only the question added below is in the meeting.
        NativeCore.ensureFresh();
        NativeCore.enterMeeting(123454321L, "Me", null, false);
        // The question exists before the fragment does, so the first count shows that the list
        // loads existing questions when it is created.
        ConfMgr.getInstance().getQAComponent().addQuestion("When does it start?", null, false);
        ZMActivity activity = Robolectric.buildActivity(ZMActivity.class).setup().get();

        QAViewerFragment.show(activity);
        // Idling commits the transaction started by show, so findFragmentByTag finds the fragment
        // and requireView has a view to return.
        shadowOf(Looper.getMainLooper()).idle();
        QAViewerFragment fragment = (QAViewerFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(QAViewerFragment.class.getName());
        LinearLayout root = (LinearLayout) fragment.requireView();
        ListView list = (ListView) root.getChildAt(0);
        EditText edit = (EditText) root.getChildAt(1);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("When does it start?", list.getAdapter().getItem(0));

        edit.setText("Is there a recording?");
        // One click must add the question to the component, refresh the list and clear the field;
        // the next four assertions check each of these.
        root.getChildAt(2).performClick();

        assertEquals(2, ConfMgr.getInstance().getQAComponent().getQuestionCount());
        assertEquals(2, list.getAdapter().getCount());
        assertTrue(items(list.getAdapter()).contains("Is there a recording?"));
        assertEquals("", edit.getText().toString());
    }

    @Test
    public void webinarAttendeeAsksFromTheToolbarAndSeesTheHostsAnswer() {
        NativeCore.ensureFresh();
        // Listing a number in NativeCore.webinars sets up the webinar case that the toolbar button
        // and the answer below rely on.
        NativeCore.webinars.add(123456789L);
        ConfActivityNormal conf = screen.join();
        screen.showToolbar(conf);
        View qaButton = conf.findViewById(R.id.tlbtnQA);
        // isShown is true only if the button and every ancestor are visible, so a hidden toolbar
        // fails here.
        assertTrue(qaButton.isShown());
        qaButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        LinearLayout root = (LinearLayout) conf.getSupportFragmentManager()
                .findFragmentByTag(QAViewerFragment.class.getName()).requireView();
        ((EditText) root.getChildAt(1)).setText("Is there a recording?");
        root.getChildAt(2).performClick();

        // addParticipant returns the new participant's id, which answerFrom takes as the answer's
        // author.
        long host = NativeCore.addParticipant("Hal Host");
        // The answer targets the id "question_1", which the single question asked above is
        // expected to carry; a null return fails the test.
        assertNotNull(QACore.answerFrom(host, "question_1", "Yes, tomorrow."));
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = (ListView) root.getChildAt(0);
        // The question row comes first, then the answer row, whose text is prefixed by the
        // answering participant's name and a colon.
        assertEquals(Arrays.asList("Is there a recording?", "Hal Host: Yes, tomorrow."), items(list.getAdapter()));
    }
}
