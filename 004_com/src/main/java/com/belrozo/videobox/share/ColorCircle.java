/*
 * Draws a color wheel: a ring shaded by a sweep gradient, around a filled center disc that shows
 * the current color. Touching or dragging outside the disc samples the gradient at the touch angle
 * and repaints the disc. A press that starts on the disc and is released on it reports the disc
 * color to the ColorPickListener. radius is set in onMeasure and drives both drawing and hit
 * testing, so the view must be measured before it is touched or drawn.
 */
package com.belrozo.videobox.share;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;

public class ColorCircle extends View {

    /**
     * Center disc diameter as a share of the view's side, so the disc radius is 0.2 of the side.
     */
    private static final float RING_RATIO = 0.4f;
    private static final float THUMB_STROKE_WIDTH = 5f;
    private float radius;
    private Paint ringPaint;
    private Paint indicatorPaint;
    /**
     * Seven stops, evenly spaced because the gradient gets null positions; the first and last are
     * equal, so the ring has no seam where the sweep wraps.
     */
    private int[] gradientColors;
    private boolean pressedInside;
    private boolean highlighted;
    private ColorPickListener listener;

    private ColorCircle(Context context) {
        super(context);
        initPaints();
    }

    public ColorCircle(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    private void initPaints() {
        gradientColors = new int[]{
                0xFFFF0000,
                0xFFFF00FF,
                0xFF0000FF,
                0xFF00FFFF,
                0xFF00FF00,
                0xFFFFFF00,
                0xFFFF0000
        };
        // Centered at 0,0 because onDraw moves the canvas origin to the view center before
        // drawing.
        Shader shader = new SweepGradient(0, 0, gradientColors, null);

        ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        ringPaint.setShader(shader);
        ringPaint.setStyle(Paint.Style.STROKE);
        
        indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        indicatorPaint.setStrokeWidth(THUMB_STROKE_WIDTH);
    }

    @Override
    protected void onDraw(@NonNull Canvas canvas) {
        float outerRadius = Math.min(getWidth(), getHeight()) / 2;
        float centerRadius = radius + indicatorPaint.getStrokeWidth() * 2;
        // With a 200 px side: outerRadius 100, radius 40, centerRadius 40 + 2 * 5 = 50; the stroke
        // is 50 wide on the circle of radius 75, so the ring covers 50 to 100 and leaves a 10 px
        // gap around the disc.
        float strokeWidth = (outerRadius + centerRadius) / 2;
        canvas.translate(getWidth() / 2, getHeight() / 2);
        ringPaint.setStrokeWidth(outerRadius - centerRadius);
        canvas.drawCircle(0, 0, strokeWidth, ringPaint);
        // indicatorPaint has Paint's default FILL style here, so this draws the solid disc.
        canvas.drawCircle(0, 0, radius, indicatorPaint);
        if (pressedInside) {
            // setAlpha changes the paint's color, so the color is saved here and restored after
            // the outline.
            int oldColor = indicatorPaint.getColor();
            indicatorPaint.setStyle(Paint.Style.STROKE);
            if (highlighted) {
                indicatorPaint.setAlpha(0xFF);
            } else {
                indicatorPaint.setAlpha(0x80);
            }
            // While a press that began on the disc is active, an outline is drawn just outside it,
            // opaque while the finger is over the disc and half transparent after it slides off.
            canvas.drawCircle(0, 0, radius + indicatorPaint.getStrokeWidth(), indicatorPaint);
            indicatorPaint.setStyle(Paint.Style.FILL);
            indicatorPaint.setColor(oldColor);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Always square, using the smaller offered size; the mode part of each spec is ignored.
        int size = Math.min(width, height);
        radius = (size * RING_RATIO) / 2;
        setMeasuredDimension(size, size);
    }

    public void setColor(int color) {
        indicatorPaint.setColor(color);
        invalidate();
    }

    public int getColor() {
        return indicatorPaint.getColor();
    }

    public void setOnColorChangedListener(ColorPickListener listener) {
        this.listener = listener;
    }

    /**
     * Rounds the step, so going from 0 to 255 at fraction 0.5 gives 0 + round(127.5) = 128.
     */
    private static int lerpChannel(int from, int to, float fraction) {
        return from + Math.round(fraction * (to - from));
    }

    private static int sampleGradient(@NonNull int[] gradientColors, float ratio) {
        if (ratio <= 0f) {
            return gradientColors[0];
        }
        if (ratio >= 1f) {
            return gradientColors[gradientColors.length - 1];
        }

        // With 7 stops, ratio 0.25 gives p = 1.5, so i = 1 and u = 0.5: halfway between stops 1
        // and 2. Ratios at or past 1 are caught above, so i + 1 stays in range.
        float p = ratio * (gradientColors.length - 1);
        int i = (int) p;
        float u = p - i;

        int color1 = gradientColors[i];
        int color2 = gradientColors[i + 1];

        int a = lerpChannel(Color.alpha(color1), Color.alpha(color2), u);
        int r = lerpChannel(Color.red(color1), Color.red(color2), u);
        int g = lerpChannel(Color.green(color1), Color.green(color2), u);
        int b = lerpChannel(Color.blue(color1), Color.blue(color2), u);

        return Color.argb(a, r, g, b);
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        float x = event.getX() - (getWidth() / 2);
        float y = event.getY() - (getHeight() / 2);
        // Only the disc is a hit target; every other point, including corners outside the ring,
        // counts as a ring touch.
        boolean inside = PointF.length(x, y) <= radius;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                pressedInside = inside;
                if (inside) {
                    highlighted = true;
                    invalidate();
                    break;
                }
                // a press on the ring picks its color right away
            case MotionEvent.ACTION_MOVE:
                // A drag that began on the disc only toggles the highlight as the finger leaves or
                // re-enters it; the color stays the same.
                if (pressedInside) {
                    if (highlighted != inside) {
                        highlighted = inside;
                        invalidate();
                    }
                } else {
                    // atan2 gives -0.5 to 0.5 of a turn from the positive x axis with y pointing
                    // down; adding 1 to negatives maps this to 0 to 1 with the same start and
                    // direction as the sweep, so the sampled color matches the ring under the
                    // finger.
                    float ratio = (float) Math.atan2(y, x) / (2f * 3.141592653589f);
                    if (ratio < 0f) {
                        ratio += 1f;
                    }

                    int color = sampleGradient(gradientColors, ratio);
                    indicatorPaint.setColor(color);
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                // Ring drags change the color without calling the listener; only a release over
                // the disc after pressing it reports a pick.
                if (pressedInside) {
                    if (inside && listener != null) {
                        listener.onColorPicked(indicatorPaint.getColor());
                    }
                    pressedInside = false;
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                pressedInside = false;
                invalidate();
                break;
        }
        // Returns true for every action so the view keeps getting the rest of the gesture.
        return true;
    }
}
