/*
 * Static billing helpers shared by the subscription screens. State is kept in two places: an
 * in-memory subscription flag and skip flag, and values persisted through PreferenceUtil under
 * fixed keys (billing available, purchased, cancelled, schedule count and stored plan ids).
 * handleBillingPush turns server pushes into those stored values, the settings fragment writes
 * them through saveBillingState, and isUpgradeAvailable and the getters read them back. It also
 * builds the upgrade and expired-plan dialogs, both of which open SubscriptionDetailActivity from
 * their positive button, and computes annual savings percentages.
 */
package com.belrozo.videobox.billing;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import androidx.annotation.NonNull;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PTAppProtos;
import com.belrozo.videobox.util.PreferenceUtil;

import io.reactivex.annotations.Nullable;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmMimeTypeUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.videomeetings.R;

public class SubscriptionUtil {
    private static final String TAG = "SubscriptionUtil";
    /* monthly plan */
    public static final int PLAN_TYPE_MONTHLY = 1;
    /* annual plan */
    public static final int PLAN_TYPE_ANNUAL = 12;

    public static final int STATUS_ACTIVE = 1;
    public static final int STATUS_CANCELLED = 2;

    /**
     * Codes compared against the fields of InAppBillingPush: notification type, subscription
     * status and provisioning status.
     */
    public static final int PROVISIONING_NONE = -1;
    public static final int NOTIFICATION_SUBSCRIPTION = 0;
    public static final int NOTIFICATION_SUBSCRIPTION_ACTIVE = 1;
    public static final int NOTIFICATION_SUBSCRIPTION_EXPIRED = 2;
    public static final int SUBSCRIPTION_STATUS_PURCHASED = 0;
    public static final int SUBSCRIPTION_STATUS_CANCELLED_PENDING = 1;
    public static final int SUBSCRIPTION_STATUS_EXPIRED = 2;
    /**
     * Static and not persisted, so it is false again after the process restarts. The settings
     * fragment sets it on expiry, and resetSubscriptionState clears it.
     */
    private static boolean subscriptionFlag = false;
    /** Set when the next expired dialog is to be skipped once. */
    private static boolean skipExpiredDialog = false;

    public static boolean shouldSkipExpiredDialog() {
        return skipExpiredDialog;
    }

    public static void setSkipExpiredDialog(boolean skip) {
        skipExpiredDialog = skip;
    }

    /** How much of twelve monthly payments a yearly plan saves, in whole percent. */
    public static int getDiscountPercent(float monthlyPrice, float annualPrice) {
        // Example: monthly 10 and annual 96 give a twelve-month total of 120, and round((120 - 96)
        // * 100 / 120) = 20. A non-positive twelve-month total returns 0 instead of dividing by
        // it.
        float twelveMonths = monthlyPrice * 12;
        return twelveMonths <= 0 ? 0 : Math.round((twelveMonths - annualPrice) * 100 / twelveMonths);
    }

    public static boolean getSubscriptionFlag() {
        return subscriptionFlag;
    }

    public static void setSubscriptionFlag(boolean subscriptionFlag) {
        SubscriptionUtil.subscriptionFlag = subscriptionFlag;
    }

    /**
     * monthly subscription
     */
    public static String getMonthlySubscriptionId() {
        return PreferenceUtil.readStringValue(
                "IN_APP_SUBSCRIPTION_MONTHLY_ID", "");
    }

    public static void setMonthlySubscriptionId(String skuId) {
        PreferenceUtil.saveStringValue("IN_APP_SUBSCRIPTION_MONTHLY_ID", skuId);
    }

    public static void clearMonthlySubscriptionId(String skuId) {
        // Clears the stored id whenever the argument is non-empty, without comparing it to the
        // stored value. An empty or null argument leaves the stored id untouched.
        if (!ZmStringUtils.isEmptyOrNull(skuId)) {
            PreferenceUtil.saveStringValue(
                    "IN_APP_SUBSCRIPTION_MONTHLY_ID", "");
        }
    }

    /**
     * annual subscription
     */
    public static String getAnnualSubscriptionId() {
        return PreferenceUtil.readStringValue(
                "IN_APP_SUBSCRIPTION_ANNUAL_ID", "");
    }

    public static void setAnnualSubscriptionId(String skuId) {
        PreferenceUtil.saveStringValue("IN_APP_SUBSCRIPTION_ANNUAL_ID", skuId);
    }

    public static void clearAnnualSubscriptionId(String skuId) {
        // Same rule as the monthly clear: any non-empty argument empties the stored annual id.
        if (!ZmStringUtils.isEmptyOrNull(skuId)) {
            PreferenceUtil.saveStringValue(
                    "IN_APP_SUBSCRIPTION_ANNUAL_ID", "");
        }
    }

