package us.zoom.androidlib.util;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;

import us.zoom.androidlib.utils.ZmFileUtils;
import us.zoom.androidlib.utils.ZmUIUtils;

/** Older app helpers: the photo gallery and file names. */
public final class AndroidAppUtil {

    private AndroidAppUtil() {
    }

    /** Lets the gallery show the photo just written at the path. */
    public static void addImageToGallery(@Nullable Context context, @Nullable String path) {
        if (path != null) {
            ZmUIUtils.updateFileFromDatabase(context, new File(path));
        }
    }

    /** The last segment of a path ("a/b/c.txt" gives "c.txt"). */
    @NonNull
    public static String getPathLastName(@Nullable String path) {
        if (path == null) {
            return "";
        }
        String p = path.endsWith("/") ? path.substring(0, path.length() - 1) : path;
        return p.substring(p.lastIndexOf('/') + 1);
    }
}
