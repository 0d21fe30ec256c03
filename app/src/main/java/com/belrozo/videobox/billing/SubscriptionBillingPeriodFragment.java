/*
 * Lets a monthly subscriber switch to yearly billing. onCreateView reads the SubscriptionInfo
 * argument, registers as an in-app subscription listener and asks PTApp for the available
 * subscriptions. The reply reaches onInAppSubscriptionUpdate and then processBilling, which
 * records the monthly and annual SKU ids, queries Google for their details and, on the main
 * thread, fills in both prices and a savings line. A tap on the yearly row starts the upgrade, and
 * every success or failure goes through showSuccessDialog, which queues the matching dialog. The
 * selection markers follow subscriptionInfo's billing cycle and are refreshed on resume and after
 * a successful upgrade.
 */
package com.belrozo.videobox.billing;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.android.billingclient.api.SkuDetails;
import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.billing.google.GoogleBillingHelper;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PTAppProtos;
import com.belrozo.videobox.ptapp.PTUI;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.data.IUIElement;
import us.zoom.androidlib.data.event.EventAction;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmExceptionDumpUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.androidlib.widget.ZMSpanny;
import us.zoom.proguard.BillingCallback;
import us.zoom.videomeetings.R;

public class SubscriptionBillingPeriodFragment extends ZMDialogFragment implements View.OnClickListener, PTUI.IInAppSubscriptionListener {
    private static final String TAG = "SubscriptionBillingPeriodFragment";
    /**
     * Seeded from ids saved by an earlier processBilling run; both ids are replaced when a new
     * subscription list arrives.
     */
    private String monthlySkuId = SubscriptionUtil.getMonthlySubscriptionId();
    private String annualSkuId = SubscriptionUtil.getAnnualSubscriptionId();
    private static final String PARAM_SUBSCRIPTION = "PARAM_SUBSCRIPTION";

    @Nullable
    private View backButton;
    @Nullable
    private TextView monthlyPriceView;
    @Nullable
    private TextView yearlyPriceView;
    @Nullable
    private View monthlyImageView;
    @Nullable
    private View yearlyImageView;

    /**
     * Holds the plain yearly price text so updateSavingsText can build the savings line from it;
     * it stays empty if setAnnualPrice never reached the yearly view.
     */
    @NonNull
    private String annualPriceText = "";

    /**
     * SKU results are posted here for the UI update, and onDestroy drops any that have not run
     * yet.
     */
    @NonNull
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Read from the arguments, then changed in place: the currency is set when SKU details arrive
     * and the cycle becomes 12 after a confirmed upgrade.
     */
    private SubscriptionInfo subscriptionInfo;

    private GoogleBillingHelper googleBilling;

    public static void show(Fragment owner,
                            SubscriptionInfo subscriptionInfo) {
        Bundle args = new Bundle();
        args.putParcelable(PARAM_SUBSCRIPTION, subscriptionInfo);
        SimpleActivity.show(owner, SubscriptionBillingPeriodFragment.class.getName(), args, 0, 3, false, 1);
    }

    // Marks the currently selected billing cycle (12 = yearly, 1 = monthly).
    private void updateSelectionViews() {
        // Exactly one marker shows for cycle 1 or 12; any other cycle value hides both.
        if (yearlyImageView != null) {
            yearlyImageView.setVisibility(
                    subscriptionInfo.getBillingCycle() == 12 ?
                            View.VISIBLE : View.GONE);
        }

        if (monthlyImageView != null) {
            monthlyImageView.setVisibility(
                    subscriptionInfo.getBillingCycle() == 1 ?
                            View.VISIBLE : View.GONE);
        }
        // Content descriptions read the markers' current visibility, so they must be rebuilt after
        // every visibility change.
        updateContentDescription(monthlyPriceView, monthlyImageView);
        updateContentDescription(yearlyPriceView, yearlyImageView);
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(
                R.layout.zm_subscription_billing_period, null);

        backButton = view.findViewById(R.id.btnBack);
        backButton.setOnClickListener(this);

        yearlyPriceView = view.findViewById(R.id.txtYearly);
        monthlyPriceView = view.findViewById(R.id.txtMonthly);
        monthlyImageView = view.findViewById(R.id.imgMonthly);
        yearlyImageView = view.findViewById(R.id.imgYearly);
        // Only the yearly row takes taps; the monthly price row has no listener.
        if (yearlyPriceView != null) {
            yearlyPriceView.setOnClickListener(this);
        }

        Bundle args = getArguments();
        if (args != null) {
            subscriptionInfo = args.getParcelable(PARAM_SUBSCRIPTION);
        }

        // The listener is added before the request so the reply is delivered to this fragment, and
        // onDestroy removes it again.
        PTUI.getInstance().addInAppSubscriptionListener(this);
        PTApp.getInstance().getInAppSubscriptions();

        // Created after the request, and processBilling skips the SKU query while this field is
        // still null.
        googleBilling = new GoogleBillingHelper(requireActivity());
        return view;
    }

