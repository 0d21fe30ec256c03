/*
 * Holds one styled text of a template. fromJson and the subclass TemplateDescription share read,
 * which copies "text" when it is a primitive and parses "style" through TextStyle.fromJson when it
 * is an object; otherwise either field is left null.
 */
package com.belrozo.videobox.richtext;

import androidx.annotation.Nullable;

import com.belrozo.videobox.textstyle.TextStyle;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** A line of text in a template, with its style: e.g. an attachment's title. */
public class TemplateTextInfo {
    @Nullable
    private String text;
    @Nullable
    private TextStyle style;

    @Nullable
    public static TemplateTextInfo fromJson(@Nullable JsonObject json) {
        return json == null ? null : read(json, new TemplateTextInfo());
    }

    /** Fills info's text and style from json. */
    static <T extends TemplateTextInfo> T read(JsonObject json, T info) {
        JsonElement text = json.get("text");
        if (text != null && text.isJsonPrimitive()) {
            info.setText(text.getAsString());
        }
        JsonElement style = json.get("style");
        if (style != null && style.isJsonObject()) {
            info.setStyle(TextStyle.fromJson(style.getAsJsonObject()));
        }
        // Returns the very object it was given, typed as the caller's class, so
        // TemplateDescription.fromJson gets a TemplateDescription back without a cast.
        return info;
    }

    @Nullable
    public String getText() {
        return text;
    }

    public void setText(@Nullable String text) {
        this.text = text;
    }

    @Nullable
    public TextStyle getStyle() {
        return style;
    }

    public void setStyle(@Nullable TextStyle style) {
        this.style = style;
    }
}
