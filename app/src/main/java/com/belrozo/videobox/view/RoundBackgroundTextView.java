/*
 * Keeps a list of marked ranges and paints each one twice: setText wraps the text in a colour span
 * for each valid range, and onDraw fills a rounded rectangle behind every line the range covers
 * before the text itself is drawn. Ranges must be added before setText, since colour spans are
 * only applied there, while the backgrounds follow the list on every draw. Clearing the list drops
 * the backgrounds at once, but the current text keeps its colour spans until it is set again.
 */
package com.belrozo.videobox.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Text with marked ranges (search matches, say), each drawn on a rounded background of its own
 * colour and in its own text colour.
 */
public class RoundBackgroundTextView extends AppCompatTextView {

    public static class RoundBackgroundInfo {
        final int start;
        final int end;
        /**
         * In pixels, added on the left and right of the range in each line segment.
         */
        final int margin;
        @ColorInt
        final int backgroundColor;
        @ColorInt
        final int textColor;

        /**
         * The characters from start up to end; margin widens the background on each side.
         */
        public RoundBackgroundInfo(int start, int end, int margin, @ColorInt int backgroundColor,
                                   @ColorInt int textColor) {
            this.start = start;
            this.end = end;
            this.margin = margin;
            this.backgroundColor = backgroundColor;
            this.textColor = textColor;
        }
    }

    @NonNull
    private final List<RoundBackgroundInfo> backgrounds = new ArrayList<>();
    @NonNull
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    @NonNull
    private final RectF rect = new RectF();

    public RoundBackgroundTextView(@NonNull Context context) {
        super(context);
    }

    public RoundBackgroundTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void clearRoundBackgrounds() {
        backgrounds.clear();
        invalidate();
    }

    /**
     * Marks a range; it shows once the text is set.
     */
    public void addRoundBackground(@NonNull RoundBackgroundInfo info) {
        backgrounds.add(info);
    }

    @Override
    public void setText(@Nullable CharSequence text, BufferType type) {
        // backgrounds is still null when the TextView constructor calls setText, because this
        // class's field initializers have not run yet.
        if (text == null || backgrounds == null || backgrounds.isEmpty()) {
            super.setText(text, type);
            return;
        }
        SpannableString spannable = new SpannableString(text);
        for (RoundBackgroundInfo info : backgrounds) {
            if (isInText(info, text)) {
                spannable.setSpan(new ForegroundColorSpan(info.textColor), info.start, info.end,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        // SPANNABLE is always used here, whatever type the caller passed.
        super.setText(spannable, BufferType.SPANNABLE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Layout layout = getLayout();
        CharSequence text = getText();
        if (layout != null && text != null) {
            canvas.save();
            // Layout coordinates start inside the padding, so the canvas is shifted to match.
            canvas.translate(getTotalPaddingLeft(), getTotalPaddingTop());
            for (RoundBackgroundInfo info : backgrounds) {
                if (!isInText(info, text)) {
                    continue;
                }
                int startLine = layout.getLineForOffset(info.start);
                // end - 1 is the last marked character; end itself could fall on the next line
                // when the range ends exactly at a line's end.
                int endLine = layout.getLineForOffset(info.end - 1);
                paint.setColor(info.backgroundColor);
                for (int line = startLine; line <= endLine; line++) {
                    float left = line == startLine
                            ? layout.getPrimaryHorizontal(info.start) : layout.getLineLeft(line);
                    float right = line == endLine && info.end < layout.getLineEnd(line)
                            ? layout.getPrimaryHorizontal(info.end) : layout.getLineRight(line);
                    rect.set(left - info.margin, layout.getLineTop(line),
                            right + info.margin, layout.getLineBottom(line));
                    // The corner radius is a quarter of the line height, so a 40 px line gets 10
                    // px corners.
                    canvas.drawRoundRect(rect, rect.height() / 4, rect.height() / 4, paint);
                }
            }
            canvas.restore();
        }
        // Called after the backgrounds are painted so the text lies on top of them.
        super.onDraw(canvas);
    }

    private static boolean isInText(@NonNull RoundBackgroundInfo info, @NonNull CharSequence text) {
        // Rejects empty, negative or past-the-end ranges, such as 3 to 3, or 5 to 12 in a
        // 10-character text.
        return info.start >= 0 && info.start < info.end && info.end <= text.length();
    }
}
