package us.zoom.androidlib.util;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;

import us.zoom.androidlib.utils.ZmFileUtils;

/** The older name of ZmFileUtils' helpers; each call is theirs. */
public final class FileUtils {

    private FileUtils() {
    }

    @Nullable
    public static String getPathFromUri(@Nullable Context context, @Nullable Uri uri) {
        return ZmFileUtils.getPathFromUri(context, uri);
    }

    @NonNull
    public static String toFileSizeString(@Nullable Context context, long size) {
        return ZmFileUtils.toFileSizeString(context, size);
    }

    /** A path for the name in the folder that no file has yet (name, name(1), name(2) … before the extension). */
    @Nullable
    public static String makeNewFilePathWithName(@Nullable String dir, @Nullable String name) {
        if (name == null) {
            return ZmFileUtils.generateNonexistentFile(null, dir, null, null);
        }
        int dot = name.lastIndexOf('.');
        String base = dot > 0 ? name.substring(0, dot) : name;
        String ext = dot > 0 ? name.substring(dot + 1) : null;
        return ZmFileUtils.generateNonexistentFile(null, dir, base, ext);
    }
}
