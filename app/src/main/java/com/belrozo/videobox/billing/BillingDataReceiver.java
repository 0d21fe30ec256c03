/*
 * Keeps the locally saved subscription state and the account's paid status in step by listening to
 * app events and billing pushes. Billing-data events copy the availability and purchase flags into
 * SubscriptionUtil. Profile-update events compare the saved purchase flag with PTApp's paid flag;
 * when they differ, they schedule a delayed check on a main-looper handler, and that check asks
 * PTApp to refresh the account status, at most MAX_RETRY_COUNT times. Expiry pushes show a dialog
 * unless a one-shot skip flag is set. initialize registers both listeners, and unregisterListeners
 * removes them and drops any pending check.
 */
package com.belrozo.videobox.billing;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PTAppProtos;
import com.belrozo.videobox.ptapp.PTUI;

import us.zoom.androidlib.app.ForegroundTaskManager;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.proguard.SubscriptionExpiredDialogTask;

public class BillingDataReceiver implements PTUI.IPTUIListener, PTUI.IInAppSubscriptionListener {
	private static final String TAG = "BillingDataReceiver";

	private static final int MSG_REQUEST_PROFILE = 1;

	private static final int MAX_RETRY_COUNT = 5;
	private static final long RETRY_DELAY_MS = 30000;

	/**
	 * Number of refresh requests sent since the last reset; it is capped by MAX_RETRY_COUNT and
	 * zeroed by initialize and resetRetries.
	 */
	private int retryCount = 0;

	@NonNull
	private Handler handler = new Handler(Looper.getMainLooper()) {

		@Override
		public void handleMessage(@NonNull Message msg) {
			super.handleMessage(msg);
			if (msg.what != MSG_REQUEST_PROFILE) {
				return;
			}

			// Rechecks the mismatch when the delayed message fires. If the flags still differ and
			// fewer than 5 requests were sent, it sends one more; otherwise it stops and zeroes
			// the count. With a lasting mismatch the count goes 1 to 5, and the sixth firing
			// resets it.
			if (PTApp.getInstance().isPaidUser() != SubscriptionUtil.isSubscriptionPurchased()
					&& retryCount < MAX_RETRY_COUNT) {
				retryCount++;
				handler.removeMessages(MSG_REQUEST_PROFILE);
				ZMLog.i(TAG, "billing: MSG_REQUEST_USER_PROFILE");
				// This does not post another message itself; the next delayed check only comes
				// from handleUserProfileUpdate, through event 91 or refreshProfile.
				PTApp.getInstance().requestToUpdateBillingUserAccountStatus();
			} else {
				resetRetries();
			}
		}
	};

	/**
	 * Returns without saving when PTApp has no billing data, so the previously saved flags stay as
	 * they were.
	 */
	private void updateBillingStatus() {
		PTAppProtos.InAppBilling appBilling = PTApp.getInstance().getInAppBilling();
		if (appBilling == null) {
			return;
		}
		ZMLog.i(TAG, appBilling.toString());

		SubscriptionUtil.saveBillingState(appBilling.getIsInAppBillingAvailable(),
				appBilling.getIsInAppSubscriptionPurchased());
	}

	private void handleUserProfileUpdate() {
		ZMLog.i(TAG, "billing: onUserBillingProfileUpdate");
		//if current user account status mismatch with subscription status, refresh
		//until it works or reach max retry count
		handler.removeMessages(MSG_REQUEST_PROFILE);
		// The pending check is removed first, so a burst of updates leaves a single message, timed
		// 30 s after the latest one; if the flags already agree, nothing is scheduled.
		if (SubscriptionUtil.isSubscriptionPurchased() != PTApp.getInstance().isPaidUser()) {
			handler.sendEmptyMessageDelayed(MSG_REQUEST_PROFILE, RETRY_DELAY_MS);
		}
	}

	private void handleSubscriptionExpired() {
		ZMLog.i(TAG, "onBillingPushNotificationSubscriptionExpired");
		// The skip flag works once: it suppresses a single expiry dialog and is then cleared.
		if (SubscriptionUtil.shouldSkipExpiredDialog()) {
			SubscriptionUtil.setSkipExpiredDialog(false);
		} else {
			SubscriptionExpiredDialogTask dlg =
					new SubscriptionExpiredDialogTask(SubscriptionExpiredDialogTask.class.getName());
			ForegroundTaskManager.getInstance().runInForeground(dlg);
		}
	}

	public void initialize() {
		ZMLog.i(TAG, "initialize");
		PTUI.getInstance().addPTUIListener(this);
		PTUI.getInstance().addInAppSubscriptionListener(this);
		retryCount = 0;
	}

	public void unregisterListeners() {
		PTUI.getInstance().removePTUIListener(this);
		PTUI.getInstance().removeInAppSubscriptionListener(this);
		// A null token removes every message and callback on this handler, so no check fires after
		// unregistering.
		handler.removeCallbacksAndMessages(null);
	}

	@Override
	public void onPTAppEvent(final int eventType, final long result) {
		ZMLog.i(TAG, "onPTAppEvent event =%d. result = %d", eventType, result);
		switch (eventType) {
			case 90: // billing data updated
				updateBillingStatus();
				break;
			case 91: // user billing profile updated
				handleUserProfileUpdate();
				break;
			default:
				break;
		}
	}

	@Override
	public void onPTAppCustomEvent(final int eventType, final long result) {

	}

	@Override
	public void onDataNetworkStatusChanged(final boolean connected) {

	}

	@Override
	public void onInAppSubscriptionUpdate(PTAppProtos.InAppBilling appBilling) {
		ZMLog.i(TAG, "onInAppSubscriptionUpdate");
	}

	@Override
	public void onInAppBillingPushNotification(PTAppProtos.InAppBillingPush pushData) {
		SubscriptionUtil.handleBillingPush(pushData);
		// The push always goes to SubscriptionUtil first, so the saved state is updated before the
		// expiry test runs.
		if (SubscriptionUtil.isSubscriptionExpired(pushData)) {
			handleSubscriptionExpired();
		}
	}

	public void resetRetries() {
		retryCount = 0;
		handler.removeCallbacksAndMessages(null);
	}

	public void refreshProfile() {
		// Clears the count and any pending check, then evaluates the mismatch again from scratch.
		resetRetries();
		handleUserProfileUpdate();
	}
}
