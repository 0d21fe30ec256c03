/*
 * Image view that can draw itself as a solid color dot, with or without a thin white ring, instead
 * of its image.
 */
package com.belrozo.videobox.share;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.NonNull;

public class ColorSelectedImage extends ImageView {
	
	private Paint paint;
	private int color = 0;
	/**
	 * Cleared for good by setColorWithoutBorder; nothing sets it back to true.
	 */
	private boolean drawBorder = true;
	private void initPaint(){
		this.setWillNotCacheDrawing(true);
		paint = new Paint();
		paint.setStyle(Paint.Style.FILL);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setAntiAlias(true);
	}

	public ColorSelectedImage(Context context) {
		super(context);
		initPaint();
	}

	public ColorSelectedImage(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaint();
	}
    public int getColor() {
		return color;
	}

	public void setColor(int color) {
		this.color = color;
		this.paint.setColor(color);
		invalidate();
	}
	public final void setColorWithoutBorder(int color){
        drawBorder = false;
	    setColor(color);
    }

    @Override
    public void onDraw(@NonNull Canvas canvas) {
        // A color of 0, the initial value, falls back to the normal image drawing.
        if(color == 0){
            super.onDraw(canvas);
        }else{
            paint.setColor(color);
            int height = getHeight();
            int width = getWidth();
            // For a 40 by 30 view: radius 15, white circle 14, color circle 12, which leaves a 2
            // px white ring.
            int radius = Math.min(height/2, width/2);
            if(drawBorder){
                paint.setColor(Color.WHITE);
                canvas.drawCircle(width/2, height/2, radius -1, paint );
            }
            paint.setColor(color);
            canvas.drawCircle(width/2, height/2, radius - 3, paint );
        }

    }

}
