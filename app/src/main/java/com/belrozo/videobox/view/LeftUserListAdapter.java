/*
 * Keeps one list of LeftUserItem rows for a BaseAdapter: callers fill it with addItems or
 * updateItem, shrink it with filter, removeItem or clear, and reorder it with sort. The view side
 * reads only through getItem, which is bounded by getCount, so rows past the device thumbnail
 * limit stay stored but never show. No method here calls notifyDataSetChanged, so callers must
 * refresh the view themselves.
 */
package com.belrozo.videobox.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.common.DeviceCapabilities;
import com.belrozo.videobox.confapp.CmmUser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import us.zoom.androidlib.utils.ZmLocaleUtils;
import us.zoom.androidlib.utils.ZmStringUtils;

public class LeftUserListAdapter extends BaseAdapter {
    private int maxCount;
    private Context mContext;

    @NonNull
    private ArrayList<LeftUserItem> mItems = new ArrayList<>();

    public LeftUserListAdapter(Context context) {
        this.mContext = context;
        // Read once, so the row cap stays fixed for this adapter's lifetime.
        maxCount = DeviceCapabilities.getMaxThumbnailCount();
    }

    public void addItems(@NonNull List<LeftUserItem> items) {
        for (int i = 0; i < items.size(); i++) {
            LeftUserItem item = items.get(i);
            // Duplicates are found through LeftUserItem equality, so adding the same list twice
            // leaves the size unchanged.
            if (!mItems.contains(item)) {
                mItems.add(item);
            }
        }
    }

    public void filter(@Nullable String filter) {
        if (ZmStringUtils.isEmptyOrNull(filter)) {
            return;
        }
        // Walking backwards keeps indexes of unvisited items stable while items are removed.
        for (int index = mItems.size() - 1; index >= 0; --index) {
            String itemName = mItems.get(index).screenName;
            if (itemName == null) {
                itemName = "";
            }
            // A null name is treated as empty, so any non-empty filter removes that item.
            if (!itemName.toLowerCase(ZmLocaleUtils.getLocalDefault()).contains(filter)) {
                mItems.remove(index);
            }
        }
    }

    public void clear() {
        mItems.clear();
    }

    /**
     * @param addItem, remove if false
     */
    public void updateItem(CmmUser user, boolean addItem) {
        // The new item serves as the lookup key, and on a match it replaces the stored one so the
        // latest user data wins.
        LeftUserItem itemTmp = new LeftUserItem(user);
        int pos = mItems.indexOf(itemTmp);

        if (pos >= 0) {
            if (addItem) {
                mItems.set(pos, itemTmp);
            } else {
                mItems.remove(pos);
            }
        } else if (addItem) {
            mItems.add(itemTmp);
        }

    }

    public void removeItem(String userId) {
        Iterator iterator = mItems.iterator();
        for(; iterator.hasNext(); ) {
            LeftUserItem itemTmp = (LeftUserItem) iterator.next();
            // A null or empty userId matches nothing, so no item is removed.
            if (itemTmp != null && !ZmStringUtils.isEmptyOrNull(userId)
                    && userId.equals(itemTmp.userKey)) {
                iterator.remove();
            }
        }
    }

    @Override
    public int getCount() {
        // For example, 30 items with maxCount 16 gives 16 rows.
        return Math.min(mItems.size(), maxCount);
    }

    @Override
    @Nullable
    public LeftUserItem getItem(int position) {
        // Bounded by getCount rather than the list size, so capped rows read as null.
        if (position >= 0 && position < getCount()) {
            return mItems.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        LeftUserItem item = getItem(position);
        if (item != null) {
            return item.nodeId;
        }
        // Out-of-range positions get id 0.
        return 0;
    }

    @Override
    @Nullable
    public View getView(int position, View convertView, ViewGroup parent) {
        LeftUserItem item = getItem(position);
        if (item == null) {
            return null;
        }
        return item.getLeftUserView(mContext, convertView, 0);
    }

    public void sort() {
        Collections.sort(mItems, new Comparator<LeftUserItem>() {
            @Override
            public int compare(LeftUserItem item1, LeftUserItem item2) {
                // Null names sort as empty strings, so those items come first.
                return (item1.screenName == null ? "" : item1.screenName)
                        .compareToIgnoreCase(item2.screenName == null ? "" : item2.screenName);
            }

        });
    }
}
