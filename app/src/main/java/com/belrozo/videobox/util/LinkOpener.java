/*
 * Has one entry point, open, which checks its arguments and then calls UrlOpener.openUrl. The
 * other methods are aliases for Activity or Fragment callers and all end in open.
 */
package com.belrozo.videobox.util;

import android.app.Activity;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import us.zoom.proguard.UrlOpener;

/**
 * Opens a web link from a screen; UrlOpener does the work (a browser, else the in-app page).
 */
public class LinkOpener {
    private LinkOpener() {
    }

    public static void open(@Nullable Activity activity, @Nullable String url, @Nullable String title) {
        // A null activity or a null or empty url does nothing and raises no error.
        if (activity != null && url != null && !url.isEmpty()) {
            UrlOpener.openUrl(activity, url, title);
        }
    }

    public static void open(@Nullable Fragment fragment, @Nullable String url, @Nullable String title) {
        // A null fragment, or a fragment whose getActivity returns null because it is not
        // attached, ends as a null activity, so nothing opens.
        open(fragment == null ? null : fragment.getActivity(), url, title);
    }

    public static void openLink(@Nullable Activity activity, @Nullable String url, @Nullable String title) {
        open(activity, url, title);
    }

    public static void openLink(@Nullable Fragment fragment, @Nullable String url, @Nullable String title) {
        open(fragment, url, title);
    }

    public static void openUrl(@Nullable Activity activity, @Nullable String url, @Nullable String title) {
        open(activity, url, title);
    }

    public static void openUrl(@Nullable Fragment fragment, @Nullable String url, @Nullable String title) {
        open(fragment, url, title);
    }

    public static void openLinkFromFragment(@Nullable Fragment fragment, @Nullable String url,
                                            @Nullable String title) {
        open(fragment, url, title);
    }
}
