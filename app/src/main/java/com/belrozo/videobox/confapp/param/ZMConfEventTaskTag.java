/*
 * Defines a flat set of public string constants whose values are event tag names, most starting
 * with "sink" and some with "on", "update", "handle", "alert" or "cannot". The class has no
 * methods, no instance state and no required call order, and other code refers to the fields by
 * name. Each field is a static final String set from a literal, which makes it a compile-time
 * constant. The Java compiler copies such constants into every class that reads them, so a changed
 * value only reaches a caller after that caller is recompiled as well.
 */
package com.belrozo.videobox.confapp.param;

/**
 * Only static fields are declared, so the implicit public no-argument constructor yields objects
 * that carry no data, and no field needs an instance to be read.
 */
public class ZMConfEventTaskTag {
    /**
     * The string content, not the field name, is the tag. Most values are the constant name
     * rewritten in lower camel case, for example SINK_RECORD_CHANGED becomes "sinkRecordChanged",
     * but several constants below break that pattern, so always read the literal.
     */
    public static final String SINK_UNENCRYPTED_CHANGED = "sinkUnencryptedChanged";
    public static final String SINK_RECORD_CHANGED = "sinkRecordChanged";
    /**
     * Underscores in the name do not map one-to-one onto the value: E_2_ECODE becomes "E2ECode",
     * so a value cannot be rebuilt mechanically from the constant name.
     */
    public static final String SINK_E_2_ECODE_CHANGED = "sinkE2ECodeChanged";
    public static final String UPDATE_WATER_MARK_CHANGE = "updateWaterMarkChange";
    public static final String SINK_AUTO_SHOW_SHARE_PRONOUNS_DIALOG = "sinkAutoShowSharePronounsDialog";
    public static final String UPDATE_SILENT_STATUS = "updateSilentStatus";
    public static final String SINK_REMOTE_ADMIN_EXIST_STATUS_CHANGED = "sinkRemoteAdminExistStatusChanged";
    public static final String SINK_VIEW_ONLY_TALK_CHANGE = "sinkViewOnlyTalkChange";
    /**
     * Writing "final static" here and "static final" elsewhere makes no difference, since modifier
     * order does not change the field and both forms declare the same kind of compile-time
     * constant.
     */
    public final static String SINK_HOST_ASK_UNMUTE = "sinkHostAskUnmute";
    /**
     * Not every tag begins with "sink", and this one and the nearby "on", "update", "alert" and
     * "cannot" tags use other prefixes, so a filter that keys on the "sink" prefix would leave
     * them out.
     */
    public static final String HANDLE_CALL_ROOM_FAIL = "handleCallRoomFail";
    public static final String SINK_ON_VERIFY_MY_GUEST_ROLE_RESULT = "sinkOnVerifyMyGuestRoleResult";
    public static final String SINK_LIVE_TRANSCRIPTION_REQUEST_DIALOG = "sinkLiveTranscriptionRequestDialog";
    public static final String ON_LAUNCH_CONF_PARAM_READY = "onLaunchConfParamReady";
    public static final String ON_USER_EVENT = "onUserEvent";
    public static final String SINK_DISMISS_SELECT_BO = "sinkDismissSelectBO";
    public static final String SINK_CONF_KMS_KEY_NOT_READY = "sinkConfKmsKeyNotReady";
    public static final String SINK_PREEMPTION_AUDIO = "sinkPreemptionAudio";
    public static final String SINK_SHARE_ACTIVE_USER = "sinkShareActiveUser";
    public static final String SINK_ANNOTATE_ON_ATTENDEE_START_DRAW = "sinkAnnotateOnAttendeeStartDraw";
    public static final String SINK_SHARE_SOURCE_CONTENT_TYPE_CHANGED = "sinkShareSourceContentTypeChanged";
    public static final String SINK_CAMERA_STATUS_EVENT = "sinkCameraStatusEvent";
    public static final String SINK_IN_VIDEO_ASPECT_RATIO_CHANGED = "sinkInVideoAspectRatioChanged";
    public static final String SINK_USER_ORDER_CHANGED = "sinkUserOrderChanged";

