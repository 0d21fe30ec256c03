/*
 * Calls sdk_Auth with shadows installed for the mainboard and PTApp, and catches the outcome
 * through a PTUI auth listener. The call returns true, yet the reported result is non-zero. The
 * SDK then stays uninitialised, with no raw-data licence and no custom UI.
 */
package com.belrozo.videobox.ptapp;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.belrozo.videobox.mainboard.ShadowMainboard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import us.zoom.sdk.ZoomSDK;

/**
 * The SDK's app verification and its raw-data and custom-UI entitlements are refused.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowMainboard.class, ShadowPTApp.class})
public class SdkVerificationRefusedTest {

    @Test
    public void sdkAppVerificationIsRefused() {
        // It starts at 0, the value the check below refuses, so the test also fails if the
        // listener never fires.
        final int[] authResult = {0};
        PTUI.ISDKAuthListener authListener = result -> authResult[0] = result;
        PTUI.getInstance().addSDKAuthListener(authListener);

        assertTrue(PTApp.getInstance().sdk_Auth("key", "secret", "token"));

        assertNotEquals(0, authResult[0]);
        assertFalse(ZoomSDK.getInstance().isInitialized());
        assertFalse(ZoomSDK.getInstance().hasRawDataLicense());
        assertFalse(PTApp.getInstance().isSdkEnableCustomizedUI());
    }
}
