package com.belrozo.videobox.textstyle;

import androidx.annotation.Nullable;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import androidx.annotation.NonNull;
import java.io.IOException;
import com.google.gson.stream.JsonWriter;

import java.util.ArrayList;
import java.util.List;

/**
 * The line under a template's title: plain text, a link, or styled text items. A subtitle with
 * neither text nor items is not valid and shows its fallback text.
 */
public class TemplateSubTitle {
    @Nullable
    protected String text;
    @Nullable
    protected String link;
    @Nullable
    protected TextStyle style;
    @Nullable
    protected String fallbackText;
    protected final List<TemplateTextItem> textItems = new ArrayList<>();

    @Nullable
    public static TemplateSubTitle fromJson(@Nullable JsonObject json) {
        if (json == null) {
            return null;
        }
        TemplateSubTitle subTitle = new TemplateSubTitle();
        subTitle.read(json);
        return subTitle;
    }

    /** Reads the keys a title and a subtitle share. */
    protected void read(JsonObject json) {
        text = string(json, "text");
        link = string(json, "link");
        fallbackText = string(json, "fallback_text");
        if (json.has("style") && json.get("style").isJsonObject()) {
            style = TextStyle.fromJson(json.getAsJsonObject("style"));
        }
        if (json.has("text_items") && json.get("text_items").isJsonArray()) {
            JsonArray items = json.getAsJsonArray("text_items");
            for (JsonElement item : items) {
                if (item.isJsonObject()) {
                    textItems.add(TemplateTextItem.fromJson(item.getAsJsonObject()));
                }
            }
        }
    }

    @Nullable
    static String string(JsonObject json, String key) {
        JsonElement element = json.get(key);
        return element != null && element.isJsonPrimitive() ? element.getAsString() : null;
    }

    /**
     * Writes this subtitle, or a title with its sub_head, as the JSON object fromJson reads; absent
     * values are left out.
     */
    public void writeJson(@NonNull JsonWriter writer) throws IOException {
        writer.beginObject();
        if (text != null) {
            writer.name("text").value(text);
        }
        if (link != null) {
            writer.name("link").value(link);
        }
        if (fallbackText != null) {
            writer.name("fallback_text").value(fallbackText);
        }
        if (style != null) {
            writer.name("style");
            style.writeJson(writer);
        }
        if (!textItems.isEmpty()) {
            writer.name("text_items");
            writer.beginArray();
            for (TemplateTextItem item : textItems) {
                item.writeJson(writer);
            }
            writer.endArray();
        }
        if (this instanceof TemplateTitle && ((TemplateTitle) this).getSubTitle() != null) {
            writer.name("sub_head");
            ((TemplateTitle) this).getSubTitle().writeJson(writer);
        }
        writer.endObject();
    }

    public boolean isValid() {
        return (text != null && !text.isEmpty()) || !textItems.isEmpty();
    }

    @Nullable
    public String getText() {
        return text;
    }

    @Nullable
    public String getLink() {
        return link;
    }

    @Nullable
    public TextStyle getStyle() {
        return style;
    }

    /** The text shown when the subtitle is not valid; never null. */
    public String getFallbackText() {
        return fallbackText == null ? "" : fallbackText;
    }

    public List<TemplateTextItem> getTextItems() {
        return textItems;
    }
}
