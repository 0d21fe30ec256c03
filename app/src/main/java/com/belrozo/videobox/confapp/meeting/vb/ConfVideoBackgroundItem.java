/*
 * Holds one entry of the video-background list: its name, file path, thumbnail path, type, status,
 * index and flags for where it came from. It also holds display-only state (selection, the
 * none/add/blur button flags and a drawable), which setters can change after construction. String
 * fields are assigned only through safeString. Equality and hashing depend on the path alone, so
 * two items with the same path count as one in sets and maps.
 */
package com.belrozo.videobox.confapp.meeting.vb;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Objects;

import us.zoom.androidlib.utils.ZmStringUtils;

public class ConfVideoBackgroundItem {
    @NonNull
    private String mName = "";
    @NonNull
    private String mPath = "";
    @NonNull
    private String mThumbPath = "";
    @NonNull
    private String mAccName = "";
    /**
     * Type, status and index have no setters, so they keep whatever the full constructor gave, or
     * 0 after the no-argument constructor.
     */
    private int mType;
    private int mStatus;
    private int mIndex;

    /**
     * The origin flags are likewise fixed at construction and default to false.
     */
    private boolean mIsSelfAddedVB;
    private boolean mIsAdminAddedVB;
    private boolean mIsSystemDefaultVB;
    private boolean mIsForceSelectedVB;

    /**
     * Unlike the origin flags, selection, the button flags and the drawable can be changed at any
     * time through setters.
     */
    private boolean mSelected;
    private boolean mIsNoneBtn;
    private boolean mIsAddBtn;
    private boolean mIsBlurBtn;
    @DrawableRes
    private int mDrawableRes;

    /**
     * Leaves all strings empty, all ints 0 and all flags false.
     */
    public ConfVideoBackgroundItem() {
    }

    public ConfVideoBackgroundItem(String name, String path, String thumbPath,
                                   int type, int status, int index,
                                   boolean isSelfAddedVB, boolean isAdminAddedVB, boolean
                                               isSystemDefaultVB,
                                   boolean isForceSelectedVB) {
        // The constructor takes no account name, so mAccName stays empty until setAccName is
        // called.
        mName = ZmStringUtils.safeString(name);
        mPath = ZmStringUtils.safeString(path);
        mThumbPath = ZmStringUtils.safeString(thumbPath);
        mType = type;
        mStatus = status;
        mIndex = index;
        mIsSelfAddedVB = isSelfAddedVB;
        mIsAdminAddedVB = isAdminAddedVB;
        mIsSystemDefaultVB = isSystemDefaultVB;
        mIsForceSelectedVB = isForceSelectedVB;
    }

    public void setSelected(boolean selected) {
        mSelected = selected;
    }

    public boolean isSelected() {
        return mSelected;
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

    public boolean isBlurBtn() {
        return mIsBlurBtn;
    }

    public void setBlurBtn(boolean blurBtn) {
        this.mIsBlurBtn = blurBtn;
    }

    public int getDrawableRes() {
        return mDrawableRes;
    }

    public void setDrawableRes(@DrawableRes int drawableRes) {
        this.mDrawableRes = drawableRes;
    }

    public void setName(@Nullable String name) {
        mName = ZmStringUtils.safeString(name);
    }

    public void setAccName(@Nullable String accName) {
        mAccName = ZmStringUtils.safeString(accName);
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

    public boolean isSelfAddedVB() {
        return mIsSelfAddedVB;
    }

    public boolean isAdminAddedVB() {
        return mIsAdminAddedVB;
    }

    public boolean isSystemDefaultVB() {
        return mIsSystemDefaultVB;
    }

    public boolean isForceSelectedVB() {
        return mIsForceSelectedVB;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) {
            return true;
        }

        // instanceof also rejects null, so equals(null) returns false.
        if (!(o instanceof ConfVideoBackgroundItem)) {
            return false;
        }

        ConfVideoBackgroundItem other = (ConfVideoBackgroundItem) o;
        // Only the paths are compared; name, type, selection and the flags are ignored. For
        // example, two items with path "a.jpg" but different names are equal.
        return ZmStringUtils.isSameStringForNotAllowNull(other.getPath(), this.getPath());
    }

    @Override
    public int hashCode() {
        // Hashing only the path keeps hashCode consistent with equals: equal paths give equal
        // hashes.
        String path = ZmStringUtils.safeString(this.getPath());
        return Objects.hash(path);
    }
}
