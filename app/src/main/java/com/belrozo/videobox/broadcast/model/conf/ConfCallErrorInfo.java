/*
 * Carries an int code and a long value through a Parcel in a fixed order, the int first and then
 * the long. CREATOR reads them in that order, and the getters return the values unchanged.
 */
package com.belrozo.videobox.broadcast.model.conf;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

/**
 * An app-side event for the meeting process (types 15 and 18): the event code and its result,
 * e.g. 1 and the number of the meeting that could not be joined.
 */
public final class ConfCallErrorInfo implements Parcelable {

    private final int errorCode;
    /**
     * Holds a 64-bit number written with writeLong, so any long value, up to Long.MAX_VALUE,
     * passes through intact.
     */
    private final long errorMessage;

    public ConfCallErrorInfo(int errorCode, long errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public long getErrorMessage() {
        return errorMessage;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeInt(errorCode);
        dest.writeLong(errorMessage);
    }

    public static final Creator<ConfCallErrorInfo> CREATOR = new Creator<ConfCallErrorInfo>() {
        @Override
        public ConfCallErrorInfo createFromParcel(Parcel in) {
            // The int must be read before the long. Swapping the reads would mix the two values
            // up.
            return new ConfCallErrorInfo(in.readInt(), in.readLong());
        }

        @Override
        public ConfCallErrorInfo[] newArray(int size) {
            return new ConfCallErrorInfo[size];
        }
    };

    @NonNull
    @Override
    public String toString() {
        return "ConfCallErrorInfo{errorCode=" + errorCode + ", errorMessage=" + errorMessage + "}";
    }
}
