package com.belrozo.videobox.richtext;

import android.graphics.Color;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * One button of a template's actions block: the text it shows, the action id the core gets back
 * when it is pressed, and its style ("primary", "danger" or "default").
 */
public class TemplateButton {
    @Nullable
    private String text;
    @Nullable
    private String actionId;
    @Nullable
    private String style;

    @Nullable
    public static TemplateButton fromJson(@Nullable JsonObject json) {
        if (json == null) {
            return null;
        }
        TemplateButton button = new TemplateButton();
        button.text = getString(json, "text");
        button.actionId = getString(json, "value");
        button.style = getString(json, "style");
        return button;
    }

    @Nullable
    private static String getString(@NonNull JsonObject json, @NonNull String name) {
        JsonElement element = json.get(name);
        return element != null && element.isJsonPrimitive() ? element.getAsString() : null;
    }

    @Nullable
    public String getText() {
        return text;
    }

    @Nullable
    public String getActionId() {
        return actionId;
    }

    @Nullable
    public String getStyle() {
        return style;
    }

    /** Colours the button's text by its style: blue for primary, red for danger, dark grey else. */
    public void applyStyle(@Nullable TextView view) {
        if (view == null) {
            return;
        }
        if ("primary".equalsIgnoreCase(style)) {
            view.setTextColor(Color.rgb(0x0E, 0x71, 0xEB));
        } else if ("danger".equalsIgnoreCase(style)) {
            view.setTextColor(Color.rgb(0xE0, 0x24, 0x2C));
        } else {
            view.setTextColor(Color.rgb(0x23, 0x23, 0x33));
        }
    }
}
