/*
 * Implements the SDK's meeting-settings interface by sending each getter and setter to a backing
 * store. The stores are named preference keys in PreferenceUtil, numbered policy entries in
 * ZMPolicyDataHelper, int-keyed flags in ZoomMeetingSDKMemoryStorageHelper, PTSettingHelper calls,
 * and singletons such as SdkConfState and SdkVideoLayoutHelper. The class has no fields, so a
 * setter and its getter agree only when both touch the same store and key. Some setters write two
 * stores at once, and several getters combine stores or policy checks, so a value read back can
 * differ from the one last set. Enum settings are converted to integer codes and back.
 */
package us.zoom.internal.impl;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PTSettingHelper;
import com.belrozo.videobox.sdk.SdkConfState;
import com.belrozo.videobox.sdk.SdkVideoLayoutHelper;
import com.belrozo.videobox.util.MeetingSettingsUtil;
import com.belrozo.videobox.util.PreferenceUtil;
import com.belrozo.videobox.util.ZMPolicyDataHelper;
import com.belrozo.videobox.utils.meeting.ZmMeetingUtils;

import us.zoom.internal.ConfStateHelper;
import us.belrozo.mdm.PolicyUiHelper;
import us.belrozo.mdm.ZMMdmManager;
import us.belrozo.mdm.ZoomMdmPolicyProvider;
import us.zoom.internal.jni.helper.ZoomMeetingSDKMemoryStorageHelper;
import us.zoom.sdk.CustomizedNotificationData;
import us.zoom.sdk.InMeetingNotificationHandle;
import us.zoom.sdk.MeetingSettingsHelper;
import us.zoom.sdk.ReactionSkinToneType;
import us.zoom.sdk.SDKNotificationMgr;
import us.zoom.sdk.VideoAspectRatioType;

public class MeetingSettingsHelperImpl implements MeetingSettingsHelper {

    @Override
    public void setAutoConnectVoIPWhenJoinMeeting(boolean enable) {
        // Both policy keys are written so that the getter, which needs key 304 to equal 1 and key
        // 41 to be true, reports the value just set.
        ZMPolicyDataHelper.getInstance().setBooleanValue(41, enable);
        if (enable) {
            ZMPolicyDataHelper.getInstance().setIntValue(304, 1);
        } else {
            ZMPolicyDataHelper.getInstance().setIntValue(304, 0);
        }
    }

    @Override
    public boolean isAutoConnectVoIPWhenJoinMeetingEnabled() {
        // A failed query counts as off: radioResult stays 0 and configResult stays false, so the
        // result is true only when both queries succeed, with 1 and true.
        ZMPolicyDataHelper.IntQueryResult radioRet = ZMPolicyDataHelper.getInstance().queryIntValue(304);
        int radioResult = 0;
        if (radioRet.isSuccess()) {
            radioResult = radioRet.getResult();
        }

        boolean configResult = false;
        ZMPolicyDataHelper.BooleanQueryResult configRet = ZMPolicyDataHelper.getInstance().queryBooleanValue(41);
        if (configRet.isSuccess()) {
            configResult = configRet.getResult();
        }

        return radioResult == 1 && configResult;
    }

    @Override
    public void setMuteMyMicrophoneWhenJoinMeeting(boolean mute) {
        PTApp ptApp = PTApp.getInstance();
        PTSettingHelper settingHelper;
        // Without a setting helper from PTApp the request is dropped; the static setter below does
        // not use the fetched helper, the check only gates the call.
        if ((settingHelper = ptApp.getSettingHelper()) == null) {
            return;
        }
        PTSettingHelper.SetAlwaysMuteMicWhenJoinVoIP(mute);
    }

    @Override
    public boolean isMuteMyMicrophoneWhenJoinMeetingEnabled() {
        PTApp ptApp = PTApp.getInstance();
        PTSettingHelper settingHelper;
        if ((settingHelper = ptApp.getSettingHelper()) == null) {
            // Returns false when there is no setting helper, even if the static flag was set
            // earlier.
            return false;
        }
        return PTSettingHelper.AlwaysMuteMicWhenJoinVoIP();
    }

    @Override
    public void setTurnOffMyVideoWhenJoinMeeting(boolean turnOff) {
        PTSettingHelper settingHelper;
        PTApp ptApp = PTApp.getInstance();
        if ((settingHelper = ptApp.getSettingHelper()) == null) {
            return;
        }
        // Unlike the microphone setting, this goes through the fetched helper instance; with no
        // helper the value is lost.
        settingHelper.setNeverStartVideoWhenJoinMeeting(turnOff);
    }

