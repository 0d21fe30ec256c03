/*
 * Defines a flat table of integer policy identifiers as constants of an interface. They are
 * numbered one after another from 0 to 230, with no gaps and no repeats. Two marker constants
 * frame that run. The interface declares no methods, so code either qualifies each name with the
 * interface or implements it to use the names unqualified. Each field is a compile-time constant,
 * so the number itself is copied into every class that uses it, and the number, not the name, is
 * what callers hold and pass around.
 */
package com.belrozo.videobox.ptapp;

/**
 * Fields of an interface are implicitly public, static and final, so the modifiers written on each
 * line change nothing, and every constant is visible wherever the interface is. New identifiers
 * should take the next free number after the current highest rather than a slot in the middle.
 * Otherwise a number already compiled into callers, or saved elsewhere, would silently refer to a
 * different name.
 */
public interface DummyPolicyIDType {
    /**
     * This is the lowest identifier, and it shares the value 0 with zPolicy_KnownIdStart. A switch
     * that lists both names as case labels would therefore fail to compile because of the
     * duplicate label.
     */
    final static int zPolicy_EnableAutoUpdate = 0;
    final static int zPolicy_DisableDesktopShortCut = 1;
    final static int zPolicy_PrefillSSOHost = 2;
    final static int zPolicy_ForceSSOHost = 3;
    final static int zPolicy_DefaultLoginWithSSO = 4;
    final static int zPolicy_CanOnlyJoinMeetingOfAccountID = 5;
    final static int zPolicy_DisableLoginWithGoogle = 6;
    final static int zPolicy_DisableLoginWithFacebook = 7;
    final static int zPolicy_DisableLoginWithSSO = 8;
    final static int zPolicy_DisableLoginWithWorkEmail = 9;
    final static int zPolicy_DomainsThatCanLoginWith = 10;
    /**
     * These three proxy entries take the adjacent values 11, 12 and 13. Nothing in the code groups
     * them beyond that adjacency, so each must still be handled as a separate identifier.
     */
    final static int zPolicy_ProxyManual = 11;
    final static int zPolicy_ProxyPac = 12;
    final static int zPolicy_ProxyBypass = 13;
    final static int zPolicy_DisableVirtualBkgnd = 14;
    final static int zPolicy_AutoStart = 15;
    final static int zPolicy_AutoStartSilently = 16;
    final static int zPolicy_MinimizeToSystemTray = 17;
    final static int zPolicy_EnableRemindMeetingTime = 18;
    final static int zPolicy_DefaultUsePortraitView = 19;
    final static int zPolicy_PresentToRoomWithAudio = 20;
    final static int zPolicy_DisableComputerAudio = 21;
    final static int zPolicy_AlwaysUsePMI = 22;
    final static int zPolicy_DisableVideoCamera = 23;
    final static int zPolicy_AutoJoinVoIP = 24;
    final static int zPolicy_AutoEnableDualMonitor = 25;
    final static int zPolicy_AutoEnterFullScreenWhenViewShare = 26;
    final static int zPolicy_AutoFitWindowWhenViewShare = 27;
    final static int zPolicy_Use720PByDefault = 28;
    final static int zPolicy_ControlAllAppWhenRemoteControl = 29;
    final static int zPolicy_RecordingFilePath = 30;
    final static int zPolicy_DisableAeroModeOnWindows7 = 31;
    final static int zPolicy_AlwaysShowMeetingControl = 32;
    final static int zPolicy_EnterFullScreenWhenJoinMeeting = 33;
    final static int zPolicy_PromptConfirmWhenLeaveMeeting = 34;
    final static int zPolicy_AlwaysShowConnectTime = 35;
    final static int zPolicy_MuteVoipWhenJoinMeeting = 36;
    final static int zPolicy_AutoHideNoVideoUsers = 37;
    final static int zPolicy_AutoAdjustAudioSetting = 38;
    final static int zPolicy_DisableScreenShare = 39;
    final static int zPolicy_DisableDirectShare = 40;
    final static int zPolicy_DisableMeetingChat = 41;
    final static int zPolicy_DisableWhiteBoard = 42;
    final static int zPolicy_DisableDesktopShare = 43;
    final static int zPolicy_DisableMeetingFileTransfer = 44;
    final static int zPolicy_EnableCloudSwitch = 45;
    final static int zPolicy_ShowConfirmDialogWhenWebJoin = 46;
    final static int zPolicy_EnableEmbedBrowserForSSO = 47;
    final static int zPolicy_DisableCertPin = 48;
    final static int zPolicy_DisableLocalRecording = 49;
    final static int zPolicy_DisableCloudRecording = 50;
    final static int zPolicy_DisableSendVideo = 51;
    final static int zPolicy_DisableRemoteControl = 52;
    final static int zPolicy_DisableRemoteSupport = 53;
    final static int zPolicy_DisableReceiveVideo = 54;
    final static int zPolicy_DisableAnnotation = 55;
    final static int zPolicy_EnableMirrorEffect = 56;
    final static int zPolicy_MeetingReminder = 57;
    final static int zPolicy_SyncMeetingFromCalendar = 58;
    final static int zPolicy_EnableHIDControl = 59;
    final static int zPolicy_BlockUnknownSSLCert = 60;
    final static int zPolicy_EmbedUserAgentString = 61;
    /**
     * The two bandwidth limits sit side by side as 62 and 63. This interface fixes only which
     * identifier is which, not the type, unit or range of any value stored under them.
     */
    final static int zPolicy_BandwidthLimitUp = 62;
    final static int zPolicy_BandwidthLimitDown = 63;
    final static int zPolicy_EnableIndependentDataPort = 64;
    final static int zPolicy_AlwaysShowVideoPreviewDialog = 65;
    final static int zPolicy_DisableLinkPreviewOfMessenger = 66;
    final static int zPolicy_EnableSSLVerification = 67;
    final static int zPolicy_ActivationCode = 68;
    final static int zPolicy_AutoSignInSequence = 69;
    final static int zPolicy_EnableStartMeetingWithRoomSystem = 70;
    final static int zPolicy_AppendCallerNameForRoomSystem = 71;
    final static int zPolicy_ShowOnlineUser = 72;
    final static int zPolicy_OnlineReminderOn = 73;
    final static int zPolicy_OfflineReminderOn = 74;
    final static int zPolicy_ShowProfilePicture = 75;
    final static int zPolicy_EnableIMMessageReminder = 76;
    final static int zPolicy_SurpressAudioPrompt = 77;
    final static int zPolicy_EnableMuteOnEntry = 78;
    final static int zPolicy_EnableDriveMode = 79;
    final static int zPolicy_EnableAutoCopyConfInvitationURL = 80;
    final static int zPolicy_EnableAirPlayMode = 81;
    final static int zPolicy_ShowNameTagInRender = 82;
    final static int zPolicy_ShowOfflineBuddy = 83;
    final static int zPolicy_PlaySoundForIMMessage = 84;
    final static int zPolicy_EnableShareAudio = 85;
    final static int zPolicy_EnableShareVideo = 86;
    final static int zPolicy_NotPlaySpeakerWhenSystemMuted = 87;
    final static int zPolicy_EnableStereo = 88;
    final static int zPolicy_MicKeepOriInput = 89;
    final static int zPolicy_DisableSyncOutlook = 90;
    final static int zPolicy_EnableAutoHideToolbar = 91;
    final static int zPolicy_UnknownAutoHideToolbar = 92;
    final static int zPolicy_DisableHardwareEncode = 93;
    final static int zPolicy_CloseToQuit = 94;
    final static int zPolicy_EnableSideBySide = 95;
    final static int zPolicy_DonnotReminderPathIsNetwork = 96;
    final static int zPolicy_Enable49Video = 97;
    final static int zPolicy_DisablePushToTalk = 98;
    final static int zPolicy_EnableLimitShareFPS = 99;
    final static int zPolicy_EnableSplitScreen = 100;
    final static int zPolicy_HideThumnailInShare = 101;
    final static int zPolicy_ShowTimeStamp = 102;
    final static int zPolicy_EnableOptimizeForEditor = 103;
    final static int zPolicy_LegacyCaptureMode = 104;
    final static int zPolicy_EnableMultiAudioRecord = 105;
    final static int zPolicy_EnableFaceBeauty = 106;
    final static int zPolicy_EnableVirtualBackground = 107;
    final static int zPolicy_HideSelfVideo = 108;
    final static int zPolicy_ShowZoomWinWhenSharing = 109;
    final static int zPolicy_EnableAECMode = 110;
    final static int zPolicy_UseOriginalVideo = 111;
    final static int zPolicy_AutoMaxWhenViewSharing = 112;
    final static int zPolicy_PopupParticipantWindow = 113;
    final static int zPolicy_PopupChatWindow = 114;
    final static int zPolicy_EnableSpotlightSelf = 115;
    final static int zPolicy_EnableOriginalSound = 116;
    final static int zPolicy_EnableEchoCancellation = 117;

