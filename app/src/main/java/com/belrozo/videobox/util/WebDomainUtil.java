package com.belrozo.videobox.util;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.ptapp.PTApp;

import us.zoom.androidlib.utils.ZmStringUtils;

/**
 * The web domain of the service the user is signed in to, as the core gives it; read again by
 * init (after a sign-in or a switch of domain) and kept for the pages and cookies that name it.
 */
public final class WebDomainUtil {
    @Nullable
    private static String sDomain;

    private WebDomainUtil() {
    }

    public static void init() {
        sDomain = PTApp.getInstance().getWebDomain();
    }

    @NonNull
    public static String getDomain() {
        if (ZmStringUtils.isEmptyOrNull(sDomain)) {
            init();
        }
        return ZmStringUtils.safeString(sDomain);
    }
}
