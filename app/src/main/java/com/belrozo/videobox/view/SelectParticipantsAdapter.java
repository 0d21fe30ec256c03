package com.belrozo.videobox.view;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.common.DeviceCapabilities;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import us.zoom.androidlib.utils.ZmLocaleUtils;
import us.zoom.androidlib.utils.ZmPinyinUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.widget.QuickSearchListView;

public abstract class SelectParticipantsAdapter extends QuickSearchListView.QuickSearchListDataAdapter {
    @NonNull
    private ArrayList<ParticipantItem> mVisibleItems = new ArrayList<>();
    @NonNull
    private LinkedList<ParticipantItem> mAllItems = new LinkedList<>();

    @NonNull
    private HashMap<String, String> mCacheSortKeys = new HashMap<>();

    @NonNull
    private String mFilter = "";

    //
    // call filter when the filter term has been changed correspondingly
    //
    private void filter() {
        mVisibleItems.clear();
        if (ZmStringUtils.isEmptyOrNull(mFilter)) {
            // With no filter, only the first getMaxThumbnailCount() items in dispatch order are
            // shown, taken before sorting. For example, 500 items and a limit of 200 show the
            // first 200 dispatched, even if the comparator would rank later ones higher.
            int size = Math.min(mAllItems.size(), DeviceCapabilities.getMaxThumbnailCount());
            mVisibleItems.addAll(mAllItems.subList(0, size));
        } else {
            for (ParticipantItem item : mAllItems) {
                String key = ZmStringUtils.safeString(item.getScreenName()).toLowerCase(ZmLocaleUtils.getLocalDefault());
                // Once the limit is reached, later matches are skipped, but the loop still scans
                // every item.
                if (mVisibleItems.size() < DeviceCapabilities.getMaxThumbnailCount()
                        && key.contains(mFilter)) {
                    mVisibleItems.add(item);
                }
            }
        }

        Collections.sort(mVisibleItems, getComparator());
        notifyDataSetChanged();
    }

    public boolean isDataSorted() {
        return true;
    }

    @Override
    public void setFilter(@Nullable String filter) {
        // The filter is trimmed and lowercased so it matches the lowercased screen names. A null
        // filter becomes empty, so all items show up to the limit. Repeating the current filter
        // returns early without notifying.
        String newFilter = ZmStringUtils.safeString(filter).trim().toLowerCase();
        if (mFilter.equals(newFilter)) {
            return;
        }

        mFilter = newFilter;
        filter();
    }

    public void reset() {
        mFilter = "";
        mVisibleItems.clear();
        mAllItems.clear();
        notifyDataSetChanged();
    }

    @Override
    public void reloadAll() {
        reloadAll(true);
    }

    //
    // call onBeforeDispatch first, then dispatch the items, finally call onAfterDispatch
    //
    public void reloadAll(boolean forceFilter) {
        mAllItems.clear();
        // This runs right after the clear, so header items come before any dispatched item.
        onBeforeDispatch(mAllItems);

        List<? extends ParticipantItem> data = getOriginalData();
        for (int i = 0; i < data.size(); ++i) {
            ParticipantItem item = data.get(i);
            if (item == null) {
                continue;
            }

            String screenName = item.getScreenName();
            // Sort keys are cached by screen name and kept across reloads and reset(), so items
            // with equal names share one key.
            String sortKey = mCacheSortKeys.get(screenName);
            String pinyin;
            if (sortKey == null){
                pinyin = ZmPinyinUtils.getSortKey(screenName, ZmLocaleUtils.getLocalDefault());
                item.setSortKey(pinyin);
                mCacheSortKeys.put(screenName,pinyin);
            } else {
                pinyin = sortKey;
                item.setSortKey(pinyin);
            }
            dispatchItem(item, mAllItems);
        }

        onAfterDispatch(mAllItems);

        // With false, only mAllItems is rebuilt; the visible list and the view stay stale until
        // the filter changes.
        if (forceFilter) {
            filter();
        }
    }

    //
    // use onBeforeDispatch/dispatchItem/onAfterDispatch to prepare the mAllItems,
    // because the sort keys are computed before the items are dispatched
    // use getOriginalData and getComparator to determine how to show them
    //

    //
    // Override this to add a header/footer to mAllItems
    //
    protected void onBeforeDispatch(@NonNull LinkedList<ParticipantItem> allItems) {}

    //
    // Override this to group the items in mAllItems
    //
    protected void dispatchItem(@NonNull ParticipantItem it, @NonNull LinkedList<ParticipantItem> allItems) {
        allItems.addLast(it);
    }

    //
    // Override this to add a header/footer to mAllItems
    //
    protected void onAfterDispatch(@NonNull LinkedList<ParticipantItem> allItems) {}

    //
    // Override this to supply the items to show
    //
    @NonNull
    protected abstract List<? extends ParticipantItem> getOriginalData();

    //
    // Override this to decide how to sort the items
    //
    @Nullable
    protected abstract Comparator<ParticipantItem> getComparator();

    @Override
    public int getCount() {
        return mVisibleItems.size();
    }

    public int getAllCount() {
        return mAllItems.size();
    }

    @Nullable
    @Override
    public Object getItem(int position) {
        if (position >= 0 && position < getCount()) {
            return mVisibleItems.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change whenever filtering or sorting reorders the list.
        return position;
    }

    @Nullable
    @Override
    public abstract View getView(int position, View convertView, ViewGroup parent);

    @Override
    public String getItemSortKey(Object item) {
        ParticipantItem data = (ParticipantItem) item;
        return  data.getSortKey();
    }
}
