package com.belrozo.videobox.util.zmurl.avatar;

import androidx.annotation.Nullable;

/** An avatar picture to load: its url (a web address or a contacts content uri) and how it is cut. */
public class ZmUrlMedia {
    @Nullable
    private final String url;
    @Nullable
    private final ZmImageCrop crop;

    public ZmUrlMedia(@Nullable String url, @Nullable ZmImageCrop crop) {
        this.url = url;
        this.crop = crop;
    }

    @Nullable
    public String getUrl() {
        return url;
    }

    @Nullable
    public ZmImageCrop getCrop() {
        return crop;
    }
}
