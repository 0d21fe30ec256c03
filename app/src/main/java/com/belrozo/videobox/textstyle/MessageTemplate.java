package com.belrozo.videobox.textstyle;

import androidx.annotation.Nullable;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import us.zoom.androidlib.util.ZMLog;

/**
 * The card a link preview may carry: a title (with its subtitle) and the coloured bar at its
 * side, over the body and sections of a rich-text template, all read from the template's JSON.
 */
public class MessageTemplate extends com.belrozo.videobox.richtext.MessageTemplate {
    private static final String TAG = "MessageTemplate";

    @Nullable
    private TemplateTitle title;
    @Nullable
    private TemplateSideBar sideBar;

    /** Null for empty or malformed JSON, or JSON that is not an object. */
    @Nullable
    public static MessageTemplate parse(@Nullable String json) {
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            JsonElement element = JsonParser.parseString(json);
            return element.isJsonObject() ? fromJson(element.getAsJsonObject()) : null;
        } catch (RuntimeException e) {
            ZMLog.e(TAG, e.getMessage());
            return null;
        }
    }

    @Nullable
    public static MessageTemplate fromJson(@Nullable JsonObject json) {
        if (json == null) {
            return null;
        }
        MessageTemplate template = new MessageTemplate();
        template.read(json);
        if (json.has("head") && json.get("head").isJsonObject()) {
            template.title = TemplateTitle.fromJson(json.getAsJsonObject("head"));
        }
        if (json.has("sidebar_color") || json.has("sidebar_hidden")) {
            template.sideBar = TemplateSideBar.fromJson(json);
        }
        return template;
    }

    @Nullable
    public TemplateTitle getTitle() {
        return title;
    }

    @Nullable
    public TemplateSideBar getSideBar() {
        return sideBar;
    }
}
