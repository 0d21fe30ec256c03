/*
 * Read-only accessors for four boolean meeting display options kept in app preferences; each
 * defaults to false when never set.
 */
package us.zoom.proguard;

import com.belrozo.videobox.util.PreferenceUtil;

public class MeetingPreferences {
    /**
     * Each call reads preferences again with no caching, so a change is seen on the next call.
     */
    public static boolean isLargeShareVideoScene() {
        return PreferenceUtil.readBooleanValue("large_share_video_scene_mode", false);
    }

    public static boolean isNoVideoTileOnShareScreen() {
        return PreferenceUtil.readBooleanValue("no_video_tile_on_share_screen", false);
    }

    public static boolean isNoLeaveMeetingButtonForHost() {
        return PreferenceUtil.readBooleanValue("no_leave_meeting_button_for_host", false);
    }

    public static boolean isAlwaysShowMeetingToolbar() {
        return PreferenceUtil.readBooleanValue("always_show_meeting_toolbar", false);
    }
}
