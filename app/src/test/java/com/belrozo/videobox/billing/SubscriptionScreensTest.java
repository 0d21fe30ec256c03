/*
 * Drives the whole path through real activities: sign in, start the home screen from the intent
 * the login screen fired, then open the settings tab and its subscription row. Each later screen
 * is built from the intent the one before it started. The main looper is idled after steps that
 * post work, so dialogs and fragments exist before they are looked up. Plan ids are seeded into
 * the core before sign-in, and the billing state the test leaves is reset afterwards so a later
 * test starts with nothing purchased.
 */
package com.belrozo.videobox.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.belrozo.videobox.Finger;
import com.belrozo.videobox.IMActivity;
import com.belrozo.videobox.LoginActivity;
import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.mainboard.NativeCore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.videomeetings.R;

/**
 * Subscriptions from the home screen's settings: the page shows the payment period's row with its word; the account
 * has bought nothing, so its plan shows as expired; renewing opens the plans, whose prices the store (the real billing
 * package, with no store here) cannot give: the plans stay hidden and the error shows, and nothing is bought.
 */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionScreensTest {

    @After
    public void resetBillingState() {
        // Subscription state is read and reset through static calls, so it outlives this test's
        // activities unless it is cleared here.
        SubscriptionUtil.resetSubscriptionState();
    }

    @Test
    public void unpaidPlanShowsExpiredAndTheStoreSellsNothing() {
        Application app = RuntimeEnvironment.getApplication();
        // Two plan ids are offered, and the one mapped to 12 is the id getAnnualSubscriptionId
        // reports at the end.
        NativeCore.offeredPlans.put("pro_monthly", 1);
        NativeCore.offeredPlans.put("pro_annual", 12);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().visible().get();
        ((EditText) login.findViewById(R.id.edtUserName)).setText("ann@example.com");
        ((EditText) login.findViewById(R.id.edtPassword)).setText("secret");
        Finger.tapWhereItShows(login.findViewById(R.id.btnSignIn));
        IMActivity home = Robolectric.buildActivity(IMActivity.class, shadowOf(login).getNextStartedActivity()).setup().visible().get();
        // Index 4 counts the tab bar's children from zero, so this taps the fifth tab; the
        // subscription option is looked up only after this tap.
        Finger.tapWhereItShows(((ViewGroup) home.findViewById(R.id.panelTabBar)).getChildAt(4));
        View subscription = home.findViewById(R.id.optionSubscription);
        // The rectangle spans the whole row, so any scrolling parent brings all of it on screen
        // before the tap.
        subscription.requestRectangleOnScreen(new Rect(0, 0, subscription.getWidth(), subscription.getHeight()), true); // scrolled to
        Finger.tapWhereItShows(subscription);
        Intent next = shadowOf(home).getNextStartedActivity();
        // The subscription page is a fragment hosted by SimpleActivity and named by its class in
        // the intent extra.
        assertEquals(SubscriptionSettingFragment.class.getName(), next.getStringExtra(SimpleActivity.ARG_FRAGMENT_CLASS));
        SimpleActivity page = Robolectric.buildActivity(SimpleActivity.class, next).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();

        // The row that opens the billing-period page shows its word, with room, in the page.
        TextView paymentPeriod = page.findViewById(R.id.txtPaymentPeriod);
        assertEquals(page.getString(R.string.zm_subscription_manage_plan_payment_period_287238), paymentPeriod.getText().toString());
        Finger.assertShowsWhole(paymentPeriod);

        // The expired-plan dialog is taken as whichever dialog was shown last, so nothing else may
        // open a dialog between loading the page and this lookup.
        ZMAlertDialog expired = (ZMAlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull("no expired-plan dialog", expired);
        assertFalse(SubscriptionUtil.isSubscriptionPurchased());
        expired.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The plans screen is read from the application's started intents, not from the page
        // activity's.
        Intent plans = shadowOf(app).getNextStartedActivity();
        assertEquals(SubscriptionDetailActivity.class.getName(), plans.getComponent().getClassName());

        SubscriptionDetailActivity detail = Robolectric.buildActivity(SubscriptionDetailActivity.class, plans).setup().get();
        // Advancing the looper by one second also runs work posted with a delay, so the failed
        // price query has reported before the views are checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("pro_annual", SubscriptionUtil.getAnnualSubscriptionId());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.txtErrorMsg).getVisibility());
        // With no price, the annual plan's button stays gone, and the purchase flag below is still
        // false.
        assertEquals(View.GONE, detail.findViewById(R.id.btnProAnnual).getVisibility());
        assertFalse(SubscriptionUtil.isSubscriptionPurchased());
    }
}
