package com.belrozo.videobox.view.mm;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.util.AppUtil;

import java.io.File;

/** Where the chat's files are downloaded to. */
public final class PendingFileRequests {

    private PendingFileRequests() {
    }

    /**
     * The local path a file is downloaded to: a folder per file id under the app's data folder, so
     * two files of the same name don't overwrite each other.
     */
    @NonNull
    public static String getDownloadPath(@Nullable String fileId, @Nullable String fileName) {
        File dir = new File(new File(AppUtil.getDataPath(), "downloads"), safeName(fileId, "unknown"));
        if (!dir.exists() && !dir.mkdirs()) {
            return new File(AppUtil.getDataPath(), safeName(fileName, "file")).getAbsolutePath();
        }
        return new File(dir, safeName(fileName, "file")).getAbsolutePath();
    }

    /** The last path segment of {@code name}, or {@code fallback} if there is no usable one. */
    @NonNull
    public static String safeName(@Nullable String name, @NonNull String fallback) {
        if (name == null) {
            return fallback;
        }
        String base = new File(name.replace('\\', '/')).getName();
        return base.isEmpty() || base.equals(".") || base.equals("..") ? fallback : base;
    }
}
