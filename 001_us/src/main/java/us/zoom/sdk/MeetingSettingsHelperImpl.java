/*
 * Implements the meeting settings interface by sending each option to one of three backing stores:
 * PTApp or its setting helper for options held by the native app layer, the VideoLayoutHelper
 * singleton for layout and gallery options, and PreferenceUtil keys for the rest. The class keeps
 * no fields, so every read goes back to its store and any instance behaves the same. A setter and
 * getter that share a preference key must use the same key string and the same polarity, because
 * some options are stored inverted. Reads and writes of the customized-UI option are also gated by
 * PTApp's SDK customized-UI flag.
 */
package us.zoom.sdk;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PTSettingHelper;
import com.belrozo.videobox.util.PreferenceUtil;
import com.belrozo.videobox.view.video.VideoLayoutHelper;

class MeetingSettingsHelperImpl implements MeetingSettingsHelper {
	@Override
	public void setAutoConnectVoIPWhenJoinMeeting(boolean isAlwaysConnected) {
		// A null setting helper makes the setter return without writing or reporting anything.
		PTSettingHelper sh = PTApp.getInstance().getSettingHelper();
		if(sh == null)
			return;
		sh.setAlwaysUseVoIPWhenJoinMeeting(isAlwaysConnected);
	}

	@Override
	public boolean isAutoConnectVoIPWhenJoinMeetingEnabled() {
		// With no setting helper this reports false, so false can mean either disabled or not
		// available.
		PTSettingHelper sh = PTApp.getInstance().getSettingHelper();
		if(sh == null)
			return false;
		return sh.alwaysUseVoIPWhenJoinMeeting();
	}

	@Override
	public void setMuteMyMicrophoneWhenJoinMeeting(boolean isAlwaysMuted) {
		PTSettingHelper sh = PTApp.getInstance().getSettingHelper();
		if(sh == null)
			return;
		// The helper instance serves only as an availability check: the value is written through a
		// static PTSettingHelper method, and the write is skipped whenever no helper instance
		// exists.
		PTSettingHelper.SetAlwaysMuteMicWhenJoinVoIP(isAlwaysMuted);
	}

	@Override
	public boolean isMuteMyMicrophoneWhenJoinMeetingEnabled() {
		PTSettingHelper sh = PTApp.getInstance().getSettingHelper();
		if(sh == null)
			return false;
		return PTSettingHelper.AlwaysMuteMicWhenJoinVoIP();
	}

	@Override
	public void setTurnOffMyVideoWhenJoinMeeting(boolean isNeverStartVideo) {
		PTSettingHelper sh = PTApp.getInstance().getSettingHelper();
		if(sh == null)
			return;		
		sh.setNeverStartVideoWhenJoinMeeting(isNeverStartVideo);
	}

	@Override
	public boolean isTurnOffMyVideoWhenJoinMeetingEnabled() {
		PTSettingHelper sh = PTApp.getInstance().getSettingHelper();
		if(sh == null)
			return false;		
		return sh.neverStartVideoWhenJoinMeeting();
	}

	@Override
	public void setKubiDeviceEnabled(boolean enableKubiDevice) {
		// Stored as a preference key, not through PTSettingHelper; reads default to false until
		// the key has been written.
		PreferenceUtil.saveBooleanValue("enable_kubi_device",
				enableKubiDevice);
	}

	@Override
	public boolean isKubiDeviceEnabled() {
		return PreferenceUtil.readBooleanValue(
				"enable_kubi_device", false);
	}

	@Override
	public void setPreferredCameraAntibanding(String antibanding) {
		PreferenceUtil.saveStringValue("camera_antibanding",
				antibanding);
	}

	@Override
	public String getPreferredCameraAntibanding() {
		// Null is the read default, so this returns null until a value has been saved and callers
		// must handle that.
		String antibanding = PreferenceUtil.readStringValue(
				"camera_antibanding", null);
		return antibanding;
	}

	@Override
	public boolean isHideNoVideoUsersEnabled() {
		// Layout options live in the VideoLayoutHelper singleton, so a change made here is seen by
		// every caller that uses that singleton.
		return VideoLayoutHelper.getInstance().isHideNoVideoUsersEnabled();
	}

	@Override
	public void setHideNoVideoUsersEnabled(boolean hide) {
		VideoLayoutHelper.getInstance().setHideNoVideoUsersEnabled(hide);
	}

	@Override
	public boolean isSwitchVideoLayoutAccordingToUserCountEnabled() {
		return VideoLayoutHelper.getInstance()
				.isSwitchVideoLayoutAccordingToUserCountEnabled();
	}

