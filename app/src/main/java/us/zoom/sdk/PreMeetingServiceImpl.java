/*
 * Bridges the SDK pre-meeting API to the PTApp meeting helper: it validates MeetingItem objects
 * and converts them into MeetingInfoProto messages for scheduling and editing, converts protos
 * back into MeetingItemImpl for lookups, and issues delete and list requests. The request methods
 * return an error code that only says whether the call was accepted by the helper. Results arrive
 * through the IMeetingMgrListener callbacks, which the constructor registers with PTUI, and are
 * forwarded to each PreMeetingServiceListener in mListenerList. In both directions a meeting's
 * unique id is its original meeting number when positive, otherwise its meeting number. Times are
 * milliseconds on the item side and seconds on the proto side, and checkMeetingItem runs before
 * meetingItemToMeetingInfo on every schedule or edit.
 */
package us.zoom.sdk;

import android.text.TextUtils;

import com.belrozo.videobox.ptapp.MeetingHelper;
import com.belrozo.videobox.ptapp.MeetingInfoProtos.AlterHost;
import com.belrozo.videobox.ptapp.MeetingInfoProtos.AvailableDialinCountry;
import com.belrozo.videobox.ptapp.MeetingInfoProtos.MeetingInfoProto;
import com.belrozo.videobox.ptapp.MeetingInfoProtos.MeetingInfoProto.MeetingType;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PTUI;
import com.belrozo.videobox.ptapp.PTUI.IMeetingMgrListener;
import com.belrozo.videobox.ptapp.PTUserProfile;

import java.util.ArrayList;
import java.util.List;

import us.zoom.amdroidlib.util.ListUtils;
import us.zoom.androidlib.util.IListener;
import us.zoom.androidlib.util.ListenerList;
import us.zoom.androidlib.util.StringUtil;
import us.zoom.sdk.MeetingItem.AudioType;
import us.zoom.sdk.MeetingItem.AutoRecordType;

public abstract class PreMeetingServiceImpl implements PreMeetingService, IMeetingMgrListener {
    /**
     * Holds the listeners added through addListener; each result callback snapshots it with getAll
     * and casts every entry to PreMeetingServiceListener.
     */
    private ListenerList mListenerList = new ListenerList();
    
    public PreMeetingServiceImpl(ZoomSDK sdk) {
        // Registers this object for meeting-manager callbacks, so the on...Result methods below
        // are invoked; without it, listeners added here would never hear about schedule, list,
        // update or delete results.
        PTUI.getInstance().addMeetingMgrListener(this);
    }

    public void addListener(PreMeetingServiceListener listener) {
        mListenerList.add(listener); 
    }

    public void removeListener(PreMeetingServiceListener listener) {
        mListenerList.remove(listener);
    }

    @Override
    public MeetingItem createScheduleMeetingItem() {
        // Returns null when no AccountService is available, because every default applied below is
        // read from it.
        AccountService accountService = ZoomSDK.getInstance().getAccountService();
        if (accountService == null) {
            return null;
        }

        MeetingItemImpl item = new MeetingItemImpl();
        // Marks the item as new; editMeeting refuses items with this flag, so an item from here
        // can only be passed to scheduleMeeting.
        item.setCreateByUser(true);
        // Video settings are stored as off flags, hence the negation of the account's turn-on
        // defaults.
        item.setHostVideoOff(!accountService.isTurnOnHostVideoByDefault());
        item.setAttendeeVideoOff(!accountService.isTurnOnAttendeeVideoByDefault());
        item.setCanJoinBeforeHost(accountService.isEnableJoinBeforeHostByDefault());
        item.setAudioType(accountService.getDefaultAudioOption());
        return item;
    }

