/*
 * Gives each named policy or stored setting a fixed int id, so other code can pass, store or
 * switch on a setting by constant name instead of a bare number. The ids climb from 0 by one per
 * constant up to 618, with no gaps or repeats. Name prefixes cluster them into blocks such as AU2,
 * ICP, SetShortCuts and VDI, and two bound markers at the end describe the whole range. Nothing
 * here holds state or runs code; the interface serves only as a namespace for these values. Each
 * field is a compile-time constant, so javac copies its value into every class that uses it, and
 * changing a number means rebuilding all of those classes.
 */
package com.belrozo.videobox.ptapp;

/**
 * With no methods, the interface can be used by qualified name, as in
 * DummyPolicyIDType.zPolicy_AutoStart, or implemented by a class to bring every constant into
 * scope unqualified; both forms read the same compile-time values. Fields declared in an interface
 * are implicitly public, static and final, so writing those modifiers on each line changes
 * nothing.
 */
public interface DummyPolicyIDType {
    /**
     * Numbering starts here at 0, and zPolicy_KnownIdStart refers back to this constant. Values
     * must stay unique: if two names shared one number, a switch listing both as case labels would
     * fail to compile with a duplicate-label error, and a map or array keyed by id could not tell
     * them apart.
     */
    public static final int zPolicy_EnableAutoUpdate = 0;
    public static final int zPolicy_DisableDesktopShortCut = 1;
    public static final int zPolicy_InstallerOrigin = 2;
    public static final int zPolicy_PrefillSSOHost = 3;
    public static final int zPolicy_ForceSSOHost = 4;
    public static final int zPolicy_DefaultLoginWithSSO = 5;
    public static final int zPolicy_CanOnlyJoinMeetingOfAccountID = 6;
    public static final int zPolicy_DisableLoginWithGoogle = 7;
    public static final int zPolicy_DisableLoginWithFacebook = 8;
    public static final int zPolicy_DisableLoginWithSSO = 9;
    public static final int zPolicy_DisableLoginWithWorkEmail = 10;
    public static final int zPolicy_DomainsThatCanLoginWith = 11;
    /**
     * zPolicy_ProxyManual, zPolicy_ProxyPac and zPolicy_ProxyBypass take 12, 13 and 14, three
     * adjacent ids. zPolicy_ProxyDetectInterval (40) and zPolicy_PreproxyDetectPolicy (41) share
     * the word but sit elsewhere, so a numeric test 12 <= id <= 14 picks up only the first three.
     */
    public static final int zPolicy_ProxyManual = 12;
    public static final int zPolicy_ProxyPac = 13;
    public static final int zPolicy_ProxyBypass = 14;
    public static final int zPolicy_AutoStart = 15;
    public static final int zPolicy_AutoStartSilently = 16;
    public static final int zPolicy_MinimizeToSystemTray = 17;
    /**
     * zPolicy_EnableRemindMeetingTime is 18, while zPolicy_ThresholdToRemindMeetingTime is 470.
     * Related names do not imply neighbouring numbers, so grouping related ids needs an explicit
     * list of constants rather than a numeric range.
     */
    public static final int zPolicy_EnableRemindMeetingTime = 18;
    public static final int zPolicy_IntegrateZoomWithOutlook = 19;
    public static final int zPolicy_DefaultUsePortraitView = 20;
    public static final int zPolicy_EnableAutoUploadDumps = 21;
    public static final int zPolicy_EnableAutoUploadMemlogs = 22;
    /**
     * zPolicy_DevicePolicyToken (23) and zPolicy_SetEnrollTokenForCloudMDM (27) are separate ids
     * four apart; nothing in the numbering links one token id to the other.
     */
    public static final int zPolicy_DevicePolicyToken = 23;
    public static final int zPolicy_DisableKeepSignedInWithSSO = 24;
    public static final int zPolicy_DisableKeepSignedInWithGoogle = 25;
    public static final int zPolicy_DisableKeepSignedInWithFacebook = 26;
    public static final int zPolicy_SetEnrollTokenForCloudMDM = 27;
    public static final int zPolicy_EnforceLoginWithMicrosoft = 28;
    public static final int zPolicy_DisableAutoLaunchSSO = 29;
    /**
     * zPolicy_EnableDiagnostic is 30, zPolicy_DiagnosticLocalData is 74 and
     * zPolicy_SetShortCuts_ShowDiagnostic is 534: three unrelated numbers for names that share the
     * word.
     */
    public static final int zPolicy_EnableDiagnostic = 30;
    public static final int zPolicy_DisableUserSignUp = 31;
    public static final int zPolicy_SyncMeetingToCalendar = 32;
    public static final int zPolicy_DisableZoomOnboarding = 33;
    public static final int zPolicy_HideCallQueue = 34;
    public static final int zPolicy_HideLogoutBtn = 35;
    public static final int zPolicy_HideBlockNumber = 36;
    public static final int zPolicy_TrustUserInstalledCert = 37;
    public static final int zPolicy_DisableCertPin = 38;
    public static final int zPolicy_SetNoRevocationCheckUrls = 39;
    public static final int zPolicy_ProxyDetectInterval = 40;
    public static final int zPolicy_PreproxyDetectPolicy = 41;
    /**
     * zPolicy_BlockUnknownSSLCert (42) and zPolicy_EnableSSLVerification (53) are eleven apart, so
     * code handling both needs two case labels.
     */
    public static final int zPolicy_BlockUnknownSSLCert = 42;
    public static final int zPolicy_EnableWinExtendProtectedAuthCert = 43;
    public static final int zPolicy_EmbedUserAgentString = 44;
    public static final int zPolicy_EmbedDeviceTag = 45;
    public static final int zPolicy_EnableIndependentDataPort = 46;
    public static final int zPolicy_EnableAppleLogin = 47;
    public static final int zPolicy_EnableWeChatLogin = 48;
    public static final int zPolicy_EnableQQLogin = 49;
    public static final int zPolicy_EnableAliPayLogin = 50;
    public static final int zPolicy_EnablePhoneLogin = 51;
    public static final int zPolicy_DisableMultipleAccountsSwitch = 52;
    public static final int zPolicy_EnableSSLVerification = 53;
    /**
     * zPolicy_ActivationCode is 54, while zPolicy_SetActivationCodeToForceLogin is 484; the two
     * activation-code ids are 430 apart.
     */
    public static final int zPolicy_ActivationCode = 54;
    public static final int zPolicy_AutoSignInSequence = 55;
    public static final int zPolicy_EnableStartMeetingWithRoomSystem = 56;
    public static final int zPolicy_AppendCallerNameForRoomSystem = 57;
    public static final int zPolicy_NeedCallARoom = 58;
    public static final int zPolicy_PreConfiguredDomain = 59;
    public static final int zPolicy_KeepSignedIn = 60;
    /**
     * Ids 61, 62 and 63 cover audio, video and sharing over a proxy in that order, so 61 <= id <=
     * 63 selects exactly these three constants.
     */
    public static final int zPolicy_DisableAudioOverProxy = 61;
    public static final int zPolicy_DisableVideoOverProxy = 62;
    public static final int zPolicy_DisableSharingOverProxy = 63;
    public static final int zPolicy_EnableElevateForAdvDSCP = 64;
    public static final int zPolicy_DisableDirectConnectionPK = 65;
    public static final int zPolicy_DisableDirectConnection2Web = 66;
    /**
     * The id is 67, and no other constant here begins with zPolicy_PT_, so this prefix marks a
     * single entry rather than a block.
     */
    public static final int zPolicy_PT_BooleanOption = 67;
    public static final int zPolicy_ShowZoomAssistantMeeting = 68;
    public static final int zPolicy_ShowZoomAssistantPhone = 69;
    /**
     * zPolicy_TopNavigationOrderVisibility (70) and zPolicy_TopNavigationItemPinCount (71) are
     * adjacent. The TopNavigation shortcut ids sit far away at 544 to 555.
     */
    public static final int zPolicy_TopNavigationOrderVisibility = 70;
    public static final int zPolicy_TopNavigationItemPinCount = 71;
    public static final int zPolicy_CollectionSamplingUpdate = 72;
    public static final int zPolicy_DisableDiscoverWhatsNew = 73;
    public static final int zPolicy_DiagnosticLocalData = 74;
    public static final int zPolicy_DumpDeadLock = 75;
    public static final int zPolicy_DisableP2PStunTraffic = 76;
    public static final int zPolicy_BillingBannerInfo = 77;
    /**
     * zPolicy_EnableSilentAutoUpdate at 78 begins a run of update names through 83.
     * zPolicy_EnableAutoUpdate stands apart at 0, and the AU2 names follow at 84, so
     * update-related ids fall into at least three separate numeric runs.
     */
    public static final int zPolicy_EnableSilentAutoUpdate = 78;
    public static final int zPolicy_AlwaysCheckLatestVersion = 79;
    public static final int zPolicy_DisableDaemonInstall = 80;
    public static final int zPolicy_IsPromptFirstUpdate = 81;
    public static final int zPolicy_SetUpdatingChannel = 82;
    public static final int zPolicy_DisableUpdateTo64Bit = 83;
    /**
     * The AU2-prefixed ids run 84 through 98, fifteen values with none skipped.
     * zPolicy_AU2_EnableAutoUpdate (84) differs from zPolicy_EnableAutoUpdate (0), and
     * zPolicy_AU2_SetUpdatingChannel (85) differs from zPolicy_SetUpdatingChannel (82), so code
     * handling one of each pair has to list the other separately.
     */
    public static final int zPolicy_AU2_EnableAutoUpdate = 84;
    public static final int zPolicy_AU2_SetUpdatingChannel = 85;
    public static final int zPolicy_AU2_EnableShowZoomUpdates = 86;
    public static final int zPolicy_AU2_EnableUpdateAvailableBanner = 87;
    public static final int zPolicy_AU2_EnablePromptUpdateForAU2 = 88;
    public static final int zPolicy_AU2_EnableUpdateSuccessNoti = 89;
    public static final int zPolicy_AU2_EnableManualUpdate = 90;
    /**
     * zPolicy_AU2_UpdatingChannelCandidates is 91, six above zPolicy_AU2_SetUpdatingChannel at 85,
     * because the AU2 banner, prompt and notification ids fill 86 to 90.
     */
    public static final int zPolicy_AU2_UpdatingChannelCandidates = 91;
    public static final int zPolicy_AU2_DeploySpecificVersion = 92;
    public static final int zPolicy_AU2_SetUpdateSchedule = 93;
    public static final int zPolicy_AU2_SetAutoUpdateMethod = 94;
    public static final int zPolicy_AU2_InstallAtIdleTime = 95;
    /**
     * zPolicy_AU2_SafeUpgradePeriod is 96. The next id, 97, carries the block comment that
     * follows, and 98 closes the AU2 run.
     */
    public static final int zPolicy_AU2_SafeUpgradePeriod = 96;