    @Override
    public boolean isTurnOffMyVideoWhenJoinMeetingEnabled() {
        PTSettingHelper settingHelper;
        if ((settingHelper = PTApp.getInstance().getSettingHelper()) == null) {
            return false;
        }
        return settingHelper.neverStartVideoWhenJoinMeeting();
    }

    @Override
    public void setKubiDeviceEnabled(boolean enabled) {
        PreferenceUtil.saveBooleanValue("enable_kubi_device", enabled);
    }

    @Override
    public boolean isKubiDeviceEnabled() {
        return PreferenceUtil.readBooleanValue("enable_kubi_device", false);
    }

    @Override
    public String getPreferredCameraAntibanding() {
        // Returns null when no antibanding value has been stored; no setter in this class writes
        // this key.
        return PreferenceUtil.readStringValue("camera_antibanding", null);
    }

    @Override
    public boolean isHideNoVideoUsersEnabled() {
        ZoomMdmPolicyProvider zoomMdmPolicyProvider;
        if ((zoomMdmPolicyProvider = ZMMdmManager.getInstance().getZoomMdmPolicyProvider()) != null) {
            // A restricted policy forces false. Otherwise, as with no MDM provider, the setting
            // is read back as the meeting's video manager keeps it.
            boolean allowMdmPolicy = !zoomMdmPolicyProvider.isPolicyRestricted(54);
            if (allowMdmPolicy) {
                allowMdmPolicy = ZmMeetingUtils.isHideNoVideoUsers();
            }
            return allowMdmPolicy;
        }
        // With no MDM provider the result is ZmMeetingUtils' value alone.
        return ZmMeetingUtils.isHideNoVideoUsers();
    }

    @Override
    public void setHideNoVideoUsersEnabled(boolean hide) {
        // The setter writes PTSettingHelper, while the getter reads ZmMeetingUtils and checks MDM
        // policy 54, so a restricted policy makes the getter return false even after this is
        // called with true.
        PTSettingHelper.SetHideNoVideoUserInWallView(hide);
    }

    @Override
    public boolean isSwitchVideoLayoutAccordingToUserCountEnabled() {
        // The switch-by-user-count flag is kept as SdkConfState's gallery-view flag, so both
        // methods share that one value.
        return SdkConfState.getInstance().isGalleryView();
    }

    @Override
    public void setSwitchVideoLayoutAccordingToUserCountEnabled(boolean enabled) {
        SdkConfState.getInstance().setGalleryView(enabled);
    }

    @Override
    public int getSwitchVideoLayoutUserCountThreshold() {
        // The threshold is kept as SdkConfState's view mode and passed through unchanged, with no
        // range check in either direction.
        return SdkConfState.getInstance().getViewMode();
    }

    @Override
    public void setSwitchVideoLayoutUserCountThreshold(int userCount) {
        SdkConfState.getInstance().setViewMode(userCount);
    }

    @Override
    public void setGalleryVideoViewDisabled(boolean disable) {
        PreferenceUtil.saveBooleanValue("no_gallery_videos_view", disable);
    }

    @Override
    public boolean isGalleryVideoViewDisabled() {
        return PreferenceUtil.readBooleanValue("no_gallery_videos_view", false);
    }

    @Override
    public void setGalleryViewCapacity(int capacity) {
        // Capacity goes straight to the layout helper's maximum tile count; this class applies no
        // bounds.
        SdkVideoLayoutHelper.getInstance().setMaxTiles(capacity);
    }

    @Override
    public int getGalleryViewCapacity() {
        return SdkVideoLayoutHelper.getInstance().getMaxTiles();
    }

    @Override
    public boolean isAlwaysShowMeetingToolbarEnabled() {
        return PreferenceUtil.readBooleanValue("always_show_meeting_toolbar", false);
    }

    @Override
    public void setAlwaysShowMeetingToolbarEnabled(boolean enabled) {
        PreferenceUtil.saveBooleanValue("always_show_meeting_toolbar", enabled);
    }

    @Override
    public boolean isNoVideoTileOnShareScreenEnabled() {
        return PreferenceUtil.readBooleanValue("no_video_tile_on_share_screen", false);
    }

    @Override
    public void setNoVideoTileOnShareScreenEnabled(boolean enabled) {
        PreferenceUtil.saveBooleanValue("no_video_tile_on_share_screen", enabled);
    }

