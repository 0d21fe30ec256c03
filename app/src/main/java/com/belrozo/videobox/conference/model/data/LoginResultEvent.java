/*
 * Outcome of a login: a success flag, an optional deep-link URL action and an optional screen
 * name. All are set once at construction.
 */
package com.belrozo.videobox.conference.model.data;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * login结果的信息
 */
public class LoginResultEvent {
    /**
     * 是否login成功
     */
    private final boolean loginSuccess;

    /**
     * deeplink
     */
    @Nullable
    private final String urlAction;

    /**
     * 名字
     */
    @Nullable
    private final String screenName;

    /**
     * The strings may be null even when login succeeded; nothing here checks them against the
     * success flag.
     */
    public LoginResultEvent(boolean mIsLoginSuccess,
                            @Nullable String mUrlAction,
                            @Nullable String mScreenName) {
        this.loginSuccess = mIsLoginSuccess;
        this.urlAction = mUrlAction;
        this.screenName = mScreenName;
    }

    public boolean isLoginSuccess() {
        return loginSuccess;
    }

    @Nullable
    public String getUrlAction() {
        return urlAction;
    }

    @Nullable
    public String getScreenName() {
        return screenName;
    }

    @NonNull
    @Override
    public String toString() {
        // Logged as ZmLoginResultEvent with the key isLoginSuccess; null strings print as 'null'.
        return "ZmLoginResultEvent{" +
                "isLoginSuccess=" + loginSuccess +
                ", urlAction='" + urlAction + '\'' +
                ", screenName='" + screenName + '\'' +
                '}';
    }
}
