package us.zoom.sdk;

import java.util.List;

import us.zoom.androidlib.util.IListener;

/**
 * Callbacks for meeting events. Extends IListener so that instances can be held in a ListenerList.
 */
public interface InMeetingServiceListener extends IListener{

    /**
     * needPassword and needDisplayName are independent, so both can be true at once.
     */
    public void onMeetingNeedPasswordOrDisplayName(boolean needPassword,boolean needDisplayName, InMeetingEventHandler handler);

    public void onWebinarNeedRegister();

    public void onJoinWebinarNeedUserNameAndEmail(InMeetingEventHandler handler);

    public void onMeetingNeedColseOtherMeeting(InMeetingEventHandler inMeetingEventHandler);

    /**
     * Give the reason when the service call failed
     * @param errorCode
     * @param internalErrorCode
     */
    public void onMeetingFail(int errorCode, int internalErrorCode);

    /**
     * Callback when user call leaveCurrentMeeting.
     * @param reason the leave reason.
     */
    public void onMeetingLeaveComplete(long reason);

    /**
     * Callback to notify one or more users join into meeting.
     * @param lstUserID contains one or more users' ID.
     */
    public void onMeetingUserJoin(List<Long> lstUserID);

    /**
     * Callback to notify one or more users leave from meeting.
     * @param lstUserID contains one or more users' ID.
     */
    public void onMeetingUserLeave(List<Long> lstUserID);

    /**
     * Callback to notify user's information was updated.
     * @param userId User's ID.
     */
    public void onMeetingUserUpdated(long userId);

    /**
     * Callback to notify that host was changed.
     * @param userId User's ID.
     */
    public void onMeetingHostChanged(long userId);

    /**
     * Callback to notify that co-host was changed.
     * @param userId User's ID.
     */
    public void onMeetingCoHostChanged(long userId);

    /**
     * Callback to notify that active video user was changed.
     * @param userId User's ID.
     */
    public void onActiveVideoUserChanged(long userId);
    /**
     * Like onActiveVideoUserChanged, this carries only the user ID.
     */
    public void onActiveSpeakerVideoUserChanged(long userId);
    /**
     * Reports only the new on/off state, not which user is in the spotlight.
     */
    public void onSpotlightVideoChanged(boolean on);

    /**
     * These per-user callbacks carry only the user ID, so the new video, network or audio state
     * has to be queried separately.
     */
    public void onUserVideoStatusChanged(long userId);
    public void onUserNetworkQualityChanged(long userId);
    /**
     * Unlike the per-user callbacks around it, this one hands over the error itself as an enum
     * value.
     */
    public void onMicrophoneStatusError(InMeetingAudioController.MobileRTCMicrophoneError error);

    public void onUserAudioStatusChanged(long userId);

    /**
     * Callback to notify that host request unmute audio.
     * @param userId User's ID.
     */
    public void onHostAskUnMute(long userId);
    public void onHostAskStartVideo(long userId);

    public void onUserAudioTypeChanged(long userId);

    /**
     * The source type arrives as a raw int, not as an enum.
     */
    public void onMyAudioSourceTypeChanged(int type);

    /**
     * Callback to notify that a user's hand was raised or lowered.
     * @param userId
     * @param isRaise
     */
    public void onLowOrRaiseHandStatusChanged(long userId, boolean isRaise);

    /**
     * Meeting secret key notification
     * @param bytes
     */
    public void onMeetingSecureKeyNotification(byte[] bytes);

    /**
     * Receiving chat message
     * @param msg
     */
    public void onChatMessageReceived(InMeetingChatMessage msg);

    /**
     * Callback to notify that silent mode is changed.
     * @param inSilentMode
     */
    public void onSilentModeChanged(boolean inSilentMode);

    /**
     * Callback to notify when free meeting will end soon.
     * @param isHost
     * @param isFirstAlert
     * @param hasShownUpgradeDlg
     */
    public void onFreeMeetingReminder(boolean isHost,boolean isFirstAlert,boolean hasShownUpgradeDlg);

    public void onMeetingActiveVideo(long userID);

    /**
     * Callback to notify that the attendee chat privilege was changed.
     * @param privilege the new privilege.
     */
    public void onSinkAttendeeChatPriviledgeChanged(int privilege);

    /**
     * Callback to notify about the allow-attendee-chat setting.
     * @param allowNotification the notification value.
     */
    public void onSinkAllowAttendeeChatNotification(int allowNotification);
}
