/*
 * Copies bytes from one file path to another, or from a file into a content uri, through one
 * shared buffered loop. Failures are logged and reported as false. Copying from a uri is handed to
 * ZmFileUtils.
 */
package us.zoom.androidlib.utils;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.Nullable;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import us.zoom.androidlib.util.ZMLog;

/** Byte-for-byte copies between files and content uris. */
public final class ZmFileIOUtils {

    private static final String TAG = "ZmFileIOUtils";

    private ZmFileIOUtils() {
    }

    public static boolean copyFileFromUri(@Nullable Context context, @Nullable Uri uri, @Nullable String dstPath) {
        return ZmFileUtils.copyFileFromUri(context, uri, dstPath);
    }

    /** Copies src to dst (making dst's folder); false when src cannot be read or dst written. */
    public static boolean copyFile(@Nullable String srcPath, @Nullable String dstPath) {
        if (ZmStringUtils.isEmptyOrNull(srcPath) || ZmStringUtils.isEmptyOrNull(dstPath)) {
            return false;
        }
        File dst = new File(dstPath);
        File parent = dst.getParentFile();
        // Missing folders on the way to dst are created first. If that fails, opening dst throws
        // and the copy returns false.
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        // FileOutputStream truncates an existing dst. Both streams close on every path, in reverse
        // order of opening.
        try (InputStream in = new FileInputStream(srcPath); OutputStream out = new FileOutputStream(dst)) {
            pipe(in, out);
            return true;
        } catch (IOException e) {
            ZMLog.e(TAG, e, "copyFile failed");
            return false;
        }
    }

    public static boolean copyFileToUri(@Nullable Context context, @Nullable File file, @Nullable Uri uri) {
        if (context == null || file == null || uri == null || !file.exists()) {
            return false;
        }
        try (InputStream in = new FileInputStream(file);
             OutputStream out = context.getContentResolver().openOutputStream(uri)) {
            // The resolver can return null for a uri it cannot open. The input stream is still
            // closed by the try.
            if (out == null) {
                return false;
            }
            pipe(in, out);
            return true;
        } catch (IOException | RuntimeException e) {
            ZMLog.e(TAG, e, "copyFileToUri failed");
            return false;
        }
    }

    private static void pipe(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[8192];
        int n;
        // read returns -1 at the end of the stream, which ends the loop. A 20000-byte file goes
        // out as writes of 8192, 8192 and 3616 bytes.
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
    }
}
