/*
 * Declares the read side of a meeting's context: the local user's identity, the meeting number, id
 * and password, links for privacy, terms, live streaming and in-meeting file sharing, data-center
 * region details, watermark settings, and a long run of feature and permission flags, including a
 * set of need-prefixed checks. Every method is abstract and takes at most one argument, so the
 * interface fixes only the shape of each answer. setAppContextParams is the only method that
 * returns nothing and pairs with getAppContextParams over a ParamsList. IConfContext extends this
 * interface and adds getMyself and isVideoOn.
 */
package com.belrozo.videobox.conference.jni.confinst;

import com.belrozo.videobox.confapp.CmmUserNameTag;
import com.belrozo.videobox.confapp.CustomizeInfo;
import com.belrozo.videobox.ptapp.MeetingInfoProtos;
import java.util.ArrayList;
import us.google.protobuf.InvalidProtocolBufferException;
import us.zoom.androidlib.util.ParamsList;

/**
 * Java side of the native IDefaultConfContext object.
 */
public interface IDefaultConfContext {

    boolean canAddVBImageVideo();

    boolean canRemoveVBImageVideo();

    boolean canUpgradeThisFreeMeeting();

    String get1On1BuddyLocalPic();

    String get1On1BuddyPhoneNumber();

    String get1On1BuddyScreeName();

    String getAccountPrivacyURL();

    ParamsList getAppContextParams();

    /**
     * getBOJoinReason, getLaunchReason and getWillLaunchReason return bare int codes, whose
     * meanings are set by the implementer rather than by this interface.
     */
    int getBOJoinReason();

    int getConfEncryptionAlg();

    long getConfNumber();

    String getDcNetRegion();

    int getDcRegionInfoType();

    /**
     * Declared as ArrayList rather than List, so callers may use ArrayList-specific methods
     * without a cast.
     */
    ArrayList<String> getDcRegions();

    int getDisableSendVideoReason();

    String getEventDetailLink();

    CustomizeInfo getJoinMeetingConfirmInfo();

    CustomizeInfo getJoinMeetingDisclaimer();

    String getJoinMeetingUrlForInviteCopy();

    int getLaunchReason();

    String getLiveStreamViewUrl();

    String getLiveURL();

    /**
     * Unlike getLiveURL, this lookup is keyed by a channel string supplied by the caller.
     */
    String getLiveUrlByKey(String channelKey);

    String getMeetingArchivingDisclaimerDescription();

    String getMeetingId();

    /**
     * Returns a protobuf message type from MeetingInfoProtos, so its fields are read through that
     * message's getters.
     */
    MeetingInfoProtos.MeetingInfoProto getMeetingItem();

    String getMyEmail();

    CmmUserNameTag getMyNameTag();

    int getMyRole();

    String getMyScreenName();

    /**
     * Returns a boolean despite its get prefix.
     */
    boolean getOrginalHost();

    String getPrivacyUrl();

    String getRawMeetingPassword();

    String getRegisterAccountOwnerLink();

    String getShareBoxFileInASUrl();

    String getShareDropboxFileInASUrl();

    String getShareGoogleDriveFileInASUrl();

    String getShareOneDriveFileInASUrl();

    String getToSUrl();

    /**
     * Both watermark values are plain ints, and this interface sets no range for either.
     */
    int getWaterMarkerCoverType();

    int getWaterMarkerOpacityLevel();

    int getWillLaunchReason();

    boolean inSilentMode();

    boolean isAllowAttendeeAnswerQuestionChangable();

    boolean isAllowAttendeeUpvoteQuestionChangable();

    boolean isAllowAttendeeViewAllQuestionChangable();

    boolean isAllowParticipantRenameEnabled();

    boolean isAllowUserAddVBItems();

    boolean isAllowUserRejoinAfterRemove();

    boolean isAllowViewFullTranscriptEnabled();

    boolean isAnnoationOff();

    boolean isAudioOnlyMeeting();

    boolean isAudioWatermarkEnabled();

    boolean isAutoCMRForbidManualStop();

    boolean isAutoShowJoinAudioDialogEnabled();

