/*
 * ZmMultiColorProgressBar draws a horizontal bar split into filled sections. Each section is as
 * wide as its percentage of the view width and takes its color from the palette entry at the same
 * index. Any width the sections leave uncovered is filled with the emptyColorRes color.
 * setPercentages and updateProgress both store the array and call invalidate, so onDraw repaints
 * with the current palette. setPercentages needs a non-empty palette first, while updateProgress
 * pads the palette itself.
 */
package us.zoom.uicommon.widget.bar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.R;

public class ZmMultiColorProgressBar extends View {

    private static final String TAG = "ZmMultiColorProgressBar";

    /** The color of sections that have no palette entry. */
    private static final String DEFAULT_COLOR = "#0E71EB";

    private Paint paint;

    @NonNull
    private List<String> colors = new ArrayList<>();

    /**
     * Section sizes are in percent of the width and are matched to colors by index. The array
     * stays null until a setter accepts one, and while it is null or empty, onDraw paints nothing
     * at all.
     */
    private int[] percentages;

    @ColorRes
    private int emptyColorRes = R.color.zm_v2_cell_divider;

    public ZmMultiColorProgressBar(Context context) {
        super(context);
        initPaint();
    }

    public ZmMultiColorProgressBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public ZmMultiColorProgressBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    public ZmMultiColorProgressBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr,
            int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    @Override
    protected void onDraw(@NonNull Canvas canvas) {
        paint.setStyle(Paint.Style.FILL);
        int width = getWidth();
        int height = getHeight();
        if ((width != 0) && (height != 0) && percentages != null && percentages.length != 0) {
            int currentWidth = 0;
            for (int i = 0; i < percentages.length; i++) {
                // Integer division truncates each section's width. For example, three sections of
                // 33 on a 100 pixel bar give 33 pixels each, ending at 99 and leaving 1 pixel for
                // the empty color.
                int sectionWidth = (percentages[i] * width) / 100;
                int start = currentWidth;
                int end = start + sectionWidth;

                // A zero section draws nothing and does not move currentWidth forward, so its
                // palette entry is never parsed.
                if (percentages[i] == 0) {
                    continue;
                }

                // Every non-zero section needs a palette entry at its index. A shorter palette
                // throws IndexOutOfBoundsException, and a string Color.parseColor cannot read
                // throws IllegalArgumentException.
                paint.setColor(Color.parseColor(colors.get(i)));

                canvas.drawRect(start, 0, end, height, paint);
                currentWidth = end;
            }

            // If every section is zero, the whole bar gets the empty color. If the percentages add
            // up to less than 100, only the remaining tail does. If they reach or pass the width,
            // no empty fill is drawn.
            if (currentWidth == 0) {
                paint.setColor(getContext().getResources().getColor(emptyColorRes));
                canvas.drawRect(0, 0, width, height, paint);
            } else if (currentWidth < width) {
                paint.setColor(getContext().getResources().getColor(emptyColorRes));
                canvas.drawRect(currentWidth, 0, width, height, paint);
            }
        }
    }

    /**
     * The list is stored as given and nothing is redrawn, so new colors appear only on the next
     * draw.
     */
    public void setPalette(@NonNull List<String> colors) {
        this.colors = colors;
    }

    public void setPercentages(int[] percentages) {
        // An empty palette or a null array is ignored, so the old percentages stay in place and
        // nothing is redrawn.
        if (colors.isEmpty() || percentages == null) return;
        this.percentages = percentages;
        invalidate();
    }

    /**
     * Shows the percentages; sections without a palette entry get the default blue, so the call
     * works without {@link #setPalette}. A null array is ignored.
     */
    public void updateProgress(@Nullable int[] percentages) {
        if (percentages == null) {
            return;
        }
        // The palette is padded on a copy, so the caller's list is left unchanged. For example, a
        // palette of one color with three percentages becomes that color plus two DEFAULT_COLOR
        // entries.
        if (colors.size() < percentages.length) {
            List<String> palette = new ArrayList<>(colors);
            while (palette.size() < percentages.length) {
                palette.add(DEFAULT_COLOR);
            }
            colors = palette;
        }
        this.percentages = percentages;
        invalidate();
    }
}
