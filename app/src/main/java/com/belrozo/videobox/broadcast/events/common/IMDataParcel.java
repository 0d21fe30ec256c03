/*
 * Carries one optional byte array through a Parcel. writeToParcel writes it with writeByteArray
 * and CREATOR rebuilds it with createByteArray, so a null array comes back as null and an empty
 * one comes back empty.
 */
package com.belrozo.videobox.broadcast.events.common;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A serialized chat item (message, buddy presence or picture) sent to the meeting process.
 */
public final class IMDataParcel implements Parcelable {

    @Nullable
    private final byte[] imData;

    public IMDataParcel(@Nullable byte[] imData) {
        this.imData = imData;
    }

    @Nullable
    public byte[] getIMData() {
        // Returns the stored array itself, not a copy, so changes the caller makes show up in
        // later writes.
        return imData;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeByteArray(imData);
    }

    public static final Creator<IMDataParcel> CREATOR = new Creator<IMDataParcel>() {
        @Override
        public IMDataParcel createFromParcel(Parcel in) {
            return new IMDataParcel(in.createByteArray());
        }

        @Override
        public IMDataParcel[] newArray(int size) {
            return new IMDataParcel[size];
        }
    };

    @NonNull
    @Override
    public String toString() {
        // Only the length is printed, so null and an empty array both show as 0 bytes.
        return "IMDataParcel{" + (imData == null ? 0 : imData.length) + " bytes}";
    }
}
