/*
 * Process-wide holder for one reusable Bitmap, kept in an eagerly created static singleton.
 * Callers set and read the bitmap, and release recycles it and empties the slot.
 */
package com.belrozo.annotate;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ZmAnnoBitmapMgr {
    @Nullable
    private Bitmap mReuseBitmap;
    @NonNull
    private static com.belrozo.annotate.ZmAnnoBitmapMgr sInstance = new com.belrozo.annotate.ZmAnnoBitmapMgr();

    public static com.belrozo.annotate.ZmAnnoBitmapMgr getInstance() {
        return sInstance;
    }

    public void release() {
        // A bitmap that is already recycled is left in the field, so getReuseBitmap can still
        // return it after release.
        if (mReuseBitmap != null && !mReuseBitmap.isRecycled()) {
            mReuseBitmap.recycle();
            mReuseBitmap = null;
        }
    }

    @Nullable
    public Bitmap getReuseBitmap() {
        return mReuseBitmap;
    }

    public void setReuseBitmap(@Nullable Bitmap reuseBitmap) {
        mReuseBitmap = reuseBitmap;
    }
}
