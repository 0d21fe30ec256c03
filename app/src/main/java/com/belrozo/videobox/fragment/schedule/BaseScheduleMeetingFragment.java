/*
 * Builds a meeting from the form and sends it to the core's MeetingHelper, either as a new meeting
 * or as an edit of the given one. onCreate fills the state fields from the arguments and from the
 * core's stored meeting before onCreateView draws them, so the order matters. Each option click
 * opens its page through an overridable hook, and onActivityResult folds the answer back into the
 * matching field and redraws. schedule validates the topic and duration, merges every field into a
 * MeetingInfoProto builder, and on success closes through returnMeetingItem or submitMeetingItem.
 */
package com.belrozo.videobox.fragment.schedule;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.ApproveOrBlockRegionsOptionActivity;
import com.belrozo.videobox.DataRegionsOptionActivity;
import com.belrozo.videobox.E2EOptionActivity;
import com.belrozo.videobox.MMSelectContactsActivity;
import com.belrozo.videobox.TemplateOptionActivity;
import com.belrozo.videobox.TrackFieldOptionActivity;
import com.belrozo.videobox.fragment.TimeZonePickerFragment;
import com.belrozo.videobox.confapp.meeting.ApproveOrBlockRegionsOptionParcelItem;
import com.belrozo.videobox.confapp.meeting.AudioOptionParcelItem;
import com.belrozo.videobox.confapp.meeting.DataRegionsParcelItem;
import com.belrozo.videobox.ptapp.MeetingHelper;
import com.belrozo.videobox.ptapp.MeetingInfoProtos;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.TemplateItem;
import com.belrozo.videobox.ptapp.TrackingFieldInfo;
import com.belrozo.videobox.ptapp.dataitem.LoginMeetingAuthItem;
import com.belrozo.videobox.utils.meeting.MeetingFragmentUtils;
import com.belrozo.videobox.utils.meeting.ScheduleMeetingUtils;
import com.belrozo.videobox.view.ScheduledMeetingItem;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.videomeetings.R;

/**
 * The schedule form: schedules a meeting, or edits the one given as "meetingItem" when
 * "isEditMeeting" is set. It holds the topic, start (in a chosen time zone), length, passcode and the
 * meeting options (end-to-end encryption, audio, data center regions, approved or blocked regions,
 * template, join before host). Each option opens its page through a hook; the page answers in onActivityResult with
 * the request code it was opened with. The hooks open the phone's pages (audio and join before host,
 * which have none, open the option dialogs in the child manager); the tablet dialog overrides
 * them to open its own dialogs, and overrides how the form closes (finishWithCancel,
 * returnMeetingItem for a new meeting, submitMeetingItem for an edited one).
 */
public class BaseScheduleMeetingFragment extends ZMDialogFragment implements View.OnClickListener {
    /**
     * Argument keys; returnMeetingItem also puts the resulting meeting under ARG_MEETING_ITEM.
     */
    public static final String ARG_MEETING_ITEM = "meetingItem";
    public static final String ARG_IS_EDIT_MEETING = "isEditMeeting";
    /**
     * Duration put in the field for a new meeting.
     */
    private static final int DEFAULT_DURATION_MINUTES = 60;

    /** Request codes the option pages answer with. */
    public static final int REQUEST_E2E = 2009;
    /**
     * Each code pairs a show hook with its branch in onActivityResult.
     */
    public static final int REQUEST_AUDIO_OPTION = 2004;
    public static final int REQUEST_DATA_REGIONS = 2002;
    public static final int REQUEST_APPROVE_OR_BLOCK_REGIONS = 2003;
    public static final int REQUEST_TIME_ZONE = 2006;
    public static final int REQUEST_TEMPLATE = 2012;
    public static final int REQUEST_JBH_TIME = 2008;
    public static final int REQUEST_TRACKING_FIELD = 2010;
    public static final int REQUEST_SELECT_CONTACTS = 2005;