    private void showSuccessDialog(boolean isSuccess) {
        ZMLog.i(TAG, "showSuccessDialog");
        // The result is queued under a named event instead of being shown at once. The action
        // receives the UI element and shows the success or failure dialog only when that element
        // is this fragment; otherwise it reports through throwNullPointException.
        getNonNullEventTaskManagerOrThrowException()
                .pushLater("sinkBillingSubscriptionUpgrade", new EventAction("sinkBillingSubscriptionUpgrade") {
                    public void run(@NonNull IUIElement iUIElement) {
                        if (iUIElement instanceof SubscriptionBillingPeriodFragment) {
                            if (isSuccess) {
                                showUpgradeDialog();
                                return;
                            }
                            showUpgradeFailedDialog();
                        } else {
                            ZmExceptionDumpUtils.throwNullPointException("onBillingSubscriptionExpired");
                        }
                    }
                });
    }

    private void showUpgradeDialog() {
        ZMAlertDialog.Builder builder = new ZMAlertDialog.Builder(requireActivity());
        builder.setTitle(R.string.zm_subscription_upgrade_title_287271);
        builder.setMessage(R.string.zm_subscription_upgrade_desc_287271);
        // After OK the cycle is set to 12 locally and the markers are redrawn, so the yearly
        // marker appears without asking for the subscriptions again.
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.zm_btn_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                subscriptionInfo.setBillingCycle(12);
                updateSelectionViews();
            }
        });
        ZMAlertDialog dialog = builder.create();
        if (dialog != null) {
            dialog.show();
        }
    }

    private void showUpgradeFailedDialog() {
        // Both markers are hidden before the failure dialog; its OK closes the page.
        if (yearlyImageView != null) {
            yearlyImageView.setVisibility(View.GONE);
        }

        if (monthlyImageView != null) {
            monthlyImageView.setVisibility(View.GONE);
        }
        ZMAlertDialog.Builder builder = new ZMAlertDialog.Builder(requireActivity());
        builder.setTitle(R.string.zm_subscription_upgrade_failed_title_287271);
        builder.setMessage(R.string.zm_subscription_upgrade_failed_desc_287271);
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.zm_btn_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dismiss();
            }
        });
        ZMAlertDialog dialog = builder.create();
        if (dialog != null) {
            dialog.show();
        }
    }

    /**
     * Returns 0 without any dialog when the list or billing helper is missing. If no entry matches
     * the monthly id, it returns 0 and queues the failure dialog.
     */
    private float setMonthlyPrice(@Nullable List<SkuDetails> allSkuDetails) {
        if (allSkuDetails == null) {
            return 0;
        }
        if (googleBilling == null) {
            return 0;
        }

        for (SkuDetails skuDetails : allSkuDetails) {
            if (skuDetails.getSku().equals(monthlySkuId)) {
                float monthlyPrice = googleBilling.getPriceAmount(skuDetails);
                String priceUnit = googleBilling.getPriceCurrency(skuDetails);
                // The pattern allows at most two decimals and the minimum makes it exactly two, so
                // 1234.5 is shown as "1,234.50".
                DecimalFormat format = new DecimalFormat("###,###,###.##");
                format.setMinimumFractionDigits(2);
                if (monthlyPriceView != null) {
                    String priceText = getString(R.string.zm_subscription_upgrade_monthly_287271, priceUnit,
                            format.format(monthlyPrice));
                    monthlyPriceView.setText(priceText);
                }
                // The price is returned even when the view is missing, because updateSavingsText
                // still needs it.
                return monthlyPrice;
            }
        }
        ZMLog.e(TAG, "Failed to setMonthlyPrice()");
        showSuccessDialog(false);
        return 0;
    }


    private float setAnnualPrice(List<SkuDetails> allSkuDetails) {
        if (allSkuDetails == null) {
            return 0;
        }
        if (googleBilling == null) {
            return 0;
        }

        for (SkuDetails skuDetails : allSkuDetails) {
            if (skuDetails.getSku().equals(annualSkuId)) {
                float annualPrice = googleBilling.getPriceAmount(skuDetails);
                String priceUnit = googleBilling.getPriceCurrency(skuDetails);
                DecimalFormat format = new DecimalFormat("###,###,###.##");
                format.setMinimumFractionDigits(2);
                if (yearlyPriceView != null) {
                    String priceText = getString(R.string.zm_subscription_upgrade_yearly_287271,
                            priceUnit, format.format(annualPrice));
                    // Stored before the view is overwritten so updateSavingsText can add the
                    // discount to this base text.
                    annualPriceText = priceText;
                    yearlyPriceView.setText(priceText);
                }
                return annualPrice;
            }
        }
        ZMLog.e(TAG, "Failed to setAnnualPrice()");
        // Each setter reports its own missing SKU, so one SKU-details reply can queue two failure
        // dialogs.
        showSuccessDialog(false);
        return 0;
    }

    private void updateSavingsText(float monthlyPrice, float annualPrice) {
        if (googleBilling == null) {
            return;
        }
        if (yearlyPriceView == null) {
            return;
        }
        String priceText = annualPriceText;

        // Two spaces separate the base price from the appended discount phrase.
        String subStr = priceText + "  ";
        ZMSpanny spanny = new ZMSpanny(subStr);
        // The percent comes from SubscriptionUtil and uses whatever the two setters returned,
        // including 0 from a failed lookup.
        String annualPriceDiscountPercent =
                SubscriptionUtil.calculateSavingsPercent(monthlyPrice, annualPrice);
        String annualSubscription =
                getString(R.string.zm_subscription_upgrade_pro_discount_287271, annualPriceDiscountPercent);
        spanny.append(annualSubscription);
        // The base price is drawn in the primary text color and the discount phrase in the success
        // color.
        spanny.setSpans(subStr,
                new CharacterStyle[]{
                        new ForegroundColorSpan(
                                getResources().getColor(R.color.zm_v2_txt_primary))
                });
        spanny.setSpans(annualSubscription,
                new CharacterStyle[]{
                        new ForegroundColorSpan(
                                getResources().getColor(R.color.zm_v2_txt_success))
                });
        yearlyPriceView.setText(spanny);
        // The visible text has just changed, so the spoken descriptions are rebuilt to match.
        updateContentDescription(monthlyPriceView, monthlyImageView);
        updateContentDescription(yearlyPriceView, yearlyImageView);
    }

    /**
     * Builds the description as the visible text, a space, and then "selected" or "not selected"
     * from the marker's visibility. With no marker view, only the text and a trailing space are
     * used.
     */
    private void updateContentDescription(@Nullable TextView textView, @Nullable View imageView) {
        if (textView == null) {
            return;
        }

        StringBuilder sb = new StringBuilder();
        sb.append(textView.getText()).append(" ");
        if (imageView != null) {
            if (imageView.getVisibility() == View.VISIBLE) {
                sb.append(getString(R.string.zm_msg_selected_292937));
            } else {
                sb.append(getString(R.string.zm_msg_not_selected_292937));
            }
        }
        textView.setContentDescription(sb.toString());
    }

    @Override
    public void onClick(View v) {
        if (v == backButton) {
            dismiss();
            return;
        } else if (v == yearlyPriceView) {
            // The upgrade starts only once a currency has been set, which happens when SKU details
            // arrive, while the current cycle is monthly and an annual id is known; any other tap
            // on the row is ignored.
            if (subscriptionInfo.getCurrency() != null &&
                    subscriptionInfo.getBillingCycle() == 1 && !ZmStringUtils.isEmptyOrNull(annualSkuId)) {
                // Both purchase outcomes go through showSuccessDialog, so the result dialog is
                // queued rather than shown inside the billing callback.
                googleBilling.upgradeSubscription(annualSkuId, subscriptionInfo.getOrderId(),
                        subscriptionInfo.getCurrency(), new BillingCallback() {
                    @Override
                    public void onPurchaseSuccess() {
                        showSuccessDialog(true);
                    }

                    @Override
                    public void onPurchaseError(String message) {
                        ZMLog.e(TAG, message);
                        showSuccessDialog(false);
                    }
                });
                return;
            }
        }

    }


    @Override
    public void dismiss() {
        finishFragment(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        ZMLog.i(TAG, "onResume ");
        if (getContext() == null) {
            return;
        }

        // Markers are redrawn from subscriptionInfo each time the page comes back into view.
        updateSelectionViews();
    }

    @Override
    public void onDestroy() {
        ZMLog.e(TAG, "onDestroy");
        if (googleBilling != null) {
            googleBilling.release();
        }
        // Removes any pending posted price update so it cannot touch views after the fragment is
        // destroyed.
        mainHandler.removeCallbacksAndMessages(null);

        PTUI.getInstance().removeInAppSubscriptionListener(this);
        super.onDestroy();
    }


    private void processBilling(PTAppProtos.InAppBilling appBilling) {
        // A missing reply, an empty subscription list or an empty account id each end in the
        // failure dialog, and no SKU query is made.
        if (appBilling == null || appBilling.getAvailableSubscriptionList() == null
                || appBilling.getAvailableSubscriptionList().isEmpty()
                || ZmStringUtils.isEmptyOrNull(appBilling.getObfuscatedAccountId())) {
            showSuccessDialog(false);
            return;
        }

        List<String> allSkuId = new ArrayList<>();
        // Cycle 1 sets the monthly id and cycle 12 the annual id, and both are saved to
        // SubscriptionUtil. Every subscription id is queried, but only these two cycles are
        // displayed, and if a cycle appears twice the last id wins.
        for (PTAppProtos.InAppSubscription subscription : appBilling.getAvailableSubscriptionList()) {
            int billingCycle = subscription.getBillingCycle();
            if (billingCycle == 1) {
                monthlySkuId = subscription.getSubscriptionId();
                SubscriptionUtil.setMonthlySubscriptionId(monthlySkuId);
            } else if (billingCycle == 12) {
                annualSkuId = subscription.getSubscriptionId();
                SubscriptionUtil.setAnnualSubscriptionId(annualSkuId);
            }
            allSkuId.add(subscription.getSubscriptionId());
        }

        if (googleBilling != null) {
            googleBilling.querySkuDetails(requireActivity(), allSkuId, new BillingCallback() {

                @Override
                public void onSkuDetailsResult(List<SkuDetails> allSkuDetails) {
                    // The price views are updated on the main looper whatever thread delivers the
                    // result. The annual price is set before updateSavingsText runs because that
                    // method reads annualPriceText.
                    mainHandler.post(
                            () -> {
                                float monthlyPrice = setMonthlyPrice(allSkuDetails);
                                float annualPrice = setAnnualPrice(allSkuDetails);
                                updateSavingsText(monthlyPrice, annualPrice);
                            }
                    );
                    // Runs at once in the callback, before the posted UI update, and the value
                    // stored is the account id from the billing reply; setting it is what lets
                    // yearly taps start an upgrade.
                    subscriptionInfo.setCurrency(appBilling.getObfuscatedAccountId());
                }

                @Override
                public void onSkuDetailsError(String message) {
                    ZMLog.e(TAG, message);
                    showSuccessDialog(false);
                }
            });
        }

    }

    @Override
    public void onInAppBillingPushNotification(PTAppProtos.InAppBillingPush purchase) {

    }

    @Override
    public void onInAppSubscriptionUpdate(PTAppProtos.InAppBilling billing) {
        ZMLog.i(TAG, "onInAppSubscriptionUpdate");
        // A null update is ignored here without the failure dialog that processBilling would show.
        if (billing == null) {
            return;
        }

        ZMLog.i(TAG, "appBilling:" + billing.toString());

        processBilling(billing);
    }
}