    /* disable update when version less than LimitManualUpdateVersion */
    public static final int zPolicy_AU2_LimitManualUpdateVersion = 97;

    /**
     * 98 is the last AU2 id and 99 is already taken by the next constant. A new AU2 entry
     * therefore cannot join this run without renumbering, and has to take a free number after the
     * highest id instead.
     */
    public static final int zPolicy_AU2_Update3rdStorageUrl = 98;
    /**
     * zPolicy_DisableVirtualBkgnd (99) and zPolicy_ForceEnableVirtualBkgnd (100) are two distinct
     * ids rather than two values of one id. zPolicy_EnableVirtualBackground (258) and
     * zPolicy_VDI_DisableVirtualBackround (586) are further separate numbers.
     */
    public static final int zPolicy_DisableVirtualBkgnd = 99;
    public static final int zPolicy_ForceEnableVirtualBkgnd = 100;

    /**
     * The four PresentToRoom and PresentInMeeting ids fill 101 to 104 with no other names between
     * them.
     */
    public static final int zPolicy_PresentToRoomWithAudio = 101;
    public static final int zPolicy_PresentToRoomOptimizeVideo = 102;
    public static final int zPolicy_PresentToRoomOption = 103;
    public static final int zPolicy_PresentInMeetingOption = 104;

    public static final int zPolicy_DisableComputerAudio = 105;
    public static final int zPolicy_AlwaysUsePMI = 106;
    public static final int zPolicy_DisableVideoCamera = 107;
    public static final int zPolicy_EnableStopIncomingVideo = 108;
    public static final int zPolicy_AutoJoinVoIP = 109;
    public static final int zPolicy_AutoEnableDualMonitor = 110;
    public static final int zPolicy_AutoEnterFullScreenWhenViewShare = 111;
    public static final int zPolicy_AutoFitWindowWhenViewShare = 112;
    public static final int zPolicy_Use720PByDefault = 113;
    public static final int zPolicy_ControlAllAppWhenRemoteControl = 114;
    public static final int zPolicy_RecordingFilePath = 115;
    public static final int zPolicy_DisableAeroModeOnWindows7 = 116;
    public static final int zPolicy_AlwaysShowMeetingControl = 117;
    public static final int zPolicy_EnterFullScreenWhenJoinMeeting = 118;
    public static final int zPolicy_PromptConfirmWhenLeaveMeeting = 119;
    public static final int zPolicy_AlwaysShowConnectTime = 120;
    public static final int zPolicy_MuteVoipWhenJoinMeeting = 121;
    public static final int zPolicy_AutoHideNoVideoUsers = 122;
    public static final int zPolicy_AutoAdjustAudioSetting = 123;
    public static final int zPolicy_DisableScreenShare = 124;
    public static final int zPolicy_DisableDirectShare = 125;
    /**
     * zPolicy_DisableMeetingChat is 126 and zPolicy_ICP_DisableMeetingChat is 207, 81 higher. The
     * ICP twins keep no fixed offset: zPolicy_DisableScreenShare is 124 against
     * zPolicy_ICP_DisableScreenShare at 208, 84 higher, so one id cannot be computed from the
     * other.
     */
    public static final int zPolicy_DisableMeetingChat = 126;
    public static final int zPolicy_DisableWhiteBoard = 127;
    public static final int zPolicy_DisableDesktopShare = 128;
    public static final int zPolicy_DisableMeetingFileTransfer = 129;
    public static final int zPolicy_DisableMeeting3rdPartyFileStorage = 130;
    public static final int zPolicy_EnableCloudSwitch = 131;
    public static final int zPolicy_ShowConfirmDialogWhenWebJoin = 132;
    public static final int zPolicy_EnableEmbedBrowserForSSO = 133;
    public static final int zPolicy_DisableLocalRecording = 134;
    public static final int zPolicy_DisableCloudRecording = 135;
    /**
     * disable sending video to others
     */
    public static final int zPolicy_DisableSendVideo = 136;
    /**
     * zPolicy_DisableRemoteControl (137) has its ICP twin at 215, 78 higher. It sits between the
     * send-video id 136 and the remote-support id 138, so these three numbers do not form a
     * remote-control group.
     */
    public static final int zPolicy_DisableRemoteControl = 137;
    /**
     * Disable the support of remote control
     */
    public static final int zPolicy_DisableRemoteSupport = 138;
    /**
     * disable receiving video from others
     */
    public static final int zPolicy_DisableReceiveVideo = 139;
    /**
     * zPolicy_DisableAnnotation is 140, and zPolicy_ICP_DisableAnnotation is 211, 71 higher. This
     * is another ICP offset that differs from the chat and screen-share pairs.
     */
    public static final int zPolicy_DisableAnnotation = 140;
    public static final int zPolicy_EnableMirrorEffect = 141;
    public static final int zPolicy_MeetingReminder = 142;
    public static final int zPolicy_SyncMeetingFromCalendar = 143;
    public static final int zPolicy_EnableHIDControl = 144;
    /**
     * Upload limit 145 and download limit 146 are adjacent, and zPolicy_IgnoreBandwidthLimits at
     * 147 is a third, independent id.
     */
    public static final int zPolicy_BandwidthLimitUp = 145;
    public static final int zPolicy_BandwidthLimitDown = 146;
    public static final int zPolicy_IgnoreBandwidthLimits = 147;
    public static final int zPolicy_AlwaysShowVideoPreviewDialog = 148;
    /**
     * The four enforce-sign-in ids take 149 to 152 in the order meeting, app, app-for-webinar and
     * webinar. The webinar forms therefore do not follow a fixed offset from their meeting forms:
     * 150 to 151 is +1, while 149 to 152 is +3. zPolicy_OverrideEnforceSigninIntercloud is 205.
     */
    public static final int zPolicy_EnforceSignInToJoin = 149;
    public static final int zPolicy_EnforceAppSignInToJoin = 150;
    public static final int zPolicy_EnforceAppSignInToJoinForWebinar = 151;
    public static final int zPolicy_EnforceSignInToJoinForWebinar = 152;
    /**
     * pre defined policy that will hide advance settings' UI of chat/file-transfer/WB/desktop-share/remote-ctrl.
     */
    public static final int zPolicy_HideAdvanceSettings = 153;
    /**
     * pre defined policy if under lock-screen, it will unmute if it is the first scene that auto mute voip for this
     * meeting
     */
    public static final int zPolicy_MuteWhenLockScreen = 154;
    /**
     * These three first-time tip ids fill 155 to 157. Other names of the same shape,
     * zPolicy_Enable_Animation_Emoji_First_Time_Show_Tips (189) and
     * zPolicy_SetShortCuts_First_Time_Show_Tips (485), lie outside this run.
     */
    public static final int zPolicy_Reorder_Videos_First_Time_Show_Tips = 155;
    public static final int zPolicy_Reset_Videos_Order_First_Time_Show_Tips = 156;
    public static final int zPolicy_MultiPin_Spotlight_First_Time_Show_Tips = 157;
    public static final int zPolicy_DisableVideoFilters = 158;
    public static final int zPolicy_DisableZoomApps = 159;
    public static final int zPolicy_DisableZoomAppsGuestAccess = 160;
    public static final int zPolicy_DisableInMeetingZoomApps = 161;
    public static final int zPolicy_EnableShareClipboardWhenRemoteControl = 162;
    public static final int zPolicy_DisableClosedCaptioning = 163;
    public static final int zPolicy_DisableManualClosedCaptioning = 164;
    public static final int zPolicy_DisableQnA = 165;
    public static final int zPolicy_DisableSlideControl = 166;

