package com.belrozo.videobox.photopicker.model;

import android.net.Uri;

import androidx.annotation.Nullable;

/**
 * One picture or video of the device's media store, as the photo picker lists it.
 */
public class PhotoItem {
    private final int mId;
    private final String mPath;
    private final String mDisplayName;
    private final long mSize;
    private final long mDateTaken;
    @Nullable
    private final Uri mImageUri;
    private final boolean mIsVideo;
    private final long mDuration;

    public PhotoItem(int id, String path, String displayName, long size, long dateTaken, @Nullable Uri imageUri,
            boolean isVideo, long duration) {
        mId = id;
        mPath = path;
        mDisplayName = displayName;
        mSize = size;
        mDateTaken = dateTaken;
        mImageUri = imageUri;
        mIsVideo = isVideo;
        mDuration = duration;
    }

    public String getPath() {
        return mPath;
    }

    /** The media store's content uri; null before Android 10, where the path is used instead. */
    @Nullable
    public Uri getImageUri() {
        return mImageUri;
    }
}
