/*
 * Draws a colour picker: a hue ring with a filled centre circle that shows the current colour.
 * When a press starts on the ring, or anywhere outside the centre, the colour is taken from the
 * touch angle. The mapping uses the same colour array that shades the ring. When a press starts in
 * the centre, a highlight ring is drawn around it. Lifting the finger inside the centre passes the
 * colour to the listener. radius is set in onMeasure, and both onDraw and onTouchEvent depend on
 * it.
 */
package com.belrozo.videobox.share;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;

public class ColorCircle extends View {
    /**
     * Fraction of the view's side used as the centre circle's diameter: a 200px view gets radius
     * 0.4 * 200 / 2 = 40.
     */
    private static final float RADIUS_SCALE = 0.4f;

    private Paint ringPaint;
    private Paint colorPaint;
    private float radius;
    /**
     * Shared by the ring shader and by interpolateColor, so the colour picked at an angle matches
     * the colour drawn there.
     */
    private int[] gradientColors;
    private ColorPickListener listener;
    /**
     * True while a gesture that began inside the centre circle is in progress; active then records
     * whether the finger is still inside it.
     */
    private boolean tracking;
    private boolean active;

    public ColorCircle(Context context) {
        super(context);
        initPaints();
    }

    public ColorCircle(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    /**
     * Rounds to the nearest int, so a channel at t = 0.5 between 255 and 0 becomes 255 +
     * round(-127.5) = 128.
     */
    private int lerp(int a, int b, float t) {
        return a + Math.round(t * (b - a));
    }

    /**
     * Splits unit across the n-1 segments of colors and blends the two ends of one segment channel
     * by channel; values outside (0,1) clamp to the end colours.
     */
    private int interpolateColor(@NonNull int[] colors, float unit) {
        if (unit <= 0) {
            return colors[0];
        }
        if (unit >= 1) {
            return colors[colors.length - 1];
        }

        // Since unit < 1 here, i is at most length-2, so colors[i + 1] stays in range. For
        // example, unit 0.25 over 7 colours gives p = 1.5, i = 1, and a half blend of magenta and
        // blue, 0xFF8000FF.
        float p = unit * (colors.length - 1);
        int i = (int) p;
        p -= i;

        // now p is just the fractional part [0...1) and i is the index
        int c0 = colors[i];
        int c1 = colors[i + 1];
        int a = lerp(Color.alpha(c0), Color.alpha(c1), p);
        int r = lerp(Color.red(c0), Color.red(c1), p);
        int g = lerp(Color.green(c0), Color.green(c1), p);
        int b = lerp(Color.blue(c0), Color.blue(c1), p);

        return Color.argb(a, r, g, b);
    }

    void initPaints() {
        // Red appears at both ends, so the ring and the picked colour wrap without a seam where
        // unit goes from 1 back to 0.
        gradientColors = new int[]{
                0xFFFF0000,  // red
                0xFFFF00FF,  // magenta
                0xFF0000FF,  // blue
                0xFF00FFFF,  // cyan
                0xFF00FF00,  // green
                0xFFFFFF00,  // yellow
                0xFFFF0000  // red
        };

        // Centred at the origin because onDraw translates the canvas to the view centre; null
        // positions spread the colours evenly around the circle.
        SweepGradient gradient = new SweepGradient(0, 0, gradientColors, null);

        ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        ringPaint.setShader(gradient);
        ringPaint.setStyle(Paint.Style.STROKE);

        colorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // This width sets the highlight ring's thickness and, doubled, the gap between the centre
        // circle and the hue ring.
        colorPaint.setStrokeWidth(5.0f);
    }

    @Override
    protected void onDraw(@NonNull Canvas canvas) {
        int minAxis = Math.min(getWidth(), getHeight());
        // Integer division, so an odd side loses half a pixel.
        float outerRadius = minAxis / 2;
        float colorWidth = colorPaint.getStrokeWidth();
        float ringRadius = radius + colorWidth * 2;

        // Example: side 200 and radius 40 give ringRadius 50 and a 50px stroke centred at 75, so
        // the ring fills the band 50..100.
        float r = (outerRadius + ringRadius) / 2;
        canvas.translate(getWidth() / 2, getHeight() / 2);

        ringPaint.setStrokeWidth(outerRadius - ringRadius);
        canvas.drawCircle(0, 0, r, ringPaint);

        // The default FILL style paints the solid centre disc in the current colour.
        canvas.drawCircle(0, 0, radius, colorPaint);
        if (tracking) {
            // setAlpha rewrites the paint colour's alpha, so the colour is saved here and restored
            // after the highlight ring.
            int color = colorPaint.getColor();
            colorPaint.setStyle(Paint.Style.STROKE);

            if (active) {
                colorPaint.setAlpha(0xFF);
            } else {
                colorPaint.setAlpha(0x80);
            }
            canvas.drawCircle(0, 0, radius + colorPaint.getStrokeWidth(), colorPaint);

            colorPaint.setStyle(Paint.Style.FILL);
            colorPaint.setColor(color);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int size = Math.min(width, height);

        // Uses the spec sizes regardless of mode and forces a square, so radius is 0 until the
        // first measure.
        radius = RADIUS_SCALE * size / 2;

        setMeasuredDimension(size, size);
    }

    public void setColor(int color) {
        colorPaint.setColor(color);
        invalidate();
    }

    public int getColor() {
        return colorPaint.getColor();
    }

    public void setOnColorChangedListener(ColorPickListener listener) {
        this.listener = listener;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        float x = event.getX() - getWidth() / 2;
        float y = event.getY() - getHeight() / 2;

        // Coordinates are shifted to the view centre to match the translated drawing.
        boolean inCircle = PointF.length(x, y) <= radius;

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // When the press starts outside the centre, there is no break, so control falls
                // through to MOVE and picks a colour straight away.
                tracking = inCircle;
                if (tracking) {
                    active = true;
                    invalidate();
                    break;
                }
                // touched outside the center circle: pick a color from the ring
            case MotionEvent.ACTION_MOVE:
                if (tracking) {
                    if (active != inCircle) {
                        active = inCircle;
                        invalidate();
                    }
                    break;
                }

                // atan2 on screen coordinates grows clockwise, matching the sweep gradient. A
                // touch straight below the centre gives π/2, so unit is 0.25.
                float angle = (float) Math.atan2(y, x);
                // need to turn angle [-PI ... PI] into unit [0....1]
                float unit = angle / (2 * (float) Math.PI);
                if (unit < 0) {
                    unit += 1;
                }

                int color = interpolateColor(gradientColors, unit);
                colorPaint.setColor(color);

                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                if (tracking) {
                    // The colour is reported only when the finger lifts inside the centre, so
                    // dragging out of it cancels the pick.
                    if (inCircle && listener != null) {
                        listener.onColorPicked(colorPaint.getColor());
                    }
                    tracking = false;
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                tracking = false;
                invalidate();
                break;
        }
        // Always consuming the event keeps MOVE and UP coming to this view after DOWN.
        return true;
    }
}
