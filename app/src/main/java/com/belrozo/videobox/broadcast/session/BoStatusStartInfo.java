/*
 * Holds a join flag, an integer reason and an optional meeting name, and moves them through a
 * Parcel. writeToParcel writes one byte, one int and one string, in the exact order the Parcel
 * constructor reads them. Changing either side alone would shift every later value.
 */
package com.belrozo.videobox.broadcast.session;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class BoStatusStartInfo implements Parcelable {
    private boolean join;
    /**
     * Stored as a raw int; this class neither limits its range nor interprets it.
     */
    private int joinReason;
    @Nullable
    private String boMeetingName;


    public BoStatusStartInfo(boolean join, int joinReason, @Nullable String boMeetingName) {
        this.join = join;
        this.joinReason = joinReason;
        this.boMeetingName = boMeetingName;
    }


    public final boolean isJoin() {
        return this.join;
    }


    public final int getJoinReason() {
        return this.joinReason;
    }


    @Nullable
    public final String getBoMeetingName() {
        return this.boMeetingName;
    }


    public final int describeContents() {
        return 0;
    }


    @Override
    @NonNull
    public final String toString() {
        return "ZmBoStatusParam{isJoin=" + this.join + ", mJoinReason=" + this.joinReason
                + ", mBoMeetingName=\'"
                + this.boMeetingName + '\'' + '}';
    }


    public final void writeToParcel(Parcel dest, int flags) {
        // The flag becomes a single byte: 1 for true, 0 for false.
        dest.writeByte(this.join ? (byte) 1 : (byte) 0);
        dest.writeInt(this.joinReason);
        dest.writeString(this.boMeetingName);
    }

    protected BoStatusStartInfo(Parcel in) {
        // readByte() != 0 turns a written 1 back into true and 0 into false. The int and the
        // nullable string then follow in write order.
        this.join = in.readByte() != 0;
        this.joinReason = in.readInt();
        this.boMeetingName = in.readString();
    }


    public static final Creator<BoStatusStartInfo> CREATOR = new Creator<BoStatusStartInfo>() {
        private static BoStatusStartInfo buildFromParcel(Parcel parcel) {
            return new BoStatusStartInfo(parcel);
        }


        public final BoStatusStartInfo createFromParcel(Parcel parcel) {
            return new BoStatusStartInfo(parcel);
        }


        private static BoStatusStartInfo[] buildArray(int i) {
            return new BoStatusStartInfo[i];
        }


        public final BoStatusStartInfo[] newArray(int i) {

            return new BoStatusStartInfo[i];
        }
    };
}
