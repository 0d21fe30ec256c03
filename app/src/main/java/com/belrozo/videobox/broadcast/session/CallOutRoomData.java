/*
 * Pairs an optional address string with an integer device type and carries them through a Parcel.
 * writeToParcel writes the string first and the int second, and the Parcel constructor reads them
 * in that same order. With no setters, both fields are fixed once the object is constructed.
 */
package com.belrozo.videobox.broadcast.session;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class CallOutRoomData implements Parcelable {
    @Nullable
    private String address;
    private int deviceType;

    /**
     * Getter for address
     */
    @Nullable
    public final String getAddress() {
        return address;
    }

    /**
     * Getter for deviceType
     */
    public final int getDeviceType() {
        return deviceType;
    }


    /**
     * Constructor for CallOutRoomData
     */
    public CallOutRoomData(@Nullable String address, int deviceType) {
        this.address = address;
        this.deviceType = deviceType;
    }


    public final int describeContents() {
        return 0;
    }


    @Override
    @NonNull
    public final String toString() {
        return "ZmCallOutRoomParam{address=\'" + this.address + '\'' + ", deviceType="
                + this.deviceType + '}';
    }


    public final void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null, so a null address is written and comes back as null instead of
        // causing a failure.
        dest.writeString(this.address);
        dest.writeInt(this.deviceType);
    }

    protected CallOutRoomData(Parcel in) {
        // Reading must start with the string because writeToParcel wrote it first. Swapping these
        // two reads would misinterpret the stored values.
        this.address = in.readString();
        this.deviceType = in.readInt();
    }

    public static final Creator<CallOutRoomData> CREATOR = new Creator<CallOutRoomData>() {
        private static CallOutRoomData buildFromParcel(Parcel parcel) {
            return new CallOutRoomData(parcel);
        }


        public final CallOutRoomData createFromParcel(Parcel parcel) {
            return new CallOutRoomData(parcel);
        }


        private static CallOutRoomData[] buildArray(int i) {
            return new CallOutRoomData[i];
        }


        public final CallOutRoomData[] newArray(int i) {
            return new CallOutRoomData[i];
        }
    };
}
