/*
 * A Q&A list row model that hands its item key and question unchanged to QAListItem and reports
 * row type 1 through getItemType.
 */
package com.belrozo.videobox.fragment.meeting.qa.model;

import androidx.annotation.Nullable;

import com.belrozo.videobox.confapp.qa.ZoomQAQuestion;
import com.belrozo.videobox.fragment.meeting.qa.QAListItem;

/**
 * The row of a question.
 */
public class QuestionItem extends QAListItem {

    public QuestionItem(@Nullable String itemKey, @Nullable ZoomQAQuestion question) {
        super(itemKey, question);
    }

    @Override
    public int getItemType() {
        return 1;
    }
}
