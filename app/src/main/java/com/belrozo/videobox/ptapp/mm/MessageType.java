/*
 * Integer codes for message kinds, kept as interface constants so implementing classes or static
 * imports can use them unqualified; values fall in numeric bands, such as 20 to 27 for group
 * changes and 50 to 55 for calls, with 200 and 400 bounding a system-message band.
 */
package com.belrozo.videobox.ptapp.mm;

/**
 * message type defination
 *
 */
public interface MessageType {
	public static final int MessageType_Text = 0;
	public static final int MessageType_Picture = 1;
	public static final int MessageType_Audio = 2;
	public static final int MessageType_Video = 3;
	public static final int MessageType_Invitation = 4;
	
	/**
	 * JPG reuses Picture's value 1, so a check against 1 matches both names, and a switch cannot
	 * list both as case labels because Java rejects duplicate case values.
	 */
	public static final int MessageType_JPG = 1;
	public static final int MessageType_PNG = 5;
	public static final int MessageType_GIF = 6;
	
	public static final int MessageType_OtherFile = 10;
	
	public static final int MessageType_RobotText = 11;
	
	public static final int MessageType_Giphy = 12;
	
	public static final int MessageType_CodeSnippet = 13;
	
	public static final int MessageType_CommonAppTemplate = 14;
	
    public static final int MessageType_FileIntegration = 15;
	
	public static final int MessageType_CreateGroup = 20;
	public static final int MessageType_AddToGroup = 21;
	public static final int MessageType_RemoveFromGroup = 22;
	public static final int MessageType_QuitGroup = 23;
	public static final int MessageType_ModifyGroup = 24;
	public static final int MessageType_AddMeToGroup = 25;
	public static final int MessageType_EditGroupDescription = 26;
	public static final int MessageType_GroupHasDescription = 27;
	
	public static final int MessageType_Call_Missed = 50;
	public static final int MessageType_Call_Accepted = 51;
	public static final int MessageType_Call_Declined = 52;
	public static final int MessageType_Call_UnKnown = 53;
	public static final int MessageType_Call_Cancel = 54;
	public static final int MessageType_Call_Outgoing = 55;
	
	public static final int MessageType_E2E_Invite = 70;
	public static final int MessageType_E2E_Accept = 71;
	
	public static final int MessageType_RevokeMessage = 80;
	
	public static final int MessageType_Note = 88;

	public static final int MessageType_TimeStamp = 99;
	
	public static final int MessageType_Unknown = 100;
	
	/**
	 * These are only band limits; whether either end counts as inside depends on the comparisons
	 * made against them.
	 */
	public static final int MessageType_SystemMessage_Begin = 200;
	public static final int MessageType_SystemMessage_End = 400;
	
}
