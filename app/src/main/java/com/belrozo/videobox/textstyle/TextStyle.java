/*
 * Holds bold, italic and color settings read from a JSON object and applies them to a TextView.
 * writeJson writes them back out. The setters are private, so the fields change only through
 * fromJson. There, each key is read only when it holds a primitive. Missing or non-primitive keys
 * keep false or null. applyTo sets the typeface from the two flags and parses the color. When
 * ColorModeUtil is enabled the color is converted, and "orange" has its own fallback.
 */
package com.belrozo.videobox.textstyle;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.stream.JsonWriter;
import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.utils.ColorModeUtil;

import java.io.IOException;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.videomeetings.R;

public class TextStyle {
    private boolean bold;
    private String color;
    private boolean italic;

    @Nullable
    public static TextStyle fromJson(@Nullable JsonObject json) {
        if (json == null) {
            return null;
        }

        TextStyle textStyle = new TextStyle();
        if (json.has("bold")) {
            JsonElement jsonElement = json.get("bold");
            // Gson parses a non-boolean primitive by its string form, so "yes" or 1 gives false.
            if (jsonElement.isJsonPrimitive()) {
                textStyle.setBold(jsonElement.getAsBoolean());
            }
        }
        if (json.has("color")) {
            JsonElement jsonElement = json.get("color");
            if (jsonElement.isJsonPrimitive()) {
                // A number becomes its string form, for example 255 becomes "255", which
                // Color.parseColor later rejects.
                textStyle.setColor(jsonElement.getAsString());
            }
        }
        if (json.has("italic")) {
            JsonElement jsonElement = json.get("italic");
            if (jsonElement.isJsonPrimitive()) {
                textStyle.setItalic(jsonElement.getAsBoolean());
            }
        }
        return textStyle;
    }

    public final void writeJson(@NonNull JsonWriter writer) throws IOException {
        writer.beginObject();
        writer.name("bold").value(bold);
        // bold and italic are always written and color only when non-null, so a missing bold reads
        // back as an explicit false.
        if (color != null) {
            writer.name("color").value(color);
        }
        writer.name("italic").value(italic);
        writer.endObject();
    }

    public final void applyTo(@Nullable TextView textView) {
        if (textView == null) {
            return;
        }

        // Each branch sets an explicit style on Typeface.DEFAULT, so the NORMAL branch also clears
        // any bold or italic the view had.
        if (bold && italic) {
            textView.setTypeface(Typeface.DEFAULT, Typeface.BOLD_ITALIC);
        } else if (bold) {
            textView.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
        } else if (italic) {
            textView.setTypeface(Typeface.DEFAULT, Typeface.ITALIC);
        } else {
            textView.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
        }

        // A null or empty color leaves the view's current text color unchanged.
        if (!TextUtils.isEmpty(color)) {
            try {
                // parseColor accepts #RRGGBB, #AARRGGBB and a set of known names, and throws for
                // anything else.
                int colorInt = Color.parseColor(color);
                if (ColorModeUtil.isEnabled()) {
                    colorInt = ColorModeUtil.convertColor(colorInt);
                }
                textView.setTextColor(colorInt);
            } catch (Exception e) {
                // Color.parseColor does not know "orange", so map it to the app's orange
                if ("orange".equalsIgnoreCase(color)) {
                    textView.setTextColor(ContextCompat.getColor(VideoBoxApplication.getNonNullInstance(), R.color.zm_v2_orange));
                }
                // The error is logged even after the orange fallback. Any other unparsable color
                // leaves the text color unchanged.
                ZMLog.e(TextStyle.class.getName(), e.getMessage());
            }
        }
    }

    private boolean getBold() {
        return bold;
    }

    private void setBold(boolean bold) {
        this.bold = bold;
    }

    private String getColor() {
        return color;
    }

    private void setColor(String color) {
        this.color = color;
    }

    private boolean getItalic() {
        return italic;
    }

    private void setItalic(boolean italic) {
        this.italic = italic;
    }
}
