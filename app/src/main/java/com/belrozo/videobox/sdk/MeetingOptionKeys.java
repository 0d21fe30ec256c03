package com.belrozo.videobox.sdk;

/**
 * Names of meeting options as string constants. The value is the key itself, so callers should use
 * these constants rather than retype the strings. A changed value no longer equals keys spelled
 * the old way.
 */
public class MeetingOptionKeys {

    //whether to hide no-video-users
    public final static String hideNoVideoUsers = "hide_no_video_users";

    //whether to switch video layout by user cout or not
    public final static String switchVideoLayoutByUserCount = "switch_video_layout_according_to_user_count";

    //set thredhold of user count for switch video layout
    public final static String switchVideoLayoutUserCountThreshold = "switch_video_layout_user_count_threshold";

    //set gallery capacity value
    public final static String galleryViewCapacity = "gallery_view_capcity";

    //show no bitmap layout when no video on
    public final static String noGalleryVideosView = "no_gallery_videos_view";

    // always show meeting toolbar on top if out of meeting
    public final static String alwaysShowMeetingToolbar = "always_show_meeting_toolbar";
    public final static String disableCopyUrl = "disable_copy_url";
    public final static String disableLeaveTaskRemoved = "disable_leave_task_removed";

    //hide video tle in share layout
    public final static String noVideoTileOnShareScreen = "no_video_tile_on_share_screen";

    // large share video scene mode
    public final static String largeShareVideoSceneMode = "large_share_video_scene_mode";
    public static final String noLeaveMeetingButtonForHost = "no_leave_meeting_button_for_host";

    // whether to hide user leave or join message
    public static final String noUserJoinOrLeaveTip = "no_user_join_or_leave_tip";

    /**
     * From here on the values carry an "sdk_" prefix, except mirrorEffectDisable, which is upper
     * case, and the two int constants below. Keep each value exactly as spelled, since string
     * comparison is case-sensitive.
     */
    public final static String confNotificationChannelId = "sdk_conf_notification_channel_id";
    public final static String useCustomizedMeetingUi = "sdk_use_customized_meeting_ui";
    public final static String enableConfNotification = "sdk_enable_conf_notification";
    public final static String enable720p = "sdk_enable_720p";
    public final static String enableVideoOnWhenMyShare = "sdk_enable_video_on_when_my_share";
    public final static String enableClaimHostWithHostKey = "sdk_enable_claim_host_with_hostkey";
    public final static String noInviteRoomCallOut = "sdk_no_invite_room_call_out";
    public final static String noInviteRoomCallIn = "sdk_no_invite_room_call_in";
    public final static String noChat = "sdk_no_chat";
    public final static String mirrorEffectDisable = "SDK_MIRROREFFECT_DISABLE";
    public final static String hideScreenShareToolbarAnnotation = "sdk_hide_screen_share_toolbar_annotation";
    public final static String hideScreenShareToolbarStopShare = "sdk_hide_screen_share_toolbar_stopshare";
    public final static String meetingNotificationPriority = "sdk_meeting_notification_priority";
    public final static String meetingHiddenQa = "sdk_meeting_hidden_qa";
    public final static String meetingHiddenPoll = "sdk_meeting_hidden_poll";
    public final static String enableZoomAuthRealNameMeetingUiShown = "sdk_enable_zoomauthrealname_meetingui_shown";
    public static final String noInvite = "sdk_no_invite";
    /**
     * These two are ints, not option keys. They are consecutive and kept distinct from each other.
     */
    public final static int requestCode1 = 62231;
    public final static int requestCode2 = 62232;

    public static final String cameraAntibanding = "camera_antibanding";

}
