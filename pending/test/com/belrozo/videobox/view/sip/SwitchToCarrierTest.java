package com.belrozo.videobox.view.sip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.widget.EditText;

import android.app.AlertDialog;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.sip.server.CmmSIPCallManager;
import com.belrozo.videobox.sip.server.ShadowISIPCallAPI;
import com.belrozo.videobox.sip.server.ShadowISIPCallConfigration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.nio.charset.StandardCharsets;

import us.zoom.proguard.PbxFeatureOptions;
import us.zoom.videomeetings.R;

/**
 * Switching a call to the carrier from the in-call screen: the action works only once the account
 * allows it, asks for the mobile number and hands the call over, closing the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SwitchToCarrierTest {

    private static void press(SipInCallActivity screen, int action) {
        SipInCallPanelView panel = screen.findViewById(R.id.panelInCall);
        panel.measure(1000, 1000);
        panel.layout(0, 0, 1000, 1000);
        panel.findViewHolderForAdapterPosition(action).itemView.performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void callGoesToTheCarrierOnceTheAccountAllowsIt() {
        assertEquals(0, PTApp.getInstance().loginZoom("ann@example.com", "secret".getBytes(StandardCharsets.UTF_8), false));
        ShadowLooper.idleMainLooper();
        CmmSIPCallManager manager = CmmSIPCallManager.getInstance();
        String callId = ShadowISIPCallAPI.ring("+14155550142", null);
        assertTrue(manager.acceptCall(callId));
        ShadowLooper.idleMainLooper();
        SipInCallActivity screen = Robolectric.buildActivity(SipInCallActivity.class).setup().get();

        press(screen, SipInCallPanelView.ACTION_TO_CARRIER);
        assertNull(screen.getSupportFragmentManager().findFragmentByTag(CallToCarrierFragment.class.getName()));

        ShadowISIPCallConfigration.accountEnables(PbxFeatureOptions.FLAG_16384);
        ShadowLooper.idleMainLooper();
        press(screen, SipInCallPanelView.ACTION_TO_CARRIER);
        CallToCarrierFragment ask = (CallToCarrierFragment) screen.getSupportFragmentManager()
                .findFragmentByTag(CallToCarrierFragment.class.getName());
        AlertDialog dialog = (AlertDialog) ask.getDialog();
        ((EditText) dialog.findViewById(R.id.editNumber)).setText("+14155552671");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        assertTrue(manager.isSwitchingToCarrier(callId));
        assertTrue(screen.isFinishing());
        assertFalse(manager.canSwitchToCarrier(manager.getCallItemByCallId(callId)));
    }
}
