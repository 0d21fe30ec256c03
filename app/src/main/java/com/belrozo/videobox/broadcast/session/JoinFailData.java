/*
 * Records a join failure as a report flag, an integer error code and an optional description, and
 * serializes them through a Parcel. The class is not final: the subclasses here override
 * writeToParcel and call super first, so these three values lead their parcels. The fields are
 * package-private so those subclasses can write and reassign them directly.
 */
package com.belrozo.videobox.broadcast.session;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class JoinFailData implements Parcelable {

    boolean needReportProblem;

    int errorCode;
    @Nullable
    String leaveReasonErrorDesc;


    @Nullable
    public final String getLeaveReasonErrorDesc() {
        return this.leaveReasonErrorDesc;
    }


    public JoinFailData(boolean needReportProblem, int errorCode, @Nullable String leaveReasonErrorDesc) {

        this.needReportProblem = needReportProblem;
        this.errorCode = errorCode;
        this.leaveReasonErrorDesc = leaveReasonErrorDesc;
    }


    public final boolean isNeedReportProblem() {
        return this.needReportProblem;
    }


    public final int getErrorCode() {
        return this.errorCode;
    }


    public int describeContents() {
        return 0;
    }


    @Override
    @NonNull
    public String toString() {
        return "ZmNormalJmfParam{needReportProblem=" + this.needReportProblem
                + ", errorCode=" + this.errorCode + ", leaveReasonErrorDesc=\'"
                + this.leaveReasonErrorDesc + '\'' + '}';
    }


    /**
     * Overridable. The subclasses in this package call it first and then append their own values.
     * The layout written here is one byte (1 or 0), one int and one nullable string.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(this.needReportProblem ? (byte) 1 : (byte) 0);
        dest.writeInt(this.errorCode);
        dest.writeString(this.leaveReasonErrorDesc);
    }

    /**
     * Protected so that subclass Parcel constructors can call it through super(in), consuming the
     * first three values before reading their own.
     */
    protected JoinFailData(Parcel in) {
        this.needReportProblem = in.readByte() != 0;
        this.errorCode = in.readInt();
        this.leaveReasonErrorDesc = in.readString();
    }

    /**
     * This CREATOR rebuilds only the three-value layout. Subclasses declare their own CREATOR
     * because they write more values.
     */
    public static final Creator<JoinFailData> CREATOR = new Creator<JoinFailData>() {
        private static JoinFailData buildFromParcel(Parcel parcel) {
            return new JoinFailData(parcel);
        }


        public final JoinFailData createFromParcel(Parcel parcel) {
            return new JoinFailData(parcel);
        }


        private static JoinFailData[] buildArray(int i) {
            return new JoinFailData[i];
        }


        public final JoinFailData[] newArray(int i) {
            return new JoinFailData[i];
        }
    };
}
