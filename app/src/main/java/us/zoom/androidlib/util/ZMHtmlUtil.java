package us.zoom.androidlib.util;

import android.content.Context;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** Turns HTML text into spans whose links report to a listener instead of opening a browser. */
public final class ZMHtmlUtil {

    /** Told which link was tapped: its address and its text. */
    public interface OnURLSpanClickListener {
        void onClick(View view, String url, String text);
    }

    private ZMHtmlUtil() {
    }

    @NonNull
    public static SpannableStringBuilder fromHtml(@Nullable Context context, @Nullable String html) {
        return fromHtml(context, html, null, true);
    }

    @NonNull
    public static SpannableStringBuilder fromHtml(@Nullable Context context, @Nullable String html,
                                                  @Nullable OnURLSpanClickListener listener) {
        return fromHtml(context, html, listener, true);
    }

    /**
     * Each link of the HTML becomes a clickable span over the same text that calls the listener (or
     * keeps the plain link when there is none); underline says whether links are underlined.
     */
    @NonNull
    @SuppressWarnings("deprecation")
    public static SpannableStringBuilder fromHtml(@Nullable Context context, @Nullable String html,
                                                  @Nullable final OnURLSpanClickListener listener,
                                                  final boolean underline) {
        Spanned spanned = Html.fromHtml(html == null ? "" : html);
        SpannableStringBuilder ssb = new SpannableStringBuilder(spanned);
        for (URLSpan span : ssb.getSpans(0, ssb.length(), URLSpan.class)) {
            int start = ssb.getSpanStart(span);
            int end = ssb.getSpanEnd(span);
            final String url = span.getURL();
            final String text = ssb.subSequence(start, end).toString();
            if (listener == null) {
                continue;
            }
            ssb.removeSpan(span);
            ssb.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    listener.onClick(widget, url, text);
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(underline);
                }
            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return ssb;
    }
}
