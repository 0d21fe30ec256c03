/*
 * Holds one virtual background entry: its name, image path, thumbnail path, numeric type, status
 * and index, plus flags for where it came from. The constructors pass strings through safeString,
 * as setName does, so that the @NonNull string fields have a value. Equality and hashing use only
 * the image path, so two entries that point at the same image count as the same item even when
 * their names or flags differ. The no-argument constructor leaves the strings empty, the numbers
 * zero and the flags false. In this class, only setName and setBlurBtn can change an entry after
 * it is built.
 */
package com.belrozo.videobox.confapp.meeting.videoeffects.virtualbackground;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.confapp.meeting.videoeffects.ZmAbsVideoEffectItem;

import java.util.Objects;

import us.zoom.androidlib.utils.ZmStringUtils;

/**
 * 会议中的虚拟背景item
 */
public class ConfVideoBackgroundItem extends ZmAbsVideoEffectItem {

    /**
     * Neither constructor sets this flag, so only setBlurBtn can mark an entry as the blur button.
     */
    private boolean mIsBlurBtn;
    @NonNull
    private String mName = "";
    @NonNull
    private String mPath = "";
    @NonNull
    private String mThumbPath = "";
    private int mType;
    private int mStatus;
    private int mIndex;
    /**
     * 是否是用户自己添加的虚拟背景
     */
    private boolean mIsSelfAddedVB;
    /**
     * 是否是管理员添加的虚拟背景
     */
    private boolean mIsAdminAddedVB;
    /**
     * 是否是系统默认的虚拟背景
     */
    private boolean mIsSystemDefaultVB;
    /**
     * 是否是强制选中的虚拟背景
     */
    private boolean mIsForceSelectedVB;
    /**
     * 是否是OnZoom活动标签的虚拟背景
     */
    private boolean mIsOnZoomSummitVB;
    /**
     * 是否是品牌化虚拟背景
     */
    private boolean mIsBrandingVB;

    public ConfVideoBackgroundItem(
            String name, String path, String thumbPath, int type, int status, int index,
            boolean isSelfAddedVB, boolean isAdminAddedVB, boolean isSystemDefaultVB,
            boolean isForceSelectedVB, boolean isOnZoomSummitVB, boolean isBrandingVB) {
        // Strings go through safeString, so null arguments still leave the @NonNull fields with a
        // value.
        this.mName = ZmStringUtils.safeString(name);
        this.mPath = ZmStringUtils.safeString(path);
        this.mThumbPath = ZmStringUtils.safeString(thumbPath);
        this.mType = type;
        this.mStatus = status;
        this.mIndex = index;
        this.mIsSelfAddedVB = isSelfAddedVB;
        this.mIsAdminAddedVB = isAdminAddedVB;
        this.mIsSystemDefaultVB = isSystemDefaultVB;
        this.mIsForceSelectedVB = isForceSelectedVB;
        this.mIsOnZoomSummitVB = isOnZoomSummitVB;
        this.mIsBrandingVB = isBrandingVB;
    }

    /**
     * Creates an entry with empty strings, zero type, status and index, and every flag false.
     */
    public ConfVideoBackgroundItem() {
    }

    /**
     * 是否是模糊按钮
     */
    public boolean isBlurBtn() {
        return mIsBlurBtn;
    }

    /**
     * 设置模糊按钮
     */
    public void setBlurBtn(boolean blurBtn) {
        this.mIsBlurBtn = blurBtn;
    }

    public void setName(@Nullable String mName) {
        this.mName = ZmStringUtils.safeString(mName);
    }

    /**
     * 虚拟背景的名称
     */
    @NonNull
    public String getName() {
        return mName;
    }

    /**
     * 虚拟背景图片的路径
     */
    @NonNull
    public String getPath() {
        return mPath;
    }

    /**
     * 虚拟背景图片缩略图的路径
     */
    @NonNull
    public String getThumbPath() {
        return mThumbPath;
    }

    /**
     * 虚拟背景的类型
     */
    public int getType() {
        return mType;
    }

    /**
     * 虚拟背景的状态
     */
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

    public boolean isOnZoomSummitVB() {
        return mIsOnZoomSummitVB;
    }

    public boolean isBrandingVB() {
        return mIsBrandingVB;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        // An object of another class is never equal, even if it has the same path.
        if (this == o) return true;
        if (!(o instanceof ConfVideoBackgroundItem)) return false;

        // Only the path is compared, so entries built with the same path but different names,
        // types or flags are equal.
        return ZmStringUtils.isSameStringForNotAllowNull(((ConfVideoBackgroundItem) o).getPath(), getPath());
    }

    @Override
    public int hashCode() {
        // Hashes the path alone, which matches equals, so equal entries land in the same hash
        // bucket.
        String path = ZmStringUtils.safeString(getPath());
        return Objects.hash(path);
    }
}
