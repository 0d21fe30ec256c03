package com.belrozo.videobox.richtext;

import androidx.annotation.Nullable;

/**
 * The phone call a piece of rich text stands for: the number to call and the name shown for it.
 */
public class SipCallData {
    @Nullable
    private final String number;
    @Nullable
    private final String displayName;

    public SipCallData(@Nullable String number, @Nullable String displayName) {
        this.number = number;
        this.displayName = displayName;
    }

    @Nullable
    public String getNumber() {
        return number;
    }

    @Nullable
    public String getDisplayName() {
        return displayName;
    }
}
