/*
 * Holds one annotation page's id, number, page count and an optional snapshot bitmap, which
 * destroy releases.
 */
package com.belrozo.annotate;

import android.graphics.Bitmap;

public class AnnoPageInfo {
	public int mPageId;

	public int mPageNum;

	public int mPageCount;

	public Bitmap mPageSnapshot;

	public boolean mbSaveSnapahot;

	public AnnoPageInfo(int pageId, int pageNum, int pageCount) {
		this.mPageId = pageId;
		this.mPageNum = pageNum;
		this.mPageCount = pageCount;
	}

	public void destroy(){
		// Nulling the field after recycling makes later destroy calls do nothing.
		if (mPageSnapshot != null && !mPageSnapshot.isRecycled()) {
			mPageSnapshot.recycle();
			mPageSnapshot = null;
		}
	}
}
