package com.belrozo.videobox.confapp.meeting;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

/**
 * A webinar role change asked from a menu: promote the attendee to panelist, or downgrade the
 * panelist to attendee. It is parcelable so that a change waiting for confirmation survives a
 * recreated screen.
 */
public class PromoteOrDowngradeItem implements Parcelable {
    private final long userId;
    @NonNull
    private final String userName;
    private final boolean promote;

    public PromoteOrDowngradeItem(long userId, @NonNull String userName, boolean promote) {
        this.userId = userId;
        this.userName = userName;
        this.promote = promote;
    }

    protected PromoteOrDowngradeItem(@NonNull Parcel in) {
        userId = in.readLong();
        String name = in.readString();
        userName = name == null ? "" : name;
        promote = in.readByte() != 0;
    }

    public long getUserId() {
        return userId;
    }

    @NonNull
    public String getUserName() {
        return userName;
    }

    /** True to promote the attendee to panelist, false to downgrade the panelist to attendee. */
    public boolean isPromote() {
        return promote;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeLong(userId);
        dest.writeString(userName);
        dest.writeByte((byte) (promote ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PromoteOrDowngradeItem> CREATOR = new Creator<PromoteOrDowngradeItem>() {
        @Override
        public PromoteOrDowngradeItem createFromParcel(Parcel in) {
            return new PromoteOrDowngradeItem(in);
        }

        @Override
        public PromoteOrDowngradeItem[] newArray(int size) {
            return new PromoteOrDowngradeItem[size];
        }
    };
}
