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
        File dir = new File(new File(AppUtil.getDataPath(), "downloads"), fileId == null ? "unknown" : fileId);
        if (!dir.exists() && !dir.mkdirs()) {
            return new File(AppUtil.getDataPath(), fileName == null ? "file" : fileName).getAbsolutePath();
        }
        return new File(dir, fileName == null || fileName.isEmpty() ? "file" : fileName).getAbsolutePath();
    }
}
