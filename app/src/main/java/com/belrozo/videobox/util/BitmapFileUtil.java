package com.belrozo.videobox.util;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Picture files: whether a file holds a picture and of what type, saving a bitmap, and fitting a
 * picture file under a size.
 */
public class BitmapFileUtil {
    private static final int MIN_QUALITY = 30;

    protected BitmapFileUtil() {
    }

    /** The picture's type as its bytes tell it (such as image/jpeg); null when it is no picture. */
    @Nullable
    public static String getMimeType(@Nullable String path) {
        if (path == null || path.isEmpty()) {
            return null;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        return bounds.outWidth > 0 ? bounds.outMimeType : null;
    }

    public static boolean isValidImageFile(@Nullable String path) {
        return path != null && new File(path).isFile() && getMimeType(path) != null;
    }

    public static boolean isValidImage(@Nullable String path) {
        return isValidImageFile(path);
    }

    public static boolean isImageFile(@Nullable String path) {
        return isValidImageFile(path);
    }

    /** A picture of a type the app shows: JPEG, PNG, GIF, WebP or BMP. */
    public static boolean isSupportedImage(@Nullable String path) {
        String type = getMimeType(path);
        return type != null && (type.equals("image/jpeg") || type.equals("image/png") || type.equals("image/gif")
                || type.equals("image/webp") || type.equals("image/bmp"));
    }

    public static boolean isStickerFileValid(@Nullable String path, @Nullable String fileId) {
        return isValidImageFile(path);
    }

    public static boolean isPreviewFileValid(@Nullable String path, @Nullable String previewPath) {
        return isValidImageFile(path) || isValidImageFile(previewPath);
    }

    /** The file came down but holds no picture. */
    public static boolean isDownloadError(@Nullable String path, @Nullable String fileId) {
        return path != null && new File(path).isFile() && !isValidImageFile(path);
    }

    public static boolean isPreviewError(@Nullable String path, @Nullable String previewPath) {
        return isDownloadError(previewPath, null) && !isValidImageFile(path);
    }

    public static boolean saveBitmapToFile(@Nullable Bitmap bitmap, @Nullable String path, int quality) {
        if (bitmap == null || path == null) {
            return false;
        }
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean saveBitmap(@Nullable Bitmap bitmap, @Nullable String path, int quality) {
        return saveBitmapToFile(bitmap, path, quality);
    }

    /** Re-encodes the picture at lower quality until the file has at most maxBytes. */
    public static boolean fitToMaxSize(@Nullable String path, long maxBytes) {
        if (path == null || !new File(path).isFile()) {
            return false;
        }
        if (new File(path).length() <= maxBytes) {
            return true;
        }
        Bitmap bitmap = BitmapDecodeUtil.decodeFile(path, 0, false, false);
        for (int quality = 90; bitmap != null && quality >= MIN_QUALITY; quality -= 10) {
            if (!saveBitmapToFile(bitmap, path, quality)) {
                return false;
            }
            if (new File(path).length() <= maxBytes) {
                return true;
            }
        }
        return false;
    }

    /**
     * A copy of the picture in the cache folder under the prefix: re-encoded within maxPixels when
     * the file is larger than threshold bytes, copied as it is otherwise. Null when it is no picture.
     */
    @Nullable
    public static String copyToTempFile(@Nullable String path, @NonNull String prefix, long threshold, int maxPixels) {
        if (!isValidImageFile(path)) {
            return null;
        }
        try {
            File temp = File.createTempFile(prefix, ".jpg", new File(AppUtil.getCachePath()));
            Bitmap bitmap = BitmapDecodeUtil.decodeFile(path,
                    new File(path).length() > threshold ? maxPixels : 0, false, false);
            return saveBitmapToFile(bitmap, temp.getAbsolutePath(), 90) ? temp.getAbsolutePath() : null;
        } catch (IOException e) {
            return null;
        }
    }

    @Nullable
    public static String compressToTempFile(@Nullable String path, @NonNull String prefix, long threshold,
                                            int maxPixels) {
        return copyToTempFile(path, prefix, threshold, maxPixels);
    }

    /** The folder where saved pictures go; null without shared storage. */
    @Nullable
    public static File getGalleryDir() {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        return dir != null && (dir.isDirectory() || dir.mkdirs()) ? dir : null;
    }

    /** The file path of a content or file link, when it has one. */
    @Nullable
    public static String getPathFromUri(@Nullable Context context, @Nullable Uri uri) {
        if (context == null || uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme()) || uri.getScheme() == null) {
            return uri.getPath();
        }
        String[] projection = {MediaStore.MediaColumns.DATA};
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int column = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                return column < 0 ? null : cursor.getString(column);
            }
        } catch (RuntimeException e) {
            return null;
        }
        return null;
    }
}
