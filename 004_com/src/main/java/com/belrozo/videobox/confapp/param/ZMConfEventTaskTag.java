/*
 * Defines string keys for conference UI events and tasks, as public constants that senders and
 * handlers can both reference instead of retyping the text. The class holds no state and no
 * methods, so a key is identified only by its string value. Two keys match only when their text is
 * identical, including letter case. Each field is a static final String set from a literal, so it
 * is a compile-time constant: javac copies the value into every class that reads it. Changing a
 * value here therefore takes effect only after those classes are recompiled too.
 */
package com.belrozo.videobox.confapp.param;

/**
 * 和会议界面ui相关的task key
 */
public class ZMConfEventTaskTag {
    /**
     * Most values repeat the constant name in camelCase, starting with a lowercase prefix such as
     * sink, update, on, handle or alert. The value, not the Java name, is the key. Renaming a
     * constant changes no behaviour, but editing its text makes it a different key for everything
     * built against the old value.
     */
    public static final String SINK_UNENCRYPTED_CHANGED = "sinkUnencryptedChanged";

    /**
     * The name splits E2E as E_2_E, but the value is written "sinkE2ECodeChanged" with no
     * separators. Underscores in a name do not show where the word breaks fall in the value.
     */
    public static final String SINK_E_2_ECODE_CHANGED = "sinkE2ECodeChanged";

    public static final String UPDATE_WATER_MARK_CHANGE = "updateWaterMarkChange";

    public static final String UPDATE_SILENT_STATUS = "updateSilentStatus";

    /**
     * "final static" here and on other keys means exactly the same as "static final" in Java, so
     * both spellings give identical constants.
     */
    public final static String SINK_REMOTE_ADMIN_EXIST_STATUS_CHANGED = "sinkRemoteAdminExistStatusChanged";

    public final static String SINK_VIEW_ONLY_TALK_CHANGE = "sinkViewOnlyTalkChange";

    public static final String SINK_HOST_ASK_UNMUTE = "sinkHostAskUnmute";

    public static final String HANDLE_CALL_ROOM_FAIL = "handleCallRoomFail";

    public static final String SINK_ON_VERIFY_MY_GUEST_ROLE_RESULT = "sinkOnVerifyMyGuestRoleResult";

    /**
     * Keys need not share the sink prefix: this one and the next start with "on". Code that tells
     * keys apart by prefix would have to handle each form listed here.
     */
    public final static String ON_LAUNCH_CONF_PARAM_READY = "onLaunchConfParamReady";
    public final static String ON_USER_EVENT = "onUserEvent";

    public final static String SINK_DISMISS_SELECT_BO = "sinkDismissSelectBO";

    public final static String SINK_CONF_KMS_KEY_NOT_READY = "sinkConfKmsKeyNotReady";

    public final static String SINK_PREEMPTION_AUDIO = "sinkPreemptionAudio";

    public final static String SINK_SHARE_ACTIVE_USER = "sinkShareActiveUser";

    public static final String SINK_ANNOTATE_ON_ATTENDEE_START_DRAW = "sinkAnnotateOnAttendeeStartDraw";

    public static final String SINK_SHARE_SOURCE_CONTENT_TYPE_CHANGED = "sinkShareSourceContentTypeChanged";

    public static final String SINK_CAMERA_STATUS_EVENT = "sinkCameraStatusEvent";

    public static final String SINK_IN_VIDEO_ASPECT_RATIO_CHANGED = "sinkInVideoAspectRatioChanged";

    /**
     * user order changed
     */
     public static final String SINK_USER_ORDER_CHANGED = "sinkUserOrderChanged";

    public static final String ALERT_START_CAMERA_FAILED = "alertStartCameraFailed";

    public static final String CANNOT_START_VIDEO = "cannotStartVideo";

    /**
     * 主持人打开了视频
     */
    public static final String ON_AUTO_START_VIDEO = "onAutoStartVideo";

    public static final String SINK_COMPANION_MODE_CHANGED = "sinkCompanionModeChanged";

    public static final String SINK_RECEIVE_VIDEO_PRIVILEGE_CHANGED = "sinkReceiveVideoPrivilegeChanged";

    public static final String SINK_SEND_VIDEO_PRIVILEGE_CHANGED = "sinkSendVideoPrivilegeChanged";

    public static final String SINK_VIDEO_LEADER_SHIP_MODE_ON_OFF = "sinkVideoLeaderShipModeOnOff";

    public static final String SINK_LEADER_SHIP_MODE_CHANGED = "sinkLeaderShipModeChanged";

    public static final String SINK_USER_ACTIVE_VIDEO = "sinkUserActiveVideo";

    public static final String SINK_USER_ACTIVE_VIDEO_FOR_DECK = "sinkUserActiveVideoForDeck";

