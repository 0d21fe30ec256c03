/*
 * Draws a row of color circles spread across its width and reports the color under a finished tap
 * to the ColorPickListener. Colors come from AnnoHelper, with five built-in colors when it returns
 * null.
 */
package com.belrozo.videobox.share;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.annotate.AnnoHelper;

import us.zoom.androidlib.utils.ZmUIUtils;

public class ColorTable extends View {

    private int[] colors;
    private ColorPickListener listener;
    private Paint paint;
    private static final int CIRCLE_SIZE_DP = 26;
    private static final int SPACING_DP = 5;
    public static final int MAX_ALPHA = 255;
    /**
     * Both start from 26 and 5 dp; onDraw overwrites them to fit the width, so later draws start
     * from the adjusted values.
     */
    private int circleDiameter;
    private int spacing;
    private Context context;
    
    private ColorTable(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public ColorTable(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    private void init() {
        colors = AnnoHelper.getInstance().getColorList();
        if (colors == null) {
            colors = new int[5];
            colors[0] = 0xFF333333;
            colors[1] = 0xFF1919FF;
            colors[2] = 0xFF32DEFF;
            colors[3] = 0xFF86C782;
            colors[4] = 0xFFFF8C2E;
        }
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        circleDiameter = ZmUIUtils.dip2px(context, CIRCLE_SIZE_DP);
        spacing = ZmUIUtils.dip2px(context, SPACING_DP);
    }


    @Override
    protected void onDraw(@Nullable Canvas canvas) {

        if(colors == null){
            return;
        }
        paint.setStyle(Paint.Style.FILL);
        if(getWidth() == 0){
            return;
        }
        // determine width
        int desiredWidth = circleDiameter * colors.length;
        // Fit case: at 320 px wide, five 52 px circles need 260, so spacing becomes (320 - 260) /
        // 6 = 10 and the circles keep their size.
        if (desiredWidth <= getWidth()) {
        	spacing = (getWidth() - desiredWidth)/(colors.length + 1);
        } else {
            // Overflow case: at 200 px wide with 10 px spacing, the 60 px of gaps fit, so spacing
            // stays and circles shrink to (200 - 60) / 5 = 28; if the gaps alone would not fit,
            // spacing drops to 0.
            if(spacing* (colors.length + 1) > getWidth()){
                spacing = 0;
            }
            circleDiameter = (getWidth() - spacing* (colors.length + 1))/colors.length;
        }
        
        int circleRadius = circleDiameter/2;
        int circleX = spacing + circleRadius;
        int circleY = getHeight();
        
        for (int i = 0; i < colors.length; ++i) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(colors[i]);
            // circleY holds the full height, so halving it centers the row vertically.
            canvas.drawCircle(circleX, circleY/2,
                    circleRadius, paint);
            circleX += circleDiameter + spacing;
        }
            
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
    
    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        if (colors == null) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                // The index comes from equal slices of the width, not from circle bounds, so a tap
                // in a gap picks the slice it falls in: at 300 px wide, x = 130 gives 130 * 5 /
                // 300 = 2. Clamping covers releases outside the view.
                int index = (int) (event.getX() * colors.length / getWidth());
                if (index > colors.length - 1) {
                    index = colors.length - 1;
                } else if (index < 0) {
                    index = 0;
                }
                // Called without a null check, so setOnColorChangedListener must run before any
                // tap can finish.
                this.listener.onColorPicked(colors[index]);
                return true;
            // Other actions are consumed so that the ACTION_UP of the same gesture arrives here.
            default:
                return true;
        }
    }

    public void setOnColorChangedListener(ColorPickListener listener) {
        this.listener = listener;
    }

}
