/*
 * Wraps one native profile object, known only by a long handle, and exposes its settings, identity
 * strings, tokens and lists to Java. Every public method other than the constructor checks that
 * the handle is non-zero and then forwards the handle, plus any arguments, to a matching private
 * native method. When the handle is zero, each method returns a neutral default instead: false,
 * null or 0. Some native methods return serialized protobuf bytes; the wrapper parses these into
 * message objects and returns null when the bytes are missing, empty or malformed. The handle is
 * the only state, so instances hold no cached values and every call reaches native code.
 */
package com.belrozo.videobox.ptapp;

import androidx.annotation.Nullable;
import com.belrozo.videobox.confapp.meeting.DialinCountryForConflictItem;
import java.util.List;
import us.google.protobuf.InvalidProtocolBufferException;

/**
 * Java side of the native PTUserProfile object.
 */
public class PTUserProfile {

    /**
     * Handle of the native object that every accessor forwards to. Zero means there is no native
     * object, and each accessor then returns its default without entering native code. Only the
     * constructor assigns it.
     */
    private long mNativeHandle;

    /**
     * Stores the handle as given, without validation. A zero handle is accepted and yields an
     * instance whose methods all return false, null or 0.
     */
    public PTUserProfile(long nativeHandle) {
        mNativeHandle = nativeHandle;
    }

    /**
     * Boolean getters follow one pattern: false for a zero handle, otherwise the native answer. A
     * false result therefore cannot tell "setting off" apart from "no native object", so callers
     * needing that difference must track the handle themselves.
     */
    public boolean alwaysEnableJoinBeforeHostByDefault() {
        if (mNativeHandle == 0) {
            return false;
        }
        return alwaysEnableJoinBeforeHostByDefaultImpl(mNativeHandle);
    }

    /**
     * The String overload passes its argument unchanged to the two-argument native method. Nothing
     * here checks it for null or empty, so handling of those values depends on the native side.
     */
    public boolean alwaysEnableJoinBeforeHostByDefault(String string) {
        if (mNativeHandle == 0) {
            return false;
        }
        return alwaysEnableJoinBeforeHostByDefaultImpl(mNativeHandle, string);
    }

    /**
     * Same zero-handle guard and straight forwarding as the join-before-host pair above.
     */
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

    /**
     * Host video and attendee video are queried separately; nothing here derives one from the
     * other.
     */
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

    /**
     * The default-audio getters are independent native queries. This class does not enforce that
     * at most one of them is true.
     */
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

    /**
     * Unlike the other default-audio getters above, this one has no String overload; only the
     * handle is passed.
     */
    public boolean alwaysUseVoipOnlyAsDefaultAudio() {
        if (mNativeHandle == 0) {
            return false;
        }
        return alwaysUseVoipOnlyAsDefaultAudioImpl(mNativeHandle);
    }

    /**
     * The E2ee queries in this class (this one, isEnableE2eeMeeting, isLockE2eeMeeting and
     * isSupportE2eeMeeting) each make their own native call. No result is combined with another on
     * the Java side.
     */
    public boolean canScheduleE2eeMeeting() {
        if (mNativeHandle == 0) {
            return false;
        }
        return canScheduleE2eeMeetingImpl(mNativeHandle);
    }

    /**
     * String getters return null for a zero handle. With a non-zero handle, whatever the native
     * method returns is passed straight through, with no null or empty check in this method.
     */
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

    /**
     * Protobuf getters receive a serialized message as bytes. A null or zero-length array returns
     * null before parsing. Because a message whose fields all hold defaults encodes to zero bytes,
     * such a message also comes back as null, not as a default instance.
     */
    @Nullable
    public MeetingInfoProtos.AvailableDialinCountry getAvailableDiallinCountry() {
        if (mNativeHandle == 0) {
            return null;
        }
        byte[] data = getAvailableDiallinCountryImpl(mNativeHandle);
        if (data == null || data.length == 0) {
            return null;
        }
        // A parse failure is caught and turned into null without being rethrown. Callers therefore
        // see the same null for a zero handle, for no data and for malformed data.
        try {
            return MeetingInfoProtos.AvailableDialinCountry.parseFrom(data);
        } catch (InvalidProtocolBufferException e) {
            return null;
        }
    }

    /**
     * The String is forwarded with the handle. The null, empty and parse-failure rules are the
     * same as in the overload without it.
     */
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

    /**
     * Parses into a PTAppProtos type, not a MeetingInfoProtos one. The null results for zero
     * handle, empty bytes and parse errors are unchanged.
     */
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

    /**
     * Each name or identity getter is a separate native call. Nothing here caches the value, so
     * two calls can return different strings if the native object changes between them.
     */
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

