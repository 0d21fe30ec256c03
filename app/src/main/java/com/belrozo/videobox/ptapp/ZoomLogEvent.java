/*
 * Declares integer codes for logged user actions, from 0 through 114 with no gaps and no repeats.
 * Each field of an interface is implicitly public, static and final, so these are compile-time
 * constants that callers can use in switch labels or store as plain ints.
 */
package com.belrozo.videobox.ptapp;

/**
 * Events for ZoomLog.
 */
public interface ZoomLogEvent {
    /**
     * Codes are consecutive, so a code's position in this list equals its value; a new event takes
     * the next free number instead of reusing one, so stored values keep their meaning.
     */
    int ZOOM_LOG_Event_StartMeeting = 0;
    int ZOOM_LOG_Event_ScheduleMeeting = 1;
    int ZOOM_LOG_Event_BackToMeeting = 2;
    int ZOOM_LOG_Event_StartScheduledMeeting = 3;
    int ZOOM_LOG_Event_AdjustSettings = 4;
    int ZOOM_LOG_Event_InviteToMeeting = 5;
    /**
     * ReadChatMessage (6) and EventReadChatMessage (11) have similar names but distinct values, so
     * a caller must pick one by constant name, and logs show the two as separate codes.
     */
    int ZOOM_LOG_Event_ReadChatMessage = 6;
    int ZOOM_LOG_Event_SendChatMessage = 7;
    int ZOOM_LOG_Event_Recording = 8;
    int ZOOM_LOG_Event_ChangeViews = 9;
    int ZOOM_LOG_Event_ShareScreen = 10;
    int ZOOM_LOG_EventReadChatMessage = 11;
    int ZOOM_LOG_Event_MarkAsUnread = 12;
    int ZOOM_LOG_Event_DeleteChatMessage = 13;
    int ZOOM_LOG_Event_EditChatMessage = 14;
    int ZOOM_LOG_Event_FileActions = 15;
    int ZOOM_LOG_Event_ImageActions = 16;
    int ZOOM_LOG_Event_Search = 17;
    int ZOOM_LOG_Event_OpenSearchedMessages = 18;
    int ZOOM_LOG_Event_OpenSearchedContents = 19;
    int ZOOM_LOG_Event_VideoCall = 20;
    int ZOOM_LOG_Event_AudioCall = 21;
    int ZOOM_LOG_Event_FileUpload = 22;
    int ZOOM_LOG_Event_ImageUpload = 23;
    int ZOOM_LOG_Event_TakeAPhoto = 24;
    int ZOOM_LOG_Event_SelectGIF = 25;
    int ZOOM_LOG_Event_SelectEmoji = 26;
    int ZOOM_LOG_Event_OpenMoreMenu = 27;
    int ZOOM_LOG_Event_FreePhoneCall = 28;
    int ZOOM_LOG_Event_Chat = 29;
    int ZOOM_LOG_Event_InviteOthers = 30;
    int ZOOM_LOG_Event_AdjustNotificationSettings = 31;
    int ZOOM_LOG_Event_BrowseContents = 32;
    int ZOOM_LOG_Event_OpenContents = 33;
    int ZOOM_LOG_Event_ClearHistory = 34;
    int ZOOM_LOG_Event_ChangeMyProfile = 35;
    int ZOOM_LOG_Event_CreatePublicGroup = 36;
    int ZOOM_LOG_Event_CreatePrivateGroup = 37;
    int ZOOM_LOG_Event_JoinPublicGroup = 38;
    int ZOOM_LOG_Event_StartNewChat = 39;
    int ZOOM_LOG_Event_JumpToChat = 40;
    int ZOOM_LOG_Event_Login = 41;
    int ZOOM_LOG_Event_ShowWhiteboard = 42;
    int ZOOM_LOG_Event_UseSpotlight = 43;
    int ZOOM_LOG_Event_RateApp = 44;
    int ZOOM_LOG_Event_EndMeeting = 45;
    int ZOOM_LOG_Event_SwitchTab = 46;
    int ZOOM_LOG_Event_ForceSignIn = 47;
    int ZOOM_LOG_Event_JoinAudio = 48;
    int ZOOM_LOG_Event_HandleAppDisclaimer = 49;
    int ZOOM_LOG_Event_HandleRecordDisclaimer = 50;
    int ZOOM_LOG_Event_LockMeeting = 51;
    int ZOOM_LOG_Event_EnableWaitingRoom = 52;
    int ZOOM_LOG_Event_RenameThemselves = 53;
    int ZOOM_LOG_Event_ShareContentWatermark = 54;
    int ZOOM_LOG_Event_Annotate = 55;
    int ZOOM_LOG_Event_ShowAnnotatorNames = 56;
    int ZOOM_LOG_Event_StartVideo = 57;
    int ZOOM_LOG_Event_RaiseHand = 58;
    int ZOOM_LOG_Event_Remove = 59;
    int ZOOM_LOG_Event_Report = 60;
    int ZOOM_LOG_Event_Send = 61;
    int ZOOM_LOG_Event_Cancel = 62;
    int ZOOM_LOG_Event_UnmuteThemselves = 63;

