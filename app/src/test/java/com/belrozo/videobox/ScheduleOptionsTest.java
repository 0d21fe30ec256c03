/*
 * Drives the scheduling form through Robolectric: each test signs in, builds the screens, clicks
 * their views, then reads the stored meeting back from the meeting helper. A page that the form
 * starts for a result is caught from the form's shadow with click, built from its intent with
 * open, and its result is fed back to its starter with answer. clickRow lays out a RecyclerView so
 * a row can be tapped. Each click takes the next started activity off the form's queue, so a page
 * is answered before the next one is opened. The account data the pages list is put into static
 * shadow lists before the form opens.
 */
package com.belrozo.videobox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.belrozo.videobox.fragment.ScheduleMeetingFragment;
import com.belrozo.videobox.fragment.tablet.schedule.AudioOptionDialogFragment;
import com.belrozo.videobox.fragment.tablet.schedule.JbhTimeDialogFragment;
import com.belrozo.videobox.fragment.tablet.schedule.TabletSelectDialInCountryFragment;
import com.belrozo.videobox.ptapp.MeetingHelper;
import com.belrozo.videobox.ptapp.MeetingInfoProtos;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.ShadowMeetingHelper;
import com.belrozo.videobox.ptapp.ShadowPTUserProfile;
import com.belrozo.videobox.view.ScheduledMeetingItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.Collections;
import java.util.Locale;

import us.zoom.videomeetings.R;

/**
 * Scheduling a meeting from the home screen, and editing one, on the phone: each option opens its
 * own page (end-to-end encryption, time zone, data center regions, approved or blocked regions,
 * template, the account's tracking fields; audio and join before host in their option dialogs),
 * whose answer reaches the scheduled meeting; a meeting's details open the form to edit it.
 */
@RunWith(RobolectricTestRunner.class)
public class ScheduleOptionsTest {

