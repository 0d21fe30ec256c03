package com.belrozo.videobox.billing.google;

import android.app.Activity;

import androidx.annotation.NonNull;

/**
 * The store's billing under the name the billing-period screen uses; GoogleBillingManager does it.
 */
public class GoogleBillingHelper extends GoogleBillingManager {
    public GoogleBillingHelper(@NonNull Activity activity) {
        super(activity);
    }
}
