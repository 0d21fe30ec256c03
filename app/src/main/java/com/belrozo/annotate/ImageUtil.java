package com.belrozo.annotate;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import us.zoom.androidlib.util.ZMLog;

/**
 * Bitmaps of the whiteboard's render layers and page thumbnails. Each call answers null instead
 * of throwing when the size is invalid or memory runs out, so a render layer goes without its
 * bitmap rather than failing.
 */
public class ImageUtil {
    @NonNull
    private static final String TAG = "ImageUtil";

    @Nullable
    public static Bitmap createBitmapSafe(int width, int height, @NonNull Bitmap.Config config) {
        try {
            return Bitmap.createBitmap(width, height, config);
        } catch (IllegalArgumentException | OutOfMemoryError e) {
            ZMLog.e(TAG, "createBitmapSafe %dx%d failed: %s", width, height, e);
            return null;
        }
    }

    /**
     * The top-left width x height of source, transformed by matrix.
     */
    @Nullable
    public static Bitmap createBitmapSafe(@Nullable Bitmap source, int width, int height, @Nullable Matrix matrix, boolean filter) {
        if (source == null || source.isRecycled()) {
            return null;
        }
        try {
            return Bitmap.createBitmap(source, 0, 0, width, height, matrix, filter);
        } catch (IllegalArgumentException | OutOfMemoryError e) {
            ZMLog.e(TAG, "createBitmapSafe from source %dx%d failed: %s", width, height, e);
            return null;
        }
    }

    /**
     * A new bitmap of source scaled down, keeping its aspect ratio, to fit in reqWidth x reqHeight;
     * a source that fits already is copied at its size. The source stays the caller's.
     */
    @Nullable
    public static Bitmap decodeSampledBitmapFromBitMap(@Nullable Bitmap source, int reqWidth, int reqHeight, boolean filter) {
        if (source == null || source.isRecycled() || reqWidth <= 0 || reqHeight <= 0) {
            return null;
        }
        int width = source.getWidth();
        int height = source.getHeight();
        float scale = Math.min(1f, Math.min((float) reqWidth / width, (float) reqHeight / height));
        int dstWidth = Math.max(1, Math.round(width * scale));
        int dstHeight = Math.max(1, Math.round(height * scale));
        try {
            Bitmap scaled = Bitmap.createScaledBitmap(source, dstWidth, dstHeight, filter);
            return scaled == source ? source.copy(source.getConfig(), false) : scaled;
        } catch (IllegalArgumentException | OutOfMemoryError e) {
            ZMLog.e(TAG, "decodeSampledBitmapFromBitMap %dx%d failed: %s", dstWidth, dstHeight, e);
            return null;
        }
    }
}
