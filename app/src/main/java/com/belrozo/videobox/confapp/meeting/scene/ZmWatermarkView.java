/*
 * Draws a watermark string across a transparent view with a hardware layer. update stores the
 * text, cover type and opacity and then invalidates the view. onDraw clears the canvas and, when
 * the text is non-empty and the size is nonzero, does one of two things. For cover type 1, or for
 * text too wide to tile, it draws the string once, scaled and rotated along the view's diagonal.
 * For cover type 2 it tiles the string over a rotated grid. All instances share one static
 * TextPaint, and each draw sets its alpha just before use.
 */
package com.belrozo.videobox.confapp.meeting.scene;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.VideoBoxApplication;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.videomeetings.R;

public class ZmWatermarkView extends View {
    private static final String TAG = ZmWatermarkView.class.getSimpleName();

    @NonNull
    private String mWatermarkString;
    @NonNull
    private static TextPaint sTextPaint = new TextPaint();
    private int mWaterMarkerCoverType;

    /**
     * Pixel sizes are computed once, when the class loads, from the application context's display
     * metrics.
     */
    private static final int FONT_SIZE_PX = ZmUIUtils.sp2px(VideoBoxApplication.getNonNullInstance(), 20);
    private static final int TEXT_COLOR = VideoBoxApplication.getNonNullInstance().getResources().getColor(R.color.zm_share_text);
    private int mAlpha;
    private static final int GAP_X_PX = ZmUIUtils.dip2px(VideoBoxApplication.getNonNullInstance(), 80);
    private static final int GAP_Y_PX = ZmUIUtils.dip2px(VideoBoxApplication.getNonNullInstance(), 100);
    private static final int ROTATION_ANGLE = -30;

    /**
     * All four constructors do the same setup: a typeface taken from a throwaway TextView, a 20
     * px-scaled font and the share text color. The string starts empty, so nothing is drawn until
     * update is called.
     */
    public ZmWatermarkView(Context context) {
        super(context);
        sTextPaint = new TextPaint();

        Typeface typefaceFamily = (new TextView(VideoBoxApplication.getNonNullInstance())).getTypeface();
        sTextPaint.setTypeface(typefaceFamily);
        sTextPaint.setTextSize(FONT_SIZE_PX);
        sTextPaint.setColor(TEXT_COLOR);
        sTextPaint.setAntiAlias(true);
        sTextPaint.setStyle(Paint.Style.FILL);
        mWatermarkString = "";
        mWaterMarkerCoverType = 0;
        mAlpha = 0x33;  // 20% opacity

        init();
    }

    public ZmWatermarkView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        sTextPaint = new TextPaint();

        Typeface typefaceFamily = (new TextView(VideoBoxApplication.getNonNullInstance())).getTypeface();
        sTextPaint.setTypeface(typefaceFamily);
        sTextPaint.setTextSize(FONT_SIZE_PX);
        sTextPaint.setColor(TEXT_COLOR);
        sTextPaint.setAntiAlias(true);
        sTextPaint.setStyle(Paint.Style.FILL);
        mWatermarkString = "";
        mWaterMarkerCoverType = 0;
        mAlpha = 0x33;  // 20% opacity