    /**
     * Blank lines split the constants into loose groups, but the grouping means nothing to the
     * compiler and the order of declarations does not affect any value.
     */
    public final static String ALERT_START_CAMERA_FAILED = "alertStartCameraFailed";
    public final static String CANNOT_START_VIDEO = "cannotStartVideo";
    public final static String ON_AUTO_START_VIDEO = "onAutoStartVideo";
    public final static String SINK_COMPANION_MODE_CHANGED = "sinkCompanionModeChanged";
    public final static String SINK_RECEIVE_VIDEO_PRIVILEGE_CHANGED = "sinkReceiveVideoPrivilegeChanged";
    public final static String SINK_SEND_VIDEO_PRIVILEGE_CHANGED = "sinkSendVideoPrivilegeChanged";
    public final static String SINK_VIDEO_LEADER_SHIP_MODE_ON_OFF = "sinkVideoLeaderShipModeOnOff";
    public final static String SINK_LEADER_SHIP_MODE_CHANGED = "sinkLeaderShipModeChanged";
    /**
     * "sinkUserActiveVideo" is a prefix of SINK_USER_ACTIVE_VIDEO_FOR_DECK's value
     * "sinkUserActiveVideoForDeck", so only a full comparison such as String.equals tells the two
     * apart. A startsWith("sinkUserActiveVideo") test would match both.
     */
    public final static String SINK_USER_ACTIVE_VIDEO = "sinkUserActiveVideo";
    public final static String SINK_USER_ACTIVE_VIDEO_FOR_DECK = "sinkUserActiveVideoForDeck";
    public final static String SINK_USER_TALKING_VIDEO = "sinkUserTalkingVideo";
    public final static String SINK_USER_VIDEO_MUTE_BY_HOST = "sinkUserVideoMuteByHost";
    public final static String SINK_USER_VIDEO_REQUEST_UNMUTE_BY_HOST = "sinkUserVideoRequestUnmuteByHost";
    /**
     * The value spells BO in upper case ("sinkBOUserUpdated"), while SINK_BO_CHECK_SHOW_COUNTDOWN
     * uses "Bo". String.equals is case-sensitive, so each literal's exact casing must be kept when
     * it is compared or retyped.
     */
    public final static String SINK_BOUSER_UPDATED = "sinkBOUserUpdated";
    public static final String SINK_MASTER_CONF_HOST_CHANGED = "sinkMasterConfHostChanged";
    public final static String SINK_BOCONTROL_STATUS_CHANGED = "sinkBOControlStatusChanged";
    public final static String SINK_BORUN_TIME_ELAPSED = "sinkBORunTimeElapsed";
    public final static String SINK_BOSTOPPING_TICK = "sinkBOStoppingTick";
    public final static String SINK_BOSTART_REQUEST_RECEIVED = "sinkBOStartRequestReceived";
    public final static String SINK_BOSTOP_REQUEST_RECEIVED = "sinkBOStopRequestReceived";
    public final static String SINK_HELP_REQUEST_HANDLE_RESULT_RECEIVED = "sinkHelpRequestHandleResultReceived";
    public final static String SINK_BONEW_BROADCAST_MESSAGE_RECEIVED = "sinkBONewBroadcastMessageReceived";
    public final static String SINK_BOSWITCH_REQUEST_RECEIVED = "sinkBOSwitchRequestReceived";
    public final static String SINK_RETURN_TO_MAIN_SESSION = "sinkReturnToMainSession";
    /**
     * "sinkBoCheckShowCountdown" has mixed-case "Bo", and "sinkBOCheckShowCountdown" would be a
     * different string under equals.
     */
    public final static String SINK_BO_CHECK_SHOW_COUNTDOWN = "sinkBoCheckShowCountdown";

    public final static String SINK_HIDE_RECORD_STATUS_VIEW = "sinkHideRecordStatusView";
    public final static String SINK_JOIN_CONF_VERIFY_MEETING_INFO = "sinkJoinConfVerifyMeetingInfo";
    public final static String SINK_JOIN_CONF_CONFIRM_MULTI_VANITY_URLS = "sinkJoinConfConfirmMultiVanityURLs";
    public final static String SINK_JOIN_CONF_CONFIRM_UNRELIABLE_VANITY_URL = "sinkJoinConfConfirmUnreliableVanityURL";
    public final static String SINK_REMINDER_RECORDING = "sinkReminderRecording";
    public final static String SINK_CMRSTART_TIME_OUT = "sinkCMRStartTimeOut";
    public final static String SINK_REFRESH_ARCHIVE = "sinkRefreshArchive";
    public final static String SINK_POLLING_OPENED = "sinkPollingOpened";
    public final static String SINK_POLLING_SHARE_RESULT = "sinkPollingShareResult";
    public final static String SINK_POLLING_RETRIEVE_DOC_FAILED = "sinkPollingRetrieveDocFailed";
    public final static String SINK_BANDWIDTH_LIMIT_STATUS_CHANGED = "sinkBandwidthLimitStatusChanged";
    public final static String SINK_ON_CONF_APP_LIST_UPDATED = "sinkOnConfAppListUpdated";
    public final static String SINK_ON_REQUEST_CONF_APP_LIST = "sinkOnRequestConfAppList";
    public final static String SINK_CONF_APP_ICON_CHANGED = "sinkConfAppIconChanged";
    public final static String SINK_CONF_APP_LEARN_MORE_UPDATED = "sinkConfAppLearnMoreUpdated";
    /**
     * The value reads "LeftTopBar" while the name says TOP_LEFT_BAR, so code that compares against
     * a typed-out string must use "sinkFocusModeChangedInLeftTopBar" exactly.
     */
    public final static String SINK_FOCUS_MODE_CHANGED_IN_TOP_LEFT_BAR = "sinkFocusModeChangedInLeftTopBar";
    public final static String SINK_REFRESH_RECORD_BTN = "sinkRefreshRecordBtn";
    public final static String SINK_REFRESH_UN_MUTE_BTN = "sinkRefreshUnMuteBtn";
    public final static String SINK_REFRESH_AUDIO_WATER_MARK = "sinkRefreshAudioWaterMark";