    /**
     * Same numbering as BaseAudioOptionFragment's types; showOptions also uses it as the index
     * into its label array.
     */
    private static final int AUDIO_COMPUTER = 0;
    private static final int AUDIO_TELEPHONE = 1;
    private static final int AUDIO_BOTH = 2;
    private static final int AUDIO_THIRD_PARTY = 3;
    /**
     * Same values as BaseApproveOrBlockRegionsFragment's TYPE_NEVER and TYPE_DENY; any other type
     * is shown as allow.
     */
    private static final int REGIONS_NONE = -1;
    private static final int REGIONS_DENY = 1;

    /**
     * The views are bound in onCreateView; the draw and schedule methods need it to have run.
     */
    private EditText edtTopic;
    private EditText edtDuration;
    private EditText edtPassword;
    private TextView txtDate;
    private TextView txtTime;
    private TextView txtError;
    private TextView optionTimeZone;
    private TextView optionE2E;
    private TextView optionAudio;
    private TextView optionDataRegions;
    private TextView optionApproveOrBlockRegions;
    private TextView optionTemplate;
    private TextView optionJbh;
    private LinearLayout panelTrackingFields;

    /**
     * Holds both the start instant and the zone it is shown and sent in; replaced, not edited,
     * when the zone changes.
     */
    @NonNull
    private Calendar start = Calendar.getInstance();
    /**
     * Null when scheduling a new meeting; every new-or-edit branch checks it.
     */
    @Nullable
    private ScheduledMeetingItem editItem;
    private boolean e2eEnabled;
    private boolean jbhEnabled;
    /** Minutes before the start that participants may join (0: any time). */
    private int jbhTime;
    @NonNull
    private AudioOptionParcelItem audioOption = new AudioOptionParcelItem();
    @NonNull
    private DataRegionsParcelItem dataRegions = new DataRegionsParcelItem();
    @NonNull
    private ApproveOrBlockRegionsOptionParcelItem regionsOption = new ApproveOrBlockRegionsOptionParcelItem();
    @Nullable
    private TemplateItem template;
    /** The edited meeting as the core holds it: what the form doesn't show is kept from it. */
    @Nullable
    private MeetingInfoProtos.MeetingInfoProto editSource;
    /** The account's tracking fields with the values chosen (a new meeting takes them from the personal meeting). */
    private final List<MeetingInfoProtos.TrackingInfo> trackingFields = new ArrayList<>();
    /**
     * Index of the tracking field whose page is open, or -1; the answer in onActivityResult
     * updates that row.
     */
    private int pendingTrackingField = -1;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // The edit flag defaults to whether a meeting item was passed: the item alone means edit,
        // while isEditMeeting false schedules a new meeting even with an item.
        editItem = args == null || !args.getBoolean(ARG_IS_EDIT_MEETING, args.containsKey(ARG_MEETING_ITEM))
                ? null : (ScheduledMeetingItem) args.getSerializable(ARG_MEETING_ITEM);
        // The region list and default come from the account, for new and edited meetings alike.
        MeetingInfoProtos.JoinMeetingRegionSetting regionSetting = ScheduleMeetingUtils.getJoinMeetingRegionSetting();
        if (regionSetting != null) {
            regionsOption.setmDefaultRegions(regionSetting.getDefaultRegionCode());
            regionsOption.setmAllCountries(new ArrayList<>(regionSetting.getVtotalRegionCodesList()));
        }
        // Defaults are no region rule and both audio types; an edited meeting overrides them below
        // and in readMeetingOptions.
        regionsOption.setmSelectedType(REGIONS_NONE);
        audioOption.setmSelectedAudioType(AUDIO_BOTH);
        if (editItem != null) {
            start.setTimeInMillis(editItem.getStartTime());
            e2eEnabled = editItem.ismIsEnableE2eeMeeting();
            jbhEnabled = editItem.getCanJoinBeforeHost();
            // Checked in order: self telephony gives third party, else VoIP off gives telephone,
            // else telephony off gives computer, else both.
            audioOption.setmSelectedAudioType(editItem.isSelfTelephoneOn() ? AUDIO_THIRD_PARTY
                    : editItem.isVoipOff() ? AUDIO_TELEPHONE : editItem.isTelephonyOff() ? AUDIO_COMPUTER : AUDIO_BOTH);
        } else {
            // A new meeting starts at the next full hour.
            start.add(Calendar.HOUR_OF_DAY, 1);
            start.set(Calendar.MINUTE, 0);
        }
        // Both branches drop seconds and milliseconds. Example: a new meeting at 14:37:22 starts
        // at 15:00:00.
        start.set(Calendar.SECOND, 0);
        start.set(Calendar.MILLISECOND, 0);
        // Runs last because it may move start into the meeting's own time zone.
        readMeetingOptions();
    }

    /**
     * The options the core holds: the edited meeting's own, or for a new meeting the dial-in
     * countries the account offers (as its personal meeting has them).
     */
    private void readMeetingOptions() {
        MeetingHelper helper = PTApp.getInstance().getMeetingHelper();
        // Without the helper or the stored meeting the defaults set in onCreate stay.
        if (helper == null) {
            return;
        }
        MeetingInfoProtos.MeetingInfoProto meeting = editItem != null
                ? helper.getMeetingItemByNumber(editItem.getMeetingNo()) : helper.getPmiMeetingItem();
        if (meeting == null) {
            return;
        }
        // Tracking fields come from the stored meeting for an edit and from the personal meeting
        // for a new one.
        trackingFields.addAll(meeting.getArrTrackingFieldsList());
        if (meeting.hasAvailableDialinCountry()) {
            MeetingInfoProtos.AvailableDialinCountry dialIn = meeting.getAvailableDialinCountry();
            audioOption.setmAllDialInCountries(new ArrayList<>(dialIn.getAllCountriesList()));
            audioOption.setmSelectedDialInCountries(new ArrayList<>(dialIn.getSelectedCountriesList()));
            audioOption.setIncludeTollFree(dialIn.getIncludedTollfree());
        }
        // A new meeting takes only the tracking fields and dial-in countries; the rest applies to
        // an edit.
        if (editItem == null) {
            return;
        }
        // Kept so schedule builds on it and keeps fields the form does not show.
        editSource = meeting;
        if (meeting.hasTimeZoneId()) {
            // Same instant, re-read in the meeting's zone, so the date and time shown are the
            // meeting's wall clock.
            Calendar zoned = Calendar.getInstance(TimeZone.getTimeZone(meeting.getTimeZoneId()));
            zoned.setTimeInMillis(start.getTimeInMillis());
            start = zoned;
        }
        jbhTime = meeting.getJbhPriorTime();
        dataRegions.setmSelectDataRegions(new ArrayList<>(meeting.getAdditionalDCRegionsList()));
        // The region rule is read only when it is enabled and present; otherwise the type stays
        // none.
        if (meeting.getIsEnableAllowDenyJoinMeetingRegion() && meeting.hasJoinMeetingRegionPolicy()) {
            regionsOption.setmSelectedType(meeting.getJoinMeetingRegionPolicy().getRegionType());
            regionsOption.setmSelectedCountries(new ArrayList<>(meeting.getJoinMeetingRegionPolicy().getVregionCodesList()));
        }
        if (meeting.hasMeetingTemplate()) {
            MeetingInfoProtos.MeetingTemplate chosen = meeting.getMeetingTemplate();
            template = new TemplateItem(chosen.getTemplateId(), chosen.getTemplateType(), chosen.getTemplateName());
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zm_fragment_schedule_meeting, container, false);
        edtTopic = view.findViewById(R.id.edtTopic);
        edtDuration = view.findViewById(R.id.edtDuration);
        edtPassword = view.findViewById(R.id.edtPassword);
        txtDate = view.findViewById(R.id.txtDate);
        txtTime = view.findViewById(R.id.txtTime);
        txtError = view.findViewById(R.id.txtScheduleError);
        optionTimeZone = view.findViewById(R.id.optionTimeZone);
        optionE2E = view.findViewById(R.id.optionE2E);
        optionAudio = view.findViewById(R.id.optionAudio);
        optionDataRegions = view.findViewById(R.id.optionDataRegions);
        optionApproveOrBlockRegions = view.findViewById(R.id.optionApproveOrBlockRegions);
        optionTemplate = view.findViewById(R.id.optionTemplate);
        optionJbh = view.findViewById(R.id.optionJbh);
        panelTrackingFields = view.findViewById(R.id.panelTrackingFields);
        // The options panel is forced visible, whatever the layout's default.
        view.findViewById(R.id.panelScheduleOptions).setVisibility(View.VISIBLE);
        // One click listener routes all of these through onClick by view id.
        for (View v : new View[]{txtDate, txtTime, optionTimeZone, optionE2E, optionAudio, optionDataRegions,
                optionApproveOrBlockRegions, optionTemplate, optionJbh, view.findViewById(R.id.btnSchedule),
                view.findViewById(R.id.btnCancel)}) {
            v.setOnClickListener(this);
        }

        if (editItem != null) {
            edtTopic.setText(editItem.getTopic());
            edtPassword.setText(editItem.getPassword());
            // An edited meeting shows its own length; a new one gets DEFAULT_DURATION_MINUTES.
            edtDuration.setText(String.valueOf(editItem.getDuration()));
        } else {
            edtDuration.setText(String.valueOf(DEFAULT_DURATION_MINUTES));
        }
        showStart();
        showOptions();
        // The option dialogs (audio, join before host) open in the child manager and answer on the schedule route.
        getChildFragmentManager().setFragmentResultListener("TABLET_SCHEDULE_FRAGMENT_ROUTE", this,
                (key, result) -> MeetingFragmentUtils.handleCloseFromDialog(this, result, getClass().getName()));
        return view;
    }

    private void showStart() {
        // Both formats are set to start's zone, so the date and time shown are the wall clock in
        // the chosen zone, not the device's.
        java.text.DateFormat date = android.text.format.DateFormat.getDateFormat(requireContext());
        java.text.DateFormat time = android.text.format.DateFormat.getTimeFormat(requireContext());
        date.setTimeZone(start.getTimeZone());
        time.setTimeZone(start.getTimeZone());
        txtDate.setText(date.format(start.getTime()));
        txtTime.setText(time.format(start.getTime()));
        // The zone shows by its id.
        optionTimeZone.setText(option(R.string.zm_lbl_time_zone_s2, start.getTimeZone().getID()));
    }

    private void showOptions() {
        optionE2E.setText(option(R.string.zm_lbl_end_to_end_encryption_s2,
                getString(e2eEnabled ? R.string.zm_lbl_on_s1 : R.string.zm_lbl_off_s1)));
        int[] audioNames = {R.string.zm_lbl_audio_computer_s2, R.string.zm_lbl_audio_telephone_s2,
                R.string.zm_lbl_audio_both_s2, R.string.zm_lbl_audio_third_party_s2};
        int audioType = audioOption.getmSelectedAudioType();
        // A type outside 0..3 is shown as both.
        optionAudio.setText(option(R.string.zm_lbl_audio_option_s2,
                getString(audioType >= 0 && audioType < audioNames.length ? audioNames[audioType] : R.string.zm_lbl_audio_both_s2)));
        List<String> regions = dataRegions.getmSelectDataRegions();
        // No selected regions shows the default label; otherwise the dc codes are joined with
        // commas.
        optionDataRegions.setText(option(R.string.zm_lbl_data_regions_s2, regions == null || regions.isEmpty()
                ? getString(R.string.zm_lbl_default_s1) : TextUtils.join(", ", regions)));
        int regionsType = regionsOption.getmSelectedType();
        optionApproveOrBlockRegions.setText(option(R.string.zm_lbl_approve_block_regions_s2,
                getString(regionsType == REGIONS_NONE ? R.string.zm_lbl_regions_none_s2
                        : regionsType == REGIONS_DENY ? R.string.zm_lbl_regions_deny_s2 : R.string.zm_lbl_regions_allow_s2)));
        // Off shows off whatever the time; 0 minutes shows anytime.
        optionJbh.setText(option(R.string.zm_lbl_join_before_host_s2, !jbhEnabled ? getString(R.string.zm_lbl_off_s1)
                : jbhTime == 0 ? getString(R.string.zm_lbl_jbh_anytime_s2) : getString(R.string.zm_lbl_jbh_minutes_before_s2, jbhTime)));
        optionTemplate.setText(option(R.string.zm_lbl_template_s1, template == null || template.getTemplateName() == null
                ? getString(R.string.zm_lbl_none_s1) : template.getTemplateName()));
        // The tracking rows are rebuilt on every redraw so each shows its current value.
        panelTrackingFields.removeAllViews();
        for (int i = 0; i < trackingFields.size(); i++) {
            final MeetingInfoProtos.TrackingInfo field = trackingFields.get(i);
            // The row's index is captured so its click records which field the page answer belongs
            // to.
            final int index = i;
            TextView row = new TextView(panelTrackingFields.getContext());
            // Rows copy the padding of the join-before-host option so they line up with the other
            // options.
            row.setPadding(optionJbh.getPaddingLeft(), optionJbh.getPaddingTop(), optionJbh.getPaddingRight(), optionJbh.getPaddingBottom());
            row.setText(getString(R.string.zm_lbl_schedule_option_s1, field.getTrackingField(), field.getMtValue()));
            row.setOnClickListener(v -> {
                pendingTrackingField = index;
                showTrackingField(new TrackingFieldInfo(field.getTrackingId(), field.getTrackingField(),
                        field.getTrackingValue(), field.getMtValue(), field.getRequired()));
            });
            panelTrackingFields.addView(row);
        }
    }

    @NonNull
    private String option(int labelRes, @NonNull String value) {
        // Every option line is the shared label-and-value format.
        return getString(R.string.zm_lbl_schedule_option_s1, getString(labelRes), value);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.txtDate) {
            new DatePickerDialog(requireContext(), (picker, year, month, day) -> {
                // Changes only the date; the time of day and zone stay.
                start.set(year, month, day);
                showStart();
            }, start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DAY_OF_MONTH)).show();
        } else if (id == R.id.txtTime) {
            new TimePickerDialog(requireContext(), (picker, hour, minute) -> {
                // Changes only the hour and minute; the date and zone stay.
                start.set(Calendar.HOUR_OF_DAY, hour);
                start.set(Calendar.MINUTE, minute);
                showStart();
            }, start.get(Calendar.HOUR_OF_DAY), start.get(Calendar.MINUTE),
                    android.text.format.DateFormat.is24HourFormat(requireContext())).show();
        } else if (id == R.id.optionTimeZone) {
            openNextPage();
        } else if (id == R.id.optionE2E) {
            showE2eOption(e2eEnabled, null);
        } else if (id == R.id.optionAudio) {
            showAudioOption(audioOption, null);
        } else if (id == R.id.optionDataRegions) {
            showDataRegions(dataRegions, null);
        } else if (id == R.id.optionApproveOrBlockRegions) {
            showApproveOrBlockRegions(regionsOption, null);
        } else if (id == R.id.optionTemplate) {
            showTemplate(template, null);
        } else if (id == R.id.optionJbh) {
            // The route_classname picks the join-before-host page, and the current time and switch
            // become its arguments.
            Bundle bundle = new Bundle();
            bundle.putString("route_classname", BaseJbhTimeFragment.class.getName());
            bundle.putInt(BaseJbhTimeFragment.ARG_JBH_TIME, jbhTime);
            bundle.putBoolean(BaseJbhTimeFragment.ARG_JBH_STATUS, jbhEnabled);
            showWithBundle(bundle);
        } else if (id == R.id.btnSchedule) {
            schedule();
        } else if (id == R.id.btnCancel) {
            finishWithCancel();
        }
    }

    /** The answers of the option pages, by the request code each was opened with. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pages, empty answers and answers arriving without a view leave the form as it
        // was.
        if (resultCode != Activity.RESULT_OK || data == null || getView() == null) {
            return;
        }
        if (requestCode == REQUEST_TIME_ZONE) {
            String zone = data.getStringExtra("time_zone_selected_name");
            if (zone != null) {
                // The wall-clock start stays; it is read in the chosen zone.
                Calendar zoned = Calendar.getInstance(TimeZone.getTimeZone(zone));
                // Clearing first also zeroes seconds and milliseconds. Example: 15:00 in one zone,
                // switched to another zone, still reads 15:00, so the instant moves by the zones'
                // offset.
                zoned.clear();
                zoned.set(start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DAY_OF_MONTH),
                        start.get(Calendar.HOUR_OF_DAY), start.get(Calendar.MINUTE));
                start = zoned;
                showStart();
            }
        } else if (requestCode == REQUEST_E2E) {
            // A missing extra keeps the current value; the same holds for the time and switch
            // below.
            e2eEnabled = data.getBooleanExtra("ARG_SELECT_E2E_RESULT_TYPE", e2eEnabled);
        } else if (requestCode == REQUEST_AUDIO_OPTION) {
            AudioOptionParcelItem item = data.getParcelableExtra("RESULT_SELECT_AUDIO_OPTION_ITEM");
            if (item != null) {
                audioOption = item;
            }
        } else if (requestCode == REQUEST_DATA_REGIONS) {
            DataRegionsParcelItem item = data.getParcelableExtra("RESULT_SELECT_DATA_REGIONS_ITEM");
            if (item != null) {
                dataRegions = item;
            }
        } else if (requestCode == REQUEST_APPROVE_OR_BLOCK_REGIONS) {
            ApproveOrBlockRegionsOptionParcelItem item = data.getParcelableExtra("RESULT_SELECT_REGIONS_ITEM");
            if (item != null) {
                regionsOption = item;
            }
        } else if (requestCode == REQUEST_JBH_TIME) {
            jbhTime = data.getIntExtra(BaseJbhTimeFragment.ARG_JBH_TIME, jbhTime);
            jbhEnabled = data.getBooleanExtra(BaseJbhTimeFragment.ARG_JBH_STATUS, jbhEnabled);
        } else if (requestCode == REQUEST_TRACKING_FIELD) {
            if (pendingTrackingField >= 0 && pendingTrackingField < trackingFields.size()) {
                // Only the value of that one field is replaced; a missing answer becomes an empty
                // string.
                trackingFields.set(pendingTrackingField, trackingFields.get(pendingTrackingField).toBuilder()
                        .setMtValue(ZmStringUtils.safeString(data.getStringExtra(TrackFieldOptionActivity.KEY_RESULT_SELECT_TRACK_FIELD_ITEM))).build());
            }
            // Reset whether or not the index was valid, so a later answer cannot reach a stale
            // row.
            pendingTrackingField = -1;
        } else if (requestCode == REQUEST_TEMPLATE) {
            // The phone's picker answers under RESULT_, the tablet dialog under its argument's key.
            TemplateItem item = data.getParcelableExtra(TemplateOptionActivity.KEY_RESULT_SELECT_TEMPLATE_ITEM);
            // If neither key holds a template, template becomes null and the option shows none.
            template = item != null ? item : data.<TemplateItem>getParcelableExtra(TemplateOptionActivity.KEY_SELECT_TEMPLATE_ITEM);
        }
        // Any accepted answer redraws all options.
        showOptions();
    }

    private void schedule() {
        String topic = edtTopic.getText().toString().trim();
        int duration;
        try {
            // Text that is not a number counts as 0, which the check below refuses.
            duration = Integer.parseInt(edtDuration.getText().toString().trim());
        } catch (NumberFormatException e) {
            duration = 0;
        }
        // An empty topic and a zero or negative duration both show the same message.
        if (topic.isEmpty() || duration <= 0) {
            showError(R.string.zm_msg_schedule_enter_topic);
            return;
        }
        // Clears an earlier error before trying again.
        txtError.setVisibility(View.GONE);
        String timeZone = start.getTimeZone().getID();
        // An edit starts from the stored meeting so fields the form does not show are kept;
        // without it a fresh builder is used.
        MeetingInfoProtos.MeetingInfoProto.Builder info = (editSource != null ? editSource.toBuilder()
                : MeetingInfoProtos.MeetingInfoProto.newBuilder())
                .setTopic(topic)
                .setStartTime(start.getTimeInMillis() / 1000)
                .setDuration(duration)
                .setPassword(edtPassword.getText().toString().trim())
                .setTimeZoneId(timeZone)
                .setIsE2EeEnabled(e2eEnabled)
                .setCanJoinBeforeHost(jbhEnabled);
        // With the switch off the prior time is not set, so an edited meeting keeps the one it
        // had.
        if (jbhEnabled) {
            info.setJbhPriorTime(jbhTime);
        }
        applyAudioOption(info);
        // Cleared first so the stored meeting's fields are replaced, not doubled.
        info.clearArrTrackingFields().addAllArrTrackingFields(trackingFields);
        List<String> regions = dataRegions.getmSelectDataRegions();
        info.clearAdditionalDCRegions();
        if (regions != null) {
            info.addAllAdditionalDCRegions(regions);
        }
        // The rule is on exactly when a type other than none was chosen, and only then is a policy
        // attached.
        info.setIsEnableAllowDenyJoinMeetingRegion(regionsOption.getmSelectedType() != REGIONS_NONE);
        if (regionsOption.getmSelectedType() != REGIONS_NONE) {
            info.setJoinMeetingRegionPolicy(regionsOption.getJoinMeetingRegionPolicy());
        }
        // With no template the builder keeps whatever it already holds.
        if (template != null) {
            MeetingInfoProtos.MeetingTemplate.Builder chosen = MeetingInfoProtos.MeetingTemplate.newBuilder()
                    .setTemplateType(template.getTemplateType());
            if (template.getTemplateId() != null) {
                chosen.setTemplateId(template.getTemplateId());
            }
            if (template.getTemplateName() != null) {
                chosen.setTemplateName(template.getTemplateName());
            }
            info.setMeetingTemplate(chosen.build());
        }
        if (editItem != null) {
            // An edit must carry the meeting's id and number so the core changes that meeting.
            info.setId(editItem.getId()).setMeetingNumber(editItem.getMeetingNo());
        }
        MeetingInfoProtos.MeetingInfoProto meeting = info.build();
        MeetingHelper helper = PTApp.getInstance().getMeetingHelper();
        // A missing helper counts as a failure, like a call the core refuses.
        boolean accepted = helper != null && (editItem != null ? helper.editMeeting(meeting, timeZone)
                : helper.scheduleMeeting(meeting, timeZone, ""));
        if (!accepted) {
            showError(R.string.zm_msg_schedule_failed);
            return;
        }
        // The item handed back is built from the proto sent, not from a reply of the core.
        ScheduledMeetingItem item = ScheduledMeetingItem.fromMeetingInfo(meeting);
        if (editItem != null) {
            submitMeetingItem(item);
        } else {
            returnMeetingItem(item);
        }
    }

    /**
     * Computer audio turns the phone off, telephone turns computer audio off, 3rd party uses its own
     * numbers; with telephone audio the dial-in countries chosen go with the meeting.
     */
    private void applyAudioOption(@NonNull MeetingInfoProtos.MeetingInfoProto.Builder info) {
        int type = audioOption.getmSelectedAudioType();
        // Example: both sets telephony off, VoIP off and self telephony all to false.
        info.setTelephonyOff(type == AUDIO_COMPUTER)
                .setVoipOff(type == AUDIO_TELEPHONE)
                .setIsSelfTelephonyOn(type == AUDIO_THIRD_PARTY);
        // Dial-in countries go with the meeting only when the item allows editing countries; null
        // lists are skipped.
        if (audioOption.isCanEditCountry()) {
            MeetingInfoProtos.AvailableDialinCountry.Builder dialIn = MeetingInfoProtos.AvailableDialinCountry.newBuilder()
                    .setIncludedTollfree(audioOption.isIncludeTollFree());
            if (audioOption.getmAllDialInCountries() != null) {
                dialIn.addAllAllCountries(audioOption.getmAllDialInCountries());
            }
            if (audioOption.getmShowSelectedDialInCountries() != null) {
                dialIn.addAllSelectedCountries(audioOption.getmShowSelectedDialInCountries());
            }
            info.setAvailableDialinCountry(dialIn.build());
        }
    }

    private void showError(int messageRes) {
        txtError.setText(messageRes);
        txtError.setVisibility(View.VISIBLE);
    }

    /** Closes the form without a meeting. */
    protected void finishWithCancel() {
        // Ends the form with RESULT_CANCELED and no data.
        finishFragment(Activity.RESULT_CANCELED);
    }

    /** A new meeting was scheduled: it goes back to the screen that asked, as "meetingItem". */
    protected void returnMeetingItem(ScheduledMeetingItem meetingItem) {
        // The new meeting goes back as RESULT_OK under ARG_MEETING_ITEM.
        Intent result = new Intent();
        result.putExtra(ARG_MEETING_ITEM, meetingItem);
        finishFragment(Activity.RESULT_OK, result);
    }

    /** An edited meeting was saved: it goes back the same way. */
    protected void submitMeetingItem(ScheduledMeetingItem meetingItem) {
        // Reuses the new-meeting path, so both cases end with the same result.
        returnMeetingItem(meetingItem);
    }

    /**
     * The page after the start: the time zone list, the phone's picker page (the tablet dialog opens
     * its own).
     */
    protected void openNextPage() {
        // REQUEST_TIME_ZONE routes the chosen zone back to onActivityResult.
        TimeZonePickerFragment.show(this, null, REQUEST_TIME_ZONE);
    }

    /** The phone's contact picker. */
    public void showContactSelector(@NonNull MMSelectContactsActivity.SelectContactsParamter paramter) {
        MMSelectContactsActivity.show(this, paramter, REQUEST_SELECT_CONTACTS, null);
    }

    /** The phone's tracking field page. */
    public void showTrackingField(@NonNull TrackingFieldInfo meetTrackField) {
        // The answer returns under REQUEST_TRACKING_FIELD for the row pendingTrackingField names.
        TrackFieldOptionActivity.startTrackFieldOption(this, REQUEST_TRACKING_FIELD, meetTrackField);
    }

    /** The phone's data center regions page (the tablet dialog opens its own). */
    public void showDataRegions(@NonNull DataRegionsParcelItem item, @Nullable String userId) {
        // The answer returns under REQUEST_DATA_REGIONS.
        DataRegionsOptionActivity.startDataRegionsOption(this, REQUEST_DATA_REGIONS, item);
    }

    /** The phone's approve or block regions page (the tablet dialog opens its own). */
    public void showApproveOrBlockRegions(@NonNull ApproveOrBlockRegionsOptionParcelItem item, @Nullable String userId) {
        // The answer returns under REQUEST_APPROVE_OR_BLOCK_REGIONS.
        ApproveOrBlockRegionsOptionActivity.startApproveOrBlockRegionsOption(this, REQUEST_APPROVE_OR_BLOCK_REGIONS, item, userId);
    }

    /** The audio option page: the option dialog, as the tablet's (it has the dial-in countries). */
    public void showAudioOption(@NonNull AudioOptionParcelItem audioOptionParcelItem, @Nullable String userId) {
        // Opens in the child fragment manager, whose schedule-route listener was registered in
        // onCreateView.
        MeetingFragmentUtils.showAudioOption(getClass().getName(), getChildFragmentManager(), audioOptionParcelItem, userId);
    }

    /** The phone's end-to-end encryption page. */
    public void showE2eOption(boolean checked, @Nullable String userId) {
        // The answer returns under REQUEST_E2E.
        E2EOptionActivity.startSelectE2E(this, REQUEST_E2E, checked, userId);
    }

    /** The sign-in methods allowed to join: the chooser dialog, as the tablet's. */
    public void showMeetingAuth(@Nullable String authId, @Nullable String deletedMethodAuthId,
                                @Nullable ArrayList<LoginMeetingAuthItem> authList, @Nullable String userId) {
        MeetingFragmentUtils.showMeetingAuth(getClass().getName(), getChildFragmentManager(), authId, deletedMethodAuthId, authList, userId);
    }

    /**
     * The page named in the bundle's route_classname (the join-before-host page, BaseJbhTimeFragment),
     * with the bundle as its arguments: the option dialog, as the tablet's.
     */
    public void showWithBundle(@NonNull Bundle bundle) {
        // Also opens in the child fragment manager, named after this class.
        MeetingFragmentUtils.showWithBundle(getClass().getName(), getChildFragmentManager(), bundle);
    }

    /** The phone's template page. */
    public void showTemplate(@Nullable TemplateItem defaultTemplate, @Nullable String userId) {
        // The current template is passed as the page's starting choice; the answer returns under
        // REQUEST_TEMPLATE.
        TemplateOptionActivity.startTemplateOption(this, REQUEST_TEMPLATE, defaultTemplate, userId);
    }
}
