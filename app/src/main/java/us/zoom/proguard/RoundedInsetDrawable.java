/*
 * Wraps a drawable with no inset and draws it clipped to a rounded rectangle, or to a centered
 * rounded square when circle is set. It then strokes the same outline in strokeColor. The size
 * given by setSize drives the intrinsic dimensions, scaling the wrapped image to cover that box
 * while keeping its aspect ratio. Stroke width, stroke color and corner radius can be changed
 * after construction.
 */
package us.zoom.proguard;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;

import androidx.annotation.NonNull;

import com.belrozo.videobox.VideoBoxApplication;

import us.zoom.androidlib.utils.ZmUIUtils;

public class RoundedInsetDrawable extends InsetDrawable {

    private float     cornerRadius = 0;
    private int       strokeColor  = Color.WHITE;
    private boolean   circle = true;
    private int width = 0;
    private int height = 0;
    private int strokeWidth;

    public RoundedInsetDrawable(Drawable drawable, float cornerRadius, int strokeColor) {
        // This short form turns on circle mode, leaves the size unset at 0 by 0, and uses a stroke
        // of 1 dp converted to pixels.
        this(drawable, cornerRadius, strokeColor, true, 0, 0,
                ZmUIUtils.dip2px(VideoBoxApplication.getInstance(), 1));
    }

    public RoundedInsetDrawable(Drawable drawable, float cornerRadius, int strokeColor,
                                boolean circle, int width, int height, int strokeWidth) {
        super(drawable, 0);
        this.cornerRadius = cornerRadius;
        this.strokeColor = strokeColor;
        this.circle = circle;
        this.width = width;
        this.height = height;
        this.strokeWidth = strokeWidth;
    }

    public void setStrokeWidth(int width) {
        strokeWidth = width;
    }

    /**
     * Returns true if either dimension differs from the stored one; both are updated in the same
     * call.
     */
    public boolean setSize(int width, int height) {
        boolean changed = false;
        if (this.width != width) {
            changed = true;
            this.width = width;
        }
        if (this.height != height) {
            changed = true;
            this.height = height;
        }
        return changed;
    }

    @Override
    public int getIntrinsicWidth() {
        // Example: a size of 100 by 80 gives length 80. A 200 by 100 source is wider than tall, so
        // the width is 80 * 200 / 100 = 160 and the height is 80, with the short side matching the
        // box.
        if (width > 0 && height > 0) {
            int lenght = Math.min(width, height);
            int rWidth = super.getIntrinsicWidth();
            int rHeight = super.getIntrinsicHeight();
            return rWidth <= rHeight ? lenght : lenght * rWidth / rHeight;
        } else {
            return super.getIntrinsicWidth();
        }
    }

    @Override
    public int getIntrinsicHeight() {
        if (width > 0 && height > 0) {
            int lenght = Math.min(width, height);
            int rWidth = super.getIntrinsicWidth();
            int rHeight = super.getIntrinsicHeight();
            return rWidth >= rHeight ? lenght : lenght * rHeight / rWidth;
        } else {
            return super.getIntrinsicHeight();
        }
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        Rect bounds = getBounds();
        Rect rect = new Rect(bounds.left, bounds.top, bounds.right, bounds.bottom);
        rect.inset(strokeWidth, strokeWidth);

        RectF rectF = new RectF(rect);
        if (circle) {
            float len = Math.min(rectF.width(), rectF.height());
            rectF.inset((rectF.width() - len) / 2, (rectF.height() - len) / 2);
        }

        // The radii are fractions of the inset rect. A cornerRadius of 0.5 on a 100 by 100 rect
        // gives rx = ry = 50, which is a full circle, while 0 gives square corners.
        float rx = cornerRadius * rect.width();
        float ry = cornerRadius * rect.height();

        Path path = new Path();
        path.addRoundRect(rectF, rx, ry, Path.Direction.CCW);

        // The clip sits between save and restore so only the image is clipped; the stroke drawn
        // after restore follows the same path without the clip.
        canvas.save();
        canvas.clipPath(path);
        super.draw(canvas);
        canvas.restore();

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(strokeColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        canvas.drawPath(path, paint);
    }

    public void setStrokeColor(int color) {
        strokeColor = color;
    }
    
    public void setCornerRadius(float radius) {
        cornerRadius = radius;
    }
}
