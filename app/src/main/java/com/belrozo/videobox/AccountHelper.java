package com.belrozo.videobox;

import androidx.annotation.Nullable;

/**
 * The core's settings of the signed-in account on this device: whether it signs in by fingerprint,
 * and whether the app offers that.
 */
public class AccountHelper {

    private static AccountHelper instance;

    private AccountHelper() {
    }

    @Nullable
    public static synchronized AccountHelper getInstance() {
        if (instance == null) {
            instance = new AccountHelper();
        }
        return instance;
    }

    public boolean isSignInFingerprintEnabled() {
        return isSignInFingerprintEnabledImpl();
    }

    public boolean isFingerprintPromptEnabled() {
        return isFingerprintPromptEnabledImpl();
    }

    private native boolean isSignInFingerprintEnabledImpl();

    private native boolean isFingerprintPromptEnabledImpl();
}
