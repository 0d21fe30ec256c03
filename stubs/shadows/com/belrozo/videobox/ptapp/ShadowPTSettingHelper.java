package com.belrozo.videobox.ptapp;

import com.belrozo.videobox.mainboard.NativeCore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native meeting settings of the device (see NativeCore): whether my microphone is
 * muted and my video stays off when I join a meeting, as the app's and the SDK's settings set them.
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
}