    /**
     * The blank line above marks no break in the numbering, which continues straight from 117 to
     * 118. Counting by position in the file still matches the values.
     */
    final static int zPolicy_UseSeparateRingSpk = 118;
    final static int zPolicy_ShowBandwidthVideoStatusAgain = 119;
    final static int zPolicy_EnableGreenBorder = 120;
    final static int zPolicy_EnableShareSelectedWndOnly = 121;
    final static int zPolicy_EnableShowAudioLogMenu = 122;
    final static int zPolicy_EnableAudioLogEx = 123;
    final static int zPolicy_EnableTemporalDeNoise = 124;
    final static int zPolicy_EnableGPUAccWithSmartMode = 125;
    final static int zPolicy_EnableHardwareAccForVideoSend = 126;
    final static int zPolicy_EnableHardwareAccForVideoReceive = 127;
    final static int zPolicy_EnableGPUComputeUtilization = 128;
    final static int zPolicy_EnableSaveAllRecordTemporalFiles = 129;
    /**
     * From here through zPolicy_SetVideoUILayout the names speak of modes, levels and methods
     * rather than on/off switches. The identifier only selects the entry; this interface says
     * nothing about what values such an entry accepts.
     */
    final static int zPolicy_ScreenCaptureMode = 130;
    final static int zPolicy_NoiseSuppressionLevel = 131;
    final static int zPolicy_AdvancedNoiseSuppressionLevel = 132;
    final static int zPolicy_EchoCancellationLevel = 133;
    final static int zPolicy_VideoRenderMethod = 134;
    final static int zPolicy_VideoRenderPostMethod = 135;
    final static int zPolicy_VideoCaptureMethod = 136;
    /**
     * From here the names mostly begin with "Set", but they are plain identifiers like the rest.
     * Nothing makes them behave differently from the constants above.
     */
    final static int zPolicy_SetVideoUILayout = 137;
    final static int zPolicy_SetShareLimitFPS = 138;
    final static int zPolicy_SetMultiShareSettingTypeInWebinar = 139;
    final static int zPolicy_SetMultiShareSettingTypeInMeeting = 140;
    final static int zPolicy_SetAttendeeControlModeInWebinar = 141;
    final static int zPolicy_SetChatPriviledgeInWebinar = 142;
    final static int zPolicy_SetChatPriviledgeInMeeting = 143;
    final static int zPolicy_DisableParticipantRename = 144;
    final static int zPolicy_SetFTEActions = 145;
    final static int zPolicy_SetCCFontSize = 146;
    final static int zPolicy_SyncFullScreenDualMonitor = 147;
    final static int zPolicy_ThresholdToRemindMeetingTime = 148;
    final static int zPolicy_SetShareRecordAfterConvert = 149;
    final static int zPolicy_SetMessengerLeftSidebarColor = 150;
    final static int zPolicy_SetMessengerShowCodeSnippetButton = 151;
    final static int zPolicy_SetMessengerDoNotDropThread = 152;
    final static int zPolicy_SetOriginalSoundMicID = 153;
    /**
     * The speaker, ring speaker, microphone and camera each get separate identifiers for an ID and
     * a name, and the camera also gets one for an alias. For example, zPolicy_SetMicID is 163 and
     * zPolicy_SetMicName is 164, so a caller must pick the matching one of the pair for each kind
     * of value.
     */
    final static int zPolicy_SetUseSystemDefaultMicForVOIP = 154;
    final static int zPolicy_SetUseSystemDefaultSpeakerForVOIP = 155;
    final static int zPolicy_SetUseSystemDefaultSpeakerForRing = 156;
    final static int zPolicy_SetUseVOIPForAudio = 157;
    final static int zPolicy_SetUseCallinForAudio = 158;
    final static int zPolicy_SetUseCalloutForAudio = 159;
    final static int zPolicy_SetSpeakerID = 160;
    final static int zPolicy_SetRingSpeakerID = 161;
    final static int zPolicy_SetSpeakerName = 162;
    final static int zPolicy_SetMicID = 163;
    final static int zPolicy_SetMicName = 164;
    final static int zPolicy_SetCameraID = 165;
    final static int zPolicy_SetCameraName = 166;
    final static int zPolicy_SetCameraAlias = 167;
    final static int zPolicy_SetVideoBackgroundPath = 168;
    final static int zPolicy_SetVideoBackgroundData = 169;
    final static int zPolicy_SetSavedUserMeetingID = 170;
    final static int zPolicy_SetCallmeNumberForReuse = 171;
    final static int zPolicy_SetCallmeRemeberNumber = 172;
    final static int zPolicy_SetCallmeTeleNumber = 173;
    final static int zPolicy_SetCallmeAreaCode = 174;
    final static int zPolicy_SetMessengerDNDParam = 175;
    final static int zPolicy_SetUserNameForJoinMeeting = 176;
    final static int zPolicy_SetMessengerIdleMinutes = 177;
    /**
     * The shortcut identifiers form one unbroken block from 178 through 218. A loop from 178 to
     * 218 inclusive visits exactly those 218 - 178 + 1 = 41 constants. Inserting a constant inside
     * the block would shift that arithmetic and renumber everything after it.
     */
    final static int zPolicy_SetShortCuts_First_Time_Show_Tips = 178;
    final static int zPolicy_SetShortCuts_Reset = 179;
    final static int zPolicy_SetShortCuts_Navigate_PopupWindow = 180;
    final static int zPolicy_SetShortCuts_Focus_MeetingControls = 181;
    final static int zPolicy_SetShortCuts_View_PreviousGallery = 182;
    final static int zPolicy_SetShortCuts_View_NextGallery = 183;
    final static int zPolicy_SetShortCuts_Toggle_ShowMeettingControls = 184;
    final static int zPolicy_SetShortCuts_Switch_SpeakerView = 185;
    final static int zPolicy_SetShortCuts_Switch_GalleryView = 186;
    final static int zPolicy_SetShortCuts_Close_CurrentWindow = 187;
    final static int zPolicy_SetShortCuts_Start_Or_Stop_Video = 188;
    final static int zPolicy_SetShortCuts_Mute_Or_Unmute_Audio = 189;
    final static int zPolicy_SetShortCuts_Mute_Or_unMute_Audio_ExceptHost = 190;
    final static int zPolicy_SetShortCuts_Start_Or_Stop_ShareScreen = 191;
    final static int zPolicy_SetShortCuts_Show_Or_Hide_AppShareWindow = 192;
    final static int zPolicy_SetShortCuts_Pause_Or_Resume_ShareScreen = 193;
    final static int zPolicy_SetShortCuts_Start_Or_Stop_LocalRecording = 194;
    final static int zPolicy_SetShortCuts_Start_Or_Stop_CloudRecording = 195;
    final static int zPolicy_SetShortCuts_Pause_Or_Resume_Recording = 196;
    final static int zPolicy_SetShortCuts_Switch_Camera = 197;
    final static int zPolicy_SetShortCuts_Enter_Or_Exit_FullScreen = 198;
    final static int zPolicy_SetShortCuts_Show_Or_Hide_Chat = 199;
    final static int zPolicy_SetShortCuts_Show_Or_Hide_ManageParticipant = 200;
    final static int zPolicy_SetShortCuts_Open_Invite_Window = 201;
    final static int zPolicy_SetShortCuts_Raise_Or_Lower_Hand = 202;
    final static int zPolicy_SetShortCuts_End_Metting = 203;
    final static int zPolicy_SetShortCuts_Gain_RemoteControl = 204;
    final static int zPolicy_SetShortCuts_Stop_RemoteControl = 205;
    final static int zPolicy_SetShortCuts_Announce_ActiveSpeakerName = 206;
    final static int zPolicy_SetShortCuts_Show_Or_Hide_Meeting_Controls = 207;
    final static int zPolicy_SetShortCuts_Enlarge_ChatDisplayFontSize = 208;
    final static int zPolicy_SetShortCuts_Reduce_ChatDisplayFontSize = 209;
    final static int zPolicy_SetShortCuts_Take_Screenshot = 210;
    final static int zPolicy_SetShortCuts_Switch_Portait_Or_Landscape_View = 211;
    final static int zPolicy_SetShortCuts_Close_CurrentChatSession = 212;
    final static int zPolicy_SetShortCuts_SwitchSessionUp = 213;
    final static int zPolicy_SetShortCuts_SwitchSessionDown = 214;
    final static int zPolicy_SetShortCuts_JumpToSession = 215;
    final static int zPolicy_SetShortCuts_Search = 216;
    final static int zPolicy_SetShortCuts_AddNewLine = 217;
    final static int zPolicy_SetShortCuts_SendMessage = 218;
    /**
     * Numbering resumes at 219, right after the last shortcut identifier at 218, so the shortcut
     * block stays contiguous.
     */
    final static int zPolicy_UpdateWnd_DoNotRemindAgain = 219;
    final static int zPolicy_IMNotificationBannerAlwaysShow = 220;
    final static int zPolicy_Update_ChatDisplayFontSize = 221;
    final static int zPolicy_NeedCallARoom = 222;
    final static int zPolicy_PreConfiguredDomain = 223;
    final static int zPolicy_KeepSignedIn = 224;
    final static int zPolicy_ShowJoinLeaveTip = 225;
    final static int zPolicy_MeetingReactionSkinTone = 226;
    final static int zPolicy_ShowInviteUrl = 227;
    final static int zPolicy_DisableAudioOverProxy = 228;
    final static int zPolicy_DisableVideoOverProxy = 229;
    /**
     * This is the highest real identifier, 230. Together with the 230 below it, that makes 231
     * policy identifiers in all.
     */
    final static int zPolicy_DisableSharingOverProxy = 230;

    /**
     * This marker is one above the highest identifier, so with a start of 0 it equals the count:
     * 231 - 0 = 231. A loop over the half-open range from zPolicy_KnownIdStart up to but not
     * including this value visits each identifier once. Using <= would also reach 231, which names
     * no policy. When a constant is appended as 231, this marker must become 232 to stay one above
     * it. As a compile-time constant, a new value reaches callers only once they are recompiled.
     */
    final static int zPolicy_LastKnownId = 231;
    /**
     * This is the lower bound of the identifier run, equal to the first constant's value of 0.
     * Keeping it equal to the lowest identifier means zPolicy_LastKnownId minus this value gives
     * the number of identifiers, 231.
     */
    final static int zPolicy_KnownIdStart = 0;

}
