package com.belrozo.videobox.confapp.meeting.vb;

import androidx.annotation.Nullable;

/**
 * get/remove/add virtual background images mgr
 */
class VideoBackgroundImageMgr {

    private static final String TAG = "VideoBackgroundImageMgr";

    /**
     * Fixed at construction. Every call passes this handle to the native side.
     */
    private long mNativeHandle = 0;

    public VideoBackgroundImageMgr(long nativeHandle) {
        mNativeHandle = nativeHandle;
    }

    /**
     * refresh virtual background image list
     * @return true if refresh succeed
     */
    public boolean refreshData() {
        return refreshDataImpl(mNativeHandle);
    }

    /**
     * @return virtual background item count
     */
    public int getItemCount() {
        return getItemCountImpl(mNativeHandle);
    }

    /**
     * get virtual background item by index
     * @param index item index
     */
    @Nullable
    public ConfVideoBackgroundItem getItemByIndex(int index) {
        // Any result that is not a ConfVideoBackgroundItem, including null, is returned as null.
        Object item = getItemByIndexImpl(mNativeHandle, index);
        if (item instanceof ConfVideoBackgroundItem) {
            return (ConfVideoBackgroundItem) item;
        }
        return null;
    }

    /**
     * Looks up an item by image path. A result of any other type, or none, gives null.
     */
    @Nullable
    public ConfVideoBackgroundItem getItemByPath(String imagePath) {
        Object item = getItemByPathImpl(mNativeHandle, imagePath);
        if (item instanceof ConfVideoBackgroundItem) {
            return (ConfVideoBackgroundItem) item;
        }
        return null;
    }

    /**
     * add custom virtual background image
     * @param filePath image file path
     * @return virtual background item
     */
    @Nullable
    public ConfVideoBackgroundItem addCustomImage(String filePath) {
        // Added with an empty account name and the custom flag set to true.
        Object item = addCustomImageImpl(mNativeHandle, filePath, "", true);
        if (item instanceof ConfVideoBackgroundItem) {
            return (ConfVideoBackgroundItem) item;
        }
        return null;
    }

    /**
     * remove item by image file path
     * @param filePath image file path
     */
    public boolean removeItem(String filePath) {
        return removeItemImpl(mNativeHandle, filePath);
    }

    private native boolean refreshDataImpl(long nativeHandle);
    private native int getItemCountImpl(long nativeHandle);
    private native Object getItemByIndexImpl(long nativeHandle, int index);
    private native Object getItemByPathImpl(long nativeHandle, String filePath);
    private native Object addCustomImageImpl(long nativeHandle, String path, String accName, boolean isCustome);
    private native boolean removeItemImpl(long nativeHandle, String path);
}
