/*
 * Shows the available subscription plans with their prices and lets the user buy one through the
 * Google Play billing client. onCreate closes at once if a subscription is already saved as
 * purchased. Otherwise it hides the plan views, registers for subscription updates and asks PTApp
 * for the available subscriptions. When the update arrives, handleInAppBilling records the monthly
 * and annual product ids, queries their details, and posts the price, trial and discount text
 * through the main-looper handler; missing data switches the screen to its error state. A plan
 * button starts a purchase, and on success an event is queued that shows a dialog whose OK button
 * closes the screen.
 */
package com.belrozo.videobox.billing;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.SkuDetails;
import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PTAppProtos;
import com.belrozo.videobox.ptapp.PTUI;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.data.IUIElement;
import us.zoom.androidlib.data.event.EventAction;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmExceptionDumpUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.proguard.ActivityStartHelper;
import us.zoom.proguard.BillingCallback;
import us.zoom.videomeetings.R;

public class SubscriptionDetailActivity extends ZMActivity implements View.OnClickListener,
		PTUI.IInAppSubscriptionListener {
	private static final String LOG_TAG = "SubscriptionDetailActivity";

	/**
	 * Intent extra key for the boolean passed to start; onCreate reads it into isUpgrade.
	 */
	private static String extraFromMeetingKey = "FROM_MEETING_TAG";

	/**
	 * Starts with the id saved in SubscriptionUtil; handleInAppBilling overwrites it and saves the
	 * new value when the server lists a cycle-1 subscription.
	 */
	private String monthlySkuId = SubscriptionUtil.getMonthlySubscriptionId();

	/**
	 * Starts with the saved annual id; it is replaced and saved again when the server lists a
	 * cycle-12 subscription.
	 */
	private String annualSkuId = SubscriptionUtil.getAnnualSubscriptionId();

	private com.belrozo.videobox.billing.google.GoogleBillingManager billingManager;

	/**
	 * Account id taken from the billing data once the detail query succeeds; it is null until then
	 * and is passed to launchPurchase.
	 */
	@Nullable
	private String obfuscatedAccountId;

	@Nullable
	private Button btnProAnnual;
	@Nullable
	private Button btnProMonthly;
	@Nullable
	private Button btnDiscount;
	@Nullable
	private TextView txtDescription;

	/**
	 * True when the screen was opened with the extra set, as by start(true); it chooses which
	 * success dialog text is shown.
	 */
	private boolean isUpgrade = false;

	@NonNull
	private Handler handler = new Handler(Looper.getMainLooper());

	/**
	 * Finds the monthly product in the query result, fills in its trial and price text, and
	 * returns its price amount for the discount calculation. It returns 0 without touching any
	 * view when the list or the manager is null. It shows the error state and returns 0 when no
	 * entry matches monthlySkuId.
	 */
	private float updateMonthlyPrice(@Nullable List<SkuDetails> list) {
		if (list == null) {
			return 0;
		}
		if (billingManager == null) {
			return 0;
		}
		for (SkuDetails skuDetails : list) {
			if (skuDetails.getSku().equals(monthlySkuId)) {
				float monthlyPrice = billingManager.getPriceAmount(skuDetails);
				String price = billingManager.getCurrencySymbol(skuDetails);
				int trialDays = billingManager.getFreeTrialDays(skuDetails);

				// The pattern allows grouping and at most two decimals, and the minimum forces
				// exactly two: 1234.5 becomes 1,234.50 and 9 becomes 9.00 under comma-grouping,
				// point-decimal locales.
				DecimalFormat priceFormat = new DecimalFormat();
				priceFormat.applyPattern("###,###,###.##");
				priceFormat.setMinimumFractionDigits(2);

				TextView btnMonthlyFreeTrial = findViewById(R.id.btnProMonthlyFreeTrial);
				TextView btnMonthlyPrice = findViewById(R.id.btnProMonthlyPrice);
				if (btnMonthlyFreeTrial != null && btnMonthlyPrice != null) {
					View txtDesc = findViewById(R.id.txtDescription);
					setViewVisible(txtDesc, true);

					// A trial of zero or fewer days hides the trial line and uses the plain price
					// string; a positive count shows the trial days and the price string meant to
					// follow the trial.
					if (trialDays <= 0) {  // no free trial
						btnMonthlyFreeTrial.setVisibility(View.GONE);

						btnMonthlyPrice.setText(getString(R.string.zm_subscription_btn_pro_monthly_287238,
								price, priceFormat.format(monthlyPrice)));
					} else {
						btnMonthlyFreeTrial.setVisibility(View.VISIBLE);
						btnMonthlyFreeTrial.setText(getString(R.string.zm_subscription_free_trial_287238, trialDays));
						btnMonthlyPrice.setText(getString(R.string.zm_subscription_btn_pro_monthly_then_287238,
								price, priceFormat.format(monthlyPrice)));
					}
				}
				return monthlyPrice;
			}
		}
		ZMLog.e(LOG_TAG, "Failed to setMonthlyPrice()");
		showErrorState();
		return 0;
	}

	/**
	 * Builds the spoken label for the monthly button from the plan name plus whichever trial and
	 * price text is currently shown, so it must run after updateMonthlyPrice has filled those
	 * views.
	 */
	private void updateMonthlyContentDescription() {
		if (btnProMonthly == null) {
			return;
		}
		StringBuilder builder = new StringBuilder();
		builder.append(getString(R.string.zm_subscription_manage_plan_billing_monthly_287238));
		builder.append(" ");
		TextView btnMonthlyFreeTrial = findViewById(R.id.btnProMonthlyFreeTrial);
		TextView btnMonthlyPrice = findViewById(R.id.btnProMonthlyPrice);
		if (btnMonthlyFreeTrial != null && btnMonthlyPrice != null) {
			if (btnMonthlyFreeTrial.getVisibility() == View.VISIBLE) {
				builder.append(btnMonthlyFreeTrial.getText()).append(" ");
			}
			builder.append(btnMonthlyPrice.getText()).append(" ");
		}
		btnProMonthly.setContentDescription(builder.toString());
	}

	/**
	 * Same as the monthly label, but it also appends the discount text, so it belongs after
	 * updateDiscount has set that label.
	 */
	private void updateAnnualContentDescription() {
		if (btnProAnnual == null) {
			return;
		}
		StringBuilder builder = new StringBuilder();
		builder.append(getString(R.string.zm_subscription_manage_plan_billing_annual_287238));
		builder.append(" ");
		TextView btnAnnualFreeTrial = findViewById(R.id.btnProAnnualFreeTrial);
		TextView btnAnnualPrice = findViewById(R.id.btnProAnnualPrice);
		if (btnAnnualFreeTrial != null && btnAnnualPrice != null) {
			if (btnAnnualFreeTrial.getVisibility() == View.VISIBLE) {
				builder.append(btnAnnualFreeTrial.getText()).append(" ");
			}
			builder.append(btnAnnualPrice.getText()).append(" ");
		}
		if (btnDiscount != null) {
			builder.append(btnDiscount.getText()).append(" ");
		}
		btnProAnnual.setContentDescription(builder.toString());
	}

	/**
	 * Same lookup and formatting as updateMonthlyPrice, applied to annualSkuId; when the views
	 * exist it also resets the description text.
	 */
	private float updateAnnualPrice(List<SkuDetails> list) {
		if (list == null) {
			return 0;
		}
		if (billingManager == null) {
			return 0;
		}
		for (SkuDetails skuDetails : list) {
			if (skuDetails.getSku().equals(annualSkuId)) {
				float annualPrice = billingManager.getPriceAmount(skuDetails);
				String price = billingManager.getCurrencySymbol(skuDetails);
				int trialDays = billingManager.getFreeTrialDays(skuDetails);

				DecimalFormat priceFormat = new DecimalFormat();
				priceFormat.applyPattern("###,###,###.##");
				priceFormat.setMinimumFractionDigits(2);

				TextView btnAnnualFreeTrial = findViewById(R.id.btnProAnnualFreeTrial);
				TextView btnAnnualPrice = findViewById(R.id.btnProAnnualPrice);
				if (btnAnnualFreeTrial != null && btnAnnualPrice != null) {
					View txtDesc = findViewById(R.id.txtDescription);
					setViewVisible(txtDesc, true);

					if (trialDays <= 0) {  // no free trial
						btnAnnualFreeTrial.setVisibility(View.GONE);

						btnAnnualPrice.setText(
								getString(R.string.zm_subscription_btn_pro_annual_287238,
										price, priceFormat.format(annualPrice)));
						btnAnnualPrice.setText(
								getString(R.string.zm_subscription_btn_pro_annual_287238,
										price, priceFormat.format(annualPrice)));
					} else {
						btnAnnualFreeTrial.setVisibility(View.VISIBLE);
						btnAnnualFreeTrial.setText(getString(R.string.zm_subscription_free_trial_287238, trialDays));
						btnAnnualPrice.setText(getString(R.string.zm_subscription_btn_pro_annual_then_287238,
								price, priceFormat.format(annualPrice)));
					}
					if (txtDescription != null) {
						txtDescription.setText(getString(R.string.zm_subscription_description_287238));
					}
				}
				return annualPrice;
			}
		}
		ZMLog.e(LOG_TAG, "Failed to setAnnualPrice()");
		showErrorState();
		return 0;
	}

	/**
	 * Receives the return values of both price lookups, 0 when a lookup fails, and turns them into
	 * the discount percent through SubscriptionUtil. It then shows the plan views, hides the
	 * spinner and rebuilds both labels from the final texts.
	 */
	private void updateDiscount(float oneMonthPrice, float oneYearPrice) {
		if (btnDiscount != null) {
			btnDiscount.setText(getString(R.string.zm_subscription_btn_pro_discount_287238,
					SubscriptionUtil.getDiscountPercent(oneMonthPrice, oneYearPrice) + "%"));
		}
		setPlanViewsEnabled(true);

		View loading = findViewById(R.id.progressBarLoading);
		setViewVisible(loading, false);
		updateAnnualContentDescription();
		updateMonthlyContentDescription();
	}

	/**
	 * Sets the visibility (VISIBLE or GONE), not the enabled state, of every plan view, including
	 * the discount label.
	 */
	private void setPlanViewsEnabled(boolean enable) {
		setViewVisible(findViewById(R.id.btnProMonthly), enable);
		setViewVisible(findViewById(R.id.txtMonthly), enable);
		setViewVisible(findViewById(R.id.btnProMonthlyFreeTrial), enable);
		setViewVisible(findViewById(R.id.btnProMonthlyPrice), enable);

		setViewVisible(findViewById(R.id.btnProAnnual), enable);
		setViewVisible(findViewById(R.id.txtAnnual), enable);
		setViewVisible(findViewById(R.id.btnProAnnualFreeTrial), enable);
		setViewVisible(findViewById(R.id.btnProAnnualPrice), enable);

		setViewVisible(findViewById(R.id.btnDiscount), enable);
	}

	//in case that there is anything wrong.
	private void showErrorState() {
		// Hides the plans, the spinner and the description, and shows only the error message; it
		// is used for missing billing data, query errors, unmatched products and purchase errors.
		setPlanViewsEnabled(false);

		View loading = findViewById(R.id.progressBarLoading);
		setViewVisible(loading, false);

		View desc = findViewById(R.id.txtDescription);
		setViewVisible(desc, false);

		View err = findViewById(R.id.txtErrorMsg);
		setViewVisible(err, true);
	}

	private void setViewVisible(View v, boolean visible) {
		// Null views are skipped, so an id missing from the layout is ignored.
		if (v != null) {
			v.setVisibility(visible ? View.VISIBLE : View.GONE);
		}
	}

	/**
	 * Billing data that is null, has no subscriptions or has an empty account id leads to the
	 * error state. Every listed subscription id is queried: billing cycle 1 sets and saves the
	 * monthly id, 12 sets and saves the annual id, and other cycles are queried but never
	 * displayed.
	 */
	private void handleInAppBilling(final PTAppProtos.InAppBilling appBilling) {
		if (appBilling == null
				|| appBilling.getAvailableSubscriptionList() == null
				|| appBilling.getAvailableSubscriptionList().isEmpty()
				|| ZmStringUtils.isEmptyOrNull(appBilling.getObfuscatedAccountId())) {
			showErrorState();
			return;
		}
		List<String> skuIds = new ArrayList<>();
		for (PTAppProtos.InAppSubscription subscription : appBilling.getAvailableSubscriptionList()) {
			switch (subscription.getBillingCycle()) {
				case 1:
					// The assignment inside the argument updates the field and saves the same id
					// in one step.
					SubscriptionUtil.setMonthlySubscriptionId(monthlySkuId = subscription.getSubscriptionId());
					break;
				case 12:
					SubscriptionUtil.setAnnualSubscriptionId(annualSkuId = subscription.getSubscriptionId());
					break;
			}
			skuIds.add(subscription.getSubscriptionId());
		}
		if (billingManager != null) {
			billingManager.querySkuDetails(this, skuIds, new BillingCallback() {
				@Override
				public void onSkuDetailsResult(List<SkuDetails> list) {
					// Both lookups run inside the posted runnable on the main looper, monthly
					// first, and their results become the discount arguments.
					handler.post(() -> updateDiscount(
							updateMonthlyPrice(list),
							updateAnnualPrice(list)));
					// Set only when details arrive; a purchase launched before this receives a
					// null account id.
					obfuscatedAccountId = appBilling.getObfuscatedAccountId();
				}

				@Override
				public void onSkuDetailsError(String errorCode) {
					ZMLog.e(LOG_TAG, errorCode);
					handler.post(() -> showErrorState());
				}
			});
		}
	}

	/**
	 * isUpgrade chooses between the upgrade and the first-purchase title and message; both dialogs
	 * cannot be cancelled, and OK finishes the activity.
	 */
	private void showUpgradeSuccessDialog() {
		ZMAlertDialog.Builder builder = new ZMAlertDialog.Builder(this);
		if (isUpgrade) {
			builder.setTitle(R.string.zm_inapp_subscription_upgrade_success_title_287870);
			builder.setMessage(R.string.zm_inapp_subscription_upgrade_success_desc_287870);
			builder.setCancelable(false);
			builder.setPositiveButton(R.string.zm_btn_ok, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					finish();
				}
			});
			ZMAlertDialog alertDialog = builder.create();
			if (alertDialog != null) {
				alertDialog.show();
			}
		} else {
			builder.setTitle(R.string.zm_subscription_success_dialog_title_287238);
			builder.setMessage(R.string.zm_subscription_success_dialog_message_287238);
			builder.setCancelable(false);
			builder.setPositiveButton(R.string.zm_btn_ok, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					finish();
				}
			});
			ZMAlertDialog alertDialog = builder.create();
			if (alertDialog != null) {
				alertDialog.show();
			}
		}
	}

	private void onSubscriptionSuccess() {
		ZMLog.i(LOG_TAG, "showSuccessDialog");
		// The dialog is not shown directly; it is queued as a named event through the task
		// manager, and the action shows it only when the listener it runs on is this activity.
		getNonNullEventTaskManagerOrThrowException().pushLater("sinkBillingSubscriptionSuccess",
				new EventAction("sinkBillingSubscriptionSuccess") {

					@Override
					public void run(@NonNull IUIElement listener) {
						if (listener instanceof SubscriptionDetailActivity) {
							SubscriptionDetailActivity.this.showUpgradeSuccessDialog();
						} else {
							ZmExceptionDumpUtils.throwNullPointException("onBillingSubscriptionExpired");
						}
					}
				});
	}

	public static void start(boolean inMeeting) {
		Intent intent = new Intent(VideoBoxApplication.getInstance(), SubscriptionDetailActivity.class);
		// Started from the application context, which requires NEW_TASK; REORDER_TO_FRONT brings
		// an existing instance forward instead of stacking a new one.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		intent.putExtra(extraFromMeetingKey, inMeeting);
		ActivityStartHelper.startActivityForeground(
				VideoBoxApplication.getInstance(), intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		ZMLog.e(LOG_TAG, "onCreate");
		super.onCreate(savedInstanceState);
		// With a purchase already saved, the screen closes before any view or manager is created;
		// onDestroy still works because billingManager stays null.
		if (SubscriptionUtil.isSubscriptionPurchased()) {
			finish();
			return;
		}

		// create billingManager
		billingManager = new com.belrozo.videobox.billing.google.GoogleBillingManager(this);

		setContentView(R.layout.zm_subscription_detail);
		View btnClose = findViewById(R.id.btnClose);
		btnProMonthly = findViewById(R.id.btnProMonthly);
		btnProAnnual = findViewById(R.id.btnProAnnual);
		btnDiscount = findViewById(R.id.btnDiscount);
		txtDescription = findViewById(R.id.txtDescription);
		//make sure plan section hidden
		setPlanViewsEnabled(false);

		//set listeners
		if (btnClose != null) {
			btnClose.setOnClickListener(this);
		}
		if (btnProMonthly != null) {
			btnProMonthly.setOnClickListener(this);
		}
		if (btnProAnnual != null) {
			btnProAnnual.setOnClickListener(this);
		}
		// The listener is registered before the request, so a reply delivered through it reaches
		// handleInAppBilling.
		PTUI.getInstance().addInAppSubscriptionListener(this);
		PTApp.getInstance().getInAppSubscriptions();

		final Intent intent = getIntent();
		if (intent != null) {
			isUpgrade = intent.getBooleanExtra(extraFromMeetingKey, false);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (btnProAnnual != null) {
			btnProAnnual.requestFocus();
		}
	}

	@Override
	public void onDestroy() {
		ZMLog.e(LOG_TAG, "onDestroy");
		if (billingManager != null) {
			billingManager.release();
		}
		// Drops pending posted view updates so none run after destruction; removing the listener
		// stops further subscription updates.
		handler.removeCallbacksAndMessages(null);
		PTUI.getInstance().removeInAppSubscriptionListener(this);
		super.onDestroy();
	}

	@Override
	public void onClick(@NonNull View v) {
		int viewId = v.getId();
		if (viewId == R.id.btnClose) {
			finish();
		} else if (viewId == R.id.btnProMonthly || viewId == R.id.btnProAnnual) {
			// Both plan buttons stay disabled for the whole purchase flow, so a second purchase
			// cannot start; onPurchaseFlowFinished enables them again.
			if (btnProMonthly != null) {
				btnProMonthly.setEnabled(false);
			}
			if (btnProAnnual != null) {
				btnProAnnual.setEnabled(false);
			}
			if (billingManager != null) {
				// Uses the ids last set by handleInAppBilling, or the saved ones if no update has
				// arrived yet.
				String skuId = viewId == R.id.btnProAnnual ? annualSkuId : monthlySkuId;
				billingManager.launchPurchase(skuId, obfuscatedAccountId, new BillingCallback() {
					@Override
					public void onPurchaseSuccess() {
						onSubscriptionSuccess();
					}

					@Override
					public void onPurchaseError(String error) {
						ZMLog.e(LOG_TAG, error);
						showErrorState();
					}

					@Override
					public void onPurchaseFlowFinished() {
						btnProMonthly.setEnabled(true);
						btnProAnnual.setEnabled(true);
					}
				});
			}
		}
	}

	@Override
	public void onInAppSubscriptionUpdate(PTAppProtos.InAppBilling appBilling) {
		ZMLog.i(LOG_TAG, "onInAppSubscriptionUpdate");
		// A null update is ignored without showing the error state, so the spinner stays until
		// usable data arrives.
		if (appBilling == null) {
			return;
		}
		ZMLog.i(LOG_TAG, "appBilling:" + appBilling.toString());
		handleInAppBilling(appBilling);
	}

	@Override
	public void onInAppBillingPushNotification(PTAppProtos.InAppBillingPush pushData) {

	}
}
