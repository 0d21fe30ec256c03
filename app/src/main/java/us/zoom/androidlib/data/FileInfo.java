package us.zoom.androidlib.data;

import androidx.annotation.Nullable;

/** What is known of a file behind a content uri: its shown name, extension, MIME type and size. */
public class FileInfo {

    @Nullable
    private String mDisplayName;
    @Nullable
    private String mExt;
    @Nullable
    private String mMimeType;
    private long mSize;

    @Nullable
    public String getDisplayName() {
        return mDisplayName;
    }

    public void setDisplayName(@Nullable String displayName) {
        mDisplayName = displayName;
    }

    @Nullable
    public String getExt() {
        return mExt;
    }

    public void setExt(@Nullable String ext) {
        mExt = ext;
    }

    @Nullable
    public String getMimeType() {
        return mMimeType;
    }

    public void setMimeType(@Nullable String mimeType) {
        mMimeType = mimeType;
    }

    public long getSize() {
        return mSize;
    }

    public void setSize(long size) {
        mSize = size;
    }
}
