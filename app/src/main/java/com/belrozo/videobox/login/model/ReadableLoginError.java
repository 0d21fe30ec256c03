package com.belrozo.videobox.login.model;

import androidx.annotation.Nullable;

/**
 * A failed sign-in as the core explains it to the user: its code and its words, and whether the
 * code is to be shown beside them.
 */
public class ReadableLoginError {
    public final long result;
    @Nullable
    public final String desc;
    private final boolean hideErrorCode;

    public ReadableLoginError(long result, @Nullable String desc, boolean hideErrorCode) {
        this.result = result;
        this.desc = desc;
        this.hideErrorCode = hideErrorCode;
    }

    public boolean disableShowErrorCode() {
        return hideErrorCode;
    }
}
