/*
 * A title reads the same keys as a subtitle through the inherited read, then adds an optional
 * nested subtitle from "sub_head". TemplateSubTitle.writeJson writes that sub_head back out.
 */
package com.belrozo.videobox.textstyle;

import androidx.annotation.Nullable;

import com.google.gson.JsonObject;

/** A template's title: the keys of a subtitle, and the subtitle under it ("sub_head"). */
public class TemplateTitle extends TemplateSubTitle {
    @Nullable
    private TemplateSubTitle subTitle;

    @Nullable
    public static TemplateTitle fromJson(@Nullable JsonObject json) {
        if (json == null) {
            return null;
        }
        TemplateTitle title = new TemplateTitle();
        title.read(json);
        // A sub_head that is missing or not an object leaves subTitle null. The nested part is
        // read with TemplateSubTitle.fromJson, so a sub_head inside it is not read.
        if (json.has("sub_head") && json.get("sub_head").isJsonObject()) {
            title.subTitle = TemplateSubTitle.fromJson(json.getAsJsonObject("sub_head"));
        }
        return title;
    }

    @Nullable
    public TemplateSubTitle getSubTitle() {
        return subTitle;
    }
}
