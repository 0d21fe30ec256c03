package com.belrozo.videobox.fragment.meeting.qa;

import androidx.annotation.Nullable;

import com.belrozo.videobox.confapp.qa.ZoomQAQuestion;

import java.util.Objects;

import us.zoom.androidlib.widget.recyclerview.ZMMultiItemEntity;

/**
 * One row of the Q&A list, built by QaListHelper for a question. Its item type picks the row's
 * layout: 1 question, 2 live answering, 3 answer, 4 attendee actions, 5 divider, 6 panelist actions,
 * 7 more feedback, 8 waiting for my live answer.
 */
public abstract class QAListItem implements ZMMultiItemEntity {

    @Nullable
    private final String mItemKey;
    @Nullable
    private final ZoomQAQuestion mQuestion;

    protected QAListItem(@Nullable String itemKey, @Nullable ZoomQAQuestion question) {
        mItemKey = itemKey;
        mQuestion = question;
    }

    /** The id of the question the row belongs to, as the list was built. */
    @Nullable
    public String getItemKey() {
        return mItemKey;
    }

    @Nullable
    public ZoomQAQuestion getQuestion() {
        return mQuestion;
    }

    @Nullable
    public String getQuestionId() {
        return mQuestion == null ? null : mQuestion.getItemID();
    }

    /** Stable across rebuilds of the list: the row's type and question. */
    @Override
    public int hashCode() {
        return Objects.hash(getItemType(), mItemKey);
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (obj == null || obj.getClass() != getClass()) {
            return false;
        }
        QAListItem other = (QAListItem) obj;
        return Objects.equals(mItemKey, other.mItemKey) && hashCode() == other.hashCode();
    }
}
