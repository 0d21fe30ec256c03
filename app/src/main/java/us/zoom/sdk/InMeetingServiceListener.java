package us.zoom.sdk;

import java.util.List;

import us.zoom.androidlib.util.IListener;

/**
 * The Meeting Service Listener interface defined events or callbacks for a meeting internally.
 * When the corresponding state of the client changes during a meeting, the listener handler will invoke different callbacks.
 */
public interface InMeetingServiceListener extends IListener {

    /**
     * The enumeration of the audio status of a user.
     */
    public enum AudioStatus {
        /**
         * Unknown or none.
         */
        Audio_None,
        /**
         * The user's audio is muted.
         */
        Audio_Muted,
        /**
         * The user's audio is unmuted.
         */
        Audio_UnMuted,
        /**
         * The user's audio is muted by the host.
         */
        Audio_Muted_ByHost,
        /**
         * The user's audio is unmuted by the host.
         */
        Audio_UnMuted_ByHost,
        /**
         * All audios are muted by the host.
         */
        Audio_MutedAll_ByHost,
        /**
         * All audios are unmuted by the host.
         */
        Audio_UnMutedAll_ByHost,
    }

    /**
     * The enumeration of the video status of a device.
     */
    public enum VideoStatus {
        /**
         * The camera video device is opened.
         */
        Video_ON,
        /**
         * The camera video device is closed.
         */
        Video_OFF,
        /**
         * The camera video device is muted by the host.
         */
        Video_Mute_ByHost,
    }

    /**
     * The enumeration of the recording status of a device.
     */
    public enum RecordingStatus {
        /**
         * The recording is started.
         */
        Recording_Start,
        /**
         * The recording is stopped.
         */
        Recording_Stop,
        /**
         * The recording is paused.
         */
        Recording_Pause,
        /**
         * The SDK is connecting to the recording manager.
         */
        Recording_Connecting,
    }

    /**
     * Callback to get the reminder of a meeting that needs a password or the display name to join.
     *
     * @param result Whether a valid password is required.
     * @param inMeeting Whether the attendee is in the meeting already.
     * @param handler The instance of the return value. Callback {@link InMeetingEventHandler#onSinkMeetingDisplayNameNotify(String)} to enter complete information, and then join the meeting.
     */
    public void onMeetingNeedPasswordOrDisplayName(boolean result, boolean inMeeting, InMeetingEventHandler handler);

    /**
     * Callback to get the reminder to register a account for a meeting.
     *
     * @param registerUrl The API address to register the user account.
     */
    public void onWebinarNeedRegister(String registerUrl);

    /**
     * Callback to get the reminder to join a Webinar that requires the name and email address to join.
     *
     * @param handler The instance of the return value. Callback {@link InMeetingEventHandler#onSinkWebinarNeedRegisterNotify(String,String)} to enter complete information, and then join the Webinar.
     */
    public void onJoinWebinarNeedUserNameAndEmail(InMeetingEventHandler handler);

    /**
     * Callback to get the reminder to end the other meeting. Only allow one meeting in one application at the same time.
     *
     * @param handler The instance of the return value. Callback {@link InMeetingEventHandler#onSinkLeaveOtherCallNotify()} to end the other meeting, and then join the current meeting.
     */
    public void onMeetingNeedCloseOtherMeeting(InMeetingEventHandler handler);

    /**
     * Callback for errors during a meeting.
     *
     * @param errorCode An error code that specifies the error that occurred. Refer to {@link us.zoom.sdk.MobileRTCSDKError}.
     * @param internalErrorCode The internal error code (internal use only).
     */
    public void onMeetingFail(int errorCode, int internalErrorCode);

