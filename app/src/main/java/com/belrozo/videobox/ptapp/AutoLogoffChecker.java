package com.belrozo.videobox.ptapp;

import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Watches the user's activity on the app's screens for the account's automatic sign-out, and
 * carries why and how the user was signed out to the sign-in screen.
 */
public class AutoLogoffChecker {
    /** Why the sign-in screen opens after a sign-out, and the single sign-on it should offer. */
    public static class AutoLogoffInfo {
        public int type;
        @Nullable
        public String ssoVanityURL;
        public int snsType;
    }

    /** The answers of the "you will be signed out" alert. */
    public interface LogOffAlertCallback {
        void clickLater();

        void clickSignIn();
    }

    @Nullable
    private static AutoLogoffChecker instance;

    private long lastUserActivity = SystemClock.elapsedRealtime();

    @NonNull
    public static synchronized AutoLogoffChecker getInstance() {
        if (instance == null) {
            instance = new AutoLogoffChecker();
        }
        return instance;
    }

    private AutoLogoffChecker() {
    }

    /** The user touched a screen of the app. */
    public void onUserActivityOnUI() {
        lastUserActivity = SystemClock.elapsedRealtime();
    }

    /** How long the user has left the app's screens alone, in milliseconds. */
    public long getIdleTime() {
        return SystemClock.elapsedRealtime() - lastUserActivity;
    }
}
