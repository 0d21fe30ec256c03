package com.belrozo.videobox.ptapp;

import androidx.annotation.Nullable;
import com.belrozo.videobox.confapp.meeting.DialinCountryForConflictItem;
import java.util.List;
import us.google.protobuf.InvalidProtocolBufferException;

/**
 * Java side of the native PTUserProfile object.
 */
public class PTUserProfile {

    private long mNativeHandle;

    public PTUserProfile(long nativeHandle) {
        mNativeHandle = nativeHandle;
    }

    public boolean alwaysEnableJoinBeforeHostByDefault() {
        if (mNativeHandle == 0) {
            return false;
        }
        return alwaysEnableJoinBeforeHostByDefaultImpl(mNativeHandle);
    }

    public boolean alwaysEnableJoinBeforeHostByDefault(String string) {
        if (mNativeHandle == 0) {
            return false;
        }
        return alwaysEnableJoinBeforeHostByDefaultImpl(mNativeHandle, string);
    }

    public boolean alwaysTurnOnAttendeeVideoByDefault() {
        if (mNativeHandle == 0) {
            return false;
        }
        return alwaysTurnOnAttendeeVideoByDefaultImpl(mNativeHandle);
    }

    public boolean alwaysTurnOnAttendeeVideoByDefault(String string) {
        if (mNativeHandle == 0) {
            return false;
        }
        return alwaysTurnOnAttendeeVideoByDefaultImpl(mNativeHandle, string);
    }

    public boolean alwaysTurnOnHostVideoByDefault() {
        if (mNativeHandle == 0) {
            return false;
        }
        return alwaysTurnOnHostVideoByDefaultImpl(mNativeHandle);
    }

    public boolean alwaysTurnOnHostVideoByDefault(String string) {
        if (mNativeHandle == 0) {
            return false;
        }
        return alwaysTurnOnHostVideoByDefaultImpl(mNativeHandle, string);
    }

    public boolean alwaysUse3rdPartyAsDefaultAudio() {
        if (mNativeHandle == 0) {
            return false;
        }
        return alwaysUse3rdPartyAsDefaultAudioImpl(mNativeHandle);
    }

    public boolean alwaysUse3rdPartyAsDefaultAudio(String string) {
        if (mNativeHandle == 0) {
            return false;
        }
        return alwaysUse3rdPartyAsDefaultAudioImpl(mNativeHandle, string);
    }

    public boolean alwaysUseBothAsDefaultAudio() {
        if (mNativeHandle == 0) {
            return false;
        }
        return alwaysUseBothAsDefaultAudioImpl(mNativeHandle);
    }

    public boolean alwaysUseBothAsDefaultAudio(String string) {
        if (mNativeHandle == 0) {
            return false;
        }
        return alwaysUseBothAsDefaultAudioImpl(mNativeHandle, string);
    }

    public boolean alwaysUseTelephonyAsDefaultAudio() {
        if (mNativeHandle == 0) {
            return false;
        }
        return alwaysUseTelephonyAsDefaultAudioImpl(mNativeHandle);
    }

    public boolean alwaysUseTelephonyAsDefaultAudio(String string) {
        if (mNativeHandle == 0) {
            return false;
        }
        return alwaysUseTelephonyAsDefaultAudioImpl(mNativeHandle, string);
    }

    public boolean alwaysUseVoipOnlyAsDefaultAudio() {
        if (mNativeHandle == 0) {
            return false;
        }
        return alwaysUseVoipOnlyAsDefaultAudioImpl(mNativeHandle);
    }

    public boolean canScheduleE2eeMeeting() {
        if (mNativeHandle == 0) {
            return false;
        }
        return canScheduleE2eeMeetingImpl(mNativeHandle);
    }

