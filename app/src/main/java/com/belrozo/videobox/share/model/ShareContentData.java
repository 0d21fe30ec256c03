/*
 * Immutable pair of a share content type and a payload whose class the factory checks by type; the
 * payload may be null, as when creating the draw view.
 */
package com.belrozo.videobox.share.model;

import androidx.annotation.NonNull;

/**
 * the share contentType and content
 */

public class ShareContentData<T> {
    /**
     * content type
     */
    @NonNull
    private final ShareContentViewType contentType;

    /**
     * real content
     */
    private final T content;

    public ShareContentData(@NonNull ShareContentViewType type, T content) {
        contentType = type;
        this.content = content;
    }

    @NonNull
    public ShareContentViewType getContentType() {
        return contentType;
    }

    public T getContent() {
        return content;
    }
}
