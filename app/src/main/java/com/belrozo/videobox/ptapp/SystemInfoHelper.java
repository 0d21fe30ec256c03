package com.belrozo.videobox.ptapp;

import androidx.annotation.Nullable;

/**
 * Java side of the native SystemInfoHelper object.
 */
public class SystemInfoHelper {

    @Nullable
    public static String getDeviceId() {
        return getDeviceIdImpl();
    }

    private static native String getDeviceIdImpl();
}
