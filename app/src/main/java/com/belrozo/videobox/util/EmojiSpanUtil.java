package com.belrozo.videobox.util;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Spanned;
import android.text.style.ReplacementSpan;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import us.zoom.androidlib.data.emoji.ZMEmojiSpannableStringBuilder;

/**
 * Marks the emojis of a text with spans that can draw them larger than the text around them (a
 * message of emojis alone shows them big). An emoji is a run of emoji code points with its joiners,
 * variation selectors and skin tones.
 */
public final class EmojiSpanUtil {

    private static final EmojiSpanUtil INSTANCE = new EmojiSpanUtil();

    private EmojiSpanUtil() {
    }

    @NonNull
    public static EmojiSpanUtil getInstance() {
        return INSTANCE;
    }

    /** A copy of text (or an empty text for null) with each emoji run in a ScalableEmojiSpan. */
    @NonNull
    public ZMEmojiSpannableStringBuilder convertToSpannable(@Nullable CharSequence text) {
        ZMEmojiSpannableStringBuilder result = new ZMEmojiSpannableStringBuilder(text);
        for (ScalableEmojiSpan old : result.getSpans(0, result.length(), ScalableEmojiSpan.class)) {
            result.removeSpan(old);
        }
        int i = 0;
        int length = result.length();
        while (i < length) {
            int cp = Character.codePointAt(result, i);
            if (!isEmoji(cp)) {
                i += Character.charCount(cp);
                continue;
            }
            int start = i;
            i += Character.charCount(cp);
            while (i < length) {
                int next = Character.codePointAt(result, i);
                if (isEmoji(next) || isEmojiModifier(next)) {
                    i += Character.charCount(next);
                } else {
                    break;
                }
            }
            result.setSpan(new ScalableEmojiSpan(), start, i, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return result;
    }

    static boolean isEmoji(int cp) {
        return (cp >= 0x1F000 && cp <= 0x1FAFF)
                || (cp >= 0x2600 && cp <= 0x27BF)
                || (cp >= 0x2B00 && cp <= 0x2BFF)
                || (cp >= 0x2190 && cp <= 0x21FF)
                || cp == 0x00A9 || cp == 0x00AE || cp == 0x203C || cp == 0x2049 || cp == 0x2122
                || cp == 0x2139 || cp == 0x231A || cp == 0x231B || cp == 0x2328 || cp == 0x23CF
                || (cp >= 0x23E9 && cp <= 0x23FA) || cp == 0x24C2 || cp == 0x3030 || cp == 0x303D;
    }

    /** Joiner, variation selectors, skin tones, keycap and tag characters that extend an emoji. */
    static boolean isEmojiModifier(int cp) {
        return cp == 0x200D || cp == 0xFE0E || cp == 0xFE0F || cp == 0x20E3
                || (cp >= 0x1F3FB && cp <= 0x1F3FF) || (cp >= 0xE0020 && cp <= 0xE007F);
    }

    /**
     * Draws its emoji at the size given by setSize (the text's own size until then), on the
     * text's baseline.
     */
    public static class ScalableEmojiSpan extends ReplacementSpan {
        private int width;
        private int height;

        public void setSize(int width, int height) {
            this.width = width;
            this.height = height;
        }

        private float textSize(Paint paint) {
            return height > 0 ? height * 0.8f : paint.getTextSize();
        }

        @Override
        public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, @Nullable Paint.FontMetricsInt fm) {
            float old = paint.getTextSize();
            paint.setTextSize(textSize(paint));
            if (fm != null) {
                paint.getFontMetricsInt(fm);
            }
            int measured = (int) Math.ceil(paint.measureText(text, start, end));
            paint.setTextSize(old);
            return Math.max(measured, width);
        }

        @Override
        public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
                         int bottom, @NonNull Paint paint) {
            float old = paint.getTextSize();
            paint.setTextSize(textSize(paint));
            canvas.drawText(text, start, end, x, y, paint);
            paint.setTextSize(old);
        }
    }
}
