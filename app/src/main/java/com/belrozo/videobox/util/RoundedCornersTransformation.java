/*
 * Rounds the corners of an image for Glide: transform copies the source into a pooled bitmap of
 * the same size, drawing it only inside a rounded rectangle inset by margin, so the corners and
 * the margin stay transparent. equals, hashCode and updateDiskCacheKey all build on radius and
 * margin, so Glide's memory and disk caches keep the results of different settings apart.
 */
package com.belrozo.videobox.util;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * A Glide transformation that draws the image with rounded corners of the given radius, inset
 * from each edge by the given margin.
 */
public class RoundedCornersTransformation extends BitmapTransformation {
    private static final String ID = "com.belrozo.videobox.util.RoundedCornersTransformation";

    private final int radius;
    private final int margin;

    public RoundedCornersTransformation(int radius, int margin) {
        this.radius = radius;
        this.margin = margin;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        // The result has the source's size, not outWidth x outHeight; get hands back a pooled
        // bitmap erased to transparent, which the undrawn corners and margin rely on.
        Bitmap bitmap = pool.get(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setHasAlpha(true);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // For a 100x80 source with margin 4 the rectangle is (4, 4, 96, 76); the shader maps
        // source pixels one to one onto the same-sized canvas, so the picture is cut, not scaled.
        new Canvas(bitmap).drawRoundRect(new RectF(margin, margin, width - margin, height - margin), radius, radius, paint);
        return bitmap;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RoundedCornersTransformation
                && ((RoundedCornersTransformation) o).radius == radius
                && ((RoundedCornersTransformation) o).margin == margin;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() + radius * 1000 + margin * 10;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update((ID + "(radius=" + radius + ", margin=" + margin + ")").getBytes(Charset.forName("UTF-8")));
    }
}
