/*
 * Parcelable value object for a meeting template: id, type and name are fixed at construction, and
 * the selection flag starts false unless restored from a parcel.
 */
package com.belrozo.videobox.ptapp;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A meeting template the user can schedule with: its id, type and name, and whether it is the
 * one chosen.
 */
public class TemplateItem implements Parcelable {

    @Nullable
    private final String mTemplateId;
    private final int mTemplateType;
    @Nullable
    private final String mTemplateName;
    private boolean mSelect;

    public TemplateItem(@Nullable String templateId, int templateType, @Nullable String templateName) {
        mTemplateId = templateId;
        mTemplateType = templateType;
        mTemplateName = templateName;
    }

    /**
     * Reads fields in the order writeToParcel writes them: id, type, name, then the flag as one
     * byte. Changing either order without the other misreads the parcel.
     */
    protected TemplateItem(@NonNull Parcel in) {
        mTemplateId = in.readString();
        mTemplateType = in.readInt();
        mTemplateName = in.readString();
        // Any non-zero byte reads as selected; writeToParcel writes only 1 or 0.
        mSelect = in.readByte() != 0;
    }

    @Nullable
    public String getTemplateId() {
        return mTemplateId;
    }

    public int getTemplateType() {
        return mTemplateType;
    }

    @Nullable
    public String getTemplateName() {
        return mTemplateName;
    }

    public boolean isSelect() {
        return mSelect;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeString(mTemplateId);
        dest.writeInt(mTemplateType);
        dest.writeString(mTemplateName);
        dest.writeByte((byte) (mSelect ? 1 : 0));
    }

    /**
     * Used by the platform to rebuild single items and arrays of items from a parcel.
     */
    public static final Creator<TemplateItem> CREATOR = new Creator<TemplateItem>() {
        @Override
        public TemplateItem createFromParcel(Parcel in) {
            return new TemplateItem(in);
        }

        @Override
        public TemplateItem[] newArray(int size) {
            return new TemplateItem[size];
        }
    };
}
