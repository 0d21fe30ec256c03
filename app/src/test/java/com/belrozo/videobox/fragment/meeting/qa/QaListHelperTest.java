/*
 * Enters a meeting, asks two questions through ZoomQAComponent and answers the first. It then
 * checks the item lists that QaListHelper builds, each row written as its item type and question
 * text.
 */
package com.belrozo.videobox.fragment.meeting.qa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.qa.ZoomQAComponent;
import com.belrozo.videobox.mainboard.NativeCore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Webinar Q&A: questions asked in the meeting and their answers make up the attendee's list and the
 * answered tab.
 */
@RunWith(RobolectricTestRunner.class)
public class QaListHelperTest {

    /**
     * Each row is the item type, a space and the text of the row's question, so one string fixes
     * both the row kind and its question; answer and divider rows also carry their question's
     * text.
     */
    private static List<String> rows(List<QAListItem> items) {
        List<String> rows = new ArrayList<>();
        for (QAListItem item : items) {
            rows.add(item.getItemType() + " " + item.getQuestion().getText());
        }
        return rows;
    }

    @Test
    public void askedQuestionsAndTheirAnswersAreListed() {
        NativeCore.ensureFresh();
        NativeCore.enterMeeting(123454321L, "Me", null, false);
        ZoomQAComponent qa = ConfMgr.getInstance().getQAComponent();
        assertNotNull(qa);
        String first = qa.addQuestion("When does it start?", null, false);
        qa.addQuestion("Is there a recording?", null, true);
        // The id returned by addQuestion ties the answer to the first question.
        qa.addAnswer(first, "At nine.", null);

        // Worked trace: the recording question was asked last and leads with type 1, and its type
        // 5 row follows. The start question comes next with type 1, and its type 3 row follows
        // because it has an answer.
        List<QAListItem> all = QaListHelper.getAttendeeQuestionItems(0, new HashMap<>());
        // newest question first; a divider between questions; the answer under its question
        assertEquals(List.of("1 Is there a recording?", "5 Is there a recording?",
                "1 When does it start?", "3 When does it start?"), rows(all));

        // Tab 3 keeps only the answered question, as its type 1, 3 and 6 rows; the unanswered
        // question drops out.
        List<QAListItem> answered = QaListHelper.getFilteredQuestionItems(3, new HashMap<>());
        assertEquals(List.of("1 When does it start?", "3 When does it start?", "6 When does it start?"),
                rows(answered));
        // Of the two questions, tab 2 counts one.
        assertEquals(1, QaListHelper.getQuestionCountForTab(2));
    }
}
