package us.zoom.sdk;

/** This is the helper interface of the meeting settings.
 *
 */

public interface MeetingSettingsHelper {
    /** turn on/off to connect the user's audio  */

    void setAutoConnectVoIPWhenJoinMeeting(boolean autoConnect);

    /**
     * Each setter above pairs with the is...Enabled getter that follows it.
     */
    boolean isAutoConnectVoIPWhenJoinMeetingEnabled();

    /** turn on/off to mute the user's microphone */

    void setMuteMyMicrophoneWhenJoinMeeting(boolean muteMyMic);

    boolean isMuteMyMicrophoneWhenJoinMeetingEnabled();

    /** turn on/off to turn off the user's video */
    void setTurnOffMyVideoWhenJoinMeeting(boolean turnOffMyVideo);

    boolean isTurnOffMyVideoWhenJoinMeetingEnabled();

    /**  turn on/off support for Kubi video capturing  */

    void setKubiDeviceEnabled(boolean show);

    boolean isKubiDeviceEnabled();

    /**
     * Fixed antibanding strings. As interface fields they are implicitly public, static and final,
     * so callers can compare against these constants with equals instead of repeating literals.
     */
    String ANTIBANDING_50HZ = "50hz";
    String ANTIBANDING_60HZ = "60hz";
    String ANTIBANDING_OFF = "off";
    String ANTIBANDING_AUTO = "auto";

    String getPreferredCameraAntibanding();

    /**  turn on/off the User NoVideo option in normal model */

    boolean isHideNoVideoUsersEnabled();

    void setHideNoVideoUsersEnabled(boolean enabled);

    /** turn on/off to enable the switch of the video layout among gallery, stage and docked */

    boolean isSwitchVideoLayoutAccordingToUserCountEnabled();

    void setSwitchVideoLayoutAccordingToUserCountEnabled(boolean enabled);

    /** sets the threshold to switch the video layout from gallery, stage and docked*/

    int getSwitchVideoLayoutUserCountThreshold();

    void setSwitchVideoLayoutUserCountThreshold(int threshold);

    /** turn on/off to disable the video view in the normal model */
    void setGalleryVideoViewDisabled(boolean disabled);

    boolean isGalleryVideoViewDisabled();


    /** sets the capacity of gallery view. */

    void setGalleryViewCapacity(int capacity);

    int getGalleryViewCapacity();

    /** turn on/off to always show the Meeting Toolbar instead of auto-hiding. */

    boolean isAlwaysShowMeetingToolbarEnabled();

    void setAlwaysShowMeetingToolbarEnabled(boolean enabled);

    /**  turn on/off to hide the video tile when in sharing scenario */

    public boolean isNoVideoTileOnShareScreenEnabled();

    /**
     * The comment above describes isNoVideoTileOnShareScreenEnabled. This setter and
     * isLargeShareVideoSceneEnabled form a separate pair, and the no-video-tile setter comes after
     * them.
     */
    public void setLargeShareVideoSceneEnabled(boolean enabled);

    public boolean isLargeShareVideoSceneEnabled();

    /**  turn on/off to hide the video tile when in sharing scenario */

    public void setNoVideoTileOnShareScreenEnabled(boolean enabled);

    /**  turn on/off to hide the leave meeting button for host, and host must leave with ending meeting */

    public boolean isNoLeaveMeetingButtonForHostEnabled();

    public void setNoLeaveMeetingButtonForHostEnabled(boolean enabled);

    public boolean isNoUserJoinOrLeaveTipEnabled();

    public void setNoUserJoinOrLeaveTipEnabled(boolean noUserJoinOrLeaveTipEnabled);


    /**
     * If you  used the method like {@link MeetingService#getMeetingActivityClass()}  to replace the MeetingActivity,
     * you had better use this method to enable the feature.
     */

    public boolean isCustomizedMeetingUIEnabled();

    public void setCustomizedMeetingUIEnabled(boolean customizedMeetingUIEnabled);

