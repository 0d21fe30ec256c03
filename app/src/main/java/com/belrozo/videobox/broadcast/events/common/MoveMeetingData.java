/*
 * Packs a boolean, a long and an optional string into a Parcel, and CREATOR reads them back in the
 * same order. The fields are final and set only by the constructor, so an instance never changes
 * once it is built or unparcelled.
 */
package com.belrozo.videobox.broadcast.events.common;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A request to move a meeting to or from the paired room (type 18): start or bring back, the
 * meeting number and its password.
 */
public final class MoveMeetingData implements Parcelable {

    private final boolean firstArg;
    private final long secondArg;
    @Nullable
    private final String thirdArg;

    public MoveMeetingData(boolean firstArg, long secondArg, @Nullable String thirdArg) {
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
    }

    public boolean getFirstArg() {
        return firstArg;
    }

    public long getSecondArg() {
        return secondArg;
    }

    @Nullable
    public String getThirdArg() {
        return thirdArg;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // The flag is written as one byte, 1 or 0. The reader treats any nonzero byte as true.
        dest.writeByte(firstArg ? (byte) 1 : (byte) 0);
        dest.writeLong(secondArg);
        dest.writeString(thirdArg);
    }

    public static final Creator<MoveMeetingData> CREATOR = new Creator<MoveMeetingData>() {
        @Override
        public MoveMeetingData createFromParcel(Parcel in) {
            // Java evaluates these arguments left to right, so the byte, long and string are read
            // in the order writeToParcel wrote them. Reordering either side would misread the
            // stream.
            return new MoveMeetingData(in.readByte() != 0, in.readLong(), in.readString());
        }

        @Override
        public MoveMeetingData[] newArray(int size) {
            return new MoveMeetingData[size];
        }
    };

    @NonNull
    @Override
    public String toString() {
        // thirdArg is left out of this text.
        return "MoveMeetingData{start=" + firstArg + ", meetingNo=" + secondArg + "}";
    }
}