    /**
     * Polls, webinar survey, feedback and reactions fill 167 to 172. zPolicy_DisableMeetingSurvey
     * is 196, so the webinar survey (169) and meeting survey (196) are 27 apart, while the meeting
     * and webinar polls are 1 apart.
     */
    public static final int zPolicy_DisableMeetingPolls = 167;
    public static final int zPolicy_DisableWebinarPolls = 168;
    public static final int zPolicy_DisableWebinarSurvey = 169;
    public static final int zPolicy_DisableNonVerbalFeedback = 170;
    public static final int zPolicy_DisableMeetingReactions = 171;
    public static final int zPolicy_DisableWebinarReactions = 172;
    public static final int zPolicy_DisableJoinE2EEMeeting = 173;

    public static final int zPolicy_EnableAutoReverseVirtualBkgnd = 174;

    public static final int zPolicy_NotifyCMRWhenAvailable = 175;
    public static final int zPolicy_ShowPMINumberInMeetingsTab = 176;
    /**
     * zPolicy_LivePerformanceAudio is 177, and zPolicy_LivePerformanceAudioChangable is 240, 63
     * higher.
     */
    public static final int zPolicy_LivePerformanceAudio = 177;
    public static final int zPolicy_PersonalizedVoiceIsolation = 178;
    public static final int zPolicy_EnableAsioDevice = 179;
    public static final int zPolicy_DisableBroadcastBOMessage = 180;

    public static final int zPolicy_EnableLaunchAppForIncomingCalls = 181;
    public static final int zPolicy_SetCommandForIncomingCalls = 182;
    public static final int zPolicy_DisplayParticipantsNamesInRecording = 183;
    public static final int zPolicy_DisableLiveTranscription = 184;
    public static final int zPolicy_DisableDirectMessage = 185;
    public static final int zPolicy_DisableInMeetingWhiteBoard = 186;
    public static final int zPolicy_DisableInMeetingZoomNotes = 187;
    public static final int zPolicy_HideParticipantAvatar = 188;
    /**
     * This emoji tip id is 189, between chat and timer ids, far from the other first-time tip run
     * at 155 to 157.
     */
    public static final int zPolicy_Enable_Animation_Emoji_First_Time_Show_Tips = 189;
    public static final int zPolicy_DisablePersistMeetingChat = 190;
    public static final int zPolicy_SetMeetingTimers = 191;
    public static final int zPolicy_VideoRenderingPostProcessing = 192;
    public static final int zPolicy_VideoCapturingMethod = 193;
    public static final int zPolicy_EnableAutoDimVideoWhenFlashing = 194;
    public static final int zPolicy_DisableJoinWebinar = 195;
    public static final int zPolicy_DisableMeetingSurvey = 196;
    public static final int zPolicy_DisableStatusSharingInCalendar = 197;
    public static final int zPolicy_DisableSaveCaptions = 198;
    public static final int zPolicy_DisableSideCar = 199;
    public static final int zPolicy_OptimizeForConferenceRoom = 200;
    /**
     * zPolicy_EnableParticipantsPerRoomWhenCreateBO (201) and
     * zPolicy_SetParticipantsPerRoomWhenCreateBO (202) are adjacent, while zPolicy_SetBOConfig is
     * 354.
     */
    public static final int zPolicy_EnableParticipantsPerRoomWhenCreateBO = 201;
    public static final int zPolicy_SetParticipantsPerRoomWhenCreateBO = 202;
    public static final int zPolicy_EnableZCCNativeVideo = 203;
    public static final int zPolicy_TranslationFreeTrialCount = 204;
    public static final int zPolicy_OverrideEnforceSigninIntercloud = 205;
    /**
     * The ICP_-prefixed ids form one block of twelve, 206 to 217 inclusive, opening with
     * zPolicy_ICP_DisableAllFeatures. Scanning from 206 through 217 covers every constant that
     * begins zPolicy_ICP_.
     */
    public static final int zPolicy_ICP_DisableAllFeatures = 206;
    public static final int zPolicy_ICP_DisableMeetingChat = 207;
    public static final int zPolicy_ICP_DisableScreenShare = 208;
    public static final int zPolicy_ICP_DisableMeetingReactions = 209;
    public static final int zPolicy_ICP_DisableMeetingFileTransfer = 210;
    public static final int zPolicy_ICP_DisableAnnotation = 211;
    public static final int zPolicy_ICP_DisableWhiteBoard = 212;
    public static final int zPolicy_ICP_DisableLocalRecording = 213;
    public static final int zPolicy_ICP_DisableClosedCaptioning = 214;
    public static final int zPolicy_ICP_DisableRemoteControl = 215;
    public static final int zPolicy_ICP_DisableMeetingPolls = 216;

    /**
     * 217 continues the ICP run despite the blank line above it. 218 follows with no prefix, so
     * "starts with zPolicy_ICP_" and "206 <= id <= 217" pick out the same twelve constants.
     */
    public static final int zPolicy_ICP_DisableComputerAudio = 217;

