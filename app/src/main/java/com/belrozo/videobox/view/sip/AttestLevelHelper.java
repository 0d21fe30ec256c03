package com.belrozo.videobox.view.sip;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.DimenRes;
import androidx.annotation.Nullable;

import us.zoom.videomeetings.R;

/**
 * Caller verification: a number whose caller id the carrier fully vouched for is marked as
 * verified, with an icon after its name.
 */
public class AttestLevelHelper {

    /** The carrier fully vouches for the caller's right to use the number. */
    public static final int LEVEL_FULL = 1;

    private AttestLevelHelper() {
    }

    /**
     * A number is verified when it was fully vouched for and the check did not fail (status 0).
     */
    public static boolean isAttested(@Nullable String number, int attestLevel, int attestStatus) {
        return !TextUtils.isEmpty(number) && attestLevel == LEVEL_FULL && attestStatus == 0;
    }

    /**
     * A call may be merged unless its caller check failed (a result other than 0) in a flagged
     * category without full vouching.
     */
    public static boolean isMergeable(int attestLevel, int attestResult, int attestCategory) {
        return attestLevel == LEVEL_FULL || attestResult == 0 || attestCategory == 0;
    }

    public static boolean shouldShowAttestIcon(@Nullable String number, int attestLevel, int attestStatus) {
        return isAttested(number, attestLevel, attestStatus);
    }

    /**
     * Puts the verified icon after the view's text, the given padding away from it.
     */
    public static void showAttestIcon(@Nullable Context context, @Nullable TextView view, @DimenRes int paddingRes) {
        if (context == null || view == null) {
            return;
        }
        view.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.zm_sip_ic_attested, 0);
        view.setCompoundDrawablePadding(context.getResources().getDimensionPixelSize(paddingRes));
    }
}
