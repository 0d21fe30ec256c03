package us.zoom.internal.impl;

import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import us.zoom.sdk.MeetingSettingsHelper;

@RunWith(RobolectricTestRunner.class)
public class MeetingSettingsHelperImplTest {
    @Test
    public void theCustomMeetingUiStaysOffWithoutItsEntitlement() {
        MeetingSettingsHelper helper = new MeetingSettingsHelperImpl();

        helper.setCustomizedMeetingUIEnabled(true);

        assertFalse(helper.isCustomizedMeetingUIEnabled());
    }
}
