package com.belrozo.videobox.fragment.meeting.qa.model;

import androidx.annotation.Nullable;

import com.belrozo.videobox.confapp.qa.ZoomQAQuestion;
import com.belrozo.videobox.fragment.meeting.qa.QAListItem;

/**
 * The row telling that the question is being answered live.
 */
public class LiveAnsweringItem extends QAListItem {

    public LiveAnsweringItem(@Nullable String itemKey, @Nullable ZoomQAQuestion question) {
        super(itemKey, question);
    }

    @Override
    public int getItemType() {
        return 2;
    }
}