    public static final int zPolicy_DisableSyncLyncStatus = 218;
    public static final int zPolicy_ShowOnlineUser = 219;
    public static final int zPolicy_OnlineReminderOn = 220;
    public static final int zPolicy_OfflineReminderOn = 221;
    public static final int zPolicy_ShowProfilePicture = 222;
    public static final int zPolicy_EnableIMMessageReminder = 223;
    /**
     * 224 is the last id before the meeting-options heading, which first applies at 225; no later
     * comment marks where that heading stops.
     */
    public static final int zPolicy_SurpressAudioPrompt = 224;

    // meeting options
    public static final int zPolicy_EnableMuteOnEntry = 225;
    public static final int zPolicy_EnableDriveMode = 226;
    public static final int zPolicy_EnableAutoCopyConfInvitationURL = 227;
    public static final int zPolicy_EnableAirPlayMode = 228;
    public static final int zPolicy_ShowNameTagInRender = 229;
    public static final int zPolicy_ShowOfflineBuddy = 230;
    public static final int zPolicy_PlaySoundForIMMessage = 231;

    /**
     * zPolicy_EnableShareAudio (232) and zPolicy_EnableShareVideo (233) are adjacent, and
     * zPolicy_VDI_EnableShareAudioSound is 577, 345 above the first.
     */
    public static final int zPolicy_EnableShareAudio = 232;
    public static final int zPolicy_EnableShareVideo = 233;
    public static final int zPolicy_EnableOptimizeVideoShareClip = 234;
    public static final int zPolicy_VideoShareFpsResolution = 235;
    public static final int zPolicy_EnableStereoMicRecording = 236;
    public static final int zPolicy_NotPlaySpeakerWhenSystemMuted = 237;
    public static final int zPolicy_EnableStereo = 238;
    /**
     * zPolicy_OriginalSoundChangable (239) and zPolicy_LivePerformanceAudioChangable (240) are
     * neighbours, although their base settings sit elsewhere.
     */
    public static final int zPolicy_OriginalSoundChangable = 239;
    public static final int zPolicy_LivePerformanceAudioChangable = 240;
    public static final int zPolicy_DisableSyncOutlook = 241;
    public static final int zPolicy_EnableAutoHideToolbar = 242;
    public static final int zPolicy_UnknownAutoHideToolbar = 243;
    public static final int zPolicy_DisableHardwareEncode = 244;
    public static final int zPolicy_CloseToQuit = 245;
    public static final int zPolicy_EnableSideBySide = 246;
    public static final int zPolicy_DonnotReminderPathIsNetwork = 247;
    public static final int zPolicy_Enable49Video = 248;
    public static final int zPolicy_DisablePushToTalk = 249;
    /**
     * zPolicy_EnableLimitShareFPS is 250 and zPolicy_SetShareLimitFPS is 308, 58 apart; they are
     * two ids, not one.
     */
    public static final int zPolicy_EnableLimitShareFPS = 250;
    public static final int zPolicy_EnableSplitScreen = 251;
    public static final int zPolicy_HideThumnailInShare = 252;
    public static final int zPolicy_ShowTimeStamp = 253;
    public static final int zPolicy_EnableOptimizeForEditor = 254;
    public static final int zPolicy_LegacyCaptureMode = 255;
    public static final int zPolicy_EnableMultiAudioRecord = 256;
    public static final int zPolicy_EnableFaceBeauty = 257;
    public static final int zPolicy_EnableVirtualBackground = 258;
    public static final int zPolicy_HideSelfVideo = 259;
    public static final int zPolicy_ShowZoomWinWhenSharing = 260;
    public static final int zPolicy_EnableAECMode = 261;
    public static final int zPolicy_UseOriginalVideo = 262;
    public static final int zPolicy_AutoMaxWhenViewSharing = 263;
    public static final int zPolicy_PopupParticipantWindow = 264;
    public static final int zPolicy_PopupChatWindow = 265;
    public static final int zPolicy_PopupQAWindow = 266;
    public static final int zPolicy_EnableSpotlightSelf = 267;
    public static final int zPolicy_MicKeepOriInput = 268;
    public static final int zPolicy_EnableHighFideMusicMode = 269;
    /**
     * zPolicy_EnableEchoCancellation (270) and zPolicy_EchoCancellationLevel (297) are 27 apart.
     */
    public static final int zPolicy_EnableEchoCancellation = 270;
    public static final int zPolicy_UseSeparateRingSpk = 271;
    public static final int zPolicy_UseSpecificInputChannels = 272;
    public static final int zPolicy_ShowBandwidthVideoStatusAgain = 273;
    public static final int zPolicy_EnableGreenBorder = 274;
    public static final int zPolicy_EnableShareSelectedWndOnly = 275;
    public static final int zPolicy_EnableShowAudioLogMenu = 276;
    public static final int zPolicy_EnableAudioLogEx = 277;
    public static final int zPolicy_EnableTemporalDeNoise = 278;
    public static final int zPolicy_EnableStabilizationMode = 279;
    public static final int zPolicy_PowerSchemaModified = 280;
    public static final int zPolicy_AcousticFence = 281;
    /**
     * Noise-suppression names fill 282 and 283, then 293, 294 and 296: five ids in two runs, with
     * zPolicy_FollowHostVideoOrder at 295 between them.
     */
    public static final int zPolicy_SetAdvancedNoiseSuppressionMode = 282;
    public static final int zPolicy_SetNoiseSuppressionNoiseLevel = 283;
    public static final int zPolicy_SetMicPickupRange = 284;
    public static final int zPolicy_EnableGPUAccWithSmartMode = 285;
    public static final int zPolicy_EnableSuperResolution = 286;
    /**
     * Hardware acceleration for sending (287) and for receiving (288) are adjacent, while
     * zPolicy_DisableHardwareEncode sits at 244.
     */
    public static final int zPolicy_EnableHardwareAccForVideoSend = 287;
    public static final int zPolicy_EnableHardwareAccForVideoReceive = 288;
    public static final int zPolicy_EnableGPUComputeUtilization = 289;
    public static final int zPolicy_EnableSaveAllRecordTemporalFiles = 290;
    public static final int zPolicy_ShowVideoOnDocShare = 291;

    public static final int zPolicy_ScreenCaptureMode = 292;
    public static final int zPolicy_NoiseSuppressionLevel = 293;
    public static final int zPolicy_AdvancedNoiseSuppressionLevel = 294;
    public static final int zPolicy_FollowHostVideoOrder = 295;
    public static final int zPolicy_SuppressBackgroundNoiseMode = 296;
    public static final int zPolicy_EchoCancellationLevel = 297;
    public static final int zPolicy_AudioSignalProcessType = 298;

    public static final int zPolicy_AudioProfile = 299;
    public static final int zPolicy_VideoRenderMethod = 300;
    public static final int zPolicy_EnableDoNotDisturbInSharing = 301;

    /**
     * Reaction skin tone, recent emoji list and emoji package readiness fill 302 to 304 in order.
     */
    public static final int zPolicy_ReactionSkinTone = 302;
    public static final int zPolicy_RecentEmojiList = 303;
    public static final int zPolicy_EmojiPackageReady = 304;

    public static final int zPolicy_SetVideoUILayout = 305;

    public static final int zPolicy_GreenRoomGuidePromptedCount = 306;
    public static final int zPolicy_EndWebinarToDebriefSessionPromptedCount = 307;
    public static final int zPolicy_SetShareLimitFPS = 308;

