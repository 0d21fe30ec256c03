/*
 * Extends the join-failure record with a participant limit and an optional URL, both changeable
 * through setters, and carries everything through a Parcel. The parcel holds the base class's
 * three values, then this class's two, then the three base values again. The Parcel constructor
 * reads them in that same sequence. Because this layout differs from the base class's, a parcel
 * written here must be read with this class's CREATOR.
 */
package com.belrozo.videobox.broadcast.session;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class FullJmfParam extends JoinFailData {

    /**
     * Stays -1 until setParticipantLimits is called, so a freshly constructed object writes -1 to
     * the parcel.
     */
    int participantLimits = -1;
    @Nullable
    String wlsUrl;


    public FullJmfParam(boolean needReportProblem, int errorCode, @Nullable String leaveReasonErrorDesc) {
        super(needReportProblem, errorCode, leaveReasonErrorDesc);
    }


    public final int getParticipantLimits() {
        return this.participantLimits;
    }


    public final void setParticipantLimits(int participantLimits) {
        this.participantLimits = participantLimits;
    }


    @Nullable
    public final String getWlsUrl() {
        return this.wlsUrl;
    }


    public final void setWlsUrl(@Nullable String wlsUrl) {
        this.wlsUrl = wlsUrl;
    }


    @Override
    public final int describeContents() {
        return 0;
    }


    @Override
    @NonNull
    public final String toString() {
        return "ZmFullJmfParamParam{mParticipantLimits=" + this.participantLimits
                + ", mWlsUrl=\'" + this.wlsUrl + '\'' + ", needReportProblem=" + this.needReportProblem + ", errorCode=" + this.errorCode
                + ", leaveReasonErrorDesc=\'" + this.leaveReasonErrorDesc + '\'' + '}';
    }


    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // The base writer runs first so the leading three values line up with what super(in)
        // consumes in the Parcel constructor.
        super.writeToParcel(dest, flags);
        dest.writeInt(this.participantLimits);
        dest.writeString(this.wlsUrl);
        // the base fields are written a second time after the own ones
        dest.writeByte(this.needReportProblem ? (byte) 1 : (byte) 0);
        dest.writeInt(this.errorCode);
        dest.writeString(this.leaveReasonErrorDesc);
    }

    protected FullJmfParam(Parcel in) {
        super(in);
        // Field initializers run after super(in) returns, so the -1 default is applied first and
        // then replaced here by the parceled value.
        this.participantLimits = in.readInt();
        this.wlsUrl = in.readString();
        // These reads take the second copy of the base values, overwriting what super(in) read and
        // keeping the read position aligned with writeToParcel.
        this.needReportProblem = in.readByte() != 0;
        this.errorCode = in.readInt();
        this.leaveReasonErrorDesc = in.readString();
    }


    public static final Creator<FullJmfParam> CREATOR = new Creator<FullJmfParam>() {
        private static FullJmfParam buildFromParcel(Parcel parcel) {
            return new FullJmfParam(parcel);
        }


        public final FullJmfParam createFromParcel(Parcel parcel) {
            return new FullJmfParam(parcel);
        }


        private static FullJmfParam[] buildArray(int i) {
            return new FullJmfParam[i];

        }


        public final FullJmfParam[] newArray(int i) {
            return new FullJmfParam[i];
        }
    };
}