    /**
     * The userId is forwarded unchanged. Each call crosses into native code and parses a fresh
     * message, so callers reading this often may want to keep the result.
     */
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

    /**
     * Same byte-to-message path as the other protobuf getters: null for a zero handle, an empty
     * array or unparseable data.
     */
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

    /**
     * templateId and userId are forwarded in that order and neither is checked here. The result is
     * whatever string the native method builds, or null for a zero handle.
     */
    @Nullable
    public String getMeetingTemplateLink(String templateId, String userId) {
        if (mNativeHandle == 0) {
            return null;
        }
        return getMeetingTemplateLinkImpl(mNativeHandle, templateId, userId);
    }

    /**
     * Same as getMeetingTemplateLink but with only the userId forwarded.
     */
    @Nullable
    public String getMeetingTemplateLinkWithoutId(String userId) {
        if (mNativeHandle == 0) {
            return null;
        }
        return getMeetingTemplateLinkWithoutIdImpl(mNativeHandle, userId);
    }

    /**
     * Parsed fresh on each call; null covers a zero handle, no data and malformed data alike.
     */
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

    /**
     * The argument is passed alongside the handle; the no-argument overload above calls a separate
     * native method.
     */
    @Nullable
    public String getMyTelephoneInfo(String string) {
        if (mNativeHandle == 0) {
            return null;
        }
        return getMyTelephoneInfoImpl(mNativeHandle, string);
    }

