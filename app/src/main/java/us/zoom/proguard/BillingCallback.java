package us.zoom.proguard;

import com.android.billingclient.api.SkuDetails;

import java.util.List;

/**
 * What the store answers: the plans' details, or how a purchase went. Each screen overrides the
 * answers it waits for.
 */
public abstract class BillingCallback {
    public void onSkuDetailsResult(List<SkuDetails> skuDetails) {
    }

    public void onSkuDetailsError(String errorCode) {
    }

    public void onPurchaseSuccess() {
    }

    public void onPurchaseError(String error) {
    }

    /** The purchase screen has closed, whatever the outcome. */
    public void onPurchaseFlowFinished() {
    }
}
