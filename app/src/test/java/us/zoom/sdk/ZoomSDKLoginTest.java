package us.zoom.sdk;

import static org.junit.Assert.assertEquals;

import com.belrozo.videobox.ptapp.PTApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ZoomSDKLoginTest {
    @Test
    public void signInAndOutResultsOfTheCoreReachTheHostApp() {
        final List<String> results = new ArrayList<>();
        ZoomSDKAuthenticationListener listener = new ZoomSDKAuthenticationListener() {
            @Override
            public void onZoomSDKLoginResult(long result) {
                results.add("login " + result);
            }

            @Override
            public void onZoomSDKLogoutResult(long result) {
                results.add("logout " + result);
            }

            @Override
            public void onZoomIdentityExpired() {
            }

            @Override
            public void onZoomAuthIdentityExpired() {
            }
        };
        ZoomSDK sdk = ZoomSDK.getInstance();
        sdk.addAuthenticationListener(listener);
        // The SDK's own login call is refused while the app verification is; the core signs in behind it.
        PTApp.getInstance().loginZoom("ann@example.com", new byte[0], false);
        PTApp.getInstance().loginZoom("ann@example.com", "secret".getBytes(StandardCharsets.UTF_8), false);
        PTApp.getInstance().logout(0);

        // 10: wrong account or password (the core's 1006).
        assertEquals(Arrays.asList("login 10", "login 0", "logout 0"), results);
        sdk.removeAuthenticationListener(listener);
    }
}
