package com.belrozo.videobox;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * The name some callers give the application's run mode; SdkModeHelper holds it.
 */
public class BoxSdkConfig extends SdkModeHelper {
    protected BoxSdkConfig(@NonNull Context base, boolean isSDK, int processType) {
        super(base, isSDK, processType);
    }
}
