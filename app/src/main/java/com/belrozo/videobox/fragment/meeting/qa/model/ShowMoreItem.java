/*
 * A Q&A list row model that hands its item key and question unchanged to QAListItem and reports
 * row type 5 through getItemType.
 */
package com.belrozo.videobox.fragment.meeting.qa.model;

import androidx.annotation.Nullable;

import com.belrozo.videobox.confapp.qa.ZoomQAQuestion;
import com.belrozo.videobox.fragment.meeting.qa.QAListItem;

/**
 * The divider after a question and its rows.
 */
public class ShowMoreItem extends QAListItem {

    public ShowMoreItem(@Nullable String itemKey, @Nullable ZoomQAQuestion question) {
        super(itemKey, question);
    }

    @Override
    public int getItemType() {
        return 5;
    }
}
