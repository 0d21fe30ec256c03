/*
 * Models one text entry: a key/value pair with display and behavior flags, a style, a link, an
 * event and extracted messages. It converts to and from JSON with Gson. fromJson builds a new
 * instance and copies each known key only when the JSON element has the expected kind, so missing,
 * null or mistyped keys keep the field default. toJson writes strings and objects only when they
 * are non-null, but it always writes the short, isName, editable and markdown flags, so a round
 * trip turns absent flags into explicit false values. Extracted messages pass through
 * MarkdownProcessor whenever they are set.
 */
package com.belrozo.videobox.richtext;

import androidx.annotation.NonNull;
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

public class TextItem {
    private String key;
    private String value;
    private TextStyle style;
    private String link;
    private boolean isName;
    private boolean editable;
    private boolean selectable;
    private String event;
    /**
     * Read from and written to the JSON key "short", not "isShort". isName, by contrast, keeps its
     * own name as its key.
     */
    private boolean isShort;
    private boolean markdown;
    private List<TemplateTextItem> extractedMessages;
    private boolean required;

    @Nullable
    public static TextItem fromJson(@Nullable JsonObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }

        // No base-class parsing is involved here, unlike in the block classes. Any non-null object
        // therefore yields a non-null item, even an empty one with every field at its default.
        TextItem textItem = new TextItem();

        if (jsonObject.has("key")) {
            JsonElement key = jsonObject.get("key");
            if (key.isJsonPrimitive()) {
                textItem.setKey(key.getAsString());
            }
        }

        if (jsonObject.has("value")) {
            JsonElement value = jsonObject.get("value");
            if (value.isJsonPrimitive()) {
                textItem.setValue(value.getAsString());
            }
        }

        if (jsonObject.has("style")) {
            JsonElement style = jsonObject.get("style");
            if (style.isJsonObject()) {
                textItem.setStyle(TextStyle.fromJson(style.getAsJsonObject()));
            }
        }

        if (jsonObject.has("link")) {
            JsonElement link = jsonObject.get("link");
            if (link.isJsonPrimitive()) {
                textItem.setLink(link.getAsString());
            }
        }

        if (jsonObject.has("isName")) {
            JsonElement isName = jsonObject.get("isName");
            if (isName.isJsonPrimitive()) {
                // Gson reads a non-boolean primitive by its string form, so "isName": "TRUE" gives
                // true, while 1 or "yes" gives false. The same holds for editable, short and
                // markdown.
                textItem.setIsName(isName.getAsBoolean());
            }
        }

        if (jsonObject.has("editable")) {
            JsonElement editable = jsonObject.get("editable");
            if (editable.isJsonPrimitive()) {
                textItem.setEditable(editable.getAsBoolean());
            }
        }

        if (jsonObject.has("event")) {
            JsonElement event = jsonObject.get("event");
            if (event.isJsonPrimitive()) {
                textItem.setEvent(event.getAsString());
            }
        }

        if (jsonObject.has("short")) {
            JsonElement isShort = jsonObject.get("short");
            if (isShort.isJsonPrimitive()) {
                textItem.setShort(isShort.getAsBoolean());
            }
        }

        if (jsonObject.has("markdown")) {
            JsonElement markdown = jsonObject.get("markdown");
            if (markdown.isJsonPrimitive()) {
                textItem.setMarkdown(markdown.getAsBoolean());
            }
        }

        // Elements that are not objects, and those TemplateTextItem.fromJson returns null for, are
        // dropped. An empty or fully dropped array still sets an empty list, which toJson writes
        // back as [].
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
                textItem.setExtractedMessages(messages);
            }
        }

        return textItem;
    }

    /**
     * The writer must be non-null. The object is opened and closed here, so callers such as
     * ItemsBlock.toJson must call this only where a JSON value is expected, for example inside an
     * array.
     */
    public void toJson(@NonNull  JsonWriter writer) throws IOException {
        writer.beginObject();

        if (key != null) {
            writer.name("key").value(key);
        }

        if (value != null) {
            writer.name("value").value(value);
        }

        if (style != null) {
            writer.name("style");
            style.writeJson(writer);
        }

        if (link != null) {
            writer.name("link").value(link);
        }

        // These three flags are written even when false. For example, an item parsed from
        // {"key":"a"} is written back as
        // {"key":"a","short":false,"isName":false,"editable":false,"markdown":false}.
        writer.name("short").value(isShort);
        writer.name("isName").value(isName);
        writer.name("editable").value(editable);

        if (event != null) {
            writer.name("event").value(event);
        }

        writer.name("markdown").value(markdown);
        // Null here means the key was absent or was not an array at parse time, and then the key
        // is left out. An empty list is written as [].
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

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public TextStyle getStyle() {
        return style;
    }

    public void setStyle(TextStyle style) {
        this.style = style;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public boolean getIsName() {
        return isName;
    }

    public boolean isEditable() {
        return editable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public void setIsName(boolean isName) {
        this.isName = isName;
    }

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public boolean isShort() {
        return isShort;
    }

    public void setShort(boolean aShort) {
        isShort = aShort;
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
        // Runs MarkdownProcessor on the list before it is stored, for lists from fromJson and from
        // callers alike. The list is kept by reference, not copied.
        MarkdownProcessor.processExtractedMessages(extractedMessages);
        this.extractedMessages = extractedMessages;
    }

    public boolean isSelectable() {
        return selectable;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    public boolean isRequired() {
        return required;
    }

    public void setRequired(boolean required) {
        this.required = required;
    }
}
