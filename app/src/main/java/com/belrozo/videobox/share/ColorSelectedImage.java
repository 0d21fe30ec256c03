/*
 * An ImageView that can show a colour swatch in place of its image. A colour of 0 makes it draw
 * the image as usual. Any other colour is drawn as a centred disc, optionally with a white rim
 * first. setColorAndBorder stores the border flag before setColor triggers a redraw.
 */
package com.belrozo.videobox.share;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.NonNull;

public class ColorSelectedImage extends ImageView {
    /**
     * 0 means no colour and shows the image instead, so fully transparent black cannot be drawn as
     * a swatch.
     */
    private int selectedColor = 0;

    private Paint paint;
    private boolean drawBorder = true;
    private void initView()
    {
        setWillNotCacheDrawing(true);

        this.paint = new Paint();
        this.paint.setStyle(Paint.Style.FILL);
        this.paint.setStrokeJoin(Paint.Join.ROUND);
        this.paint.setStrokeCap(Paint.Cap.ROUND);
        this.paint.setAntiAlias(true);
    }

    public ColorSelectedImage(Context context) {
        super(context);
        this.initView();
    }

    public ColorSelectedImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initView();
    }

    public int getColor()
    {
        return this.selectedColor;
    }

    /**
     * set selected color for this view
     * @param color selected color
     */
    public void setColor(int color) {
        this.selectedColor = color;
        this.paint.setColor(color);
        invalidate();
    }

    /**
     * set selected color for this view
     * @param color selected color.
     * @param drawBorder whether has border
     */
    public void setColorAndBorder(int color, boolean drawBorder) {
        // Set before setColor, because that call invalidates and the next draw must see the new
        // flag.
        this.drawBorder = drawBorder;
        setColor(color);
    }

    @Override
    public void onDraw(@NonNull Canvas canvas) {
        if (this.selectedColor == 0)
            super.onDraw(canvas);
        else {
            this.paint.setColor(this.selectedColor);
            int cicleHeight = this.getHeight()/2;
            int cicleWidth = this.getWidth()/2;
            // The radius fits the shorter side. For example, a 40x30 view is centred at (20,15)
            // with radius 15, giving a white rim circle of 14 and a colour disc of 12.
            int cicleRadius = Math.min(cicleHeight, cicleWidth);
            if (this.drawBorder) {
                // The white circle is drawn first and the smaller colour disc covers its inside,
                // leaving a 2px white rim.
                this.paint.setColor(0xFFFFFFFF);
                canvas.drawCircle(cicleWidth, cicleHeight, cicleRadius-1, this.paint);
            }
            this.paint.setColor(this.selectedColor);
            canvas.drawCircle(cicleWidth, cicleHeight, cicleRadius-3, this.paint);
        }
    }

}
