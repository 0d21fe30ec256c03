/*
 * Draws one picture file as a Drawable. The first call to draw, isValid or an intrinsic size
 * decodes the file through BitmapDecodeUtil on the calling thread and caches the result, and later
 * calls reuse it. Alpha and color filter go through the one paint used for drawing.
 */
package com.belrozo.videobox.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A picture file drawn scaled into its bounds; it is read when first drawn, at most at the area
 * set (in pixels), upright.
 */
public class FileDrawable extends Drawable {
    /**
     * 1024 * 1024 gives 1,048,576 pixels, the limit used unless setMaxArea changes it.
     */
    private static final int DEFAULT_MAX_AREA = 1024 * 1024;

    @Nullable
    private final String path;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private int maxArea = DEFAULT_MAX_AREA;
    @Nullable
    private Bitmap bitmap;
    /**
     * Set before the decode, so a file that can't be read is tried only once and the null result
     * is kept.
     */
    private boolean loaded;

    public FileDrawable(@Nullable String path) {
        this.path = path;
    }

    /**
     * Takes effect only if called before the first decode; after that the cached bitmap stays.
     */
    public void setMaxArea(int maxArea) {
        this.maxArea = maxArea;
    }

    @Nullable
    private Bitmap bitmap() {
        if (!loaded) {
            loaded = true;
            bitmap = BitmapDecodeUtil.decodeFile(path, maxArea, false, false);
        }
        return bitmap;
    }

    /** The file holds a picture that can be drawn. */
    public boolean isValid() {
        return bitmap() != null;
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        Bitmap b = bitmap();
        if (b != null) {
            // A null source rect takes the whole bitmap and scales it into the bounds.
            canvas.drawBitmap(b, null, getBounds(), paint);
        }
    }

    @Override
    public int getIntrinsicWidth() {
        Bitmap b = bitmap();
        // -1 tells layouts that the drawable has no size of its own.
        return b == null ? -1 : b.getWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        Bitmap b = bitmap();
        return b == null ? -1 : b.getHeight();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    protected void onBoundsChange(@NonNull Rect bounds) {
        super.onBoundsChange(bounds);
        invalidateSelf();
    }
}
