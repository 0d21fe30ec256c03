package com.belrozo.videobox.fragment.meeting.qa;

import androidx.annotation.Nullable;

import com.belrozo.videobox.confapp.qa.ZoomQAQuestion;

import java.util.Objects;

/**
 * A row for one answer of a question; the index is the answer's place among all of the question's answers.
 */
public class AnswerListItem extends QAListItem {

    private final int mAnswerIndex;

    public AnswerListItem(@Nullable String itemKey, @Nullable ZoomQAQuestion question, int answerIndex) {
        super(itemKey, question);
        mAnswerIndex = answerIndex;
    }

    public int getAnswerIndex() {
        return mAnswerIndex;
    }

    @Override
    public int getItemType() {
        return 3;
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), mAnswerIndex);
    }
}
