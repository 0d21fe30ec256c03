package com.belrozo.videobox.ptapp;

import androidx.annotation.Nullable;

/**
 * A data center region the account may route meetings through: its code, its display name, and
 * whether it is chosen.
 */
public class CustomDCInfo {

    @Nullable
    private String mDc;
    @Nullable
    private String mName;
    private boolean mSelect;

    public CustomDCInfo(@Nullable String dc, @Nullable String name) {
        mDc = dc;
        mName = name;
    }

    @Nullable
    public String getDc() {
        return mDc;
    }

    @Nullable
    public String getName() {
        return mName;
    }

    public void setName(@Nullable String name) {
        mName = name;
    }

    public boolean isSelect() {
        return mSelect;
    }

    public void setSelect(boolean select) {
        mSelect = select;
    }
}
