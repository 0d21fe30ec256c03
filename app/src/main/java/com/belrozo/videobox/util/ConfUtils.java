package com.belrozo.videobox.util;

/**
 * The meeting's settings on the device under the names the meeting's views use; MeetingSettingsUtil keeps
 * the shared ones, and the video effects' "apply to all meetings" choices are kept here.
 */
public class ConfUtils extends MeetingSettingsUtil {
    private static final String KEY_FILTER_APPLY_ALL = "video_filter_apply_to_all";
    private static final String KEY_STUDIO_EFFECT_APPLY_ALL = "studio_effect_apply_to_all";

    private ConfUtils() {
    }

    public static int getVideoAspectMode() {
        return getVideoAspectRatio();
    }

    public static int getLifecycleState() {
        return getVirtualBackgroundLifecycle();
    }

    public static int getVirtualBackgroundApplyToAll() {
        return getVirtualBackgroundLifecycle();
    }

    public static void setVirtualBackgroundApplyToAll(int lifecycle) {
        setVirtualBackgroundLifecycle(lifecycle);
    }

    public static boolean isVideoFilterApplyToAll() {
        return PreferenceUtil.readBooleanValue(KEY_FILTER_APPLY_ALL, true);
    }

    public static void setVideoFilterApplyToAll(boolean applyToAll) {
        PreferenceUtil.saveBooleanValue(KEY_FILTER_APPLY_ALL, applyToAll);
    }

    public static boolean isStudioEffectApplyToAll() {
        return PreferenceUtil.readBooleanValue(KEY_STUDIO_EFFECT_APPLY_ALL, true);
    }

    public static void setStudioEffectApplyToAll(boolean applyToAll) {
        PreferenceUtil.saveBooleanValue(KEY_STUDIO_EFFECT_APPLY_ALL, applyToAll);
    }
}
