package us.zoom.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import us.zoom.internal.impl.PreMeetingServiceImpl;

@RunWith(RobolectricTestRunner.class)
public class PreMeetingServiceTest {
    @Test
    public void schedulingNeedsAnItemAndASignedInUserAndOnlyServerItemsAreEdited() {
        PreMeetingService service = new PreMeetingServiceImpl(ZoomSDK.getInstance());
        MeetingItemImpl item = new MeetingItemImpl();
        item.setMeetingTopic("Weekly sync");
        item.setCreateByUser(true);

        assertEquals(ScheduleOrEditMeetingError.INVALID_PARAMETER, service.scheduleMeeting(null));
        assertEquals(ScheduleOrEditMeetingError.WRONG_USAGE_ERROR, service.scheduleMeeting(item));
        assertEquals(ScheduleOrEditMeetingError.INVALID_PARAMETER, service.editMeeting(item));
        assertTrue(service.isDisabledPMI());
    }
}
