package com.belrozo.videobox.util;

/**
 * The user's meeting settings kept on the device: how video fits its tile (2 original, 3 fit),
 * whether a virtual background lasts for all meetings (1) or this one only (2), and the skin tone of
 * reactions (-1 none chosen).
 */
public class MeetingSettingsUtil {
    public static final int VIDEO_ASPECT_ORIGINAL = 2;
    public static final int VIDEO_ASPECT_FIT = 3;
    public static final int VB_LIFECYCLE_ALL_MEETINGS = 1;
    public static final int VB_LIFECYCLE_THIS_MEETING = 2;

    private static final String KEY_VIDEO_ASPECT = "video_aspect_ratio";
    private static final String KEY_VB_LIFECYCLE = "virtual_background_lifecycle";
    private static final String KEY_SKIN_TONE = "reaction_skin_tone";
    private static final String KEY_AUTO_CONNECT_AUDIO = "auto_connect_audio_option";

    protected MeetingSettingsUtil() {
    }

    public static int getVideoAspectRatio() {
        return PreferenceUtil.readIntValue(KEY_VIDEO_ASPECT, VIDEO_ASPECT_ORIGINAL);
    }

    public static void setVideoAspectRatio(int type) {
        PreferenceUtil.saveIntValue(KEY_VIDEO_ASPECT, type);
    }

    public static int getVideoLayoutMode() {
        return getVideoAspectRatio();
    }

    public static int getAspectMode() {
        return getVideoAspectRatio();
    }

    public static int getAspectModeFlag() {
        return getVideoAspectRatio();
    }

    public static int getVirtualBackgroundLifecycle() {
        return PreferenceUtil.readIntValue(KEY_VB_LIFECYCLE, VB_LIFECYCLE_ALL_MEETINGS);
    }

    public static void setVirtualBackgroundLifecycle(int lifecycle) {
        PreferenceUtil.saveIntValue(KEY_VB_LIFECYCLE, lifecycle);
    }

    public static int getReactionSkinTone() {
        return PreferenceUtil.readIntValue(KEY_SKIN_TONE, -1);
    }

    public static void setReactionSkinTone(int tone) {
        PreferenceUtil.saveIntValue(KEY_SKIN_TONE, tone);
    }

    public static int getEmojiSkinTone() {
        return getReactionSkinTone();
    }

    public static int getSkinToneIndex() {
        return getReactionSkinTone();
    }

    /** How a joined meeting connects audio: 0 or 1 VoIP, 2 call my phone, 3 by the network type. */
    public static int getAutoConnectAudioOption() {
        return PreferenceUtil.readIntValue(KEY_AUTO_CONNECT_AUDIO, 0);
    }
}
