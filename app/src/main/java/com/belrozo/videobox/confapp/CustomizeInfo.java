package com.belrozo.videobox.confapp;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.io.Serializable;

/**
 * Text the meeting's account customizes for a disclaimer or reminder: title, description and an
 * optional link, in one language.
 */
public class CustomizeInfo implements Serializable {

    public int type;
    @Nullable
    public String language;
    @Nullable
    public String title;
    @Nullable
    public String description;
    @Nullable
    public String linkUrl;
    @Nullable
    public String linkText;

    public CustomizeInfo() {
    }

    public CustomizeInfo(@Nullable String language, @Nullable String title, @Nullable String description,
                         @Nullable String linkUrl, @Nullable String linkText) {
        this.language = language;
        this.title = title;
        this.description = description;
        this.linkUrl = linkUrl;
        this.linkText = linkText;
    }

    @Nullable
    public String getTitle() {
        return title;
    }

    @Nullable
    public String getDescription() {
        return description;
    }

    @Nullable
    public String getLinkUrl() {
        return linkUrl;
    }

    @Nullable
    public String getLinkText() {
        return linkText;
    }

    /**
     * True when there is neither a title nor a description to show.
     */
    public boolean isEmpty() {
        return TextUtils.isEmpty(title) && TextUtils.isEmpty(description);
    }

    public void setType(int type) {
        this.type = type;
    }
}
