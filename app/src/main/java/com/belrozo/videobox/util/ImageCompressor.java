/*
 * Wraps BitmapFileUtil's file helpers under picture-sending names and adds paths that start from a
 * content Uri. In those paths a picture is decoded, written to a file at quality 90, and then
 * passed to fitToMaxSize with the byte limit. The Uri methods catch IO and runtime errors and
 * return null or false, and no method keeps state between calls.
 */
package com.belrozo.videobox.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Makes pictures small enough to send: a file or a shared picture re-encoded under a size.
 */
public class ImageCompressor extends BitmapFileUtil {
    /** Pictures sent from the camera are kept under this size. */
    public static final long DEFAULT_MAX_BYTES = 2 * 1024 * 1024;

    private ImageCompressor() {
    }

    public static boolean compress(@Nullable String path) {
        // DEFAULT_MAX_BYTES is 2 * 1024 * 1024, which is 2,097,152 bytes.
        return fitToMaxSize(path, DEFAULT_MAX_BYTES);
    }

    public static boolean isImage(@Nullable String path) {
        return isValidImageFile(path);
    }

    @Nullable
    public static String getImageMimeType(@Nullable String path) {
        return getMimeType(path);
    }

    /** The type of a shared picture, read from its content. */
    @Nullable
    public static String getMimeType(@Nullable Uri uri) {
        Context context = com.belrozo.videobox.VideoBoxApplication.getGlobalContext();
        if (context == null || uri == null) {
            return null;
        }
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            // Only the header is read: outWidth and outMimeType are filled but no pixels are
            // allocated. An outWidth of 0 or less means no picture was recognized, so null is
            // returned.
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(in, null, bounds);
            return bounds.outWidth > 0 ? bounds.outMimeType : null;
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    /** A copy of the picture at dest of at most maxBytes. */
    public static boolean compressImage(@Nullable String src, @Nullable String dest, long maxBytes) {
        if (!isValidImageFile(src) || dest == null) {
            return false;
        }
        Bitmap bitmap = BitmapDecodeUtil.decodeFile(src, 0, false, false);
        // The && stops at the first failed step, so fitToMaxSize runs only when the file was
        // written.
        return saveBitmapToFile(bitmap, dest, 90) && fitToMaxSize(dest, maxBytes);
    }

    @Nullable
    public static String compressImage(@Nullable String path, @NonNull String prefix, long threshold, int maxPixels) {
        return copyToTempFile(path, prefix, threshold, maxPixels);
    }

    public static boolean compressImageFromUri(@Nullable Context context, @Nullable Uri uri, @Nullable String dest,
                                               long maxBytes) {
        if (context == null || uri == null || dest == null) {
            return false;
        }
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            // The stream is decoded at full size. A stream that is not a picture gives a null
            // bitmap, which is passed on to saveBitmapToFile.
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            return saveBitmapToFile(bitmap, dest, 90) && fitToMaxSize(dest, maxBytes);
        } catch (IOException | RuntimeException e) {
            return false;
        }
    }

    public static boolean compressAndSave(@Nullable Bitmap bitmap, @Nullable String path, int quality) {
        // The file check runs only after a successful save and confirms that a regular file exists
        // at path.
        return saveBitmapToFile(bitmap, path, quality) && new File(path).isFile();
    }
}
