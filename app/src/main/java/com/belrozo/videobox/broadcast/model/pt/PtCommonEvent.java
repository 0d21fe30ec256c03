/*
 * Pairs an int type with an optional byte array for a Parcel. writeToParcel writes the int and
 * then the length-prefixed array, and the protected Parcel constructor used by CREATOR reads them
 * in that same order. A null array is restored as null.
 */
package com.belrozo.videobox.broadcast.model.pt;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Arrays;

/**
 * An event of the app's side for the meeting's screens: its type (1 an incoming call, 2 an
 * outgoing one, 3 a changed video setting …) and its payload, a serialized message.
 */
public class PtCommonEvent implements Parcelable {
    private final int eventType;
    @Nullable
    private final byte[] data;

    public PtCommonEvent(int eventType, @Nullable byte[] data) {
        this.eventType = eventType;
        this.data = data;
    }

    protected PtCommonEvent(@NonNull Parcel in) {
        eventType = in.readInt();
        data = in.createByteArray();
    }

    public int getEventType() {
        return eventType;
    }

    @Nullable
    public byte[] getData() {
        // Returns the stored array itself, so a caller that changes it also changes what a later
        // write sends.
        return data;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeInt(eventType);
        dest.writeByteArray(data);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PtCommonEvent> CREATOR = new Creator<PtCommonEvent>() {
        @Override
        public PtCommonEvent createFromParcel(Parcel in) {
            return new PtCommonEvent(in);
        }

        @Override
        public PtCommonEvent[] newArray(int size) {
            return new PtCommonEvent[size];
        }
    };

    @NonNull
    @Override
    public String toString() {
        // The hash depends on the bytes, so two events with equal payloads log the same number. An
        // empty array logs 0 bytes with hash 1, while null logs 0 bytes and no hash.
        return "PtCommonEvent{eventType=" + eventType + ", data=" + (data == null ? 0 : data.length) + " bytes"
                + (data == null ? "" : ", " + Arrays.hashCode(data)) + "}";
    }
}
