package com.belrozo.videobox.util;

import androidx.annotation.Nullable;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Files for the pictures the user takes with the camera to send in a chat. */
public final class ImageUtil {

    private ImageUtil() {
    }

    /**
     * A new file path, in the app's photo folder, for the camera to write a picture to; null when
     * the folder can't be made.
     */
    @Nullable
    public static String getNewFilePathForTakingPhoto() {
        File dir = new File(AppUtil.getDataPath(), "photos");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        String name = "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date()) + ".jpg";
        return new File(dir, name).getAbsolutePath();
    }
}
