/*
 * Holds one annotation page's id, number, page count and optional snapshot bitmap; destroy
 * releases the snapshot.
 */
package com.belrozo.annotate;

import android.graphics.Bitmap;

public class AnnoPageInfo {
    public int mPageId;
    public int mPageNum;
    public int mPageCount;
    public Bitmap mPageSnapshot;
    public boolean mbSaveSnapahot;
    public AnnoPageInfo(int id,int num, int count) {
        this.mPageId = id;
        this.mPageNum = num;
        this.mPageCount = count;
    }

    /**
     * A second call does nothing because the snapshot is nulled after recycling.
     */
    public void destroy() {
        if (mPageSnapshot != null && !mPageSnapshot.isRecycled()) {
            mPageSnapshot.recycle();
            mPageSnapshot = null;
        }
    }
}
