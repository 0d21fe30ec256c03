/*
 * Sends an int, a long and a boolean through a Parcel in that fixed order, with the boolean as one
 * byte. CREATOR reads them back in the same order into a new instance whose fields cannot change.
 */
package com.belrozo.videobox.broadcast.model.conf;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

/**
 * A room-system call event for the meeting process (type 5): the event, its result and whether
 * a meeting is active.
 */
public final class ConfEventInfo implements Parcelable {

    private final int status;
    private final long callId;
    private final boolean reason;

    public ConfEventInfo(int status, long callId, boolean reason) {
        this.status = status;
        this.callId = callId;
        this.reason = reason;
    }

    public int getStatus() {
        return status;
    }

    public long getCallId() {
        return callId;
    }

    public boolean getReason() {
        return reason;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeInt(status);
        dest.writeLong(callId);
        // Written last, as 1 or 0. On reading, any nonzero byte counts as true.
        dest.writeByte(reason ? (byte) 1 : (byte) 0);
    }

    public static final Creator<ConfEventInfo> CREATOR = new Creator<ConfEventInfo>() {
        @Override
        public ConfEventInfo createFromParcel(Parcel in) {
            // The reads follow the write order, int, then long, then the byte, relying on Java
            // evaluating the arguments left to right.
            return new ConfEventInfo(in.readInt(), in.readLong(), in.readByte() != 0);
        }

        @Override
        public ConfEventInfo[] newArray(int size) {
            return new ConfEventInfo[size];
        }
    };

    @NonNull
    @Override
    public String toString() {
        // All three fields are included, so a log line shows the whole payload.
        return "ConfEventInfo{status=" + status + ", callId=" + callId + ", reason=" + reason + "}";
    }
}
