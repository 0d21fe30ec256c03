/*
 * Resolves, checks, creates and copies files for the app, working with both plain paths and
 * content uris. For a uri, getPathFromUri or dumpImageMetaData asks the file system or the content
 * resolver, with MIME and extension lookups going through ZmMimeTypeUtils; when no readable path
 * comes out, the uri's stream is handed to the private copy helper, which writes it to a path
 * after making the path's folders. The folder getters all go through the private dir helper, so
 * the path they return has had mkdirs tried on it. No state is kept between calls, and the public
 * methods mostly report failure as false or null instead of throwing.
 */
package us.zoom.androidlib.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.text.format.Formatter;
import android.webkit.MimeTypeMap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

import us.zoom.androidlib.data.FileInfo;
import us.zoom.androidlib.util.ZMLog;

/** Files and content uris: paths, names, sizes, copies and the media store. */
public final class ZmFileUtils {

    private static final String TAG = "ZmFileUtils";

    private ZmFileUtils() {
    }

    /**
     * A null or empty path is rejected before the file system is touched.
     */
    public static boolean fileIsExists(@Nullable String path) {
        return !ZmStringUtils.isEmptyOrNull(path) && new File(path).exists();
    }

    /**
     * Returns false when the path is empty, when nothing exists there, or when the delete itself
     * fails; File.delete removes a folder only if it is empty.
     */
    public static boolean deleteFile(@Nullable String path) {
        if (ZmStringUtils.isEmptyOrNull(path)) {
            return false;
        }
        File f = new File(path);
        return f.exists() && f.delete();
    }

    /** Creates the file (and its folders); with overwrite an existing file is emptied first. */
    public static boolean createFile(@Nullable String path, boolean overwrite) {
        if (ZmStringUtils.isEmptyOrNull(path)) {
            return false;
        }
        File f = new File(path);
        try {
            if (f.exists()) {
                // Without overwrite, an existing file counts as success and keeps its content.
                if (!overwrite) {
                    return true;
                }
                // Overwriting means delete and then recreate, so the result is a new empty file;
                // if the delete fails, nothing is recreated.
                if (!f.delete()) {
                    return false;
                }
            }
            File parent = f.getParentFile();
            // createNewFile does not make folders, so missing parents are created first; a null
            // parent means a bare name relative to the working directory.
            if (parent != null && !parent.exists() && !parent.mkdirs()) {
                return false;
            }
            // createNewFile returns false if something appeared at the path between the checks and
            // this call.
            return f.createNewFile();
        } catch (IOException e) {
            ZMLog.e(TAG, e, "createFile failed: %s", path);
            return false;
        }
    }

    public static boolean isReadablePath(@Nullable String path) {
        // canRead is false for a missing file, so a true result also means the file exists.
        return !ZmStringUtils.isEmptyOrNull(path) && new File(path).canRead();
    }

    /** A file that may be shared out: it exists, can be read and is not inside the app's private data. */
    public static boolean isValidSharePath(@Nullable String path) {
        if (!isReadablePath(path)) {
            return false;
        }
        String canonical;
        try {
            // The canonical path resolves symbolic links and ".." segments, so the prefix test
            // below sees where the path really lands; "/sdcard/../data/data/x" is judged as
            // "/data/data/x".
            canonical = new File(path).getCanonicalPath();
        } catch (IOException e) {
            return false;
        }
        // Paths under either prefix are refused; every other readable path passes.
        return !canonical.startsWith("/data/data/") && !canonical.startsWith("/data/user/");
    }

    /** True when the picked path (got from the uri, or given beside it) is not a readable file. */
    public static boolean isInvalid(@Nullable String path, @Nullable Uri uri) {
        return !isReadablePath(path);
    }

    public static boolean isVideoFileExtension(@Nullable String ext) {
        // The extension is turned into a dummy file name so the name-based lookup can be reused:
        // "mp4" becomes "f.mp4", and ".mp4" becomes "f..mp4", which still ends in the extension
        // "mp4".
        return ZmMimeTypeUtils.isVideoFile("f." + ZmStringUtils.safeString(ext));
    }

