/*
 * Checks the sign-in paths of the core PTApp and that their results reach a
 * ZoomSDKAuthenticationListener registered on ZoomSDK. The first test logs in with an empty
 * password, then a real one, then logs out, and compares the listener's strings in that order. The
 * other two tests drive SSO through the state parameter of the generated page, and sign in again
 * with the token kept at sign-out.
 */
package us.zoom.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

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

    @Test
    public void theCompanySignInPageSignsMeInThroughItsLinkBack() {
        String page = PTApp.getInstance().generateSSOLoginURL("acme");
        // The state value in the generated page URL must come back in the link: a link with any
        // other state is refused, and the matching one signs in.
        String state = Uri.parse(page).getQueryParameter("state");
        assertFalse(PTApp.getInstance().handleSSOLoginURIProtocol("zoomus://host/sso?state=other&account=ann@acme.com"));
        assertTrue(PTApp.getInstance().handleSSOLoginURIProtocol("zoomus://host/sso?state=" + state + "&account=ann@acme.com"));
        assertTrue(PTApp.getInstance().isWebSignedOn());
    }

    @Test
    public void theTokenKeptAtSignOutSignsMeInAgain() {
        PTApp.getInstance().loginZoom("ann@example.com", "secret".getBytes(StandardCharsets.UTF_8), false);
        // With the second argument true, the sign-out is expected to keep a local token that the
        // typed token login below can use.
        PTApp.getInstance().logout(0, true);
        assertFalse(PTApp.getInstance().isWebSignedOn());
        // The SSO token path returns 1006 after a password sign-in, while
        // loginZoomWithLocalTokenForType with type 100 returns 0 and signs in.
        assertEquals(1006, PTApp.getInstance().loginSSOWithLocalToken());
        assertEquals(0, PTApp.getInstance().loginZoomWithLocalTokenForType(100));
        assertTrue(PTApp.getInstance().isWebSignedOn());
    }
}
