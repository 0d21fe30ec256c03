/*
 * Glide transformation that crops the centred width x height part of a picture, never more than
 * the picture has, and stretches it into a size x size bitmap from the pool, so the output's
 * aspect ratio follows the size, not the crop. equals, hashCode and the disk cache key use all
 * three values, so the results of different crops are cached apart.
 */
package com.belrozo.videobox.util.zmurl.avatar;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Glide transformation that keeps the centred width x height part of a picture (no more than the
 * picture has) and draws it into a square of the given size.
 */
public class ImageTransform extends BitmapTransformation {
    private static final String ID = "com.belrozo.videobox.util.zmurl.avatar.ImageTransform";

    private final int width;
    private final int height;
    private final int size;

    public ImageTransform(int width, int height, int size) {
        this.width = width;
        this.height = height;
        this.size = size;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        int cropWidth = Math.min(width, toTransform.getWidth());
        int cropHeight = Math.min(height, toTransform.getHeight());
        // For a 200x100 source with width 120 and height 150, the crop is 120x100 (the height is
        // limited by the source), left is 40 and top is 0, giving the source rectangle (40, 0,
        // 160, 100).
        int left = (toTransform.getWidth() - cropWidth) / 2;
        int top = (toTransform.getHeight() - cropHeight) / 2;
        // Keeps the source's config; when getConfig returns null, ARGB_8888 is used instead.
        Bitmap result = pool.get(size, size, toTransform.getConfig() != null ? toTransform.getConfig() : Bitmap.Config.ARGB_8888);
        new Canvas(result).drawBitmap(toTransform, new Rect(left, top, left + cropWidth, top + cropHeight),
                new Rect(0, 0, size, size), new Paint(Paint.FILTER_BITMAP_FLAG));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ImageTransform)) {
            return false;
        }
        ImageTransform other = (ImageTransform) o;
        return width == other.width && height == other.height && size == other.size;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() + 31 * (width + 31 * (height + 31 * size));
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update((ID + width + "x" + height + "@" + size).getBytes(StandardCharsets.UTF_8));
    }
}
