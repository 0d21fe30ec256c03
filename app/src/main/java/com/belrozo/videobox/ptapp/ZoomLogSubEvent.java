/*
 * Names integer sub-event codes as interface constants, which Java makes implicitly public, static
 * and final. They carry no behaviour, and a class that implements the interface sees them
 * unqualified. Every value from 0 to 171 is used exactly once, capped by LAST at 172, but the
 * declarations follow no numeric order, so finding a neighbour or a free number means scanning by
 * value. Being compile-time constants, they are inlined into callers, so renumbering one takes a
 * rebuild of every class that reads it.
 */
package com.belrozo.videobox.ptapp;

public interface ZoomLogSubEvent {
    /**
     * Declaration order does not follow value: 132 comes before 131, and the matching Disable code
     * 133 sits far below, so look codes up by number rather than by position.
     */
    public static final int ZOOM_LOG_SubEvent_EnableLiveTranscription = 132;
    /**
     * Holds 172; since 0 to 171 are each named once below, LAST equals the number of other
     * constants, and an array of length LAST has one slot per sub-event code.
     */
    public static final int ZOOM_LOG_SubEvent_LAST = 172;
    /**
     * 131 is a separate code from ViewFullTranscriptAlpha (134); the two are not aliases.
     */
    public static final int ZOOM_LOG_SubEvent_ViewFullTranscript = 131;
    public static final int ZOOM_LOG_SubEvent_AddMeetingScoreTimes = 42;
    public static final int ZOOM_LOG_SubEvent_AddToContactsList = 33;
    public static final int ZOOM_LOG_SubEvent_AddToEmoji = 25;
    public static final int ZOOM_LOG_SubEvent_AllFiles = 36;
    public static final int ZOOM_LOG_SubEvent_AllPanelists = 57;
    public static final int ZOOM_LOG_SubEvent_AllPanelistsAndAttendees = 58;
    public static final int ZOOM_LOG_SubEvent_Away = 94;
    public static final int ZOOM_LOG_SubEvent_BlockContact = 31;
    /**
     * The By codes form two numeric runs: ByContacts, ByMessage and ByPhone take 10 to 12, while
     * ByInternetAudio, ByDialIn, ByCallMyPhone and ByEmail take 63 to 66.
     */
    public static final int ZOOM_LOG_SubEvent_ByCallMyPhone = 65;
    public static final int ZOOM_LOG_SubEvent_ByContacts = 10;
    public static final int ZOOM_LOG_SubEvent_ByDialIn = 64;
    public static final int ZOOM_LOG_SubEvent_ByEmail = 66;
    public static final int ZOOM_LOG_SubEvent_ByInternetAudio = 63;
    public static final int ZOOM_LOG_SubEvent_ByMessage = 11;
    public static final int ZOOM_LOG_SubEvent_ByPhone = 12;
    public static final int ZOOM_LOG_SubEvent_Callback = 60;
    public static final int ZOOM_LOG_SubEvent_CancelDownload = 21;
    public static final int ZOOM_LOG_SubEvent_Chat = 68;
    public static final int ZOOM_LOG_SubEvent_Clap = 92;
    public static final int ZOOM_LOG_SubEvent_ClearFeedback = 89;
    public static final int ZOOM_LOG_SubEvent_Coffee = 93;
    public static final int ZOOM_LOG_SubEvent_Continue = 50;
    public static final int ZOOM_LOG_SubEvent_Copy = 26;
    public static final int ZOOM_LOG_SubEvent_CopyURL = 67;
    /**
     * Default (152) and NotDefault (153) are adjacent values, though NotDefault is declared far
     * below among the language codes.
     */
    public static final int ZOOM_LOG_SubEvent_Default = 152;
    public static final int ZOOM_LOG_SubEvent_DisconnectAudio = 72;
    public static final int ZOOM_LOG_SubEvent_Download = 20;
    public static final int ZOOM_LOG_SubEvent_EndMeeting = 46;
    public static final int ZOOM_LOG_SubEvent_EndSharing = 79;
    public static final int ZOOM_LOG_SubEvent_Everyone = 56;
    public static final int ZOOM_LOG_SubEvent_EveryonePublicly = 55;
    public static final int ZOOM_LOG_SubEvent_GoFaster = 87;
    public static final int ZOOM_LOG_SubEvent_GoSlower = 86;
    public static final int ZOOM_LOG_SubEvent_GotIt = 113;
    public static final int ZOOM_LOG_SubEvent_Heart = 97;
    public static final int ZOOM_LOG_SubEvent_HostOnly = 54;
    public static final int ZOOM_LOG_SubEvent_InAllChats = 28;
    public static final int ZOOM_LOG_SubEvent_InThisChat = 27;
    public static final int ZOOM_LOG_SubEvent_InMeetingShare = 19;
    public static final int ZOOM_LOG_SubEvent_Images = 35;
    public static final int ZOOM_LOG_SubEvent_JoinChannel = 118;
    public static final int ZOOM_LOG_SubEvent_Joy = 98;
    /**
     * LowerAllHands is 110, LowerHand 96 and RaiseHand 83, so the hand codes do not form one
     * block.
     */
    public static final int ZOOM_LOG_SubEvent_LowerAllHands = 110;
    public static final int ZOOM_LOG_SubEvent_LowerHand = 96;
    public static final int ZOOM_LOG_SubEvent_MeetGroupMeeting = 29;
    public static final int ZOOM_LOG_SubEvent_Meet1On1Meeting = 30;
    public static final int ZOOM_LOG_SubEvent_More = 88;
    public static final int ZOOM_LOG_SubEvent_MuteMe = 95;
    public static final int ZOOM_LOG_SubEvent_No = 85;
    public static final int ZOOM_LOG_SubEvent_NoOne = 53;
    /**
     * On (51) and Off (52) are separate from ToOn (73) and ToOff (74) declared further down; each
     * is its own code.
     */
    public static final int ZOOM_LOG_SubEvent_Off = 52;
    public static final int ZOOM_LOG_SubEvent_On = 51;
    public static final int ZOOM_LOG_SubEvent_Remove = 117;
    public static final int ZOOM_LOG_SubEvent_RemovePersonalNote = 38;
    public static final int ZOOM_LOG_SubEvent_Retake = 123;
    public static final int ZOOM_LOG_SubEvent_RoomSystem = 14;
    public static final int ZOOM_LOG_SubEvent_Save = 24;
    /**
     * 39 here, while the Search location code is 29; sub-event and location numbers are separate
     * spaces, so a bare value means nothing without knowing which interface it came from.
     */
    public static final int ZOOM_LOG_SubEvent_Search = 39;
    public static final int ZOOM_LOG_SubEvent_Send = 122;
    /**
     * The five SetLineColor codes fill 101 to 105 by value as Black, Red, Yellow, Green, Blue, and
     * the four line-width codes fill 106 (UltraThin) to 109 (Thick); both groups are declared
     * alphabetically rather than by value.
     */
    public static final int ZOOM_LOG_SubEvent_SetLineColorBlack = 101;
    public static final int ZOOM_LOG_SubEvent_SetLineColorBlue = 105;
    public static final int ZOOM_LOG_SubEvent_SetLineColorGreen = 104;
    public static final int ZOOM_LOG_SubEvent_SetLineColorRed = 102;
    public static final int ZOOM_LOG_SubEvent_SetLineColorYellow = 103;
    public static final int ZOOM_LOG_SubEvent_SetLineRegular = 108;
    public static final int ZOOM_LOG_SubEvent_SetLineThick = 109;
    public static final int ZOOM_LOG_SubEvent_SetLineWidthThin = 107;
    public static final int ZOOM_LOG_SubEvent_SetLineWidthUltraThin = 106;
    public static final int ZOOM_LOG_SubEvent_SetPersonalNote = 37;
    public static final int ZOOM_LOG_SubEvent_Share = 22;
    public static final int ZOOM_LOG_SubEvent_Tada = 100;
    public static final int ZOOM_LOG_SubEvent_ThumbsDown = 91;
    public static final int ZOOM_LOG_SubEvent_ThumbsUp = 90;
    public static final int ZOOM_LOG_SubEvent_ToGalleryView = 18;
    public static final int ZOOM_LOG_SubEvent_UnblockContact = 32;
    public static final int ZOOM_LOG_SubEvent_Yes = 84;
    public static final int ZOOM_LOG_SubEvent_Jump = 40;
    public static final int ZOOM_LOG_SubEvent_AskToUnmuteAll = 59;
    public static final int ZOOM_LOG_SubEvent_ShortcutMeeting = 3;
    /**
     * 120 here, while the ToolPanel location code is 4; equal names across these interfaces do not
     * imply equal values.
     */
    public static final int ZOOM_LOG_SubEvent_ToolPanel = 120;
    public static final int ZOOM_LOG_SubEvent_TopResults = 119;
    public static final int ZOOM_LOG_SubEvent_UploadFrom = 121;
    public static final int ZOOM_LOG_SubEvent_MinimizeMeeting = 70;
    /**
     * 112, a different code from OpenMouse at 99, although the two names differ by one letter.
     */
    public static final int ZOOM_LOG_SubEvent_OpenMouth = 112;
    public static final int ZOOM_LOG_SubEvent_RecordShortMeeting = 43;
    public static final int ZOOM_LOG_SubEvent_ResetMeetingScoreTimes = 44;
    public static final int ZOOM_LOG_SubEvent_LeaveMeeting = 45;
    public static final int ZOOM_LOG_SubEvent_Cancel = 47;
    public static final int ZOOM_LOG_SubEvent_Agree = 49;
    public static final int ZOOM_LOG_SubEvent_ToNextMeeting = 81;
    public static final int ZOOM_LOG_SubEvent_ToTodayMeeting = 82;
    public static final int ZOOM_LOG_SubEvent_MeetingSettings = 69;
    public static final int ZOOM_LOG_SubEvent_VirtualBackground = 71;
    public static final int ZOOM_LOG_SubEvent_StopRecording = 16;
    public static final int ZOOM_LOG_SubEvent_Mute = 8;
    public static final int ZOOM_LOG_SubEvent_Unmute = 9;
    public static final int ZOOM_LOG_SubEvent_StartWithoutVideo = 1;
    public static final int ZOOM_LOG_SubEvent_ToMeetings = 48;
    public static final int ZOOM_LOG_SubEvent_ToOn = 73;
    public static final int ZOOM_LOG_SubEvent_ToOff = 74;
    public static final int ZOOM_LOG_SubEvent_ToSafeDriving = 75;
    public static final int ZOOM_LOG_SubEvent_ToFront = 76;
    public static final int ZOOM_LOG_SubEvent_ToBack = 77;
    public static final int ZOOM_LOG_SubEvent_Rotate = 78;
    public static final int ZOOM_LOG_SubEvent_ToPMIMeeting = 80;
    public static final int ZOOM_LOG_SubEvent_RaiseHand = 83;
    /**
     * The three HandGestureRecongnize codes take 114 (RaisedHand), 115 (ThumbsUp) and 116
     * (Disable_RaisedHand), apart from the plain ThumbsUp (90) and RaiseHand (83) codes.
     */
    public static final int ZOOM_LOG_SubEvent_HandGestureRecongnize_Disable_RaisedHand = 116;
    public static final int ZOOM_LOG_SubEvent_HandGestureRecongnize_RaisedHand = 114;
    public static final int ZOOM_LOG_SubEvent_HandGestureRecongnize_ThumbsUp = 115;
    /**
     * 130, distinct from AssignParticipantToTypeAlpha at 149.
     */
    public static final int ZOOM_LOG_SubEvent_AssignParticipantToType = 130;
    public static final int ZOOM_LOG_SubEvent_StartWithWhiteboard = 41;
    public static final int ZOOM_LOG_SubEvent_StartVideo = 7;
    public static final int ZOOM_LOG_SubEvent_JoinComputerAudio = 5;
    /**
     * The language codes run 135 to 148 (ChineseSimplified to Vietnamese) and 150 to 151 (Dutch,
     * Ukrainian), with AssignParticipantToTypeAlpha taking 149 between them, plus a later run from
     * Arabic at 154 to Tagalog at 170.
     */
    public static final int ZOOM_LOG_SubEvent_Portuguese = 145;
    public static final int ZOOM_LOG_SubEvent_ChineseSimplified = 135;
    public static final int ZOOM_LOG_SubEvent_Spanish = 139;
    public static final int ZOOM_LOG_SubEvent_DisableLiveTranscription = 133;
    public static final int ZOOM_LOG_SubEvent_ViewFullTranscriptAlpha = 134;
    public static final int ZOOM_LOG_SubEvent_ChineseTraditional = 136;
    public static final int ZOOM_LOG_SubEvent_German = 137;
    public static final int ZOOM_LOG_SubEvent_English = 138;
    public static final int ZOOM_LOG_SubEvent_French = 140;
    public static final int ZOOM_LOG_SubEvent_Italian = 141;
    public static final int ZOOM_LOG_SubEvent_Japanese = 142;
    public static final int ZOOM_LOG_SubEvent_Korean = 143;
    public static final int ZOOM_LOG_SubEvent_Polish = 144;
    /**
     * 125, declared among the languages but numerically between 1To1 (124) and the channel codes
     * 126 to 129.
     */
    public static final int ZOOM_LOG_SubEvent_MUC = 125;
    public static final int ZOOM_LOG_SubEvent_Russian = 146;
    public static final int ZOOM_LOG_SubEvent_Turkish = 147;
    public static final int ZOOM_LOG_SubEvent_Vietnamese = 148;
    public static final int ZOOM_LOG_SubEvent_AssignParticipantToTypeAlpha = 149;
    public static final int ZOOM_LOG_SubEvent_Dutch = 150;
    public static final int ZOOM_LOG_SubEvent_Ukrainian = 151;
    public static final int ZOOM_LOG_SubEvent_NotDefault = 153;
    /**
     * Arabic through Tagalog take 154 to 170 consecutively and, unlike most of this interface, are
     * declared in value order.
     */
    public static final int ZOOM_LOG_SubEvent_Arabic = 154;
    public static final int ZOOM_LOG_SubEvent_Bengali = 155;
    public static final int ZOOM_LOG_SubEvent_Czech = 156;
    public static final int ZOOM_LOG_SubEvent_Estonian = 157;
    public static final int ZOOM_LOG_SubEvent_Finnish = 158;
    public static final int ZOOM_LOG_SubEvent_Greek = 159;
    public static final int ZOOM_LOG_SubEvent_Hebrew = 160;
    public static final int ZOOM_LOG_SubEvent_Hindi = 161;
    public static final int ZOOM_LOG_SubEvent_Hungarian = 162;
    public static final int ZOOM_LOG_SubEvent_Indonesian = 163;
    public static final int ZOOM_LOG_SubEvent_Malay = 164;
    public static final int ZOOM_LOG_SubEvent_Persian = 165;
    public static final int ZOOM_LOG_SubEvent_Romanian = 166;
    public static final int ZOOM_LOG_SubEvent_Swedish = 167;
    public static final int ZOOM_LOG_SubEvent_Tamil = 168;
    public static final int ZOOM_LOG_SubEvent_Telugu = 169;
    public static final int ZOOM_LOG_SubEvent_Tagalog = 170;
    public static final int ZOOM_LOG_SubEvent_PublicChannel = 126;
    public static final int ZOOM_LOG_SubEvent_PrivateChannel = 127;
    public static final int ZOOM_LOG_SubEvent_External = 128;
    public static final int ZOOM_LOG_SubEvent_Internal = 129;
    /**
     * 0, the lowest sub-event code; StartWithoutVideo, at 1, is declared far above.
     */
    public static final int ZOOM_LOG_SubEvent_StartWithVideo = 0;
    public static final int ZOOM_LOG_SubEvent_1To1 = 124;
    /**
     * 171, the highest named code, directly below LAST.
     */
    public static final int ZOOM_LOG_SubEvent_Open = 171;
    /**
     * The values declared from here to the end (2, 4, 6, 13, 15, 17, 23, 34, 61, 62, 99, 111) fill
     * the numbers left open by the earlier declarations, completing the run from 0 to 171.
     */
    public static final int ZOOM_LOG_SubEvent_Join = 2;
    public static final int ZOOM_LOG_SubEvent_UpcomingMeeting = 4;
    public static final int ZOOM_LOG_SubEvent_StopVideo = 6;
    public static final int ZOOM_LOG_SubEvent_ZoomRooms = 13;
    public static final int ZOOM_LOG_SubEvent_StartRecording = 15;
    public static final int ZOOM_LOG_SubEvent_ToActiveSpeakerView = 17;
    public static final int ZOOM_LOG_SubEvent_OpenFile = 23;
    public static final int ZOOM_LOG_SubEvent_RemoveContact = 34;
    public static final int ZOOM_LOG_SubEvent_MuteAll = 61;
    public static final int ZOOM_LOG_SubEvent_UnmuteAll = 62;
    public static final int ZOOM_LOG_SubEvent_OpenMouse = 99;
    public static final int ZOOM_LOG_SubEvent_ClearAllFeedback = 111;
}
