package us.zoom.sdk;

import java.util.List;

import us.zoom.androidlib.util.IListener;

/**
 * @ingroup inmeetingService
 * In-meeting service listener.
 */
public interface InMeetingServiceListener extends IListener {


	/**
	 * Occurs when the meeting requires a password or a display name for the local user.
	 * @param needPassword Indicates whether a meeting password is required or not.
	 * @param needDisplayName Indicates whether a display name is required or not.
	 * @param handler Instance of {@link InMeetingEventHandler}
	 */
	public void onMeetingNeedPasswordOrDisplayName(boolean needPassword, boolean needDisplayName, InMeetingEventHandler handler);
	/**
	 * Unlike the callbacks above and below, this carries no InMeetingEventHandler. The listener
	 * cannot answer the request in place.
	 */
	public void onWebinarNeedRegister();
	/**
	 * Like onMeetingNeedPasswordOrDisplayName, this passes an InMeetingEventHandler so the
	 * listener has an object to respond through.
	 */
	public void onJoinWebinarNeedUserNameAndEmail(InMeetingEventHandler handler);
	/**
	 * Occurs when the meeting needs to close the current other meeting or not.
	 * @param handler Instance of {@link InMeetingEventHandler}
	 */
	public void onMeetingNeedColseOtherMeeting(InMeetingEventHandler handler);


	/**
	 * Occurs when a join, start, or share action in a meeting fails.
	 * @param errorCode The error code returned by the SDK.
	 * @param internalErrorCode The detailed error code returned by the SDK.
	 */
	public void onMeetingFail(int errorCode, int internalErrorCode);


	/**
	 * Occurs when the user finishes a meeting.
	 * @param reason The reason why this meeting ends
	 */
	public void onMeetingLeaveComplete(long reason);


	/**
	 * Occurs when one or more meeting attendees join.
	 * @param lstUserID A list which includes IDs of the attendee who joins the meeting.
	 */
	public void onMeetingUserJoin(List<Long> lstUserID);


	/**
	 * Occurs when one or more meeting attendees leave.
	 * @param lstUserID A list which includes IDs of the attendee who leaves the meeting.
	 */
	public void onMeetingUserLeave(List<Long> lstUserID);


	/**
	 * Occurs when one or more meeting attendees update.
	 * @param userID ID of the attendee who updates.
	 */
	public void onMeetingUserUpdated(long userID);


	/**
	 * Occurs when meeting host changes.
	 * @param userID Attendee ID who is the new host.
	 */
	public void onMeetingHostChanged(long userID);
	

	/**
	 * Occurs when meeting cohost changes.
	 * @param userID Attendee ID who is the cohost.
	 */
	public void onMeetingCoHostChanged(long userID);


	/**
	 * Occurs when the video source of a specified attendee changes.
	 * @param userID The ID of the attendee who is sharing.
	 */
	public void onActiveVideoUserChanged(long userID);


	/**
	 * Occurs when the video source of the active speaker changes.
	 * @param userID The ID of the attendee who is sharing.
	 */
	public void onActiveSpeakerVideoUserChanged(long userID);


	/**
	 * Occurs when the spotlight video status changes.
	 * @param on Indicates whether the spotlight is on or off.
	 */
	public void onSpotlightVideoChanged(boolean on);
	

	/**
	 * Occurs when an attendee's video status changes.
	 * @param userID The ID of the attendee whose video status changes.
	 */
	public void onUserVideoStatusChanged(long userID);

	/**
	 * This is passed only by the two-argument onUserVideoStatusChanged; the one-argument form
	 * gives just the user ID. Video_Mute_ByHost is distinct from Video_OFF.
	 */
	public static enum VideoStatus {
		Video_ON,
		Video_OFF,
		Video_Mute_ByHost,
	};


	/**
	 * Occurs when an attendee's video status changes.
	 * @param userID The ID of the attendee whose video status changes.
	 * @param videoStatus {@link VideoStatus}
	 */
	public void onUserVideoStatusChanged(long userID, VideoStatus videoStatus);

	/**
	 * Occurs when an attendee's network quality changes.
	 * @param userID The ID of the attendee whose network quality changes.
	 */
	public void onUserNetworkQualityChanged(long userID);


