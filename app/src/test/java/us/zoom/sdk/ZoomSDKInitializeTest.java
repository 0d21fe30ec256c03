/*
 * Initializes ZoomSDK with an app key and secret on a device made to report OpenGL ES 2.0, then
 * checks the refusal in both the init callback and the SDK's later answers. The callback appends
 * errorCode and then internalErrorCode to one list. The list is read without idling the looper, so
 * the callback is expected to run during initialize.
 */
package us.zoom.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.pm.ConfigurationInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ZoomSDKInitializeTest {
    @Test
    public void initializeReportsTheRefusedVerificationAndHandsOutNoService() {
        // The SDK runs only on devices with OpenGL ES 2.0; Robolectric's device reports none.
        ConfigurationInfo gles2 = new ConfigurationInfo();
        // reqGlEsVersion keeps the major version in the upper 16 bits and the minor in the lower,
        // so 0x20000 reads as 2.0.
        gles2.reqGlEsVersion = 0x20000;
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ActivityManager.class))
                .setDeviceConfigurationInfo(gles2);
        final List<Integer> results = new ArrayList<>();
        ZoomSDKInitParams params = new ZoomSDKInitParams();
        params.appKey = "key";
        params.appSecret = "secret";
        ZoomSDK sdk = ZoomSDK.getInstance();

        sdk.initialize(RuntimeEnvironment.getApplication(), new ZoomSDKInitializeListener() {
            @Override
            public void onZoomSDKInitializeResult(int errorCode, int internalErrorCode) {
                results.add(errorCode);
                results.add(internalErrorCode);
            }

            @Override
            public void onZoomAuthIdentityExpired() {
            }
        }, params);

        // 2: the key could not be verified (the verification service's refusal, 3023).
        assertEquals(Arrays.asList(2, 3023), results);
        // After the refusal the SDK reports itself uninitialized and hands out null for both
        // meeting services, so callers must check for null.
        assertFalse(sdk.isInitialized());
        assertNull(sdk.getMeetingService());
        assertNull(sdk.getInMeetingService());
        // Password login returns 1 instead of starting a sign-in.
        assertEquals(1, sdk.loginWithZoom("ann@example.com", "pw"));
        // Single sign-on and the auto-login with a kept token are refused the same way.
        assertNull(sdk.generateSSOLoginURL("acme.example.com"));
        assertFalse(sdk.handleSSOLoginURIProtocol("http://localhost/?token=t1"));
        assertEquals(1, sdk.tryAutoLoginZoom());
    }
}
