/*
 * Checks that PtAccountService reports no email before sign-in. Afterwards it returns the
 * signed-in email, and the part before the at sign as the account name.
 */
package us.zoom.proguard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.belrozo.videobox.ptapp.PTApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class PtAccountServiceTest {
    @Test
    public void theAccountServiceReadsTheSignedInUser() {
        PtAccountService account = new PtAccountService();
        assertNull(account.getAccountEmail());

        PTApp.getInstance().loginZoom("ann@example.com", "secret".getBytes(StandardCharsets.UTF_8), false);
        assertEquals("ann@example.com", account.getAccountEmail());
        assertEquals("ann", account.getAccountName());
    }
}
