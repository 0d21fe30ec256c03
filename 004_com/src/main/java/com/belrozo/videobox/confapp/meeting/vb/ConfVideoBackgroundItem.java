/*
 * Holds one virtual background entry: name, image path, thumbnail path and account name, plus
 * type, status and index, and UI flags for selection, the none and add buttons, and a drawable.
 * The string fields are never null, because both constructors and the setters pass them through
 * safeString. Equality and hashing look only at the path, so two items with the same path match
 * whatever their other fields hold.
 */
package com.belrozo.videobox.confapp.meeting.vb;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Objects;

import us.zoom.androidlib.utils.ZmStringUtils;

public class ConfVideoBackgroundItem {

    @NonNull
    private String mName;
    @NonNull
    private String mPath;
    @NonNull
    private String mThumbPath;
    @NonNull
    private String mAccName;
    /**
     * Set only by the six-argument constructor; there are no setters, and they stay 0 otherwise.
     */
    private int     mType;
    private int     mStatus;
    private int     mIndex;

    private boolean mSelected;
    private boolean mIsNoneBtn;
    private boolean mIsAddBtn;

    /**
     * Stays 0 until setDrawableRes is called.
     */
    @DrawableRes
    private int     mDrawableRes;

    public ConfVideoBackgroundItem(String name, String path, String thumbPath, int type, int status, int index) {
        // Defaults are set first so that every @NonNull field holds a value; mAccName stays empty
        // because this constructor takes no account name and only setAccName changes it.
        mName = "";
        mPath = "";
        mThumbPath = "";
        mAccName = "";

        this.mName = ZmStringUtils.safeString(name);
        this.mPath = ZmStringUtils.safeString(path);
        this.mThumbPath = ZmStringUtils.safeString(thumbPath);
        mType = type;
        mStatus = status;
        mIndex = index;
    }

    /**
     * All strings start empty, all numbers start at zero, and every flag starts false.
     */
    public ConfVideoBackgroundItem() {
        mName = "";
        mPath = "";
        mThumbPath = "";
        mAccName = "";
    }

    public void setSelected(boolean isSelected) {
        mSelected = isSelected;
    }

    public boolean isSelected() {
        return mSelected;
    }

    public boolean isNoneBtn() {
        return mIsNoneBtn;
    }

    public void setNoneBtn(boolean noneBtn) {
        this.mIsNoneBtn = noneBtn;
    }

    public boolean isAddBtn() {
        return mIsAddBtn;
    }

    public void setAddBtn(boolean isAddBtn) {
        this.mIsAddBtn = isAddBtn;
    }

    public int getDrawableRes() {
        return mDrawableRes;
    }

    public void setDrawableRes(@DrawableRes int drawableRes) {
        this.mDrawableRes = drawableRes;
    }

    public void setName(@Nullable String mName) {
        this.mName = ZmStringUtils.safeString(mName);
    }

    public void setAccName(@Nullable String mAccName) {
        this.mAccName = ZmStringUtils.safeString(mAccName);
    }

    @NonNull
    public String getName() {
        return mName;
    }

    @NonNull
    public String getPath() {
        return mPath;
    }

    @NonNull
    public String getThumbPath() {
        return mThumbPath;
    }

    @NonNull
    public String getAccName() {
        return mAccName;
    }

    public int getType() {
        return mType;
    }

    public int getStatus() {
        return mStatus;
    }

    public int getIndex() {
        return mIndex;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        // The same reference short-circuits; null and any non-item object are unequal.
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ConfVideoBackgroundItem)) {
            return false;
        }
        String path = ((ConfVideoBackgroundItem) obj).getPath();

        // Only the path is compared; name, type, status and the flags play no part.
        return ZmStringUtils.isSameStringForNotAllowNull(path, getPath());
    }

    @Override
    public int hashCode() {
        // Hash comes from the path alone, which matches equals so items can serve as keys in
        // hash-based collections.
        String path = ZmStringUtils.safeString(getPath());
        return Objects.hash(path);
    }
}
