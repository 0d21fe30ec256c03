/*
 * Wraps native calls behind one lazily created, process-wide instance. Items are reached either by
 * category and index or by type and index. The readiness check, download-in-progress check and
 * download start all take the same type and index pair. Object results pass through a type check
 * before they are returned.
 */
package com.belrozo.videobox.confapp.meeting.videoeffects;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The meeting core's catalogue of video filters and studio effects: items by category, and the
 * download of an item's data before it can be applied.
 */
public class FaceMakeupDataMgr {

    @Nullable
    private static FaceMakeupDataMgr instance;

    /**
     * Synchronized, so concurrent first calls still create only one instance. Every later call
     * returns that same object.
     */
    @NonNull
    public static synchronized FaceMakeupDataMgr getInstance() {
        if (instance == null) {
            instance = new FaceMakeupDataMgr();
        }
        return instance;
    }

    private FaceMakeupDataMgr() {
    }

    public boolean refreshData() {
        return refreshDataImpl();
    }

    public int getItemsCountOf(int category) {
        return getItemsCountOfImpl(category);
    }

    @Nullable
    public ConfFaceMakeupItem getItemByIndex(int category, int index) {
        // Any native result that is not a ConfFaceMakeupItem, including null, becomes null instead
        // of causing a ClassCastException.
        Object item = getItemByIndexImpl(category, index);
        return item instanceof ConfFaceMakeupItem ? (ConfFaceMakeupItem) item : null;
    }

    @Nullable
    public ConfFaceMakeupItem getItem(int type, int index) {
        Object item = getItemImpl(type, index);
        return item instanceof ConfFaceMakeupItem ? (ConfFaceMakeupItem) item : null;
    }

    public boolean isItemDataReady(int type, int index) {
        return isItemDataReadyImpl(type, index);
    }

    public boolean isDownloadingData(int type, int index) {
        return isDownloadingDataImpl(type, index);
    }

    /**
     * Passes the type and index straight to native code. Java makes no readiness or in-progress
     * check first.
     */
    public boolean DownloadData(int type, int index) {
        return downloadDataImpl(type, index);
    }

    /**
     * Whether items of the type are my own images rather than the core's built-in filters.
     */
    public boolean isCustomFilter(int type) {
        return isCustomFilterImpl(type);
    }

    private native boolean refreshDataImpl();

    private native int getItemsCountOfImpl(int category);

    private native Object getItemByIndexImpl(int category, int index);

    private native Object getItemImpl(int type, int index);

    private native boolean isItemDataReadyImpl(int type, int index);

    private native boolean isDownloadingDataImpl(int type, int index);

    private native boolean downloadDataImpl(int type, int index);

    private native boolean isCustomFilterImpl(int type);
}
