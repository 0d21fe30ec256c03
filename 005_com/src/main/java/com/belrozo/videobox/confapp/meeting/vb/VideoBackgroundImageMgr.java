/*
 * Wraps a native list of video-background images behind a long handle, and passes the handle given
 * at construction to every native call. Each public method forwards to a private native
 * counterpart. The two methods that return items check the returned Object's type and yield null
 * unless it is a ConfVideoBackgroundItem.
 */
package com.belrozo.videobox.confapp.meeting.vb;

import androidx.annotation.Nullable;

/**
 * call Native method of video background
 */
class VideoBackgroundImageMgr {
    private static final String TAG = "VideoBackgroundImageMgr";

    /**
     * The handle is set once in the constructor and passed unchanged to each native call; this
     * class never checks or frees it.
     */
    private long mNativeHandle = 0;

    public VideoBackgroundImageMgr(long nativeHandle) {
        mNativeHandle = nativeHandle;
    }

    private native boolean refreshDataImpl(long handler);

    private native int getItemCountImpl(long handler);

    private native Object getItemByIndexImpl(long handler, int index);

    private native Object addCustomImageImpl(long handler, String imagePath,
                                             String thumbPath, boolean isSelfAdded);

    private native boolean removeItemImpl(long handler, String path);

    public boolean refreshData() {
        return refreshDataImpl(mNativeHandle);
    }

    public int getItemCount() {
        return getItemCountImpl(mNativeHandle);
    }

    @Nullable
    public ConfVideoBackgroundItem getItemByIndex(int index) {
        Object itemObj = getItemByIndexImpl(mNativeHandle, index);
        // instanceof is also false for null, so a null native result and a result of the wrong
        // type both come back as null.
        if (!(itemObj instanceof ConfVideoBackgroundItem)) {
            return null;
        }

        return (ConfVideoBackgroundItem) itemObj;
    }

    @Nullable
    public ConfVideoBackgroundItem addCustomImage(String path) {
        // Custom images are always added with an empty thumbnail path and isSelfAdded set to true,
        // so callers supply only the image path.
        Object itemObj = addCustomImageImpl(mNativeHandle, path, "", true);
        if (!(itemObj instanceof ConfVideoBackgroundItem)) {
            return null;
        }

        return (ConfVideoBackgroundItem) itemObj;
    }

    public boolean removeItem(String path) {
        return removeItemImpl(mNativeHandle, path);
    }
}
