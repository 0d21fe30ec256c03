/*
 * Subscription screen that shows the first purchased plan and lets the user cancel, reactivate or
 * change the billing period. It listens for in-app subscription events from onCreate until
 * onDestroy, and each onResume asks PTApp for the subscriptions. The answer arrives in
 * onInAppSubscriptionUpdate, which fills the views, subscriptionInfo and expireDateText that
 * onClick later passes on. When no purchase is reported, it sets the subscription flag and queues
 * a SubscriptionExpiredAction whose dialog, once dismissed, finishes the hosting activity. Billing
 * pushes update stored state and, for an expired or cancelled-pending status, trigger a new
 * request.
 */
package com.belrozo.videobox.billing;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.BulletSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PTAppProtos;
import com.belrozo.videobox.ptapp.PTUI;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmDeviceUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.utils.ZmTimeUtils;
import us.zoom.proguard.ActivityStartHelper;
import us.zoom.videomeetings.R;

/**
 * Subscription management page, support change bill cycle, cancel plan
 */
public class SubscriptionSettingFragment extends ZMDialogFragment
        implements View.OnClickListener, PTUI.IInAppSubscriptionListener {
    private static final String TAG = "SubscriptionSettingFragment";

    private static final int MONTHLY_BILLING_CYCLE = 1;
    /**
     * onInAppSubscriptionUpdate compares only against this value: a cycle of 12 gets the annual
     * label, and any other value, 1 included, gets the monthly one.
     */
    private static final int ANNUAL_BILLING_CYCLE = 12;
    /**
     * Starts with empty strings and zero, so clicks before the first update pass empty values.
     * onInAppSubscriptionUpdate overwrites its fields with the first subscription's data.
     */
    private SubscriptionInfo subscriptionInfo = new SubscriptionInfo("", "", "", 0, "");

    @Nullable
    private View backButton;

    @Nullable
    private View closeButton;

    @Nullable
    private TextView cancelButton;

    @Nullable
    private TextView reactivateButton;

    @Nullable
    private TextView subscriptionNameView;

    @Nullable
    private TextView paymentPeriodView;

    @Nullable
    private TextView billingPeriodView;

    @Nullable
    private TextView renewalView;

    /**
     * Expiry date formatted by the last update and handed to CancelSubscriptionLauncher. It stays
     * empty until a purchased subscription has been reported.
     */
    private String expireDateText = "";

    public static void show(Fragment fragment) {
        Bundle args = new Bundle();
        // Opens this fragment inside SimpleActivity with an empty argument bundle. All of the
        // page's data comes from the subscription request, not from arguments.
        SimpleActivity.show(fragment, SubscriptionSettingFragment.class.getName(), args,
                0, 3, false, 1);
    }

    /**
     * Marks the subscription as expired and queues the expired-plan dialog.
     */
    private void handleSubscriptionExpired() {
        ZMLog.i(TAG, "onBillingSubscriptionExpired");
        // The flag lives only in memory. The action is queued under the same name it carries, and
        // its run() shows the dialog only if it receives this fragment type.
        SubscriptionUtil.setSubscriptionFlag(true);
        getNonNullEventTaskManagerOrThrowException().pushLater("sinkBillingSubscriptionExpired",
                new SubscriptionExpiredAction(this,
                        "sinkBillingSubscriptionExpired"));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered here and removed in onDestroy. Every view the update callback touches is
        // null-checked, so a callback before onCreateView only fills subscriptionInfo and stored
        // state.
        PTUI.getInstance().addInAppSubscriptionListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-requested on every resume, so returning to this screen refreshes it through
        // onInAppSubscriptionUpdate.
        PTApp.getInstance().getInAppSubscriptions();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflated without a parent. Each view is looked up separately, and the listeners below
        // are attached only to views that were found.
        View view = inflater.inflate(R.layout.zm_subscription_setting, null);
        if (view != null) {
            backButton = view.findViewById(R.id.btnBack);
            cancelButton = view.findViewById(R.id.txtBillingCancel);
            reactivateButton = view.findViewById(R.id.txtBillingReactive);
            subscriptionNameView = view.findViewById(R.id.txtSubscriptionName);
            paymentPeriodView = view.findViewById(R.id.txtPaymentPeriod);
            billingPeriodView = view.findViewById(R.id.txtBillingPeriod);
            renewalView = view.findViewById(R.id.txtRenewal);
            closeButton = view.findViewById(R.id.btnClose);


            TextView txtPlanDetail1 =
                    (TextView) view.findViewById(R.id.txtPlanDetail1);
            CharSequence text = getText(R.string.zm_subscription_message_1_287238);
            SpannableString s = new SpannableString(text);
            // A bullet with a 15-pixel gap spans the whole message, so it renders as a single
            // bulleted item.
            s.setSpan(new BulletSpan(15), 0, text.length(), 0);
            if (txtPlanDetail1 != null) {
                txtPlanDetail1.setText(s);
            }

            TextView txtPlanDetail2 =
                    (TextView) view.findViewById(R.id.txtPlanDetail2);
            CharSequence text2 = getText(R.string.zm_subscription_message_2_287238);
            SpannableString s2 = new SpannableString(text2);
            s2.setSpan(new BulletSpan(15), 0, text2.length(), 0);
            if (txtPlanDetail2 != null) {
                txtPlanDetail2.setText(s2);
            }

            // On tablets the title bar turns white and the close button replaces the back button.
            // Both buttons dismiss the page in onClick.
            if (ZmDeviceUtils.isTabletNew(VideoBoxApplication.getNonNullInstance())) {
                View titleBar = view.findViewById(R.id.panelTitleBar);
                titleBar.setBackgroundColor(getResources().getColor(R.color.zm_white));
                TextView txtTitle = view.findViewById(R.id.txtTitle);
                txtTitle.setTextColor(getResources().getColor(R.color.zm_v2_txt_primary));
                view.findViewById(R.id.btnClose).setVisibility(View.VISIBLE);
                view.findViewById(R.id.btnBack).setVisibility(View.GONE);
            }
        }

        if (backButton != null) {
            backButton.setOnClickListener(this);
        }

        if (closeButton != null) {
            closeButton.setOnClickListener(this);
        }

        if (cancelButton != null) {
            cancelButton.setOnClickListener(this);
        }

        if (paymentPeriodView != null) {
            paymentPeriodView.setOnClickListener(this);
        }

        if (reactivateButton != null) {
            reactivateButton.setOnClickListener(this);
        }

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }


    @Override
    public void onDestroy() {
        PTUI.getInstance().removeInAppSubscriptionListener(this);

        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Both close paths end in finishFragment(true) through the dismiss override.
        if (v == backButton || v == closeButton) {
            this.dismiss();
            return;
        }

        // Cancel subscription
        if (v == cancelButton) {
            // The value stored by setSkuId is the how-to-cancel URL from the last update, so this
            // passes that URL together with the formatted expiry date.
            CancelSubscriptionLauncher.show(
                    this, subscriptionInfo.getSkuId(), expireDateText);

        } else if (v == reactivateButton) {
            // Reactive subscription
            Activity activity = getActivity();
            if (activity != null) {
                // The value stored by setPrice is the how-to-resubscribe URL. If none has been
                // reported yet, the click does nothing.
                if (!ZmStringUtils.isEmptyOrNull(subscriptionInfo.getPrice())) {
                    String url = subscriptionInfo.getPrice();
                    ActivityStartHelper.startActivity(getContext(),
                            new Intent(Intent.ACTION_VIEW, Uri.parse(url)), "", null);
                }
            }
        } else if (v == paymentPeriodView) {
            // Receives subscriptionInfo as filled by the last update, including its billing cycle.
            SubscriptionBillingPeriodFragment.show(this, subscriptionInfo);
        }
    }

    @Override
    public void dismiss() {
        this.finishFragment(true);
    }

    @Override
    public void onInAppSubscriptionUpdate(PTAppProtos.InAppBilling appBilling) {
        if (appBilling == null) {
            return;
        }
        ZMLog.i(TAG, "appBilling:" + appBilling.toString());
        // The stored availability and purchase flags are written before the check, so even an
        // expired result updates what isUpgradeAvailable reads.
        SubscriptionUtil.saveBillingState(appBilling.getIsInAppBillingAvailable(),
                appBilling.getIsInAppSubscriptionPurchased());
        // A result that is not purchased, or has a zero count, takes the expired path. The views
        // keep whatever they showed before.
        if (!appBilling.getIsInAppSubscriptionPurchased() || appBilling.getPurchasedAccountSubscriptionCount() <= 0) {
            ZMLog.i(TAG, "appBilling: no purchase list");
            handleSubscriptionExpired();
            return;
        }

        // display first subscription info
        for (int i = 0; i < 1; i++) {
            // The loop runs only for index 0, which exists because the count was checked to be
            // positive above. Any further subscriptions are ignored.
            PTAppProtos.InAppAccountSubscription subscription = appBilling.getPurchasedAccountSubscription(i);
            if (subscriptionNameView != null) {
                subscriptionNameView.setText(subscription.getSubscriptionName());
            }
            if (billingPeriodView != null) {
                String billInfo;
                if (subscription.getBillingCycle() == ANNUAL_BILLING_CYCLE) {
                    billInfo = getResources().getString(R.string.zm_subscription_manage_plan_billing_annual_287238);
                } else {
                    billInfo = getResources().getString(R.string.zm_subscription_manage_plan_billing_monthly_287238);
                }
                billingPeriodView.setText(billInfo);
            }
            // Fields carry other data here: the cancel URL goes into skuId, the resubscribe URL
            // into price and the account id into currency. onClick reads them back from there.
            subscriptionInfo.setSkuId(appBilling.getHowToCancelURL());
            subscriptionInfo.setPrice(appBilling.getHowToResubscribeURL());
            subscriptionInfo.setCurrency(appBilling.getObfuscatedAccountId());
            subscriptionInfo.setBillingCycle(subscription.getBillingCycle());
            subscriptionInfo.setOrderId(subscription.getPurchaseToken());
            // requireActivity throws IllegalStateException if the fragment is detached when the
            // update arrives.
            expireDateText =
                    ZmTimeUtils.formatDateWithYear(requireActivity(), subscription.getExpireDate());
            // Status 1 (cancelled pending) swaps in the reactivate button and shows the expiry
            // date. Any other status, 0 or 2 included, shows the cancel button and the renewal
            // date and clears the stored cancelled flag.
            if (subscription.getSubscriptionStatus() == SubscriptionUtil.SUBSCRIPTION_STATUS_CANCELLED_PENDING) {
                // cancelled subscription plan
                if (cancelButton != null) {
                    cancelButton.setVisibility(View.GONE);
                }

                if (reactivateButton != null) {
                    reactivateButton.setVisibility(View.VISIBLE);
                }

                if (renewalView != null) {
                    renewalView.setText(getString(
                            (R.string.zm_subscription_manage_plan_expire_287238),
                            expireDateText));
                }
            } else {
                SubscriptionUtil.setSubscriptionCancelled(false);

                if (cancelButton != null) {
                    cancelButton.setVisibility(View.VISIBLE);
                }

                if (reactivateButton != null) {
                    reactivateButton.setVisibility(View.GONE);
                }

                if (renewalView != null) {
                    renewalView.setText(getString(
                            R.string.zm_subscription_manage_plan_renewal_287238,
                            ZmTimeUtils.formatDateWithYear(requireActivity(),
                                    subscription.getExpireDate())));
                }
            }
        }
    }

    @Override
    public void onInAppBillingPushNotification(PTAppProtos.InAppBillingPush appBillingPush) {
        // Stored state is updated from every push first. Only a type-2 push with status 2 or 1
        // then re-requests subscriptions, which refreshes this page through
        // onInAppSubscriptionUpdate.
        SubscriptionUtil.handleBillingPush(appBillingPush);
        if (SubscriptionUtil.isSubscriptionExpired(appBillingPush)
                || SubscriptionUtil.isCancelledPush(appBillingPush)) {
            PTApp.getInstance().getInAppSubscriptions();
        }
    }
}
