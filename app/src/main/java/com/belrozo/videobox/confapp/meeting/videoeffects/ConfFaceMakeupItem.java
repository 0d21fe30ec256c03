/*
 * Holds one face-makeup choice as a plain value object on top of the shared effect-item flags. It
 * carries type, index and category numbers plus thumbnail, name and data strings. Callers either
 * use the five-argument constructor for everything except the category, or start from the empty
 * constructor and fill in name, data and category through the setters.
 */
package com.belrozo.videobox.confapp.meeting.videoeffects;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import us.zoom.androidlib.utils.ZmStringUtils;

public class ConfFaceMakeupItem extends ZmAbsVideoEffectItem {

    private int mType;
    private int mIndex;
    private int mCategory;
    @NonNull
    private String mThumbnail = "";
    @NonNull
    private String mName = "";
    @NonNull
    private String mData = "";

    /**
     * Each nullable string goes through ZmStringUtils.safeString before it is stored. Category is
     * not a parameter, so it stays 0 until setCategory is called.
     */
    public ConfFaceMakeupItem(int type, int index, @Nullable String thumbnail, @Nullable String name, @Nullable String data) {
        this.mType = type;
        this.mIndex = index;
        this.mThumbnail = ZmStringUtils.safeString(thumbnail);
        this.mName = ZmStringUtils.safeString(name);
        this.mData = ZmStringUtils.safeString(data);
    }

    /**
     * Leaves both index numbers and the category at 0 and every string at its field initializer.
     */
    public ConfFaceMakeupItem() {

    }

    public int getType() {
        return mType;
    }

    public int getIndex() {
        return mIndex;
    }

    @NonNull
    public String getThumbnail() {
        return mThumbnail;
    }

    @NonNull
    public String getData() {
        return mData;
    }

    public void setData(@NonNull String data) {
        this.mData = data;
    }

    @NonNull
    public String getName() {
        return mName;
    }

    public void setName(@NonNull String name) {
        this.mName = name;
    }

    public int getCategory() {
        return mCategory;
    }

    public void setCategory(int category) {
        this.mCategory = category;
    }
}
