package com.belrozo.videobox.ptapp;

import com.belrozo.videobox.mainboard.NativeCore;
import com.belrozo.videobox.util.ZMPolicyDataHelper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native meeting settings of the device (see NativeCore): whether my microphone is
 * muted and my video stays off when I join a meeting, whether the video preview is skipped before
 * joining, whether my microphone's original sound is offered, and whether the meeting's gallery hides
 * the participants without video, as the app's and the SDK's settings set them.
 */
@Implements(PTSettingHelper.class)
public class ShadowPTSettingHelper {

    @Implementation
    protected static boolean AlwaysMuteMicWhenJoinVoIPImpl() {
        NativeCore.ensureFresh();
        return NativeCore.alwaysMuteMicWhenJoin;
    }

    @Implementation
    protected static void SetAlwaysMuteMicWhenJoinVoIPImpl(boolean mute) {
        NativeCore.ensureFresh();
        NativeCore.alwaysMuteMicWhenJoin = mute;
    }

    @Implementation
    protected static boolean neverStartVideoWhenJoinMeetingImpl() {
        NativeCore.ensureFresh();
        return NativeCore.neverStartVideoWhenJoin;
    }

    @Implementation
    protected static void setNeverStartVideoWhenJoinMeetingImpl(boolean turnOff) {
        NativeCore.ensureFresh();
        NativeCore.neverStartVideoWhenJoin = turnOff;
    }

    @Implementation
    protected static boolean NeverConfirmVideoPrivacyWhenJoinMeetingImpl() {
        NativeCore.ensureFresh();
        return NativeCore.neverConfirmVideoPrivacy;
    }

    @Implementation
    protected static void SetNeverConfirmVideoPrivacyWhenJoinMeetingImpl(boolean disable) {
        NativeCore.ensureFresh();
        NativeCore.neverConfirmVideoPrivacy = disable;
    }

    @Implementation
    protected static ZMPolicyDataHelper.BooleanQueryResult IsOriginalSoundChangableImpl() {
        NativeCore.ensureFresh();
        return new ZMPolicyDataHelper.BooleanQueryResult(true, NativeCore.originalSoundChangable, false);
    }

    @Implementation
    protected static void SetOriginalSoundChangableImpl(boolean enable) {
        NativeCore.ensureFresh();
        NativeCore.originalSoundChangable = enable;
    }

    @Implementation
    protected static void SetHideNoVideoUserInWallViewImpl(boolean hide) {
        NativeCore.ensureFresh();
        NativeCore.hideNoVideoUsers = hide;
    }
}
