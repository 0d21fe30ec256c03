package com.belrozo.videobox.broadcast.model.call;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

/**
 * One flag sent between the processes: for the meeting (type 2) whether to end it rather than
 * leave; for the app side (types 10 and 11) the value handed to the core.
 */
public final class CallAcceptFlag implements Parcelable {

    private final boolean value;

    public CallAcceptFlag(boolean value) {
        this.value = value;
    }

    public boolean getValue() {
        return value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeByte(value ? (byte) 1 : (byte) 0);
    }

    public static final Creator<CallAcceptFlag> CREATOR = new Creator<CallAcceptFlag>() {
        @Override
        public CallAcceptFlag createFromParcel(Parcel in) {
            return new CallAcceptFlag(in.readByte() != 0);
        }

        @Override
        public CallAcceptFlag[] newArray(int size) {
            return new CallAcceptFlag[size];
        }
    };

    @NonNull
    @Override
    public String toString() {
        return "CallAcceptFlag{value=" + value + "}";
    }
}
