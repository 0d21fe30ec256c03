/*
 * Defines a flat set of int codes for the reasons a meeting session ends, as compile-time
 * constants that callers compare or switch on. The values run from 0 to 62 with no gaps or
 * duplicates and are grouped by blank lines. A count of those values follows, then one further
 * code placed past that count.
 */
package com.belrozo.videobox.confapp;

public interface LeaveReason {
	/**
	 * Codes start at 0 and rise by one, so a code can index an array directly. Renumbering any
	 * entry would change every later value, so new codes belong at the end of the run.
	 */
	int LeaveReason_SwitchCall                                    = 0;
    int LeaveReason_Normal                                        = 1;
	int LeaveReason_Normal_EndMeeting                             = 2;
    int LeaveReason_ExitPT                                        = 3;
    int LeaveReason_ResetData                                     = 4;
    int LeaveReason_ResetConfig                                   = 5;
    int LeaveReason_NeedUpdateClient                              = 6;
    int LeaveReason_WebserviceFailed                              = 7;
    int LeaveReason_WriteConfigFile                               = 8;
    int LeaveReason_NormalWithFeedback                            = 9;
    int LeaveReason_ExitWhenWaitingHostStart                      = 10;
    int LeaveReason_ExitWhenEnterSleep                            = 11;
    int LeaveReason_WebSignOutAllDevices                          = 12;

    /**
     * Codes 13 to 34 all carry Error_ in their names, but Error_ codes also appear later (49, 52
     * and 62). A numeric range test such as 13..34 therefore does not catch every error code.
     */
    int LeaveReason_Error_ConfUserFull                            = 13;
    int LeaveReason_Error_NetworkError                            = 14;
    int LeaveReason_Error_MMRError                                = 15;
    int LeaveReason_Error_NOMMR                                   = 16;
    int LeaveReason_Error_MeetingOver                             = 17;
    int LeaveReason_Error_MeetingNotExist                         = 18;
    int LeaveReason_Error_MeetingVanityUrlNotExist                = 19;
    int LeaveReason_Error_MeetingRestricted                       = 20;
    int LeaveReason_Error_RestrictedJBH                           = 21;
    int LeaveReason_Error_SessionError                            = 22;
    int LeaveReason_Error_ConfLocked                              = 23;

    /**
     * Codes 24 to 30 form a block whose names mention webinar registration or join rules.
     */
    int LeaveReason_Error_RegisterWebinarFull                     = 24;
    int LeaveReason_Error_DisallowHostRegisterWebinar             = 25;
    int LeaveReason_Error_DisallowPanelistRegisterWebinar         = 26;
    int LeaveReason_Error_DisallowHostDenyEmailRegisterWebinar    = 27;
    int LeaveReason_Error_UseSameEmailJoinWebinar                 = 28;
    int LeaveReason_Error_WebinarEnforceLogin                     = 29;
    int LeaveReason_Error_ForceRealNameAuth                       = 30;

    int LeaveReason_Error_TokenExpired                            = 31;
    int LeaveReason_Error_Barrier_Reject                          = 32;
    int LeaveReason_Error_Disable_Multiple_Devices_Join           = 33;
    int LeaveReason_Error_Unknown                                 = 34;

    /**
     * From 35 on the name prefixes mix again; for example, the UI_ codes 54 to 61 sit between the
     * Error_ codes at 52 and 62.
     */
    int LeaveReason_MeetingEndedByHost                            = 35;
    int LeaveReason_MeetingEndedByHostStartAnotherMeeting         = 36;
    int LeaveReason_ExpelledByHost                                = 37;
    int LeaveReason_JBHTimeout                                    = 38;
    int LeaveReason_FreeMeetingTimeout                            = 39;

    int LeaveReason_MoreThan1MeetingInProgress                    = 40;
    int LeaveReason_MoreThan1MeetingInProgress_jbh                = 41;
    int LeaveReason_QuitShareOnlyMeeting                          = 42;
	int LeaveReason_QuitDuetoNoAttendee							  = 43;
    int LeaveReason_QuitDuetoSDKNetworkBroken					  = 44;
    int LeaveReason_DeclineCall							          = 45;
	int LeaveReason_TimeOutDeclineCall							  = 46;
    int LeaveReason_SwitchLanguage							  	  = 47;
	int LeaveReason_ForceRestartApplication                       = 48;
    int LeaveReason_Error_RemovedByHost                           = 49;
	int LeaveReason_SwitchToSipcall                               = 50;
	int LeaveReason_InSipcallForLinuxClient                       = 51;
    int LeaveReason_Error_NotSupportSimuliveWebinar               = 52;
    int LeaveReason_BlockByIB                                     = 53;
    int LeaveReason_UI_AVServiceCitrixChannelFailure              = 54;
    int LeaveReason_UI_AVServiceCitrixPluginFailure               = 55;
    int LeaveReason_UI_AVServiceAVZoomMissing                     = 56;
    int LeaveReason_UI_AVServiceAVZoomLaunchFailure               = 57;
    int LeaveReason_UI_AVServiceVersionDismatch                   = 58;
    int LeaveReason_UI_AVServiceNoResponse                        = 59;
    int LeaveReason_UI_Encrypted_Format_Incompatible              = 60;
    int LeaveReason_UI_AVService_Connection_Unavailable_for_ThinClient = 61;
    /**
     * At 62 this is the last entry of the contiguous run that LeaveReasonCount counts.
     */
    int LeaveReason_Error_WEB_GUARD_NEED_RECAPTCHA                = 62;

    /**
     * Equals the number of contiguous codes 0 to 62, that is 62 + 1 = 63, so a table sized by it
     * has valid indices 0..62.
     */
    int LeaveReasonCount = 63;
    /**
     * Evaluates to 63 + 1 = 64, so the value 63 is unused and this code lies outside
     * 0..LeaveReasonCount-1. A check such as code < LeaveReasonCount, or an index into a table of
     * that size, excludes it.
     */
    int LeaveReason_Error_BlockJoin = LeaveReasonCount + 1;

}
