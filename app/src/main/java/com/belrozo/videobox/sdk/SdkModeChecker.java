package com.belrozo.videobox.sdk;

import com.belrozo.videobox.SdkModeHelper;

import us.zoom.internal.ConfStateHelper;
import us.zoom.sdk.InMeetingNotificationHandle;

/**
 * Whether the program runs as the SDK inside a host app, and the host app's handler of the
 * meeting notification.
 */
public class SdkModeChecker {
    public static boolean isSdkMode() {
        return SdkModeHelper.isSDKMode();
    }

    public static void setNotificationHandle(InMeetingNotificationHandle handle) {
        ConfStateHelper.setInMeetingNotificationHandle(handle);
    }
}
