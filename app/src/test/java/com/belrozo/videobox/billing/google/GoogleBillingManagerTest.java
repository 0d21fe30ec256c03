/*
 * Runs the manager against a plain Robolectric activity, where no store is available, and records
 * in a shared boolean array which callbacks fire. The main looper is idled once after both
 * requests are made, so queued callbacks have run before the checks. The second test calls the
 * static period parser directly on ISO-8601 period strings.
 */
package com.belrozo.videobox.billing.google;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;

import us.zoom.proguard.BillingCallback;

/**
 * Subscriptions: without a store the plans cannot be read and a purchase fails, so nothing is
 * bought; the store's trial periods are read in days.
 */
@RunWith(RobolectricTestRunner.class)
public class GoogleBillingManagerTest {

    @Test
    public void withoutAStoreNothingIsBought() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GoogleBillingManager billing = new GoogleBillingManager(activity);
        // Anonymous callbacks can only change captured state through an effectively final
        // reference, so each flag lives in its own array slot.
        final boolean[] outcome = new boolean[3]; // detailsError, purchaseSuccess, flowFinished
        billing.querySkuDetails(activity, Collections.singletonList("pro_monthly"), new BillingCallback() {
            @Override
            public void onSkuDetailsError(String errorCode) {
                outcome[0] = true;
            }
        });
        // The purchase is launched without waiting for the details query, so both requests are
        // pending at once.
        billing.launchPurchase("pro_monthly", "account", new BillingCallback() {
            @Override
            public void onPurchaseSuccess() {
                outcome[1] = true;
            }

            @Override
            public void onPurchaseFlowFinished() {
                outcome[2] = true;
            }
        });
        ShadowLooper.idleMainLooper();
        assertTrue(outcome[0]);
        assertFalse(outcome[1]);
        // The flow reports finished even though it never succeeded, so the flow ends either way.
        assertTrue(outcome[2]);
        billing.release();
    }

    @Test
    public void trialPeriodsAreReadInDays() {
        assertEquals(7, GoogleBillingManager.periodDays("P7D"));
        assertEquals(14, GoogleBillingManager.periodDays("P2W"));
        // A month counts as 30 days and a week as 7, so P2W gives 14; empty and null both give 0
        // instead of throwing.
        assertEquals(30, GoogleBillingManager.periodDays("P1M"));
        assertEquals(0, GoogleBillingManager.periodDays(""));
        assertEquals(0, GoogleBillingManager.periodDays(null));
    }
}