    @Override
    public ScheduleOrEditMeetingError scheduleMeeting(MeetingItem item) {
        if (item == null) {
            return ScheduleOrEditMeetingError.INVALID_PARAMETER;
        }

        PTUserProfile profile = PTApp.getInstance().getCurrentUserProfile();
        MeetingHelper helper = PTApp.getInstance().getMeetingHelper();
        // Both are required: the profile drives validation and the audio and recording conversion,
        // and the helper submits the request.
        if (profile == null || helper == null ) {
            return ScheduleOrEditMeetingError.WRONG_USAGE_ERROR;
        }
        
        ScheduleOrEditMeetingError error = checkMeetingItem(item, profile);
        if (error != ScheduleOrEditMeetingError.SUCCESS) {
            return error;
        }
        
        // Stays null when scheduling for oneself; it is set only to the host ID of the alternative
        // host whose email matches the schedule-for email.
        String hostId = null;
        String hostEmail = item.getScheduleForHostEmail();
        if (!StringUtil.isEmptyOrNull(hostEmail)) {
            PTUserProfile myProfile = PTApp.getInstance().getCurrentUserProfile();
            if (myProfile != null && myProfile.getEmail() != null) {
                // An empty schedule-for email, the user's own email, or a profile without an email
                // all leave hostId null, so the meeting is scheduled under the current user. The
                // comparison is exact, case included.
                if (!hostEmail.equals(myProfile.getEmail())) {
                    int hostCnt = PTApp.getInstance().getAltHostCount();
                    for (int i = 0; i < hostCnt; i++) {
                        AlterHost host = PTApp.getInstance().getAltHostAt(i);
                        if (host != null && !StringUtil.isEmptyOrNull(host.getEmail())) {
                            if (host.getEmail().equals(hostEmail)) {
                                hostId = host.getHostID();
                                break;
                            }
                        }
                    }
                    // Example: a schedule-for email that no alternative host carries leaves hostId
                    // empty, so the call fails here before anything is sent to the helper.
                    if (StringUtil.isEmptyOrNull(hostId)) {
                        return ScheduleOrEditMeetingError.INVAILD_SCHEDULE_FOR_HOST_EMAIL;
                    }
                }
            }
        }

        MeetingInfoProto meetingInfo = meetingItemToMeetingInfo(item, profile);
        boolean result;
        // An empty hostId is passed as null, so the helper receives a host ID only when an
        // alternative host matched.
        if (StringUtil.isEmptyOrNull(hostId)) {
            result = helper.scheduleMeeting(meetingInfo, item.getTimeZoneId(), null);
        } else {
            result = helper.scheduleMeeting(meetingInfo, item.getTimeZoneId(), hostId);
        }
        // True only means the helper accepted the request; listeners receive the scheduled
        // meeting's unique id through onScheduleMeetingResult.
        if (result) {
            return ScheduleOrEditMeetingError.SUCCESS;
        } else {
            return ScheduleOrEditMeetingError.OTHER_ERROR;
        }
    }

    @Override
    public ScheduleOrEditMeetingError editMeeting(MeetingItem item) {
        // Only items built from existing meetings can be edited: user-created items and webinars
        // are refused. The item must be a MeetingItemImpl, or the cast throws ClassCastException.
        if (item == null || ((MeetingItemImpl) item).isCreateByUser() || item.isWebinarMeeting()) {
            return ScheduleOrEditMeetingError.INVALID_PARAMETER;
        }

        PTUserProfile profile = PTApp.getInstance().getCurrentUserProfile();
        MeetingHelper helper = PTApp.getInstance().getMeetingHelper();
        if (profile == null || helper == null ) {
            return ScheduleOrEditMeetingError.WRONG_USAGE_ERROR;
        }
        
        ScheduleOrEditMeetingError error = checkMeetingItem(item, profile);
        if (error != ScheduleOrEditMeetingError.SUCCESS) {
            return error;
        }

        // No schedule-for host lookup happens on edit, and meetingItemToMeetingInfo does not read
        // the schedule-for email.
        MeetingInfoProto meetingInfo = meetingItemToMeetingInfo(item, profile);
        if (helper.editMeeting(meetingInfo, item.getTimeZoneId())) {
            return ScheduleOrEditMeetingError.SUCCESS;
        } else {
            return ScheduleOrEditMeetingError.OTHER_ERROR;
        }
    }

