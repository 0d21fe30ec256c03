package com.belrozo.videobox.fragment.meeting.qa.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ListView;
import android.widget.TextView;

import com.belrozo.videobox.ConfActivityNormal;
import com.belrozo.videobox.Finger;
import com.belrozo.videobox.JoinedMeetingScreen;
import com.belrozo.videobox.SimpleInMeetingActivity;
import com.belrozo.videobox.confapp.qa.QACore;
import com.belrozo.videobox.conference.ui.tip.LeaveMeetingTipFragment;
import com.belrozo.videobox.fragment.meeting.qa.QAPanelistFragment;
import com.belrozo.videobox.mainboard.NativeCore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import us.zoom.videomeetings.R;

/**
 * The Q&A's options of a webinar's host, opened from the Q&A on the meeting screen's top bar (which counts the open
 * questions beside its label): anonymous questions, whether the attendees see all questions, and below that choice
 * whether they may upvote and comment; the options opened again show them. The next webinar starts with none of the
 * last one's questions. An answered question leaves the Q&A's list, and no other question is left shown chosen.
 */
@RunWith(RobolectricTestRunner.class)
public class QaMoreDialogTest {

    private final JoinedMeetingScreen meeting = new JoinedMeetingScreen();
    private final List<ActivityController<SimpleInMeetingActivity>> pages = new ArrayList<>();

    @After
    public void closeScreens() throws ClassNotFoundException {
        for (ActivityController<SimpleInMeetingActivity> page : pages) {
            page.pause().stop().destroy();
        }
        meeting.close();
    }

    @Test
    public void theHostsQaOptionsStayWhenTheyReopen() {
        NativeCore.ensureFresh();
        NativeCore.webinars.add(81234567890L);
        ConfActivityNormal conf = meeting.start();
        // An attendee asks: the top bar's Q&A counts the open question beside its label.
        QACore.askFrom(NativeCore.addParticipant("Bob"), "When does it start?");
        shadowOf(Looper.getMainLooper()).idle();
        meeting.showToolbar(conf);
        ViewGroup qaButton = conf.findViewById(R.id.rlQa);
        TextView open = conf.findViewById(R.id.txtQAOpenNumber);
        assertEquals("1", open.getText().toString());
        assertInOrder(true, qaButton.getChildAt(0), open);
        Finger.tapWhereItShows(qaButton);
        View qa = conf.getSupportFragmentManager().findFragmentByTag(QAPanelistFragment.class.getName()).requireView();

        SimpleInMeetingActivity options = openOptions(conf, qa);
        assertTrue(((CheckedTextView) options.findViewById(R.id.chkAllowAskQA)).isChecked());
        assertEquals(View.VISIBLE, options.findViewById(R.id.imgSelectedAnswerQaOnly).getVisibility());
        Finger.tapWhereItShows(options.findViewById(R.id.optionChkAllowAskQA));
        Finger.tapWhereItShows(options.findViewById(R.id.llAllQuestions));
        // The choice of all questions reveals, below the choices, whether attendees may upvote and comment.
        assertInOrder(false, options.findViewById(R.id.optionChkAllowAskQA), options.findViewById(R.id.llAllQuestions),
                options.findViewById(R.id.llAnswerQaOnly), options.findViewById(R.id.optionChkCanUpVote),
                options.findViewById(R.id.optionChkCanComment));
        Finger.tapWhereItShows(options.findViewById(R.id.optionChkCanUpVote));
        Finger.tapWhereItShows(options.findViewById(R.id.btnBack));
        assertTrue(options.isFinishing());

        SimpleInMeetingActivity again = openOptions(conf, qa);
        assertFalse(((CheckedTextView) again.findViewById(R.id.chkAllowAskQA)).isChecked());
        assertEquals(View.VISIBLE, again.findViewById(R.id.imgSelectedAllQuestions).getVisibility());
        assertFalse(((CheckedTextView) again.findViewById(R.id.chkCanUpVote)).isChecked());
        assertTrue(((CheckedTextView) again.findViewById(R.id.chkCanComment)).isChecked());
    }

