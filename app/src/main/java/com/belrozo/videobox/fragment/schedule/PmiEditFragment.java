/*
 * Builds an edit screen for the user's personal meeting: onCreateView binds the widgets, reads the
 * PMI proto from the meeting helper, copies it into widgets and editable fields in loadMeeting,
 * then draws the option summaries with showOptions. Each option row calls an abstract forward
 * hook, and the answer comes back through onActivityResult, which replaces the matching field and
 * redraws. save reads the widgets and fields onto a builder of the loaded proto and hands the
 * result to editMeeting. loadMeeting writes into widgets, so it has to run after they are bound.
 */
package com.belrozo.videobox.fragment.schedule;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.MMSelectContactsActivity;
import com.belrozo.videobox.confapp.meeting.ApproveOrBlockRegionsOptionParcelItem;
import com.belrozo.videobox.confapp.meeting.AudioOptionParcelItem;
import com.belrozo.videobox.confapp.meeting.DataRegionsParcelItem;
import com.belrozo.videobox.ptapp.MeetingHelper;
import com.belrozo.videobox.ptapp.MeetingInfoProtos;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PTUserProfile;
import com.belrozo.videobox.ptapp.TrackingFieldInfo;
import com.belrozo.videobox.ptapp.dataitem.LoginMeetingAuthItem;
import com.belrozo.videobox.utils.meeting.ScheduleMeetingUtils;
import com.belrozo.videobox.view.IMAddrBookItem;
import com.belrozo.videobox.view.ScheduledMeetingItem;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.videomeetings.R;

/**
 * Edits the settings of the user's personal meeting (PMI): passcode, host and participant video,
 * join before host, waiting room, who may join (authentication), alternative hosts, tracking fields,
 * audio, data center regions, approved or blocked regions and end-to-end encryption. Each option page
 * opens through a forward hook and answers in onActivityResult with the request code it was opened
 * with; Save hands the edited meeting to the core (MeetingHelper.editMeeting) and then to
 * onScheduledMeetingSelected.
 */
public abstract class PmiEditFragment extends ZMDialogFragment implements View.OnClickListener {
    /**
     * onActivityResult picks its branch by comparing against these values, so a page's result
     * reaches the right field only when it arrives with the matching code, and the codes must stay
     * distinct.
     */
    public static final int REQUEST_MEETING_AUTH = 2001;
    public static final int REQUEST_DATA_REGIONS = 2002;
    public static final int REQUEST_APPROVE_OR_BLOCK_REGIONS = 2003;
    public static final int REQUEST_AUDIO_OPTION = 2004;
    public static final int REQUEST_SELECT_CONTACTS = 2005;
    public static final int REQUEST_E2E = 2009;
    public static final int REQUEST_TRACKING_FIELD = 2010;

    /**
     * The audio type is both the value kept in AudioOptionParcelItem and the index into audioNames
     * in showOptions, so 0 to 3 must stay in the same order as that array.
     */
    private static final int AUDIO_COMPUTER = 0;
    private static final int AUDIO_TELEPHONE = 1;
    private static final int AUDIO_BOTH = 2;
    private static final int AUDIO_THIRD_PARTY = 3;
    /**
     * REGIONS_NONE means no allow or deny policy, and save then turns the region flag off. In
     * showOptions, REGIONS_DENY picks the deny label and any other value except -1 shows the allow
     * label.
     */
    private static final int REGIONS_NONE = -1;
    private static final int REGIONS_DENY = 1;

    /**
     * Stays null when there is no meeting helper or it returns no PMI; loadMeeting then keeps its
     * defaults and save only shows the error.
     */
    @Nullable
    private MeetingInfoProtos.MeetingInfoProto pmiMeeting;
    private EditText edtPassword;
    private CheckBox chkHostVideo;
    private CheckBox chkAttendeeVideo;
    private CheckBox chkJoinBeforeHost;
    private CheckBox chkWaitingRoom;
    private CheckBox chkOnlyAuth;
    private TextView optionMeetingAuth;
    private TextView optionAltHosts;
    private TextView optionAudio;
    private TextView optionDataRegions;
    private TextView optionApproveOrBlockRegions;
    private TextView optionE2E;
    private LinearLayout panelTrackingFields;
    private TextView txtError;

