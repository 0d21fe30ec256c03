/*
 * Reads SDK display options from stored preferences. Each flag is true only in SDK mode with its
 * boolean preference set, and is false when the preference is absent.
 */
package com.belrozo.videobox.sdk;

import com.belrozo.videobox.SdkModeHelper;
import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.util.PreferenceUtil;

public class SdkPrefs {
	public final static String KEY_LARGE_SHARE_SCENE_MODE = "large_share_video_scene_mode";
	public final static String KEY_NO_VIDEO_TILE_ON_SHARE = "no_video_tile_on_share_screen";
	static public final String KEY_NO_LEAVE_BUTTON_FOR_HOST = "no_leave_meeting_button_for_host";
	static public final String KEY_CONF_NOTIFICATION_CHANNEL_ID = "sdk_conf_notification_channel_id";
	static public final String KEY_ALWAYS_SHOW_TOOLBAR = "always_show_meeting_toolbar";

	public static boolean isLargeShareSceneMode() {
		// The return value is discarded; the call runs before the preference is read.
		VideoBoxApplication.getNonNullInstance();
		// The && stops early, so outside SDK mode the preference is never read; with SDK mode off
		// and a stored true, the result is still false.
		return SdkModeHelper.isSDKMode() && PreferenceUtil.readBooleanValue(
				KEY_LARGE_SHARE_SCENE_MODE, false);
	}

	public static boolean isNoVideoTileOnShare() {
		VideoBoxApplication.getNonNullInstance();
		return SdkModeHelper.isSDKMode() && PreferenceUtil.readBooleanValue(
				KEY_NO_VIDEO_TILE_ON_SHARE, false);
	}

	public static boolean isNoLeaveButtonForHost() {
		VideoBoxApplication.getNonNullInstance();
		return SdkModeHelper.isSDKMode() && PreferenceUtil.readBooleanValue(
				KEY_NO_LEAVE_BUTTON_FOR_HOST, false);
	}

	public static boolean isAlwaysShowToolbar() {
		VideoBoxApplication.getNonNullInstance();
		return SdkModeHelper.isSDKMode() && PreferenceUtil.readBooleanValue(
				KEY_ALWAYS_SHOW_TOOLBAR, false);
	}
}
