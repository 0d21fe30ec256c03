/*
 * Builds an attachment from one JSON object. ContentBlock.fromJson fills the shared block fields
 * first; then the type is forced to "attachments", and the link, image link, extension, size and
 * nested information are read. fromJsonArray runs the same parse on each object of an array.
 * Absent or non-primitive fields stay null and size stays -1, so callers check each getter.
 */
package com.belrozo.videobox.richtext;

import androidx.annotation.Nullable;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/** A file or picture attached to a template message: where it is, its size and what it says. */
public class TemplateAttachment extends ContentBlock {
    @Nullable
    private String url;
    @Nullable
    private String imageUrl;
    @Nullable
    private String ext;
    /** Bytes; -1 when not given. */
    private long size = -1;
    @Nullable
    private TemplateContent content;

    @Nullable
    public static TemplateAttachment fromJson(@Nullable JsonObject json) {
        // This returns null for null json, before any json.get below runs.
        TemplateAttachment attachment = ContentBlock.fromJson(json, new TemplateAttachment());
        if (attachment == null) {
            return null;
        }
        // Overwrites any "type" the JSON carried, so a parsed attachment always reports
        // "attachments".
        attachment.setType("attachments");
        // resource_url wins. url is read only when resource_url is missing or not a primitive.
        attachment.url = string(json, "resource_url");
        if (attachment.url == null) {
            attachment.url = string(json, "url");
        }
        attachment.imageUrl = string(json, "img_url");
        attachment.ext = string(json, "ext");
        // A size that can't be read as a long falls back to -1, the same as when it is absent. For
        // example, "size": "abc" gives -1 and "size": 2048 gives 2048.
        JsonElement size = json.get("size");
        if (size != null && size.isJsonPrimitive()) {
            try {
                attachment.size = size.getAsLong();
            } catch (NumberFormatException e) {
                attachment.size = -1;
            }
        }
        // Parsed only when it is an object; otherwise content stays null.
        JsonElement information = json.get("information");
        if (information != null && information.isJsonObject()) {
            attachment.content = TemplateContent.fromJson(information.getAsJsonObject());
        }
        return attachment;
    }

    /** The attachments of a JSON array, skipping what isn't an object. */
    public static List<TemplateAttachment> fromJsonArray(@Nullable JsonArray array) {
        List<TemplateAttachment> attachments = new ArrayList<>();
        if (array == null) {
            return attachments;
        }
        // Non-object elements and null parses are skipped, so the list may be shorter than the
        // array. A null array gives an empty list, not null.
        for (JsonElement element : array) {
            if (element.isJsonObject()) {
                TemplateAttachment attachment = fromJson(element.getAsJsonObject());
                if (attachment != null) {
                    attachments.add(attachment);
                }
            }
        }
        return attachments;
    }

    @Nullable
    private static String string(JsonObject json, String key) {
        // Numbers and booleans come back in string form. Arrays, objects, JSON null and missing
        // keys give null.
        JsonElement element = json.get(key);
        return element != null && element.isJsonPrimitive() ? element.getAsString() : null;
    }

    @Nullable
    public String getUrl() {
        return url;
    }

    @Nullable
    public String getImageUrl() {
        return imageUrl;
    }

    @Nullable
    public String getExt() {
        return ext;
    }

    public long getSize() {
        return size;
    }

    @Nullable
    public TemplateContent getContent() {
        return content;
    }
}
