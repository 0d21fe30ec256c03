package com.belrozo.videobox.util;

import androidx.annotation.Nullable;

import us.zoom.androidlib.utils.ZmStringUtils;

/**
 * validator for email account as username
 */
public class ZoomAccountNameValidator implements Validator {

    /**
     * Validate input account name
     *
     * @param newName new account name
     * @return Valid - return new account name;
     * Invalid - return null;
     */
    @Override
    @Nullable
    public String validate(String newName) {
        // Returns the input itself when it is a valid email address, otherwise null.
        if (!ZmStringUtils.isValidEmailAddress(newName)) {
            return null;
        }
        return newName;
    }

}
