package com.belrozo.videobox.common;

/**
 * The app's look and behaviour under the name the meeting's views import; features.AppConfig holds it.
 */
public class AppConfig extends com.belrozo.videobox.features.AppConfig {
    private AppConfig() {
    }
}
