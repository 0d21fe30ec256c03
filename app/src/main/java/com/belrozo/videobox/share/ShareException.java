package com.belrozo.videobox.share;

import androidx.annotation.NonNull;

/**
 * A share can't be set up the way it was asked for.
 */
public class ShareException extends Exception {
    public ShareException(@NonNull String message) {
        super(message);
    }
}
