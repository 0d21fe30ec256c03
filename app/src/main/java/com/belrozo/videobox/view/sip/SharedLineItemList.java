/*
 * Keeps an ordered list of child items for a shared-line item and allows no duplicates. The list
 * stays null until the first add or insert, and reads treat null as empty by returning null, -1 or
 * 0. Duplicates are found with the items' equals, while indexOfItem matches by comparing getItemId
 * strings.
 */
package com.belrozo.videobox.view.sip;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.utils.ZmCollectionsUtils;
import us.zoom.androidlib.utils.ZmStringUtils;

public abstract class SharedLineItemList <T extends AbstractSharedLineItem> extends AbstractSharedLineItem {

    @Nullable
    protected List<T> items;

    /**
     * 返回当前Item中的items
     */
    public @Nullable List<T> getItems() {
        if (items == null) {
            return null;
        }
        // Each call returns a new list, so changes to it do not reach items. The elements are
        // still the same objects.
        return new ArrayList<>(items);
    }

    /**
     * 移除指定索引的Item
     */
    public void removeItem(int index) {
        if (items == null) {
            return;
        }
        // An index outside 0 to size-1 is ignored.
        if (index >= 0 && items.size() > index) {
            items.remove(index);
        }
    }

    /**
     * 添加Item，不关注位置。
     */
    public void addItem(@Nullable T item) {
        if (item == null) {
            return;
        }
        if (items == null) {
            items = new ArrayList<>();
        }
        if (!items.contains(item)) {
            items.add(item);
        }
    }

    /**
     * 在指定位置插入Item，位置超出时插入到末尾。
     */
    public void insertItem(int index, @Nullable T item) {
        if (index < 0) {
            return;
        }
        if (item == null) {
            return;
        }
        if (items == null) {
            items = new ArrayList<>();
        }
        // Clamps a large index to an append. With 2 items, index 5 becomes 2. A negative index was
        // already rejected above.
        index = index <= items.size() ? index : items.size();
        if (!items.contains(item)) {
            items.add(index, item);
        }
    }

    public int indexOfItem(@Nullable String itemId) {
        if (itemId == null) {
            return -1;
        }
        if (items == null) {
            return -1;
        }
        int i = 0;
        for (AbstractSharedLineItem item : items) {
            // Returns the position of the first item whose id matches.
            if (ZmStringUtils.isSameStringForNotAllowNull(itemId, item.getItemId())) {
                return i;
            }
            i++;
        }
        return -1;
    }

    public boolean isItemsEmpty() {
        return ZmCollectionsUtils.isCollectionEmpty(items);
    }


    public int getItemCount() {
        if (items == null) {
            return 0;
        }
        return items.size();
    }
}
