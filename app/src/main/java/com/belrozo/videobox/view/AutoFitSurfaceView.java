/*
 * A SurfaceView that sizes itself to a width-to-height ratio given to setAspectRatio, which also
 * fixes the surface buffer size and requests a new layout. onMeasure then uses the stored ratio to
 * grow one side so the view covers the parent's space at that ratio. As a result, one side can
 * exceed the space the parent offers.
 */
package com.belrozo.videobox.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

import us.zoom.androidlib.util.ZMLog;

public class AutoFitSurfaceView extends SurfaceView {
    private static final String TAG = AutoFitSurfaceView.class.getSimpleName();

    /**
     * Zero means no ratio has been set, and onMeasure then simply takes the parent's size.
     */
    private float aspectRatio = 0;

    public AutoFitSurfaceView(Context context) {
        super(context);
    }

    public AutoFitSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoFitSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public AutoFitSurfaceView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setAspectRatio(int width, int height) {
        // Height must be nonzero, since this is a float division; for example, 1920 by 1080 stores
        // about 1.778.
        this.aspectRatio = (float) width / (float) height;
        getHolder().setFixedSize(width, height);
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int parentWidth = MeasureSpec.getSize(widthMeasureSpec);
        int parentHeight = MeasureSpec.getSize(heightMeasureSpec);

        float ar = aspectRatio;

        if (aspectRatio == 0) {
            setMeasuredDimension(parentWidth, parentHeight);

        } else {
            int newWidth;
            int newHeight;

            // In portrait the ratio is inverted.
            if (parentWidth <= parentHeight) {
                ar = 1f / ar;
            }

            float newWidthf = parentHeight * ar;
            float newHeightf = parentWidth / ar;

            // Example: a 4:3 ratio in a 1080 by 1920 parent is inverted to 0.75, so newWidthf is
            // 1440. Since 1080 is less than that, the view measures 1440 by 1920.
            if (parentWidth < newWidthf) {
                newWidth = Math.round(newWidthf);
                newHeight = parentHeight;
            } else {
                newWidth = parentWidth;
                newHeight = Math.round(newHeightf);
            }

            ZMLog.d(TAG, "Measured dimensions set: " + newWidth + " x " + newHeight);
            setMeasuredDimension(newWidth, newHeight);

        }
    }

}
