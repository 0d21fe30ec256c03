/*
 * Immutable holder of a web page URL string, which the factory's WebView branch unwraps with
 * getUrl.
 */
package com.belrozo.videobox.share.model;

import androidx.annotation.NonNull;

/**
 * url of a shared web page
 */
public class ShareWebUrlData {
    @NonNull
    private final String url;

    public ShareWebUrlData(@NonNull String url) {
        this.url = url;
    }

    @NonNull
    public String getUrl() {
        return url;
    }
}
