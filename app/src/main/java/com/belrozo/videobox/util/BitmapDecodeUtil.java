package com.belrozo.videobox.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import androidx.annotation.Nullable;
import androidx.exifinterface.media.ExifInterface;

import java.io.IOException;

/**
 * Decodes a picture file at a size that fits a number of pixels, turned upright as its camera
 * recorded it.
 */
public class BitmapDecodeUtil {
    private BitmapDecodeUtil() {
    }

    /**
     * @param maxPixels the most pixels the result may have; 0 or less for the full size
     * @param keepRotation true to leave the picture as stored, false to turn it upright
     * @param mutable true for a bitmap that may be drawn on
     */
    @Nullable
    public static Bitmap decodeFile(@Nullable String path, int maxPixels, boolean keepRotation, boolean mutable) {
        if (path == null || path.isEmpty()) {
            return null;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize(bounds.outWidth, bounds.outHeight, maxPixels);
        options.inMutable = mutable;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null || keepRotation) {
            return bitmap;
        }
        int degrees = rotation(path);
        if (degrees == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        return mutable && !rotated.isMutable() ? rotated.copy(Bitmap.Config.ARGB_8888, true) : rotated;
    }

    /** The smallest power of two that brings width × height within maxPixels. */
    static int sampleSize(int width, int height, int maxPixels) {
        int sample = 1;
        if (maxPixels > 0) {
            while ((long) (width / sample) * (height / sample) > maxPixels) {
                sample *= 2;
            }
        }
        return sample;
    }

    private static int rotation(String path) {
        try {
            switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    @Nullable
    public static Bitmap decodeBitmap(@Nullable String path, int maxPixels, boolean keepRotation, boolean mutable) {
        return decodeFile(path, maxPixels, keepRotation, mutable);
    }

    @Nullable
    public static Bitmap decodeSampled(@Nullable String path, int maxPixels, boolean keepRotation, boolean mutable) {
        return decodeFile(path, maxPixels, keepRotation, mutable);
    }

    @Nullable
    public static Bitmap decodeSampledBitmap(@Nullable String path, int maxPixels, boolean keepRotation,
                                             boolean mutable) {
        return decodeFile(path, maxPixels, keepRotation, mutable);
    }
}
