/*
 * Asks the store for subscription plans and keeps each returned plan by its id, so a plan can be
 * bought or upgraded only after querySkuDetails has delivered it. Every request first goes through
 * whenConnected, which connects the billing client when needed and sends a failed connection to
 * the caller's error callback. A purchase keeps one waiting callback in purchaseCallback. The
 * store's result comes back through onPurchasesUpdated, which acknowledges bought items, reports
 * success or error, and then ends the flow. The remaining helpers read a plan's price, currency
 * and free-trial length.
 */
package com.belrozo.videobox.billing.google;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;

import java.util.ArrayList;
import java.util.Currency;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.proguard.BillingCallback;

/**
 * The app's side of the store's billing: it asks the store for the subscription plans and buys or
 * upgrades one. Where no store answers, every request fails with the store's error code, so nothing
 * is ever bought.
 */
public class GoogleBillingManager implements PurchasesUpdatedListener {
    private static final String TAG = "GoogleBillingManager";
    /**
     * Optional years, months, weeks and days, in that order, after a leading P. Each group
     * captures only digits, so P1M gives group 2 = "1" and leaves the other groups null.
     */
    private static final Pattern PERIOD = Pattern.compile("P(?:(\\d+)Y)?(?:(\\d+)M)?(?:(\\d+)W)?(?:(\\d+)D)?");

    @NonNull
    private final Activity activity;
    @NonNull
    private final BillingClient billingClient;
    /**
     * Filled by querySkuDetails, where a plan queried again replaces the entry under its id.
     * purchase reads it and fails for any id not found here.
     */
    private final Map<String, SkuDetails> skuDetailsById = new HashMap<>();
    @Nullable
    private BillingCallback purchaseCallback;

    public GoogleBillingManager(@NonNull Activity activity) {
        this.activity = activity;
        // With this object as the listener, the outcome of every launchBillingFlow arrives in
        // onPurchasesUpdated.
        billingClient = BillingClient.newBuilder(activity).setListener(this).enablePendingPurchases().build();
    }

    private interface Connected {
        void run();
    }

