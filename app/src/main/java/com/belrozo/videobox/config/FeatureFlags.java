package com.belrozo.videobox.config;

import androidx.annotation.NonNull;

import com.belrozo.videobox.util.PreferenceUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Optional parts of the program, switched on by the setting "feature_flag_NAME". Each flag is read
 * once and then keeps its answer for the life of the process.
 */
public class FeatureFlags {
    private static final Map<String, Boolean> flags = new HashMap<>();

    private FeatureFlags() {
    }

    public static synchronized boolean isEnabled(@NonNull String name) {
        Boolean enabled = flags.get(name);
        if (enabled == null) {
            enabled = PreferenceUtil.readBooleanValue("feature_flag_" + name, false);
            flags.put(name, enabled);
        }
        return enabled;
    }
}
