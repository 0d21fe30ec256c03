/*
 * Contract for a thumbnail list: redraw, clear, mark selected indexes, and map between item
 * indexes, screen rectangles, touch points and labels.
 */
package us.zoom.proguard;

import android.graphics.Rect;

import androidx.annotation.NonNull;

import java.util.List;

public interface ThumbnailListView {
     void refresh();

     void clear();

     void updateSelection(List<Integer> selectedIndexList);

     @NonNull
     Rect getItemRect(int index);

    int hitTestItem(float x, float y);

     @NonNull
     CharSequence getItemLabel(int index);
}