    @Override
    public void setLargeShareVideoSceneEnabled(boolean enabled) {
        PreferenceUtil.saveBooleanValue("large_share_video_scene_mode", enabled);
    }

    @Override
    public boolean isLargeShareVideoSceneEnabled() {
        return PreferenceUtil.readBooleanValue("large_share_video_scene_mode", false);
    }

    @Override
    public boolean isNoLeaveMeetingButtonForHostEnabled() {
        return PreferenceUtil.readBooleanValue("no_leave_meeting_button_for_host", false);
    }

    @Override
    public void setNoLeaveMeetingButtonForHostEnabled(boolean enabled) {
        PreferenceUtil.saveBooleanValue("no_leave_meeting_button_for_host", enabled);
    }

    @Override
    public boolean isNoUserJoinOrLeaveTipEnabled() {
        return PreferenceUtil.readBooleanValue("no_user_join_or_leave_tip", false);
    }

    @Override
    public void setNoUserJoinOrLeaveTipEnabled(boolean enabled) {
        PreferenceUtil.saveBooleanValue("no_user_join_or_leave_tip", enabled);

        // The policy entry at key 302 holds the inverse of the preference: enabling the no-tip
        // option writes false there, and disabling it writes true. The getter reads only the
        // preference.
        boolean result = !enabled;

        ZMPolicyDataHelper.getInstance().setBooleanValue(302, result);
    }

    @Override
    public boolean isCustomizedMeetingUIEnabled() {
        // Reports false whenever custom UI is unsupported, whatever the stored preference; because
        // of the short circuit, the preference is not read in that case.
        return ConfStateHelper.isCustomMeetingUISupported() && PreferenceUtil.readBooleanValue(
                "sdk_use_customized_meeting_ui", false);
    }

    @Override
    public void setCustomizedMeetingUIEnabled(boolean enabled) {
        // When custom UI is unsupported the request is dropped, so any earlier stored value stays
        // as it was.
        if (!ConfStateHelper.isCustomMeetingUISupported()) {
            return;
        }
        PreferenceUtil.saveBooleanValue("sdk_use_customized_meeting_ui", enabled);
    }

    @Override
    public void setConfNotificationChannelId(String channelId) {
        // Write-only here: no getter in this class reads this key, and the channel id is saved as
        // given.
        PreferenceUtil.saveStringValue("sdk_conf_notification_channel_id", channelId);
    }

    @Override
    public void setClaimHostWithHostKeyActionEnabled(boolean enabled) {
        PreferenceUtil.saveBooleanValue("sdk_enable_claim_host_with_hostkey", enabled);
    }

    @Override
    public void setNoInviteH323RoomCallOutEnabled(boolean enabled) {
        PreferenceUtil.saveBooleanValue("sdk_no_invite_room_call_out", enabled);
    }

    @Override
    public void setNoInviteH323RoomCallInEnabled(boolean enabled) {
        PreferenceUtil.saveBooleanValue("sdk_no_invite_room_call_in", enabled);
    }

    @Override
    public void setClosedCaptionHidden(boolean hide) {
        // Stored inverted: hiding captions saves closed_caption_enabled as false.
        PreferenceUtil.saveBooleanValue("closed_caption_enabled", !hide);
    }

    @Override
    public boolean isHideClosedCaption() {
        // Inverted again on read, and since the default is false, a preference that was never set
        // reads as captions hidden.
        return !PreferenceUtil.readBooleanValue("closed_caption_enabled", false);
    }

    @Override
    public void enableForceAutoStartMyVideoWhenJoinMeeting(boolean enabled) {
        // Keys 6010 and 6011 are kept from both being true through these two methods: enabling one
        // clears the other.
        ZoomMeetingSDKMemoryStorageHelper.getInstance()
                .setIntKeyBooleanValue(6010, enabled, false);
        // Only enabling clears the opposite key; passing false leaves key 6011 as it was.
        if (enabled) {
            ZoomMeetingSDKMemoryStorageHelper.getInstance()
                    .setIntKeyBooleanValue(6011, false, false);
        }
    }

    @Override
    public void enableForceAutoStopMyVideoWhenJoinMeeting(boolean enabled) {
        ZoomMeetingSDKMemoryStorageHelper.getInstance()
                .setIntKeyBooleanValue(6011, enabled, false);
        // Mirror of the start-video case: enabling the stop flag clears key 6010, and disabling it
        // leaves 6010 alone.
        if (enabled) {
            ZoomMeetingSDKMemoryStorageHelper.getInstance()
                    .setIntKeyBooleanValue(6010, false, false);
        }
    }