    public static void resetSubscriptionState() {
        // Resets both persisted billing flags, the cancelled flag, the schedule count and the
        // in-memory subscription flag. The stored plan ids and the skip flag are left as they are.
        saveBillingState(false, false);
        setSubscriptionCancelled(false);
        setMeetingScheduleCount(0);
        subscriptionFlag = false;
    }

    /**
     * Writes both flags together. The settings fragment calls this on each subscription update,
     * and resetSubscriptionState calls it with false, false.
     */
    public static void saveBillingState(boolean isAvailable,
                                        boolean isPurchased) {
        PreferenceUtil.saveBooleanValue("IS_IN_APP_BILLING_AVAILABE",
                isAvailable);
        PreferenceUtil.saveBooleanValue("IS_IN_APP_SUBSCRIPTION_PURCHASED",
                isPurchased);
    }

    public static void setSubscriptionCancelled(boolean calcelledd) {
        PreferenceUtil.saveBooleanValue("IS_IN_APP_SUBSCRIPTION_CALCEL",
                calcelledd);
    }

    /* subscription calcelled */
    public static boolean isSubscriptionCancelled() {
        return PreferenceUtil.readBooleanValue(
                "IS_IN_APP_SUBSCRIPTION_CALCEL",
                false);
    }

    public static boolean isSubscriptionPurchased() {
        return PreferenceUtil.readBooleanValue(
                "IS_IN_APP_SUBSCRIPTION_PURCHASED",
                false);

    }

    public static boolean isBillingAvailable() {
        return PreferenceUtil.readBooleanValue(
                "IS_IN_APP_BILLING_AVAILABE",
                false);

    }

    /**
     * True only when the Play Store app is installed, billing was reported available and no
     * subscription is marked purchased. Both flags default to false when never stored.
     */
    public static boolean isUpgradeAvailable() {
        if (!ZmMimeTypeUtils.hasGooglePlayStoreApp(VideoBoxApplication.getInstance())) {
            return false;
        }
        boolean isBillingAvailable = PreferenceUtil.readBooleanValue(
                "IS_IN_APP_BILLING_AVAILABE",
                false);

        boolean isPurchased = PreferenceUtil.readBooleanValue(
                "IS_IN_APP_SUBSCRIPTION_PURCHASED",
                false);
        if (isBillingAvailable && !isPurchased) {
            return true;
        }
        return false;
    }

    public static void setMeetingScheduleCount(int count) {
        // Persisted count that getMeetingScheduleCount reads back with a default of 0;
        // resetSubscriptionState sets it to 0.
        PreferenceUtil.saveIntValue("ZM_MEETING_SCHEDULE_COUNT",
                count);

    }

    public static int getMeetingScheduleCount() {
        return PreferenceUtil.readIntValue("ZM_MEETING_SCHEDULE_COUNT",
                0);
    }

    /**
     * Matches a type-2 push with status 2; isCancelledPush below differs only in expecting status
     * 1. A null push gives false.
     */
    public static boolean isSubscriptionExpired(@Nullable PTAppProtos.InAppBillingPush billingPush) {
        if (billingPush != null) {
            ZMLog.i(TAG, "isSubscriptionExpired:");
            if (billingPush.getNotificationType() == NOTIFICATION_SUBSCRIPTION_EXPIRED
                    && billingPush.getSubscriptionStatus() == SUBSCRIPTION_STATUS_EXPIRED) {
                return true;
            }
        }

        return false;
    }

    public static boolean isCancelledPush(@Nullable PTAppProtos.InAppBillingPush billingPush) {
        if (billingPush != null) {
            ZMLog.i(TAG, "isSubscriptionCancelled:");
            if (billingPush.getNotificationType() == NOTIFICATION_SUBSCRIPTION_EXPIRED
                    && billingPush.getSubscriptionStatus() == SUBSCRIPTION_STATUS_CANCELLED_PENDING) {
                return true;
            }
        }

        return false;
    }