    /**
     * The method invokes when you (the currently logged in user) leave the meeting.
     * Among all the ret, some have a larger impact on UX than the others.
     *<ul>
     * <li>
     * {@link MobileRTCMeetError#MEETING_ERROR_REMOVED_BY_HOST}.
     * The host removed the user from the meeting.
     * The user cannot rejoin the meeting before the meeting ends.
     * </li>
     * <li>
     * {@link MobileRTCMeetError#MEETING_ERROR_LOBBY_DURATION_TIMEOUT}.
     * The user stayed in the Waiting Room until timeout and thus was removed from the meeting.
     * </li>
     * <li>
     * {@link MobileRTCMeetError#MEETING_ERROR_LOBBY_REJECT}.
     * The user stayed in the Waiting Room and was rejected by the host.
     * </li>
     * <li>
     * {@link MobileRTCMeetError#MEETING_ERROR_REMOTE_DENY_OF_SCREEN_SHARE_REQUEST}.
     * The host declined the user’s request to share their screen.
     * </li>
     *</ul>
     * @param ret The reason why the meeting ended. Refer to {@link us.zoom.sdk.MobileRTCMeetError#getErrorCodeFromServer(long)}.
     */
    public void onMeetingLeaveComplete(long ret);

    /**
     * Callback when a user joins a meeting.
     *
     * @param icsUserIds The identifiers of the new users who join the meeting.
     */
    public void onMeetingUserJoin(List<Long> icsUserIds);

    /**
     * Callback when a user leaves the meeting.
     *
     * @param icsUserIds The identifiers of those who leaves the meeting.
     */
    public void onMeetingUserLeave(List<Long> icsUserIds);

    /**
     * Callback when a user’s information is updated.
     *
     * @param icsUserId The identifier of the updated user.
     */
    public void onMeetingUserUpdated(long icsUserId);

    /**
     * Callback when the host changed.
     *
     * @param icsUserId The ID of the new host in the meeting.
     */
    public void onMeetingHostChanged(long icsUserId);

    /**
     * Callback when the co-host changed.
     *
     * @param icsUserId The identifier of the new co-host in the meeting.
     */
    public void onMeetingCoHostChanged(long icsUserId);

    /**
     * Callback when the active video changed.
     *
     * @param userId The identifier of the user whose video is activated.
     */
    public void onActiveVideoUserChanged(long userId);

    /**
     * Callback when the active speaker video changed.
     *
     * @param userId The identifier of the user whose video is activated.
     *
     * @note
     * <ul>
     * <li> The speaker who is not currently displayed will receive this callback.
     *</li>
     *<li>
     * If the spotlight is on, you will receive it too.
     * </li>
     * </ul>
     */
    public void onActiveSpeakerVideoUserChanged(long userId);

    /**
     * Callback when spotlight video status changed.
     *
     * @param on    Whether to show or hide the user's video.
     */
    public void onSpotlightVideoChanged(boolean on);

    /**
     * Callback when a user changes the video status, etc. to start, stops video, or the host asks the user to start or stop video.
     *
     * @param userId The identifier of the user whose Video status changed.
     * @param status The new video status.
     */
    public void onUserVideoStatusChanged(long userId, VideoStatus status);

    /**
     * Callback when a user’s network quality is updated.
     *
     * @param userId The identifier of the user whose network quality changed.
     */
    public void onUserNetworkQualityChanged(long userId);

    /**
     * Callback when the microphone status changed.
     *
     * @param error The current microphone error.
     */
    public void onMicrophoneStatusError(InMeetingAudioController.MobileRTCMicrophoneError error);

    /**
     * Callback when a user changes his or her audio status, etc. to start or stop audio or the host asks the user to start or stop audio.
     *
     * @param userId The user of the host who asks the user to start or stop the audio.
     * @param status The new audio status.
     */
    public void onUserAudioStatusChanged(long userId, AudioStatus status);

    /**
     * Callback when the host asks the attendee to unmute himself or herself.
     *
     * @param senderId The identifier of the host who asks the attendee to unmute himself or herself.
     */
    public void onHostAskUnMute(long senderId);

    /**
     * Callback when the host asks the attendee to start the video.
     *
     * @param senderId The identifier of the host.
     */
    public void onHostAskStartVideo(long senderId);