    /** A size for people: "0 B", "1.5 kB", "12 MB". */
    @NonNull
    public static String toFileSizeString(@Nullable Context context, long size) {
        // Without a context the Formatter cannot localize, so the raw byte count gets a " B"
        // suffix, with negative values kept as they are.
        if (context == null) {
            return size + " B";
        }
        // Negative sizes are clamped to 0 before formatting.
        return Formatter.formatShortFileSize(context, Math.max(size, 0));
    }

    @NonNull
    public static String toTemplateFileSizeString(@Nullable Context context, long size) {
        // Delegates unchanged to toFileSizeString.
        return toFileSizeString(context, size);
    }

    /** Cuts a long file name in the middle, keeping its extension. */
    @NonNull
    public static String shrinkFileName(@Nullable String fileName, int maxLength) {
        return ZmMimeTypeUtils.getEllipsizeFileNameAtMiddle(fileName, maxLength);
    }

    @NonNull
    private static String dir(@NonNull File dir) {
        // The result of mkdirs is ignored, so the path is returned even when the folder could not
        // be made.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    @NonNull
    public static String getTempPath(@NonNull Context context) {
        // The system may clear cache folders, so the tmp and whiteboard folders are recreated
        // through dir on each call.
        return dir(new File(context.getCacheDir(), "tmp"));
    }

    @NonNull
    public static String getWhiteboardDiskCacheDir(@NonNull Context context) {
        return dir(new File(context.getCacheDir(), "whiteboard"));
    }

    @NonNull
    public static String getPublicDataPath(@NonNull Context context) {
        // getExternalFilesDir returns null when shared storage is unavailable; the internal files
        // folder is used then.
        File ext = context.getExternalFilesDir(null);
        return dir(ext != null ? ext : context.getFilesDir());
    }

    /** The app's data folder: external when asked for and present, in its cache when cache is set. */
    @NonNull
    public static String getDataPath(@NonNull Context context, boolean external, boolean cache) {
        File base = null;
        if (external) {
            base = cache ? context.getExternalCacheDir() : context.getExternalFilesDir(null);
        }
        // With external=true and cache=true but no external storage, base is still null here, so
        // the internal cache folder is used.
        if (base == null) {
            base = cache ? context.getCacheDir() : context.getFilesDir();
        }
        return dir(base);
    }

    /** The shown name of the file behind a path or content uri. */
    @Nullable
    public static String getFileName(@Nullable Context context, @Nullable String path) {
        if (ZmStringUtils.isEmptyOrNull(path)) {
            return null;
        }
        // Only content uris are sent to the resolver for a display name. A file path, or a content
        // uri whose query gives no name, falls back to the last segment of the string read as a
        // path.
        if (path.startsWith(ContentResolver.SCHEME_CONTENT) && context != null) {
            FileInfo info = dumpImageMetaData(context, Uri.parse(path));
            if (info != null && info.getDisplayName() != null) {
                return info.getDisplayName();
            }
        }
        return new File(path).getName();
    }

    /** The name, size, type and extension of what a uri points at, or null when it cannot be read. */
    @Nullable
    public static FileInfo dumpImageMetaData(@Nullable Context context, @Nullable Uri uri) {
        if (context == null || uri == null) {
            return null;
        }
        FileInfo info = new FileInfo();
        // File uris and uris without a scheme are read straight from disk, and a missing file
        // gives null.
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme()) || uri.getScheme() == null) {
            File f = new File(ZmStringUtils.safeString(uri.getPath()));
            if (!f.exists()) {
                return null;
            }
            info.setDisplayName(f.getName());
            info.setSize(f.length());
        } else {
            // Any other scheme is queried through the resolver with all columns;
            // try-with-resources closes the cursor on every exit.
            try (Cursor c = context.getContentResolver().query(uri, null, null, null, null)) {
                // No cursor, or no first row, means the provider has nothing for this uri.
                if (c == null || !c.moveToFirst()) {
                    return null;
                }
                int nameIdx = c.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                int sizeIdx = c.getColumnIndex(OpenableColumns.SIZE);
                // getColumnIndex returns -1 for an absent column, so each field is filled only
                // when the provider reports it, and a null SIZE is left unset.
                if (nameIdx >= 0) {
                    info.setDisplayName(c.getString(nameIdx));
                }
                if (sizeIdx >= 0 && !c.isNull(sizeIdx)) {
                    info.setSize(c.getLong(sizeIdx));
                }
            } catch (RuntimeException e) {
                ZMLog.e(TAG, e, "dumpImageMetaData failed");
                return null;
            }
        }
        // The MIME type is resolved the same way for both branches above.
        String mime = guessContentTypeFromUri(context, uri);
        info.setMimeType(mime);
        String ext = ZmMimeTypeUtils.getFileExtendName(info.getDisplayName());
        // The extension comes from the display name first, and only a name without one is given an
        // extension from the MIME type: a file named "photo" with image/png gets "png".
        if (ext.isEmpty() && mime != null) {
            ext = ZmStringUtils.safeString(ZmMimeTypeUtils.getFileExtendNameFromMimType(mime));
        }
        info.setExt(ext);
        return info;
    }

    @Nullable
    public static String guessContentTypeFromUri(@Nullable Context context, @Nullable Uri uri) {
        if (uri == null) {
            return null;
        }
        // The resolver is asked for the type only for content uris. Otherwise, or when it reports
        // none, the type is guessed from the extension of the uri's last path segment.
        if (context != null && ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            String type = context.getContentResolver().getType(uri);
            if (type != null) {
                return type;
            }
        }
        ZmMimeTypeUtils.MimeType type = ZmMimeTypeUtils.getMimeTypeOfFile(uri.getLastPathSegment());
        return type == null ? null : type.mimeType;
    }

    /** The file path behind a uri: the path of a file uri, or the media store's data column. */
    @Nullable
    @SuppressWarnings("deprecation")
    public static String getPathFromUri(@Nullable Context context, @Nullable Uri uri) {
        if (uri == null) {
            return null;
        }
        // A uri without a scheme is treated as a plain file path.
        if (uri.getScheme() == null || ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        if (context == null) {
            return null;
        }
        // Only the media store's DATA column is asked for; a provider without that column can
        // return null or throw, and both end in null here.
        try (Cursor c = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA},
                null, null, null)) {
            // A row whose DATA value is null also gives null.
            if (c != null && c.moveToFirst() && !c.isNull(0)) {
                return c.getString(0);
            }
        } catch (RuntimeException e) {
            ZMLog.w(TAG, "getPathFromUri: no data column for %s", uri);
        }
        return null;
    }

    /** A readable path for the uri: its own path when readable, else a copy made in cacheDir. */
    @Nullable
    public static String getReadableFilePathFromUriAllowCopyFiletoCache(@Nullable Context context,
                                                                       @Nullable Uri uri, @Nullable String cacheDir) {
        String path = getPathFromUri(context, uri);
        // A readable direct path is returned as it is, so no copy is made.
        if (isReadablePath(path)) {
            return path;
        }
        if (context == null || uri == null || ZmStringUtils.isEmptyOrNull(cacheDir)) {
            return null;
        }
        String name = getFileName(context, uri.toString());
        if (name != null) {
            // getName keeps only the last segment, so a display name like "a/../../x" becomes "x"
            // and the copy stays inside cacheDir.
            name = new File(name).getName();
        }
        // An empty name, "." or ".." would point at the folder itself or its parent, so the fixed
        // name "file" is used instead.
        if (ZmStringUtils.isEmptyOrNull(name) || ".".equals(name) || "..".equals(name)) {
            name = "file";
        }
        // A file of the same name already in cacheDir is overwritten by the copy.
        String dst = new File(dir(new File(cacheDir)), name).getAbsolutePath();
        return copyFileFromUri(context, uri, dst) ? dst : null;
    }

    public static boolean copyFileFromUri(@Nullable Context context, @Nullable Uri uri, @Nullable String dstPath) {
        if (context == null || uri == null || ZmStringUtils.isEmptyOrNull(dstPath)) {
            return false;
        }
        // openInputStream can return null or throw FileNotFoundException or SecurityException;
        // each of these ends in false, and the stream is closed on every exit.
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return in != null && copy(in, dstPath);
        } catch (IOException | RuntimeException e) {
            ZMLog.e(TAG, e, "copyFileFromUri failed");
            return false;
        }
    }

    /**
     * Makes missing parent folders, then streams the input in 8 KB chunks; FileOutputStream
     * truncates an existing file. The input stream is not closed here, because the caller owns it,
     * and IO errors go up to the caller's catch.
     */
    private static boolean copy(@NonNull InputStream in, @NonNull String dstPath) throws IOException {
        File dst = new File(dstPath);
        File parent = dst.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(dst)) {
            byte[] buf = new byte[8192];
            int n;
            // With a non-empty buffer, read returns -1 at end of stream and never 0, so the loop
            // ends only at end of stream.
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
        }
        return true;
    }

    /** A path in dir for name.ext that no file has yet: name.ext, name(1).ext, name(2).ext … */
    @Nullable
    public static String generateNonexistentFile(@Nullable Context context, @Nullable String dir,
                                                 @Nullable String name, @Nullable String ext) {
        if (ZmStringUtils.isEmptyOrNull(dir)) {
            return null;
        }
        // Only the last segment of name is used, so any folder parts in it are dropped.
        String base = ZmStringUtils.isEmptyOrNull(name) ? "file" : new File(name).getName();
        // ext may come with or without a leading dot; both forms become ".ext".
        String suffix = ZmStringUtils.isEmptyOrNull(ext) ? "" : (ext.startsWith(".") ? ext : "." + ext);
        // A name that already ends in the extension, compared without case, has it cut off so it
        // is not doubled: name "Report.PDF" with ext "pdf" gives base "Report" and suffix ".pdf".
        if (!suffix.isEmpty() && base.toLowerCase(Locale.US).endsWith(suffix.toLowerCase(Locale.US))) {
            base = base.substring(0, base.length() - suffix.length());
        }
        File folder = new File(dir(new File(dir)));
        File f = new File(folder, base + suffix);
        // Counting starts at 1 and stops at the first free name: with a.txt and a(1).txt present,
        // the result is a(2).txt.
        for (int i = 1; f.exists(); i++) {
            f = new File(folder, base + "(" + i + ")" + suffix);
        }
        return f.getAbsolutePath();
    }

    /** Copies an image into the pictures folder (under subDir, named fileName). */
    public static boolean copyImageFileToDCIM(@Nullable Context context, @Nullable String srcPath,
                                              @Nullable String subDir, @Nullable String fileName) {
        if (context == null || !isReadablePath(srcPath) || ZmStringUtils.isEmptyOrNull(fileName)) {
            return false;
        }
        // The target is the app-specific external pictures folder, or a Pictures folder inside the
        // internal files folder when external storage is unavailable.
        File pictures = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (pictures == null) {
            pictures = new File(context.getFilesDir(), Environment.DIRECTORY_PICTURES);
        }
        // Only the last segment of subDir is used, so it adds at most one folder level.
        File folder = ZmStringUtils.isEmptyOrNull(subDir) ? pictures : new File(pictures, new File(subDir).getName());
        try (InputStream in = new FileInputStream(srcPath)) {
            // dir creates the target folder, and copy overwrites an existing file of the same
            // name.
            return copy(in, new File(dir(folder), fileName).getAbsolutePath());
        } catch (IOException e) {
            ZMLog.e(TAG, e, "copyImageFileToDCIM failed");
            return false;
        }
    }

    /** Adds the file to the media store (video or image by its type) and returns its new uri. */
    @Nullable
    public static Uri insertFileIntoMediaStore(@Nullable Context context, @Nullable File file) {
        if (context == null || file == null || !file.exists()) {
            return null;
        }
        ZmMimeTypeUtils.MimeType type = ZmMimeTypeUtils.getMimeTypeOfFile(file.getName());
        // Anything not recognized as video, unknown types included, goes to the image collection.
        boolean video = type != null && type.fileType == ZmMimeTypeUtils.FILE_TYPE_VIDEO;
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
        // A file with an unknown extension is sent with the generic binary type.
        values.put(MediaStore.MediaColumns.MIME_TYPE, type == null ? "application/octet-stream" : type.mimeType);
        Uri collection = video ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        ContentResolver resolver = context.getContentResolver();
        // insert only creates the media row; the bytes are written next through the returned uri.
        Uri uri = resolver.insert(collection, values);
        if (uri == null) {
            return null;
        }
        // Resources close in reverse order, first the file input and then the media output.
        try (OutputStream out = resolver.openOutputStream(uri); InputStream in = new FileInputStream(file)) {
            if (out == null) {
                return null;
            }
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return uri;
        } catch (IOException e) {
            ZMLog.e(TAG, e, "insertFileIntoMediaStore failed");
            return null;
        }
    }
}
