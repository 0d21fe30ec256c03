package com.belrozo.videobox.fragment.meeting.qa.model;

import androidx.annotation.Nullable;

import com.belrozo.videobox.confapp.qa.ZoomQAQuestion;
import com.belrozo.videobox.fragment.meeting.qa.QAListItem;

/**
 * A Q&A row whose type is set by the subclass's constructor (see QAListItem for the types).
 */
public abstract class BaseQaItem extends QAListItem {

    protected int itemType;

    protected BaseQaItem(@Nullable String itemKey, @Nullable ZoomQAQuestion question) {
        super(itemKey, question);
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
