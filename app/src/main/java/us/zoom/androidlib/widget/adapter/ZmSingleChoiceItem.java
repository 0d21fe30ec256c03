package us.zoom.androidlib.widget.adapter;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

/** A choice of a single-choice list: its title, the value it stands for, its check mark and state. */
public class ZmSingleChoiceItem<T> {

    @Nullable
    private final String mTitle;
    @Nullable
    private final T mData;
    @DrawableRes
    private final int mSelectedIcon;
    @Nullable
    private final String mSelectedDescription;
    private boolean mSelected;

    public ZmSingleChoiceItem(@Nullable T data, @Nullable String title, @DrawableRes int selectedIcon,
                              @Nullable String selectedDescription, boolean selected) {
        mTitle = title;
        mData = data;
        mSelectedIcon = selectedIcon;
        mSelectedDescription = selectedDescription;
        mSelected = selected;
    }

    @Nullable
    public String getTitle() {
        return mTitle;
    }

    @Nullable
    public T getData() {
        return mData;
    }

    @DrawableRes
    public int getSelectedIcon() {
        return mSelectedIcon;
    }

    @Nullable
    public String getSelectedDescription() {
        return mSelectedDescription;
    }

    public boolean isSelected() {
        return mSelected;
    }

    public void setSelected(boolean selected) {
        mSelected = selected;
    }
}