    @Nullable
    public String getActiveSSOToken() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getActiveSSOTokenImpl(mNativeHandle);
    }

    @Nullable
    public String getActiveZoomToken() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getActiveZoomTokenImpl(mNativeHandle);
    }

    @Nullable
    public MeetingInfoProtos.AvailableDialinCountry getAvailableDiallinCountry() {
        if (mNativeHandle == 0) {
            return null;
        }
        byte[] data = getAvailableDiallinCountryImpl(mNativeHandle);
        if (data == null || data.length == 0) {
            return null;
        }
        try {
            return MeetingInfoProtos.AvailableDialinCountry.parseFrom(data);
        } catch (InvalidProtocolBufferException e) {
            return null;
        }
    }

    @Nullable
    public MeetingInfoProtos.AvailableDialinCountry getAvailableDiallinCountry(String string) {
        if (mNativeHandle == 0) {
            return null;
        }
        byte[] data = getAvailableDiallinCountryImpl(mNativeHandle, string);
        if (data == null || data.length == 0) {
            return null;
        }
        try {
            return MeetingInfoProtos.AvailableDialinCountry.parseFrom(data);
        } catch (InvalidProtocolBufferException e) {
            return null;
        }
    }

    @Nullable
    public PTAppProtos.CountryCodelistProto getCallinCountryCodes() {
        if (mNativeHandle == 0) {
            return null;
        }
        byte[] data = getCallinCountryCodesImpl(mNativeHandle);
        if (data == null || data.length == 0) {
            return null;
        }
        try {
            return PTAppProtos.CountryCodelistProto.parseFrom(data);
        } catch (InvalidProtocolBufferException e) {
            return null;
        }
    }

    @Nullable
    public String getEmail() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getEmailImpl(mNativeHandle);
    }

    @Nullable
    public String getFacebookAccessToken() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getFacebookAccessTokenImpl(mNativeHandle);
    }

    @Nullable
    public String getFirstName() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getFirstNameImpl(mNativeHandle);
    }

    @Nullable
    public MeetingInfoProtos.JoinMeetingRegionSetting getJoinMeetingRegions(String userId) {
        if (mNativeHandle == 0) {
            return null;
        }
        byte[] data = getJoinMeetingRegionsImpl(mNativeHandle, userId);
        if (data == null || data.length == 0) {
            return null;
        }
        try {
            return MeetingInfoProtos.JoinMeetingRegionSetting.parseFrom(data);
        } catch (InvalidProtocolBufferException e) {
            return null;
        }
    }

    @Nullable
    public String getLastName() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getLastNameImpl(mNativeHandle);
    }

    @Nullable
    public PTAppProtos.LoginMeetingAuthProtoList getMeetingAuths() {
        if (mNativeHandle == 0) {
            return null;
        }
        byte[] data = getMeetingAuthsImpl(mNativeHandle);
        if (data == null || data.length == 0) {
            return null;
        }
        try {
            return PTAppProtos.LoginMeetingAuthProtoList.parseFrom(data);
        } catch (InvalidProtocolBufferException e) {
            return null;
        }
    }

    @Nullable
    public String getMeetingTemplateLink(String templateId, String userId) {
        if (mNativeHandle == 0) {
            return null;
        }
        return getMeetingTemplateLinkImpl(mNativeHandle, templateId, userId);
    }

    @Nullable
    public String getMeetingTemplateLinkWithoutId(String userId) {
        if (mNativeHandle == 0) {
            return null;
        }
        return getMeetingTemplateLinkWithoutIdImpl(mNativeHandle, userId);
    }

    @Nullable
    public MeetingInfoProtos.arrMeetingTemplates getMeetingTemplates(String userId) {
        if (mNativeHandle == 0) {
            return null;
        }
        byte[] data = getMeetingTemplatesImpl(mNativeHandle, userId);
        if (data == null || data.length == 0) {
            return null;
        }
        try {
            return MeetingInfoProtos.arrMeetingTemplates.parseFrom(data);
        } catch (InvalidProtocolBufferException e) {
            return null;
        }
    }

    @Nullable
    public String getMyTelephoneInfo() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getMyTelephoneInfoImpl(mNativeHandle);
    }

    @Nullable
    public String getMyTelephoneInfo(String string) {
        if (mNativeHandle == 0) {
            return null;
        }
        return getMyTelephoneInfoImpl(mNativeHandle, string);
    }

    public void getOauthNickname() {
        if (mNativeHandle == 0) {
            return;
        }
        getOauthNicknameImpl(mNativeHandle);
    }

    @Nullable
    public String getRestrictJoinUserDomains() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getRestrictJoinUserDomainsImpl(mNativeHandle);
    }

    public long getRoomMeetingID() {
        if (mNativeHandle == 0) {
            return 0;
        }
        return getRoomMeetingIDImpl(mNativeHandle);
    }

    @Nullable
    public List<CustomDCInfo> getUncheckedCustomDC() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getUncheckedCustomDCImpl(mNativeHandle);
    }

    @Nullable
    public String getUserID() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getUserIDImpl(mNativeHandle);
    }

    @Nullable
    public PTAppProtos.UserLicenseProto getUserLicense() {
        if (mNativeHandle == 0) {
            return null;
        }
        byte[] data = getUserLicenseImpl(mNativeHandle);
        if (data == null || data.length == 0) {
            return null;
        }
        try {
            return PTAppProtos.UserLicenseProto.parseFrom(data);
        } catch (InvalidProtocolBufferException e) {
            return null;
        }
    }

    @Nullable
    public String getUserName() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getUserNameImpl(mNativeHandle);
    }

    public boolean hasCalendarAccountConfigured() {
        if (mNativeHandle == 0) {
            return false;
        }
        return hasCalendarAccountConfiguredImpl(mNativeHandle);
    }

    public boolean hasSelfTelephony() {
        if (mNativeHandle == 0) {
            return false;
        }
        return hasSelfTelephonyImpl(mNativeHandle);
    }

    public boolean hasSelfTelephony(String string) {
        if (mNativeHandle == 0) {
            return false;
        }
        return hasSelfTelephonyImpl(mNativeHandle, string);
    }

    public boolean isDefaultEnableCloudRecording() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isDefaultEnableCloudRecordingImpl(mNativeHandle);
    }

    public boolean isDefaultEnableCloudRecording(String string) {
        if (mNativeHandle == 0) {
            return false;
        }
        return isDefaultEnableCloudRecordingImpl(mNativeHandle, string);
    }

    public boolean isDefaultEnableOnlyAuthUsersCanJoin() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isDefaultEnableOnlyAuthUsersCanJoinImpl(mNativeHandle);
    }

    public boolean isDefaultEnableRecording() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isDefaultEnableRecordingImpl(mNativeHandle);
    }

    public boolean isDefaultEnableRecording(String string) {
        if (mNativeHandle == 0) {
            return false;
        }
        return isDefaultEnableRecordingImpl(mNativeHandle, string);
    }

    public boolean isDefaultScheduleUsePMI() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isDefaultScheduleUsePMIImpl(mNativeHandle);
    }

    public boolean isDisablePMI() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isDisablePMIImpl(mNativeHandle);
    }

    public boolean isDisablePMI(String string) {
        if (mNativeHandle == 0) {
            return false;
        }
        return isDisablePMIImpl(mNativeHandle, string);
    }

    public boolean isDisablePSTN() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isDisablePSTNImpl(mNativeHandle);
    }

    public boolean isDisablePSTN(String string) {
        if (mNativeHandle == 0) {
            return false;
        }
        return isDisablePSTNImpl(mNativeHandle, string);
    }

    public boolean isDisablePwdEmbedInJoinUrl() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isDisablePwdEmbedInJoinUrlImpl(mNativeHandle);
    }

    public boolean isDisplayNameSamlMappingEnabled() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isDisplayNameSamlMappingEnabledImpl(mNativeHandle);
    }

    public boolean isEnableAdminTemplate(String userId) {
        if (mNativeHandle == 0) {
            return false;
        }
        return isEnableAdminTemplateImpl(mNativeHandle, userId);
    }

    public boolean isEnableAllowDenyJoinMeetingRegion(String userId) {
        if (mNativeHandle == 0) {
            return false;
        }
        return isEnableAllowDenyJoinMeetingRegionImpl(mNativeHandle, userId);
    }

    public boolean isEnableCloudRecording() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isEnableCloudRecordingImpl(mNativeHandle);
    }

    public boolean isEnableCloudRecording(String string) {
        if (mNativeHandle == 0) {
            return false;
        }
        return isEnableCloudRecordingImpl(mNativeHandle, string);
    }

    public boolean isEnableE2eeMeeting() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isEnableE2eeMeetingImpl(mNativeHandle);
    }

    public boolean isEnableForcePMIJBHWithPassword() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isEnableForcePMIJBHWithPasswordImpl(mNativeHandle);
    }

    public boolean isEnableLocalRecording() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isEnableLocalRecordingImpl(mNativeHandle);
    }

    public boolean isEnableLocalRecording(String string) {
        if (mNativeHandle == 0) {
            return false;
        }
        return isEnableLocalRecordingImpl(mNativeHandle, string);
    }

    public boolean isEnablePMIRequirePassword() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isEnablePMIRequirePasswordImpl(mNativeHandle);
    }

    public boolean isEnableRequirePassword() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isEnableRequirePasswordImpl(mNativeHandle);
    }

    public boolean isEnableWaitingRoom() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isEnableWaitingRoomImpl(mNativeHandle);
    }

    public boolean isEnableWaitingRoomNewLogic() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isEnableWaitingRoomNewLogicImpl(mNativeHandle);
    }

    public boolean isEnableZoomCalendar() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isEnableZoomCalendarImpl(mNativeHandle);
    }

    public boolean isJoinMeetingByTicketEnable() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isJoinMeetingByTicketEnableImpl(mNativeHandle);
    }

    public boolean isLockAdminTemplate(String userId) {
        if (mNativeHandle == 0) {
            return false;
        }
        return isLockAdminTemplateImpl(mNativeHandle, userId);
    }

    public boolean isLockAllowDenyJoinMeetingRegion(String userId) {
        if (mNativeHandle == 0) {
            return false;
        }
        return isLockAllowDenyJoinMeetingRegionImpl(mNativeHandle, userId);
    }

    public boolean isLockAudioType() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isLockAudioTypeImpl(mNativeHandle);
    }

    public boolean isLockE2eeMeeting() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isLockE2eeMeetingImpl(mNativeHandle);
    }

    public boolean isLockHostVideo() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isLockHostVideoImpl(mNativeHandle);
    }

    public boolean isLockInstantMeetingUsePMI() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isLockInstantMeetingUsePMIImpl(mNativeHandle);
    }

    public boolean isLockJoinBeforeHost() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isLockJoinBeforeHostImpl(mNativeHandle);
    }

    public boolean isLockOnlyAuthUsersCanJoin() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isLockOnlyAuthUsersCanJoinImpl(mNativeHandle);
    }

    public boolean isLockPMIRequirePassword() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isLockPMIRequirePasswordImpl(mNativeHandle);
    }

    public boolean isLockParticipants() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isLockParticipantsImpl(mNativeHandle);
    }

    public boolean isLockScheduleRequirePassword() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isLockScheduleRequirePasswordImpl(mNativeHandle);
    }

    public boolean isLockScheduleUsePMI() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isLockScheduleUsePMIImpl(mNativeHandle);
    }

    public boolean isLockWaitingRoom() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isLockWaitingRoomImpl(mNativeHandle);
    }

    public boolean isNewUserForScheduleUseWebSetting() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isNewUserForScheduleUseWebSettingImpl(mNativeHandle);
    }

    public boolean isSupportE2eeMeeting() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isSupportE2eeMeetingImpl(mNativeHandle);
    }

    public boolean isSupportFeatureRequirePassword() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isSupportFeatureRequirePasswordImpl(mNativeHandle);
    }

    public boolean isSupportRegionCustomization() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isSupportRegionCustomizationImpl(mNativeHandle);
    }

    public boolean isWebAllowToShowPairZRButton() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isWebAllowToShowPairZRButtonImpl(mNativeHandle);
    }

    @Nullable
    public DialinCountryForConflictItem updateDialinCountryForConflict(String userId, List<String> countryCode, List<String> countryName, int option, List<String> countryCodeDeny, List<String> countryNameDeny) {
        if (mNativeHandle == 0) {
            return null;
        }
        return updateDialinCountryForConflictImpl(mNativeHandle, userId, countryCode, countryName, option, countryCodeDeny, countryNameDeny);
    }

    public long validateMeetingP(String meetingType) {
        if (mNativeHandle == 0) {
            return 0;
        }
        return validateMeetingPImpl(mNativeHandle, meetingType);
    }

    private native boolean alwaysEnableJoinBeforeHostByDefaultImpl(long mNativeHandle);
    private native boolean alwaysEnableJoinBeforeHostByDefaultImpl(long mNativeHandle, String string);
    private native boolean alwaysTurnOnAttendeeVideoByDefaultImpl(long mNativeHandle);
    private native boolean alwaysTurnOnAttendeeVideoByDefaultImpl(long mNativeHandle, String string);
    private native boolean alwaysTurnOnHostVideoByDefaultImpl(long mNativeHandle);
    private native boolean alwaysTurnOnHostVideoByDefaultImpl(long mNativeHandle, String string);
    private native boolean alwaysUse3rdPartyAsDefaultAudioImpl(long mNativeHandle);
    private native boolean alwaysUse3rdPartyAsDefaultAudioImpl(long mNativeHandle, String string);
    private native boolean alwaysUseBothAsDefaultAudioImpl(long mNativeHandle);
    private native boolean alwaysUseBothAsDefaultAudioImpl(long mNativeHandle, String string);
    private native boolean alwaysUseTelephonyAsDefaultAudioImpl(long mNativeHandle);
    private native boolean alwaysUseTelephonyAsDefaultAudioImpl(long mNativeHandle, String string);
    private native boolean alwaysUseVoipOnlyAsDefaultAudioImpl(long mNativeHandle);
    private native boolean canScheduleE2eeMeetingImpl(long mNativeHandle);
    private native String getActiveSSOTokenImpl(long mNativeHandle);
    private native String getActiveZoomTokenImpl(long mNativeHandle);
    private native byte[] getAvailableDiallinCountryImpl(long mNativeHandle);
    private native byte[] getAvailableDiallinCountryImpl(long mNativeHandle, String string);
    private native byte[] getCallinCountryCodesImpl(long mNativeHandle);
    private native String getEmailImpl(long mNativeHandle);
    private native String getFacebookAccessTokenImpl(long mNativeHandle);
    private native String getFirstNameImpl(long mNativeHandle);
    private native byte[] getJoinMeetingRegionsImpl(long mNativeHandle, String userId);
    private native String getLastNameImpl(long mNativeHandle);
    private native byte[] getMeetingAuthsImpl(long mNativeHandle);
    private native String getMeetingTemplateLinkImpl(long mNativeHandle, String templateId, String userId);
    private native String getMeetingTemplateLinkWithoutIdImpl(long mNativeHandle, String userId);
    private native byte[] getMeetingTemplatesImpl(long mNativeHandle, String userId);
    private native String getMyTelephoneInfoImpl(long mNativeHandle);
    private native String getMyTelephoneInfoImpl(long mNativeHandle, String string);
    private native void getOauthNicknameImpl(long mNativeHandle);
    private native String getRestrictJoinUserDomainsImpl(long mNativeHandle);
    private native long getRoomMeetingIDImpl(long mNativeHandle);
    private native List<CustomDCInfo> getUncheckedCustomDCImpl(long mNativeHandle);
    private native String getUserIDImpl(long mNativeHandle);
    private native byte[] getUserLicenseImpl(long mNativeHandle);
    private native String getUserNameImpl(long mNativeHandle);
    private native boolean hasCalendarAccountConfiguredImpl(long mNativeHandle);
    private native boolean hasSelfTelephonyImpl(long mNativeHandle);
    private native boolean hasSelfTelephonyImpl(long mNativeHandle, String string);
    private native boolean isDefaultEnableCloudRecordingImpl(long mNativeHandle);
    private native boolean isDefaultEnableCloudRecordingImpl(long mNativeHandle, String string);
    private native boolean isDefaultEnableOnlyAuthUsersCanJoinImpl(long mNativeHandle);
    private native boolean isDefaultEnableRecordingImpl(long mNativeHandle);
    private native boolean isDefaultEnableRecordingImpl(long mNativeHandle, String string);
    private native boolean isDefaultScheduleUsePMIImpl(long mNativeHandle);
    private native boolean isDisablePMIImpl(long mNativeHandle);
    private native boolean isDisablePMIImpl(long mNativeHandle, String string);
    private native boolean isDisablePSTNImpl(long mNativeHandle);
    private native boolean isDisablePSTNImpl(long mNativeHandle, String string);
    private native boolean isDisablePwdEmbedInJoinUrlImpl(long mNativeHandle);
    private native boolean isDisplayNameSamlMappingEnabledImpl(long mNativeHandle);
    private native boolean isEnableAdminTemplateImpl(long mNativeHandle, String userId);
    private native boolean isEnableAllowDenyJoinMeetingRegionImpl(long mNativeHandle, String userId);
    private native boolean isEnableCloudRecordingImpl(long mNativeHandle);
    private native boolean isEnableCloudRecordingImpl(long mNativeHandle, String string);
    private native boolean isEnableE2eeMeetingImpl(long mNativeHandle);
    private native boolean isEnableForcePMIJBHWithPasswordImpl(long mNativeHandle);
    private native boolean isEnableLocalRecordingImpl(long mNativeHandle);
    private native boolean isEnableLocalRecordingImpl(long mNativeHandle, String string);
    private native boolean isEnablePMIRequirePasswordImpl(long mNativeHandle);
    private native boolean isEnableRequirePasswordImpl(long mNativeHandle);
    private native boolean isEnableWaitingRoomImpl(long mNativeHandle);
    private native boolean isEnableWaitingRoomNewLogicImpl(long mNativeHandle);
    private native boolean isEnableZoomCalendarImpl(long mNativeHandle);
    private native boolean isJoinMeetingByTicketEnableImpl(long mNativeHandle);
    private native boolean isLockAdminTemplateImpl(long mNativeHandle, String userId);
    private native boolean isLockAllowDenyJoinMeetingRegionImpl(long mNativeHandle, String userId);
    private native boolean isLockAudioTypeImpl(long mNativeHandle);
    private native boolean isLockE2eeMeetingImpl(long mNativeHandle);
    private native boolean isLockHostVideoImpl(long mNativeHandle);
    private native boolean isLockInstantMeetingUsePMIImpl(long mNativeHandle);
    private native boolean isLockJoinBeforeHostImpl(long mNativeHandle);
    private native boolean isLockOnlyAuthUsersCanJoinImpl(long mNativeHandle);
    private native boolean isLockPMIRequirePasswordImpl(long mNativeHandle);
    private native boolean isLockParticipantsImpl(long mNativeHandle);
    private native boolean isLockScheduleRequirePasswordImpl(long mNativeHandle);
    private native boolean isLockScheduleUsePMIImpl(long mNativeHandle);
    private native boolean isLockWaitingRoomImpl(long mNativeHandle);
    private native boolean isNewUserForScheduleUseWebSettingImpl(long mNativeHandle);
    private native boolean isSupportE2eeMeetingImpl(long mNativeHandle);
    private native boolean isSupportFeatureRequirePasswordImpl(long mNativeHandle);
    private native boolean isSupportRegionCustomizationImpl(long mNativeHandle);
    private native boolean isWebAllowToShowPairZRButtonImpl(long mNativeHandle);
    private native DialinCountryForConflictItem updateDialinCountryForConflictImpl(long mNativeHandle, String userId, List<String> countryCode, List<String> countryName, int option, List<String> countryCodeDeny, List<String> countryNameDeny);
    private native long validateMeetingPImpl(long mNativeHandle, String meetingType);
}
