package com.belrozo.videobox.richtext;

import android.graphics.Color;

import androidx.annotation.Nullable;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** How a template's sections are framed: the colour of the bar beside each. */
public class TemplateSectionStyle {
    @Nullable
    private String sidebarColor;

    @Nullable
    public static TemplateSectionStyle fromJson(@Nullable JsonObject json) {
        if (json == null) {
            return null;
        }
        TemplateSectionStyle style = new TemplateSectionStyle();
        JsonElement color = json.get("sidebar_color");
        if (color != null && color.isJsonPrimitive()) {
            style.sidebarColor = color.getAsString();
        }
        return style;
    }

    /** The bar's colour, or fallback when none is given or it can't be read. */
    public int getSidebarColor(int fallback) {
        if (sidebarColor == null) {
            return fallback;
        }
        try {
            return Color.parseColor(sidebarColor);
        } catch (IllegalArgumentException | IndexOutOfBoundsException e) {
            return fallback;
        }
    }
}