    @Override
    public void disableAutoShowSelectJoinAudioDlgWhenJoinMeeting(boolean disable) {
        // The flag is stored as passed, with no counterpart key cleared and no getter in this
        // class.
        ZoomMeetingSDKMemoryStorageHelper.getInstance()
                .setIntKeyBooleanValue(6012, disable, false);
    }

    @Override
    public void disableShowMeetingNotification(boolean disable) {
        // Stored inverted: passing true saves sdk_enable_conf_notification as false.
        PreferenceUtil.saveBooleanValue("sdk_enable_conf_notification", !disable);
    }

    @Override
    public void enable720p(boolean enabled) {
        PreferenceUtil.saveBooleanValue("sdk_enable_720p", enabled);
    }

    @Override
    public boolean is720PEnabled() {
        return PreferenceUtil.readBooleanValue("sdk_enable_720p", false);
    }

    @Override
    public void setVideoOnWhenMyShare(boolean enable) {
        PreferenceUtil.saveBooleanValue("sdk_enable_video_on_when_my_share", enable);
    }

    @Override
    public void disableChatUI(boolean disabled) {
        PreferenceUtil.saveBooleanValue("sdk_no_chat", disabled);
    }

    @Override
    public void hideAnnotationInScreenShareToolbar(boolean hidden) {
        PreferenceUtil.saveBooleanValue("sdk_hide_screen_share_toolbar_annotation",
                hidden);
    }

    @Override
    public boolean isHideAnnotationInScreenShareToolbar() {
        return PreferenceUtil.readBooleanValue(
                "sdk_hide_screen_share_toolbar_annotation", false);
    }

    @Override
    public void hideStopShareInScreenShareToolbar(boolean hidden) {
        PreferenceUtil.saveBooleanValue("sdk_hide_screen_share_toolbar_stopshare",
                hidden);
    }

    @Override
    public boolean isHideStopShareInScreenShareToolbar() {
        return PreferenceUtil.readBooleanValue(
                "sdk_hide_screen_share_toolbar_stopshare", false);
    }

    @Override
    public void setConfNotificationPriority(int priority) {
        // The priority is saved as given, with no range check here.
        PreferenceUtil.saveIntValue("sdk_meeting_notification_priority", priority);
    }

    @Override
    public void hiddenQA(boolean hidden) {
        PreferenceUtil.saveBooleanValue("sdk_meeting_hidden_qa", hidden);
    }

    @Override
    public void hiddenPoll(boolean hidden) {
        PreferenceUtil.saveBooleanValue("sdk_meeting_hidden_poll", hidden);
    }

    @Override
    public void enableShowMyMeetingElapseTime(boolean enable) {
        PreferenceUtil.saveBooleanValue("show_timer_enabled", enable);
    }

    @Override
    public boolean isShowMyMeetingElapseTimeEnabled() {
        return PreferenceUtil.readBooleanValue("show_timer_enabled", false);
    }

    @Override
    public void setCustomizedNotificationData(final CustomizedNotificationData data,
            final InMeetingNotificationHandle handle) {
        // The data and the handle go to separate holders in this order; neither is null-checked
        // here.
        SDKNotificationMgr.setCustomizedNotificationData(data);
        ConfStateHelper.setInMeetingNotificationHandle(handle);
    }

    @Override
    public void disableShowVideoPreviewWhenJoinMeeting(boolean disable) {
        // Called statically, without the null-helper guard used by the microphone and video
        // methods.
        PTSettingHelper.SetNeverConfirmVideoPrivacyWhenJoinMeeting(disable);
    }

    @Override
    public boolean isDisableShowVideoPreviewWhenJoinMeeting() {
        return PTSettingHelper.NeverConfirmVideoPrivacyWhenJoinMeeting();
    }

    @Override
    public void disableLeaveMeetingWhenTaskRemoved(boolean disable) {
        PreferenceUtil.saveBooleanValue(
                "disable_leave_task_removed", disable);
    }

    @Override
    public void enableMicOriginalInput(boolean enable) {
        // Writes both the changeable flag in PTSettingHelper and policy key 158; the getter needs
        // both to be true.
        PTSettingHelper.SetOriginalSoundChangable(enable);
        ZMPolicyDataHelper.getInstance().setBooleanValue(158, enable);
    }

