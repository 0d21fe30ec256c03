package us.zoom.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ZoomSDKInitializeTest {
    @Test
    public void initializeReportsTheRefusedVerificationAndHandsOutNoService() {
        final List<Integer> results = new ArrayList<>();
        ZoomSDKInitParams params = new ZoomSDKInitParams();
        params.appKey = "key";
        params.appSecret = "secret";
        ZoomSDK sdk = ZoomSDK.getInstance();

        sdk.initialize(ApplicationProvider.getApplicationContext(), new ZoomSDKInitializeListener() {
            @Override
            public void onZoomSDKInitializeResult(int errorCode, int internalErrorCode) {
                results.add(errorCode);
            }

            @Override
            public void onZoomAuthIdentityExpired() {
            }
        }, params);

        assertEquals(1, results.size());
        assertNotEquals(0, (int) results.get(0));
        assertFalse(sdk.isInitialized());
        assertNull(sdk.getMeetingService());
        assertNull(sdk.getInMeetingService());
        assertEquals(1, sdk.loginWithZoom("ann@example.com", "pw"));
    }
}