    /** Runs the request once the store is connected; reports the store's error code otherwise. */
    private void whenConnected(@NonNull final Connected request, @NonNull final BillingCallback failure,
                               final boolean isPurchase) {
        // When already connected, the request runs at once on the calling thread; otherwise it
        // runs later in the setup callback.
        if (billingClient.isReady()) {
            request.run();
            return;
        }
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(@NonNull BillingResult result) {
                if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    request.run();
                } else {
                    fail(failure, isPurchase, String.valueOf(result.getResponseCode()));
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                // A dropped connection is not retried and reaches the caller as the
                // SERVICE_DISCONNECTED code.
                fail(failure, isPurchase, String.valueOf(BillingClient.BillingResponseCode.SERVICE_DISCONNECTED));
            }
        });
    }

    private static void fail(@NonNull BillingCallback callback, boolean isPurchase, @NonNull String code) {
        ZMLog.e(TAG, "billing failed: %s", code);
        // isPurchase picks the callback family. A failed purchase also gets
        // onPurchaseFlowFinished, as a finished store result does, while a failed plan query gets
        // only the one error call.
        if (isPurchase) {
            callback.onPurchaseError(code);
            callback.onPurchaseFlowFinished();
        } else {
            callback.onSkuDetailsError(code);
        }
    }

    public void querySkuDetails(@NonNull Activity activity, @NonNull List<String> skuIds,
                                @NonNull final BillingCallback callback) {
        // Only subscription-type products are asked for, so an id of another type comes back
        // absent from the list.
        final SkuDetailsParams params = SkuDetailsParams.newBuilder().setSkusList(new ArrayList<>(skuIds))
                .setType(BillingClient.SkuType.SUBS).build();
        whenConnected(() -> billingClient.querySkuDetailsAsync(params, (result, list) -> {
            // A null list counts as a failure even when the code is OK.
            if (result.getResponseCode() != BillingClient.BillingResponseCode.OK || list == null) {
                fail(callback, false, String.valueOf(result.getResponseCode()));
                return;
            }
            for (SkuDetails details : list) {
                // Kept so a later launchPurchase or upgradeSubscription can find the plan by its
                // id.
                skuDetailsById.put(details.getSku(), details);
            }
            callback.onSkuDetailsResult(list);
        }), callback, false);
    }

    public void launchPurchase(@NonNull String skuId, @Nullable String obfuscatedAccountId,
                               @NonNull BillingCallback callback) {
        purchase(skuId, obfuscatedAccountId, null, callback);
    }

    /** Replaces the subscription bought under oldPurchaseToken with the plan skuId. */
    public void upgradeSubscription(@NonNull String skuId, @Nullable String oldPurchaseToken,
                                    @Nullable String obfuscatedAccountId, @NonNull BillingCallback callback) {
        purchase(skuId, obfuscatedAccountId, oldPurchaseToken, callback);
    }

    private void purchase(@NonNull final String skuId, @Nullable final String obfuscatedAccountId,
                          @Nullable final String oldPurchaseToken, @NonNull final BillingCallback callback) {
        whenConnected(() -> {
            SkuDetails details = skuDetailsById.get(skuId);
            if (details == null) {
                // Reported with a text message rather than a numeric store code, and the store is
                // never opened.
                fail(callback, true, "unknown plan " + skuId);
                return;
            }
            BillingFlowParams.Builder params = BillingFlowParams.newBuilder().setSkuDetails(details);
            if (obfuscatedAccountId != null) {
                params.setObfuscatedAccountId(obfuscatedAccountId);
            }
            if (oldPurchaseToken != null) {
                // With the old token, the store's flow replaces that subscription instead of
                // adding a second one.
                params.setSubscriptionUpdateParams(BillingFlowParams.SubscriptionUpdateParams.newBuilder()
                        .setOldSkuPurchaseToken(oldPurchaseToken).build());
            }
            // Set before the launch because the result comes back through onPurchasesUpdated. It
            // is cleared on a failed launch so no later update reports to this caller twice.
            purchaseCallback = callback;
            BillingResult result = billingClient.launchBillingFlow(activity, params.build());
            if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                purchaseCallback = null;
                fail(callback, true, String.valueOf(result.getResponseCode()));
            }
        }, callback, true);
    }

    @Override
    public void onPurchasesUpdated(@NonNull BillingResult result, @Nullable List<Purchase> purchases) {
        // Taken and cleared first, so each caller hears one result; an update with no waiting
        // caller is dropped without acknowledging anything.
        BillingCallback callback = purchaseCallback;
        purchaseCallback = null;
        if (callback == null) {
            return;
        }
        if (result.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null
                && !purchases.isEmpty()) {
            for (Purchase purchase : purchases) {
                // Only bought, not yet acknowledged purchases are acknowledged, and the
                // acknowledgement's own result is ignored. Success is still reported for any
                // non-empty OK list, whatever the states in it.
                if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED && !purchase.isAcknowledged()) {
                    billingClient.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder()
                            .setPurchaseToken(purchase.getPurchaseToken()).build(), r -> { });
                }
            }
            callback.onPurchaseSuccess();
        } else {
            callback.onPurchaseError(String.valueOf(result.getResponseCode()));
        }
        callback.onPurchaseFlowFinished();
    }

    public void release() {
        purchaseCallback = null;
        billingClient.endConnection();
    }

    /** The price as the store writes it, with its currency. */
    @NonNull
    public String getPrice(@NonNull SkuDetails details) {
        return details.getPrice();
    }

    @NonNull
    public String getPriceCurrency(@NonNull SkuDetails details) {
        return details.getPriceCurrencyCode();
    }

    public float getPriceAmount(@NonNull SkuDetails details) {
        // The store gives the price in millionths, so 4990000 becomes 4.99.
        return details.getPriceAmountMicros() / 1_000_000f;
    }

    @NonNull
    public String getCurrencySymbol(@NonNull SkuDetails details) {
        try {
            // The symbol follows the device's default locale. A code that Currency doesn't know
            // throws, and the code itself is returned instead.
            return Currency.getInstance(details.getPriceCurrencyCode()).getSymbol();
        } catch (IllegalArgumentException e) {
            return details.getPriceCurrencyCode();
        }
    }

    /** The free trial's length in days, from the store's period (such as P7D, P1W or P1M); 0 without one. */
    public int getFreeTrialDays(@NonNull SkuDetails details) {
        return periodDays(details.getFreeTrialPeriod());
    }

    static int periodDays(@Nullable String period) {
        if (period == null) {
            return 0;
        }
        Matcher m = PERIOD.matcher(period);
        if (!m.matches()) {
            return 0;
        }
        // Years count as 365 days and months as 30, so P1M2W gives 30 + 14 = 44 and P7D gives 7.
        // Text that doesn't match the pattern gives 0.
        return number(m.group(1)) * 365 + number(m.group(2)) * 30 + number(m.group(3)) * 7 + number(m.group(4));
    }

    private static int number(@Nullable String s) {
        return s == null ? 0 : Integer.parseInt(s);
    }
}
