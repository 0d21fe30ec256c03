/*
 * Converts a JSON string into a MessageTemplate, returning null instead of throwing when the input
 * is empty, is not a JSON object, or fails to parse.
 */
package com.belrozo.videobox.messagetemplate;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.belrozo.videobox.richtext.MessageTemplate;

import us.zoom.androidlib.util.ZMLog;

public class MessageTemplateParser {
    private static final String TAG = "MessageTemplateParse";

    @Nullable
    public static MessageTemplate parseTemplate(@Nullable String json) {
        JsonObject jsonObject;
        // Catches both null and zero-length input before any parsing is attempted.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JsonElement parse = new JsonParser().parse(json);
            // Valid JSON arrays or primitives also yield null.
            if (!parse.isJsonObject()) {
                return null;
            }
            jsonObject = parse.getAsJsonObject();
            // Field mapping is left to MessageTemplate.parse, and its result is returned as is.
            return MessageTemplate.parse(jsonObject);
        } catch (Exception e) {
            // The exception is only logged and then swallowed, so a parse failure reaches callers
            // as the same null as empty input.
            ZMLog.e(TAG, e.getMessage());
            return null;
        }
    }
}
