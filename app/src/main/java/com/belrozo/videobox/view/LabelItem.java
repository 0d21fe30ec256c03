package com.belrozo.videobox.view;

import androidx.annotation.Nullable;

import us.zoom.androidlib.widget.IZMListItem;

/**
 * A list row of a label, a second line and a line of tags (for example "Default · Shared"), which
 * init fills from the row's data.
 */
public abstract class LabelItem implements IZMListItem {
    @Nullable
    protected String label;
    @Nullable
    protected String subLabel;
    @Nullable
    protected String tags;

    @Override
    @Nullable
    public String getLabel() {
        return label;
    }

    @Override
    @Nullable
    public String getSubLabel() {
        return subLabel;
    }

    @Nullable
    public String getTags() {
        return tags;
    }

    @Override
    public boolean isSelected() {
        return false;
    }
}
