package com.belrozo.videobox.util;

import android.app.admin.DevicePolicyManager;
import android.content.Context;

import com.belrozo.videobox.VideoBoxApplication;

/**
 * Whether the device lets the app use its camera: an administrator's device policy can turn the
 * cameras off. Read once, when the SDK module first asks.
 */
public class CameraPolicy {

    public static final boolean sCameraAllowed = readCameraAllowed();

    private CameraPolicy() {
    }

    private static boolean readCameraAllowed() {
        Context context = VideoBoxApplication.getInstance();
        if (context == null) {
            return true;
        }
        DevicePolicyManager policyManager = (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
        return policyManager == null || !policyManager.getCameraDisabled(null);
    }
}
