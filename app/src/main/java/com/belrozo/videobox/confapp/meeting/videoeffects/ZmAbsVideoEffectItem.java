/*
 * Keeps per-item display state shared by effect items in mutable fields with plain getters and
 * setters: a selection flag, three flags marking special list entries, a drawable id and an
 * accessibility label. The flags are independent booleans, all false on a new item, and nothing
 * here stops more than one from being true.
 */
package com.belrozo.videobox.confapp.meeting.videoeffects;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

/**
 * Common base class for video effect items
 */
public abstract class ZmAbsVideoEffectItem {

    private boolean mSelected;
    private boolean mIsNoneBtn;
    private boolean mIsAddBtn;
    private boolean mIsTitle;
    @DrawableRes
    private int mDrawableRes;
    @NonNull
    private String mAccName = "";

    public boolean isSelected() {
        return mSelected;
    }

    public void setSelected(boolean selected) {
        this.mSelected = selected;
    }

    public boolean isNoneBtn() {
        return mIsNoneBtn;
    }

    public void setNoneBtn(boolean noneBtn) {
        mIsNoneBtn = noneBtn;
    }

    public boolean isAddBtn() {
        return mIsAddBtn;
    }

    public void setAddBtn(boolean addBtn) {
        mIsAddBtn = addBtn;
    }

    public boolean isTitle() {
        return mIsTitle;
    }

    public void setTitle(boolean title) {
        mIsTitle = title;
    }

    public int getDrawableRes() {
        return mDrawableRes;
    }

    public void setDrawableRes(int res) {
        this.mDrawableRes = res;
    }

    @NonNull
    public String getAccName() {
        return mAccName;
    }

    public void setAccName(@NonNull String accName) {
        this.mAccName = accName;
    }
}
