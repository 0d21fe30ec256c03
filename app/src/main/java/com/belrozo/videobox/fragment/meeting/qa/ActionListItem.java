/*
 * Holds whether a question has hidden feedback and how many, for the attendee's action row under
 * that question.
 */
package com.belrozo.videobox.fragment.meeting.qa;

import androidx.annotation.Nullable;

import com.belrozo.videobox.confapp.qa.ZoomQAQuestion;

/**
 * The attendee's action row under a question: show the hidden answers (feedbacks) and answer.
 */
public class ActionListItem extends QAListItem {

    private final boolean mHasFeedbacks;
    private final int mFeedbackCount;

    public ActionListItem(@Nullable String itemKey, @Nullable ZoomQAQuestion question, boolean hasFeedbacks,
            int feedbackCount) {
        super(itemKey, question);
        mHasFeedbacks = hasFeedbacks;
        mFeedbackCount = feedbackCount;
    }

    public boolean hasFeedbacks() {
        return mHasFeedbacks;
    }

    public int getFeedbackCount() {
        return mFeedbackCount;
    }

    @Override
    public int getItemType() {
        // Type 4 marks the attendee actions row in QAListItem's list of types. Equality and
        // hashing come from QAListItem and use only the type and key, so the two feedback fields
        // take no part.
        return 4;
    }
}
