/*
 * Carries a login outcome (a success flag plus two optional strings) through a Parcel.
 * writeToParcel and the Parcel constructor must keep the same order: byte flag, then urlAction,
 * then screenName. Parcel values are read back by position, not by name.
 */
package com.belrozo.videobox.broadcast.login;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class LoginResultParcel implements Parcelable {
    /**
     * Package-private, so other classes in this package can read or set it directly without going
     * through the getters.
     */
    boolean loginSuccess;
    @Nullable
    String urlAction;
    @Nullable
    String screenName;


    public final boolean isLoginSuccess() {
        return this.loginSuccess;
    }


    @Nullable
    public final String getUrlAction() {
        return this.urlAction;
    }


    @Nullable
    public final String getScreenName() {
        return this.screenName;
    }


    @Override
    @NonNull
    public final String toString() {
        return "ZmPtLoginResultEventParam{isLoginSuccess=" + this.loginSuccess + ", urlAction=\'"
                + this.urlAction
                + '\'' + ", screenName=\'" + this.screenName + '\'' + '}';
    }


    public LoginResultParcel(boolean loginSuccess, @Nullable String urlAction, @Nullable String screenName) {
        this.loginSuccess = loginSuccess;
        this.urlAction = urlAction;
        this.screenName = screenName;
    }


    public final int describeContents() {
        return 0;
    }


    public final void writeToParcel(Parcel dest, int flags) {
        // A boolean is stored as one byte: a successful login writes 1 and a failed one writes 0.
        dest.writeByte(this.loginSuccess ? (byte) 1 : (byte) 0);
        dest.writeString(this.urlAction);
        dest.writeString(this.screenName);
    }

    protected LoginResultParcel(Parcel in) {
        // Any nonzero byte counts as true, so a written 1 comes back as true. A null string
        // written by writeString is read back as null.
        this.loginSuccess = in.readByte() != 0;
        this.urlAction = in.readString();
        this.screenName = in.readString();
    }

    /**
     * The framework finds this static field by name to rebuild instances. createFromParcel
     * delegates to the Parcel constructor, and newArray returns a typed array of the requested
     * size.
     */
    public static final Creator<LoginResultParcel> CREATOR = new Creator<LoginResultParcel>() {
        private static LoginResultParcel buildFromParcel(Parcel parcel) {
            return new LoginResultParcel(parcel);
        }


        public final LoginResultParcel createFromParcel(Parcel parcel) {
            return new LoginResultParcel(parcel);
        }


        private static LoginResultParcel[] buildArray(int i) {
            return new LoginResultParcel[i];
        }


        public final LoginResultParcel[] newArray(int i) {
            return new LoginResultParcel[i];
        }
    };
}
