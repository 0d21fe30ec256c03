/*
 * Holds one sign-in option that is built from either of two protos or read back from a Parcel, and
 * writes itself to a Parcel so it can pass between Android components. The Parcel constructor
 * reads the fields in exactly the order writeToParcel writes them. The AuthProto constructor never
 * sets uiSelect, so that flag stays false for a meeting's own choice.
 */
package com.belrozo.videobox.ptapp.dataitem;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.ptapp.MeetingInfoProtos;
import com.belrozo.videobox.ptapp.PTAppProtos;

/**
 * One way of signing in that a meeting may ask of those who join (authType 1 is the account's own
 * sign-in, with an optional list of allowed domains), as picked when scheduling.
 */
public class LoginMeetingAuthItem implements Parcelable {
    @Nullable
    private String authId;
    @Nullable
    private String authName;
    private int authType;
    @Nullable
    private String authDomain;
    /** The account chose this one when scheduling last. */
    private boolean uiSelect;

    /** A meeting's own choice. */
    public LoginMeetingAuthItem(@NonNull MeetingInfoProtos.AuthProto proto) {
        authId = proto.getAuthId();
        authName = proto.getAuthName();
        authType = proto.getAuthType();
        authDomain = proto.getAuthDomain();
    }

    /** One of the choices the signed-in account offers. */
    public LoginMeetingAuthItem(@NonNull PTAppProtos.LoginMeetingAuthProto proto) {
        authId = proto.getAuthId();
        authName = proto.getAuthName();
        authType = proto.getAuthType();
        authDomain = proto.getAuthDomain();
        uiSelect = proto.getUiSelect();
    }

    /**
     * The reads must match writeToParcel in order and type, because a mismatch shifts every field
     * read after it.
     */
    protected LoginMeetingAuthItem(@NonNull Parcel in) {
        authId = in.readString();
        authName = in.readString();
        authType = in.readInt();
        authDomain = in.readString();
        // The boolean travels as an int: true is written as 1 and false as 0, and any nonzero
        // value reads back as true.
        uiSelect = in.readInt() != 0;
    }

    @Nullable
    public String getAuthId() {
        return authId;
    }

    @Nullable
    public String getAuthName() {
        return authName;
    }

    public int getAuthType() {
        return authType;
    }

    @Nullable
    public String getAuthDomain() {
        return authDomain;
    }

    /**
     * The domain is the only field that can change after construction.
     */
    public void setAuthDomain(@Nullable String authDomain) {
        this.authDomain = authDomain;
    }

    public boolean isUiSelect() {
        return uiSelect;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeString(authId);
        dest.writeString(authName);
        dest.writeInt(authType);
        dest.writeString(authDomain);
        dest.writeInt(uiSelect ? 1 : 0);
    }

    @Override
    public int describeContents() {
        // No field is a file descriptor, so no special contents are reported.
        return 0;
    }

    /**
     * Android needs this static field to rebuild the object from a Parcel, and createFromParcel
     * defers to the Parcel constructor.
     */
    public static final Creator<LoginMeetingAuthItem> CREATOR = new Creator<LoginMeetingAuthItem>() {
        @Override
        public LoginMeetingAuthItem createFromParcel(Parcel in) {
            return new LoginMeetingAuthItem(in);
        }

        @Override
        public LoginMeetingAuthItem[] newArray(int size) {
            return new LoginMeetingAuthItem[size];
        }
    };
}