    @Override
    public boolean isMicOriginalInputEnable() {
        ZMPolicyDataHelper.BooleanQueryResult isAllowChangeOriginalMic =
                PTSettingHelper.IsOriginalSoundChangable();
        // A null or failed changeability query counts as off.
        if (isAllowChangeOriginalMic == null || !isAllowChangeOriginalMic.isSuccess()) {
            return false;
        }
        ZMPolicyDataHelper.BooleanQueryResult policyRet = ZMPolicyDataHelper.getInstance().queryBooleanValue(158);
        // True only when the changeability result is true and the policy query at key 158 returns
        // a non-null result that is also true, as after enableMicOriginalInput(true).
        return policyRet != null && isAllowChangeOriginalMic.getResult()
                && policyRet.getResult();
    }

    @Override
    public boolean disableConfidentialWatermark(boolean disable) {
        // Returns whatever PTApp reports for the request.
        return PTApp.getInstance().disableConfidentialWatermark(disable);
    }

    @Override
    public void disableCopyMeetingUrl(boolean disable) {
        PreferenceUtil.saveBooleanValue("disable_copy_url", disable);
    }

    @Override
    public void setReactionSkinTone(ReactionSkinToneType skinTone) {
        // None and Default are both stored as the default tone
        int skinToneInt = 1;
        // A null skinTone throws NullPointerException here, because a Java switch on an enum
        // dereferences its value. Codes 1 to 6 run from Default to Dark.
        switch (skinTone) {
            case Default:
                skinToneInt = 1;
                break;
            case Light:
                skinToneInt = 2;
                break;
            case MediumLight:
                skinToneInt = 3;
                break;
            case Medium:
                skinToneInt = 4;
                break;
            case MediumDark:
                skinToneInt = 5;
                break;
            case Dark:
                skinToneInt = 6;
                break;
        }
        MeetingSettingsUtil.setReactionSkinTone(skinToneInt);
    }

    @Override
    public ReactionSkinToneType getReactionSkinTone() {
        int skinToneInt = MeetingSettingsUtil.getReactionSkinTone();
        // Any stored code outside 1 to 6 reads back as None; for example 0 gives None. A None set
        // earlier was stored as 1, so it reads back as Default.
        ReactionSkinToneType reactionSkinToneType = ReactionSkinToneType.None;
        switch (skinToneInt) {
            case 1:
                reactionSkinToneType = ReactionSkinToneType.Default;
                break;
            case 2:
                reactionSkinToneType = ReactionSkinToneType.Light;
                break;
            case 3:
                reactionSkinToneType = ReactionSkinToneType.MediumLight;
                break;
            case 4:
                reactionSkinToneType = ReactionSkinToneType.Medium;
                break;
            case 5:
                reactionSkinToneType = ReactionSkinToneType.MediumDark;
                break;
            case 6:
                reactionSkinToneType = ReactionSkinToneType.Dark;
                break;
        }
        return reactionSkinToneType;
    }

    @Override
    public void setVideoAspectRatio(VideoAspectRatioType aspectRatioType) {
        int videoAspectType;
        // Only ScaleToFit maps to 3; every other type, including Original, stores 2. A null
        // argument throws NullPointerException at this switch.
        switch (aspectRatioType) {
            case ScaleToFit:
                videoAspectType = 3;
                break;
            default:
                videoAspectType = 2;
                break;
        }
        MeetingSettingsUtil.setVideoAspectRatio(videoAspectType);
    }

    @Override
    public VideoAspectRatioType getVideoAspectRatio() {
        int videoAspectType = MeetingSettingsUtil.getVideoAspectRatio();
        // Any code other than 3, including 2 or whatever the store returns when unset, reads back
        // as Original.
        if (videoAspectType == 3) {
            return VideoAspectRatioType.ScaleToFit;
        } else {
            return VideoAspectRatioType.Original;
        }
    }

    @Override
    public boolean isMirrorEffectEnabled() {
        // When the inverted disable flag is set, the method returns false without consulting
        // policy. Otherwise the result depends only on PolicyUiHelper, so enableMirrorEffect(true)
        // alone does not guarantee true.
        if (PreferenceUtil.readBooleanValue("SDK_MIRROREFFECT_DISABLE", false)) {
            return false;
        } else {
            return PolicyUiHelper.isMirrorEffectAllowed();
        }
    }

    @Override
    public void enableMirrorEffect(boolean enable) {
        // The preference stores the inverse of enable, while policy key 76 stores enable as given.
        PreferenceUtil.saveBooleanValue("SDK_MIRROREFFECT_DISABLE", !enable);
        ZMPolicyDataHelper.getInstance().setBooleanValue(76, enable);
    }

}
