/*
 * Checks that two ZoomUIService settings take effect. Hiding the invite link is stored in the
 * SdkConfState singleton and can be undone, and disabling minimizing makes showMiniMeetingWindow
 * return false.
 */
package us.zoom.internal.impl;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belrozo.videobox.sdk.SdkConfState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import us.zoom.sdk.ZoomUIService;

@RunWith(RobolectricTestRunner.class)
public class ZoomUIServiceImplTest {
    @Test
    public void hostAppSettingsReachTheMeetingScreen() {
        ZoomUIService service = new ZoomUIServiceImpl();

        service.hideMeetingInviteUrl(true);
        service.enableMinimizeMeeting(false);

        assertTrue(SdkConfState.getInstance().isInviteLinkHidden());
        assertFalse(service.showMiniMeetingWindow());
        service.hideMeetingInviteUrl(false);
        assertFalse(SdkConfState.getInstance().isInviteLinkHidden());
    }
}