    public final static String SINK_COPY_INVITE_LINK_AND_SHOW_TIP = "sinkCopyInviteLinkAndShowTip";
    public final static String SINK_SHOW_BROADCASTING_TIP = "sinkShowBroadcastingTip";
    public final static String SINK_MORE_BOTTOM_SHEET_PERMISSION_RESULT = "sinkMoreBottomSheetPermissionResult";
    public final static String SINK_SHARE_BOTTOM_SHEET_PERMISSION_RESULT = "sinkShareBottomSheetPermissionResult";

    public final static String SINK_CONF_PRACTICE_SESSION_STATUS_CHANGED = "sinkConfPracticeSessionStatusChanged";
    public final static String SINK_USER_AUDIO_STATUS = "sinkUserAudioStatus";
    public final static String ON_VIDEO_FECC_CMD = "onVideoFECCCmd";
    public final static String SINK_LIVE_STREAM_START_TIMEOUT = "sinkLiveStreamStartTimeOut";
    public final static String SINK_REFRESH_INTERPRETATION_LANGUAGE = "sinkRefreshInterpretationLanguage";

    public final static String SINK_REFRESH_POLL_BUTTON = "sinkRefreshPollButton";
    public final static String SINK_LIVE_STREAM_STATUS_CHANGE = "sinkLiveStreamStatusChange";
    public final static String SINK_CONF_LOCK_STATUS_CHANGED = "sinkConfLockStatusChanged";
    public final static String SINK_PROMOTE_PANELIST_RESULT = "sinkPromotePanelistResult";
    public final static String SINK_DEPROMOTE_PANELIST = "sinkDePromotePanelist";

    /**
     * This value and those of SINK_SELECT_PARTICIPANTS_REFRESH and SINK_LEAVE_PANEL_REFRESH use
     * snake_case rather than camel case. This one also ends in "refreshAll", a word the constant
     * name leaves out.
     */
    public static final String SINK_WEBINAR_ATTENDEE_REFRESH = "sink_webinar_attendee_refreshAll";
    public static final String SINK_SELECT_PARTICIPANTS_REFRESH = "sink_select_participants_refresh";
    public static final String SINK_CONF_ALLOW_RAISEHAND_STATUS_CHANGED = "sinkConfAllowRaiseHandStatusChanged";
    public static final String SINK_REFRESH_ATTENDEES = "sinkRefreshAttendees";
    public static final String SINK_REFRESH_PANELIST = "sinkRefreshPanelist";
    // for Webinar
    public final static String SINK_LEAVE_PANEL_REFRESH = "sink_leave_panel_refresh";
    public final static String SINK_ON_PT_INVITATION_SENT = "sinkOnPTInvitationSent";
    public static final String SINK_CALL_INVITATION_STATUS = "sinkCallInvitationStatus";

