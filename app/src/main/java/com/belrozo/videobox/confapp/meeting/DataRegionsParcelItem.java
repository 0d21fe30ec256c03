package com.belrozo.videobox.confapp.meeting;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * The data-center regions a meeting's data may go through, as chosen on the data regions page
 * (region codes). The list is never null: an item starts, and comes back from a parcel, with an
 * empty one.
 */
public class DataRegionsParcelItem implements Parcelable {

    @NonNull
    private List<String> mSelectDataRegions = new ArrayList<>();

    public DataRegionsParcelItem() {
    }

    @NonNull
    public List<String> getmSelectDataRegions() {
        return mSelectDataRegions;
    }

    public void setmSelectDataRegions(@Nullable List<String> selectDataRegions) {
        this.mSelectDataRegions = selectDataRegions == null ? new ArrayList<String>() : selectDataRegions;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(this.mSelectDataRegions);
    }

    protected DataRegionsParcelItem(Parcel in) {
        setmSelectDataRegions(in.createStringArrayList());
    }

    public static final Parcelable.Creator<DataRegionsParcelItem> CREATOR = new Parcelable.Creator<DataRegionsParcelItem>() {
        @Override
        public DataRegionsParcelItem createFromParcel(@NonNull Parcel source) {
            return new DataRegionsParcelItem(source);
        }

        @Override
        public DataRegionsParcelItem[] newArray(int size) {
            return new DataRegionsParcelItem[size];
        }
    };
}
