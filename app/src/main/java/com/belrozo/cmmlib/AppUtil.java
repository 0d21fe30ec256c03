package com.belrozo.cmmlib;

import android.content.Context;
import android.content.res.Configuration;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.VideoBoxApplication;

import java.io.File;
import java.io.IOException;

/**
 * Where the core keeps its files: data, cache and shared-file scratch folders under the
 * application's own storage.
 */
public class AppUtil {

    private static final String SHARE_TMP_DIR = "share_tmp";

    @NonNull
    private static Context context() {
        return VideoBoxApplication.getNonNullInstance();
    }

    @NonNull
    private static String ensure(@NonNull File dir) {
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /** The app's private data folder. */
    @NonNull
    public static String getDataPath() {
        return ensure(context().getFilesDir());
    }

    /**
     * The data folder; with create it is made when missing, and with inPrivateStorage it is the
     * app's private folder rather than its external one (used when there is none).
     */
    @NonNull
    public static String getDataPath(boolean create, boolean inPrivateStorage) {
        File dir = inPrivateStorage ? context().getFilesDir() : context().getExternalFilesDir(null);
        if (dir == null) {
            dir = context().getFilesDir();
        }
        return create ? ensure(dir) : dir.getAbsolutePath();
    }

    @NonNull
    public static String getCachePath() {
        return ensure(context().getCacheDir());
    }

    /** Scratch folder for files copied in to be shared. */
    @NonNull
    public static String getShareTmpPath() {
        return ensure(new File(context().getCacheDir(), SHARE_TMP_DIR));
    }

    /** Deletes a scratch copy made for sharing; files elsewhere are left alone. */
    public static void delShareTmp(@Nullable String path) {
        if (path == null) {
            return;
        }
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && parent.getAbsolutePath().equals(getShareTmpPath())) {
            file.delete();
        }
    }

    /**
     * Creates an empty file named after displayName with the extension ext in the folder path;
     * returns its path, or null when it can't be made.
     */
    @Nullable
    public static String createTempFile(@Nullable String displayName, @Nullable String path, @Nullable String ext) {
        if (path == null) {
            return null;
        }
        File dir = new File(ensure(new File(path)));
        String prefix = displayName == null || displayName.length() < 3 ? "tmp" + (displayName == null ? "" : displayName) : displayName;
        try {
            return File.createTempFile(prefix, ext == null || ext.isEmpty() ? null : "." + ext, dir).getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }

    /** True on a tablet-sized screen or a TV. */
    public static boolean isTabletOrTV() {
        Configuration config = context().getResources().getConfiguration();
        return config.smallestScreenWidthDp >= 600
                || (config.uiMode & Configuration.UI_MODE_TYPE_MASK) == Configuration.UI_MODE_TYPE_TELEVISION;
    }
}
