/*
 * Assigns fixed int identifiers to named policy and setting entries, numbered densely from 0
 * through 469 with no gaps and no repeats among the entries themselves. No methods or state are
 * declared; code that needs an entry uses one of these constants and passes or compares the int.
 * Two bound constants close the list: zPolicy_KnownIdStart at 0 and zPolicy_LastKnownId at 470,
 * one past the highest entry, so together they mark the half-open range [0, 470) holding every
 * entry. Related entries mostly sit in contiguous runs. Some name prefixes are broken by unrelated
 * entries, so a range and a name prefix do not always select the same entries.
 */
package com.belrozo.videobox.ptapp;

/**
 * Only constants are declared, so a class gains these names unqualified by implementing the
 * interface, or can write DummyPolicyIDType.zPolicy_X without implementing it. Every field is an
 * int compile-time constant, so Java copies the value into each class that reads it; renumbering
 * an entry here leaves old numbers in any dependent class until that class is recompiled. The same
 * property makes every constant usable as a switch case label.
 */
public interface DummyPolicyIDType {
    /**
     * Value 0 is the first entry and the same value as zPolicy_KnownIdStart, so a lower-bound test
     * id >= zPolicy_KnownIdStart admits it. Because the two names share a value, they cannot both
     * appear as case labels in one switch; Java rejects duplicate labels at compile time.
     */
    public static final int zPolicy_EnableAutoUpdate = 0;
    public static final int zPolicy_DisableDesktopShortCut = 1;
    public static final int zPolicy_InstallerOrigin = 2;
    /**
     * Entries whose names mention SSO are spread over 3, 4, 5, 9, 30, 38 and 81, so finding all of
     * them needs a name search rather than a numeric range.
     */
    public static final int zPolicy_PrefillSSOHost = 3;
    public static final int zPolicy_ForceSSOHost = 4;
    public static final int zPolicy_DefaultLoginWithSSO = 5;
    public static final int zPolicy_CanOnlyJoinMeetingOfAccountID = 6;
    /**
     * Ids 7 through 10 form a contiguous run of four login-disable entries, and 11 follows with
     * the domain entry. A range test 7 <= id <= 10 selects exactly the four Disable entries.
     */
    public static final int zPolicy_DisableLoginWithGoogle = 7;
    public static final int zPolicy_DisableLoginWithFacebook = 8;
    public static final int zPolicy_DisableLoginWithSSO = 9;
    public static final int zPolicy_DisableLoginWithWorkEmail = 10;
    public static final int zPolicy_DomainsThatCanLoginWith = 11;
    /**
     * The three proxy entries are 12, 13 and 14. zPolicy_ProxyDetectInterval is 85 and the
     * over-proxy disables are 398 to 400, so a 12..14 range misses them.
     */
    public static final int zPolicy_ProxyManual = 12;
    public static final int zPolicy_ProxyPac = 13;
    public static final int zPolicy_ProxyBypass = 14;
    public static final int zPolicy_DisableVirtualBkgnd = 15;
    public static final int zPolicy_ForceEnableVirtualBkgnd = 16;
    public static final int zPolicy_AutoStart = 17;
    public static final int zPolicy_AutoStartSilently = 18;
    public static final int zPolicy_MinimizeToSystemTray = 19;
    public static final int zPolicy_EnableRemindMeetingTime = 20;
    public static final int zPolicy_IntegrateZoomWithOutlook = 21;
    public static final int zPolicy_DefaultUsePortraitView = 22;
    public static final int zPolicy_PresentToRoomWithAudio = 23;
    public static final int zPolicy_PresentToRoomOptimizeVideo = 24;
    public static final int zPolicy_PresentToRoomOption = 25;
    public static final int zPolicy_PresentInMeetingOption = 26;
    public static final int zPolicy_EnableAutoUploadDumps = 27;
    public static final int zPolicy_EnableAutoUploadMemlogs = 28;
    public static final int zPolicy_DevicePolicyToken = 29;
    /**
     * Ids 30, 31 and 32 repeat the SSO, Google and Facebook order of the login disables at 9, 7
     * and 8. There is no fixed offset between the two sets: 30 - 9 = 21 but 31 - 7 = 24, so one id
     * cannot be computed from the other.
     */
    public static final int zPolicy_DisableKeepSignedInWithSSO = 30;
    public static final int zPolicy_DisableKeepSignedInWithGoogle = 31;
    public static final int zPolicy_DisableKeepSignedInWithFacebook = 32;
    public static final int zPolicy_SetEnrollTokenForCloudMDM = 33;
    /**
     * Auto-update entries sit at 0, 34 to 41 and again at 42 to 52. Each is its own id, so
     * zPolicy_EnableAutoUpdate (0) and zPolicy_AU2_EnableAutoUpdate (42) never compare equal.
     */
    public static final int zPolicy_EnableSilentAutoUpdate = 34;
    public static final int zPolicy_AlwaysCheckLatestVersion = 35;
    public static final int zPolicy_DisableDaemonInstall = 36;
    public static final int zPolicy_EnforceLoginWithMicrosoft = 37;
    public static final int zPolicy_DisableAutoLaunchSSO = 38;
    public static final int zPolicy_IsPromptFirstUpdate = 39;
    /**
     * zPolicy_SetUpdatingChannel is 40 and zPolicy_AU2_SetUpdatingChannel is 43. Code switching on
     * one does not match the other.
     */
    public static final int zPolicy_SetUpdatingChannel = 40;
    public static final int zPolicy_DisableUpdateTo64Bit = 41;
    /**
     * Ids 42 through 52 are the only eleven entries with the AU2_ prefix, and they are contiguous.
     * A range test 42 <= id <= 52 therefore selects exactly that family.
     */
    public static final int zPolicy_AU2_EnableAutoUpdate = 42;
    public static final int zPolicy_AU2_SetUpdatingChannel = 43;
    public static final int zPolicy_AU2_EnableShowZoomUpdates = 44;
    public static final int zPolicy_AU2_EnableUpdateAvailableBanner = 45;
    public static final int zPolicy_AU2_EnablePromptUpdateForAU2 = 46;
    public static final int zPolicy_AU2_EnableUpdateSuccessNoti = 47;
    public static final int zPolicy_AU2_EnableManualUpdate = 48;
    public static final int zPolicy_AU2_UpdatingChannelCandidates = 49;
    public static final int zPolicy_AU2_DeploySpecificVersion = 50;
    public static final int zPolicy_AU2_SetUpdateSchedule = 51;
    public static final int zPolicy_AU2_SetAutoUpdateMethod = 52;
    public static final int zPolicy_DisableComputerAudio = 53;
    public static final int zPolicy_AlwaysUsePMI = 54;
    public static final int zPolicy_DisableVideoCamera = 55;
    public static final int zPolicy_EnableStopIncomingVideo = 56;
    public static final int zPolicy_AutoJoinVoIP = 57;
    public static final int zPolicy_AutoEnableDualMonitor = 58;
    public static final int zPolicy_AutoEnterFullScreenWhenViewShare = 59;
    public static final int zPolicy_AutoFitWindowWhenViewShare = 60;
    public static final int zPolicy_Use720PByDefault = 61;
    public static final int zPolicy_ControlAllAppWhenRemoteControl = 62;
    public static final int zPolicy_RecordingFilePath = 63;
    public static final int zPolicy_DisableAeroModeOnWindows7 = 64;
    public static final int zPolicy_AlwaysShowMeetingControl = 65;
    public static final int zPolicy_EnterFullScreenWhenJoinMeeting = 66;
    public static final int zPolicy_PromptConfirmWhenLeaveMeeting = 67;
    public static final int zPolicy_AlwaysShowConnectTime = 68;
    public static final int zPolicy_MuteVoipWhenJoinMeeting = 69;
    public static final int zPolicy_AutoHideNoVideoUsers = 70;
    public static final int zPolicy_AutoAdjustAudioSetting = 71;
    /**
     * Ids 72 through 78 are seven consecutive Disable entries. The next Disable run, 86 through
     * 92, also has seven entries and is separated from this one by 79 to 85.
     */
    public static final int zPolicy_DisableScreenShare = 72;
    public static final int zPolicy_DisableDirectShare = 73;
    public static final int zPolicy_DisableMeetingChat = 74;
    public static final int zPolicy_DisableWhiteBoard = 75;
    public static final int zPolicy_DisableDesktopShare = 76;
    public static final int zPolicy_DisableMeetingFileTransfer = 77;
    public static final int zPolicy_DisableMeeting3rdPartyFileStorage = 78;
    public static final int zPolicy_EnableCloudSwitch = 79;
    public static final int zPolicy_ShowConfirmDialogWhenWebJoin = 80;
    public static final int zPolicy_EnableEmbedBrowserForSSO = 81;
    public static final int zPolicy_TrustUserInstalledCert = 82;
    public static final int zPolicy_DisableCertPin = 83;
    public static final int zPolicy_SetNoRevocationCheckUrls = 84;
    public static final int zPolicy_ProxyDetectInterval = 85;
    /**
     * Every entry from 86 to 92 is a Disable entry. Together with 72 to 78, that gives two
     * disjoint ranges rather than one block, so a combined check needs both ranges.
     */
    public static final int zPolicy_DisableLocalRecording = 86;
    public static final int zPolicy_DisableCloudRecording = 87;
    public static final int zPolicy_DisableSendVideo = 88;
    public static final int zPolicy_DisableRemoteControl = 89;
    public static final int zPolicy_DisableRemoteSupport = 90;
    public static final int zPolicy_DisableReceiveVideo = 91;
    public static final int zPolicy_DisableAnnotation = 92;
    public static final int zPolicy_EnableMirrorEffect = 93;
    public static final int zPolicy_MeetingReminder = 94;
    public static final int zPolicy_SyncMeetingFromCalendar = 95;
    public static final int zPolicy_EnableHIDControl = 96;
    /**
     * The two bandwidth limits are 100 (up) and 101 (down), and 102 is the entry that ignores
     * them. The three sit together, so 100..102 covers the bandwidth group.
     */
    public static final int zPolicy_BlockUnknownSSLCert = 97;
    public static final int zPolicy_EmbedUserAgentString = 98;
    public static final int zPolicy_EmbedDeviceTag = 99;
    public static final int zPolicy_BandwidthLimitUp = 100;
    public static final int zPolicy_BandwidthLimitDown = 101;
    public static final int zPolicy_IgnoreBandwidthLimits = 102;
    public static final int zPolicy_EnableIndependentDataPort = 103;
    /**
     * Ids 104 through 108 form a run of five login-enable entries. A range test 104 <= id <= 108
     * selects all of them and nothing else.
     */
    public static final int zPolicy_EnableAppleLogin = 104;
    public static final int zPolicy_EnableWeChatLogin = 105;
    public static final int zPolicy_EnableQQLogin = 106;
    public static final int zPolicy_EnableAliPayLogin = 107;
    public static final int zPolicy_EnablePhoneLogin = 108;
    public static final int zPolicy_AlwaysShowVideoPreviewDialog = 109;
    /**
     * The four sign-in-to-join entries run 110 SignIn, 111 AppSignIn, 112 AppSignIn for webinar,
     * 113 SignIn for webinar. The webinar pairs are not in the same order as the non-webinar pair,
     * so id + 2 does not give the webinar form of an entry: 110 + 2 is 112, which is the app
     * variant.
     */
    public static final int zPolicy_EnforceSignInToJoin = 110;
    public static final int zPolicy_EnforceAppSignInToJoin = 111;
    public static final int zPolicy_EnforceAppSignInToJoinForWebinar = 112;
    public static final int zPolicy_EnforceSignInToJoinForWebinar = 113;
    public static final int zPolicy_HideAdvanceSettings = 114;
    public static final int zPolicy_MuteWhenLockScreen = 115;
    /**
     * Ids 116 to 118 carry the _First_Time_Show_Tips suffix. The same suffix appears again at 302,
     * inside the shortcut run, so a search by suffix spans two places.
     */
    public static final int zPolicy_Reorder_Videos_First_Time_Show_Tips = 116;
    public static final int zPolicy_Reset_Videos_Order_First_Time_Show_Tips = 117;
    public static final int zPolicy_MultiPin_Spotlight_First_Time_Show_Tips = 118;
    public static final int zPolicy_DisableVideoFilters = 119;
    public static final int zPolicy_DisableZoomApps = 120;
    public static final int zPolicy_DisableZoomAppsGuestAccess = 121;
    public static final int zPolicy_EnableShareClipboardWhenRemoteControl = 122;
    public static final int zPolicy_DisableClosedCaptioning = 123;
    public static final int zPolicy_DisableManualClosedCaptioning = 124;
    public static final int zPolicy_DisableQnA = 125;
    public static final int zPolicy_DisableSlideControl = 126;
    /**
     * Meeting comes before webinar here: polls are 127 and 128, and reactions at 131 and 132
     * follow the same order. The settings pairs at 252 to 258 put webinar first, so the order of a
     * pair cannot be assumed across the list.
     */
    public static final int zPolicy_DisableMeetingPolls = 127;
    public static final int zPolicy_DisableWebinarPolls = 128;
    public static final int zPolicy_DisableWebinarSurvey = 129;
    public static final int zPolicy_DisableNonVerbalFeedback = 130;
    public static final int zPolicy_DisableMeetingReactions = 131;
    public static final int zPolicy_DisableWebinarReactions = 132;
    public static final int zPolicy_DisableJoinE2EEMeeting = 133;
    public static final int zPolicy_EnableAutoReverseVirtualBkgnd = 134;
    public static final int zPolicy_NotifyCMRWhenAvailable = 135;
    public static final int zPolicy_DisableBroadcastBOMessage = 136;
    public static final int zPolicy_EnableLaunchAppForIncomingCalls = 137;
    public static final int zPolicy_SetCommandForIncomingCalls = 138;
    public static final int zPolicy_DisplayParticipantsNamesInRecording = 139;
    public static final int zPolicy_OverrideEnforceSigninIntercloud = 140;
    /**
     * Ids 141 through 152 are the twelve ICP_ entries: 141 for all features, then eleven
     * single-feature entries. They share names with earlier Disable entries, but with no fixed
     * offset. For example, 142 pairs with 74 (difference 68) and 143 pairs with 72 (difference
     * 71), so the match must be made by name.
     */
    public static final int zPolicy_ICP_DisableAllFeatures = 141;
    public static final int zPolicy_ICP_DisableMeetingChat = 142;
    public static final int zPolicy_ICP_DisableScreenShare = 143;
    public static final int zPolicy_ICP_DisableMeetingReactions = 144;
    public static final int zPolicy_ICP_DisableMeetingFileTransfer = 145;
    public static final int zPolicy_ICP_DisableAnnotation = 146;
    public static final int zPolicy_ICP_DisableWhiteBoard = 147;
    public static final int zPolicy_ICP_DisableLocalRecording = 148;
    public static final int zPolicy_ICP_DisableClosedCaptioning = 149;
    public static final int zPolicy_ICP_DisableRemoteControl = 150;
    public static final int zPolicy_ICP_DisableMeetingPolls = 151;
    public static final int zPolicy_ICP_DisableComputerAudio = 152;
    public static final int zPolicy_DisableLinkPreviewOfMessenger = 153;
    public static final int zPolicy_ShowProfilePhotosOfMessenger = 154;
    public static final int zPolicy_OpenChatNotificationsInNewWindow = 155;
    public static final int zPolicy_DisableSyncLyncStatus = 156;
    public static final int zPolicy_MuteIMNotificationWhenInMeeting = 157;
    /**
     * The sidebar entries run from 158 to 162, five in a row. A range 158..162 covers mentions,
     * missed calls, contact requests, bookmarks and files.
     */
    public static final int zPolicy_ShowMentionsInSidebar = 158;
    public static final int zPolicy_ShowMissedCallsInSidebar = 159;
    public static final int zPolicy_ShowContactRequestsInSidebar = 160;
    public static final int zPolicy_ShowBookmarksInSidebar = 161;
    public static final int zPolicy_ShowFilesInSidebar = 162;
    public static final int zPolicy_KeepOnlyOneSectionOpenInChat = 163;
    public static final int zPolicy_SeparateIMChatAndChannel = 164;
    /**
     * zPolicy_EnableSSLVerification is 165, far from the certificate entries at 82, 83, 84 and 97.
     * A certificate group needs to list these ids explicitly.
     */
    public static final int zPolicy_EnableSSLVerification = 165;
    public static final int zPolicy_ActivationCode = 166;
    public static final int zPolicy_AutoSignInSequence = 167;
    public static final int zPolicy_EnableStartMeetingWithRoomSystem = 168;
    public static final int zPolicy_AppendCallerNameForRoomSystem = 169;
    public static final int zPolicy_ShowOnlineUser = 170;
    public static final int zPolicy_OnlineReminderOn = 171;
    public static final int zPolicy_OfflineReminderOn = 172;
    public static final int zPolicy_ShowProfilePicture = 173;
    public static final int zPolicy_EnableIMMessageReminder = 174;
    public static final int zPolicy_SurpressAudioPrompt = 175;
    public static final int zPolicy_EnableMuteOnEntry = 176;
    public static final int zPolicy_EnableDriveMode = 177;
    public static final int zPolicy_EnableAutoCopyConfInvitationURL = 178;
    public static final int zPolicy_EnableAirPlayMode = 179;
    public static final int zPolicy_ShowNameTagInRender = 180;
    public static final int zPolicy_ShowOfflineBuddy = 181;
    public static final int zPolicy_PlaySoundForIMMessage = 182;
    public static final int zPolicy_EnableShareAudio = 183;
    public static final int zPolicy_EnableShareVideo = 184;
    public static final int zPolicy_NotPlaySpeakerWhenSystemMuted = 185;
    public static final int zPolicy_EnableStereo = 186;
    public static final int zPolicy_MicKeepOriInput = 187;
    public static final int zPolicy_DisableSyncOutlook = 188;
    public static final int zPolicy_EnableAutoHideToolbar = 189;
    public static final int zPolicy_UnknownAutoHideToolbar = 190;
    public static final int zPolicy_DisableHardwareEncode = 191;
    public static final int zPolicy_CloseToQuit = 192;
    public static final int zPolicy_EnableSideBySide = 193;
    public static final int zPolicy_DonnotReminderPathIsNetwork = 194;
    public static final int zPolicy_Enable49Video = 195;
    public static final int zPolicy_DisablePushToTalk = 196;
    public static final int zPolicy_EnableLimitShareFPS = 197;
    public static final int zPolicy_EnableSplitScreen = 198;
    public static final int zPolicy_HideThumnailInShare = 199;
    public static final int zPolicy_ShowTimeStamp = 200;
    public static final int zPolicy_EnableOptimizeForEditor = 201;
    public static final int zPolicy_LegacyCaptureMode = 202;
    public static final int zPolicy_EnableMultiAudioRecord = 203;
    public static final int zPolicy_EnableFaceBeauty = 204;
    /**
     * zPolicy_EnableVirtualBackground (205) stands apart from the virtual background entries at
     * 15, 16, 134, 370 and 437. The names use more than one spelling, so a text search on one
     * spelling misses some of these ids.
     */
    public static final int zPolicy_EnableVirtualBackground = 205;
    public static final int zPolicy_HideSelfVideo = 206;
    public static final int zPolicy_ShowZoomWinWhenSharing = 207;
    public static final int zPolicy_EnableAECMode = 208;
    public static final int zPolicy_UseOriginalVideo = 209;
    public static final int zPolicy_AutoMaxWhenViewSharing = 210;
    public static final int zPolicy_PopupParticipantWindow = 211;
    public static final int zPolicy_PopupChatWindow = 212;
    public static final int zPolicy_EnableSpotlightSelf = 213;
    public static final int zPolicy_EnableOriginalSound = 214;
    public static final int zPolicy_EnableHighFideMusicMode = 215;
    public static final int zPolicy_EnableEchoCancellation = 216;
    public static final int zPolicy_UseSeparateRingSpk = 217;
    public static final int zPolicy_ShowBandwidthVideoStatusAgain = 218;
    public static final int zPolicy_EnableGreenBorder = 219;
    public static final int zPolicy_EnableShareSelectedWndOnly = 220;
    public static final int zPolicy_EnableShowAudioLogMenu = 221;
    public static final int zPolicy_EnableAudioLogEx = 222;
    public static final int zPolicy_EnableTemporalDeNoise = 223;
    public static final int zPolicy_PowerSchemaModified = 224;
    /**
     * Noise suppression entries sit at 225 and 226 and again at 235, 236 and 238. Any handling
     * keyed on this family must list both places.
     */
    public static final int zPolicy_SetAdvancedNoiseSuppressionMode = 225;
    public static final int zPolicy_SetNoiseSuppressionNoiseLevel = 226;
    public static final int zPolicy_SetMicPickupRange = 227;
    public static final int zPolicy_EnableGPUAccWithSmartMode = 228;
    public static final int zPolicy_EnableHardwareAccForVideoSend = 229;
    public static final int zPolicy_EnableHardwareAccForVideoReceive = 230;
    public static final int zPolicy_EnableGPUComputeUtilization = 231;
    public static final int zPolicy_EnableSaveAllRecordTemporalFiles = 232;
    public static final int zPolicy_ShowVideoOnDocShare = 233;
    public static final int zPolicy_ScreenCaptureMode = 234;
    public static final int zPolicy_NoiseSuppressionLevel = 235;
    public static final int zPolicy_AdvancedNoiseSuppressionLevel = 236;
    public static final int zPolicy_FollowHostVideoOrder = 237;
    public static final int zPolicy_SuppressBackgroundNoiseMode = 238;
    public static final int zPolicy_EchoCancellationLevel = 239;
    public static final int zPolicy_AudioSignalProcessType = 240;
    /**
     * Ids 241 to 243 are the render, render-post and capture method entries. They are contiguous,
     * so 241..243 selects that group.
     */
    public static final int zPolicy_VideoRenderMethod = 241;
    public static final int zPolicy_VideoRenderPostMethod = 242;
    public static final int zPolicy_VideoCaptureMethod = 243;
    public static final int zPolicy_EnableDoNotDisturbInSharing = 244;
    public static final int zPolicy_ReactionSkinTone = 245;
    public static final int zPolicy_RecentEmojiList = 246;
    public static final int zPolicy_EmojiPackageReady = 247;
    public static final int zPolicy_SetVideoUILayout = 248;
    public static final int zPolicy_GreenRoomGuidePromptedCount = 249;
    public static final int zPolicy_EndWebinarToDebriefSessionPromptedCount = 250;
    public static final int zPolicy_SetShareLimitFPS = 251;
    /**
     * Ids 252 through 258 hold webinar and meeting pairs for three settings, with 256 between
     * them. Parity does not tell the two apart: webinar is even at 252 and 254 but odd at 257.
     */
    public static final int zPolicy_SetMultiShareSettingTypeInWebinar = 252;
    public static final int zPolicy_SetMultiShareSettingTypeInMeeting = 253;
    public static final int zPolicy_SetAttendeeControlModeInWebinar = 254;
    public static final int zPolicy_SetAttendeeControlModeInMeeting = 255;
    public static final int zPolicy_SetFeedbackAndMessageNotifyOn = 256;
    public static final int zPolicy_SetChatPriviledgeInWebinar = 257;
    public static final int zPolicy_SetChatPriviledgeInMeeting = 258;
    public static final int zPolicy_DisableParticipantRename = 259;
    public static final int zPolicy_SetFTEActions = 260;
    public static final int zPolicy_SetCCFontSize = 261;
    public static final int zPolicy_SyncFullScreenDualMonitor = 262;
    public static final int zPolicy_ThresholdToRemindMeetingTime = 263;
    public static final int zPolicy_SetShareRecordAfterConvert = 264;
    /**
     * Ids 265 through 271 are seven contiguous entries with the SetMessenger prefix.
     * zPolicy_SetMessengerDNDParam (296) and zPolicy_SetMessengerIdleMinutes (298) share the
     * prefix but fall outside this range.
     */
    public static final int zPolicy_SetMessengerLeftSidebarColor = 265;
    public static final int zPolicy_SetMessengerShowVoiceMessageButton = 266;
    public static final int zPolicy_SetMessengerShowVideoMessageButton = 267;
    public static final int zPolicy_SetMessengerUserOptionShowVoiceMessage = 268;
    public static final int zPolicy_SetMessengerUserOptionShowVideoMessage = 269;
    public static final int zPolicy_SetMessengerShowCodeSnippetButton = 270;
    public static final int zPolicy_SetMessengerDoNotDropThread = 271;
    public static final int zPolicy_SetOriginalSoundMicID = 272;
    /**
     * Ids 273 to 277 are five UseSystem entries for microphone and speaker choice. Ids 278 to 280
     * then select among three audio connection modes.
     */
    public static final int zPolicy_SetUseSystemDefaultMicForVOIP = 273;
    public static final int zPolicy_SetUseSystemDefaultSpeakerForVOIP = 274;
    public static final int zPolicy_SetUseSystemCommunicationMicForVOIP = 275;
    public static final int zPolicy_SetUseSystemCommunicationSpeakerForVOIP = 276;
    public static final int zPolicy_SetUseSystemDefaultSpeakerForRing = 277;
    public static final int zPolicy_SetUseVOIPForAudio = 278;
    public static final int zPolicy_SetUseCallinForAudio = 279;
    public static final int zPolicy_SetUseCalloutForAudio = 280;
    /**
     * From 281 to 288 the device entries come as ID and name pairs (speaker 281 and 283,
     * microphone 284 and 285), with the ring speaker at 282 and camera ID, name and alias at 286
     * to 288. The pairs are not evenly spaced.
     */
    public static final int zPolicy_SetSpeakerID = 281;
    public static final int zPolicy_SetRingSpeakerID = 282;
    public static final int zPolicy_SetSpeakerName = 283;
    public static final int zPolicy_SetMicID = 284;
    public static final int zPolicy_SetMicName = 285;
    public static final int zPolicy_SetCameraID = 286;
    public static final int zPolicy_SetCameraName = 287;
    public static final int zPolicy_SetCameraAlias = 288;
    public static final int zPolicy_SetVideoBackgroundPath = 289;
    public static final int zPolicy_SetVideoBackgroundData = 290;
    public static final int zPolicy_SetSavedUserMeetingID = 291;
    /**
     * Ids 292 to 295 are the four Callme entries, in a contiguous block.
     */
    public static final int zPolicy_SetCallmeNumberForReuse = 292;
    public static final int zPolicy_SetCallmeRemeberNumber = 293;
    public static final int zPolicy_SetCallmeTeleNumber = 294;
    public static final int zPolicy_SetCallmeAreaCode = 295;
    public static final int zPolicy_SetMessengerDNDParam = 296;
    public static final int zPolicy_SetUserNameForJoinMeeting = 297;
    public static final int zPolicy_SetMessengerIdleMinutes = 298;
    public static final int zPolicy_VideoSharingHardware = 299;
    public static final int zPolicy_SetBOConfig = 300;
    public static final int zPolicy_EnableHandGestureCapture = 301;
    /**
     * Ids 302 through 353 are the 52 entries with the SetShortCuts_ prefix, all contiguous. A
     * range test 302 <= id <= 353 selects exactly that family.
     */
    public static final int zPolicy_SetShortCuts_First_Time_Show_Tips = 302;
    public static final int zPolicy_SetShortCuts_Navigate_PopupWindow = 303;
    public static final int zPolicy_SetShortCuts_Focus_MeetingControls = 304;
    public static final int zPolicy_SetShortCuts_View_PreviousGallery = 305;
    public static final int zPolicy_SetShortCuts_View_NextGallery = 306;
    public static final int zPolicy_SetShortCuts_Toggle_ShowMeettingControls = 307;
    public static final int zPolicy_SetShortCuts_Switch_SpeakerView = 308;
    public static final int zPolicy_SetShortCuts_Switch_GalleryView = 309;
    public static final int zPolicy_SetShortCuts_Close_CurrentWindow = 310;
    public static final int zPolicy_SetShortCuts_Start_Or_Stop_Video = 311;
    public static final int zPolicy_SetShortCuts_Mute_Or_Unmute_Audio = 312;
    public static final int zPolicy_SetShortCuts_Mute_Or_unMute_Audio_ExceptHost = 313;
    public static final int zPolicy_SetShortCuts_Start_Or_Stop_ShareScreen = 314;
    public static final int zPolicy_SetShortCuts_Show_Or_Hide_AppShareWindow = 315;
    public static final int zPolicy_SetShortCuts_Pause_Or_Resume_ShareScreen = 316;
    public static final int zPolicy_SetShortCuts_Start_Or_Stop_LocalRecording = 317;
    public static final int zPolicy_SetShortCuts_Start_Or_Stop_CloudRecording = 318;
    public static final int zPolicy_SetShortCuts_Pause_Or_Resume_Recording = 319;
    public static final int zPolicy_SetShortCuts_Switch_Camera = 320;
    public static final int zPolicy_SetShortCuts_Enter_Or_Exit_FullScreen = 321;
    public static final int zPolicy_SetShortCuts_Show_Or_Hide_Chat = 322;
    public static final int zPolicy_SetShortCuts_Show_Or_Hide_ManageParticipant = 323;
    public static final int zPolicy_SetShortCuts_Open_Invite_Window = 324;
    public static final int zPolicy_SetShortCuts_Raise_Or_Lower_Hand = 325;
    public static final int zPolicy_SetShortCuts_End_Metting = 326;
    public static final int zPolicy_SetShortCuts_Gain_RemoteControl = 327;
    public static final int zPolicy_SetShortCuts_Stop_RemoteControl = 328;
    public static final int zPolicy_SetShortCuts_Announce_ActiveSpeakerName = 329;
    public static final int zPolicy_SetShortCuts_Show_Or_Hide_Meeting_Controls = 330;
    public static final int zPolicy_SetShortCuts_Enlarge_ChatDisplayFontSize = 331;
    public static final int zPolicy_SetShortCuts_Reduce_ChatDisplayFontSize = 332;
    public static final int zPolicy_SetShortCuts_Take_Screenshot = 333;
    public static final int zPolicy_SetShortCuts_Switch_Portait_Or_Landscape_View = 334;
    public static final int zPolicy_SetShortCuts_Close_CurrentChatSession = 335;
    public static final int zPolicy_SetShortCuts_SwitchSessionUp = 336;
    public static final int zPolicy_SetShortCuts_SwitchSessionDown = 337;
    public static final int zPolicy_SetShortCuts_SwitchRetracedSessionLeft = 338;
    public static final int zPolicy_SetShortCuts_SwitchRetracedSessionRight = 339;
    public static final int zPolicy_SetShortCuts_JumpToSession = 340;
    public static final int zPolicy_SetShortCuts_NewChat = 341;
    public static final int zPolicy_SetShortCuts_Search = 342;
    public static final int zPolicy_SetShortCuts_AddNewLine = 343;
    public static final int zPolicy_SetShortCuts_SendMessage = 344;
    /**
     * The seven phone-call shortcut entries occupy 345 to 351 within the shortcut run.
     */
    public static final int zPolicy_SetShortCuts_End_PhoneCall = 345;
    public static final int zPolicy_SetShortCuts_Accept_PhoneCall = 346;
    public static final int zPolicy_SetShortCuts_Decline_PhoneCall = 347;
    public static final int zPolicy_SetShortCuts_Mute_PhoneCall = 348;
    public static final int zPolicy_SetShortCuts_Hold_PhoneCall = 349;
    public static final int zPolicy_SetShortCuts_Place_PhoneCall = 350;
    public static final int zPolicy_SetShortCuts_Transfer_PhoneCall = 351;
    /**
     * Ids 352 and 353 end in _Notify but still carry the SetShortCuts_ prefix. The 302..353 range
     * test therefore includes them along with the key bindings.
     */
    public static final int zPolicy_SetShortCuts_ShowHideMeetingCtrl_Notify = 352;
    public static final int zPolicy_SetShortCuts_PTRegisterResult_Notify = 353;
    /**
     * Id 354 is the first entry after the shortcut run closes at 353.
     */
    public static final int zPolicy_SetAccEventsOptions = 354;
    public static final int zPolicy_UpdateWnd_DoNotRemindAgain = 355;
    public static final int zPolicy_IMNotificationBannerAlwaysShow = 356;
    public static final int zPolicy_IMNotificationMessagePreviewsShow = 357;
    public static final int zPolicy_Update_ChatDisplayFontSize = 358;
    public static final int zPolicy_PairRoomSettingTipShownCount = 359;
    public static final int zPolicy_ShowPairRoomFeature = 360;
    public static final int zPolicy_NeedCallARoom = 361;
    public static final int zPolicy_PreConfiguredDomain = 362;
    public static final int zPolicy_KeepSignedIn = 363;
    /**
     * Ids 364 and 365 are consecutive, V1 then V2, so id 365 is the V1 id plus one.
     */
    public static final int zPolicy_IPC_CAMERA_V1 = 364;
    public static final int zPolicy_IPC_CAMERA_V2 = 365;
    public static final int zPolicy_ShowJoinLeaveTip = 366;
    public static final int zPolicy_MusicDetectedTipClosed = 367;
    public static final int zPolicy_AutoConnectAudio = 368;
    public static final int zPolicy_VideoAspectRatio = 369;
    public static final int zPolicy_VirtualBackgroundLifecycle = 370;
    public static final int zPolicy_ShowInviteUrl = 371;
    public static final int zPolicy_DisablePMIAlertClosed = 372;
    /**
     * Ids 378 through 387 are ten Annotate entries. Only the first, 378, lacks a Whiteboard
     * counterpart.
     */
    public static final int zPolicy_UseWebSettingAlertClosed = 373;
    public static final int zPolicy_MirrorCameraMidified = 374;
    public static final int zPolicy_ForceOpenPasscodeAlertClosed = 375;
    public static final int zPolicy_ForceOpenWaitingRoomAlertClosed = 376;
    public static final int zPolicy_EnableBlurSnapshot = 377;
    public static final int zPolicy_AnnotateHardwareAcceleration = 378;
    /**
     * The nine Annotate style entries 379 to 387 are mirrored in the same order by Whiteboard
     * entries 388 to 396. The Whiteboard id is always the Annotate id plus 9: AnnotateColor 379
     * maps to WhiteboardColor 388, and AnnotateFadePenWidth 387 maps to WhiteboardFadePenWidth
     * 396. Inserting an entry inside either run breaks this offset.
     */
    public static final int zPolicy_AnnotateColor = 379;
    public static final int zPolicy_AnnotateLineWidth = 380;
    public static final int zPolicy_AnnotateHighlighterWidth = 381;
    public static final int zPolicy_AnnotateTextStyle = 382;
    public static final int zPolicy_AnnotateFontSize = 383;
    public static final int zPolicy_AnnotateFontWeight = 384;
    public static final int zPolicy_AnnotateTextBoxColor = 385;
    public static final int zPolicy_AnnotateShapeTextColor = 386;
    public static final int zPolicy_AnnotateFadePenWidth = 387;
    public static final int zPolicy_WhiteboardColor = 388;
    public static final int zPolicy_WhiteboardLineWidth = 389;
    public static final int zPolicy_WhiteboardHighlighterWidth = 390;
    public static final int zPolicy_WhiteboardTextStyle = 391;
    public static final int zPolicy_WhiteboardFontSize = 392;
    public static final int zPolicy_WhiteboardFontWeight = 393;
    public static final int zPolicy_WhiteboardTextBoxColor = 394;
    public static final int zPolicy_WhiteboardShapeTextColor = 395;
    public static final int zPolicy_WhiteboardFadePenWidth = 396;
    /**
     * Id 397 sits outside both the Annotate run and the Whiteboard run, so neither range test
     * includes it.
     */
    public static final int zPolicy_AnnoterFadePenUsed = 397;
    /**
     * Ids 398 to 400 cover audio, video and sharing over a proxy. They are separate from the proxy
     * configuration entries at 12 to 14.
     */
    public static final int zPolicy_DisableAudioOverProxy = 398;
    public static final int zPolicy_DisableVideoOverProxy = 399;
    public static final int zPolicy_DisableSharingOverProxy = 400;
    public static final int zPolicy_EnableElevateForAdvDSCP = 401;
    public static final int zPolicy_DisableDirectConnectionPK = 402;
    public static final int zPolicy_DisableDirectConnection2Web = 403;
    public static final int zPolicy_MaskInfo_ShowOrHide = 404;
    public static final int zPolicy_NoNeedConfirmToDeleteVB = 405;
    /**
     * Ids 406 to 408 are the three light adaption entries. Id 409, the face beauty strength value,
     * follows them but is not part of the run.
     */
    public static final int zPolicy_Light_Adaption = 406;
    public static final int zPolicy_Auto_Light_Adaption = 407;
    public static final int zPolicy_LIGHT_Adaption_Manual_Value = 408;
    public static final int zPolicy_Face_Beauty_Strength_Value = 409;
    public static final int zPolicy_Share_Session_Disable_UDP = 410;
    public static final int zPolicy_Share_Session_Share_Select_Mode = 411;
    /**
     * VDI_ entries span 412 to 456, which is 45 values, but only 42 carry the prefix. Ids 414, 444
     * and 445 inside the span are not VDI_ entries, so a plain range test over-selects by three.
     */
    public static final int zPolicy_VDI_ServiceUnavailableTipMsg = 412;
    public static final int zPolicy_VDI_ShareSubscribeFps = 413;
    /**
     * Id 414 has no VDI_ prefix even though it sits between 413 and 415.
     */
    public static final int zPolicy_IsVideoFilterPersist = 414;
    public static final int zPolicy_VDI_ShareCaptureFps = 415;
    public static final int zPolicy_VDI_EnableDifferentVersionTip = 416;
    /**
     * Ids 417 and 418 are a begin and end pair for a UDP port range. The begin id is one below the
     * end id.
     */
    public static final int zPolicy_VDI_UDPPortBegin = 417;
    public static final int zPolicy_VDI_UDPPortEnd = 418;
    public static final int zPolicy_VDI_DisableBoostPowerScheme = 419;
    public static final int zPolicy_VDI_DisableShareOffload = 420;
    public static final int zPolicy_VDI_SessionType = 421;
    public static final int zPolicy_VDI_FallbackMode = 422;
    public static final int zPolicy_VDI_DisableUDPBridge = 423;
    public static final int zPolicy_VDI_DisableICABridge = 424;
    public static final int zPolicy_VDI_DisableMMRDirect = 425;
    public static final int zPolicy_VDI_SortBuddyMaxCount = 426;
    public static final int zPolicy_VDI_PingServerFromThinClient = 427;
    public static final int zPolicy_VDI_EnableShareAudioSound = 428;
    public static final int zPolicy_VDI_EnableOptimizeForVideo = 429;
    public static final int zPolicy_VDI_EnableVMwareVDPSessionNotification = 430;
    public static final int zPolicy_VDI_DisableMediaOffloadInPT = 431;
    public static final int zPolicy_VDI_IncompatibleTipMsg = 432;
    public static final int zPolicy_VDI_MinPluginVersion = 433;
    public static final int zPolicy_VDI_ForceWallView3x3 = 434;
    public static final int zPolicy_VDI_DisableWallView7x7 = 435;
    public static final int zPolicy_VDI_DisableHighSamplerate = 436;
    public static final int zPolicy_VDI_DisableVirtualBackround = 437;
    public static final int zPolicy_VDI_DisableSyncClientCapsToPlugin = 438;
    public static final int zPolicy_VDI_DoTComplianceMode = 439;
    public static final int zPolicy_VDI_LogLevel = 440;
    public static final int zPolicy_VDI_AllowEnableLog = 441;
    public static final int zPolicy_VDI_DetectThreshold = 442;
    public static final int zPolicy_VDI_FallbackModeTipMsg = 443;
    /**
     * Ids 444 and 445 are the log reservation entries, by hours and by size. They interrupt the
     * VDI_ span at this point.
     */
    public static final int zPolicy_LogReserveHours = 444;
    public static final int zPolicy_LogReserveSize = 445;
    public static final int zPolicy_VDI_AllowPluginDSCPMarking = 446;
    /**
     * Ids 447 and 448 are the DSCP QOS audio and video entries, in that order.
     */
    public static final int zPolicy_VDI_DSCP_QOS_Audio = 447;
    public static final int zPolicy_VDI_DSCP_QOS_Video = 448;
    public static final int zPolicy_VDI_EnableWMIProvider = 449;
    public static final int zPolicy_VDI_GPOBandwidthOverrideWeb = 450;
    /**
     * The _Phone variants sit 28 above their stems: 451 matches the name of 423 and 453 matches
     * the name of 425. Id 452 has a different bridge name from 424, so no pairing is implied for
     * it.
     */
    public static final int zPolicy_VDI_DisableUDPBridge_Phone = 451;
    public static final int zPolicy_VDI_DisableChannelBridge_Phone = 452;
    public static final int zPolicy_VDI_DisableMMRDirect_Phone = 453;
    public static final int zPolicy_VDI_AutoUpdatePluginVersion = 454;
    public static final int zPolicy_VDI_EnableVDIPluginAutoUpgrade = 455;
    public static final int zPolicy_VDI_CheckHdxMediaOptimization = 456;
    /**
     * Ids 457 to 461 are the face makeup and studio effect entries, plus the incoming call entry
     * at 460.
     */
    public static final int zPolicy_FaceMakeupSetting = 457;
    public static final int zPolicy_StudioEffectSetting = 458;
    public static final int zPolicy_StudioEffectCustomColor = 459;
    public static final int zPolicy_HidePhoneInComingCallWhileInMeeting = 460;
    public static final int zPolicy_IsStudioEffectPersist = 461;
    public static final int zPolicy_SelectedRingtone = 462;
    public static final int zPolicy_ShowShareMultipleSelectTooltip = 463;
    public static final int zPolicy_ShowAvatarInMeetingChat = 464;
    public static final int zPolicy_PT_BooleanOption = 465;
    public static final int zPolicy_ShowZoomAssistantMeeting = 466;
    public static final int zPolicy_ShowZoomAssistantPhone = 467;
    public static final int zPolicy_ShowMyReactionOnToolBar = 468;
    /**
     * Id 469 is the highest real entry. Appending a new entry as 470 and raising
     * zPolicy_LastKnownId to 471 keeps the list dense and the upper bound one past the end.
     */
    public static final int zPolicy_ShowWhiteboardTip = 469;
    /**
     * Value 470 is one past the highest entry and equals the number of entries from 0 through 469.
     * No entry uses it, so id < zPolicy_LastKnownId admits every entry and rejects this bound
     * itself.
     */
    public static final int zPolicy_LastKnownId = 470;
    /**
     * Value 0 duplicates zPolicy_EnableAutoUpdate. As the lower bound it pairs with
     * zPolicy_LastKnownId to give the half-open range [0, 470), and a loop from this value up to,
     * but not including, 470 visits each entry once.
     */
    public static final int zPolicy_KnownIdStart = 0;
}
