/*
 * Holds a heading content block and converts it to and from JSON with Gson. fromJson has
 * ContentBlock.fromJson fill a fresh instance and then forces its type. It then copies each known
 * key only when the JSON element has the expected kind, so missing, null or mistyped keys leave
 * the field at its default. toJson writes the base fields, then the markdown flag, style, sub head
 * and extracted messages, all into one object. Extracted messages pass through MarkdownProcessor
 * whenever they are set, whether by parsing or by a caller.
 */
package com.belrozo.videobox.richtext;

import androidx.annotation.Nullable;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.stream.JsonWriter;

import com.belrozo.videobox.markdown.MarkdownProcessor;
import com.belrozo.videobox.textstyle.TemplateSubTitle;
import com.belrozo.videobox.textstyle.TemplateTextItem;
import com.belrozo.videobox.textstyle.TextStyle;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class HeadBlock extends ContentBlock {
    private String text;
    private TextStyle style;
    private TemplateSubTitle subHead;
    private boolean markdown;
    /**
     * Null until set. It stays null when "extracted_messages" is missing or is not an array, and
     * then toJson leaves the key out instead of writing [].
     */
    private List<TemplateTextItem> extractedMessages;

    @Nullable
    public static HeadBlock fromJson(@Nullable JsonObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }

        // The fresh HeadBlock is handed to ContentBlock.fromJson, and its result is used from here
        // on. A null result ends the parse before any head field is read.
        HeadBlock headBlock = ContentBlock.fromJson(jsonObject, new HeadBlock());
        if (headBlock == null) {
            return null;
        }

        // a head block always carries the "head" type, whatever the JSON says
        headBlock.setType("head");

        if (jsonObject.has("text")) {
            JsonElement text = jsonObject.get("text");
            // A JSON null is not a primitive, so "text": null leaves text unset. A number such as
            // 12 is kept as the string "12".
            if (text.isJsonPrimitive()) {
                headBlock.setText(text.getAsString());
            }
        }

        if (jsonObject.has("style")) {
            JsonElement style = jsonObject.get("style");
            if (style.isJsonObject()) {
                headBlock.setStyle(TextStyle.fromJson(style.getAsJsonObject()));
            }
        }

        if (jsonObject.has("sub_head")) {
            JsonElement subHead = jsonObject.get("sub_head");
            if (subHead.isJsonObject()) {
                headBlock.setSubHead(TemplateSubTitle.fromJson(subHead.getAsJsonObject()));
            }
        }

        if (jsonObject.has("markdown")) {
            JsonElement markdown = jsonObject.get("markdown");
            if (markdown.isJsonPrimitive()) {
                // Gson reads a non-boolean primitive by its string form, so "true" in any letter
                // case gives true, while 1 or "yes" gives false.
                headBlock.setMarkdown(markdown.getAsBoolean());
            }
        }

        // Elements that are not objects, and those TemplateTextItem.fromJson returns null for, are
        // dropped. An empty result still sets an empty list, which is written back as [].
        if (jsonObject.has("extracted_messages")) {
            JsonElement extractedMessages = jsonObject.get("extracted_messages");
            if (extractedMessages.isJsonArray()) {
                JsonArray jsonArray = extractedMessages.getAsJsonArray();
                List<TemplateTextItem> messages = new ArrayList<>();
                for (int i = 0; i < jsonArray.size(); i++) {
                    JsonElement element = jsonArray.get(i);
                    if (element.isJsonObject()) {
                        TemplateTextItem extractedMessage = TemplateTextItem.fromJson(element.getAsJsonObject());
                        if (extractedMessage != null) {
                            messages.add(extractedMessage);
                        }

                    }
                }
                headBlock.setExtractedMessages(messages);
            }
        }

        return headBlock;
    }

    @Override
    public void toJson(@Nullable JsonWriter writer) throws IOException {
        if (writer == null){
            return;
        }

        writer.beginObject();
        // The base fields are written inside this object, after beginObject and before any head
        // field, so the output is one flat object rather than a nested one.
        super.toJson(writer);

        // Written on every call, so a block parsed without "markdown" is written back with
        // "markdown": false.
        writer.name("markdown").value(markdown);

        if (style != null) {
            writer.name("style");
            style.writeJson(writer);
        }

        if (subHead != null) {
            writer.name("sub_head");
            subHead.writeJson(writer);
        }

        if (extractedMessages != null) {
            writer.name("extracted_messages");
            writer.beginArray();
            for (TemplateTextItem extractedMessage : extractedMessages) {
                extractedMessage.writeJson(writer);
            }
            writer.endArray();
        }

        writer.endObject();
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public TextStyle getStyle() {
        return style;
    }

    public void setStyle(TextStyle style) {
        this.style = style;
    }

    public TemplateSubTitle getSubHead() {
        return subHead;
    }

    public void setSubHead(TemplateSubTitle subHead) {
        this.subHead = subHead;
    }

    public boolean isMarkdown() {
        return markdown;
    }

    public void setMarkdown(boolean markdown) {
        this.markdown = markdown;
    }

    public List<TemplateTextItem> getExtractedMessages() {
        return extractedMessages;
    }

    public void setExtractedMessages(List<TemplateTextItem> extractedMessages) {
        // Runs MarkdownProcessor on the list before storing it, so lists from fromJson and from
        // any caller both pass that step. The same list reference is kept, so later changes the
        // caller makes to it are seen here.
        MarkdownProcessor.processExtractedMessages(extractedMessages);
        this.extractedMessages = extractedMessages;
    }
}
