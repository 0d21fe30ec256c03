/*
 * Names integer location codes as constants of an interface, so Java makes them implicitly public,
 * static and final, and any class implementing the interface can use them unqualified. The named
 * values run 0 through 20 and 28 through 36, are listed out of numeric order, and no two share a
 * value. Because they are compile-time constants, callers inline them, so renumbering one takes a
 * rebuild of every class that reads it.
 */
package com.belrozo.videobox.ptapp;

public interface ZoomLogLocation {
    public static final int ZOOM_LOG_Loc_ContactProfile = 5;
    public static final int ZOOM_LOG_Loc_Contacts = 8;
    public static final int ZOOM_LOG_Loc_Deeplink = 30;
    public static final int ZOOM_LOG_Loc_Files = 35;
    public static final int ZOOM_LOG_Loc_GroupOptions = 6;
    public static final int ZOOM_LOG_Loc_HomeTab = 18;
    public static final int ZOOM_LOG_Loc_InMeeting = 1;
    public static final int ZOOM_LOG_Loc_InvitingYouToMeeting = 34;
    public static final int ZOOM_LOG_Loc_JoinAChannel = 19;
    /**
     * Holds 36, one above the highest other location code here (35, Files), so every other
     * constant in this interface is below it.
     */
    public static final int ZOOM_LOG_Loc_LAST = 36;
    public static final int ZOOM_LOG_Loc_MainTab = 10;
    public static final int ZOOM_LOG_Loc_MainTitleBar = 20;
    public static final int ZOOM_LOG_Loc_MeetingInfo = 16;
    public static final int ZOOM_LOG_Loc_MeetingReportPanel = 14;
    public static final int ZOOM_LOG_Loc_MeetingSettings = 11;
    public static final int ZOOM_LOG_Loc_MeetingTab = 0;
    public static final int ZOOM_LOG_Loc_Meetings = 15;
    public static final int ZOOM_LOG_Loc_MeetingsTab = 33;
    public static final int ZOOM_LOG_Loc_MessageDisplay = 3;
    public static final int ZOOM_LOG_Loc_NotSignedIn = 2;
    public static final int ZOOM_LOG_Loc_ParticipantMenu = 12;
    public static final int ZOOM_LOG_Loc_ParticipantsPanel = 13;
    public static final int ZOOM_LOG_Loc_Settings = 7;
    public static final int ZOOM_LOG_Loc_WaitingRoom = 32;
    public static final int ZOOM_LOG_Loc_Chats = 9;
    public static final int ZOOM_LOG_Loc_ToolPanel = 4;
    public static final int ZOOM_LOG_Loc_CarPlay = 17;
    public static final int ZOOM_LOG_Loc_TaggedChannelLink = 28;
    public static final int ZOOM_LOG_Loc_Search = 29;
    public static final int ZOOM_LOG_Loc_RingtoneSetting = 31;
}