    public static final String SINK_USER_TALKING_VIDEO = "sinkUserTalkingVideo";

    public static final String SINK_USER_VIDEO_MUTE_BY_HOST = "sinkUserVideoMuteByHost";

    public static final String SINK_USER_VIDEO_REQUEST_UNMUTE_BY_HOST = "sinkUserVideoRequestUnmuteByHost";


    /**
     * breakout
     */
    public static final String SINK_BOUSER_UPDATED = "sinkBOUserUpdated";

    /**
     * This key sits in the breakout group marked above, but it has no BO in its name or value. The
     * group is set only by position in the file, and nothing in the code enforces it.
     */
    public static final String SINK_MASTER_CONF_HOST_CHANGED = "sinkMasterConfHostChanged";

    public static final String SINK_BOCONTROL_STATUS_CHANGED = "sinkBOControlStatusChanged";

    /**
     * The extra space between String and the name is whitespace only and has no effect.
     */
    public static final String  SINK_BORUN_TIME_ELAPSED = "sinkBORunTimeElapsed";

    public static final String SINK_BOSTOPPING_TICK = "sinkBOStoppingTick";

    public static final String SINK_BOSTART_REQUEST_RECEIVED = "sinkBOStartRequestReceived";

    public static final String SINK_BOSTOP_REQUEST_RECEIVED = "sinkBOStopRequestReceived";

    public static final String SINK_HELP_REQUEST_HANDLE_RESULT_RECEIVED = "sinkHelpRequestHandleResultReceived";

    public static final String SINK_BONEW_BROADCAST_MESSAGE_RECEIVED = "sinkBONewBroadcastMessageReceived";

    public static final String SINK_BOSWITCH_REQUEST_RECEIVED = "sinkBOSwitchRequestReceived";

    public static final String SINK_RETURN_TO_MAIN_SESSION = "sinkReturnToMainSession";

    /**
     * The value writes "Bo" in mixed case, while the neighbouring breakout values write "BO".
     * Because matching is case-sensitive, the exact text shown is the key.
     */
    public static final String SINK_BO_CHECK_SHOW_COUNTDOWN = "sinkBoCheckShowCountdown";

    public static final String SINK_HIDE_RECORD_STATUS_VIEW = "sinkHideRecordStatusView";
    public static final String SINK_JOIN_CONF_VERIFY_MEETING_INFO = "sinkJoinConfVerifyMeetingInfo";

    public static final String SINK_JOIN_CONF_CONFIRM_MULTI_VANITY_URLS = "sinkJoinConfConfirmMultiVanityURLs";

    public static final String SINK_JOIN_CONF_CONFIRM_UNRELIABLE_VANITY_URL = "sinkJoinConfConfirmUnreliableVanityURL";

    public static final String SINK_REMINDER_RECORDING = "sinkReminderRecording";

    public static final String SINK_CMRSTART_TIME_OUT = "sinkCMRStartTimeOut";

    public static final String SINK_REFRESH_ARCHIVE = "sinkRefreshArchive";

    public static final String SINK_POLLING_OPENED = "sinkPollingOpened";
    public static final String SINK_POLLING_SHARE_RESULT = "sinkPollingShareResult";
    public static final String SINK_POLLING_RETRIEVE_DOC_FAILED = "sinkPollingRetrieveDocFailed";
    public static final String SINK_BANDWIDTH_LIMIT_STATUS_CHANGED = "sinkBandwidthLimitStatusChanged";
    public static final String SINK_REFRESH_RECORD_BTN = "sinkRefreshRecordBtn";
    public static final String SINK_REFRESH_UN_MUTE_BTN = "sinkRefreshUnMuteBtn";
    public final static String SINK_REFRESH_AUDIO_WATER_MARK = "sinkRefreshAudioWaterMark";
    public final static String SINK_COPY_INVITE_LINK_AND_SHOW_TIP = "sinkCopyInviteLinkAndShowTip";
    public static final String SINK_SHOW_BROADCASTING_TIP = "sinkShowBroadcastingTip";

    public static final String SINK_MORE_BOTTOM_SHEET_PERMISSION_RESULT = "sinkMoreBottomSheetPermissionResult";

    public static final String SINK_SHARE_BOTTOM_SHEET_PERMISSION_RESULT = "sinkShareBottomSheetPermissionResult";

    public static final String SINK_CONF_PRACTICE_SESSION_STATUS_CHANGED = "sinkConfPracticeSessionStatusChanged";

    public static final String SINK_USER_AUDIO_STATUS = "sinkUserAudioStatus";

    public static final String ON_VIDEO_FECC_CMD = "onVideoFECCCmd";

    // live stream start time out
    public static final String SINK_LIVE_STREAM_START_TIMEOUT = "sinkLiveStreamStartTimeOut";

