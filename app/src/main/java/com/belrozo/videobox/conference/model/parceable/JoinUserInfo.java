package com.belrozo.videobox.conference.model.parceable;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * What the join dialog asks for before the meeting lets me in: my name (prefilled with the one
 * last used) and the meeting passcode, and whether the passcode given before was wrong. By
 * default it asks for both.
 */
public class JoinUserInfo implements Parcelable {

    @Nullable
    private String screenName;
    private boolean showName = true;
    private boolean needPassword = true;
    private boolean passwordError;

    public JoinUserInfo() {
    }

    protected JoinUserInfo(@NonNull Parcel in) {
        screenName = in.readString();
        showName = in.readByte() != 0;
        needPassword = in.readByte() != 0;
        passwordError = in.readByte() != 0;
    }

    @Nullable
    public String getScreenName() {
        return screenName;
    }

    public void setScreenName(@Nullable String screenName) {
        this.screenName = screenName;
    }

    /** The dialog asks for my name. */
    public boolean needScreenName() {
        return showName;
    }

    public void setShowName(boolean showName) {
        this.showName = showName;
    }

    /** The dialog asks for the passcode. */
    public boolean needPassword() {
        return needPassword;
    }

    public void setNeedPassword(boolean needPassword) {
        this.needPassword = needPassword;
    }

    /** The passcode given before was wrong; the dialog says so. */
    public boolean isPasswordWrong() {
        return passwordError;
    }

    public void setPasswordError(boolean passwordError) {
        this.passwordError = passwordError;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(screenName);
        dest.writeByte((byte) (showName ? 1 : 0));
        dest.writeByte((byte) (needPassword ? 1 : 0));
        dest.writeByte((byte) (passwordError ? 1 : 0));
    }

    public static final Creator<JoinUserInfo> CREATOR = new Creator<JoinUserInfo>() {
        @Override
        public JoinUserInfo createFromParcel(Parcel in) {
            return new JoinUserInfo(in);
        }

        @Override
        public JoinUserInfo[] newArray(int size) {
            return new JoinUserInfo[size];
        }
    };

    @NonNull
    @Override
    public String toString() {
        return "JoinUserInfo{showName=" + showName + ", needPassword=" + needPassword + ", passwordError=" + passwordError + '}';
    }
}
