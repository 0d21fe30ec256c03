/*
 * Wraps a single long value for passing through a Parcel. writeToParcel stores it with writeLong
 * and the Parcel constructor reads it back with readLong, so the two calls must stay paired.
 */
package com.belrozo.videobox.broadcast.primitive;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public final class IncomingCallCancelParcel implements Parcelable {
    private long data;


    public IncomingCallCancelParcel(long data) {
        this.data = data;
    }


    public final long getData() {
        return this.data;
    }


    public final int describeContents() {
        return 0;
    }


    @Override
    @NonNull
    public final String toString() {
        return "ZmLongParam{data=" + this.data + '}';
    }


    public final void writeToParcel(Parcel dest, int flags) {
        // writeLong keeps all 64 bits, so any long, including negative values or Long.MAX_VALUE,
        // round-trips unchanged.
        dest.writeLong(this.data);
    }

    protected IncomingCallCancelParcel(Parcel in) {
        this.data = in.readLong();
    }

    /**
     * Looked up by the framework through its name to recreate instances. createFromParcel calls
     * the Parcel constructor, which reads exactly one long.
     */
    public static final Creator<IncomingCallCancelParcel> CREATOR = new Creator<IncomingCallCancelParcel>() {
        private static IncomingCallCancelParcel buildFromParcel(Parcel parcel) {
            return new IncomingCallCancelParcel(parcel);
        }


        public final IncomingCallCancelParcel createFromParcel(Parcel parcel) {
            return new IncomingCallCancelParcel(parcel);
        }


        private static IncomingCallCancelParcel[] buildArray(int i) {
            return new IncomingCallCancelParcel[i];
        }


        public final IncomingCallCancelParcel[] newArray(int i) {
            return new IncomingCallCancelParcel[i];
        }
    };
}
