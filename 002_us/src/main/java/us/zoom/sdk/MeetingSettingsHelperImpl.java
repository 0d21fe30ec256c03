/*
 * Implements the meeting settings by passing each getter and setter pair to one of two stores:
 * PreferenceUtil key-value storage, or the VideoLayoutHelper singleton for video layout options.
 * Each preference pair shares one literal key, so renaming a key in only one method splits the
 * setting in two. Preference booleans read back false and the antibanding string reads back null
 * until a setter has stored a value.
 */
package us.zoom.sdk;

import com.belrozo.videobox.util.PreferenceUtil;
import com.belrozo.videobox.view.video.VideoLayoutHelper;

/**
 * Package-private, so code outside us.zoom.sdk can reach it only through the MeetingSettingsHelper
 * interface.
 */
class MeetingSettingsHelperImpl implements MeetingSettingsHelper {

    public void setKubiDeviceEnabled(boolean enabled) {
        // Must use the same key as isKubiDeviceEnabled, or that getter keeps returning its false
        // default.
        PreferenceUtil.saveBooleanValue("enable_kubi_device", enabled);
    }

    public boolean isKubiDeviceEnabled() {
        return PreferenceUtil.readBooleanValue("enable_kubi_device", false);
    }

    public void setPreferredCameraAntibanding(String antibanding) {
        PreferenceUtil.saveStringValue("camera_antibanding", antibanding);
    }

    public String getPreferredCameraAntibanding() {
        // A null default marks "never set"; it is returned unchanged rather than mapped to
        // ANTIBANDING_AUTO.
        String antibanding = PreferenceUtil.readStringValue("camera_antibanding", null);
        return antibanding;
    }

    public boolean isHideNoVideoUsersEnabled() {
        return VideoLayoutHelper.getInstance().isHideNoVideoUsersEnabled();
    }

    public void setHideNoVideoUsersEnabled(boolean enabled) {
        VideoLayoutHelper.getInstance().setHideNoVideoUsersEnabled(enabled);
    }

    public boolean isSwitchVideoLayoutAccordingToUserCountEnabled() {
        return VideoLayoutHelper.getInstance().isSwitchVideoLayoutAccordingToUserCountEnabled();
    }

    public void setSwitchVideoLayoutAccordingToUserCountEnabled(boolean enabled) {
        VideoLayoutHelper.getInstance().setSwitchVideoLayoutAccordingToUserCountEnabled(enabled);
    }

    public int getSwitchVideoLayoutUserCountThreshold() {
        return VideoLayoutHelper.getInstance().getSwitchVideoLayoutUserCountThreshold();
    }

    public void setSwitchVideoLayoutUserCountThreshold(int value) {
        // The value is passed on without a range check; any limit is up to VideoLayoutHelper.
        VideoLayoutHelper.getInstance().setSwitchVideoLayoutUserCountThreshold(value);
    }

    @Override
    public void setGalleryViewCapacity(int capacity) {
        // Passed through unvalidated, so zero or negative capacities reach VideoLayoutHelper as
        // given.
        VideoLayoutHelper.getInstance().setGalleryViewCapacity(capacity);
    }

    @Override
    public int getGalleryViewCapacity() {
        return  VideoLayoutHelper.getInstance().getGalleryViewCapacity();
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
    public boolean isNoLeaveMeetingButtonForHostEnabled() {
        // Reads false until setNoLeaveMeetingButtonForHostEnabled stores true under this same key.
        return PreferenceUtil.readBooleanValue("no_leave_meeting_button_for_host", false);
    }

    @Override
    public void setNoLeaveMeetingButtonForHostEnabled(boolean enabled) {
        PreferenceUtil.saveBooleanValue("no_leave_meeting_button_for_host", enabled);
    }
}