    /**
     * Webinar and meeting variants pair up at 309/310, 311/312 and 314/315, and in each pair the
     * meeting id equals the webinar id plus one. 313 sits between the second and third pairs, so
     * the six are not one contiguous block.
     */
    public static final int zPolicy_SetMultiShareSettingTypeInWebinar = 309;
    public static final int zPolicy_SetMultiShareSettingTypeInMeeting = 310;
    public static final int zPolicy_SetAttendeeControlModeInWebinar = 311;
    public static final int zPolicy_SetAttendeeControlModeInMeeting = 312;
    public static final int zPolicy_SetFeedbackAndMessageNotifyOn = 313;
    public static final int zPolicy_SetChatPriviledgeInWebinar = 314;
    public static final int zPolicy_SetChatPriviledgeInMeeting = 315;
    public static final int zPolicy_DisableParticipantRename = 316;
    public static final int zPolicy_SetFTEActions = 317;

    /**
     * zPolicy_SetCCFontSize is 318, and zPolicy_Update_ChatDisplayFontSize is 482; font-size ids
     * are spread apart.
     */
    public static final int zPolicy_SetCCFontSize = 318;

    public static final int zPolicy_SyncFullScreenDualMonitor = 319;
    public static final int zPolicy_SetOriginalSoundMicID = 320;
    /**
     * The system-device choices for audio fill 321 to 325, five ids, and the audio-connection
     * choices VOIP, call-in and call-out follow at 326 to 328.
     */
    public static final int zPolicy_SetUseSystemDefaultMicForVOIP = 321;
    public static final int zPolicy_SetUseSystemDefaultSpeakerForVOIP = 322;
    public static final int zPolicy_SetUseSystemCommunicationMicForVOIP = 323;
    public static final int zPolicy_SetUseSystemCommunicationSpeakerForVOIP = 324;
    public static final int zPolicy_SetUseSystemDefaultSpeakerForRing = 325;
    public static final int zPolicy_SetUseVOIPForAudio = 326;
    public static final int zPolicy_SetUseCallinForAudio = 327;
    public static final int zPolicy_SetUseCalloutForAudio = 328;
    /**
     * zPolicy_SetRingSpeakerID (330) sits between zPolicy_SetSpeakerID (329) and
     * zPolicy_SetSpeakerName (331), so speaker ID and name are two apart. Mic (332/333) and camera
     * (334/335) ID and name are one apart, so no single offset maps an ID to its name.
     */
    public static final int zPolicy_SetSpeakerID = 329;
    public static final int zPolicy_SetRingSpeakerID = 330;
    public static final int zPolicy_SetSpeakerName = 331;
    public static final int zPolicy_SetMicID = 332;
    public static final int zPolicy_SetMicName = 333;
    public static final int zPolicy_SetCameraID = 334;
    public static final int zPolicy_SetCameraName = 335;
    public static final int zPolicy_SetCameraAlias = 336;
    /**
     * Six ids whose names end in CfgPlaceholder fill 337 to 342 without a gap, followed by the
     * video background path (343) and data (344).
     */
    public static final int zPolicy_SetVBCfgPlaceholder = 337;
    public static final int zPolicy_SetWallpaperCfgPlaceholder = 338;
    public static final int zPolicy_SetAvatarCfgPlaceholder = 339;
    public static final int zPolicy_SetVideoFilterCfgPlaceholder = 340;
    public static final int zPolicy_SetStudioEffectCfgPlaceholder = 341;
    public static final int zPolicy_SetCameraRotationCfgPlaceholder = 342;
    public static final int zPolicy_SetVideoBackgroundPath = 343;
    public static final int zPolicy_SetVideoBackgroundData = 344;
    /**
     * The four call-me ids fill 346 to 349 in a row.
     */
    public static final int zPolicy_SetSavedUserMeetingID = 345;
    public static final int zPolicy_SetCallmeNumberForReuse = 346;
    public static final int zPolicy_SetCallmeRemeberNumber = 347;
    public static final int zPolicy_SetCallmeTeleNumber = 348;
    public static final int zPolicy_SetCallmeAreaCode = 349;
    public static final int zPolicy_SetMessengerDNDParam = 350;
    public static final int zPolicy_SetUserNameForJoinMeeting = 351;
    public static final int zPolicy_SetMessengerIdleMinutes = 352;
    public static final int zPolicy_VideoSharingHardware = 353;
    public static final int zPolicy_SetBOConfig = 354;
    public static final int zPolicy_EnableHandGestureCapture = 355;
    public static final int zPolicy_AutoShowCaption = 356;
    public static final int zPolicy_ShowSmartSummaryTip = 357;
    public static final int  zPolicy_MicDeviceChannelInfo = 358;
    /**
     * zPolicy_SetRecordLayout is 359 and zPolicy_SetRecordContentType is 360, but
     * zPolicy_Record_Resolution is 362 because zPolicy_ShowQueryTip takes 361.
     */
    public static final int zPolicy_SetRecordLayout = 359;
    public static final int zPolicy_SetRecordContentType = 360;
    public static final int zPolicy_ShowQueryTip  = 361;
    public static final int  zPolicy_Record_Resolution = 362;
    public static final int  zPolicy_ImmersiveTipCloseCount = 363;
    public static final int  zPolicy_UpdateWnd_DoNotRemindAgain = 364;
    public static final int  zPolicy_PairRoomSettingTipShownCount = 365;
    public static final int  zPolicy_ShowPairRoomFeature = 366;
    /**
     * zPolicy_IPC_CAMERA_V1 is 367 and zPolicy_IPC_CAMERA_V2 is 368, so V2 equals V1 plus one.
     */
    public static final int  zPolicy_IPC_CAMERA_V1 = 367;
    public static final int  zPolicy_IPC_CAMERA_V2 = 368;
    public static final int zPolicy_ShowJoinLeaveTip = 369;
    public static final int zPolicy_MusicDetectedTipClosed = 370;
    public static final int zPolicy_AutoConnectAudio = 371;
    public static final int zPolicy_VideoAspectRatio = 372;
    public static final int zPolicy_VirtualBackgroundLifecycle = 373;
    public static final int zPolicy_ShowInviteUrl = 374;
    public static final int zPolicy_DisablePMIAlertClosed = 375;
    public static final int zPolicy_UseWebSettingAlertClosed = 376;
    public static final int zPolicy_MirrorCameraMidified = 377;
    public static final int zPolicy_ForceOpenPasscodeAlertClosed = 378;
    public static final int zPolicy_ForceOpenWaitingRoomAlertClosed = 379;
    public static final int zPolicy_EnableBlurSnapshot = 380;
    public static final int zPolicy_AnnotateHardwareAcceleration = 381;
    /**
     * Each annotation style id maps to its whiteboard counterpart by adding 16: color 382 to 398,
     * line width 383 to 399, through fade pen width 390 to 406.
     */
    public static final int zPolicy_AnnotateColor = 382;
    public static final int zPolicy_AnnotateLineWidth = 383;
    public static final int zPolicy_AnnotateHighlighterWidth = 384;
    public static final int zPolicy_AnnotateTextStyle = 385;
    public static final int zPolicy_AnnotateFontSize = 386;
    public static final int zPolicy_AnnotateFontWeight = 387;
    public static final int zPolicy_AnnotateTextBoxColor = 388;
    public static final int zPolicy_AnnotateShapeTextColor = 389;
    public static final int zPolicy_AnnotateFadePenWidth = 390;
    public static final int zPolicy_AnnoterFadePenUsed = 391;
    public static final int zPolicy_AnnoStarterGuideShown = 392;
    /**
     * The toolbar layout ids map by adding 14, not 16: edge 393 to 407 through orientation 397 to
     * 411. The shift changes because annotation alone has zPolicy_AnnoterFadePenUsed (391) and
     * zPolicy_AnnoStarterGuideShown (392) in between.
     */
    public static final int zPolicy_AnnoToolbarLayoutEdge = 393;
    public static final int zPolicy_AnnoToolbarLayoutDock = 394;
    public static final int zPolicy_AnnoToolbarLayoutPositionX = 395;
    public static final int zPolicy_AnnoToolbarLayoutPositionY = 396;
    public static final int zPolicy_AnnoToolbarLayoutOrientation = 397;
    /**
     * Whiteboard ids run 398 to 411, fourteen in all, matching the nine style and five layout ids
     * of the annotation group.
     */
    public static final int zPolicy_WhiteboardColor = 398;
    public static final int zPolicy_WhiteboardLineWidth = 399;
    public static final int  zPolicy_WhiteboardHighlighterWidth = 400;
    public static final int zPolicy_WhiteboardTextStyle = 401;
    public static final int zPolicy_WhiteboardFontSize = 402;
    public static final int zPolicy_WhiteboardFontWeight = 403;
    public static final int zPolicy_WhiteboardTextBoxColor = 404;
    public static final int zPolicy_WhiteboardShapeTextColor = 405;
    public static final int zPolicy_WhiteboardFadePenWidth = 406;
    public static final int zPolicy_WhiteboardToolbarLayoutEdge = 407;
    public static final int zPolicy_WhiteboardToolbarLayoutDock = 408;
    public static final int zPolicy_WhiteboardToolbarLayoutPositionX = 409;
    public static final int zPolicy_WhiteboardToolbarLayoutPositionY = 410;
    public static final int zPolicy_WhiteboardToolbarLayoutOrientation = 411;
    public static final int zPolicy_MaskInfo_ShowOrHide = 412;
    public static final int zPolicy_NoNeedConfirmToDeleteVB = 413;
    /**
     * Light adaption, auto light adaption and the manual value fill 414 to 416, and the face
     * beauty strength follows at 417.
     */
    public static final int zPolicy_Light_Adaption = 414;
    public static final int zPolicy_Auto_Light_Adaption = 415;
    public static final int zPolicy_LIGHT_Adaption_Manual_Value = 416;
    public static final int zPolicy_Face_Beauty_Strength_Value = 417;
    /**
     * The two Share_Session ids, 418 and 419, are adjacent.
     */
    public static final int zPolicy_Share_Session_Disable_UDP = 418;
    public static final int zPolicy_Share_Session_Share_Select_Mode = 419;
    /**
     * The persist flags are 420, 421 and 427, so zPolicy_IsStudioEffectPersist sits apart from the
     * other two.
     */
    public static final int zPolicy_IsVideoFilterPersist = 420;
    public static final int zPolicy_Is3DAvatarPersist = 421;
    public static final int zPolicy_PSMarks = 422;
    public static final int zPolicy_FaceMakeupSetting = 423;
    public static final int zPolicy_StudioEffectSetting = 424;
    public static final int zPolicy_StudioEffectCustomColor = 425;
    public static final int zPolicy_HidePhoneInComingCallWhileInMeeting = 426;
    public static final int zPolicy_IsStudioEffectPersist = 427;
    public static final int zPolicy_SelectedRingtone = 428;
    public static final int zPolicy_ShowShareMultipleSelectTooltip = 429;
    public static final int zPolicy_ShowShareMultipleScreensSelectTooltip = 430;
    public static final int zPolicy_ShowAvatarInMeetingChat = 431;
    public static final int zPolicy_ShowMyReactionOnToolBar = 432;
    public static final int zPolicy_ShowWhiteboardTip = 433;
    public static final int zPolicy_ShowHandGestureTip = 434;
    public static final int zPolicy_PlayChimeWhenRaiseHand = 435;
    public static final int zPolicy_EnableMeetingAnimatedReactions = 436;
    public static final int zPolicy_HideMeetingSelfView = 437;
    /**
     * The mesh ids fill 438 to 442: multicast IP, multicast port, listen port range, guest mesh
     * and mesh networking.
     */
    public static final int zPolicy_MeshMulticastIP = 438;
    public static final int zPolicy_MeshMulticastPort = 439;
    public static final int zPolicy_MeshListenPortRange = 440;
    public static final int zPolicy_EnableGuestMesh = 441;
    public static final int zPolicy_EnableMeshNetworking = 442;
    public static final int zPolicy_PreferVideoRes = 443;
    public static final int zPolicy_DisableWhiteboardFileUpload = 444;
    public static final int zPolicy_AutoFramingConfig = 445;
    public static final int zPolicy_HideAutoAcceptRemoteControlReq = 446;
    public static final int zPolicy_DisableSmartMeetingSummaries = 447;
    public static final int zPolicy_DisableAICQueries = 448;
    public static final int zPolicy_PopoutNotesWindow = 449;
    public static final int zPolicy_MSAdditionalLanguageTip = 450;
    public static final int zPolicy_ShowBackClassicWBTip = 451;
    public static final int zPolicy_DisableAssignTypist = 452;
    /**
     * The client coach mark count (453) and the meeting coach mark count (454) are adjacent.
     */
    public static final int zPolicy_ClientCoachMarkShowCount = 453;
    public static final int zPolicy_MeetingCoachMarkShowCount = 454;