    @Override
    public MobileRTCSDKError deleteMeeting(long meetingUniqueId) {
        // Zero and negative ids are rejected before the helper is consulted.
        if (meetingUniqueId <= 0) {
            return MobileRTCSDKError.SDKERR_INVALID_PARAMETER;
        }

        MeetingHelper helper = PTApp.getInstance().getMeetingHelper();
        if (helper == null) {
            return MobileRTCSDKError.SDKERR_SERVICE_FAILED;
        }

        MeetingInfoProto meetingInfo = helper.getMeetingItemByNumber(meetingUniqueId);
        // Extend types 1 and 2 are the values meetingInfoToMeetingItem maps to personal and
        // webinar meetings; neither may be deleted here, and an unknown id is reported the same
        // way as a bad parameter.
        if (meetingInfo == null || meetingInfo.getExtendMeetingType() == 1 || meetingInfo.getExtendMeetingType() == 2) {
            return MobileRTCSDKError.SDKERR_INVALID_PARAMETER;
        }

        if (helper.deleteMeeting(meetingUniqueId)) {
            return MobileRTCSDKError.SDKERR_SUCCESS;
        } else {
            return MobileRTCSDKError.SDKERR_SERVICE_FAILED;
        }
    }

    @Override
    public MobileRTCSDKError listMeeting() {
        MeetingHelper helper = PTApp.getInstance().getMeetingHelper();
        if (helper == null) {
            return MobileRTCSDKError.SDKERR_SERVICE_FAILED;
        }

        // The return value only reports whether the request was issued; the ids of the listed
        // meetings are collected and handed to listeners in onListMeetingResult.
        if (helper.listMeetingUpcoming()) {
            return MobileRTCSDKError.SDKERR_SUCCESS;
        } else {
            return MobileRTCSDKError.SDKERR_SERVICE_FAILED;
        }
    }

    @Override
    public MeetingItem getMeetingItemByUniqueId(long meetingUniqueId) {
        // Negative ids return null; zero is still passed on to the helper lookup.
        if (meetingUniqueId < 0) {
            return null;
        }
        
        MeetingHelper helper = PTApp.getInstance().getMeetingHelper();
        if (helper == null) {
            return null;
        }

        MeetingInfoProto info = helper.getMeetingItemByNumber(meetingUniqueId);
        if (info == null) {
            return null;
        }

        return meetingInfoToMeetingItem(info);
    }

    /**
     * Returns the first failing rule in the order checked, or SUCCESS. Topic and time zone are
     * required only for non-personal meetings; the remaining checks compare the item's audio,
     * sign-in, domain, recording and China-hosting choices with what the profile and PTApp allow.
     */
    private ScheduleOrEditMeetingError checkMeetingItem(MeetingItem item, PTUserProfile profile) {
        if (!item.isPersonalMeeting()) {
            if (StringUtil.isEmptyOrNull(item.getMeetingTopic())) {
                return ScheduleOrEditMeetingError.INVAILD_MEETING_TOPIC;
            }

            if (StringUtil.isEmptyOrNull(item.getTimeZoneId())) {
                return ScheduleOrEditMeetingError.INVAILD_MEETING_TIMEZONE;
            }
        }

        // With PSTN disabled, any audio type that includes telephony is refused, while VoIP-only
        // remains allowed.
        if (profile.isDisablePSTN() && (item.getAudioType() == AudioType.AUDIO_TYPE_TELEPHONY
                || item.getAudioType() == AudioType.AUDIO_TYPE_VOIP_AND_TELEPHONEY)) {
            return ScheduleOrEditMeetingError.INVAILD_MEETING_AUDIO_TYPE;
        }
        
        // Third-party audio needs account support for self telephony and non-empty conference
        // info, checked in that order.
        if (item.getAudioType() == AudioType.AUDIO_TYPE_THIRD_PARTY_AUDIO) {
            if (!profile.hasSelfTelephony()) {
                return ScheduleOrEditMeetingError.INVAILD_MEETING_AUDIO_TYPE;
            } else {
                if (StringUtil.isEmptyOrNull(item.getThirdPartyAudioInfo())) {
                    return ScheduleOrEditMeetingError.INVAILD_THIRD_PARTY_AUDIO_INFO;
                }
            }
        }

        if (!PTApp.getInstance().isSignedInUserMeetingOn() && item.isOnlySignUserCanJoin()) {
            return ScheduleOrEditMeetingError.ONLY_SIGNIN_USER_CAN_JOIN_NOT_SUPPORT;
        }

        // A null or empty domain list skips these checks; otherwise the feature must be on and
        // each entry must pass StringUtil.isValidDomain, the first invalid one failing the item.
        List<String> domains = item.getSpecifiedDomains();
        if (domains != null && domains.size() > 0) {
            if (!PTApp.getInstance().isSpecifiedDomainsMeetingOn()) {
                return ScheduleOrEditMeetingError.SPECIFIED_DOMAINS_CAN_JOIN_NOT_SUPPORT;
            } else {
                for (String domain : domains) {
                    if (!StringUtil.isValidDomain(domain)) {
                        return ScheduleOrEditMeetingError.INVAILD_SPECIFIED_DOMAINS;
                    }
                }
            }
        }

        // Cloud or local auto recording is accepted only when the profile enables that kind of
        // recording; Disabled and a null type always pass both checks.
        if (item.getAutoRecordType() == AutoRecordType.AutoRecordType_CloudRecord
                && !profile.isEnableCloudRecording()) {
            return ScheduleOrEditMeetingError.INVAILD_MEETING_AUTO_RECORD_TYPE;
        }

        if (item.getAutoRecordType() == AutoRecordType.AutoRecordType_LocalRecord
                && !profile.isEnableLocalRecording()) {
            return ScheduleOrEditMeetingError.INVAILD_MEETING_AUTO_RECORD_TYPE;
        }

        if (!PTApp.getInstance().isCNMeetingON() && item.isHostInChinaEnabled()) {
            return ScheduleOrEditMeetingError.HOST_MEETING_IN_CHINA_NOT_SUPPORT;
        }

        return ScheduleOrEditMeetingError.SUCCESS;
    }

