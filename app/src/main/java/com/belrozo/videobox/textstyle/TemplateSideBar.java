/*
 * Reads the side-bar settings from the template's top-level keys sidebar_color and sidebar_hidden.
 * A key that is missing or not a primitive leaves color null or hidden false.
 */
package com.belrozo.videobox.textstyle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** The coloured bar beside a template card: its colour (a colour string) or hidden. */
public class TemplateSideBar {
    @Nullable
    private String color;
    private boolean hidden;

    @NonNull
    public static TemplateSideBar fromJson(@NonNull JsonObject json) {
        TemplateSideBar sideBar = new TemplateSideBar();
        JsonElement color = json.get("sidebar_color");
        if (color != null && color.isJsonPrimitive()) {
            sideBar.color = color.getAsString();
        }
        JsonElement hidden = json.get("sidebar_hidden");
        if (hidden != null && hidden.isJsonPrimitive()) {
            // Gson reads a string primitive as true only when it equals "true" ignoring case, so
            // "yes" or the number 1 give false.
            sideBar.hidden = hidden.getAsBoolean();
        }
        return sideBar;
    }

    @Nullable
    public String getColor() {
        return color;
    }

    public boolean isHidden() {
        return hidden;
    }
}
