package com.belrozo.videobox.confapp.meeting.videoeffects.virtualbackground;

import androidx.annotation.Nullable;

/**
 * The meeting core's list of virtual background images (defaults, admin-added and my own), by
 * the native handle the video session gives out.
 */
public class VideoBackgroundImageMgr {

    private final long mNativeHandle;

    public VideoBackgroundImageMgr(long nativeHandle) {
        mNativeHandle = nativeHandle;
    }

    public boolean refreshData() {
        return refreshDataImpl(mNativeHandle);
    }

    public int getItemCount() {
        return getItemCountImpl(mNativeHandle);
    }

    @Nullable
    public ConfVideoBackgroundItem getItemByIndex(int index) {
        Object item = getItemByIndexImpl(mNativeHandle, index);
        return item instanceof ConfVideoBackgroundItem ? (ConfVideoBackgroundItem) item : null;
    }

    /**
     * Adds one of my own images; the core copies it and answers with the new item.
     */
    @Nullable
    public ConfVideoBackgroundItem addCustomImage(String filePath) {
        Object item = addCustomImageImpl(mNativeHandle, filePath, "", true);
        return item instanceof ConfVideoBackgroundItem ? (ConfVideoBackgroundItem) item : null;
    }

    public boolean removeItem(String filePath) {
        return removeItemImpl(mNativeHandle, filePath);
    }

    /**
     * Number of default backgrounds still to be downloaded.
     */
    public int getNeedDownloadVBItemCount() {
        return getNeedDownloadVBItemCountImpl(mNativeHandle);
    }

    /**
     * Download status of the index-th background still to be downloaded.
     */
    public int getNeedDownloadVBItemStatus(int index) {
        return getNeedDownloadVBItemStatusImpl(mNativeHandle, index);
    }

    private native boolean refreshDataImpl(long nativeHandle);

    private native int getItemCountImpl(long nativeHandle);

    private native Object getItemByIndexImpl(long nativeHandle, int index);

    private native Object addCustomImageImpl(long nativeHandle, String path, String accName, boolean isCustom);

    private native boolean removeItemImpl(long nativeHandle, String path);

    private native int getNeedDownloadVBItemCountImpl(long nativeHandle);

    private native int getNeedDownloadVBItemStatusImpl(long nativeHandle, int index);
}
