/*
 * Holds a content block that carries a list of text items and an optional event id, read from and
 * written to JSON with Gson. fromJson has ContentBlock.fromJson fill the base fields of a fresh
 * instance and then reads the items and the event id. toJson writes the base fields, each item
 * through TextItem.toJson, and the event id into one object.
 */
package com.belrozo.videobox.richtext;

import androidx.annotation.Nullable;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ItemsBlock extends ContentBlock {
    /**
     * Null when "items" is absent or is not an array. An array with no object elements gives an
     * empty list, which is written back as [].
     */
    private List<TextItem> items;
    private String eventId;

    @Nullable
    public static ItemsBlock fromJson(@Nullable JsonObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }

        ItemsBlock itemsBlock = ContentBlock.fromJson(jsonObject, new ItemsBlock());
        if (itemsBlock == null) {
            return  null;
        }

        if (jsonObject.has("items")) {
            List<TextItem> textItems = new ArrayList<>();
            JsonElement items = jsonObject.get("items");
            if (items.isJsonArray()) {
                JsonArray jsonArray = items.getAsJsonArray();
                for (int i = 0; i < jsonArray.size(); i++) {
                    JsonElement item = jsonArray.get(i);
                    if (item.isJsonObject()) {
                        // TextItem.fromJson returns null only for a null argument, and an object
                        // element here is never null, so each object element adds exactly one
                        // item. Non-object elements such as numbers are skipped.
                        textItems.add(TextItem.fromJson(item.getAsJsonObject()));
                    }
                }
                itemsBlock.setItems(textItems);
            }
        }

        if (jsonObject.has("event_id")) {
            JsonElement eventId = jsonObject.get("event_id");
            if (eventId.isJsonPrimitive()) {
                itemsBlock.setEventId(eventId.getAsString());
            }
        }

        return itemsBlock;
    }

    @Override
    public void toJson(@Nullable JsonWriter writer) throws IOException {
        if (writer == null) {
            return;
        }

        writer.beginObject();
        // The base fields go into the same object as the items, between beginObject and endObject.
        super.toJson(writer);

        if (items != null) {
            writer.name("items");
            writer.beginArray();
            for (TextItem textItem : items) {
                textItem.toJson(writer);
            }
            writer.endArray();
        }

        if (eventId != null) {
            writer.name("event_id").value(eventId);
        }

        writer.endObject();
    }

    public List<TextItem> getItems() {
        return items;
    }

    public void setItems(List<TextItem> items) {
        this.items = items;
    }

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }
}
