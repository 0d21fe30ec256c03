/*
 * Lets accessibility code locate, describe and select items by index, position and bounds, and
 * refresh them.
 */
package com.belrozo.videobox.view.video;

import android.graphics.Rect;

import androidx.annotation.NonNull;

import java.util.List;

public interface AccessibleItemProvider {
    void setVisibleIndexes(List<Integer> indexes);

    void clearSelection();

    void refreshItems();

    @NonNull
    Rect getItemRect(int index);

    int getItemIndexAt(float x, float y);

    @NonNull
    CharSequence getItemDescription(int index);
}
