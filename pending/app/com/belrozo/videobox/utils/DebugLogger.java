package com.belrozo.videobox.utils;

/**
 * Debug logging and the dark-mode check under the name some views import; features.AppConfig holds them.
 */
public class DebugLogger extends com.belrozo.videobox.features.AppConfig {
    private DebugLogger() {
    }
}
