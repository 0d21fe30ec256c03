package com.belrozo.videobox.util;

import androidx.annotation.Nullable;

/**
 * Checks a value the user typed: returns the accepted value, or null when it is not valid.
 */
public interface Validator {
    @Nullable
    String validate(String input);
}