	/**
	 * Occurs when the microphone status has an error.
	 * @param enumError{@link InMeetingAudioController.MobileRTCMicrophoneError}
	 */
	public void onMicrophoneStatusError(InMeetingAudioController.MobileRTCMicrophoneError enumError);

	/**
	 * This is passed only by the two-argument onUserAudioStatusChanged. The ByHost values are
	 * distinct from the user's own mute state. The All variants are further values, so code that
	 * handles only Muted and UnMuted leaves five cases unhandled.
	 */
	public static enum AudioStatus {
		Audio_None,
		Audio_Muted,
		Audio_UnMuted,
		Audio_Muted_ByHost,
		Audio_UnMuted_ByHost,
		Audio_MutedAll_ByHost,
		Audio_UnMutedAll_ByHost,
	};


	/**
	 * Occurs when an attendee's audio status changes.
	 * @param userID The ID of the attendee whose audio status changes.
	 */
	public void onUserAudioStatusChanged(long userID);


	/**
	 * Occurs when an attendee's audio status changes.
	 * @param userID The ID of the attendee whose audio status changes.
	 * @param audioStatus The user's audio status
	 */
	public void onUserAudioStatusChanged(long userID, AudioStatus audioStatus);


	/**
	 * Occurs when Host asks current user unmute myself.
	 * @param userID Attendee ID who is host.
	 */
	public void onHostAskUnMute(long userID);


	/**
	 * Occurs when Host asks current user start Video.
	 * @param userID Attendee ID who is host.
	 */
	public void onHostAskStartVideo(long userID);
		 
	public void onUserAudioTypeChanged(long userID);
		
	/**
	 * The source type arrives as a raw int, not an enum.
	 */
	public void onMyAudioSourceTypeChanged(int type);

	/**
	 * One callback covers both directions: isRaiseHand true means raised, false means lowered.
	 */
	public void onLowOrRaiseHandStatusChanged(long userID, boolean isRaiseHand);
	
	/**
	 * The key is a byte array, the same type InMeetingService.getE2EMeetingSecureKey returns.
	 */
	public void onMeetingSecureKeyNotification(byte[] key);
	
	public void onChatMessageReceived(InMeetingChatMessage message);
	
	public void onSilentModeChanged(boolean inSilentMode);
	
	public void onFreeMeetingReminder(boolean isOrignalHost, boolean needUpgrade, boolean isFirstGift);
		    
	public void onMeetingActiveVideo(long userID);
	
	/**
	 * Occurs when the attendee chat privilege changes.
	 * @param attendeeChatPriviledge The current attendee chat privilege (@see MobileRTCMeetingChatPriviledge).
	 */
	public void onSinkAttendeeChatPriviledgeChanged(int attendeeChatPriviledge);
	/**
	 * Like onSinkAttendeeChatPriviledgeChanged, this delivers the privilege as a raw int rather
	 * than as an enum value.
	 */
	public void onSinkAllowAttendeeChatNotification(int chatPriviledge);
	
	/**
	 * Occurs when an attendee's name changes.
	 * @param userID The ID of the attendee whose name changes.
	 * @param name The new name of the attendee.
	 */
	public void onUserNameChanged(long userID, String name);

	public void onFreeMeetingNeedToUpgrade(FreeMeetingNeedUpgradeType type, String url);
		    
	public void onFreeMeetingUpgradeToGiftFreeTrialStart();
	
	public void onFreeMeetingUpgradeToGiftFreeTrialStop();
	
	public void onFreeMeetingUpgradeToProMeeting();

	/**
	* Occurs when CC or transcript message is received.
 	*/
	public void onClosedCaptionReceived( String text);

	/**
	 * This is passed to onRecordingStatus. Recording_Pause and Recording_Connecting are values of
	 * their own, so a check for only Start and Stop misses them.
	 */
	public static enum RecordingStatus {
		/**
		 * start recording.
		 */
		Recording_Start,
		
        /**
         * stop recording.
         */
		Recording_Stop,

        /**
         * pause recording.
         */
		Recording_Pause,
		
		/** 
		 * connecting recording service.
		 */
		Recording_Connecting,
	};

	/**
	 * Occurs when HOST or COHOST change recording status.
	 * @param status {@link RecordingStatus}
	 */
	public void onRecordingStatus(RecordingStatus status);
}