    @Test
    public void theNextWebinarStartsWithNoneOfTheLastOnesQuestions() throws ClassNotFoundException {
        NativeCore.ensureFresh();
        NativeCore.webinars.add(81234567890L);
        NativeCore.webinars.add(81234567891L);
        ConfActivityNormal conf = meeting.start();
        QACore.askFrom(NativeCore.addParticipant("Bob"), "When does it start?");
        QACore.askFrom(NativeCore.addParticipant("Cy"), "Is it recorded?");
        shadowOf(Looper.getMainLooper()).idle();
        meeting.showToolbar(conf);
        assertEquals("2", ((TextView) conf.findViewById(R.id.txtQAOpenNumber)).getText().toString());
        Finger.tapWhereItShows(conf.findViewById(R.id.topbar).findViewById(R.id.btnLeave));
        Finger.tapWhereItShows(((LeaveMeetingTipFragment) conf.getSupportFragmentManager()
                .findFragmentByTag(LeaveMeetingTipFragment.LEAVE_TIP_TAG)).getTip().findViewById(R.id.btnEndMeeting));

        // The next webinar's top bar counts no open question, and its Q&A lists none of the last one's.
        meeting.close();
        conf = meeting.start();
        meeting.showToolbar(conf);
        assertFalse(conf.findViewById(R.id.txtQAOpenNumber).isShown());
        Finger.tapWhereItShows(conf.findViewById(R.id.rlQa));
        ViewGroup qa = (ViewGroup) conf.getSupportFragmentManager().findFragmentByTag(QAPanelistFragment.class.getName()).requireView();
        assertEquals(0, ((ListView) qa.getChildAt(0)).getAdapter().getCount());
    }

    @Test
    public void afterAnAnswerNoOtherQuestionShowsChosen() {
        NativeCore.ensureFresh();
        NativeCore.webinars.add(81234567890L);
        ConfActivityNormal conf = meeting.start();
        QACore.askFrom(NativeCore.addParticipant("Bob"), "When does it start?");
        QACore.askFrom(NativeCore.addParticipant("Cy"), "Is it recorded?");
        shadowOf(Looper.getMainLooper()).idle();
        meeting.showToolbar(conf);
        Finger.tapWhereItShows(conf.findViewById(R.id.rlQa));
        ViewGroup qa = (ViewGroup) conf.getSupportFragmentManager().findFragmentByTag(QAPanelistFragment.class.getName()).requireView();
        ListView questions = (ListView) qa.getChildAt(0);
        Finger.tapWhereItShows(questions.getChildAt(0));
        ((TextView) qa.getChildAt(1)).setText("At nine.");
        Finger.tapWhereItShows(qa.getChildAt(2));

        // The answered question leaves the list; the one left is not shown chosen, as no answer would go to it.
        assertEquals(1, questions.getAdapter().getCount());
        assertEquals(ListView.INVALID_POSITION, questions.getCheckedItemPosition());
    }

    /** Each view shows whole, right of (across) or below the one before it. */
    private static void assertInOrder(boolean across, View... views) {
        int end = 0;
        for (int i = 0; i < views.length; i++) {
            View view = views[i];
            Finger.assertShowsWhole(view);
            int[] at = new int[2];
            view.getLocationInWindow(at);
            assertTrue("view " + i + " overlaps the one before", (across ? at[0] : at[1]) >= end);
            end = across ? at[0] + view.getWidth() : at[1] + view.getHeight();
        }
    }

    private SimpleInMeetingActivity openOptions(ConfActivityNormal conf, View qa) {
        Finger.tapWhereItShows(qa.findViewById(R.id.btnQAOptions));
        ActivityController<SimpleInMeetingActivity> page = Robolectric.buildActivity(SimpleInMeetingActivity.class,
                shadowOf(conf).getNextStartedActivityForResult().intent).setup().visible();
        pages.add(page);
        shadowOf(Looper.getMainLooper()).idle();
        return page.get();
    }
}
