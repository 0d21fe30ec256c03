package com.belrozo.videobox.richtext;

import androidx.annotation.Nullable;

import com.google.gson.JsonObject;

/** The description under an attachment's title in a template. */
public class TemplateDescription extends TemplateTextInfo {

    @Nullable
    public static TemplateDescription fromJson(@Nullable JsonObject json) {
        return json == null ? null : read(json, new TemplateDescription());
    }
}
