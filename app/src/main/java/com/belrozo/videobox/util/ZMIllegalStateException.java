package com.belrozo.videobox.util;

import androidx.annotation.Nullable;

/**
 * A call to the meeting's service could not be made: the application or the service is not there.
 */
public class ZMIllegalStateException extends Exception {
    public ZMIllegalStateException(@Nullable String message) {
        super(message);
    }
}
