package com.belrozo.videobox.richtext;

import androidx.annotation.Nullable;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A message template (a bot's or an app's card): the blocks of its body ("body") and the style
 * of its sections ("section_style").
 */
public class MessageTemplate {
    private List<ContentBlock> contentBlocks = new ArrayList<>();
    @Nullable
    private TemplateSectionStyle sectionStyle;

    @Nullable
    public static MessageTemplate parse(@Nullable JsonObject json) {
        if (json == null) {
            return null;
        }
        MessageTemplate template = new MessageTemplate();
        template.read(json);
        return template;
    }

    /** Reads the body and the section style of json into this template. */
    protected void read(JsonObject json) {
        JsonElement body = json.get("body");
        if (body != null && body.isJsonArray()) {
            contentBlocks = ContentBlock.parseBlocks(body.getAsJsonArray());
        }
        JsonElement style = json.get("section_style");
        if (style != null && style.isJsonObject()) {
            sectionStyle = TemplateSectionStyle.fromJson(style.getAsJsonObject());
        }
    }

    public List<ContentBlock> getContentBlocks() {
        return contentBlocks;
    }

    @Nullable
    public TemplateSectionStyle getSectionStyle() {
        return sectionStyle;
    }
}
