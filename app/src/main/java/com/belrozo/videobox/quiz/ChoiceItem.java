/*
 * Answer item that records whether it is checked and can judge itself against a polling session's
 * right answers. Callers set the checked flag before calling isCorrect, because an unchecked item
 * never counts as correct. The constructor chain fills in title, answer, extra and a count of 0,
 * then fixes the item type at 0.
 */
package com.belrozo.videobox.quiz;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import us.zoom.androidlib.utils.ZmStringUtils;

import us.zoom.proguard.PollingAnswer;
import us.zoom.proguard.PollingQuestion;
import com.belrozo.videobox.PollingSession;

public class ChoiceItem extends AnswerItem {

    /**
     * No constructor sets it, so it starts false until setChecked or code in this package changes
     * it.
     */
    boolean checked = false;

    public ChoiceItem(@Nullable String title) {
        this(title, null);
    }

    public ChoiceItem(@Nullable String title, @Nullable PollingAnswer answer) {
        this(title, answer, null);
    }

    public ChoiceItem(@Nullable String title, @Nullable PollingAnswer answer, @Nullable String extra) {
        this(title, answer, extra, 0);
    }

    public ChoiceItem(@Nullable String title, @Nullable PollingAnswer answer,
                      @Nullable String extra, int count) {
        super(title, answer, extra);
        itemType = 0;
        this.count = count;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * Finds the question by the extra string, then walks its right answers in order. It returns
     * true on the first one whose answer text matches this item's answer text under the question's
     * case rule, but only while checked. A missing question or answer, zero right answers, or a
     * null right answer met before a match all give false. Example: right answers "A" and "B",
     * this answer "b", not case-sensitive, checked: index 0 fails, index 1 matches, so the result
     * is true.
     */
    public boolean isCorrect(@NonNull PollingSession pollingSession) {
        PollingQuestion pollingQuestion = pollingSession.getQuestionById(getExtra());
        if(pollingQuestion == null || getAnswer() == null) {
            return false;
        }
        int rightCount= pollingQuestion.getRightAnswerCount();
        if(rightCount == 0) {
            return false;
        }
        for (int i=0; i< rightCount; i++) {
            PollingAnswer pollingAnswer = pollingQuestion.getRightAnswerAt(i);
            if(pollingAnswer == null) {
                return false;
            }
            // return values are not used
            getAnswer().getAnswerText();
            pollingAnswer.getTextAnswer();
            if (checked){
                if (ZmStringUtils.isSameString(getAnswer().getAnswerText(), pollingAnswer.getAnswerText(),
                        pollingQuestion.isCaseSensitive())) {
                    return true;
                }
            }
        }
        return false;
    }

}
