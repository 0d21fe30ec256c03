package com.belrozo.videobox.markdown;

import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

/** The spans that markdown in a message turns into. */
public final class MarkdownSpans {

    private MarkdownSpans() {
    }

    /** Told when a span's look changes after the text was set, so the view redraws. */
    public interface InvalidateCallback {
        void onInvalidate();
    }

    /**
     * Inline code: monospace text that RoundedSpanBgTextView draws on a rounded background of
     * {@link #backgroundColor}.
     */
    public static class CodeSpan extends MetricAffectingSpan {
        public final int backgroundColor;

        public CodeSpan(int backgroundColor) {
            this.backgroundColor = backgroundColor;
        }

        @Override
        public void updateMeasureState(TextPaint paint) {
            paint.setTypeface(Typeface.MONOSPACE);
        }

        @Override
        public void updateDrawState(TextPaint paint) {
            paint.setTypeface(Typeface.MONOSPACE);
        }
    }
}