    /**
     * Declared as CharSequence, not String, because the native method is declared that way.
     * Callers that need a String must convert it themselves.
     */
    @Nullable
    public CharSequence getOauthNickname() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getOauthNicknameImpl(mNativeHandle);
    }

    @Nullable
    public String getRestrictJoinUserDomains() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getRestrictJoinUserDomainsImpl(mNativeHandle);
    }

    /**
     * Long getters return 0 for a zero handle, so 0 serves both as a possible native value and as
     * the "no native object" result.
     */
    public long getRoomMeetingID() {
        if (mNativeHandle == 0) {
            return 0;
        }
        return getRoomMeetingIDImpl(mNativeHandle);
    }

    /**
     * The list is returned exactly as the native method produced it. This method makes no copy and
     * adds no wrapper, and the elements are CustomDCInfo objects built on the native side.
     */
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

    /**
     * Parses the license message with the same rules as the other protobuf getters.
     */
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

    /**
     * The only setter in this class besides updateDialinCountryForConflict. It passes first, last
     * and display name in that order, unvalidated. A false result means either a zero handle or a
     * native failure, and the two cannot be told apart here.
     */
    public boolean updateUserName(String firstName, String lastName, String displayName) {
        if (mNativeHandle == 0) {
            return false;
        }
        return updateUserNameImpl(mNativeHandle, firstName, lastName, displayName);
    }

    /**
     * Boolean query with the shared zero-handle default of false.
     */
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

    /**
     * Overload forwarding its String to the two-argument native method; otherwise identical to the
     * version above.
     */
    public boolean hasSelfTelephony(String string) {
        if (mNativeHandle == 0) {
            return false;
        }
        return hasSelfTelephonyImpl(mNativeHandle, string);
    }

    /**
     * The recording getters come in pairs: with and without a String. Each variant calls its own
     * native method.
     */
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

    /**
     * Separate from isDefaultEnableCloudRecording; each recording flag is its own native query.
     */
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

    /**
     * The PMI-related flags (default, disable, lock, require-password, force) are queried
     * independently; this class does not reconcile conflicting answers.
     */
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

    /**
     * With a zero handle this returns false, which reads as "not disabled". Callers should check
     * the handle before treating false as permission.
     */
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

    /**
     * Forwards only the handle; same false default as the other flags.
     */
    public boolean isDisplayNameSamlMappingEnabled() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isDisplayNameSamlMappingEnabledImpl(mNativeHandle);
    }

    /**
     * Takes a userId, unlike most flags. It pairs with isLockAdminTemplate, but each method makes
     * its own native call.
     */
    public boolean isEnableAdminTemplate(String userId) {
        if (mNativeHandle == 0) {
            return false;
        }
        return isEnableAdminTemplateImpl(mNativeHandle, userId);
    }

    /**
     * Pairs with isLockAllowDenyJoinMeetingRegion and getJoinMeetingRegions, which take the same
     * userId. Each is evaluated separately in native code.
     */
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

    /**
     * Same guard and forwarding; no Java-side dependence on the other password flags.
     */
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

    /**
     * The two waiting-room flags and isLockWaitingRoom are three separate native queries.
     */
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

    /**
     * The lock getters report separately from the matching enable or default getters. Whether a
     * locked value also reflects the default is decided in native code, not here.
     */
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

    /**
     * Lock getters without a userId forward only the handle and default to false, which reads as
     * "not locked" when no native object exists.
     */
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

    /**
     * Same single-handle forwarding and false default as the other flags.
     */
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

    /**
     * Forwards the allow lists (countryCode, countryName), then option, then the deny lists
     * (countryCodeDeny, countryNameDeny), in exactly the order the native method declares. The int
     * option is passed uninterpreted. The result is the native object, or null for a zero handle.
     */
    @Nullable
    public DialinCountryForConflictItem updateDialinCountryForConflict(String userId, List<String> countryCode, List<String> countryName, int option, List<String> countryCodeDeny, List<String> countryNameDeny) {
        if (mNativeHandle == 0) {
            return null;
        }
        return updateDialinCountryForConflictImpl(mNativeHandle, userId, countryCode, countryName, option, countryCodeDeny, countryNameDeny);
    }

    /**
     * Returns the native long result unchanged, or 0 for a zero handle. No meaning is assigned to
     * the value here.
     */
    public long validateMeetingP(String meetingType) {
        if (mNativeHandle == 0) {
            return 0;
        }
        return validateMeetingPImpl(mNativeHandle, meetingType);
    }

    /**
     * Each native method takes the handle as its first argument. JNI binds these by package, class
     * and method name, and overloaded ones by argument signature too, so renaming, moving or
     * changing a parameter list here requires matching changes on the native side.
     */
    private native boolean alwaysEnableJoinBeforeHostByDefaultImpl(long nativeHandle);
    private native boolean alwaysEnableJoinBeforeHostByDefaultImpl(long nativeHandle, String string);
    private native boolean alwaysTurnOnAttendeeVideoByDefaultImpl(long nativeHandle);
    private native boolean alwaysTurnOnAttendeeVideoByDefaultImpl(long nativeHandle, String string);
    private native boolean alwaysTurnOnHostVideoByDefaultImpl(long nativeHandle);
    private native boolean alwaysTurnOnHostVideoByDefaultImpl(long nativeHandle, String string);
    private native boolean alwaysUse3rdPartyAsDefaultAudioImpl(long nativeHandle);
    private native boolean alwaysUse3rdPartyAsDefaultAudioImpl(long nativeHandle, String string);
    private native boolean alwaysUseBothAsDefaultAudioImpl(long nativeHandle);
    private native boolean alwaysUseBothAsDefaultAudioImpl(long nativeHandle, String string);
    private native boolean alwaysUseTelephonyAsDefaultAudioImpl(long nativeHandle);
    private native boolean alwaysUseTelephonyAsDefaultAudioImpl(long nativeHandle, String string);
    private native boolean alwaysUseVoipOnlyAsDefaultAudioImpl(long nativeHandle);
    private native boolean canScheduleE2eeMeetingImpl(long nativeHandle);
    private native String getActiveSSOTokenImpl(long nativeHandle);
    private native String getActiveZoomTokenImpl(long nativeHandle);
    /**
     * The byte-array natives feed the protobuf getters above. The wrapper treats a null or empty
     * return the same as a missing message.
     */
    private native byte[] getAvailableDiallinCountryImpl(long nativeHandle);
    private native byte[] getAvailableDiallinCountryImpl(long nativeHandle, String string);
    private native byte[] getCallinCountryCodesImpl(long nativeHandle);
    private native String getEmailImpl(long nativeHandle);
    private native String getFacebookAccessTokenImpl(long nativeHandle);
    private native String getFirstNameImpl(long nativeHandle);
    private native byte[] getJoinMeetingRegionsImpl(long nativeHandle, String userId);
    private native String getLastNameImpl(long nativeHandle);
    private native byte[] getMeetingAuthsImpl(long nativeHandle);
    private native String getMeetingTemplateLinkImpl(long nativeHandle, String templateId, String userId);
    private native String getMeetingTemplateLinkWithoutIdImpl(long nativeHandle, String userId);
    private native byte[] getMeetingTemplatesImpl(long nativeHandle, String userId);
    private native String getMyTelephoneInfoImpl(long nativeHandle);
    private native String getMyTelephoneInfoImpl(long nativeHandle, String string);
    private native CharSequence getOauthNicknameImpl(long nativeHandle);
    private native String getRestrictJoinUserDomainsImpl(long nativeHandle);
    private native long getRoomMeetingIDImpl(long nativeHandle);
    /**
     * The only native here returning a Java collection; the wrapper returns it directly.
     */
    private native List<CustomDCInfo> getUncheckedCustomDCImpl(long nativeHandle);
    private native String getUserIDImpl(long nativeHandle);
    private native byte[] getUserLicenseImpl(long nativeHandle);
    private native String getUserNameImpl(long nativeHandle);
    /**
     * The only native here, besides the dial-in update below, that takes several caller strings.
     * Their order must match the Java wrapper's argument order.
     */
    private native boolean updateUserNameImpl(long nativeHandle, String firstName, String lastName, String displayName);
    private native boolean hasCalendarAccountConfiguredImpl(long nativeHandle);
    private native boolean hasSelfTelephonyImpl(long nativeHandle);
    private native boolean hasSelfTelephonyImpl(long nativeHandle, String string);
    private native boolean isDefaultEnableCloudRecordingImpl(long nativeHandle);
    private native boolean isDefaultEnableCloudRecordingImpl(long nativeHandle, String string);
    private native boolean isDefaultEnableOnlyAuthUsersCanJoinImpl(long nativeHandle);
    private native boolean isDefaultEnableRecordingImpl(long nativeHandle);
    private native boolean isDefaultEnableRecordingImpl(long nativeHandle, String string);
    private native boolean isDefaultScheduleUsePMIImpl(long nativeHandle);
    private native boolean isDisablePMIImpl(long nativeHandle);
    private native boolean isDisablePMIImpl(long nativeHandle, String string);
    private native boolean isDisablePSTNImpl(long nativeHandle);
    private native boolean isDisablePSTNImpl(long nativeHandle, String string);
    private native boolean isDisablePwdEmbedInJoinUrlImpl(long nativeHandle);
    private native boolean isDisplayNameSamlMappingEnabledImpl(long nativeHandle);
    private native boolean isEnableAdminTemplateImpl(long nativeHandle, String userId);
    private native boolean isEnableAllowDenyJoinMeetingRegionImpl(long nativeHandle, String userId);
    private native boolean isEnableCloudRecordingImpl(long nativeHandle);
    private native boolean isEnableCloudRecordingImpl(long nativeHandle, String string);
    private native boolean isEnableE2eeMeetingImpl(long nativeHandle);
    private native boolean isEnableForcePMIJBHWithPasswordImpl(long nativeHandle);
    private native boolean isEnableLocalRecordingImpl(long nativeHandle);
    private native boolean isEnableLocalRecordingImpl(long nativeHandle, String string);
    private native boolean isEnablePMIRequirePasswordImpl(long nativeHandle);
    private native boolean isEnableRequirePasswordImpl(long nativeHandle);
    private native boolean isEnableWaitingRoomImpl(long nativeHandle);
    private native boolean isEnableWaitingRoomNewLogicImpl(long nativeHandle);
    private native boolean isEnableZoomCalendarImpl(long nativeHandle);
    private native boolean isJoinMeetingByTicketEnableImpl(long nativeHandle);
    private native boolean isLockAdminTemplateImpl(long nativeHandle, String userId);
    private native boolean isLockAllowDenyJoinMeetingRegionImpl(long nativeHandle, String userId);
    private native boolean isLockAudioTypeImpl(long nativeHandle);
    private native boolean isLockE2eeMeetingImpl(long nativeHandle);
    private native boolean isLockHostVideoImpl(long nativeHandle);
    private native boolean isLockInstantMeetingUsePMIImpl(long nativeHandle);
    private native boolean isLockJoinBeforeHostImpl(long nativeHandle);
    private native boolean isLockOnlyAuthUsersCanJoinImpl(long nativeHandle);
    private native boolean isLockPMIRequirePasswordImpl(long nativeHandle);
    private native boolean isLockParticipantsImpl(long nativeHandle);
    private native boolean isLockScheduleRequirePasswordImpl(long nativeHandle);
    private native boolean isLockScheduleUsePMIImpl(long nativeHandle);
    private native boolean isLockWaitingRoomImpl(long nativeHandle);
    private native boolean isNewUserForScheduleUseWebSettingImpl(long nativeHandle);
    private native boolean isSupportE2eeMeetingImpl(long nativeHandle);
    private native boolean isSupportFeatureRequirePasswordImpl(long nativeHandle);
    private native boolean isSupportRegionCustomizationImpl(long nativeHandle);
    private native boolean isWebAllowToShowPairZRButtonImpl(long nativeHandle);
    /**
     * Parameter order must stay aligned with the wrapper above. Swapping the allow and deny lists
     * would not cause a compile error, because all four lists share the type List<String>.
     */
    private native DialinCountryForConflictItem updateDialinCountryForConflictImpl(long nativeHandle, String userId, List<String> countryCode, List<String> countryName, int option, List<String> countryCodeDeny, List<String> countryNameDeny);
    /**
     * Takes the meetingType string and returns a long, which the wrapper passes through.
     */
    private native long validateMeetingPImpl(long nativeHandle, String meetingType);
}
