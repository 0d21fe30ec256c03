package com.belrozo.videobox.view.bookmark;

import androidx.annotation.Nullable;

/**
 * One saved web page that can be shared: its title and its address.
 */
public class BookmarkItem {
    @Nullable
    private final String itemName;
    @Nullable
    private final String itemUrl;

    public BookmarkItem(@Nullable String itemName, @Nullable String itemUrl) {
        this.itemName = itemName;
        this.itemUrl = itemUrl;
    }

    @Nullable
    public String getItemName() {
        return itemName;
    }

    @Nullable
    public String getItemUrl() {
        return itemUrl;
    }
}
