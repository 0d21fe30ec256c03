package com.belrozo.videobox;

import androidx.annotation.Nullable;

/**
 * The core's settings of the signed-in account on this device: whether it signs in by fingerprint,
 * and whether the app offers that.
 */
public class AccountHelper {

    private static AccountHelper instance;

    public AccountHelper() {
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

    /** Stores the account remembered for sign-in on this device; empty values forget it. */
    public void updateAccount(String account, String password) {
        updateAccountImpl(account, password);
    }

    private native boolean isSignInFingerprintEnabledImpl();

    private native boolean isFingerprintPromptEnabledImpl();

    private native void updateAccountImpl(String account, String password);
}
