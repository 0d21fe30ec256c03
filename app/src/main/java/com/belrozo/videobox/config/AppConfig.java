package com.belrozo.videobox.config;

/**
 * The app's look and behaviour under the name the newer screens import; features.AppConfig holds it.
 */
public class AppConfig extends com.belrozo.videobox.features.AppConfig {
    private AppConfig() {
    }
}
