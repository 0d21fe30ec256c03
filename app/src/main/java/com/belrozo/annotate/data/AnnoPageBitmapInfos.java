package com.belrozo.annotate.data;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

/**
 * The latest snapshot of each cloud whiteboard page, by page id, that the pages list shows as the
 * page's thumbnail. A newer snapshot of a page replaces the older one.
 */
public class AnnoPageBitmapInfos {
    @NonNull
    private final Map<Long, Bitmap> mPageBitmaps = new HashMap<>();

    public void putAnnoPageBitmap(long pageId, @NonNull Bitmap bitmap) {
        mPageBitmaps.put(pageId, bitmap);
    }

    public void removeAnnoPageBitmap(long pageId) {
        mPageBitmaps.remove(pageId);
    }

    @Nullable
    public Bitmap getShowPageBitmap(long pageId) {
        return mPageBitmaps.get(pageId);
    }

    public void clear() {
        mPageBitmaps.clear();
    }
}
