package com.belrozo.videobox.view;

import android.content.Context;

import androidx.annotation.Nullable;

import us.zoom.androidlib.widget.IZMListItem;

/**
 * A caller ID the user can call from: its name is the row's label and its number the second line.
 * Subclasses adjust both in init.
 */
public abstract class CallerIdItem implements IZMListItem {
    @Nullable
    protected String name;
    @Nullable
    protected String number;

    @Override
    public void init(Context context) {
    }

    @Override
    @Nullable
    public String getLabel() {
        return name;
    }

    @Override
    @Nullable
    public String getSubLabel() {
        return number;
    }

    @Override
    public boolean isSelected() {
        return false;
    }
}
