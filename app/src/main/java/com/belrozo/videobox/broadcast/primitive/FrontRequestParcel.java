/*
 * Wraps one optional string so it can pass through a Parcel. The single field is written with
 * writeString and read back with readString in the Parcel constructor, so both sides stay one
 * value long.
 */
package com.belrozo.videobox.broadcast.primitive;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class FrontRequestParcel implements Parcelable {
    @Nullable
    private String data;


    /**
     * Private, so code outside this class can only obtain instances through CREATOR or the
     * protected Parcel constructor.
     */
    private FrontRequestParcel(@Nullable String data) {
        this.data = data;
    }


    @Nullable
    public final String getData() {
        return this.data;
    }


    public final int describeContents() {
        return 0;
    }


    @Override
    @NonNull
    public final String toString() {
        return "ZmStringParam{data='" + this.data + '\'' + '}';
    }


    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.data);
    }

    protected FrontRequestParcel(Parcel in) {
        // A null written by writeString is read back as null, so getData may still return null
        // after a round trip.
        this.data = in.readString();
    }

    public static final Creator<FrontRequestParcel> CREATOR = new Creator<FrontRequestParcel>() {
        private static FrontRequestParcel buildFromParcel(Parcel parcel) {
            return new FrontRequestParcel(parcel);
        }


        public final FrontRequestParcel createFromParcel(Parcel parcel) {
            return new FrontRequestParcel(parcel);
        }


        private static FrontRequestParcel[] buildArray(int i) {
            return new FrontRequestParcel[i];
        }


        public final FrontRequestParcel[] newArray(int i) {
            return new FrontRequestParcel[i];
        }
    };
}