    /**
     * Value 64 follows UnmuteThemselves (63) directly; the blank line separates groups only and
     * leaves no gap in the numbering.
     */
    int ZOOM_LOG_Event_MuteActions = 64;

    int ZOOM_LOG_Event_Reply = 65;
    int ZOOM_LOG_Event_Share = 66;
    int ZOOM_LOG_Event_Copy = 67;
    int ZOOM_LOG_Event_FollowMessage = 68;
    int ZOOM_LOG_Event_UnfollowMessage = 69;
    int ZOOM_LOG_Event_StarMessage = 70;
    int ZOOM_LOG_Event_UnstarMessage = 71;
    int ZOOM_LOG_Event_OpenWithOtherApp = 72;
    int ZOOM_LOG_Event_MarkAsRead = 73;
    int ZOOM_LOG_Event_OpenToolPanel = 74;
    int ZOOM_LOG_Event_PhoneCall = 75;
    int ZOOM_LOG_Event_ShowParticipants = 76;
    int ZOOM_LOG_Event_TapSpeaker = 77;
    int ZOOM_LOG_Event_SwitchMode = 78;
    int ZOOM_LOG_Event_TapToSpeak = 79;
    int ZOOM_LOG_Event_DoneSpeaking = 80;
    int ZOOM_LOG_Event_SwitchCamera = 81;
    int ZOOM_LOG_Event_SendInvitation = 82;
    int ZOOM_LOG_Event_Edit = 83;
    int ZOOM_LOG_Event_ShowMeetingInfo = 84;
    int ZOOM_LOG_Event_Refresh = 85;
    int ZOOM_LOG_Event_JoinFromRoom = 86;
    int ZOOM_LOG_Event_AddInvitees = 87;
    int ZOOM_LOG_Event_Delete = 88;
    int ZOOM_LOG_Event_SignUp = 89;
    int ZOOM_LOG_Event_UseSiriShortcuts = 90;
    int ZOOM_LOG_Event_TapReactions = 91;
    int ZOOM_LOG_Event_Respond = 92;

    /**
     * Annotation tool actions take the contiguous block 93 to 104, from pen through clear, so a
     * range test of 93 to 104 covers exactly these twelve tool events.
     */
    int ZOOM_LOG_Event_UsePen = 93;
    int ZOOM_LOG_Event_UseHighlighter = 94;
    int ZOOM_LOG_Event_UseLine = 95;
    int ZOOM_LOG_Event_UseRectangle = 96;
    int ZOOM_LOG_Event_UseOval = 97;
    int ZOOM_LOG_Event_UseText = 98;
    int ZOOM_LOG_Event_SetLineWidth = 99;
    int ZOOM_LOG_Event_SetLineColor = 100;
    int ZOOM_LOG_Event_UseEraser = 101;
    int ZOOM_LOG_Event_UseUndo = 102;
    int ZOOM_LOG_Event_UseRedo = 103;
    int ZOOM_LOG_Event_UseClear = 104;

    /**
     * Whiteboard and more drawing tools continue at 105 to 108, directly after the clear action at
     * 104, without a gap.
     */
    int ZOOM_LOG_Event_UseWhiteboard = 105;
    int ZOOM_LOG_Event_UseSelect = 106;
    int ZOOM_LOG_Event_UseArrow = 107;
    int ZOOM_LOG_Event_UsePencil = 108;

    /**
     * A single code, 109, sits between the drawing tools and the meeting actions that start at
     * 110.
     */
    int ZOOM_LOG_Event_AllowToMultiPin = 109;

    /**
     * Meeting entry and alert actions take 110 to 112.
     */
    int ZOOM_LOG_Event_NewMeeting = 110;
    int ZOOM_LOG_Event_Join = 111;
    int ZOOM_LOG_Event_RecordAlert = 112;

    int ZOOM_LOG_Event_Switch = 113;

    /**
     * 114 is the highest real code. The final counter, 115, equals the number of codes from 0
     * through 114, so adding an event means giving it 115 and raising the counter to 116.
     */
    int ZOOM_LOG_Event_HandGestureRecongnize = 114;

    // Counter. Keep this event at the last
    int ZOOM_LOG_Event_LAST = 115;
}