    public final static String SINK_REFRESH_INTERPRETATION_LANGUAGE = "sinkRefreshInterpretationLanguage";

    public final static String SINK_REFRESH_POLL_BUTTON = "sinkRefreshPollButton";

    public final static String SINK_LIVE_STREAM_STATUS_CHANGE = "sinkLiveStreamStatusChange";

    public final static String SINK_CONF_LOCK_STATUS_CHANGED = "sinkConfLockStatusChanged";

    public final static String SINK_PROMOTE_PANELIST_RESULT = "sinkPromotePanelistResult";

    public final static String SINK_DEPROMOTE_PANELIST = "sinkDePromotePanelist";

    /**
     * This value is lowercase with underscores, unlike the camelCase values around it, and
     * SINK_SELECT_PARTICIPANTS_REFRESH and SINK_LEAVE_PANEL_REFRESH follow the same style. Any
     * code matching these keys must use exactly this text, which is one reason to reference the
     * constant rather than copy the literal.
     */
    public final static String SINK_WEBINAR_ATTENDEE_REFRESH = "sink_webinar_attendee_refreshAll";

    public final static String SINK_SELECT_PARTICIPANTS_REFRESH = "sink_select_participants_refresh";

    public final static String SINK_CONF_ALLOW_RAISEHAND_STATUS_CHANGED = "sinkConfAllowRaiseHandStatusChanged";

    public final static String SINK_REFRESH_ATTENDEES = "sinkRefreshAttendees";

    public final static String SINK_REFRESH_PANELIST = "sinkRefreshPanelist";

    public static final String SINK_LEAVE_PANEL_REFRESH = "sink_leave_panel_refresh";

    public static final String SINK_ON_PT_INVITATION_SENT = "sinkOnPTInvitationSent";

    public static final String SINK_CALL_INVITATION_STATUS = "sinkCallInvitationStatus";

    public static final String SINK_INTERPRETATION_CHANGE = "sinkInterpretationChange";

    public static final String SINK_USER_RAISE_LOWER_HAND = "sinkUserRaiseLowerHand";

    /**
     * The name runs CHANGED and FORALL together, while the value capitalises each word as
     * "ChangedForAll". Only the value's spelling and case count when keys are compared.
     */
    public static final String SINK_ROSTER_ATTRIBUTE_CHANGEDFORALL = "sinkRosterAttributeChangedForAll";

    public static final String SINK_ATTENDEE_LEFT = "sinkAttendeeLeft";

    public static final String SINK_ATTENDEE_RAISE_LOWER_HAND = "sinkAttendeeRaiseLowerHand";

    public static final String SINK_BOMODERATOR_CHANGED = "sinkBOModeratorChanged";
    /**
     * 多人登陆提醒断开当前的通话
     */
    public static final String ALERT_SWITCH_CALL = "alertSwitchCall";

    public static final String SINK_SHARE_WEBVIEW = "sinkShareWebView";
    /**
     * PT Ask host allow share file
     */
    public static final String SINK_PT_ASK_SHAREFILE = "sinkPTAskShareFile";

    /**
     * new incoming call
     */
    public static final String SINK_NEW_INCOMING_CALL = "sinkNewIncomingCall";

    public static final String SINK_ATTENDEE_VIDEO_CONTROL_CHANGED = "sinkAttendeeVideoControlChanged";

    /**
     * attendee layout on or off
     */
    public static final String SINK_ATTENDEE_VIDEO_LAYOUT_FLAG_CHANGED = "sinkAttendeeVideoLayoutFlagChanged";

    public static final String SINK_ATTENDEE_VIDEO_LAYOUT_CHANGED = "sinkAttendeeVideoLayoutChanged";

    public static final String SINK_CONF_FAIL = "sinkConfFail";

    public static final String SINK_CONF_FIRSTTIME_FREE_GIFT = "sinkConfFirstTimeFreeGift";

    public static final String SINK_CONF_THIRD_TIME_FREE_GIFT = "sinkConfThirdTimeFreeGift";

    public static final String SINK_CONF_NEED_ADMIN_PAY_REMIND = "sinkConfNeedAdminPayRemind";

    public static final String SINK_CONF_PLAYER_REMINDER = "sinkConfPlayerReminder";

    public static final String SINK_CONF_NO_HOST = "sinkConfNoHost";

    public static final String SINK_CONF_CLOSE_OTHER_MEETING = "sinkConfCloseOtherMeeting";

    public static final String SINK_CONF_MEETING_UPGRADED = "sinkConfMeetingUpgraded";

    public static final String SINK_CALL_OUT_STATUS_CHANGED = "sinkCallOutStatusChanged";

    public static final String SINK_CMR_STORAGE_FULL = "sinkCmrStorageFull";

    public static final String SINK_PT_ASK_TO_LEAVE = "sinkPTAskToLeave";