    private boolean e2eEnabled;
    @Nullable
    private LoginMeetingAuthItem authItem;
    @NonNull
    private ArrayList<LoginMeetingAuthItem> authList = new ArrayList<>();
    @NonNull
    private final ArrayList<String> altHosts = new ArrayList<>();
    @NonNull
    private final List<MeetingInfoProtos.TrackingInfo> trackingFields = new ArrayList<>();
    /**
     * Index of the tracking row whose page is open, or -1 when none is; it tells the
     * REQUEST_TRACKING_FIELD answer which element to replace.
     */
    private int pendingTrackingField = -1;
    @NonNull
    private AudioOptionParcelItem audioOption = new AudioOptionParcelItem();
    @NonNull
    private DataRegionsParcelItem dataRegions = new DataRegionsParcelItem();
    @NonNull
    private ApproveOrBlockRegionsOptionParcelItem regionsOption = new ApproveOrBlockRegionsOptionParcelItem();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zm_fragment_pmi_edit, container, false);
        // Called on the inflated root before any widget is looked up.
        applyWhiteBackground(view);
        edtPassword = view.findViewById(R.id.edtPassword);
        chkHostVideo = view.findViewById(R.id.chkHostVideo);
        chkAttendeeVideo = view.findViewById(R.id.chkAttendeeVideo);
        chkJoinBeforeHost = view.findViewById(R.id.chkJoinBeforeHost);
        chkWaitingRoom = view.findViewById(R.id.chkWaitingRoom);
        chkOnlyAuth = view.findViewById(R.id.chkOnlyAuth);
        optionMeetingAuth = view.findViewById(R.id.optionMeetingAuth);
        optionAltHosts = view.findViewById(R.id.optionAltHosts);
        optionAudio = view.findViewById(R.id.optionAudio);
        optionDataRegions = view.findViewById(R.id.optionDataRegions);
        optionApproveOrBlockRegions = view.findViewById(R.id.optionApproveOrBlockRegions);
        optionE2E = view.findViewById(R.id.optionE2E);
        panelTrackingFields = view.findViewById(R.id.panelTrackingFields);
        txtError = view.findViewById(R.id.txtError);
        // Every view in this array goes through onClick; tracking rows are built later in
        // showOptions and get their own listeners.
        for (View v : new View[]{chkOnlyAuth, optionMeetingAuth, optionAltHosts, optionAudio, optionDataRegions,
                optionApproveOrBlockRegions, optionE2E, view.findViewById(R.id.btnSave),
                view.findViewById(R.id.btnCancel)}) {
            v.setOnClickListener(this);
        }
        MeetingHelper helper = PTApp.getInstance().getMeetingHelper();
        // Fetched before loadMeeting, which reads pmiMeeting.
        pmiMeeting = helper == null ? null : helper.getPmiMeetingItem();
        loadMeeting();
        showOptions();
        return view;
    }

    private void loadMeeting() {
        PTUserProfile profile = PTApp.getInstance().getCurrentUserProfile();
        if (profile != null) {
            // Only replaced when a profile exists, so the previous list is kept otherwise.
            authList = ScheduleMeetingUtils.getMeetingAuthItems(profile);
        }
        MeetingInfoProtos.JoinMeetingRegionSetting regionSetting = ScheduleMeetingUtils.getJoinMeetingRegionSetting();
        if (regionSetting != null) {
            regionsOption.setmDefaultRegions(regionSetting.getDefaultRegionCode());
            regionsOption.setmAllCountries(new ArrayList<>(regionSetting.getVtotalRegionCodesList()));
        }
        // These defaults are set before the null check, so without a meeting the screen still
        // shows no region policy and both audio types.
        regionsOption.setmSelectedType(REGIONS_NONE);
        audioOption.setmSelectedAudioType(AUDIO_BOTH);
        MeetingInfoProtos.MeetingInfoProto meeting = pmiMeeting;
        if (meeting == null) {
            return;
        }
        edtPassword.setText(meeting.getPassword());
        // The proto stores "video off" flags, so each checkbox is the negation; save negates them
        // back.
        chkHostVideo.setChecked(!meeting.getHostVideoOff());
        chkAttendeeVideo.setChecked(!meeting.getAttendeeVideoOff());
        chkJoinBeforeHost.setChecked(meeting.getCanJoinBeforeHost());
        chkWaitingRoom.setChecked(meeting.getIsEnableWaitingRoom());
        chkOnlyAuth.setChecked(meeting.getIsOnlySignJoin());
        e2eEnabled = meeting.getIsE2EeEnabled();
        if (meeting.hasAuthProto()) {
            authItem = new LoginMeetingAuthItem(meeting.getAuthProto());
        }
        for (MeetingInfoProtos.AlterHost host : meeting.getAlterHostList()) {
            // Hosts without an email are skipped, so they drop out when the list is written back
            // on save.
            if (!ZmStringUtils.isEmptyOrNull(host.getEmail())) {
                altHosts.add(host.getEmail());
            }
        }
        trackingFields.addAll(meeting.getArrTrackingFieldsList());
        // The checks run in order. Self telephony wins first, then voip off, then telephony off.
        // For example, voipOff and telephonyOff both true gives AUDIO_TELEPHONE. Only when none of
        // the three is set does the type stay AUDIO_BOTH.
        audioOption.setmSelectedAudioType(meeting.getIsSelfTelephonyOn() ? AUDIO_THIRD_PARTY
                : meeting.getVoipOff() ? AUDIO_TELEPHONE : meeting.getTelephonyOff() ? AUDIO_COMPUTER : AUDIO_BOTH);
        if (meeting.hasAvailableDialinCountry()) {
            MeetingInfoProtos.AvailableDialinCountry dialIn = meeting.getAvailableDialinCountry();
            audioOption.setmAllDialInCountries(new ArrayList<>(dialIn.getAllCountriesList()));
            audioOption.setmSelectedDialInCountries(new ArrayList<>(dialIn.getSelectedCountriesList()));
            audioOption.setIncludeTollFree(dialIn.getIncludedTollfree());
        }
        dataRegions.setmSelectDataRegions(new ArrayList<>(meeting.getAdditionalDCRegionsList()));
        // A policy is read only when the flag is on and a policy is present; otherwise the type
        // stays REGIONS_NONE from above.
        if (meeting.getIsEnableAllowDenyJoinMeetingRegion() && meeting.hasJoinMeetingRegionPolicy()) {
            regionsOption.setmSelectedType(meeting.getJoinMeetingRegionPolicy().getRegionType());
            regionsOption.setmSelectedCountries(new ArrayList<>(meeting.getJoinMeetingRegionPolicy().getVregionCodesList()));
        }
    }

    /**
     * Rebuilds every summary from the current fields. It runs after loading, after each page
     * answer and when the only-auth box is toggled.
     */
    private void showOptions() {
        // The authentication row is shown only while the only-auth box is checked.
        optionMeetingAuth.setVisibility(chkOnlyAuth.isChecked() ? View.VISIBLE : View.GONE);
        optionMeetingAuth.setText(option(R.string.zm_lbl_authentication_s2, authItem == null
                ? getString(R.string.zm_lbl_regions_none_s2) : ZmStringUtils.safeString(authItem.getAuthName())));
        optionAltHosts.setText(option(R.string.zm_lbl_alternative_hosts_s2, altHosts.isEmpty()
                ? getString(R.string.zm_lbl_regions_none_s2) : TextUtils.join(", ", altHosts)));
        int[] audioNames = {R.string.zm_lbl_audio_computer_s2, R.string.zm_lbl_audio_telephone_s2,
                R.string.zm_lbl_audio_both_s2, R.string.zm_lbl_audio_third_party_s2};
        int audioType = audioOption.getmSelectedAudioType();
        // A type outside 0 to 3 falls back to the "both" label; for example, 5 shows as both.
        optionAudio.setText(option(R.string.zm_lbl_audio_option_s2,
                getString(audioType >= 0 && audioType < audioNames.length ? audioNames[audioType] : R.string.zm_lbl_audio_both_s2)));
        List<String> regions = dataRegions.getmSelectDataRegions();
        optionDataRegions.setText(option(R.string.zm_lbl_data_regions_s2, regions.isEmpty()
                ? getString(R.string.zm_lbl_regions_none_s2) : TextUtils.join(", ", regions)));
        int regionsType = regionsOption.getmSelectedType();
        optionApproveOrBlockRegions.setText(option(R.string.zm_lbl_approve_block_regions_s2,
                getString(regionsType == REGIONS_NONE ? R.string.zm_lbl_regions_none_s2
                        : regionsType == REGIONS_DENY ? R.string.zm_lbl_regions_deny_s2 : R.string.zm_lbl_regions_allow_s2)));
        optionE2E.setText(option(R.string.zm_lbl_encryption_s2, getString(e2eEnabled
                ? R.string.zm_lbl_end_to_end_encryption_s2 : R.string.zm_lbl_enhanced_encryption_s2)));
        // Old rows are removed first so that each redraw does not duplicate them.
        panelTrackingFields.removeAllViews();
        for (int i = 0; i < trackingFields.size(); i++) {
            MeetingInfoProtos.TrackingInfo field = trackingFields.get(i);
            TextView row = new TextView(panelTrackingFields.getContext());
            row.setPadding(0, 16, 0, 16);
            row.setText(option(field.getTrackingField(), field.getMtValue()));
            // Each listener captures its own index and stores it in pendingTrackingField before
            // opening the page, so the answer lands on this row.
            final int index = i;
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pendingTrackingField = index;
                    MeetingInfoProtos.TrackingInfo info = trackingFields.get(index);
                    forwardTrackingField(new TrackingFieldInfo(info.getTrackingId(), info.getTrackingField(),
                            info.getTrackingValue(), info.getMtValue(), info.getRequired()));
                }
            });
            panelTrackingFields.addView(row);
        }
    }

    /**
     * Joins a label and a value through the zm_lbl_option_value_s2 format string; safeString is
     * applied to both so null parts do not reach the formatter.
     */
    @NonNull
    private String option(int labelRes, @NonNull String value) {
        return option(getString(labelRes), value);
    }

    @NonNull
    private String option(@Nullable String label, @Nullable String value) {
        return getString(R.string.zm_lbl_option_value_s2, ZmStringUtils.safeString(label), ZmStringUtils.safeString(value));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Read on every click and passed to the option hooks.
        String userId = ScheduleMeetingUtils.getCurrentUserId();
        if (id == R.id.chkOnlyAuth) {
            // Toggling only redraws; save reads the checkbox itself.
            showOptions();
        } else if (id == R.id.optionMeetingAuth) {
            forwardMeetingAuth(authItem == null ? null : authItem.getAuthId(), null, authList, userId);
        } else if (id == R.id.optionAltHosts) {
            MMSelectContactsActivity.SelectContactsParamter paramter = new MMSelectContactsActivity.SelectContactsParamter();
            paramter.title = getString(R.string.zm_lbl_alternative_hosts_s2);
            paramter.btnOkText = getString(R.string.zm_btn_done);
            // A new list is built, so the selection page gets the current hosts without holding
            // altHosts itself.
            paramter.preSelectedItems = new ArrayList<>(altHosts);
            paramter.maxSelectCount = ScheduleMeetingUtils.MAX_ALT_HOST_COUNT;
            forwardSelectContacts(paramter);
        } else if (id == R.id.optionAudio) {
            forwardAudioOption(audioOption, userId);
        } else if (id == R.id.optionDataRegions) {
            forwardDataRegions(dataRegions, userId);
        } else if (id == R.id.optionApproveOrBlockRegions) {
            forwardApproveOrBlockRegions(regionsOption, userId);
        } else if (id == R.id.optionE2E) {
            forwardFlagOption(e2eEnabled, userId);
        } else if (id == R.id.btnSave) {
            save();
        } else if (id == R.id.btnCancel) {
            // Cancel passes the host video box as it is now, and nothing is saved.
            dismissWithKeyboardClose(chkHostVideo.isChecked());
        }
    }

    /** The answers of the option pages, by the request code each was opened with. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results, missing data, or a view that is already gone are ignored, because
        // showOptions at the end writes into views.
        if (resultCode != Activity.RESULT_OK || data == null || getView() == null) {
            return;
        }
        if (requestCode == REQUEST_MEETING_AUTH) {
            LoginMeetingAuthItem item = data.getParcelableExtra("extra_meeting_auth_item");
            // A missing item keeps the previous choice.
            if (item != null) {
                authItem = item;
            }
        } else if (requestCode == REQUEST_SELECT_CONTACTS) {
            @SuppressWarnings("unchecked")
            ArrayList<IMAddrBookItem> selected = (ArrayList<IMAddrBookItem>) data.getSerializableExtra(
                    MMSelectContactsActivity.RESULT_SELECTED_ITEMS);
            // A null selection keeps the old hosts. Otherwise the list is replaced, skipping null
            // contacts and contacts without an email.
            if (selected != null) {
                altHosts.clear();
                for (IMAddrBookItem contact : selected) {
                    if (contact != null && !ZmStringUtils.isEmptyOrNull(contact.getAccountEmail())) {
                        altHosts.add(contact.getAccountEmail());
                    }
                }
            }
        } else if (requestCode == REQUEST_TRACKING_FIELD) {
            // The bounds check drops an answer whose index no longer fits the list. The element is
            // rebuilt through toBuilder because the proto itself cannot be changed, and only its
            // mt value is replaced.
            if (pendingTrackingField >= 0 && pendingTrackingField < trackingFields.size()) {
                trackingFields.set(pendingTrackingField, trackingFields.get(pendingTrackingField).toBuilder()
                        .setMtValue(ZmStringUtils.safeString(data.getStringExtra("RESULT_SELECT_TRACK_FIELD_ITEM"))).build());
            }
            // Reset even when the index was out of range, so a later answer cannot reuse it.
            pendingTrackingField = -1;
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
        } else if (requestCode == REQUEST_E2E) {
            // When the extra is missing, the current value is kept as the default.
            e2eEnabled = data.getBooleanExtra("ARG_SELECT_E2E_RESULT_TYPE", e2eEnabled);
        }
        showOptions();
    }

    private void save() {
        MeetingInfoProtos.MeetingInfoProto meeting = pmiMeeting;
        MeetingHelper helper = PTApp.getInstance().getMeetingHelper();
        // Without a loaded meeting or a helper there is nothing to edit; the error stays on screen
        // and the page stays open.
        if (meeting == null || helper == null) {
            showError();
            return;
        }
        int audioType = audioOption.getmSelectedAudioType();
        // The builder starts from the loaded proto, so fields this screen never touches are sent
        // back unchanged. The password is trimmed.
        MeetingInfoProtos.MeetingInfoProto.Builder info = meeting.toBuilder()
                .setPassword(edtPassword.getText().toString().trim())
                .setHostVideoOff(!chkHostVideo.isChecked())
                .setAttendeeVideoOff(!chkAttendeeVideo.isChecked())
                .setCanJoinBeforeHost(chkJoinBeforeHost.isChecked())
                .setIsEnableWaitingRoom(chkWaitingRoom.isChecked())
                .setIsOnlySignJoin(chkOnlyAuth.isChecked())
                .setIsE2EeEnabled(e2eEnabled)
                .setTelephonyOff(audioType == AUDIO_COMPUTER)
                .setVoipOff(audioType == AUDIO_TELEPHONE)
                .setIsSelfTelephonyOn(audioType == AUDIO_THIRD_PARTY);
        // An auth proto is written only with the box checked and an item chosen; otherwise the one
        // copied from the loaded meeting stays in the builder.
        if (chkOnlyAuth.isChecked() && authItem != null) {
            MeetingInfoProtos.AuthProto.Builder auth = MeetingInfoProtos.AuthProto.newBuilder()
                    .setAuthType(authItem.getAuthType());
            // Null parts are skipped because protobuf builder setters reject null.
            if (authItem.getAuthId() != null) {
                auth.setAuthId(authItem.getAuthId());
            }
            if (authItem.getAuthName() != null) {
                auth.setAuthName(authItem.getAuthName());
            }
            if (authItem.getAuthDomain() != null) {
                auth.setAuthDomain(authItem.getAuthDomain());
            }
            info.setAuthProto(auth.build());
        }
        // Cleared first so the list replaces the loaded hosts instead of adding to them.
        info.clearAlterHost();
        for (String email : altHosts) {
            info.addAlterHost(MeetingInfoProtos.AlterHost.newBuilder().setEmail(email).build());
        }
        info.clearArrTrackingFields().addAllArrTrackingFields(trackingFields);
        // Dial-in countries are rewritten only when the audio option allows editing them;
        // otherwise the loaded value stays.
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
        info.clearAdditionalDCRegions().addAllAdditionalDCRegions(dataRegions.getmSelectDataRegions());
        info.setIsEnableAllowDenyJoinMeetingRegion(regionsOption.getmSelectedType() != REGIONS_NONE);
        // For REGIONS_NONE the flag above is false and any loaded policy is left in the builder as
        // it was.
        if (regionsOption.getmSelectedType() != REGIONS_NONE) {
            info.setJoinMeetingRegionPolicy(regionsOption.getJoinMeetingRegionPolicy());
        }
        // Falls back to the device's time zone when the meeting has none.
        String timeZone = meeting.hasTimeZoneId() ? meeting.getTimeZoneId() : TimeZone.getDefault().getID();
        MeetingInfoProtos.MeetingInfoProto edited = info.build();
        // On failure the error is shown and the page stays open; on success the caller gets an
        // item built from the proto that was sent.
        if (!helper.editMeeting(edited, timeZone)) {
            showError();
            return;
        }
        onScheduledMeetingSelected(ScheduledMeetingItem.fromMeetingInfo(edited));
    }

    /**
     * Uses one fixed message for a missing meeting or helper and for a failed edit.
     */
    private void showError() {
        txtError.setText(R.string.zm_msg_pmi_edit_failed_s2);
        txtError.setVisibility(View.VISIBLE);
    }

    /** Closes the page without saving. */
    protected abstract void dismissWithKeyboardClose(boolean isVideoMeeting);

    /**
     * Called from onCreateView on the inflated root.
     */
    protected abstract void applyWhiteBackground(@NonNull View root);

    /** The PMI meeting was saved as given. */
    protected abstract void onScheduledMeetingSelected(ScheduledMeetingItem selectedItem);

    /**
     * The answer is read under REQUEST_SELECT_CONTACTS from the RESULT_SELECTED_ITEMS extra.
     */
    public abstract void forwardSelectContacts(@NonNull MMSelectContactsActivity.SelectContactsParamter p);

    /**
     * The answer is read under REQUEST_TRACKING_FIELD as a string extra that becomes the row's mt
     * value.
     */
    public abstract void forwardTrackingField(@NonNull TrackingFieldInfo trackingFieldInfo);

    /**
     * Receives the live parcel and, as the second argument, the current user id from onClick.
     */
    public abstract void forwardDataRegions(@NonNull DataRegionsParcelItem dataRegionsItem, @Nullable String scheduleType);

    /**
     * Receives the live parcel; the answer is read under REQUEST_APPROVE_OR_BLOCK_REGIONS.
     */
    public abstract void forwardApproveOrBlockRegions(@NonNull ApproveOrBlockRegionsOptionParcelItem approveOrBlockRegionsItem,
                                                      @Nullable String scheduleType);

    /**
     * Receives the live parcel; the answer replaces audioOption under REQUEST_AUDIO_OPTION.
     */
    public abstract void forwardAudioOption(@NonNull AudioOptionParcelItem audioOption, @Nullable String scheduleType);

    /** The on/off option of the PMI: its end-to-end encryption. */
    public abstract void forwardFlagOption(boolean isPmi, @Nullable String scheduleType);

    /**
     * onClick passes the current auth id first (or null without an item), null second, the
     * profile's auth list and the current user id; the answer is read under REQUEST_MEETING_AUTH.
     */
    public abstract void forwardMeetingAuth(@Nullable String scheduleType, @Nullable String authId,
                                            @Nullable ArrayList<LoginMeetingAuthItem> authList, @Nullable String userId);
}
