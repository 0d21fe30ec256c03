/*
 * Walks one meeting through PreMeetingServiceImpl's schedule, list, edit and delete calls,
 * checking both the codes returned and the listener callbacks. The listener appends schedule,
 * update and delete results as strings to events and collects the ids it is given into listed.
 * Calls must come in this order. Scheduling before the core login fails, and the meeting's unique
 * id is only known once listing has filled listed, so edit and delete come after it.
 */
package us.zoom.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.belrozo.videobox.ptapp.PTApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import us.zoom.internal.impl.PreMeetingServiceImpl;
import us.zoom.sdk.PreMeetingService.ScheduleOrEditMeetingError;

@RunWith(RobolectricTestRunner.class)
public class PreMeetingServiceTest {
    private final List<String> events = new ArrayList<>();
    private final List<Long> listed = new ArrayList<>();

    /**
     * onScheduleMeeting records only the result, not its uniqueId, so the id used later comes from
     * listing.
     */
    private final PreMeetingServiceListener listener = new PreMeetingServiceListener() {
        @Override
        public void onScheduleMeeting(int result, long uniqueId) {
            events.add("scheduled " + result);
        }

        @Override
        public void onListMeeting(int result, List<Long> meetingUniqueIdList) {
            listed.addAll(meetingUniqueIdList);
        }

        @Override
        public void onUpdateMeeting(int result, long uniqueId) {
            events.add("updated " + result + " " + uniqueId);
        }

        @Override
        public void onDeleteMeeting(int result) {
            events.add("deleted " + result);
        }
    };

    @Test
    public void aSignedInUserSchedulesListsEditsAndDeletesAMeeting() {
        PreMeetingService service = new PreMeetingServiceImpl(ZoomSDK.getInstance());
        service.addListener(listener);
        MeetingItemImpl item = new MeetingItemImpl();
        item.setCreateByUser(true);
        item.setMeetingTopic("Weekly sync");
        item.setTimeZoneId("Europe/Berlin");
        item.setStartTime(1_800_000_000_000L);
        item.setDurationInMinutes(30);

        // A null item gives INVALID_PARAMETER even before sign-in, while a valid item gets
        // WRONG_USAGE_ERROR until the core login.
        assertEquals(ScheduleOrEditMeetingError.INVALID_PARAMETER, service.scheduleMeeting(null));
        assertEquals(ScheduleOrEditMeetingError.WRONG_USAGE_ERROR, service.scheduleMeeting(item));
        PTApp.getInstance().loginZoom("ann@example.com", "secret".getBytes(StandardCharsets.UTF_8), false);
        // Only meetings that are on the server are edited.
        assertEquals(ScheduleOrEditMeetingError.INVALID_PARAMETER, service.editMeeting(item));
        assertEquals(ScheduleOrEditMeetingError.SUCCESS, service.scheduleMeeting(item));
        // The return value only reports that the call went through; the ids arrive through
        // onListMeeting into listed, which is read straight after.
        assertEquals(MobileRTCSDKError.SDKERR_SUCCESS, service.listMeeting());

        // Exactly one meeting is expected in the listing, and the final assertion on listed checks
        // it holds only this id.
        long id = listed.get(0);
        MeetingItem stored = service.getMeetingItemByUniqueId(id);
        assertEquals("Weekly sync", stored.getMeetingTopic());
        assertEquals(1_800_000_000_000L, stored.getStartTime());
        // The stored item is changed in place and handed to editMeeting. Reading it back shows the
        // new topic, and shows that the time zone set before scheduling survived the edit.
        stored.setMeetingTopic("Retro");
        assertEquals(ScheduleOrEditMeetingError.SUCCESS, service.editMeeting(stored));
        assertEquals("Retro", service.getMeetingItemByUniqueId(id).getMeetingTopic());
        assertEquals("Europe/Berlin", service.getMeetingItemByUniqueId(id).getTimeZoneId());

        assertEquals(MobileRTCSDKError.SDKERR_SUCCESS, service.deleteMeeting(id));
        assertNull(service.getMeetingItemByUniqueId(id));
        assertEquals(Collections.singletonList(id), listed);
        // Each result 0 is appended in call order. The update event also carries the unique id,
        // which shows the edit kept the id the listing returned.
        assertEquals(List.of("scheduled 0", "updated 0 " + id, "deleted 0"), events);
        // PMI counts as disabled while the SDK is not verified.
        assertTrue(service.isDisabledPMI());
        service.removeListener(listener);
    }
}