    public static final String SINK_MIC_FEEDBACK_DETECTED = "sinkMicFeedbackDetected";

    public static final String SINK_MIC_DEVICE_ERROR_FOUND = "sinkMicDeviceErrorFound";
    /**
     * gdpr  confirm
     */
    public static final String SINK_GDPR_CONFIRM = "sinkGdprConfirm";
    /**
     * new incoming call canceled
     */
    public static final String SINK_NEW_INCOMING_CALL_CANCELED = "sinkNewIncomingCallCanceled";

    public final static String SINK_PT_LOGIN_RESULT_EVENT = "sinkPtLoginResultEvent";

    public static final String SINK_JOIN_CONF_CONFIRM_MEETING_INFO = "sinkJoinConfConfirmMeetingInfo";
    public static final String SINK_JOIN_CONF_CONFIRM_PASSWORD_VALIDATE_RESULT = "sinkJoinConfConfirmPasswordValidateResult";

    public static final String SINK_JOIN_CONF_CONFIRM_MEETING_STATUS = "sinkJoinConfConfirmMeetingStatus";

    public static final String SINK_WEBINAR_NEED_REGISTER = "sinkWebinarNeedRegister";

    /**
     * 浏览器form跳出页面
     */
    public static final String SINK_JUMP_TO_EXTERNAL_URL = "sinkJumpToExternalURL";

    /**
     * guest 身份提示升级当前免费会议
     */
    public static final String SINK_UPGRADE_THIS_FREE_MEETING = "sinkUpgradeThisFreeMeeting";

    /**
     * The value begins "sinkhide" with a lowercase h. Since comparison is case-sensitive,
     * "sinkHideToolbarDelayed" would be a separate key that never matches this one.
     */
    public final static String SINK_HIDE_TOOLBAR_DELAYED = "sinkhideToolbarDelayed";

    public static final String SINK_CONF_READY = "sinkConfReady";

    public static final String SINK_CONF_READY_CMD = "sinkConfReadyCmd";

    public static final String SINK_USERCOUNT_CHANGES_FORSHOWHIDE_ACTION = "sinkUserCountChangesForShowHideAction";

    public static final String SINK_AUDIO_SHARING_STATUS_CHANGED = "sinkAudioSharingStatusChanged";

    /**
     * The name writes ONE_2ONE, while the value is "sinkConfOne2One". Code that refers to the key
     * must use the name, and anything matching the raw text must use the value.
     */
    public static final String SINK_CONF_ONE_2ONE = "sinkConfOne2One";

    public final static String SINK_HOST_CHANGE = "sinkHostChange";

    public static final String SINK_COHOST_CHANGE = "sinkCoHostChange";

    public static final String SINK_VERIFY_HOST_KEY_STATUS = "sinkVerifyHostKeyStatus";

    public static final String SINK_AVATAR_PERMISSION_CHANGED = "sinkAvatarPermissionChanged";
    public static final String SINK_NOT_SUPPORT_ANNOTATION_JOINED = "sinkNotSupportAnnotationJoined";
    public static final String SINK_UPDATE_IN_MEETING_SETTING = "sinkUpdateInMeetingSetting";
    public static final String SINK_CONF_CHAT_USER_LEFT = "sinkConfChatUserLeft";
    public static final String SINK_PLIST_REFRESH_ALL_NOW = "sinkPlistRefreshAllNow";
    /**
     * The value is spelled "Webniar" while the name says WEBINAR. The text comparison uses the
     * value exactly as written here, and any literal used to match it must have the same spelling.
     */
    public static final String SINK_REFRESH_WEBINAR_CURRENT_ITEM = "sinkRefreshWebniarCurrentItem";

    public static final String SINK_UPDATE_FEEDBACK = "sinkUpdateFeedback";
    /**
     * The constant is named SHHET, but its value reads "sinkUpdateActionSheet". References must
     * use the declared name, and the key carried at runtime is the value.
     */
    public static final String SINK_UPDATE_ACTION_SHHET = "sinkUpdateActionSheet";

    public static final String SINK_UPDATE_MORE_RECORD = "sinkUpdateMoreRecord";

    public static final String SINK_DISMISS_ACTION_SHEET = "sinkDismissActionSheet";

    public static final String SINK_USER_NAME_CHANGED = "sinkUserNameChanged";

    public static final String SINK_BARRIER_CHANGED = "sinkBarrierChanged";

    public static final String SINK_SHOW_RAISE_HAND = "sinkShowRaiseHand";

    /**
     * This value has no sink prefix and no camelCase event phrase; it is the single word
     * "StarredMessageFragment". It is still an ordinary string key, matched by exact text like the
     * others.
     */
    public static final String SINK_STARRED_MESSAGE = "StarredMessageFragment";
}