    public static final int zPolicy_DisableLinkPreviewOfMessenger = 455;
    public static final int zPolicy_ShowProfilePhotosOfMessenger = 456;
    public static final int zPolicy_OpenChatNotificationsInNewWindow = 457;
    public static final int zPolicy_MuteIMNotificationWhenInMeeting = 458;

    /**
     * The nine sidebar visibility ids fill 459 to 467 without a gap, from mentions through files.
     */
    public static final int zPolicy_ShowMentionsInSidebar = 459;
    public static final int zPolicy_ShowMissedCallsInSidebar = 460;
    public static final int zPolicy_ShowContactRequestsInSidebar = 461;
    public static final int zPolicy_ShowDraftsInSidebar = 462;
    public static final int zPolicy_ShowBookmarksInSidebar = 463;
    public static final int zPolicy_ShowRemindersInSidebar = 464;
    public static final int zPolicy_ShowGetStartedInSidebar = 465;
    public static final int zPolicy_ShowChannelRecommendationInSidebar = 466;
    public static final int zPolicy_ShowFilesInSidebar = 467;
    /**
     * 468 and 469 follow the sidebar run but do not carry its InSidebar suffix.
     */
    public static final int zPolicy_KeepOnlyOneSectionOpenInChat = 468;
    public static final int zPolicy_SeparateIMChatAndChannel = 469;

    public static final int  zPolicy_ThresholdToRemindMeetingTime = 470;
    public static final int zPolicy_SetShareRecordAfterConvert = 471;
    public static final int zPolicy_SetMessengerLeftSidebarColor = 472;

    //IOS messenger builing block featrue need PT service to support in client.
    public static final int zPolicy_SetMessengerShowVoiceMessageButton = 473;
    /**
     * The voice and video message button ids are 473 and 474, and their user-option forms are 475
     * and 476 in the same order, so each user-option id equals its button id plus 2.
     */
    public static final int zPolicy_SetMessengerShowVideoMessageButton = 474;
    public static final int zPolicy_SetMessengerUserOptionShowVoiceMessage = 475;
    public static final int zPolicy_SetMessengerUserOptionShowVideoMessage = 476;
    public static final int zPolicy_SetMessengerShowTopItemChannelRecommendation = 477;
    public static final int zPolicy_SetMessengerShowCodeSnippetButton  = 478;
    public static final int zPolicy_SetMessengerDoNotDropThread = 479;
    // IOS messenger builing block featrue done.
    public static final int zPolicy_IMNotificationBannerAlwaysShow = 480;
    /**
     * zPolicy_IMNotificationBannerAlwaysShow (480) and zPolicy_IMNotificationMessagePreviewsShow
     * (481) are adjacent. zPolicy_MuteIMNotificationWhenInMeeting is 458.
     */
    public static final int zPolicy_IMNotificationMessagePreviewsShow = 481;
    public static final int zPolicy_Update_ChatDisplayFontSize = 482;
    public static final int zPolicy_ClickToCallDefault = 483;
    public static final int zPolicy_SetActivationCodeToForceLogin=484;
    // dialog tip first time
    public static final int zPolicy_SetShortCuts_First_Time_Show_Tips=485;