    /**
     * Builds the proto field by field. Times go from milliseconds to seconds by integer division,
     * e.g. 90061500 becomes 90061; meetingInfoToMeetingItem multiplies back by 1000, so a round
     * trip loses only the sub-second part.
     */
    private MeetingInfoProto meetingItemToMeetingInfo(MeetingItem item, PTUserProfile profile) {
        MeetingInfoProto.Builder builder = MeetingInfoProto.newBuilder();
        if (item.getMeetingTopic() != null) {
            builder.setTopic(item.getMeetingTopic());
        }
        builder.setStartTime(item.getStartTime() / 1000L);
        builder.setDuration(item.getDurationInMinutes());
        // Any nonzero repeat type marks the meeting REPEAT; 0 means a single scheduled meeting.
        builder.setType(item.getRepeatType() != 0 ? MeetingType.REPEAT : MeetingType.SCHEDULE);
        builder.setRepeatType(item.getRepeatType());
        builder.setRepeatEndTime(item.getRepeatEndTime() / 1000L);
        builder.setMeetingNumber(item.getMeetingNumber());
        // The original number is written only when the unique id differs, e.g. meeting number 111
        // with unique id 222 stores original 222; the reverse conversion prefers a positive
        // original number, so 222 comes back as the unique id.
        if (item.getMeetingNumber() != item.getMeetingUniqueId()) {
            builder.setOriginalMeetingNumber(item.getMeetingUniqueId());
        }
        if (!TextUtils.isEmpty(item.getMeetingId())) {
            builder.setId(item.getMeetingId());
        }
        if (item.getPassword() != null) {
            builder.setPassword(item.getPassword());
        }
        builder.setCanJoinBeforeHost(item.getCanJoinBeforeHost());
        builder.setHostVideoOff(item.isHostVideoOff());
        builder.setAttendeeVideoOff(item.isAttendeeVideoOff());

        // Each audio type sets the VoIP and telephony off flags. Telephony variants are skipped
        // when PSTN is disabled and third-party audio when self telephony is missing, leaving the
        // builder's defaults. getAudioType must not be null, since switching on a null enum throws
        // NullPointerException.
        switch (item.getAudioType()) {
            case AUDIO_TYPE_VOIP:
                builder.setVoipOff(false);
                builder.setTelephonyOff(true);
                break;
            case AUDIO_TYPE_TELEPHONY:
                if (!profile.isDisablePSTN()) {
                    builder.setVoipOff(true);
                    builder.setTelephonyOff(false);
                }
                break;
            case AUDIO_TYPE_VOIP_AND_TELEPHONEY:
                if (!profile.isDisablePSTN()) {
                    builder.setVoipOff(false);
                    builder.setTelephonyOff(false);
                }
                break;
            case AUDIO_TYPE_THIRD_PARTY_AUDIO:
                if (profile.hasSelfTelephony()) {
                    builder.setVoipOff(true);
                    builder.setTelephonyOff(true);
                    builder.setIsSelfTelephonyOn(true);
                    builder.setOtherTeleConfInfo(item.getThirdPartyAudioInfo());
                }
                break;
        }
        builder.setUsePmiAsMeetingID(item.isUsePmiAsMeetingID());

        // Written only while the signed-in-only feature is on, the same condition checkMeetingItem
        // enforces.
        if (PTApp.getInstance().isSignedInUserMeetingOn()) {
            builder.setIsOnlySignJoin(item.isOnlySignUserCanJoin());
        }

        if (PTApp.getInstance().isSpecifiedDomainsMeetingOn()) {
            List<String> list = item.getSpecifiedDomains();
            if (list != null && list.size() > 0) {
                // Domains are joined with semicolons, e.g. [a.com, b.org] becomes a.com;b.org, the
                // format meetingInfoToMeetingItem splits apart again.
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < list.size(); i++) {
                    sb.append(list.get(i));
                    if (i != list.size() - 1) {
                        sb.append(";");
                    }
                }
                // A list holding only an empty string joins to an empty string, which is not
                // stored.
                if (!StringUtil.isEmptyOrNull(sb.toString())) {
                    builder.setSpecialDomains(sb.toString());
                }
            }
        }
        // Any non-null record type raises the meeting-level-first flag; a local or cloud choice
        // the profile does not permit leaves both recording flags at their defaults.
        if (item.getAutoRecordType() != null) {
            builder.setIsEnableAutoRecordingMtgLevelFirst(true);
            switch (item.getAutoRecordType()) {
                case AutoRecordType_Disabled:
                    builder.setIsEnableAutoRecordingLocal(false);
                    builder.setIsEnableAutoRecordingCloud(false);
                    break;
                case AutoRecordType_LocalRecord:
                    if (profile.isEnableLocalRecording()) {
                        builder.setIsEnableAutoRecordingLocal(true);
                        builder.setIsEnableAutoRecordingCloud(false);
                    }
                    break;
                case AutoRecordType_CloudRecord:
                    if (profile.isEnableCloudRecording()) {
                        builder.setIsEnableAutoRecordingLocal(false);
                        builder.setIsEnableAutoRecordingCloud(true);
                    }
                    break;
                default:
                    break;
            }
        }

