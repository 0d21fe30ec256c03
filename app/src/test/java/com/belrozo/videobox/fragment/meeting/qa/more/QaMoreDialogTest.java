package com.belrozo.videobox.fragment.meeting.qa.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.CheckedTextView;

import com.belrozo.videobox.ConfActivityNormal;
import com.belrozo.videobox.Finger;
import com.belrozo.videobox.JoinedMeetingScreen;
import com.belrozo.videobox.SimpleInMeetingActivity;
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
 * The Q&A's options of a webinar's host, opened from the Q&A on the meeting screen's top bar: anonymous questions,
 * whether the attendees see all questions, and whether they may upvote them; the options opened again show them.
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
        meeting.showToolbar(conf);
        Finger.tapWhereItShows(conf.findViewById(R.id.rlQa));
        View qa = conf.getSupportFragmentManager().findFragmentByTag(QAPanelistFragment.class.getName()).requireView();

        SimpleInMeetingActivity options = openOptions(conf, qa);
        assertTrue(((CheckedTextView) options.findViewById(R.id.chkAllowAskQA)).isChecked());
        assertEquals(View.VISIBLE, options.findViewById(R.id.imgSelectedAnswerQaOnly).getVisibility());
        Finger.tapWhereItShows(options.findViewById(R.id.optionChkAllowAskQA));
        Finger.tapWhereItShows(options.findViewById(R.id.llAllQuestions));
        Finger.tapWhereItShows(options.findViewById(R.id.optionChkCanUpVote));
        Finger.tapWhereItShows(options.findViewById(R.id.btnBack));
        assertTrue(options.isFinishing());

        SimpleInMeetingActivity again = openOptions(conf, qa);
        assertFalse(((CheckedTextView) again.findViewById(R.id.chkAllowAskQA)).isChecked());
        assertEquals(View.VISIBLE, again.findViewById(R.id.imgSelectedAllQuestions).getVisibility());
        assertFalse(((CheckedTextView) again.findViewById(R.id.chkCanUpVote)).isChecked());
        assertTrue(((CheckedTextView) again.findViewById(R.id.chkCanComment)).isChecked());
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