    /** You can set the channel id of your notification. Suggest to set this if you start the meeting in background. */

    public void setConfNotificationChannelId(String channelId);

    void setClaimHostWithHostKeyActionEnabled(boolean enabled);

    public void setNoInviteH323RoomCallOutEnabled(boolean disable);

    public void setNoInviteH323RoomCallInEnabled(boolean disable);

    /**
     * Paired by name with isHideClosedCaption, which does not follow the setX/isX pattern used
     * elsewhere.
     */
    public void setClosedCaptionHidden(boolean hidden);

    boolean isHideClosedCaption();

    /** this must be called before onZoomSDKInitializeResult */
    void enableForceAutoStartMyVideoWhenJoinMeeting(boolean enabled);

    /** if this called before onZoomSDKInitializeResult, will disable meeting's video*/
    void enableForceAutoStopMyVideoWhenJoinMeeting(boolean enabled);

    /** turn off the common select-join-audio dialog when audio option of the meeting is CUSTOMIZED_AUDIO or CUSTOMIZED_AUDIO_PREFER_VOIP */
    void disableAutoShowSelectJoinAudioDlgWhenJoinMeeting(boolean disable);

    /** turn off the notification bar when in meeting */
    void disableShowMeetingNotification(boolean disabled);


    /**
     * Deprecated together with is720PEnabled. Calls still compile but raise a deprecation warning.
     */
    @Deprecated
    void enable720p(boolean enable);

    @Deprecated
    boolean is720PEnabled();

    void setVideoOnWhenMyShare(boolean turnOnVideo);

    /**
     * Disables the chat UI.
     */

    void disableChatUI(boolean disable);

    /**
     * The annotation and stop-share hide flags are set and read independently of each other.
     */
    void hideAnnotationInScreenShareToolbar(boolean hide);
    boolean isHideAnnotationInScreenShareToolbar();

    void hideStopShareInScreenShareToolbar(boolean hide);
    boolean isHideStopShareInScreenShareToolbar();

    void setConfNotificationPriority(int notificationPriority);

    void hiddenQA(boolean hidden);

    void hiddenPoll(boolean hidden);

    void enableShowMyMeetingElapseTime(boolean enable);
    boolean isShowMyMeetingElapseTimeEnabled();

    /**
     * The data and the handle are supplied in one call, so replacing one means passing the other
     * again.
     */
    void setCustomizedNotificationData(CustomizedNotificationData data, InMeetingNotificationHandle handle);

    /** turn on /off show video preview dialog when join meeting. */
    void disableShowVideoPreviewWhenJoinMeeting(boolean disable);
    boolean isDisableShowVideoPreviewWhenJoinMeeting();

    void disableLeaveMeetingWhenTaskRemoved(boolean disable);

    /** turn on/off enable mic original input */
    void enableMicOriginalInput(boolean enabled);
    /**
     * The getter is spelled isMicOriginalInputEnable, without the trailing d used by the other
     * getters. Keep that spelling when calling it.
     */
    boolean isMicOriginalInputEnable();

    /** disable confidential watermark which added by admin.
     *  this method must be called before onZoomSDKInitializeResult
     * @return true means setting take effect.
     */
    boolean disableConfidentialWatermark(boolean disable);

    void disableCopyMeetingUrl(boolean disable);

    /** set user emojiReaction skinTone.
     *  it takes effect after joined meeting
     * @param skinToneType skinToneType.
     */
    void setReactionSkinTone(ReactionSkinToneType skinToneType);
    ReactionSkinToneType getReactionSkinTone();

    /** set user video aspectRatio.
     *  it takes effect after joined meeting
     *
     * @param videoAspectRatioType videoAspectRatioType.
     */
    void setVideoAspectRatio(VideoAspectRatioType videoAspectRatioType);
    VideoAspectRatioType getVideoAspectRatio();

    /**
     * " Mirror my video when others can see it."
     * @return false if the setting is disabled by admin.
     */
    boolean isMirrorEffectEnabled();
    void enableMirrorEffect(boolean enable);

}
