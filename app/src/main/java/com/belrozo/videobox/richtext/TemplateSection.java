/*
 * Parses a template section. ContentBlock.fromJson fills the shared block fields into a new
 * TemplateSection; the type is then forced to "section", and the "sections" array, when present,
 * becomes the child blocks through ContentBlock.parseBlocks.
 */
package com.belrozo.videobox.richtext;

import androidx.annotation.Nullable;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/** A section of a template: a group of blocks drawn together in one frame. */
public class TemplateSection extends ContentBlock {
    /**
     * Never null: the setter turns a null list into an empty one, so callers can loop over the
     * children without a check.
     */
    private List<ContentBlock> contentBlocks = new ArrayList<>();

    @Nullable
    public static TemplateSection fromJson(@Nullable JsonObject json) {
        TemplateSection section = ContentBlock.fromJson(json, new TemplateSection());
        if (section == null) {
            return null;
        }
        section.setType("section");
        JsonElement sections = json.get("sections");
        if (sections != null && sections.isJsonArray()) {
            section.setContentBlocks(ContentBlock.parseBlocks(sections.getAsJsonArray()));
        }
        return section;
    }

    public List<ContentBlock> getContentBlocks() {
        return contentBlocks;
    }

    public void setContentBlocks(@Nullable List<ContentBlock> contentBlocks) {
        this.contentBlocks = contentBlocks == null ? new ArrayList<>() : contentBlocks;
    }
}