        init();
    }

    public ZmWatermarkView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        sTextPaint = new TextPaint();

        Typeface typefaceFamily = (new TextView(VideoBoxApplication.getNonNullInstance())).getTypeface();
        sTextPaint.setTypeface(typefaceFamily);
        sTextPaint.setTextSize(FONT_SIZE_PX);
        sTextPaint.setColor(TEXT_COLOR);
        sTextPaint.setAntiAlias(true);
        sTextPaint.setStyle(Paint.Style.FILL);
        mWatermarkString = "";
        mWaterMarkerCoverType = 0;
        mAlpha = 0x33;  // 20% opacity

        init();
    }

    public ZmWatermarkView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        sTextPaint = new TextPaint();

        Typeface typefaceFamily = (new TextView(VideoBoxApplication.getNonNullInstance())).getTypeface();
        sTextPaint.setTypeface(typefaceFamily);
        sTextPaint.setTextSize(FONT_SIZE_PX);
        sTextPaint.setColor(TEXT_COLOR);
        sTextPaint.setAntiAlias(true);
        sTextPaint.setStyle(Paint.Style.FILL);
        mWatermarkString = "";
        mWaterMarkerCoverType = 0;
        mAlpha = 0x33;  // 20% opacity

        init();
    }

    /**
     * The transparent background lets the video underneath show through everywhere the text is not
     * drawn.
     */
    private void init() {
        setBackgroundColor(Color.TRANSPARENT);
        setLayerType(LAYER_TYPE_HARDWARE, null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Wipes the previous frame to fully transparent, so an empty string leaves a blank view
        // and not stale text.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

        if (ZmStringUtils.isEmptyOrNull(mWatermarkString)) {
            return;
        }

        int width = getMeasuredWidth();
        int height = getMeasuredHeight();

        // when watermark type is full screen and current view
        // is larger than its parent view's visible size
        // configure the view to be the same size as the parent view's visible size
        if (mWaterMarkerCoverType == 1
                && getParent() != null && getParent() != null) {
            // The parent is cast to View as the container and the grandparent as the panel. The
            // drawn area is clamped to the panel's size. When the container sits at a negative
            // offset, for example left = -40, the canvas shifts right by 40 so the text is centred
            // in the part that is visible.
            View panel = (View) getParent().getParent();
            View container = (View) getParent();

            if (width > panel.getWidth() || height > panel.getHeight()) {
                width = Math.min(panel.getWidth(), width);
                height = Math.min(panel.getHeight(), height);
                canvas.translate(
                        -Math.min(container.getLeft(), 0),
                        -Math.min(container.getTop(), 0));
            }
        }

        if (width == 0 || height == 0) {
            ZMLog.i(TAG, "width or height is 0 !");
            return;
        }

        sTextPaint.setAlpha(mAlpha);

        Rect textBounds = new Rect();
        sTextPaint.getTextBounds(mWatermarkString, 0, mWatermarkString.length(), textBounds);
        int textWidth = textBounds.width();
        int textHeight = textBounds.height();

        // For example, a 300 by 400 view has a 500 px diagonal, which sets both the single-line
        // scale and the tiling grid size.
        int diagonal = (int) Math.sqrt(width * width + height * height);

        // Text counts as too wide when it exceeds 110% of the longer side. For example, 450 px of
        // text in a 300 by 400 view gives 495 > 400, so it is drawn once.
        boolean isSingleLine = mWaterMarkerCoverType == 1
                || (textWidth * 1.1 > Math.max(width, height));

        if (isSingleLine) {
            // For the entirety type, or when the text is too long to tile, draw it once, centered along the diagonal.
            float scaleRatio = diagonal * 0.7F / textWidth;
            // These steps put the text's midpoint at the view centre, then scale and rotate about
            // that midpoint. With a 500 px diagonal and 250 px of text the scale is 1.4, so the
            // text spans 350 px, which is 70% of the diagonal.
            canvas.translate((width - textWidth) / 2f, height / 2f);
            canvas.scale(scaleRatio, scaleRatio, textWidth / 2f, 0);

            // For a 300 by 400 view, atan(400/300) is about 53.13 degrees, so the text is rotated
            // by about -53.13 degrees. This lines it up with the diagonal that runs from
            // bottom-left to top-right.
            float rotateAngle = 0 - (float) Math.toDegrees(Math.atan(height * 1.0f / width));
            canvas.rotate(rotateAngle, textWidth / 2f, 0);
            // Offsetting the baseline by half the text height centres the glyphs roughly on the
            // rotated midline.
            canvas.drawText(mWatermarkString, 0, textHeight / 2f, sTextPaint);
        } else if (mWaterMarkerCoverType == 2) {
            // rotate the canvas
            canvas.translate(-(diagonal - width) / 2f, -(diagonal - height) / 2f);
            // The shift makes room for a diagonal-sized square centred on the view. For 300 by 400
            // that is -100 in x and -50 in y. Rotating about the view centre then lets the grid
            // cover the corners that the tilt would otherwise leave empty.
            canvas.rotate(ROTATION_ANGLE, width / 2f, height / 2f);

            int columnIndex;
            // Columns step by the text width plus GAP_X_PX and rows by the text height plus
            // GAP_Y_PX. Both bounds reach the diagonal, and rows go one text height further, so
            // the whole square is filled. Because the gaps are positive, both loops advance even
            // when the text measures 0.
            for (int j = 0; j <= diagonal; j += GAP_X_PX + textWidth) {
                columnIndex = 0;
                for (int i = 0; i <= diagonal + textHeight; i += GAP_Y_PX + textHeight) {
                    ++columnIndex;
                    if (columnIndex % 2 == 0) {
                        // draw every second row from a shifted starting position
                        // so they are no longer aligned vertically
                        canvas.drawText(mWatermarkString,
                                j + textWidth / 2f,
                                i + textHeight,
                                sTextPaint);
                    } else {
                        // Odd rows start at the column origin, while even rows are offset by half
                        // the text width.
                        canvas.drawText(mWatermarkString,
                                j,
                                i + textHeight,
                                sTextPaint);
                    }
                }
            }
        }
    }

    @NonNull
    public String getWatermarkString() {
        return mWatermarkString;
    }

    /**
     * Maps 0 to 100 onto an alpha of 0 to 255 using integer division. For example, 20 gives 5100 /
     * 100 = 51, the same as the 0x33 default, and 100 gives 255.
     */
    public void update(@NonNull String string, int watermarkCoverType, int opacityLevel) {
        this.mWatermarkString = string;
        this.mWaterMarkerCoverType = watermarkCoverType;
        // 0 <= opacityLevel <= 100
        this.mAlpha = opacityLevel * 255 / 100;

        // The redraw applies the new text, type and alpha in the next onDraw.
        invalidate();
    }
}
