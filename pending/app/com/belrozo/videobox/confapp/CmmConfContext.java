package com.belrozo.videobox.confapp;

import androidx.annotation.Nullable;
import com.belrozo.videobox.conference.jni.confinst.IConfContext;
import com.belrozo.videobox.ptapp.MeetingInfoProtos;
import java.util.ArrayList;
import us.google.protobuf.InvalidProtocolBufferException;
import us.zoom.androidlib.util.ParamsList;

/**
 * Java side of the native CmmConfContext object.
 */
public class CmmConfContext implements IConfContext {

    private long mNativeHandle;

    public CmmConfContext(long nativeHandle) {
        mNativeHandle = nativeHandle;
    }

    public boolean amIGuest() {
        if (mNativeHandle == 0) {
            return false;
        }
        return amIGuestImpl(mNativeHandle);
    }

    public boolean canAddVBImageVideo() {
        if (mNativeHandle == 0) {
            return false;
        }
        return canAddVBImageVideoImpl(mNativeHandle);
    }

    public boolean canRemoveVBImageVideo() {
        if (mNativeHandle == 0) {
            return false;
        }
        return canRemoveVBImageVideoImpl(mNativeHandle);
    }

    public boolean canUpgradeThisFreeMeeting() {
        if (mNativeHandle == 0) {
            return false;
        }
        return canUpgradeThisFreeMeetingImpl(mNativeHandle);
    }

    @Nullable
    public String get1On1BuddyLocalPic() {
        if (mNativeHandle == 0) {
            return null;
        }
        return get1On1BuddyLocalPicImpl(mNativeHandle);
    }

    @Nullable
    public String get1On1BuddyPhoneNumber() {
        if (mNativeHandle == 0) {
            return null;
        }
        return get1On1BuddyPhoneNumberImpl(mNativeHandle);
    }

    @Nullable
    public String get1On1BuddyScreeName() {
        if (mNativeHandle == 0) {
            return null;
        }
        return get1On1BuddyScreeNameImpl(mNativeHandle);
    }