    // short cuts for meeting
    public static final int zPolicy_SetShortCuts_Navigate_PopupWindow = 486;
    /**
     * The meeting shortcut ids run 486 to 518, thirty-three values. Together with the tip id at
     * 485 and the later chat, call, navigation and share-log ids, every id from 485 to 556 begins
     * zPolicy_SetShortCuts_, seventy-two in all.
     */
    public static final int zPolicy_SetShortCuts_Focus_MeetingControls = 487;
    public static final int zPolicy_SetShortCuts_View_PreviousGallery = 488;
    /**
     * The previous-gallery id (488) and the next-gallery id (489) are adjacent, in that order.
     */
    public static final int zPolicy_SetShortCuts_View_NextGallery = 489;
    /**
     * zPolicy_SetShortCuts_Toggle_ShowMeettingControls (490),
     * zPolicy_SetShortCuts_Show_Or_Hide_Meeting_Controls (514) and
     * zPolicy_SetShortCuts_ShowHideMeetingCtrl_Notify (542) are three distinct ids with similar
     * names.
     */
    public static final int zPolicy_SetShortCuts_Toggle_ShowMeettingControls = 490;
    public static final int zPolicy_SetShortCuts_Switch_SpeakerView = 491;
    public static final int zPolicy_SetShortCuts_Switch_GalleryView = 492;
    public static final int zPolicy_SetShortCuts_Close_CurrentWindow = 493;
    public static final int zPolicy_SetShortCuts_Start_Or_Stop_Video = 494;
    /**
     * zPolicy_SetShortCuts_Mute_Or_Unmute_Audio is 495, and its ExceptHost form is 496, one
     * higher.
     */
    public static final int zPolicy_SetShortCuts_Mute_Or_Unmute_Audio = 495;
    public static final int zPolicy_SetShortCuts_Mute_Or_unMute_Audio_ExceptHost = 496;
    public static final int zPolicy_SetShortCuts_Start_Or_Stop_ShareScreen = 497;
    public static final int zPolicy_SetShortCuts_Show_Or_Hide_AppShareWindow = 498;
    public static final int zPolicy_SetShortCuts_Pause_Or_Resume_ShareScreen = 499;
    /**
     * Local recording (500), cloud recording (501) and pause or resume recording (502) shortcuts
     * are consecutive.
     */
    public static final int zPolicy_SetShortCuts_Start_Or_Stop_LocalRecording = 500;
    public static final int zPolicy_SetShortCuts_Start_Or_Stop_CloudRecording = 501;
    public static final int zPolicy_SetShortCuts_Pause_Or_Resume_Recording = 502;
    public static final int zPolicy_SetShortCuts_Switch_Camera = 503;
    public static final int zPolicy_SetShortCuts_Enter_Or_Exit_FullScreen = 504;
    public static final int zPolicy_SetShortCuts_Show_Or_Hide_Chat = 505;
    public static final int zPolicy_SetShortCuts_Show_Or_Hide_ManageParticipant = 506;
    public static final int zPolicy_SetShortCuts_Open_Invite_Window = 507;
    public static final int zPolicy_SetShortCuts_Copy_Invite_Link = 508;
    public static final int zPolicy_SetShortCuts_Raise_Or_Lower_Hand = 509;
    public static final int zPolicy_SetShortCuts_End_Metting = 510;
    public static final int zPolicy_SetShortCuts_Gain_RemoteControl = 511;
    public static final int zPolicy_SetShortCuts_Stop_RemoteControl = 512;
    public static final int zPolicy_SetShortCuts_Announce_ActiveSpeakerName = 513;
    public static final int zPolicy_SetShortCuts_Show_Or_Hide_Meeting_Controls = 514;
    /**
     * Enlarge (515) and reduce (516) chat font size are adjacent shortcut ids.
     */
    public static final int zPolicy_SetShortCuts_Enlarge_ChatDisplayFontSize = 515;
    public static final int zPolicy_SetShortCuts_Reduce_ChatDisplayFontSize = 516;
    public static final int zPolicy_SetShortCuts_Take_Screenshot = 517;
    public static final int zPolicy_SetShortCuts_Switch_Portait_Or_Landscape_View = 518;

    // short cuts for chat
    public static final int zPolicy_SetShortCuts_Close_CurrentChatSession = 519;
    /**
     * The chat shortcut ids run 519 to 533, fifteen values. The session moves take up 520, down
     * 521, left 522 and right 523.
     */
    public static final int zPolicy_SetShortCuts_SwitchSessionUp = 520;
    public static final int zPolicy_SetShortCuts_SwitchSessionDown = 521;
    public static final int zPolicy_SetShortCuts_SwitchRetracedSessionLeft = 522;
    public static final int zPolicy_SetShortCuts_SwitchRetracedSessionRight = 523;
    public static final int zPolicy_SetShortCuts_JumpToSession = 524;
    public static final int zPolicy_SetShortCuts_NewChat = 525;
    public static final int zPolicy_SetShortCuts_ChatListCollapseAll = 526;
    public static final int zPolicy_SetShortCuts_Search = 527;
    public static final int zPolicy_SetShortCuts_AddNewLine = 528;
    public static final int zPolicy_SetShortCuts_SendMessage = 529;
    public static final int zPolicy_SetShortCuts_BringFocusToMasterList = 530;
    public static final int zPolicy_SetShortCuts_JumpToRecentlyMessage = 531;
    public static final int zPolicy_SetShortCuts_AddMembers = 532;
    public static final int zPolicy_SetShortCuts_JumpToUnreadMessages = 533;

    // short cut for basic global function
    public static final int zPolicy_SetShortCuts_ShowDiagnostic = 534;

    // short cut for PT call
    public static final int zPolicy_SetShortCuts_End_PhoneCall = 535;
    /**
     * The phone-call shortcut ids run 535 to 541, seven values. The diagnostic shortcut at 534
     * stands alone between the chat and call runs.
     */
    public static final int zPolicy_SetShortCuts_Accept_PhoneCall = 536;
    public static final int zPolicy_SetShortCuts_Decline_PhoneCall = 537;
    public static final int zPolicy_SetShortCuts_Mute_PhoneCall = 538;
    public static final int zPolicy_SetShortCuts_Hold_PhoneCall = 539;
    public static final int zPolicy_SetShortCuts_Place_PhoneCall = 540;
    public static final int zPolicy_SetShortCuts_Transfer_PhoneCall = 541;

    //notification
    public static final int zPolicy_SetShortCuts_ShowHideMeetingCtrl_Notify = 542;
    /**
     * 542 and 543 sit under the notification heading yet keep the SetShortCuts prefix, so a prefix
     * test counts them as shortcuts.
     */
    public static final int zPolicy_SetShortCuts_PTRegisterResult_Notify = 543;

    // short cut for top navigation
    public static final int zPolicy_SetShortCuts_TopNavigationJumpTo1 = 544;
    /**
     * The numbered top navigation ids follow the rule id = 543 + n for n from 1 to 9. For example,
     * JumpTo2 is 543 + 2 = 545 and JumpTo9 is 552.
     */
    public static final int zPolicy_SetShortCuts_TopNavigationJumpTo2 = 545;
    public static final int zPolicy_SetShortCuts_TopNavigationJumpTo3 = 546;
    public static final int zPolicy_SetShortCuts_TopNavigationJumpTo4 = 547;
    public static final int zPolicy_SetShortCuts_TopNavigationJumpTo5 = 548;
    public static final int zPolicy_SetShortCuts_TopNavigationJumpTo6 = 549;
    public static final int zPolicy_SetShortCuts_TopNavigationJumpTo7 = 550;
    public static final int zPolicy_SetShortCuts_TopNavigationJumpTo8 = 551;
    public static final int zPolicy_SetShortCuts_TopNavigationJumpTo9 = 552;
    /**
     * After the nine numbered jumps come Specific (553), next tab (554) and previous tab (555),
     * which close the top navigation run.
     */
    public static final int zPolicy_SetShortCuts_TopNavigationJumpToSpecific = 553;
    public static final int zPolicy_SetShortCuts_TopNavigationMoveToNextTab = 554;
    public static final int zPolicy_SetShortCuts_TopNavigationMoveToPreviousTab = 555;

