/*
 * Adds a last network error code to the join-failure record and passes it through a Parcel. The
 * parcel holds the three base values written by super, then the extra int, then the three base
 * values again. The Parcel constructor consumes them in the same order. The extra code is not a
 * constructor argument; it is set afterwards with setLastNetworkErrorCode and stays 0 if never
 * set.
 */
package com.belrozo.videobox.broadcast.session;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class NetWorkErrorJmfParam extends JoinFailData {

    /**
     * Defaults to 0 like any int field; no range is enforced.
     */
    int lastNetworkErrorCode;


    public final int getLastNetworkErrorCode() {
        return this.lastNetworkErrorCode;
    }


    public final void setLastNetworkErrorCode(int lastNetworkErrorCode) {
        this.lastNetworkErrorCode = lastNetworkErrorCode;
    }


    public NetWorkErrorJmfParam(boolean needReportProblem, int errorCode, @Nullable String leaveReasonErrorDesc) {

        super(needReportProblem, errorCode, leaveReasonErrorDesc);
    }


    @Override
    public final int describeContents() {
        return 0;
    }


    @Override
    @NonNull
    public final String toString() {
        return "ZmNetWorkErrorJmfParamParam{lastNetworkErrorCode=" + this.lastNetworkErrorCode
                + ", needReportProblem=" + this.needReportProblem + ", errorCode=" + this.errorCode + ", leaveReasonErrorDesc=\'"
                + this.leaveReasonErrorDesc + '\'' + '}';
    }


    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // Writing the base part first keeps the leading values aligned with super(in) on the
        // reading side.
        super.writeToParcel(dest, flags);
        dest.writeInt(this.lastNetworkErrorCode);
        // the base fields are written a second time after the own one
        dest.writeByte(this.needReportProblem ? (byte) 1 : (byte) 0);
        dest.writeInt(this.errorCode);
        dest.writeString(this.leaveReasonErrorDesc);
    }

    protected NetWorkErrorJmfParam(Parcel in) {
        super(in);
        this.lastNetworkErrorCode = in.readInt();
        // Reading the second copy of the base values moves the read position past them and
        // overwrites what super(in) read. The full order read is byte, int, string, int, byte,
        // int, string, matching writeToParcel.
        this.needReportProblem = in.readByte() != 0;
        this.errorCode = in.readInt();
        this.leaveReasonErrorDesc = in.readString();
    }


    public static final Creator<NetWorkErrorJmfParam> CREATOR = new Creator<NetWorkErrorJmfParam>() {
        private static NetWorkErrorJmfParam buildFromParcel(Parcel parcel) {
            return new NetWorkErrorJmfParam(parcel);
        }


        public final NetWorkErrorJmfParam createFromParcel(Parcel parcel) {
            return new NetWorkErrorJmfParam(parcel);
        }


        private static NetWorkErrorJmfParam[] buildArray(int i) {
            return new NetWorkErrorJmfParam[i];
        }


        public final NetWorkErrorJmfParam[] newArray(int i) {
            return new NetWorkErrorJmfParam[i];
        }
    };
}