    /**
     * Fills the login form and clicks Sign in, so that later screens run for a signed-in user.
     */
    private static void signIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edtUserName)).setText("fay@example.com");
        ((EditText) login.findViewById(R.id.edtPassword)).setText("secret");
        login.findViewById(R.id.btnSignIn).performClick();
    }

    /** Clicks a form's row and opens the page it starts. */
    private static ShadowActivity.IntentForResult click(Activity form, int id) {
        // Takes the next activity that the click started for a result off the form's queue; the
        // assertion fails here if the click opened nothing, rather than later on a null.
        form.findViewById(id).performClick();
        ShadowActivity.IntentForResult started = shadowOf(form).getNextStartedActivityForResult();
        assertNotNull("no page opened", started);
        return started;
    }

    private static <T extends Activity> T open(Class<T> page, ShadowActivity.IntentForResult started) {
        // Checks that the intent names the expected page, then builds the page from that same
        // intent so its extras reach it. The looper is idled so posted startup work has run before
        // the test touches the page's views.
        assertEquals(page.getName(), started.intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(page, started.intent).setup().visible().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** The page's answer goes back to the form that opened it. */
    private static void answer(Activity form, ShadowActivity.IntentForResult started, Activity page) {
        // Posted work runs first, so a finish caused by the page's last click has taken effect.
        // The page's result code and intent are then delivered to the form, matched by the intent
        // the page was started with, as if the page had returned.
        ShadowLooper.idleMainLooper();
        assertTrue(page.isFinishing());
        shadowOf(form).receiveResult(started.intent, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
    }

    private static void clickRow(Activity page, int listId, int row) {
        RecyclerView list = page.findViewById(listId);
        // RecyclerView makes no view holders until it is measured and laid out. A 480 by 2000
        // layout gives room for the first rows, so findViewHolderForAdapterPosition returns a
        // holder rather than null for the rows these tests tap.
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
    }

    @Test
    public void optionsChosenOnTheirPagesReachTheScheduledMeeting() {
        signIn();
        // These static lists are read by the account's option pages: one data center, one meeting
        // template and one required tracking field whose values are joined by ^^^. The test
        // expects row 1 of that field's page to stand for Research.
        ShadowPTUserProfile.dataCenters.add(new String[] {"EU", "Europe"});
        ShadowPTUserProfile.meetingTemplates.add(new String[] {"t1", "Town hall"});
        ShadowMeetingHelper.trackingFields.add(MeetingInfoProtos.TrackingInfo.newBuilder().setTrackingId("f1")
                .setTrackingField("Cost center").setTrackingValue("Sales^^^Research").setRequired(true).build());
        // The home screen's Schedule opens the form.
        IMActivity home = Robolectric.buildActivity(IMActivity.class).setup().visible().get();
        ViewPager pager = home.findViewById(R.id.viewpager);
        ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(0).requireView().findViewById(R.id.btnSchedule).performClick();
        ShadowActivity.IntentForResult schedule = shadowOf(home).getNextStartedActivityForResult();
        ScheduleActivity form = open(ScheduleActivity.class, schedule);
        ((EditText) form.findViewById(R.id.edtTopic)).setText("Quarterly plan");

        ShadowActivity.IntentForResult started = click(form, R.id.optionE2E);
        E2EOptionActivity e2e = open(E2EOptionActivity.class, started);
        // Turning the option on and leaving with Back sets the page's result for the form.
        e2e.findViewById(R.id.optionE2E).performClick();
        e2e.findViewById(R.id.btnBack).performClick();
        answer(form, started, e2e);

        started = click(form, R.id.optionTimeZone);
        SimpleActivity zones = open(SimpleActivity.class, started);
        ListView zoneList = zones.findViewById(R.id.timeZoneListView);
        // Scans the zone list for the entry ending in " Asia/Tokyo". The loop stops as soon as
        // tokyo is set; if no entry matches, tokyo stays -1.
        int tokyo = -1;
        for (int i = 0; i < zoneList.getAdapter().getCount() && tokyo < 0; i++) {
            tokyo = zoneList.getAdapter().getItem(i).toString().endsWith(" Asia/Tokyo") ? i : -1;
        }
        zoneList.performItemClick(null, tokyo, tokyo);
        answer(form, started, zones);

        started = click(form, R.id.optionDataRegions);
        DataRegionsOptionActivity regions = open(DataRegionsOptionActivity.class, started);
        // Row 0 is the one data center added above, EU, which the saved meeting is expected to
        // list.
        clickRow(regions, R.id.recyclerView, 0);
        regions.findViewById(R.id.btnBack).performClick();
        answer(form, started, regions);

        started = click(form, R.id.optionApproveOrBlockRegions);
        ApproveOrBlockRegionsOptionActivity blocked = open(ApproveOrBlockRegionsOptionActivity.class, started);
        // Row 1 of the type list is tapped before a country is picked and row 2 after; the saved
        // meeting is checked below for region type 1.
        clickRow(blocked, R.id.lvSelectType, 1);
        // The region page itself starts the country picker, so the picker's answer goes back to
        // the region page, not to the form.
        ShadowActivity.IntentForResult picking = click(blocked, R.id.txtEditCountry);
        SimpleActivity picker = open(SimpleActivity.class, picking);
        ((ListView) picker.findViewById(R.id.countryListView)).setItemChecked(Arrays.asList(Locale.getISOCountries()).indexOf("FR"), true);
        picker.findViewById(R.id.btnDone).performClick();
        answer(blocked, picking, picker);
        clickRow(blocked, R.id.lvSelectType, 2);
        blocked.findViewById(R.id.btnBack).performClick();
        answer(form, started, blocked);

        started = click(form, R.id.optionTemplate);
        TemplateOptionActivity templates = open(TemplateOptionActivity.class, started);
        ListView templateList = templates.findViewById(R.id.templateList);
        // The account's template is expected at index 1, so another entry sits at index 0, ahead
        // of the templates added to the shadow.
        assertEquals("Town hall", templateList.getAdapter().getItem(1));
        templateList.performItemClick(null, 1, 1);
        answer(form, started, templates);

        // Each tracking field has its own row in this panel, and the one field added above is
        // child 0. The row has no id to pass to click, so the started page is taken straight from
        // the form's queue.
        ViewGroup trackingFields = form.findViewById(R.id.panelTrackingFields);
        trackingFields.getChildAt(0).performClick();
        started = shadowOf(form).getNextStartedActivityForResult();
        TrackFieldOptionActivity costCenter = open(TrackFieldOptionActivity.class, started);
        clickRow(costCenter, R.id.recyclerView, 1);
        costCenter.findViewById(R.id.btnBack).performClick();
        answer(form, started, costCenter);

        // The form's time zone row already shows the chosen zone before Schedule is pressed.
        assertTrue(((TextView) form.findViewById(R.id.optionTimeZone)).getText().toString().contains("Asia/Tokyo"));
        form.findViewById(R.id.btnSchedule).performClick();

        MeetingHelper helper = PTApp.getInstance().getMeetingHelper();
        // The form stored one meeting, read back at index 0; each assertion below ties one page's
        // answer to a field of the stored meeting.
        MeetingInfoProtos.MeetingInfoProto meeting = helper.getFilteredMeetingItemByIndex(0);
        assertEquals("Quarterly plan", meeting.getTopic());
        assertTrue(meeting.getIsE2EeEnabled());
        assertEquals("Asia/Tokyo", meeting.getTimeZoneId());
        assertEquals(Collections.singletonList("EU"), meeting.getAdditionalDCRegionsList());
        assertTrue(meeting.getIsEnableAllowDenyJoinMeetingRegion());
        assertEquals(1, meeting.getJoinMeetingRegionPolicy().getRegionType());
        // The countries added to the allow list stay out of the deny list.
        assertEquals(Collections.singletonList(Locale.getDefault().getCountry()), meeting.getJoinMeetingRegionPolicy().getVregionCodesList());
        assertEquals("t1", meeting.getMeetingTemplate().getTemplateId());
        assertEquals("Research", meeting.getArrTrackingFields(0).getMtValue());
        // Scheduling also finishes the form with RESULT_OK for the home screen that started it.
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
    }

    @Test
    public void editFromTheDetailsChangesTheMeeting() {
        signIn();
        MeetingHelper helper = PTApp.getInstance().getMeetingHelper();
        // The meeting goes straight into the helper with its start time in seconds, an hour from
        // now (current milliseconds over 1000, plus 3600). It has a length of 30 and end-to-end
        // encryption on, so the test can check that the edit keeps that flag.
        helper.scheduleMeeting(MeetingInfoProtos.MeetingInfoProto.newBuilder().setTopic("Planning")
                .setStartTime(System.currentTimeMillis() / 1000 + 3600).setDuration(30).setIsE2EeEnabled(true).build(), "UTC", "");
        ScheduledMeetingItem item = ScheduledMeetingItem.fromMeetingInfo(helper.getFilteredMeetingItemByIndex(0));
        // The details screen gets the meeting as the serializable meetingItem extra, built from
        // the stored proto.
        MeetingInfoActivity details = Robolectric.buildActivity(MeetingInfoActivity.class,
                new Intent().putExtra("meetingItem", item)).setup().get();
        ShadowLooper.idleMainLooper();

        // Edit starts the form for a result from the details screen, already filled with the
        // meeting's topic.
        ShadowActivity.IntentForResult started = click(details, R.id.btnEdit);
        ScheduleActivity form = open(ScheduleActivity.class, started);
        EditText topic = form.findViewById(R.id.edtTopic);
        assertEquals("Planning", topic.getText().toString());
        topic.setText("Planning, moved");
        form.findViewById(R.id.btnSchedule).performClick();
        // The form's result goes back to the details screen, which then shows the new topic.
        answer(details, started, form);

        // There is still one meeting: the edit replaced the stored one instead of adding another.
        assertEquals(1, helper.getFilteredMeetingCount());
        assertEquals("Planning, moved", helper.getFilteredMeetingItemByIndex(0).getTopic());
        // What the form didn't change stays as the meeting held it.
        assertTrue(helper.getFilteredMeetingItemByIndex(0).getIsE2EeEnabled());
        assertFalse(helper.getFilteredMeetingItemByIndex(0).getIsSelfTelephonyOn());
        assertEquals("Planning, moved", ((TextView) details.findViewById(R.id.txtTopic)).getText().toString());
    }

    @Test
    public void audioWithDialInCountriesAndJoinBeforeHostAreChosenInTheirDialogs() {
        signIn();
        MeetingHelper helper = PTApp.getInstance().getMeetingHelper();
        // The stored meeting offers US and DE for dial-in with only US selected; after the country
        // dialog both are expected to be selected.
        helper.scheduleMeeting(MeetingInfoProtos.MeetingInfoProto.newBuilder().setTopic("Board")
                .setStartTime(System.currentTimeMillis() / 1000 + 3600).setDuration(30)
                .setAvailableDialinCountry(MeetingInfoProtos.AvailableDialinCountry.newBuilder()
                        .addAllCountries("US").addAllCountries("DE").addSelectedCountries("US")).build(), "UTC", "");
        // The form is built directly in edit mode with the meeting as its extra, without a details
        // screen.
        ScheduleActivity form = Robolectric.buildActivity(ScheduleActivity.class, new Intent()
                .putExtra("isEditMeeting", true).putExtra("meetingItem",
                        ScheduledMeetingItem.fromMeetingInfo(helper.getFilteredMeetingItemByIndex(0)))).setup().get();
        // The option dialogs are child fragments of the form's ScheduleMeetingFragment, found by
        // their tags in its child manager.
        FragmentManager dialogs = form.getSupportFragmentManager()
                .findFragmentByTag(ScheduleMeetingFragment.class.getName()).getChildFragmentManager();

        form.findViewById(R.id.optionAudio).performClick();
        View audio = dialogs.findFragmentByTag(AudioOptionDialogFragment.getFragmentTag()).requireView();
        ((ListView) audio.findViewById(R.id.listOptions)).performItemClick(null, 1, 1);
        audio.findViewById(R.id.txtEditCountry).performClick();
        // Idling runs the fragment transaction that shows the country dialog, so its fragment can
        // be found by tag.
        ShadowLooper.idleMainLooper();
        View countries = dialogs.findFragmentByTag(TabletSelectDialInCountryFragment.getClassName()).requireView();
        ((ListView) countries.findViewById(R.id.countryListView)).setItemChecked(1, true);
        countries.findViewById(R.id.btnDone).performClick();
        ShadowLooper.idleMainLooper();
        audio.findViewById(R.id.btnBack).performClick();
        ShadowLooper.idleMainLooper();

        form.findViewById(R.id.optionJbh).performClick();
        View jbh = dialogs.findFragmentByTag(JbhTimeDialogFragment.getFragmentTag()).requireView();
        // Join before host is switched on first, then list entry 2 is checked; the saved meeting
        // is expected to hold this as a prior time of 10.
        jbh.findViewById(R.id.chkEnable).performClick();
        ((ListView) jbh.findViewById(R.id.listOptions)).setItemChecked(2, true);
        jbh.findViewById(R.id.btnBack).performClick();
        ShadowLooper.idleMainLooper();
        // Schedule in edit mode updates the stored meeting, so index 0 holds the changes.
        form.findViewById(R.id.btnSchedule).performClick();

        MeetingInfoProtos.MeetingInfoProto saved = helper.getFilteredMeetingItemByIndex(0);
        assertTrue(saved.getVoipOff());
        assertEquals(java.util.Arrays.asList("US", "DE"), saved.getAvailableDialinCountry().getSelectedCountriesList());
        assertTrue(saved.getCanJoinBeforeHost());
        assertEquals(10, saved.getJbhPriorTime());
    }
}
