/*
 * Defines integer codes, numbered 0 to 71 without gaps, for why a meeting session was left or
 * ended, plus a trailing count equal to the number of codes. As interface fields they are
 * compile-time constants, so the Java compiler copies each value into every class that uses it.
 * Renumbering an entry therefore takes effect in those classes only after they are recompiled. A
 * class may implement the interface to use the names unqualified, or use them as case labels in a
 * switch.
 */
package com.belrozo.videobox.confapp.enums;

/**
 * Every field here is implicitly public, static and final as an interface member, so the explicit
 * modifiers add nothing. The interface declares no methods and serves only as a namespace of
 * names.
 */
public interface LeaveReason {
    /**
     * Values rise by one per line starting at zero, so a reason can index an array of length
     * LeaveReasonCount. Inserting a code mid-list shifts every later value and changes the meaning
     * of any number already stored or sent.
     */
    public static final int LeaveReason_SwitchCall = 0;
    public static final int LeaveReason_Normal = 1;
    public static final int LeaveReason_Normal_EndMeeting = 2;
    public static final int LeaveReason_ExitPT = 3;
    public static final int LeaveReason_ResetData = 4;
    public static final int LeaveReason_ResetConfig = 5;
    public static final int LeaveReason_NeedUpdateClient = 6;
    public static final int LeaveReason_WebserviceFailed = 7;
    public static final int LeaveReason_WriteConfigFile = 8;
    public static final int LeaveReason_NormalWithFeedback = 9;
    public static final int LeaveReason_ExitWhenWaitingHostStart = 10;
    public static final int LeaveReason_ExitWhenEnterSleep = 11;
    public static final int LeaveReason_WebSignOutAllDevices = 12;
    /**
     * The run from 13 through 35 holds Error-named codes. More Error-named codes appear later at
     * 55, 58, 68, 69 and 71, so a range test on 13 to 35 alone does not match every one.
     */
    public static final int LeaveReason_Error_ConfUserFull = 13;
    public static final int LeaveReason_Error_NetworkError = 14;
    public static final int LeaveReason_Error_MMRError = 15;
    public static final int LeaveReason_Error_NOMMR = 16;
    public static final int LeaveReason_Error_MeetingOver = 17;
    public static final int LeaveReason_Error_MeetingNotExist = 18;
    public static final int LeaveReason_Error_MeetingVanityUrlNotExist = 19;
    public static final int LeaveReason_Error_MeetingRestricted = 20;
    public static final int LeaveReason_Error_RestrictedJBH = 21;
    public static final int LeaveReason_Error_SessionError = 22;
    public static final int LeaveReason_Error_ConfLocked = 23;
    public static final int LeaveReason_Error_RegisterWebinarFull = 24;
    public static final int LeaveReason_Error_DisallowHostRegisterWebinar = 25;
    public static final int LeaveReason_Error_DisallowPanelistRegisterWebinar = 26;
    public static final int LeaveReason_Error_DisallowHostDenyEmailRegisterWebinar = 27;
    public static final int LeaveReason_Error_UseSameEmailJoinWebinar = 28;
    public static final int LeaveReason_Error_WebinarEnforceLogin = 29;
    public static final int LeaveReason_Error_ForceRealNameAuth = 30;
    public static final int LeaveReason_Error_TokenExpired = 31;
    public static final int LeaveReason_Error_Barrier_Reject = 32;
    public static final int LeaveReason_Error_Disable_Multiple_Devices_Join = 33;
    public static final int LeaveREason_Error_Fail_User_Set_Join_E2EE_Meeting = 34;
    public static final int LeaveReason_Error_Unknown = 35;
    /**
     * The MeetingEndedBy codes run contiguously from 36 to 42, directly after the generic unknown
     * error at 35.
     */
    public static final int LeaveReason_MeetingEndedByHost = 36;
    public static final int LeaveReason_MeetingEndedByAdmin = 37;
    public static final int LeaveReason_MeetingEndedBySubConfCreateFailed = 38;
    public static final int LeaveReason_MeetingEndedBySubConfConnectFailed = 39;
    public static final int LeaveReason_MeetingEndedBySubConfDisconnectFailed = 40;
    public static final int LeaveReason_MeetingEndedByNone = 41;
    public static final int LeaveReason_MeetingEndedByHostStartAnotherMeeting = 42;
    public static final int LeaveReason_ExpelledByHost = 43;
    public static final int LeaveReason_JBHTimeout = 44;
    public static final int LeaveReason_FreeMeetingTimeout = 45;
    public static final int LeaveReason_MoreThan1MeetingInProgress = 46;
    public static final int LeaveReason_MoreThan1MeetingInProgress_jbh = 47;
    public static final int LeaveReason_QuitShareOnlyMeeting = 48;
    public static final int LeaveReason_QuitDuetoNoAttendee = 49;
    public static final int LeaveReason_QuitDuetoSDKNetworkBroken = 50;
    public static final int LeaveReason_DeclineCall = 51;
    public static final int LeaveReason_TimeOutDeclineCall = 52;
    public static final int LeaveReason_SwitchLanguage = 53;
    public static final int LeaveReason_ForceRestartApplication = 54;
    public static final int LeaveReason_Error_RemovedByHost = 55;
    public static final int LeaveReason_SwitchToSipcall = 56;
    public static final int LeaveReason_InSipcallForLinuxClient = 57;
    public static final int LeaveReason_Error_NotSupportSimuliveWebinar = 58;
    public static final int LeaveReason_BlockByIB = 59;
    /**
     * The UI_AVService codes occupy 60 through 67 in one block.
     */
    public static final int LeaveReason_UI_AVServiceCitrixChannelFailure = 60;
    public static final int LeaveReason_UI_AVServiceCitrixPluginFailure = 61;
    public static final int LeaveReason_UI_AVServiceAVZoomMissing = 62;
    public static final int LeaveReason_UI_AVServiceAVZoomLaunchFailure = 63;
    public static final int LeaveReason_UI_AVServiceVersionDismatch = 64;
    public static final int LeaveReason_UI_AVServiceNoResponse = 65;
    public static final int LeaveReason_UI_Encrypted_Format_Incompatible = 66;
    public static final int LeaveReason_UI_AVService_Connection_Unavailable_for_ThinClient = 67;
    public static final int LeaveReason_Error_WEB_GUARD_NEED_RECAPTCHA = 68;
    public static final int LeaveReason_Error_BlockJoin = 69;
    public static final int LeaveReason_Meeting_Archiving_Failed = 70;
    public static final int LeaveReason_Error_Disallow_Join_Via_Contacts_Card = 71;
    /**
     * LeaveReasonCount is 72 because the last real code, 71, plus one gives the number of codes
     * counted from zero. A new reason must go before this line, and this value must be raised to
     * keep the match.
     */
    public static final int LeaveReasonCount = 72;
}
