/*
 * Gallery view contract: refresh or clear items, map a position to its rectangle and description,
 * hit-test a point to an index, and reorder items.
 */
package com.belrozo.videobox.view.video;

import android.graphics.Rect;

import androidx.annotation.NonNull;

import java.util.List;

public interface GalleryViewAccessor {
    void refresh();

    void clear();

    @NonNull
    Rect getItemRect(int position);
    int getItemIndexAt(float x, float y);

    @NonNull
    CharSequence getItemDescription(int position);

    void updateItemOrder(List<Integer> memyOrder);
}
