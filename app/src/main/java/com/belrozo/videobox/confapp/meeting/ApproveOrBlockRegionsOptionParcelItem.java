/*
 * Holds a join-meeting region policy choice (a type code, a default regions string, the selected
 * countries and the full country list), carries it between Android components as a Parcelable, and
 * converts it into a MeetingInfoProtos.JoinMeetingRegionPolicy proto. writeToParcel and the Parcel
 * constructor must handle the fields in the same order for the round trip to work.
 */
package com.belrozo.videobox.confapp.meeting;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.ptapp.MeetingInfoProtos;

import java.util.ArrayList;
import java.util.List;

/**
 * The item of regions policy
 *
 */
public class ApproveOrBlockRegionsOptionParcelItem implements Parcelable{
    /**
     * Stays -1 until a type is set, and is passed unchanged to the proto as its region type.
     */
    private int mSelectedType = -1;
    private String mDefaultRegions;
    private @Nullable
    List<String> mSelectedCountries;
    private @Nullable List<String> mAllCountries;

    public String getmDefaultRegions() {
        return mDefaultRegions;
    }

    public void setmDefaultRegions(String mDefaultRegions) {
        this.mDefaultRegions = mDefaultRegions;
    }

    public int getmSelectedType() {
        return mSelectedType;
    }

    public void setmSelectedType(int mSelectedType) {
        this.mSelectedType = mSelectedType;
    }

    @Nullable
    public List<String> getmSelectedCountries() {
        return mSelectedCountries;
    }

    public void setmSelectedCountries(@Nullable List<String> mSelectedCountries) {
        this.mSelectedCountries = mSelectedCountries;
    }

    @Nullable
    public List<String> getmAllCountries() {
        return mAllCountries;
    }

    public void setmAllCountries(@Nullable List<String> mAllCountries) {
        this.mAllCountries = mAllCountries;
    }

    @NonNull
    public MeetingInfoProtos.JoinMeetingRegionPolicy getJoinMeetingRegionPolicy(){
        MeetingInfoProtos.JoinMeetingRegionPolicy.Builder builder = MeetingInfoProtos.JoinMeetingRegionPolicy.newBuilder();
        // A null selection is replaced on the field itself, so the proto gets zero region codes
        // and getmSelectedCountries returns this empty list afterwards instead of null.
        if(mSelectedCountries == null) {
            mSelectedCountries = new ArrayList<>();
        }
        builder.addAllVregionCodes(mSelectedCountries)
                .setRegionType(mSelectedType);
        return builder.build();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order is type, default regions, selected, all; the constructor below must read in
        // exactly this order. A null list is written as a marker that createStringArrayList reads
        // back as null.
        dest.writeInt(this.mSelectedType);
        dest.writeString(this.mDefaultRegions);
        dest.writeStringList(this.mSelectedCountries);
        dest.writeStringList(this.mAllCountries);
    }

    public ApproveOrBlockRegionsOptionParcelItem() {
    }

    protected ApproveOrBlockRegionsOptionParcelItem(Parcel in) {
        this.mSelectedType = in.readInt();
        this.mDefaultRegions = in.readString();
        this.mSelectedCountries = in.createStringArrayList();
        this.mAllCountries = in.createStringArrayList();
    }

    /**
     * Android uses this to rebuild items from a Parcel through the protected constructor and to
     * allocate typed arrays.
     */
    public static final Parcelable.Creator<ApproveOrBlockRegionsOptionParcelItem> CREATOR = new Parcelable.Creator<ApproveOrBlockRegionsOptionParcelItem>() {
        @Override
        public ApproveOrBlockRegionsOptionParcelItem createFromParcel(@NonNull Parcel source) {
            return new ApproveOrBlockRegionsOptionParcelItem(source);
        }

        @Override
        public ApproveOrBlockRegionsOptionParcelItem[] newArray(int size) {
            return new ApproveOrBlockRegionsOptionParcelItem[size];
        }
    };
}