    /**
     * 556 is the highest SetShortCuts id. 557 belongs to zPolicy_SetAccEventsOptions, which has no
     * shortcut prefix.
     */
    public static final int zPolicy_SetShortCuts_ShareLog = 556;

    // swichAccesEvents
    public static final int zPolicy_SetAccEventsOptions = 557;

    /**
     * The VDI block spans 558 to 618, sixty-one numbers. Fifty-nine of them carry the VDI_ prefix,
     * so a numeric range check and a prefix check over this block give different sets.
     */
    public static final int zPolicy_VDI_ServiceUnavailableTipMsg = 558;
    public static final int zPolicy_VDI_ShareSubscribeFps = 559;
    public static final int zPolicy_VDI_ShareCaptureFps = 560;
    public static final int zPolicy_VDI_EnableDifferentVersionTip = 561;
    /**
     * zPolicy_VDI_UDPPortBegin (562) and zPolicy_VDI_UDPPortEnd (563) are two separate ids. The
     * interface holds only their ids, not any port values.
     */
    public static final int zPolicy_VDI_UDPPortBegin = 562;
    public static final int zPolicy_VDI_UDPPortEnd = 563;
    public static final int zPolicy_VDI_DisableBoostPowerScheme = 564;
    public static final int zPolicy_VDI_DisableShareOffload = 565;
    public static final int zPolicy_VDI_SessionType = 566;
    public static final int zPolicy_VDI_FallbackMode = 567;
    /**
     * zPolicy_VDI_DisableUDPBridge is 568 and its _Phone form is 601, 33 higher.
     * zPolicy_VDI_DisableMMRDirect (570) and its _Phone form (603) keep the same offset.
     */
    public static final int zPolicy_VDI_DisableUDPBridge = 568;
    public static final int zPolicy_VDI_DisableICABridge = 569;
    public static final int zPolicy_VDI_DisableMMRDirect = 570;
    public static final int zPolicy_VDI_SortBuddyMaxCount = 571;
    public static final int zPolicy_VDI_PingServerFromThinClient = 572;
    public static final int zPolicy_VDI_PingServerFromThinClient_OffloadConfRequest = 573;
    public static final int zPolicy_VDI_PingServerFromVDIGW = 574;
    public static final int zPolicy_VDI_DisableSyncDesktopVolumeToTerminal = 575;
    public static final int zPolicy_VDI_UDPTunnelConnectRepeateTime = 576;

    /**
     * 577 follows 576 with no gap despite the blank line, so the VDI run stays unbroken.
     */
    public static final int zPolicy_VDI_EnableShareAudioSound = 577;
    public static final int zPolicy_VDI_EnableOptimizeForVideo = 578;
    public static final int zPolicy_VDI_EnableVMwareVDPSessionNotification = 579;
    public static final int zPolicy_VDI_DisableMediaOffloadInPT = 580;
    public static final int zPolicy_VDI_IncompatibleTipMsg = 581;
    public static final int zPolicy_VDI_MinPluginVersion = 582;
    public static final int zPolicy_VDI_ForceWallView3x3 = 583;
    public static final int zPolicy_VDI_DisableWallView7x7 = 584;
    public static final int zPolicy_VDI_DisableHighSamplerate = 585;
    public static final int zPolicy_VDI_DisableVirtualBackround = 586;
    public static final int zPolicy_VDI_DisableSyncClientCapsToPlugin = 587;
    public static final int zPolicy_VDI_DoTComplianceMode = 588;
    public static final int zPolicy_VDI_LogLevel = 589;
    public static final int zPolicy_VDI_AllowEnableLog = 590;
    public static final int zPolicy_VDI_EnableOriginalDesktopVisibilityDetection = 591;
    public static final int zPolicy_VDI_DetectThreshold = 592;
    public static final int zPolicy_VDI_FallbackModeTipMsg = 593;
    /**
     * zPolicy_LogReserveHours (594) and zPolicy_LogReserveSize (595) lack the VDI_ prefix but sit
     * inside the VDI number range; they are the two exceptions to the prefix count.
     */
    public static final int zPolicy_LogReserveHours = 594;
    public static final int zPolicy_LogReserveSize = 595;
    /**
     * The extra spaces before the equals signs in this group only align the text and do not affect
     * the values 596 to 603.
     */
    public static final int  zPolicy_VDI_AllowPluginDSCPMarking         = 596;
    public static final int  zPolicy_VDI_DSCP_QOS_Audio                 = 597;
    public static final int  zPolicy_VDI_DSCP_QOS_Video                 = 598;
    public static final int  zPolicy_VDI_EnableWMIProvider              = 599;
    public static final int  zPolicy_VDI_GPOBandwidthOverrideWeb        = 600;
    public static final int  zPolicy_VDI_DisableUDPBridge_Phone         = 601;
    /**
     * zPolicy_VDI_DisableChannelBridge_Phone (602) has no plain form of the same name;
     * zPolicy_VDI_DisableICABridge at 569 is a different name.
     */
    public static final int  zPolicy_VDI_DisableChannelBridge_Phone     = 602;
    public static final int  zPolicy_VDI_DisableMMRDirect_Phone         = 603;
    public static final int zPolicy_VDI_PhoneCallTipMsg = 604;
    public static final int zPolicy_VDI_DisableAWSPlatform = 605;
    /**
     * The three AutoUpdatePluginVersion ids fill 606 to 608, and
     * zPolicy_VDI_EnableVDIPluginAutoUpgrade follows at 609.
     */
    public static final int zPolicy_VDI_AutoUpdatePluginVersion = 606;
    public static final int zPolicy_VDI_AutoUpdatePluginVersionWin = 607;
    public static final int zPolicy_VDI_AutoUpdatePluginVersionMac = 608;
    public static final int zPolicy_VDI_EnableVDIPluginAutoUpgrade = 609;
    public static final int zPolicy_VDI_UpdatePluginLater = 610;
    public static final int zPolicy_VDI_CheckHdxMediaOptimization = 611;
    public static final int zPolicy_VDI_ChannelStressTester = 612;
    public static final int zPolicy_VDI_DumpReserveCount = 613;
    public static final int zPolicy_VDI_DisableUnmuteSpeakerPrompt = 614;
    public static final int zPolicy_VDI_TroubleshootForUIOverlap = 615;
    public static final int zPolicy_VDI_DisableScreenshotOptimization = 616;
    public static final int zPolicy_VDI_DisableGreenRoom = 617;
    /**
     * 618 is the highest policy id, one below zPolicy_LastKnownId.
     */
    public static final int zPolicy_VDI_PluginInstallPathSignatureCheck = 618;
    /**
     * This marker is 619: one above the highest id, and equal to the number of ids because
     * counting starts at 0. A loop from zPolicy_KnownIdStart while id < zPolicy_LastKnownId visits
     * 0 to 618 and stops before 619. A new entry must take 619 with this marker moved to 620, or
     * the range leaves the new id out.
     */
    public static final int zPolicy_LastKnownId                         = 619;
    /**
     * Set from zPolicy_EnableAutoUpdate rather than the literal 0, so it follows that constant if
     * it is renumbered. It is still a compile-time constant, because its initializer is itself a
     * constant. With zPolicy_LastKnownId it bounds the half-open range 0 to 619, which holds 619 -
     * 0 = 619 ids.
     */
    public static final int zPolicy_KnownIdStart            = zPolicy_EnableAutoUpdate;
}
