/*
 * Parses a block of buttons in two steps. ContentBlock.fromJson first fills the shared block
 * fields, then the button list, limit and section id are read from the same JSON object. Entries
 * with the wrong shape are dropped or left at their defaults, and the parse doesn't fail.
 */
package com.belrozo.videobox.richtext;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A template block of buttons ("type": "actions"): the buttons, how many of them to show before
 * the rest go under More ("limit", 0 for no limit), and the section they belong to.
 */
public class TemplateActions extends ContentBlock {
    /**
     * Never null: it starts empty and fromJson only adds to it.
     */
    @NonNull
    private List<TemplateButton> buttons = new ArrayList<>();
    private int limit;
    @Nullable
    private String sectionId;

    @Nullable
    public static TemplateActions fromJson(@Nullable JsonObject json) {
        // This returns null when json is null, so the json.get calls below never see a null
        // object.
        TemplateActions actions = ContentBlock.fromJson(json, new TemplateActions());
        if (actions == null) {
            return null;
        }
        // Items that aren't objects, or for which TemplateButton.fromJson gives null, are skipped.
        // For example, [{...}, "x", {...}] gives at most two buttons.
        JsonElement items = json.get("items");
        if (items != null && items.isJsonArray()) {
            for (JsonElement item : items.getAsJsonArray()) {
                if (item.isJsonObject()) {
                    TemplateButton button = TemplateButton.fromJson(item.getAsJsonObject());
                    if (button != null) {
                        actions.buttons.add(button);
                    }
                }
            }
        }
        // A missing limit leaves 0. A limit that can't be read as an int also falls back to 0, for
        // example "abc".
        JsonElement limit = json.get("limit");
        if (limit != null && limit.isJsonPrimitive()) {
            try {
                actions.limit = limit.getAsInt();
            } catch (NumberFormatException e) {
                actions.limit = 0;
            }
        }
        JsonElement sectionId = json.get("section_id");
        if (sectionId != null && sectionId.isJsonPrimitive()) {
            actions.sectionId = sectionId.getAsString();
        }
        return actions;
    }

    /**
     * Returns the live list, not a copy, so a caller's changes show in this block.
     */
    @NonNull
    public List<TemplateButton> getButtons() {
        return buttons;
    }

    public int getLimit() {
        return limit;
    }

    @Nullable
    public String getSectionId() {
        return sectionId;
    }
}