        // China hosting is written only when PTApp reports that feature on.
        if (PTApp.getInstance().isCNMeetingON()) {
            builder.setIsCnMeeting(item.isHostInChinaEnabled());
        }

        MobileRTCDialinCountry dialinCountry = item.getAvailableDialinCountry();
        if (null != dialinCountry) {
            // Copies the dial-in selection into a nested proto, with the hash passed through
            // StringUtil.safeString before it is set.
            AvailableDialinCountry.Builder availableCountry = AvailableDialinCountry.newBuilder();
            availableCountry.setIncludedTollfree(dialinCountry.isIncludedTollfree())
                    .setHash(StringUtil.safeString(dialinCountry.getHash()))
                    .addAllAllCountries(dialinCountry.getAllCountries())
                    .addAllSelectedCountries(dialinCountry.getSelectedCountries());
            builder.setAvailableDialinCountry(availableCountry.build());
        }

        return builder.build();
    }

    /**
     * Inverse of meetingItemToMeetingInfo for a meeting read from the helper. Unlike
     * createScheduleMeetingItem, it does not call setCreateByUser.
     */
    private MeetingItem meetingInfoToMeetingItem(MeetingInfoProto info) {
        MeetingItemImpl item = new MeetingItemImpl();
        // Extend type 1 marks a personal meeting and 2 a webinar; any other value sets neither.
        item.setPersonalMeeting(info.getExtendMeetingType() == 1);
        item.setWebinarMeeting(info.getExtendMeetingType() == 2);
        item.setMeetingTopic(info.getTopic());
        item.setStartTime(info.getStartTime() * 1000L);
        item.setDurationInMinutes(info.getDuration());
        item.setAsRecurringMeeting(info.getType() == MeetingType.REPEAT);
        item.setRepeatType(info.getRepeatType());
        item.setRepeatEndTime(info.getRepeatEndTime() * 1000L);
        item.setMeetingNumber(info.getMeetingNumber());
        // Unique id is the original number when positive, else the meeting number, the same rule
        // the result callbacks use.
        if (info.getOriginalMeetingNumber() > 0) {
            item.setMeetingUniqueId(info.getOriginalMeetingNumber());
        } else {
            item.setMeetingUniqueId(info.getMeetingNumber());
        }
        item.setPassword(info.getPassword());
        item.setMeetingId(info.getId());
        item.setCanJoinBeforeHost(info.getCanJoinBeforeHost());
        item.setHostVideoOff(info.getHostVideoOff());
        item.setAttendeeVideoOff(info.getAttendeeVideoOff());

        // Audio type is chosen by priority: self telephony, then both channels on, then VoIP only,
        // then telephony only. If VoIP and telephony are both off without self telephony, no type
        // is set and the item keeps its default.
        if (info.getIsSelfTelephonyOn()) {
            item.setAudioType(AudioType.AUDIO_TYPE_THIRD_PARTY_AUDIO);
        } else if (!info.getVoipOff() && !info.getTelephonyOff()) {
            item.setAudioType(AudioType.AUDIO_TYPE_VOIP_AND_TELEPHONEY);
        } else if (!info.getVoipOff()) {
            item.setAudioType(AudioType.AUDIO_TYPE_VOIP);
        } else if (!info.getTelephonyOff()) {
            item.setAudioType(AudioType.AUDIO_TYPE_TELEPHONY);
        }
        item.setThirdPartyAudioInfo(info.getOtherTeleConfInfo());

        item.setUsePmiAsMeetingID(info.getUsePmiAsMeetingID());
        item.setTimeZoneId(info.getTimeZoneId());
        item.setInvitationEmailContentWithTime(info.getInviteEmailContentWithTime());
        item.setOnlySignUserCanJoin(info.getIsOnlySignJoin());
        String domainString = info.getSpecialDomains();
        if (!StringUtil.isEmptyOrNull(domainString)) {
            String[] array = domainString.split(";");
            List<String> list = new ArrayList<String>();
            for (String domain : array) {
                if (!TextUtils.isEmpty(domain)) {
                    list.add(domain);
                }
            }
            item.setSpecifiedDomains(list);
        }

        // Resolves the host ID back to an email: the current user's own email if the IDs match,
        // otherwise the email of the first alternative host with that ID. If neither matches, the
        // schedule-for email is set to null.
        if (!StringUtil.isEmptyOrNull(info.getMeetingHostID())) {
            String hostEmail = null;
            PTUserProfile myProfile = PTApp.getInstance().getCurrentUserProfile();
            if (myProfile != null && (myProfile.getUserID() != null)
                    && info.getMeetingHostID().equals(myProfile.getUserID())) {
                hostEmail = myProfile.getEmail();
            } else {
                int hostCnt = PTApp.getInstance().getAltHostCount();
                for (int i = 0; i < hostCnt; i++) {
                    AlterHost host = PTApp.getInstance().getAltHostAt(i);
                    if (host != null && !StringUtil.isEmptyOrNull(host.getHostID())) {
                        if (host.getHostID().equals(info.getMeetingHostID())) {
                            hostEmail = host.getEmail();
                            break;
                        }
                    }
                }
            }
            item.setScheduleForHostEmail(hostEmail);
        }
        
        if (null != info.getAvailableDialinCountry()) {
            MobileRTCDialinCountry availableCountry = new MobileRTCDialinCountry();
            availableCountry.setAllCountries(ListUtils.convertList(info.getAvailableDialinCountry().getAllCountriesList()));
            availableCountry.setSelectedCountries(ListUtils.convertList(info.getAvailableDialinCountry().getSelectedCountriesList()));
            item.setAvailableDialinCountry(availableCountry);
        }


        // Local recording wins if both flags are set, and neither flag gives Disabled, so every
        // item built here has a non-null record type.
        if (info.getIsEnableAutoRecordingLocal()) {
            item.setAutoRecordType(AutoRecordType.AutoRecordType_LocalRecord);
        } else if (info.getIsEnableAutoRecordingCloud()) {
            item.setAutoRecordType(AutoRecordType.AutoRecordType_CloudRecord);
        } else {
            item.setAutoRecordType(AutoRecordType.AutoRecordType_Disabled);
        }

        item.setHostInChinaEnabled(info.getIsCnMeeting());
        
        return item;
    }

    /**
     * These three events have no counterpart in PreMeetingServiceListener and are not forwarded.
     */
    @Override
    public void onListCalendarEventsResult(int result) {
    }

    @Override
    public void onStartFailBeforeLaunch(int errorCode) {
        
    }

    @Override
    public void onPMIEvent(int result, int errorCode, MeetingInfoProto info) {
        
    }

    @Override
    public void onScheduleMeetingResult(int result, MeetingInfoProto info, String extraInfo) {
        // Reports the scheduled meeting's unique id, or 0 when info is null; e.g. meeting number
        // 111 with original number 222 reports 222.
        long uniqueId = 0;
        if (null != info) {
            uniqueId = info.getMeetingNumber();
            if (info.getOriginalMeetingNumber() > 0) {
                uniqueId = info.getOriginalMeetingNumber();
            }
        }
        IListener[] listeners = mListenerList.getAll();
        if (listeners != null) {
            for (IListener l : listeners) {
                PreMeetingServiceListener listener = (PreMeetingServiceListener) l;
                listener.onScheduleMeeting(result, uniqueId);
            }
        }
    }

    @Override
    public void onListMeetingResult(int result) {
        IListener[] listeners = mListenerList.getAll();
        if (listeners != null) {
            // Built only when getAll returns an array; null entries from the helper are skipped, a
            // missing helper yields an empty list, and the same list instance goes to every
            // listener.
            List<Long> list = new ArrayList<Long>();
            MeetingHelper helper = PTApp.getInstance().getMeetingHelper();
            if (helper != null) {
                int cnt = helper.getFilteredMeetingCount();
                for (int i = 0; i < cnt; i++) {
                    MeetingInfoProto info = helper.getFilteredMeetingItemByIndex(i);
                    if (info != null) {
                        long number = info.getMeetingNumber();
                        if (info.getOriginalMeetingNumber() > 0) {
                            number = info.getOriginalMeetingNumber();
                        }
                        list.add(number);
                    }
                }
            }

            for (IListener l : listeners) {
                PreMeetingServiceListener listener = (PreMeetingServiceListener) l;
                listener.onListMeeting(result, list);
            }
        }
    }

    @Override
    public void onDeleteMeetingResult(int result) {
        IListener[] listeners = mListenerList.getAll();
        if (listeners != null) {
            for (IListener l : listeners) {
                PreMeetingServiceListener listener = (PreMeetingServiceListener) l;
                listener.onDeleteMeeting(result);
            }
        }
    }

    @Override
    public void onUpdateMeetingResult(int result, MeetingInfoProto info, String extraInfo) {
        IListener[] listeners = mListenerList.getAll();
        // Same unique-id rule as onScheduleMeetingResult, with 0 when info is null.
        long uniqueId = 0;
        if (null != info) {
            uniqueId = info.getMeetingNumber();
            if (info.getOriginalMeetingNumber() > 0) {
                uniqueId = info.getOriginalMeetingNumber();
            }
        }
        if (listeners != null) {
            for (IListener l : listeners) {
                PreMeetingServiceListener listener = (PreMeetingServiceListener) l;
                listener.onUpdateMeeting(result, uniqueId);
            }
        }
    }
}