    @Nullable
    public String getAccountPrivacyURL() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getAccountPrivacyURLImpl(mNativeHandle);
    }

    @Nullable
    public ParamsList getAppContextParams() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getAppContextParamsImpl(mNativeHandle);
    }

    public int getBOJoinReason() {
        if (mNativeHandle == 0) {
            return 0;
        }
        return getBOJoinReasonImpl(mNativeHandle);
    }

    @Nullable
    public String getChinaMeetingPrivacyUrl() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getChinaMeetingPrivacyUrlImpl(mNativeHandle);
    }

    public int getConfEncryptionAlg() {
        if (mNativeHandle == 0) {
            return 0;
        }
        return getConfEncryptionAlgImpl(mNativeHandle);
    }

    public long getConfNumber() {
        if (mNativeHandle == 0) {
            return 0;
        }
        return getConfNumberImpl(mNativeHandle);
    }

    public long getConfOption() {
        if (mNativeHandle == 0) {
            return 0;
        }
        return getConfOptionImpl(mNativeHandle);
    }

    @Nullable
    public String getConfidentialWaterMarker() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getConfidentialWaterMarkerImpl(mNativeHandle);
    }

    @Nullable
    public String getDcNetRegion() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getDcNetRegionImpl(mNativeHandle);
    }

    public int getDcRegionInfoType() {
        if (mNativeHandle == 0) {
            return 0;
        }
        return getDcRegionInfoTypeImpl(mNativeHandle);
    }

    @Nullable
    public ArrayList<String> getDcRegions() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getDcRegionsImpl(mNativeHandle);
    }

    public int getDisableRecvVideoReason() {
        if (mNativeHandle == 0) {
            return 0;
        }
        return getDisableRecvVideoReasonImpl(mNativeHandle);
    }

    public int getDisableSendVideoReason() {
        if (mNativeHandle == 0) {
            return 0;
        }
        return getDisableSendVideoReasonImpl(mNativeHandle);
    }

    @Nullable
    public String getEventDetailLink() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getEventDetailLinkImpl(mNativeHandle);
    }

    public int getGiftMeetingCount() {
        if (mNativeHandle == 0) {
            return 0;
        }
        return getGiftMeetingCountImpl(mNativeHandle);
    }

    @Nullable
    public String getImmerseLayoutXmlPath(String clientName) {
        if (mNativeHandle == 0) {
            return null;
        }
        return getImmerseLayoutXmlPathImpl(mNativeHandle, clientName);
    }

    @Nullable
    public CustomizeInfo getJoinMeetingConfirmInfo() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getJoinMeetingConfirmInfoImpl(mNativeHandle);
    }

    @Nullable
    public CustomizeInfo getJoinMeetingDisclaimer() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getJoinMeetingDisclaimerImpl(mNativeHandle);
    }

    @Nullable
    public String getJoinMeetingUrlForInviteCopy(Object object) {
        if (mNativeHandle == 0) {
            return null;
        }
        return getJoinMeetingUrlForInviteCopyImpl(mNativeHandle, object);
    }

    public int getLaunchReason() {
        if (mNativeHandle == 0) {
            return 0;
        }
        return getLaunchReasonImpl(mNativeHandle);
    }

    @Nullable
    public LeaveReasonErrorDesc getLeaveReasonErrorDesc() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getLeaveReasonErrorDescImpl(mNativeHandle);
    }

    @Nullable
    public String getLiveStreamViewUrl() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getLiveStreamViewUrlImpl(mNativeHandle);
    }

    @Nullable
    public String getLiveURL(String liveChannelKey) {
        if (mNativeHandle == 0) {
            return null;
        }
        return getLiveURLImpl(mNativeHandle, liveChannelKey);
    }

    @Nullable
    public String getLiveUrlByKey(String channelKey) {
        if (mNativeHandle == 0) {
            return null;
        }
        return getLiveUrlByKeyImpl(mNativeHandle, channelKey);
    }

    @Nullable
    public String getMeetingArchivingDisclaimerDescription() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getMeetingArchivingDisclaimerDescriptionImpl(mNativeHandle);
    }

    @Nullable
    public String getMeetingArchivingDisclaimerTitle() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getMeetingArchivingDisclaimerTitleImpl(mNativeHandle);
    }

    @Nullable
    public String getMeetingId() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getMeetingIdImpl(mNativeHandle);
    }

    @Nullable
    public MeetingInfoProtos.MeetingInfoProto getMeetingItem() {
        if (mNativeHandle == 0) {
            return null;
        }
        byte[] data = getMeetingItemImpl(mNativeHandle);
        if (data == null || data.length == 0) {
            return null;
        }
        try {
            return MeetingInfoProtos.MeetingInfoProto.parseFrom(data);
        } catch (InvalidProtocolBufferException e) {
            return null;
        }
    }

    @Nullable
    public ConfAppProtos.VanityURLInfoList getMultiVanityURLs() {
        if (mNativeHandle == 0) {
            return null;
        }
        byte[] data = getMultiVanityURLsImpl(mNativeHandle);
        if (data == null || data.length == 0) {
            return null;
        }
        try {
            return ConfAppProtos.VanityURLInfoList.parseFrom(data);
        } catch (InvalidProtocolBufferException e) {
            return null;
        }
    }

    @Nullable
    public String getMyEmail() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getMyEmailImpl(mNativeHandle);
    }

    @Nullable
    public CmmUserNameTag getMyNameTag() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getMyNameTagImpl(mNativeHandle);
    }

    public int getMyRole() {
        if (mNativeHandle == 0) {
            return 0;
        }
        return getMyRoleImpl(mNativeHandle);
    }

    @Nullable
    public String getMyScreenName() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getMyScreenNameImpl(mNativeHandle);
    }

    @Nullable
    public CmmUser getMyself() {
        if (mNativeHandle == 0) {
            return null;
        }
        long handle = getMyselfImpl(mNativeHandle);
        if (handle == 0) {
            return null;
        }
        return new CmmUser(handle);
    }

    @Nullable
    public String getNDIBroadcastPrivacyUrl() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getNDIBroadcastPrivacyUrlImpl(mNativeHandle);
    }

    public boolean getOldMuteMyselfFlag(long confOption) {
        if (mNativeHandle == 0) {
            return false;
        }
        return getOldMuteMyselfFlagImpl(mNativeHandle, confOption);
    }

    public boolean getOrginalHost() {
        if (mNativeHandle == 0) {
            return false;
        }
        return getOrginalHostImpl(mNativeHandle);
    }

    public void getParticipantLimit() {
        if (mNativeHandle == 0) {
            return;
        }
        getParticipantLimitImpl(mNativeHandle);
    }

    @Nullable
    public String getPrivacyUrl() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getPrivacyUrlImpl(mNativeHandle);
    }

    @Nullable
    public String getRawMeetingPassword() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getRawMeetingPasswordImpl(mNativeHandle);
    }

    @Nullable
    public String getRealNameAuthPrivacyURL() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getRealNameAuthPrivacyURLImpl(mNativeHandle);
    }

    @Nullable
    public String getRecordingManagementURL() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getRecordingManagementURLImpl(mNativeHandle);
    }

    @Nullable
    public ConfAppProtos.RecordingReminderInfo getRecordingReminderCustomizeInfo() {
        if (mNativeHandle == 0) {
            return null;
        }
        byte[] data = getRecordingReminderCustomizeInfoImpl(mNativeHandle);
        if (data == null || data.length == 0) {
            return null;
        }
        try {
            return ConfAppProtos.RecordingReminderInfo.parseFrom(data);
        } catch (InvalidProtocolBufferException e) {
            return null;
        }
    }

    @Nullable
    public String getRegisterAccountOwnerLink() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getRegisterAccountOwnerLinkImpl(mNativeHandle);
    }

    @Nullable
    public String getRegisterPrivacyPolicyLink() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getRegisterPrivacyPolicyLinkImpl(mNativeHandle);
    }

    @Nullable
    public String getRegisterTermsLink() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getRegisterTermsLinkImpl(mNativeHandle);
    }

    @Nullable
    public SDKConfContext getSDKConfContext() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getSDKConfContextImpl(mNativeHandle);
    }

    @Nullable
    public String getSavedCountryCode() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getSavedCountryCodeImpl(mNativeHandle);
    }

    @Nullable
    public String getShareBoxFileInASUrl() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getShareBoxFileInASUrlImpl(mNativeHandle);
    }

    @Nullable
    public String getShareDropboxFileInASUrl() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getShareDropboxFileInASUrlImpl(mNativeHandle);
    }

    @Nullable
    public String getShareGoogleDriveFileInASUrl() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getShareGoogleDriveFileInASUrlImpl(mNativeHandle);
    }

    @Nullable
    public String getShareOneDriveFileInASUrl() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getShareOneDriveFileInASUrlImpl(mNativeHandle);
    }

    @Nullable
    public CustomizeInfo getStartRecordingDisclaimer() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getStartRecordingDisclaimerImpl(mNativeHandle);
    }

    @Nullable
    public String getToSUrl() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getToSUrlImpl(mNativeHandle);
    }

    @Nullable
    public String getUpgradeUrl() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getUpgradeUrlImpl(mNativeHandle);
    }

    public long getUserOption2() {
        if (mNativeHandle == 0) {
            return 0;
        }
        return getUserOption2Impl(mNativeHandle);
    }

    @Nullable
    public MeetingInfoProtos.UserPhoneInfoList getUserPhoneInfos() {
        if (mNativeHandle == 0) {
            return null;
        }
        byte[] data = getUserPhoneInfosImpl(mNativeHandle);
        if (data == null || data.length == 0) {
            return null;
        }
        try {
            return MeetingInfoProtos.UserPhoneInfoList.parseFrom(data);
        } catch (InvalidProtocolBufferException e) {
            return null;
        }
    }

    @Nullable
    public String getVanityMeetingID() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getVanityMeetingIDImpl(mNativeHandle);
    }

    public int getWaterMarkerCoverType() {
        if (mNativeHandle == 0) {
            return 0;
        }
        return getWaterMarkerCoverTypeImpl(mNativeHandle);
    }

    public int getWaterMarkerOpacityLevel() {
        if (mNativeHandle == 0) {
            return 0;
        }
        return getWaterMarkerOpacityLevelImpl(mNativeHandle);
    }

    public void getWillLaunchReason() {
        if (mNativeHandle == 0) {
            return;
        }
        getWillLaunchReasonImpl(mNativeHandle);
    }

    public boolean hasZoomIM() {
        if (mNativeHandle == 0) {
            return false;
        }
        return hasZoomIMImpl(mNativeHandle);
    }

    public boolean inSilentMode() {
        if (mNativeHandle == 0) {
            return false;
        }
        return inSilentModeImpl(mNativeHandle);
    }

    public boolean isAllowAttendeeAnswerQuestionChangable() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isAllowAttendeeAnswerQuestionChangableImpl(mNativeHandle);
    }

    public boolean isAllowAttendeeUpvoteQuestionChangable() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isAllowAttendeeUpvoteQuestionChangableImpl(mNativeHandle);
    }

    public boolean isAllowAttendeeViewAllQuestionChangable() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isAllowAttendeeViewAllQuestionChangableImpl(mNativeHandle);
    }

    public boolean isAllowParticipantRenameEnabled() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isAllowParticipantRenameEnabledImpl(mNativeHandle);
    }

    public boolean isAllowParticipantRenameLocked() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isAllowParticipantRenameLockedImpl(mNativeHandle);
    }

    public boolean isAllowUserAddVBItems() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isAllowUserAddVBItemsImpl(mNativeHandle);
    }

    public boolean isAllowUserRejoinAfterRemove() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isAllowUserRejoinAfterRemoveImpl(mNativeHandle);
    }

    public boolean isAllowViewFullTranscriptEnabled() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isAllowViewFullTranscriptEnabledImpl(mNativeHandle);
    }

    public boolean isAnnoationOff() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isAnnoationOffImpl(mNativeHandle);
    }

    public boolean isAttendeeAnnotationLocked() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isAttendeeAnnotationLockedImpl(mNativeHandle);
    }

    public boolean isAttendeeTollFreeCallOutEnabled() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isAttendeeTollFreeCallOutEnabledImpl(mNativeHandle);
    }

    public boolean isAudioOnlyMeeting() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isAudioOnlyMeetingImpl(mNativeHandle);
    }

    public boolean isAudioWatermarkEnabled() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isAudioWatermarkEnabledImpl(mNativeHandle);
    }

    public boolean isAutoCMRForbidManualStop() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isAutoCMRForbidManualStopImpl(mNativeHandle);
    }

    public boolean isAutoShowJoinAudioDialogEnabled() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isAutoShowJoinAudioDialogEnabledImpl(mNativeHandle);
    }

    public boolean isBoxInMeetingOn(int hostMask) {
        if (mNativeHandle == 0) {
            return false;
        }
        return isBoxInMeetingOnImpl(mNativeHandle, hostMask);
    }

    public boolean isCMRRecordingOnAnnotationLegalNoticeAvailable() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isCMRRecordingOnAnnotationLegalNoticeAvailableImpl(mNativeHandle);
    }

    public boolean isCall() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isCallImpl(mNativeHandle);
    }

    public boolean isChatOff() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isChatOffImpl(mNativeHandle);
    }

    public boolean isClosedCaptionLegalNoticeAvailable() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isClosedCaptionLegalNoticeAvailableImpl(mNativeHandle);
    }

    public boolean isClosedCaptionOn() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isClosedCaptionOnImpl(mNativeHandle);
    }

    public boolean isConfUserLogin() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isConfUserLoginImpl(mNativeHandle);
    }

    public boolean isDifferentCloudMeetingWithExternalCloud() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isDifferentCloudMeetingWithExternalCloudImpl(mNativeHandle);
    }

    public boolean isDirectShareClient() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isDirectShareClientImpl(mNativeHandle);
    }

    public boolean isDirectStart() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isDirectStartImpl(mNativeHandle);
    }

    public boolean isDisableImmerseMode() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isDisableImmerseModeImpl(mNativeHandle);
    }

    public boolean isDisplayWebinarChatSettingEnabled() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isDisplayWebinarChatSettingEnabledImpl(mNativeHandle);
    }

    public boolean isDropBoxInMeetingOn(int hostMask) {
        if (mNativeHandle == 0) {
            return false;
        }
        return isDropBoxInMeetingOnImpl(mNativeHandle, hostMask);
    }

    public boolean isE2EEncMeeting() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isE2EEncMeetingImpl(mNativeHandle);
    }

    public boolean isEmojiReactionEnabled() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isEmojiReactionEnabledImpl(mNativeHandle);
    }

    public boolean isEnableMeetingFocusMode() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isEnableMeetingFocusModeImpl(mNativeHandle);
    }

    public boolean isExternalMeeting() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isExternalMeetingImpl(mNativeHandle);
    }

    public boolean isFeedbackEnable() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isFeedbackEnableImpl(mNativeHandle);
    }

    public boolean isFilterTWEmojiEnabled() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isFilterTWEmojiEnabledImpl(mNativeHandle);
    }

    public boolean isForceEnableVideoVirtualBkgnd() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isForceEnableVideoVirtualBkgndImpl(mNativeHandle);
    }

    public boolean isGoogleDriveInMeeting(int hostMask) {
        if (mNativeHandle == 0) {
            return false;
        }
        return isGoogleDriveInMeetingImpl(mNativeHandle, hostMask);
    }

    public boolean isGovEnvironment() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isGovEnvironmentImpl(mNativeHandle);
    }

    public boolean isHighlightGuestFeatureEnabled() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isHighlightGuestFeatureEnabledImpl(mNativeHandle);
    }

    public boolean isHostOnlyCMREnabled() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isHostOnlyCMREnabledImpl(mNativeHandle);
    }

    public boolean isImmersePackageDownloaded(String layoutId) {
        if (mNativeHandle == 0) {
            return false;
        }
        return isImmersePackageDownloadedImpl(mNativeHandle, layoutId);
    }

    public boolean isInVideoCompanionMode() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isInVideoCompanionModeImpl(mNativeHandle);
    }

    public boolean isInstantMeeting() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isInstantMeetingImpl(mNativeHandle);
    }

    public boolean isInternalMeeting() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isInternalMeetingImpl(mNativeHandle);
    }

    public boolean isJoinWithoutVideoByForceVB() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isJoinWithoutVideoByForceVBImpl(mNativeHandle);
    }

    public boolean isKubiEnabled() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isKubiEnabledImpl(mNativeHandle);
    }

    public boolean isLeaveAssignNewHostEnabled() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isLeaveAssignNewHostEnabledImpl(mNativeHandle);
    }

    public boolean isLiveTranscriptionFeatureOn() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isLiveTranscriptionFeatureOnImpl(mNativeHandle);
    }

    public boolean isLocalRecordingOnAnnotationLegalNoticeAvailable() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isLocalRecordingOnAnnotationLegalNoticeAvailableImpl(mNativeHandle);
    }

    public boolean isLoginUser() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isLoginUserImpl(mNativeHandle);
    }

    public boolean isMMRSupportWaitingRoomMsg() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isMMRSupportWaitingRoomMsgImpl(mNativeHandle);
    }

    public boolean isManualTranscriptionFeatureOn() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isManualTranscriptionFeatureOnImpl(mNativeHandle);
    }

    public boolean isMasterConfSupportPutUserinWaitingListUponEntry() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isMasterConfSupportPutUserinWaitingListUponEntryImpl(mNativeHandle);
    }

    public boolean isMasterConfSupportSilentMode() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isMasterConfSupportSilentModeImpl(mNativeHandle);
    }

    public boolean isMeetingArchivingDisclaimerAvailable() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isMeetingArchivingDisclaimerAvailableImpl(mNativeHandle);
    }

    public boolean isMeetingSupportCameraControl() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isMeetingSupportCameraControlImpl(mNativeHandle);
    }

    public boolean isMeetingSupportInvite() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isMeetingSupportInviteImpl(mNativeHandle);
    }

    public boolean isMeetingSupportSilentMode() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isMeetingSupportSilentModeImpl(mNativeHandle);
    }

    public boolean isMessageAndFeedbackNotifyEnabled() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isMessageAndFeedbackNotifyEnabledImpl(mNativeHandle);
    }

    public boolean isNeedHideMeetingNumber() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isNeedHideMeetingNumberImpl(mNativeHandle);
    }

    public boolean isNeedHideMeetingPasscode() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isNeedHideMeetingPasscodeImpl(mNativeHandle);
    }

    public boolean isNoVideoMeetingUIEnable() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isNoVideoMeetingUIEnableImpl(mNativeHandle);
    }

    public boolean isOneDriveInMeetingOn(int hostMask) {
        if (mNativeHandle == 0) {
            return false;
        }
        return isOneDriveInMeetingOnImpl(mNativeHandle, hostMask);
    }

    public boolean isPTLogin() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isPTLoginImpl(mNativeHandle);
    }

    public boolean isPhoneCall() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isPhoneCallImpl(mNativeHandle);
    }

    public boolean isPlayRecordVoiceNoti() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isPlayRecordVoiceNotiImpl(mNativeHandle);
    }

    public boolean isPollingLegalNoticeAvailable() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isPollingLegalNoticeAvailableImpl(mNativeHandle);
    }

    public boolean isPracticeSessionFeatureOn() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isPracticeSessionFeatureOnImpl(mNativeHandle);
    }

    public boolean isPrivateChatOFF() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isPrivateChatOFFImpl(mNativeHandle);
    }

    public boolean isQANDAOFF() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isQANDAOFFImpl(mNativeHandle);
    }

    public boolean isReportIssueEnabled() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isReportIssueEnabledImpl(mNativeHandle);
    }

    public boolean isScreenShareDisabled() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isScreenShareDisabledImpl(mNativeHandle);
    }

    public boolean isScreenShareInMeetingDisabled() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isScreenShareInMeetingDisabledImpl(mNativeHandle);
    }

    public boolean isShareAnnotationLegalNoticeAvailable() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isShareAnnotationLegalNoticeAvailableImpl(mNativeHandle);
    }

    public boolean isShareBoxComOFF() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isShareBoxComOFFImpl(mNativeHandle);
    }

    public boolean isShareDropBoxOFF() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isShareDropBoxOFFImpl(mNativeHandle);
    }

    public boolean isShareGoogleDriveOFF() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isShareGoogleDriveOFFImpl(mNativeHandle);
    }

    public boolean isShareOneDriveOFF() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isShareOneDriveOFFImpl(mNativeHandle);
    }

    public boolean isShareOnlyMeeting() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isShareOnlyMeetingImpl(mNativeHandle);
    }

    public boolean isShareSettingTypeLocked() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isShareSettingTypeLockedImpl(mNativeHandle);
    }

    public boolean isShowUserAvatarDisabled() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isShowUserAvatarDisabledImpl(mNativeHandle);
    }

    public boolean isSupportAdvancedPollEnabled() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isSupportAdvancedPollEnabledImpl(mNativeHandle);
    }

    public boolean isSupportCallIn() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isSupportCallInImpl(mNativeHandle);
    }

    public boolean isSupportConfidentialWaterMarker() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isSupportConfidentialWaterMarkerImpl(mNativeHandle);
    }

    public boolean isSuspendMeetingEnabled() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isSuspendMeetingEnabledImpl(mNativeHandle);
    }

    public boolean isTWEmojiLibraryEnabled() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isTWEmojiLibraryEnabledImpl(mNativeHandle);
    }

    public boolean isUnencryptedDataPromptEnabled() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isUnencryptedDataPromptEnabledImpl(mNativeHandle);
    }

    public boolean isUseAllEmojis() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isUseAllEmojisImpl(mNativeHandle);
    }

    public boolean isVideoOn() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isVideoOnImpl(mNativeHandle);
    }

    public boolean isVideoVirtualBkgndEnabled() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isVideoVirtualBkgndEnabledImpl(mNativeHandle);
    }

    public boolean isVideoVirtualBkgndLocked() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isVideoVirtualBkgndLockedImpl(mNativeHandle);
    }

    public boolean isWBFeatureOFF() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isWBFeatureOFFImpl(mNativeHandle);
    }

    public boolean isWebinar() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isWebinarImpl(mNativeHandle);
    }

    public boolean isWebinarEmojiReactionEnabled() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isWebinarEmojiReactionEnabledImpl(mNativeHandle);
    }

    public boolean needConfirmGDPR() {
        if (mNativeHandle == 0) {
            return false;
        }
        return needConfirmGDPRImpl(mNativeHandle);
    }

    public boolean needConfirmVideoPrivacyWhenJoinMeeting() {
        if (mNativeHandle == 0) {
            return false;
        }
        return needConfirmVideoPrivacyWhenJoinMeetingImpl(mNativeHandle);
    }

    public boolean needPromptArchiveDisclaimer() {
        if (mNativeHandle == 0) {
            return false;
        }
        return needPromptArchiveDisclaimerImpl(mNativeHandle);
    }

    public boolean needPromptBrandingPreview() {
        if (mNativeHandle == 0) {
            return false;
        }
        return needPromptBrandingPreviewImpl(mNativeHandle);
    }

    public boolean needPromptChinaMeetingPrivacy() {
        if (mNativeHandle == 0) {
            return false;
        }
        return needPromptChinaMeetingPrivacyImpl(mNativeHandle);
    }

    public boolean needPromptGuestParticipantLoginWhenJoin() {
        if (mNativeHandle == 0) {
            return false;
        }
        return needPromptGuestParticipantLoginWhenJoinImpl(mNativeHandle);
    }

    public boolean needPromptJoinMeetingDisclaimer() {
        if (mNativeHandle == 0) {
            return false;
        }
        return needPromptJoinMeetingDisclaimerImpl(mNativeHandle);
    }

    public boolean needPromptJoinWebinarDisclaimer() {
        if (mNativeHandle == 0) {
            return false;
        }
        return needPromptJoinWebinarDisclaimerImpl(mNativeHandle);
    }

    public boolean needPromptLiveStreamDisclaimer() {
        if (mNativeHandle == 0) {
            return false;
        }
        return needPromptLiveStreamDisclaimerImpl(mNativeHandle);
    }

    public boolean needPromptLoginWhenJoin() {
        if (mNativeHandle == 0) {
            return false;
        }
        return needPromptLoginWhenJoinImpl(mNativeHandle);
    }

    public boolean needPromptNDIBroadcastDisclaimer() {
        if (mNativeHandle == 0) {
            return false;
        }
        return needPromptNDIBroadcastDisclaimerImpl(mNativeHandle);
    }

    public boolean needPromptOnZoomJoinDisclaimer() {
        if (mNativeHandle == 0) {
            return false;
        }
        return needPromptOnZoomJoinDisclaimerImpl(mNativeHandle);
    }

    public boolean needPromptOnZoomSummitPreview() {
        if (mNativeHandle == 0) {
            return false;
        }
        return needPromptOnZoomSummitPreviewImpl(mNativeHandle);
    }

    public boolean needPromptStartRecordingDisclaimer() {
        if (mNativeHandle == 0) {
            return false;
        }
        return needPromptStartRecordingDisclaimerImpl(mNativeHandle);
    }

    public boolean needPromptUnmuteAudioPrivacyWhenJoinMeeting() {
        if (mNativeHandle == 0) {
            return false;
        }
        return needPromptUnmuteAudioPrivacyWhenJoinMeetingImpl(mNativeHandle);
    }

    public boolean needPromptViewBOActDisclaimer() {
        if (mNativeHandle == 0) {
            return false;
        }
        return needPromptViewBOActDisclaimerImpl(mNativeHandle);
    }

    public boolean needRemindLoginWhenInWaitingRoom() {
        if (mNativeHandle == 0) {
            return false;
        }
        return needRemindLoginWhenInWaitingRoomImpl(mNativeHandle);
    }

    public boolean needShowPresenterNameToWaterMark() {
        if (mNativeHandle == 0) {
            return false;
        }
        return needShowPresenterNameToWaterMarkImpl(mNativeHandle);
    }

    public boolean needUserConfirmToJoinOrStartMeeting() {
        if (mNativeHandle == 0) {
            return false;
        }
        return needUserConfirmToJoinOrStartMeetingImpl(mNativeHandle);
    }

    public boolean notSupportTelephony() {
        if (mNativeHandle == 0) {
            return false;
        }
        return notSupportTelephonyImpl(mNativeHandle);
    }

    public boolean notSupportVoIP() {
        if (mNativeHandle == 0) {
            return false;
        }
        return notSupportVoIPImpl(mNativeHandle);
    }

    public void saveCountryCodeToLocal(String countryCode) {
        if (mNativeHandle == 0) {
            return;
        }
        saveCountryCodeToLocalImpl(mNativeHandle, countryCode);
    }

    public void setAppContextParams(ParamsList paramsList) {
        if (mNativeHandle == 0) {
            return;
        }
        setAppContextParamsImpl(mNativeHandle, paramsList);
    }

    public boolean supportPutUserinWaitingListUponEntryFeature() {
        if (mNativeHandle == 0) {
            return false;
        }
        return supportPutUserinWaitingListUponEntryFeatureImpl(mNativeHandle);
    }

    private native boolean amIGuestImpl(long mNativeHandle);
    private native boolean canAddVBImageVideoImpl(long mNativeHandle);
    private native boolean canRemoveVBImageVideoImpl(long mNativeHandle);
    private native boolean canUpgradeThisFreeMeetingImpl(long mNativeHandle);
    private native String get1On1BuddyLocalPicImpl(long mNativeHandle);
    private native String get1On1BuddyPhoneNumberImpl(long mNativeHandle);
    private native String get1On1BuddyScreeNameImpl(long mNativeHandle);
    private native String getAccountPrivacyURLImpl(long mNativeHandle);
    private native ParamsList getAppContextParamsImpl(long mNativeHandle);
    private native int getBOJoinReasonImpl(long mNativeHandle);
    private native String getChinaMeetingPrivacyUrlImpl(long mNativeHandle);
    private native int getConfEncryptionAlgImpl(long mNativeHandle);
    private native long getConfNumberImpl(long mNativeHandle);
    private native long getConfOptionImpl(long mNativeHandle);
    private native String getConfidentialWaterMarkerImpl(long mNativeHandle);
    private native String getDcNetRegionImpl(long mNativeHandle);
    private native int getDcRegionInfoTypeImpl(long mNativeHandle);
    private native ArrayList<String> getDcRegionsImpl(long mNativeHandle);
    private native int getDisableRecvVideoReasonImpl(long mNativeHandle);
    private native int getDisableSendVideoReasonImpl(long mNativeHandle);
    private native String getEventDetailLinkImpl(long mNativeHandle);
    private native int getGiftMeetingCountImpl(long mNativeHandle);
    private native String getImmerseLayoutXmlPathImpl(long mNativeHandle, String clientName);
    private native CustomizeInfo getJoinMeetingConfirmInfoImpl(long mNativeHandle);
    private native CustomizeInfo getJoinMeetingDisclaimerImpl(long mNativeHandle);
    private native String getJoinMeetingUrlForInviteCopyImpl(long mNativeHandle, Object object);
    private native int getLaunchReasonImpl(long mNativeHandle);
    private native LeaveReasonErrorDesc getLeaveReasonErrorDescImpl(long mNativeHandle);
    private native String getLiveStreamViewUrlImpl(long mNativeHandle);
    private native String getLiveURLImpl(long mNativeHandle, String liveChannelKey);
    private native String getLiveUrlByKeyImpl(long mNativeHandle, String channelKey);
    private native String getMeetingArchivingDisclaimerDescriptionImpl(long mNativeHandle);
    private native String getMeetingArchivingDisclaimerTitleImpl(long mNativeHandle);
    private native String getMeetingIdImpl(long mNativeHandle);
    private native byte[] getMeetingItemImpl(long mNativeHandle);
    private native byte[] getMultiVanityURLsImpl(long mNativeHandle);
    private native String getMyEmailImpl(long mNativeHandle);
    private native CmmUserNameTag getMyNameTagImpl(long mNativeHandle);
    private native int getMyRoleImpl(long mNativeHandle);
    private native String getMyScreenNameImpl(long mNativeHandle);
    private native long getMyselfImpl(long mNativeHandle);
    private native String getNDIBroadcastPrivacyUrlImpl(long mNativeHandle);
    private native boolean getOldMuteMyselfFlagImpl(long mNativeHandle, long confOption);
    private native boolean getOrginalHostImpl(long mNativeHandle);
    private native void getParticipantLimitImpl(long mNativeHandle);
    private native String getPrivacyUrlImpl(long mNativeHandle);
    private native String getRawMeetingPasswordImpl(long mNativeHandle);
    private native String getRealNameAuthPrivacyURLImpl(long mNativeHandle);
    private native String getRecordingManagementURLImpl(long mNativeHandle);
    private native byte[] getRecordingReminderCustomizeInfoImpl(long mNativeHandle);
    private native String getRegisterAccountOwnerLinkImpl(long mNativeHandle);
    private native String getRegisterPrivacyPolicyLinkImpl(long mNativeHandle);
    private native String getRegisterTermsLinkImpl(long mNativeHandle);
    private native SDKConfContext getSDKConfContextImpl(long mNativeHandle);
    private native String getSavedCountryCodeImpl(long mNativeHandle);
    private native String getShareBoxFileInASUrlImpl(long mNativeHandle);
    private native String getShareDropboxFileInASUrlImpl(long mNativeHandle);
    private native String getShareGoogleDriveFileInASUrlImpl(long mNativeHandle);
    private native String getShareOneDriveFileInASUrlImpl(long mNativeHandle);
    private native CustomizeInfo getStartRecordingDisclaimerImpl(long mNativeHandle);
    private native String getToSUrlImpl(long mNativeHandle);
    private native String getUpgradeUrlImpl(long mNativeHandle);
    private native long getUserOption2Impl(long mNativeHandle);
    private native byte[] getUserPhoneInfosImpl(long mNativeHandle);
    private native String getVanityMeetingIDImpl(long mNativeHandle);
    private native int getWaterMarkerCoverTypeImpl(long mNativeHandle);
    private native int getWaterMarkerOpacityLevelImpl(long mNativeHandle);
    private native void getWillLaunchReasonImpl(long mNativeHandle);
    private native boolean hasZoomIMImpl(long mNativeHandle);
    private native boolean inSilentModeImpl(long mNativeHandle);
    private native boolean isAllowAttendeeAnswerQuestionChangableImpl(long mNativeHandle);
    private native boolean isAllowAttendeeUpvoteQuestionChangableImpl(long mNativeHandle);
    private native boolean isAllowAttendeeViewAllQuestionChangableImpl(long mNativeHandle);
    private native boolean isAllowParticipantRenameEnabledImpl(long mNativeHandle);
    private native boolean isAllowParticipantRenameLockedImpl(long mNativeHandle);
    private native boolean isAllowUserAddVBItemsImpl(long mNativeHandle);
    private native boolean isAllowUserRejoinAfterRemoveImpl(long mNativeHandle);
    private native boolean isAllowViewFullTranscriptEnabledImpl(long mNativeHandle);
    private native boolean isAnnoationOffImpl(long mNativeHandle);
    private native boolean isAttendeeAnnotationLockedImpl(long mNativeHandle);
    private native boolean isAttendeeTollFreeCallOutEnabledImpl(long mNativeHandle);
    private native boolean isAudioOnlyMeetingImpl(long mNativeHandle);
    private native boolean isAudioWatermarkEnabledImpl(long mNativeHandle);
    private native boolean isAutoCMRForbidManualStopImpl(long mNativeHandle);
    private native boolean isAutoShowJoinAudioDialogEnabledImpl(long mNativeHandle);
    private native boolean isBoxInMeetingOnImpl(long mNativeHandle, int hostMask);
    private native boolean isCMRRecordingOnAnnotationLegalNoticeAvailableImpl(long mNativeHandle);
    private native boolean isCallImpl(long mNativeHandle);
    private native boolean isChatOffImpl(long mNativeHandle);
    private native boolean isClosedCaptionLegalNoticeAvailableImpl(long mNativeHandle);
    private native boolean isClosedCaptionOnImpl(long mNativeHandle);
    private native boolean isConfUserLoginImpl(long mNativeHandle);
    private native boolean isDifferentCloudMeetingWithExternalCloudImpl(long mNativeHandle);
    private native boolean isDirectShareClientImpl(long mNativeHandle);
    private native boolean isDirectStartImpl(long mNativeHandle);
    private native boolean isDisableImmerseModeImpl(long mNativeHandle);
    private native boolean isDisplayWebinarChatSettingEnabledImpl(long mNativeHandle);
    private native boolean isDropBoxInMeetingOnImpl(long mNativeHandle, int hostMask);
    private native boolean isE2EEncMeetingImpl(long mNativeHandle);
    private native boolean isEmojiReactionEnabledImpl(long mNativeHandle);
    private native boolean isEnableMeetingFocusModeImpl(long mNativeHandle);
    private native boolean isExternalMeetingImpl(long mNativeHandle);
    private native boolean isFeedbackEnableImpl(long mNativeHandle);
    private native boolean isFilterTWEmojiEnabledImpl(long mNativeHandle);
    private native boolean isForceEnableVideoVirtualBkgndImpl(long mNativeHandle);
    private native boolean isGoogleDriveInMeetingImpl(long mNativeHandle, int hostMask);
    private native boolean isGovEnvironmentImpl(long mNativeHandle);
    private native boolean isHighlightGuestFeatureEnabledImpl(long mNativeHandle);
    private native boolean isHostOnlyCMREnabledImpl(long mNativeHandle);
    private native boolean isImmersePackageDownloadedImpl(long mNativeHandle, String layoutId);
    private native boolean isInVideoCompanionModeImpl(long mNativeHandle);
    private native boolean isInstantMeetingImpl(long mNativeHandle);
    private native boolean isInternalMeetingImpl(long mNativeHandle);
    private native boolean isJoinWithoutVideoByForceVBImpl(long mNativeHandle);
    private native boolean isKubiEnabledImpl(long mNativeHandle);
    private native boolean isLeaveAssignNewHostEnabledImpl(long mNativeHandle);
    private native boolean isLiveTranscriptionFeatureOnImpl(long mNativeHandle);
    private native boolean isLocalRecordingOnAnnotationLegalNoticeAvailableImpl(long mNativeHandle);
    private native boolean isLoginUserImpl(long mNativeHandle);
    private native boolean isMMRSupportWaitingRoomMsgImpl(long mNativeHandle);
    private native boolean isManualTranscriptionFeatureOnImpl(long mNativeHandle);
    private native boolean isMasterConfSupportPutUserinWaitingListUponEntryImpl(long mNativeHandle);
    private native boolean isMasterConfSupportSilentModeImpl(long mNativeHandle);
    private native boolean isMeetingArchivingDisclaimerAvailableImpl(long mNativeHandle);
    private native boolean isMeetingSupportCameraControlImpl(long mNativeHandle);
    private native boolean isMeetingSupportInviteImpl(long mNativeHandle);
    private native boolean isMeetingSupportSilentModeImpl(long mNativeHandle);
    private native boolean isMessageAndFeedbackNotifyEnabledImpl(long mNativeHandle);
    private native boolean isNeedHideMeetingNumberImpl(long mNativeHandle);
    private native boolean isNeedHideMeetingPasscodeImpl(long mNativeHandle);
    private native boolean isNoVideoMeetingUIEnableImpl(long mNativeHandle);
    private native boolean isOneDriveInMeetingOnImpl(long mNativeHandle, int hostMask);
    private native boolean isPTLoginImpl(long mNativeHandle);
    private native boolean isPhoneCallImpl(long mNativeHandle);
    private native boolean isPlayRecordVoiceNotiImpl(long mNativeHandle);
    private native boolean isPollingLegalNoticeAvailableImpl(long mNativeHandle);
    private native boolean isPracticeSessionFeatureOnImpl(long mNativeHandle);
    private native boolean isPrivateChatOFFImpl(long mNativeHandle);
    private native boolean isQANDAOFFImpl(long mNativeHandle);
    private native boolean isReportIssueEnabledImpl(long mNativeHandle);
    private native boolean isScreenShareDisabledImpl(long mNativeHandle);
    private native boolean isScreenShareInMeetingDisabledImpl(long mNativeHandle);
    private native boolean isShareAnnotationLegalNoticeAvailableImpl(long mNativeHandle);
    private native boolean isShareBoxComOFFImpl(long mNativeHandle);
    private native boolean isShareDropBoxOFFImpl(long mNativeHandle);
    private native boolean isShareGoogleDriveOFFImpl(long mNativeHandle);
    private native boolean isShareOneDriveOFFImpl(long mNativeHandle);
    private native boolean isShareOnlyMeetingImpl(long mNativeHandle);
    private native boolean isShareSettingTypeLockedImpl(long mNativeHandle);
    private native boolean isShowUserAvatarDisabledImpl(long mNativeHandle);
    private native boolean isSupportAdvancedPollEnabledImpl(long mNativeHandle);
    private native boolean isSupportCallInImpl(long mNativeHandle);
    private native boolean isSupportConfidentialWaterMarkerImpl(long mNativeHandle);
    private native boolean isSuspendMeetingEnabledImpl(long mNativeHandle);
    private native boolean isTWEmojiLibraryEnabledImpl(long mNativeHandle);
    private native boolean isUnencryptedDataPromptEnabledImpl(long mNativeHandle);
    private native boolean isUseAllEmojisImpl(long mNativeHandle);
    private native boolean isVideoOnImpl(long mNativeHandle);
    private native boolean isVideoVirtualBkgndEnabledImpl(long mNativeHandle);
    private native boolean isVideoVirtualBkgndLockedImpl(long mNativeHandle);
    private native boolean isWBFeatureOFFImpl(long mNativeHandle);
    private native boolean isWebinarImpl(long mNativeHandle);
    private native boolean isWebinarEmojiReactionEnabledImpl(long mNativeHandle);
    private native boolean needConfirmGDPRImpl(long mNativeHandle);
    private native boolean needConfirmVideoPrivacyWhenJoinMeetingImpl(long mNativeHandle);
    private native boolean needPromptArchiveDisclaimerImpl(long mNativeHandle);
    private native boolean needPromptBrandingPreviewImpl(long mNativeHandle);
    private native boolean needPromptChinaMeetingPrivacyImpl(long mNativeHandle);
    private native boolean needPromptGuestParticipantLoginWhenJoinImpl(long mNativeHandle);
    private native boolean needPromptJoinMeetingDisclaimerImpl(long mNativeHandle);
    private native boolean needPromptJoinWebinarDisclaimerImpl(long mNativeHandle);
    private native boolean needPromptLiveStreamDisclaimerImpl(long mNativeHandle);
    private native boolean needPromptLoginWhenJoinImpl(long mNativeHandle);
    private native boolean needPromptNDIBroadcastDisclaimerImpl(long mNativeHandle);
    private native boolean needPromptOnZoomJoinDisclaimerImpl(long mNativeHandle);
    private native boolean needPromptOnZoomSummitPreviewImpl(long mNativeHandle);
    private native boolean needPromptStartRecordingDisclaimerImpl(long mNativeHandle);
    private native boolean needPromptUnmuteAudioPrivacyWhenJoinMeetingImpl(long mNativeHandle);
    private native boolean needPromptViewBOActDisclaimerImpl(long mNativeHandle);
    private native boolean needRemindLoginWhenInWaitingRoomImpl(long mNativeHandle);
    private native boolean needShowPresenterNameToWaterMarkImpl(long mNativeHandle);
    private native boolean needUserConfirmToJoinOrStartMeetingImpl(long mNativeHandle);
    private native boolean notSupportTelephonyImpl(long mNativeHandle);
    private native boolean notSupportVoIPImpl(long mNativeHandle);
    private native void saveCountryCodeToLocalImpl(long mNativeHandle, String countryCode);
    private native void setAppContextParamsImpl(long mNativeHandle, ParamsList paramsList);
    private native boolean supportPutUserinWaitingListUponEntryFeatureImpl(long mNativeHandle);
}
