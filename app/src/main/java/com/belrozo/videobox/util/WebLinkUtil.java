package com.belrozo.videobox.util;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import us.zoom.androidlib.utils.ZmIntentUtils;

/** Opens the web links that messages and notices show. */
public final class WebLinkUtil {

    private WebLinkUtil() {
    }

    /**
     * Opens url in the browser; a text without a scheme opens as an https address. The title is
     * the text the link was shown with.
     */
    public static boolean handleLinkClick(@Nullable Context context, @Nullable String url, @Nullable String title) {
        if (context == null || TextUtils.isEmpty(url)) {
            return false;
        }
        String target = url.contains("://") || url.startsWith("mailto:") ? url : "https://" + url;
        return ZmIntentUtils.openURL(context, target);
    }
}
