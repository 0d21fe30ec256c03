package com.belrozo.videobox.sdk;

import com.belrozo.videobox.util.PreferenceUtil;

/**
 * What the host app turned off in the SDK's meeting screen through its meeting settings.
 */
public class SdkConfig {
    private static final String KEY_HIDDEN_POLL = "sdk_meeting_hidden_poll";
    private static final SdkConfig instance = new SdkConfig();

    public static SdkConfig getInstance() {
        return instance;
    }

    public boolean isPollingUiDisabled() {
        return PreferenceUtil.readBooleanValue(KEY_HIDDEN_POLL, false);
    }
}