	@Override
	public void setSwitchVideoLayoutAccordingToUserCountEnabled(boolean switchVideoLayoutAccordingToUserCountEnabled) {
		VideoLayoutHelper.getInstance()
				.setSwitchVideoLayoutAccordingToUserCountEnabled(switchVideoLayoutAccordingToUserCountEnabled);
	}

	@Override
	public int getSwitchVideoLayoutUserCountThreshold() {
		// The threshold is passed through with no range check, so the singleton alone decides what
		// zero or negative values do.
		return VideoLayoutHelper.getInstance()
				.getSwitchVideoLayoutUserCountThreshold();
	}

	@Override
	public void setSwitchVideoLayoutUserCountThreshold(int threshold) {
		VideoLayoutHelper.getInstance()
				.setSwitchVideoLayoutUserCountThreshold(threshold);
	}

	@Override
	public void setGalleryVideoViewDisabled(boolean disable) {
		PreferenceUtil.saveBooleanValue("no_gallery_videos_view",
				disable);
	}

	@Override
	public boolean isGalleryVideoViewDisabled() {
		return PreferenceUtil.readBooleanValue(
				"no_gallery_videos_view", false);
	}

	@Override
	public void setGalleryViewCapacity(int capacity) {
		// Capacity is passed through unchecked, like the user-count threshold.
		VideoLayoutHelper.getInstance().setGalleryViewCapacity(capacity);
	}

	@Override
	public int getGalleryViewCapacity() {
		return VideoLayoutHelper.getInstance().getGalleryViewCapacity();
	}

	@Override
	public boolean isAlwaysShowMeetingToolbarEnabled() {
		return PreferenceUtil.readBooleanValue(
				"always_show_meeting_toolbar", false);
	}

	@Override
	public void setAlwaysShowMeetingToolbarEnabled(boolean show) {
		PreferenceUtil.saveBooleanValue(
				"always_show_meeting_toolbar", show);
	}

	@Override
	public boolean isNoVideoTileOnShareScreenEnabled() {
		return PreferenceUtil.readBooleanValue(
				"no_video_tile_on_share_screen", false);
	}

	@Override
	public void setNoVideoTileOnShareScreenEnabled(boolean no) {
		PreferenceUtil.saveBooleanValue(
				"no_video_tile_on_share_screen", no);
	}

	@Override
	public void setLargeShareVideoSceneEnabled(boolean enable) {
		PreferenceUtil.saveBooleanValue(
				"large_share_video_scene_mode", enable);
	}

	@Override
	public boolean isLargeShareVideoSceneEnabled() {
		return PreferenceUtil.readBooleanValue(
				"large_share_video_scene_mode", false);
	}

	@Override
	public boolean isNoLeaveMeetingButtonForHostEnabled() {
		return PreferenceUtil.readBooleanValue(
				"no_leave_meeting_button_for_host", false);
	}

	@Override
	public void setNoLeaveMeetingButtonForHostEnabled(boolean no) {
		PreferenceUtil.saveBooleanValue(
				"no_leave_meeting_button_for_host", no);
	}

	@Override
	public boolean isNoUserJoinOrLeaveTipEnabled() {
		return PreferenceUtil.readBooleanValue(
				"no_user_join_or_leave_tip", false);
	}

	@Override
	public void setNoUserJoinOrLeaveTipEnabled(boolean no) {
		PreferenceUtil.saveBooleanValue(
				"no_user_join_or_leave_tip", no);
	}

	@Override
	public void setHideFullPhoneNumber4PureCallinUser(boolean bHide) {
		// PTApp holds this value, and this class has no matching getter for it.
		PTApp.getInstance().enableHideFullPhoneNumber4PureCallinUser(bHide);
	}
	
	@Override
	public boolean isCustomizedMeetingUIEnabled() {
		// When PTApp reports customized UI is not enabled by the SDK, this returns false whatever
		// is stored; for example, a true saved earlier still reads as false.
		if(!PTApp.getInstance().isSdkEnableCustomizedUI())
		{
			return false;
		}
		return PreferenceUtil.readBooleanValue("sdk_use_customized_meeting_ui", false);
	}

	@Override
	public void setCustomizedMeetingUIEnabled(boolean enable) {
		// With the SDK flag off the write is dropped, not deferred, so turning the flag on later
		// does not apply this earlier call.
		if(!PTApp.getInstance().isSdkEnableCustomizedUI())
		{
			return;
		}		
		PreferenceUtil.saveBooleanValue("sdk_use_customized_meeting_ui", enable);
	}
	
	@Override
	public void setConfNotificatonChannelId(String notificatonChannelId) {
		// The channel id is stored as given, null included; this class never reads the key back.
		PreferenceUtil.saveStringValue("sdk_conf_notification_channel_id", notificatonChannelId);			
	}

	@Override
	public void setClaimHostWithHostKeyActionEnabled(boolean enabled) {
		PreferenceUtil.saveBooleanValue("sdk_enable_claim_host_with_hostkey", enabled);		
	}

