package com.belrozo.videobox.photopicker.model;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * A folder (media-store bucket) of the photo picker, or the folder of all pictures: its name,
 * cover and pictures. Two folders with the same path are the same folder.
 */
public class PhotoFolder {
    private String mFolderPath;
    private String mFolderName;
    private int mFileType;
    private String mCoverImagePath;
    @Nullable
    private Uri mCoverImagePathUri;
    private long mImageTime;
    @NonNull
    private final List<PhotoItem> mPhotoItems = new ArrayList<>();

    public void setfolderPath(String folderPath) {
        mFolderPath = folderPath;
    }

    public void setFolderName(String folderName) {
        mFolderName = folderName;
    }

    public String getName() {
        return mFolderName;
    }

    /** The file type of the bucket's first file, as ZmMimeTypeUtils numbers them (5 is video). */
    public void setFileType(int fileType) {
        mFileType = fileType;
    }

    public int getMediaType() {
        return mFileType;
    }

    public void setCoverImagePath(String path) {
        mCoverImagePath = path;
    }

    public String getCoverPath() {
        return mCoverImagePath;
    }

    public void setCoverImagePathUri(@Nullable Uri uri) {
        mCoverImagePathUri = uri;
    }

    @Nullable
    public Uri getCoverUri() {
        return mCoverImagePathUri;
    }

    public void setImageTime(long time) {
        mImageTime = time;
    }

    public void addPhotoItem(int id, String path, String displayName, long size, long dateTaken,
            @Nullable Uri imageUri, boolean isVideo, long duration) {
        mPhotoItems.add(new PhotoItem(id, path, displayName, size, dateTaken, imageUri, isVideo, duration));
    }

    @NonNull
    public List<PhotoItem> getPhotoItems() {
        return mPhotoItems;
    }

    @NonNull
    public List<PhotoItem> getPhotos() {
        return mPhotoItems;
    }

    /** The paths of the folder's pictures, in order. */
    @NonNull
    public List<String> getImageList() {
        List<String> paths = new ArrayList<>();
        for (PhotoItem item : mPhotoItems) {
            paths.add(item.getPath());
        }
        return paths;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PhotoFolder)) {
            return false;
        }
        String other = ((PhotoFolder) o).mFolderPath;
        return mFolderPath == null ? other == null : mFolderPath.equals(other);
    }

    @Override
    public int hashCode() {
        return mFolderPath == null ? 0 : mFolderPath.hashCode();
    }
}
