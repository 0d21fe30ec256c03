/*
 * Wraps a Play Billing BillingClient and checks it for null on every call. init must run first to
 * build the client with pending purchases enabled and the given purchase-update listener. Until
 * then every call does nothing, isReady reports false and launchBillingFlow returns null. After
 * init, callers connect with startConnection, query SKUs or subscription purchases, launch the
 * purchase flow, acknowledge purchases, and call endConnection when done.
 */
package us.zoom.proguard;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

public class BillingClientWrapper {

    @Nullable
    private BillingClient billingClient;

    /**
     * Purchase updates from any flow launched later are delivered to purchasesListener, the only
     * listener set on the builder.
     */
    public void init(@NonNull Context context, PurchasesUpdatedListener purchasesListener) {
        billingClient = BillingClient.newBuilder(context)
                .enablePendingPurchases()
                .setListener(purchasesListener)
                .build();
    }

    public boolean isReady() {
        return null != billingClient ? billingClient.isReady() : false;
    }

    public void startConnection(@NonNull BillingClientStateListener serviceConnectionListener) {
        if (null != billingClient) {
            billingClient.startConnection(serviceConnectionListener);
        }
    }

    public void endConnection() {
        if (null != billingClient) {
            billingClient.endConnection();
        }
    }

    public void querySkuDetails(SkuDetailsParams params, SkuDetailsResponseListener listener) {
        if (null != billingClient) {
            billingClient.querySkuDetailsAsync(params, listener);
        }
    }

    @Nullable
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        // A null result means init has not run; otherwise the BillingResult comes straight from
        // the client.
        return null != billingClient ? billingClient.launchBillingFlow(activity, params) : null;
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params,
            AcknowledgePurchaseResponseListener listener) {
        if (null != billingClient) {
            billingClient.acknowledgePurchase(params, listener);
        }
    }

    public void queryPurchases(PurchasesResponseListener purchasesListener) {
        if (null != billingClient) {
            // Only subscription purchases are queried here; in-app product purchases are not
            // requested.
            billingClient.queryPurchasesAsync(BillingClient.SkuType.SUBS, purchasesListener);
        }
    }
}
