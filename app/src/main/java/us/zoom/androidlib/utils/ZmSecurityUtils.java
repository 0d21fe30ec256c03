package us.zoom.androidlib.utils;

import android.webkit.WebSettings;

import androidx.annotation.NonNull;

import java.security.SecureRandom;

/** Random numbers from a secure source, and web view settings closed to local files. */
public final class ZmSecurityUtils {

    private static final SecureRandom RANDOM = new SecureRandom();

    private ZmSecurityUtils() {
    }

    /** A random int in [0, bound). */
    public static int nextInt(int bound) {
        return bound <= 0 ? 0 : RANDOM.nextInt(bound);
    }

    /** A random double in [0, 1). */
    public static double nextDouble() {
        return RANDOM.nextDouble();
    }

    /** Forbids file and content access and file-scheme cross access; keeps JavaScript as the caller sets it. */
    @NonNull
    @SuppressWarnings("deprecation")
    public static WebSettings configWebSettings(@NonNull WebSettings settings) {
        settings.setAllowFileAccess(false);
        settings.setAllowContentAccess(false);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setSavePassword(false);
        return settings;
    }
}
