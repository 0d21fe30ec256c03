package com.belrozo.videobox.sdk;

import androidx.annotation.NonNull;

/**
 * Holds the SDK's module service, set by ZoomSDK.initialize. Until then the default service
 * answers, which does nothing.
 */
public class SdkHolder {
    private static SdkModuleService instance;

    public static synchronized void setInstance(SdkModuleService service) {
        instance = service;
    }

    @NonNull
    public static synchronized SdkModuleService getInstance() {
        if (instance == null) {
            instance = new DefaultMeetingService();
        }
        return instance;
    }
}