    public static final String SINK_INTERPRETATION_CHANGE = "sinkInterpretationChange";
    public static final String SINK_USER_RAISE_LOWER_HAND = "sinkUserRaiseLowerHand";
    public final static String SINK_ROSTER_ATTRIBUTE_CHANGEDFORALL = "sinkRosterAttributeChangedForAll";
    public static final String SINK_ATTENDEE_LEFT = "sinkAttendeeLeft";
    public static final String SINK_ATTENDEE_RAISE_LOWER_HAND = "sinkAttendeeRaiseLowerHand";
    public static final String SINK_BOMODERATOR_CHANGED = "sinkBOModeratorChanged";
    public static final String ALERT_SWITCH_CALL = "alertSwitchCall";
    public static final String SINK_SHARE_WEBVIEW = "sinkShareWebView";
    public static final String SINK_PT_ASK_SHAREFILE = "sinkPTAskShareFile";
    public static final String SINK_NEW_INCOMING_CALL = "sinkNewIncomingCall";
    public static final String SINK_ATTENDEE_VIDEO_CONTROL_CHANGED = "sinkAttendeeVideoControlChanged";
    public static final String SINK_ATTENDEE_VIDEO_LAYOUT_FLAG_CHANGED = "sinkAttendeeVideoLayoutFlagChanged";
    public static final String SINK_ATTENDEE_VIDEO_LAYOUT_CHANGED = "sinkAttendeeVideoLayoutChanged";
    public static final String SINK_CONF_FAIL = "sinkConfFail";
    public final static String SINK_CONF_FIRSTTIME_FREE_GIFT = "sinkConfFirstTimeFreeGift";
    public final static String SINK_CONF_THIRD_TIME_FREE_GIFT = "sinkConfThirdTimeFreeGift";
    public final static String SINK_CONF_NEED_ADMIN_PAY_REMIND = "sinkConfNeedAdminPayRemind";
    public static final String SINK_CONF_PLAYER_REMINDER = "sinkConfPlayerReminder";
    public static final String SINK_CONF_NO_HOST = "sinkConfNoHost";
    public static final String SINK_CONF_CLOSE_OTHER_MEETING = "sinkConfCloseOtherMeeting";
    public static final String SINK_CONF_MEETING_UPGRADED = "sinkConfMeetingUpgraded";
    public static final String SINK_CALL_OUT_STATUS_CHANGED = "sinkCallOutStatusChanged";
    public static final String SINK_CMR_STORAGE_FULL = "sinkCmrStorageFull";
    public static final String SINK_PT_ASK_TO_LEAVE = "sinkPTAskToLeave";
    public final static String SINK_MIC_FEEDBACK_DETECTED = "sinkMicFeedbackDetected";
    public final static String SINK_MIC_DEVICE_ERROR_FOUND = "sinkMicDeviceErrorFound";

    public static final String SINK_GDPR_CONFIRM = "sinkGdprConfirm";
    public final static String SINK_NEW_INCOMING_CALL_CANCELED = "sinkNewIncomingCallCanceled";
    public final static String SINK_PT_LOGIN_RESULT_EVENT = "sinkPtLoginResultEvent";
    public final static String SINK_JOIN_CONF_CONFIRM_MEETING_INFO = "sinkJoinConfConfirmMeetingInfo";
    public final static String SINK_JOIN_CONF_CONFIRM_PASSWORD_VALIDATE_RESULT = "sinkJoinConfConfirmPasswordValidateResult";
    public final static String SINK_JOIN_CONF_CONFIRM_MEETING_STATUS = "sinkJoinConfConfirmMeetingStatus";

    // for webinar
    public static final String SINK_WEBINAR_NEED_REGISTER = "sinkWebinarNeedRegister";
    public static final String SINK_CHANGE_WEBINAR_ROLE_RECEIVE = "sinkChangeWebinarRoleReceive";
    public static final String SINK_PROMOTE_PANELIST_DECLINED = "sinkPromotePanelistDeclined";
    public static final String SINK_STOP_CHANGE_WEBINAR_ROLE = "sinkStopChangeWebinarRole";
    public final static String SINK_DISMISS_SAVE_ANNOTATIONS_DIALOG = "sinkDismissSaveAnnotationsDialog";
    public final static String SINK_JUMP_TO_EXTERNAL_URL = "sinkJumpToExternalURL";
    public final static String SINK_UPGRADE_THIS_FREE_MEETING = "sinkUpgradeThisFreeMeeting";
    /**
     * The value begins "sinkhide" with a lower-case h, and because String.equals is
     * case-sensitive, "sinkHideToolbarDelayed" would count as a different tag.
     */
    public final static String SINK_HIDE_TOOLBAR_DELAYED = "sinkhideToolbarDelayed";
    public final static String SINK_CONF_READY = "sinkConfReady";
    /**
     * "sinkConfReady" is a prefix of "sinkConfReadyCmd", the same situation as the active-video
     * pair, so only a full-string comparison keeps these two tags distinct.
     */
    public final static String SINK_CONF_READY_CMD = "sinkConfReadyCmd";
    public final static String SINK_USERCOUNT_CHANGES_FORSHOWHIDE_ACTION = "sinkUserCountChangesForShowHideAction";
    public final static String SINK_AUDIO_SHARING_STATUS_CHANGED = "sinkAudioSharingStatusChanged";
    //one2one
    public static final String SINK_CONF_ONE_2ONE = "sinkConfOne2One";
    public static final String SINK_HOST_CHANGE = "sinkHostChange";
    public static final String SINK_COHOST_CHANGE = "sinkCoHostChange";
    public static final String SINK_USER_PRONOUNS_CHANGED = "sinkUserPronounsChanged";
    public static final String SINK_VERIFY_HOST_KEY_STATUS = "sinkVerifyHostKeyStatus";

