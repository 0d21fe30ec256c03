/*
 * Moves an int code and an optional string id through a Parcel. writeToParcel writes the int and
 * then the string, and CREATOR reads them back in that order, so a null id is restored as null.
 */
package com.belrozo.videobox.broadcast.events.conf;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A phone call's status change, sent to the meeting process: the status code and the call's id.
 */
public final class SipCallEventParcel implements Parcelable {

    private final int eventType;
    @Nullable
    private final String sessionId;

    public SipCallEventParcel(int eventType, @Nullable String sessionId) {
        this.eventType = eventType;
        this.sessionId = sessionId;
    }

    public int getEventType() {
        return eventType;
    }

    @Nullable
    public String getSessionId() {
        return sessionId;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeInt(eventType);
        dest.writeString(sessionId);
    }

    public static final Creator<SipCallEventParcel> CREATOR = new Creator<SipCallEventParcel>() {
        @Override
        public SipCallEventParcel createFromParcel(Parcel in) {
            // Left-to-right evaluation of the arguments keeps readInt ahead of readString, which
            // matches the write order.
            return new SipCallEventParcel(in.readInt(), in.readString());
        }

        @Override
        public SipCallEventParcel[] newArray(int size) {
            return new SipCallEventParcel[size];
        }
    };
}
