/*
 * Builds a template attachment's title and description from JSON. It prefers the keys "head" and
 * "body" and falls back to "title" and "description". Each part is parsed by TemplateTextInfo or
 * TemplateDescription, and stays null when its key is absent or its value is not an object.
 */
package com.belrozo.videobox.richtext;

import androidx.annotation.Nullable;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** What an attachment of a template says about itself: a title and a description. */
public class TemplateContent {
    @Nullable
    private TemplateTextInfo title;
    @Nullable
    private TemplateDescription description;

    @Nullable
    public static TemplateContent fromJson(@Nullable JsonObject json) {
        if (json == null) {
            return null;
        }
        TemplateContent content = new TemplateContent();
        // "head" wins whenever it is present, even when it is not an object; "title" is then never
        // read and the title stays null.
        JsonElement title = json.get("head");
        if (title == null) {
            title = json.get("title");
        }
        if (title != null && title.isJsonObject()) {
            content.title = TemplateTextInfo.fromJson(title.getAsJsonObject());
        }
        JsonElement description = json.get("body");
        if (description == null) {
            description = json.get("description");
        }
        if (description != null && description.isJsonObject()) {
            content.description = TemplateDescription.fromJson(description.getAsJsonObject());
        }
        return content;
    }

    @Nullable
    public TemplateTextInfo getTitle() {
        return title;
    }

    @Nullable
    public TemplateDescription getDescription() {
        return description;
    }
}