    /**
     * Null pushes, and pushes of any type other than 2 or 1, change nothing.
     */
    public static void handleBillingPush(@Nullable PTAppProtos.InAppBillingPush billingPush) {
        if (billingPush != null) {
            ZMLog.i(TAG, "appBillingPush:" + billingPush.toString());
            // For type 2 the status decides: 0 marks purchased and not cancelled, 2 marks neither,
            // and 1 only sets cancelled. An account status update is requested only when PTApp's
            // paid-user state disagrees with the new status.
            if (billingPush.getNotificationType() == NOTIFICATION_SUBSCRIPTION_EXPIRED) {
                int status = billingPush.getSubscriptionStatus();
                if (status == SUBSCRIPTION_STATUS_PURCHASED) {
                    PreferenceUtil.saveBooleanValue("IS_IN_APP_SUBSCRIPTION_PURCHASED",
                            true);
                    PreferenceUtil.saveBooleanValue("IS_IN_APP_SUBSCRIPTION_CALCEL",
                            false);
                    // update back-end paid user account type
                    if (!PTApp.getInstance().isPaidUser()) {
                        PTApp.getInstance().requestToUpdateBillingUserAccountStatus();
                    }

                } else if (status == SUBSCRIPTION_STATUS_EXPIRED) {
                    PreferenceUtil.saveBooleanValue("IS_IN_APP_SUBSCRIPTION_PURCHASED",
                            false);
                    PreferenceUtil.saveBooleanValue("IS_IN_APP_SUBSCRIPTION_CALCEL",
                            false);
                    // update back-end paid user account type
                    if (PTApp.getInstance().isPaidUser()) {
                        PTApp.getInstance().requestToUpdateBillingUserAccountStatus();
                    }

                } else if (status == SUBSCRIPTION_STATUS_CANCELLED_PENDING) {
                    PreferenceUtil.saveBooleanValue("IS_IN_APP_SUBSCRIPTION_CALCEL",
                            true);

                }
            } else if (billingPush.getNotificationType() == NOTIFICATION_SUBSCRIPTION_ACTIVE) {
                // A type-1 push clears the purchased flag only when provisioning is -1; other
                // provisioning values leave it unchanged.
                if (billingPush.getProvisioningStatus() == PROVISIONING_NONE) {
                    PreferenceUtil.saveBooleanValue("IS_IN_APP_SUBSCRIPTION_PURCHASED",
                            false);
                }
            }
        }
    }

    /**
     * meeting time limit
     */
    @NonNull
    public static ZMAlertDialog.Builder buildUpgradeDialog(@NonNull final Activity activity, int type) {
        String title = "";
        String content = "";
        // Type 0 and types 1 or 2 pick different titles but the same message. Any other type
        // leaves both title and message empty.
        if (type == 0) {
            title = activity.getString(R.string.zm_inapp_subscription_upgrade_third_time_30_minutes_title_287870);
            content = activity.getString(R.string.zm_meeting_limit_host_30mins_msg_369375);
        } else if (type == 1 || type == 2) {
            title = activity.getString(R.string.zm_inapp_subscription_upgrade_free_meeting_title_287870);
            content = activity.getString(R.string.zm_meeting_limit_host_30mins_msg_369375);
        }
        ZMAlertDialog.Builder dlg = new ZMAlertDialog.Builder(activity);
        dlg.setTitle(title);
        dlg.setMessage(content);
        // Cancelling the dialog is disabled. The negative listener has no body, and the positive
        // one starts SubscriptionDetailActivity with true.
        dlg.setCancelable(false);
        dlg.setNegativeButton(R.string.zm_btn_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        dlg.setPositiveButton(R.string.zm_title_time_limit_meeting_right_237290, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                SubscriptionDetailActivity.start(true);
            }
        });
        return dlg;
    }

    /**
     * Returns the created dialog without showing it; SubscriptionExpiredAction attaches a dismiss
     * listener and then shows it. Cancelling is disabled, and the positive button starts
     * SubscriptionDetailActivity with false.
     */
    public static ZMAlertDialog buildExpiredDialog(@NonNull Context context) {
        ZMAlertDialog.Builder dlg = new ZMAlertDialog.Builder(context);
        dlg.setTitle(R.string.zm_inapp_subscription_plan_expired_title_287870);
        dlg.setMessage(R.string.zm_inapp_subscription_plan_expired_desc_287870);
        dlg.setCancelable(false);
        dlg.setNegativeButton(R.string.zm_btn_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        dlg.setPositiveButton(R.string.zm_inapp_subscription_renew_plan_287870,
                new DialogInterface.OnClickListener() {
                    @SuppressLint("StartActivity")
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SubscriptionDetailActivity.start(false);
                    }
                });

        return dlg.create();
    }

    public static String calculateSavingsPercent(float monthly, float annual) {
        // Compares the monthly price with one twelfth of the annual price and truncates toward
        // zero, unlike getDiscountPercent, which rounds. Example: monthly 10 and annual 96 give
        // (10 - 8) / 10 * 100 = 20, formatted as "20".
        long result = (long) (((monthly - annual / 12) / monthly) * 100);
        return String.format("%d", result);
    }

}