    /**
     * Callback when a user changes the audio source.
     *
     * @param userId The identifier of the user who changes the audio source.
     */
    public void onUserAudioTypeChanged(long userId);

    /**
     * Callback when the current user's audio source changed.
     *
     * @param amType The new audio source type, as returned by {@link InMeetingAudioController#getMyAudioSourceType()}
     */
    public void onMyAudioSourceTypeChanged(int amType);

    /**
     * Callback when the user’s hand status changed.
     *
     * @param userId The unique user ID.
     * @param isRaise Whether the user raised his or her hand or not.
     */
    public void onLowOrRaiseHandStatusChanged(long userId, boolean isRaise);

    /**
     * Callback when receiving a chat message.
     *
     * @param msg The details of the chat message.
     */
    public void onChatMessageReceived(InMeetingChatMessage msg);

    /**
     * Callback when a meeting enters or leaves the silent mode.
     *
     * @param inSilentMode Whether the meeting is in the silent mode.
     */
    public void onSilentModeChanged(boolean inSilentMode);

    /**
     * Callback when receiving a free meeting reminder.
     * When you receive the free meeting reminder, it means the free meeting that you are hosting will time out soon.
     *
     * @param isOrignalHost Is the current user host or co-host
     * @param canUpgrade Indicates if you can upgrade to a paid account
     * @param isFromSDK    Is the message indicated from the SDK
     */
    public void onFreeMeetingReminder(boolean isOrignalHost, boolean canUpgrade, boolean isFromSDK);

    /**
     * Callback when a video is activated by the host.
     *
     * @param userId The identifier of the host, who activates the video.
     */
    public void onMeetingActiveVideo(long userId);

    /**
     * Callback when the sink of the chat privilege changed for an attendee.
     *
     * @param privilege The new privilege of the sink of the chat.
     */
    public void onSinkAttendeeChatPriviledgeChanged(int privilege);

    /**
     * Callback when the chat privilege allowed for attendees changed.
     *
     * @param privilege The new chat privilege allowed for attendees.
     */
    public void onSinkAllowAttendeeChatNotification(int privilege);

    /**
     * Callback when a free meeting timeout is reached.
     *
     * @param type The type of the free meeting that is timed out. Refer to {@link FreeMeetingNeedUpgradeType}.
     * @param url  The URL of the upgrade page. The application can open this page and continue with the upgrade.
     */
    public void onFreeMeetingNeedToUpgrade(FreeMeetingNeedUpgradeType type, String url);

    /**
     * Callback when a free meeting is upgraded to a gift free trial.
     */
    public void onFreeMeetingUpgradeToGiftFreeTrialStart();

    /**
     * Callback when a gift free trial is finished.
     */
    public void onFreeMeetingUpgradeToGiftFreeTrialStop();

    /**
     * Callback when a free meeting is upgraded to a professional meeting.
     */
    public void onFreeMeetingUpgradeToProMeeting();

    /**
     * Callback when the user name is changed.
     *
     * @param userId The identifier of the user whose name has changed.
     * @param userName The new user name after the change.
     */
    public void onUserNameChanged(long userId, String userName);


    /**
     * Callback when a cloud recording is in progress.
     *
     * @param status The in-progress status.
     *
     */
    public void onRecordingStatus(RecordingStatus status);

    /**
     * Callback when a local recording is in progress.
     *
     * @param status The in-progress status.
     */
    public void onLocalRecordingStatus(RecordingStatus status);

    /**
     * Callback when the host key to claim a host is invalid.
     *
     */
    public void onInvalidReclaimHostkey();

    /**
     * Callback to get the captions from the cloud. Use API 'isShowMeetingCaptionButtonEnable' to decide whether to show the Caption button in the user interface.
     * If a caption message is received at this time, the button for showing captions in the user interface will be enabled automatically.
     *
     * @param strMessageContent The content of the caption.
     *
     */
    public void onClosedCaptionReceived(String strMessageContent);
}
