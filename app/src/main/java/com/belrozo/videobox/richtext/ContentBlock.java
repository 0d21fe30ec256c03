package com.belrozo.videobox.richtext;

import androidx.annotation.Nullable;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * One block of a message template's body, with the fields every block has: its type, the
 * template version it was written for, and the text to show where the block can't be drawn.
 * Each kind of block adds its own fields.
 */
public class ContentBlock {
    /** The newest template version this app draws. */
    public static final int SUPPORTED_VERSION = 1;

    @Nullable
    private String type;
    private int version;
    @Nullable
    private String text;

    /** Fills the shared fields of block from json; null when json is null. */
    @Nullable
    public static <T extends ContentBlock> T fromJson(@Nullable JsonObject json, T block) {
        if (json == null || block == null) {
            return null;
        }
        JsonElement type = json.get("type");
        if (type != null && type.isJsonPrimitive()) {
            block.setType(type.getAsString());
        }
        JsonElement version = json.get("version");
        if (version != null && version.isJsonPrimitive()) {
            try {
                block.setVersion(version.getAsInt());
            } catch (NumberFormatException e) {
                block.setVersion(0);
            }
        }
        JsonElement text = json.get("text");
        if (text != null && text.isJsonPrimitive()) {
            ((ContentBlock) block).text = text.getAsString();
        }
        return block;
    }

    /**
     * A block of the kind its "type" names (a section, or a row of buttons); a kind this app
     * doesn't draw stays a plain block.
     */
    @Nullable
    public static ContentBlock parseBlock(@Nullable JsonObject json) {
        if (json == null) {
            return null;
        }
        JsonElement type = json.get("type");
        if (type != null && type.isJsonPrimitive() && "section".equals(type.getAsString())) {
            return TemplateSection.fromJson(json);
        }
        if (type != null && type.isJsonPrimitive() && "actions".equals(type.getAsString())) {
            return TemplateActions.fromJson(json);
        }
        return fromJson(json, new ContentBlock());
    }

    /** The blocks of a JSON array, skipping what isn't an object. */
    public static List<ContentBlock> parseBlocks(@Nullable JsonArray array) {
        List<ContentBlock> blocks = new ArrayList<>();
        if (array == null) {
            return blocks;
        }
        for (JsonElement element : array) {
            if (element.isJsonObject()) {
                ContentBlock block = parseBlock(element.getAsJsonObject());
                if (block != null) {
                    blocks.add(block);
                }
            }
        }
        return blocks;
    }

    /** Writes the shared fields into the object the subclass has opened. */
    public void toJson(@Nullable JsonWriter writer) throws IOException {
        if (writer == null) {
            return;
        }
        if (type != null) {
            writer.name("type").value(type);
        }
        writer.name("version").value(version);
        if (getText() != null) {
            writer.name("text").value(getText());
        }
    }

    /** Drawn as its kind where this app knows the kind and the version. */
    public boolean isSupported() {
        return getClass() != ContentBlock.class && version <= SUPPORTED_VERSION;
    }

    @Nullable
    public String getType() {
        return type;
    }

    public void setType(@Nullable String type) {
        this.type = type;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    /** The block's text, shown in its place where it can't be drawn. */
    @Nullable
    public String getText() {
        return text;
    }
}
