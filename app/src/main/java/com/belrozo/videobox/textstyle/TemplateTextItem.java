package com.belrozo.videobox.textstyle;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.URLSpan;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.JsonObject;
import java.io.IOException;
import com.google.gson.stream.JsonWriter;
import com.belrozo.videobox.markdown.MarkdownSpans;

/** One styled piece of a template's title or subtitle: text, its style and maybe a link. */
public class TemplateTextItem {
    @Nullable
    private String text;
    @Nullable
    private String link;
    private boolean bold;
    private boolean italic;
    @Nullable
    private String color;

    @NonNull
    public static TemplateTextItem fromJson(@NonNull JsonObject json) {
        TemplateTextItem item = new TemplateTextItem();
        item.text = TemplateSubTitle.string(json, "text");
        item.link = TemplateSubTitle.string(json, "link");
        item.color = TemplateSubTitle.string(json, "color");
        item.bold = "true".equalsIgnoreCase(TemplateSubTitle.string(json, "bold"));
        item.italic = "true".equalsIgnoreCase(TemplateSubTitle.string(json, "italic"));
        return item;
    }

    /** Writes this item as the JSON object fromJson reads; absent values are left out. */
    public void writeJson(@NonNull JsonWriter writer) throws IOException {
        writer.beginObject();
        if (text != null) {
            writer.name("text").value(text);
        }
        if (link != null) {
            writer.name("link").value(link);
        }
        if (color != null) {
            writer.name("color").value(color);
        }
        writer.name("bold").value(bold);
        writer.name("italic").value(italic);
        writer.endObject();
    }

    /**
     * Appends this item to the text of view, styled, with a space before the next item. The
     * callback is told when the appended text changes the view's look, so it redraws.
     */
    public void appendTo(@NonNull SpannableStringBuilder ssb, @NonNull TextView view, @Nullable TemplateTextItem next,
                         @Nullable MarkdownSpans.InvalidateCallback callback) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        int start = ssb.length();
        ssb.append(text);
        int end = ssb.length();
        if (bold || italic) {
            int style = bold && italic ? Typeface.BOLD_ITALIC : bold ? Typeface.BOLD : Typeface.ITALIC;
            ssb.setSpan(new StyleSpan(style), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (!TextUtils.isEmpty(color)) {
            try {
                ssb.setSpan(new ForegroundColorSpan(Color.parseColor(color)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } catch (IllegalArgumentException ignored) {
                // an unknown colour leaves the view's colour
            }
        }
        if (!TextUtils.isEmpty(link)) {
            ssb.setSpan(new URLSpan(link), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (next != null) {
            ssb.append(' ');
        }
        if (callback != null && view.getText() != null && view.getText().length() > 0) {
            callback.onInvalidate();
        }
    }
}
