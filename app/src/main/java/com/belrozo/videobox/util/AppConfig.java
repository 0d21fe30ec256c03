package com.belrozo.videobox.util;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The app's look and behaviour under the name the schedule's option lists import; features.AppConfig
 * holds it.
 */
public class AppConfig extends com.belrozo.videobox.features.AppConfig {
    private AppConfig() {
    }

    /** The name of the country whose two-letter code is given, in the user's language. */
    @NonNull
    public static String getDisplayCountryName(@Nullable String isoCountryCode) {
        return getRegionName(isoCountryCode);
    }
}
