package com.belrozo.videobox.fragment.meeting.qa;

import androidx.annotation.Nullable;

import com.belrozo.videobox.confapp.qa.ZoomQAQuestion;

/**
 * The row that expands or collapses a question's answers when more are there than the list shows.
 */
public class FeedbackListItem extends QAListItem {

    private final int mFeedbackCount;

    public FeedbackListItem(@Nullable String itemKey, @Nullable ZoomQAQuestion question, int feedbackCount) {
        super(itemKey, question);
        mFeedbackCount = feedbackCount;
    }

    public int getFeedbackCount() {
        return mFeedbackCount;
    }

    @Override
    public int getItemType() {
        return 7;
    }
}
