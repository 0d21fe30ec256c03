package com.belrozo.cmmlib;

import androidx.annotation.Nullable;

/**
 * Java side of the native AppUtil object.
 */
public class AppUtil {

    @Nullable
    public static String createTempFile(String displayName, String path, String ext) {
        return createTempFileImpl(displayName, path, ext);
    }

    public static void delShareTmp(String path) {
        delShareTmpImpl(path);
    }

    @Nullable
    public static String getCachePath() {
        return getCachePathImpl();
    }

    @Nullable
    public static String getDataPath() {
        return getDataPathImpl();
    }

    @Nullable
    public static String getDataPath(boolean enable1, boolean enable2) {
        return getDataPathImpl(enable1, enable2);
    }

    @Nullable
    public static String getShareTmpPath() {
        return getShareTmpPathImpl();
    }

    public static boolean isTabletOrTV() {
        return isTabletOrTVImpl();
    }

    private static native String createTempFileImpl(String displayName, String path, String ext);
    private static native void delShareTmpImpl(String path);
    private static native String getCachePathImpl();
    private static native String getDataPathImpl();
    private static native String getDataPathImpl(boolean enable1, boolean enable2);
    private static native String getShareTmpPathImpl();
    private static native boolean isTabletOrTVImpl();
}
