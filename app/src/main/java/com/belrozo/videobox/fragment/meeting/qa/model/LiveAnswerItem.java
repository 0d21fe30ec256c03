/*
 * A Q&A list row model: it hands its item key and question unchanged to QAListItem and reports row
 * type 8 through getItemType.
 */
package com.belrozo.videobox.fragment.meeting.qa.model;

import androidx.annotation.Nullable;

import com.belrozo.videobox.confapp.qa.ZoomQAQuestion;
import com.belrozo.videobox.fragment.meeting.qa.QAListItem;

/**
 * The row shown while I answer the question live.
 */
public class LiveAnswerItem extends QAListItem {

    public LiveAnswerItem(@Nullable String itemKey, @Nullable ZoomQAQuestion question) {
        super(itemKey, question);
    }

    @Override
    public int getItemType() {
        return 8;
    }
}
