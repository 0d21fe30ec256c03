package com.belrozo.videobox.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.fragment.SettingsFragment;
import com.belrozo.videobox.mainboard.Mainboard;
import com.belrozo.videobox.mainboard.NativeCore;
import com.belrozo.videobox.ptapp.PTApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.time.Duration;

import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.videomeetings.R;

/**
 * Subscriptions from the settings: the account has bought nothing, so its plan shows as expired;
 * renewing opens the plans, whose prices the store (the real billing package, with no store here)
 * cannot give: the plans stay hidden and the error shows, and nothing is bought.
 */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionScreensTest {

    @After
    public void resetBillingState() {
        SubscriptionUtil.resetSubscriptionState();
    }

    @Test
    public void unpaidPlanShowsExpiredAndTheStoreSellsNothing() {
        Application app = RuntimeEnvironment.getApplication();
        Mainboard.getMainboard().initialize(app);
        PTApp.getInstance().loginZoom("ann@example.com", "secret".getBytes(StandardCharsets.UTF_8), false);
        NativeCore.offeredPlans.put("pro_monthly", 1);
        NativeCore.offeredPlans.put("pro_annual", 12);

        Intent intent = new Intent();
        intent.putExtra(SimpleActivity.ARG_FRAGMENT_CLASS, SettingsFragment.class.getName());
        SimpleActivity settings = Robolectric.buildActivity(SimpleActivity.class, intent).setup().get();
        settings.findViewById(R.id.optionSubscription).performClick();
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(SubscriptionSettingFragment.class.getName(), next.getStringExtra(SimpleActivity.ARG_FRAGMENT_CLASS));
        Robolectric.buildActivity(SimpleActivity.class, next).setup();
        shadowOf(Looper.getMainLooper()).idle();

        ZMAlertDialog expired = (ZMAlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull("no expired-plan dialog", expired);
        assertFalse(SubscriptionUtil.isSubscriptionPurchased());
        expired.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent plans = shadowOf(app).getNextStartedActivity();
        assertEquals(SubscriptionDetailActivity.class.getName(), plans.getComponent().getClassName());

        SubscriptionDetailActivity detail = Robolectric.buildActivity(SubscriptionDetailActivity.class, plans).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("pro_annual", SubscriptionUtil.getAnnualSubscriptionId());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.txtErrorMsg).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.btnProAnnual).getVisibility());
        assertFalse(SubscriptionUtil.isSubscriptionPurchased());
    }
}
