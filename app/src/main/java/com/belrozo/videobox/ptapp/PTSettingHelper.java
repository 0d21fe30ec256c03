/*
 * Exposes stored app preferences to Java as static calls into native code. Each public method
 * hands its arguments unchanged to a private native method of the same name with an Impl suffix
 * and returns that result as is. Getters read a setting and setters write one, with no caching,
 * validation or state on the Java side, so every call reaches the native layer.
 */
package com.belrozo.videobox.ptapp;

import android.content.Context;
import androidx.annotation.Nullable;
import com.belrozo.videobox.util.ZMPolicyDataHelper;

/**
 * Java side of the native PTSettingHelper object.
 */
public class PTSettingHelper {

    /**
     * No value is cached here, so each call asks native code again.
     */
    public static boolean AlwaysMuteMicWhenJoinVoIP() {
        return AlwaysMuteMicWhenJoinVoIPImpl();
    }

    /**
     * The result type can carry more than a plain boolean; a null from native code is passed on,
     * as the annotation allows, so callers must check it.
     */
    @Nullable
    public static ZMPolicyDataHelper.BooleanQueryResult IsOriginalSoundChangable() {
        return IsOriginalSoundChangableImpl();
    }

    public static boolean NeverConfirmVideoPrivacyWhenJoinMeeting() {
        return NeverConfirmVideoPrivacyWhenJoinMeetingImpl();
    }

    /**
     * Setters return nothing, so the Java side gets no confirmation that the value was stored.
     */
    public static void SetAlwaysMuteMicWhenJoinVoIP(boolean mute) {
        SetAlwaysMuteMicWhenJoinVoIPImpl(mute);
    }

    public static void SetHideNoVideoUserInWallView(boolean hide) {
        SetHideNoVideoUserInWallViewImpl(hide);
    }

    /**
     * The flag goes through unchanged: true here is written as true, whatever the parameter name
     * suggests.
     */
    public static void SetNeverConfirmVideoPrivacyWhenJoinMeeting(boolean disable) {
        SetNeverConfirmVideoPrivacyWhenJoinMeetingImpl(disable);
    }

    public static void SetOriginalSoundChangable(boolean enable) {
        SetOriginalSoundChangableImpl(enable);
    }

    public static boolean alwaysUseVoIPWhenJoinMeeting() {
        return alwaysUseVoIPWhenJoinMeetingImpl();
    }

    @Nullable
    public static String getAutoCallPhoneNumber(Context context, Object object) {
        return getAutoCallPhoneNumberImpl(context, object);
    }

    @Nullable
    public static CharSequence getMaskSensitiveInfo(String currentAccount) {
        return getMaskSensitiveInfoImpl(currentAccount);
    }

    public static boolean getPlayAlertSound() {
        return getPlayAlertSoundImpl();
    }

    public static boolean getPlayAlertVibrate() {
        return getPlayAlertVibrateImpl();
    }

    public static boolean getShowOfflineBuddies() {
        return getShowOfflineBuddiesImpl();
    }

    /**
     * The sort type is a raw int code from native code; no range check happens here.
     */
    public static int getThreadSortType() {
        return getThreadSortTypeImpl();
    }

    public static boolean isAskLeavingEnabled() {
        return isAskLeavingEnabledImpl();
    }

    public static boolean isEnableMaskInfo() {
        return isEnableMaskInfoImpl();
    }

    public static boolean isImLlinkPreviewDescription() {
        return isImLlinkPreviewDescriptionImpl();
    }

    public static boolean neverStartVideoWhenJoinMeeting() {
        return neverStartVideoWhenJoinMeetingImpl();
    }

    public static void saveImLlinkPreviewDescription(boolean on) {
        saveImLlinkPreviewDescriptionImpl(on);
    }

    public static void savePlayAlertSound(boolean on) {
        savePlayAlertSoundImpl(on);
    }

    public static void savePlayAlertVibrate(boolean on) {
        savePlayAlertVibrateImpl(on);
    }

    /**
     * value is an int, not a boolean, and is forwarded without range checks.
     */
    public static void saveShowChatMessageReminder(int value) {
        saveShowChatMessageReminderImpl(value);
    }

    public static void saveShowOfflineBuddies(boolean on) {
        saveShowOfflineBuddiesImpl(on);
    }

    public static void setAlwaysUseVoIPWhenJoinMeeting(boolean isAlwaysConnected) {
        setAlwaysUseVoIPWhenJoinMeetingImpl(isAlwaysConnected);
    }

    public static void setNeverStartVideoWhenJoinMeeting(boolean turnOff) {
        setNeverStartVideoWhenJoinMeetingImpl(turnOff);
    }

    /**
     * JNI entry points; each needs a matching native implementation, or its first call throws
     * UnsatisfiedLinkError.
     */
    private static native boolean AlwaysMuteMicWhenJoinVoIPImpl();
    private static native ZMPolicyDataHelper.BooleanQueryResult IsOriginalSoundChangableImpl();
    private static native boolean NeverConfirmVideoPrivacyWhenJoinMeetingImpl();
    private static native void SetAlwaysMuteMicWhenJoinVoIPImpl(boolean mute);
    private static native void SetHideNoVideoUserInWallViewImpl(boolean hide);
    private static native void SetNeverConfirmVideoPrivacyWhenJoinMeetingImpl(boolean disable);
    private static native void SetOriginalSoundChangableImpl(boolean enable);
    private static native boolean alwaysUseVoIPWhenJoinMeetingImpl();
    private static native String getAutoCallPhoneNumberImpl(Context context, Object object);
    private static native CharSequence getMaskSensitiveInfoImpl(String currentAccount);
    private static native boolean getPlayAlertSoundImpl();
    private static native boolean getPlayAlertVibrateImpl();
    private static native boolean getShowOfflineBuddiesImpl();
    private static native int getThreadSortTypeImpl();
    private static native boolean isAskLeavingEnabledImpl();
    private static native boolean isEnableMaskInfoImpl();
    private static native boolean isImLlinkPreviewDescriptionImpl();
    private static native boolean neverStartVideoWhenJoinMeetingImpl();
    private static native void saveImLlinkPreviewDescriptionImpl(boolean on);
    private static native void savePlayAlertSoundImpl(boolean on);
    private static native void savePlayAlertVibrateImpl(boolean on);
    private static native void saveShowChatMessageReminderImpl(int value);
    private static native void saveShowOfflineBuddiesImpl(boolean on);
    private static native void setAlwaysUseVoIPWhenJoinMeetingImpl(boolean isAlwaysConnected);
    private static native void setNeverStartVideoWhenJoinMeetingImpl(boolean turnOff);
}
