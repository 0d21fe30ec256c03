package com.belrozo.videobox.view.sip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.sip.server.CmmSIPCallManager;
import com.belrozo.videobox.sip.server.ShadowISIPCallAPI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

/**
 * Remote call control: another of the user's devices asks this phone to dial a number; the phone
 * asks the user first (always, now, never, or for some hours), and only an answer other than
 * never places the call.
 */
@RunWith(RobolectricTestRunner.class)
public class RemoteCallControlTest {

    private static final int ALWAYS = 0;
    private static final int NEVER = 2;

    private final CmmSIPCallManager manager = CmmSIPCallManager.getInstance(); // the phone service, which the phone screens bring up

    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ListView found = findList(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Signs in, lets another device ask for the number and answers the question with the choice. */
    private void otherDeviceDialsAndUserAnswers(String number, int choice) {
        assertEquals(0, PTApp.getInstance().loginZoom("ann@example.com", "secret".getBytes(StandardCharsets.UTF_8), false));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS); // the line registers a moment after sign-in

        ShadowISIPCallAPI.otherDeviceDials(number);
        assertFalse(manager.hasCalls());
        Intent asked = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(asked);
        assertEquals(CmmPbxCallControlActivity.class.getName(), asked.getComponent().getClassName());
        Robolectric.buildActivity(CmmPbxCallControlActivity.class, asked).setup();
        ShadowLooper.idleMainLooper();
        findList(ShadowDialog.getLatestDialog().getWindow().getDecorView()).performItemClick(null, choice, choice);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
    }

    @Test
    public void anotherDevicesDialIsPlacedOnceTheUserAllowsIt() {
        otherDeviceDialsAndUserAnswers("5550170", ALWAYS);
        assertEquals("5550170", manager.getCallItemByCallId(manager.getCurrentCallId()).getPeerUri());
    }

    @Test
    public void neverRefusesTheDial() {
        otherDeviceDialsAndUserAnswers("5550171", NEVER);
        assertFalse(manager.hasCalls());
    }
}
