package com.belrozo.videobox.mainboard;

import android.content.Context;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

/**
 * Stand-in for the native main board (see NativeCore): initialize() starts the core, and URL
 * actions (join / start a meeting) then go to the core stand-in.
 */
@Implements(Mainboard.class)
public class ShadowMainboard {

    @Implementation
    protected void initializeImpl(Context context) {
        NativeCore.ensureFresh();
        NativeCore.initialized = true;
    }

    @Implementation
    protected boolean isInitializedImpl() {
        NativeCore.ensureFresh();
        return NativeCore.initialized;
    }

    /** The core stands for its arm64 build. */
    @Implementation
    protected String getCurrentABIImpl() {
        return "arm64-v8a";
    }

    @Implementation
    protected boolean isSDKConfAppCreatedImpl() {
        NativeCore.ensureFresh();
        return NativeCore.inMeeting();
    }

    @Implementation
    protected void notifyUrlActionImpl(String actionMessage) {
        NativeCore.ensureFresh();
        if (NativeCore.initialized) {
            NativeCore.urlAction(actionMessage);
        }
    }

    @Implementation
    protected static String getDeviceDefaultNameImpl() {
        NativeCore.ensureFresh();
        return android.os.Build.MODEL;
    }

    @Resetter
    public static void reset() {
        NativeCore.reset();
    }
}