	@Override
	public void setNoInviteH323RoomCallOutEnabled(boolean no) {
		PreferenceUtil.saveBooleanValue("sdk_no_invite_room_call_out", no);		
	}

	@Override
	public void setNoInviteH323RoomCallInEnabled(boolean no) {
		PreferenceUtil.saveBooleanValue("sdk_no_invite_room_call_in", no);		
	}

	@Override
	public void setClosedCaptionHidden(boolean bHide) {
		// Stored inverted: the key records whether captions are enabled, so hiding them writes
		// false.
		PreferenceUtil.saveBooleanValue("closed_caption_enabled", !bHide);		
	}

	@Override
	public boolean isHideClosedCaption() {
		// The read inverts again with a default of false, so captions count as hidden until set:
		// an unset key gives !false = true, and setClosedCaptionHidden(false) stores true, so this
		// returns false.
		boolean bHide = !PreferenceUtil.readBooleanValue("closed_caption_enabled", false);
		return bHide;
	}

	@Override
	public void enableForceAutoStartMyVideoWhenJoinMeeting(boolean bEnable) {
		// The force-start and force-stop flags are sent to PTApp separately, and setting one here
		// does not clear the other.
		PTApp.getInstance().enableForceAutoStartMyVideoWhenJoinMeeting(bEnable);		
	}

	@Override
	public void enableForceAutoStopMyVideoWhenJoinMeeting(boolean bEnable) {
		PTApp.getInstance().enableForceAutoStopMyVideoWhenJoinMeeting(bEnable);		
	}
	
	@Override
	public void disableAutoShowSelectJoinAudioDlgWhenJoinMeeting(boolean bDisable) {
		PTApp.getInstance().disableAutoShowSelectJoinAudioDlgWhenJoinMeeting(bDisable);
	}
	
	@Override
	public void disableShowMeetingNotification(boolean bDisable) {
		// Inverted like the caption flag: disabling notifications writes false to the
		// notification-enabled key.
		PreferenceUtil.saveBooleanValue("sdk_enable_conf_notification", !bDisable);
	}

	@Override
	public void enable720p(boolean enable) {
		PreferenceUtil.saveBooleanValue("sdk_enable_720p", enable);
	}

	@Override
	public boolean is720PEnabled() {
		// Defaults to false, so 720p reads as off until enable720p(true) has been called.
		return PreferenceUtil.readBooleanValue("sdk_enable_720p", false);
	}

	@Override
	public void setVideoOnWhenMyShare(boolean videoOnWhenMyShare) {
		PreferenceUtil.saveBooleanValue("sdk_enable_video_on_when_my_share", videoOnWhenMyShare);
	}

	@Override
	public void disableChatUI(boolean disable) {
		PreferenceUtil.saveBooleanValue("sdk_no_chat", disable);
	}

	@Override
	public void hideAnnotationInScreenShareToolbar(boolean hideAnnotation) {
		PreferenceUtil.saveBooleanValue("sdk_hide_screen_share_toolbar_annotation", hideAnnotation);
	}

	@Override
	public boolean isHideAnnotationInScreenShareToolbar() {
		return PreferenceUtil.readBooleanValue("sdk_hide_screen_share_toolbar_annotation", false);
	}

	@Override
	public void hideStopShareInScreenShareToolbar(boolean hideStopShare) {
		PreferenceUtil.saveBooleanValue("sdk_hide_screen_share_toolbar_stopshare", hideStopShare);
	}

	@Override
	public boolean isHideStopShareInScreenShareToolbar() {
		return PreferenceUtil.readBooleanValue("sdk_hide_screen_share_toolbar_stopshare", false);
	}

	@Override
	public void setConfNotificationPriority(int priority) {
		// The priority integer is stored unchecked under its key.
		PreferenceUtil.saveIntValue("sdk_meeting_notification_priority", priority);
	}

	@Override
	public void hiddenQA(boolean hiddenQA) {
		// The hidden Q&A and hidden poll flags have setters only in this class.
		PreferenceUtil.saveBooleanValue("sdk_meeting_hidden_qa", hiddenQA);
	}

	@Override
	public void hiddenPoll(boolean hiddenPoll) {
		PreferenceUtil.saveBooleanValue("sdk_meeting_hidden_poll", hiddenPoll);
	}

	@Override
	public void enableShowMyMeetingElapseTime(boolean show) {
		PreferenceUtil.saveBooleanValue("show_timer_enabled", show);		
	}

	@Override
	public boolean isShowMyMeetingElapseTimeEnabled() {
		// Reads false until enableShowMyMeetingElapseTime has written the key.
		return PreferenceUtil.readBooleanValue("show_timer_enabled", false);
	}

}
