package com.belrozo.videobox.view.sip;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.Nullable;

import us.zoom.androidlib.utils.ZmStringUtils;

/**
 * Hands a number picked for dialling back to the phone tab that asked for it (request code 109):
 * the picking screen ends with RESULT_OK, and SipInCallFragment calls the number.
 */
public class SipDialHelper {
    public static final String RESULT_PHONE_NUMBER = "RESULT_PHONE_NUMBER";
    public static final String RESULT_DISPLAY_NAME = "RESULT_DISPLAY_NAME";

    private SipDialHelper() {
    }

    /** An empty number or no activity does nothing; the name may be null. */
    public static void dial(@Nullable Activity activity, @Nullable String phoneNumber, @Nullable String displayName) {
        if (activity == null || ZmStringUtils.isEmptyOrNull(phoneNumber)) {
            return;
        }
        Intent data = new Intent();
        data.putExtra(RESULT_PHONE_NUMBER, phoneNumber);
        data.putExtra(RESULT_DISPLAY_NAME, displayName);
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }
}
