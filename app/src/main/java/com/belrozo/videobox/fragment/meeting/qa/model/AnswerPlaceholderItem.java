package com.belrozo.videobox.fragment.meeting.qa.model;

import androidx.annotation.Nullable;

import com.belrozo.videobox.confapp.qa.ZoomQAQuestion;
import com.belrozo.videobox.fragment.meeting.qa.QAListItem;

/**
 * The panelist's action row under a question: answer it or dismiss it.
 */
public class AnswerPlaceholderItem extends QAListItem {

    public AnswerPlaceholderItem(@Nullable String itemKey, @Nullable ZoomQAQuestion question) {
        super(itemKey, question);
    }

    @Override
    public int getItemType() {
        return 6;
    }
}