    public static final String SINK_AVATAR_PERMISSION_CHANGED = "sinkAvatarPermissionChanged";

    public static final String SINK_VIDEO_FOCUS_MODE_CHANGED = "sinkVideoFocusModeChanged";
    public static final String SINK_CHECK_REFRESH_SHARE_FOCUS_MODE = "sinkCheckRefreshShareFocusMode";
    public static final String SINK_FOCUS_MODE_ENDING = "sinkFocusModeEnding";
    public static final String SINK_ATTENTION_WHITELIST_CHANGED = "sinkAttentionWhitelistChanged";

    // unsupport annotation
    public static final String SINK_NOT_SUPPORT_ANNOTATION_JOINED = "sinkNotSupportAnnotationJoined";

    public static final String SINK_UPDATE_IN_MEETING_SETTING = "sinkUpdateInMeetingSetting";
    public static final String SINK_CONF_CHAT_USER_LEFT = "sinkConfChatUserLeft";

    public static final String SINK_PLIST_REFRESH_ALL_NOW = "sinkPlistRefreshAllNow";

    public static final String SINK_REFRESH_WEBINAR_CURRENT_ITEM = "sinkRefreshWebniarCurrentItem";

    public static final String SINK_UPDATE_FEEDBACK = "sinkUpdateFeedback";

    public static final String SINK_UPDATE_ACTION_SHHET = "sinkUpdateActionSheet";

    public static final String SINK_UPDATE_MORE_RECORD = "sinkUpdateMoreRecord";

    public static final String SINK_DISMISS_ACTION_SHEET = "sinkDismissActionSheet";

    public static final String SINK_USER_NAME_CHANGED = "sinkUserNameChanged";

    public static final String SINK_BARRIER_CHANGED = "sinkBarrierChanged";

    public static final String SINK_SHARE_EXTERNAL_LIMIT_STATUS_CHANGED = "sinkShareExternalLimitStatusChanged";

    public static final String SINK_SHOW_RAISE_HAND = "sinkShowRaiseHand";

    /**
     * Unlike its neighbours, this value has no "sink" prefix and reads "StarredMessageFragment",
     * so any tag check based on that prefix would not group it with the others.
     */
    public static final String SINK_STARRED_MESSAGE = "StarredMessageFragment";

    //record
    public static final String SINK_ARCHIVING_CHANGED = "sinkArchivingChanged";

    // for legal notices
    public static final String  SINK_REFRESH_ANNOTATION_LEGAL_NOTICE = "sinkRefreshAnnotationLegalNotice";
    public static final String  SINK_REFRESH_CHAT_LEGAL_NOTICE = "sinkRefreshChatLegalNotice";
    public static final String  SINK_REFRESH_QA_LEGAL_NOTICE = "sinkRefreshQALegalNotice";

    public final static String SINK_JOIN_ONZOOM_RESULT = "sinkJoinOnZoomResult";
    public final static String SINK_CONF_PROCESS_READLY = "sinkConfProcessReadly";

    public final static String SINK_ATTENDEE_COUNT_CHANGED = "sinkAttendeeCountChanged";

    public final static String SINK_SCHEDULE_FOR_DETAIL_FROM_WEB = "sinkScheduleForDetailsFromWeb";

    public final static String SINK_NDI_BROADCAST_STATUS_CHANGED = "sinkNDIBroadCastStatusChanged";

    public static final String SINK_STOP_PREVIEW_VIDEO = "sinkStopPreviewVideo";

    /**
     * The value "sinkTrandferMeeting" contains no "Refresh" word even though the name
     * SINK_REFRESH_TRANSFER_MEETING does, so callers should refer to the field rather than retype
     * the string, which keeps the exact spelling.
     */
    public final static String SINK_REFRESH_TRANSFER_MEETING = "sinkTrandferMeeting";

    /**
     * A new tag may be added anywhere in the class, but its text should differ from every literal
     * here, because two fields with equal text would be the same tag under String.equals.
     */
    public static final String SINK_LOBBY_CHANGED = "sinkLobbyChanged";

}