    /**
     * This method, isDropBoxInMeetingOn, isGoogleDriveInMeeting and isOneDriveInMeetingOn each
     * take an int hostMask from the caller, while the matching isShare...OFF checks take no
     * argument.
     */
    boolean isBoxInMeetingOn(int hostMask);

    boolean isCall();

    boolean isChatOff();

    boolean isClosedCaptionLegalNoticeAvailable();

    boolean isClosedCaptionOn();

    boolean isConfUserLogin();

    boolean isDifferentCloudMeetingWithExternalCloud();

    /**
     * IConfContext redeclares this signature, so a class implementing it satisfies both
     * declarations with one method.
     */
    boolean isDirectShareClient();

    boolean isDirectStart();

    boolean isDropBoxInMeetingOn(int hostMask);

    boolean isE2EEncMeeting();

    boolean isEmojiReactionEnabled();

    boolean isEnableMeetingFocusMode();

    boolean isFilterTWEmojiEnabled();

    boolean isForceEnableVideoVirtualBkgnd();

    boolean isGoogleDriveInMeeting(int hostMask);

    boolean isGovEnvironment();

    boolean isHighlightGuestFeatureEnabled();

    boolean isHostOnlyCMREnabled();

    boolean isInVideoCompanionMode();

    boolean isInstantMeeting();

    boolean isJoinWithoutVideoByForceVB();

    boolean isKubiEnabled();

    boolean isLeaveAssignNewHostEnabled();

    boolean isLiveTranscriptionFeatureOn();

    boolean isLoginUser();

    boolean isManualTranscriptionFeatureOn();

    boolean isMeetingArchivingDisclaimerAvailable();

    boolean isMeetingSupportCameraControl();

    boolean isMeetingSupportInvite();

    boolean isNeedHideMeetingNumber();

    boolean isNeedHideMeetingPasscode();

    boolean isNoVideoMeetingUIEnable();

    boolean isOneDriveInMeetingOn(int hostMask);

    boolean isPTLogin();

    boolean isPhoneCall();

    boolean isPlayRecordVoiceNoti();

    boolean isPollingLegalNoticeAvailable();

    boolean isPracticeSessionFeatureOn();

    boolean isQANDAOFF();

    boolean isReportIssueEnabled();

    boolean isScreenShareDisabled();

    boolean isShareBoxComOFF();

    boolean isShareDropBoxOFF();

    boolean isShareGoogleDriveOFF();

    boolean isShareOneDriveOFF();

    boolean isShareOnlyMeeting();

    boolean isShareSettingTypeLocked();

    boolean isSupportAdvancedPollEnabled();

    boolean isSupportConfidentialWaterMarker();

    boolean isTWEmojiLibraryEnabled();

    boolean isUnencryptedDataPromptEnabled();

    boolean isVideoVirtualBkgndEnabled();

    boolean isVideoVirtualBkgndLocked();

    /**
     * IDefaultConfInst declares the same isViewOnlyMeeting signature; a class implementing both
     * interfaces answers both with one body.
     */
    boolean isViewOnlyMeeting();

    boolean isWBFeatureOFF();

    boolean isWebinar();

    boolean isWebinarEmojiReactionEnabled();

    boolean needConfirmGDPR();

    boolean needConfirmVideoPrivacyWhenJoinMeeting();

    boolean needPromptArchiveDisclaimer();

    boolean needPromptBrandingPreview();

    boolean needPromptChinaMeetingPrivacy();

    boolean needPromptGuestParticipantLoginWhenJoin();

    boolean needPromptJoinMeetingDisclaimer();

    boolean needPromptJoinWebinarDisclaimer();

    boolean needPromptLiveStreamDisclaimer();

    boolean needPromptLoginWhenJoin();

    boolean needPromptNDIBroadcastDisclaimer();

    boolean needPromptOnZoomJoinDisclaimer();

    boolean needPromptOnZoomSummitPreview();

    boolean needPromptUnmuteAudioPrivacyWhenJoinMeeting();

    boolean needPromptViewBOActDisclaimer();

    boolean needUserConfirmToJoinOrStartMeeting();

    boolean notSupportTelephony();

    boolean notSupportVoIP();

    void setAppContextParams(ParamsList paramsList);
}
