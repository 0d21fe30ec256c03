/*
 * Keeps the local list of whiteboard pages, their thumbnail bitmaps and the on-disk page image
 * cache in step with the annotation controller, and publishes the list to the view model. A full
 * refresh, through requestShowPageSnapshot or updatePageIdList, rebuilds the list from the given
 * page ids and statuses and evicts the bitmap and disk image of each page no longer present.
 * Per-page updates, either a new snapshot bitmap or a new status, change one entry in place. Each
 * path that gets past its early returns ends in requestRefreshUI, which merges pending refreshes
 * into one main-thread post that sets the list on the view model.
 */
package com.belrozo.annotate;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.annotate.data.AnnoPageBitmapInfos;
import com.belrozo.annotate.protos.AnnotationProtos;
import com.belrozo.annotate.viewmodel.ZmAnnoViewModel;

import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.core.lifecycle.LifecycleLiveData;

/**
 * 笔记，云白板MgrBean
 */
public class ZmCloudWhiteboardPageMgr implements ZmAnnotationMgr.IAnnoModule {

    @NonNull
    private static final String TAG = "Annotate_Log_ZmCloudWhiteboardPageMgr";

    /**
     * Bound to the main looper, so the refresh runnable that sets the view model's live data runs
     * on the main thread.
     */
    @NonNull
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * 当前的所有页面
     */
    @NonNull
    private final ArrayList<AnnoNewPageInfo> mLocalPages = new ArrayList<>();

    /**
     * Bitmaps keyed by page id; entries are added on snapshot updates and removed when a page
     * drops out of the list.
     */
    @NonNull
    private final AnnoPageBitmapInfos mAnnoPageBitmapInfos = new AnnoPageBitmapInfos();

    /**
     * Returns the controller's page list, or null when there is no manager or the list is null or
     * empty. As a side effect it requests a fresh snapshot of each page whose status is 1. Page
     * numbers passed to getPageSnapshot are 1-based positions in the list, so the third entry
     * requests page 3; null entries are skipped but still count toward the position.
     */
    @Nullable
    private List<AnnotationProtos.AnnoWbPageInfo> getPageSnapshot() {
        ZmAnnotationMgr annoMgr = ZmAnnotationMgr.getInstance();
        if (annoMgr == null) {
            return null;
        }

        ZMLog.i(TAG, "getPageSnapshot");

        AnnoUIControllerMgr annoUIControllerMgr = annoMgr.getAnnoUIControllerMgr();

        List<AnnotationProtos.AnnoWbPageInfo> annoPageInfos = annoUIControllerMgr.getPageInfoList();
        if (annoPageInfos == null || annoPageInfos.isEmpty()) {
            return null;
        }

        for (int i = 0; i < annoPageInfos.size(); i++) {
            AnnotationProtos.AnnoWbPageInfo pageInfo = annoPageInfos.get(i);
            if (pageInfo == null) {
                continue;
            }
            int status = pageInfo.getPageStatus();
            if (status == 1) {
                annoUIControllerMgr.getPageSnapshot(i + 1);
            }
        }

        return annoPageInfos;
    }

    /**
     * Full replacement: any local page whose id is absent from the new list first loses its cached
     * bitmap and disk image, and then the list is rebuilt in the new order with each status.
     * Example: local pages 5 and 7 with new list [(7,1),(9,0)] deletes page 5's bitmap and file,
     * keeps pages 7 and 9 with statuses 1 and 0, and passes 7.png and 9.png to the disk cache.
     */
    private void updatePageList(@NonNull List<Pair<Long, Integer>> pageIdArr) {
        for (Pair<Long, Integer> pair : pageIdArr) {
            ZMLog.i(TAG, "onUpdatePageList pageIdArr=" + pair.toString());
        }

        for (AnnoNewPageInfo lp : mLocalPages) {
            int i = 0;
            for (Pair<Long, Integer> pair : pageIdArr) {
                if (pair.first == lp.getPageId()) {
                    i = 1;
                    break;
                }
            }
            if (i == 0) {
                mAnnoPageBitmapInfos.removeAnnoPageBitmap(lp.getPageId());
                ZmAnnotateDiskCacheHelper.deletePage(String.valueOf(lp.getPageId()));
            }
        }

        // Eviction must run before this clear, because it walks the old list.
        mLocalPages.clear();

        List<String> pageImageArr = new ArrayList<>();

        for (Pair<Long, Integer> pair : pageIdArr) {
            mLocalPages.add(new AnnoNewPageInfo(pair.first, pair.second));
            pageImageArr.add(pair.first + ".png");
        }

        // 刷新缓存
        ZmAnnotateDiskCacheHelper.updatePages(pageImageArr);

        requestRefreshUI();
    }

    /**
     * Removing before posting merges several calls made within one main-loop turn into a single
     * refresh.
     */
    @MainThread
    private void requestRefreshUI() {
        mHandler.removeCallbacks(refreshUIRunnable);
        mHandler.post(refreshUIRunnable);
    }

    @NonNull
    public AnnoPageBitmapInfos getAnnoPageBitmapInfos() {
        return mAnnoPageBitmapInfos;
    }

    /**
     * Collects id and status pairs from the snapshot list, skipping null entries. When there is no
     * manager or no pages the list stays empty, and updatePageList then evicts every local page.
     */
    public void requestShowPageSnapshot() {
        List<AnnotationProtos.AnnoWbPageInfo> annoPageInfos = getPageSnapshot();

        List<Pair<Long, Integer>> pageIdArr = new ArrayList<>();
        if (annoPageInfos != null) {
            for (int i = 0; i < annoPageInfos.size(); i++) {
                AnnotationProtos.AnnoWbPageInfo pageInfo = annoPageInfos.get(i);
                if (pageInfo == null) {
                    continue;
                }
                pageIdArr.add(new Pair<>(pageInfo.getPageId(), pageInfo.getPageStatus()));
            }
        }
        updatePageList(pageIdArr);
    }

    /**
     * @param pageId 页面id
     * @param bmp    页面bitmap
     */
    public void onPageSnapshotUpdate(long pageId, @Nullable Bitmap bmp) {
        // Ignored while the page list is empty or the bitmap is null. The bitmap is stored even if
        // no local page has this id; only a matching page is told that its bitmap changed, and the
        // refresh is posted either way.
        ZMLog.i(TAG, "onPageSnapshotUpdate pageId=" + pageId);

        if (mLocalPages.isEmpty()) {
            return;
        }

        if (bmp == null) {
            return;
        }

        mAnnoPageBitmapInfos.putAnnoPageBitmap(pageId, bmp);

        int foundPos = -1;

        for (int i = 0; i < mLocalPages.size(); i++) {
            AnnoNewPageInfo lp = mLocalPages.get(i);
            if (lp == null) {
                continue;
            }

            if (pageId == lp.getPageId()) {
                foundPos = i;
                lp.onBitmapChange();
                break;
            }
        }
        ZMLog.i(TAG, "updatePage index=" + foundPos);

        // 刷一次UI
        requestRefreshUI();
    }

    /**
     * 导出完成
     */
    public void onExportSingleDone(boolean pdfHasNoSpaceFormatOk) {
        // Forwards the export result to the manager's listener; nothing happens if either the
        // manager or the listener is absent.
        ZmAnnotationMgr annoMgr = ZmAnnotationMgr.getInstance();
        if (annoMgr == null) {
            return;
        }

        if (annoMgr.getZmAnnoListener() == null) {
            return;
        }

        annoMgr.getZmAnnoListener().onExportSingleDone(pdfHasNoSpaceFormatOk);
    }

    /**
     * Asks the controller for each id's current status and rebuilds the page list from the result,
     * keeping the array order. A null array gives an empty list, which evicts all local pages;
     * nothing at all happens when no manager exists.
     */
    public void updatePageIdList(@Nullable long[] pageIdList) {
        ZmAnnotationMgr annoMgr = ZmAnnotationMgr.getInstance();
        if (annoMgr == null) {
            return;
        }
        List<Pair<Long, Integer>> result = new ArrayList<>();
        if (pageIdList != null) {
            for (int i = 0; i < pageIdList.length; i++) {
                long pageId = pageIdList[i];

                int wbPageStatus = annoMgr.getAnnoUIControllerMgr().getWbPageStatus(pageId);

                result.add(new Pair<>(pageId, wbPageStatus));
            }
        }
        updatePageList(result);
    }

    /**
     * Sets the status of the first page with this id in place and leaves its bitmap alone. The
     * refresh is posted even when no page matches, but not when the list is empty.
     */
    public void updateSinglePageStatus(long pageId, int wbPageStatus) {
        if (mLocalPages.isEmpty()) {
            return;
        }

        int foundPos = -1;

        for (int i = 0; i < mLocalPages.size(); i++) {
            AnnoNewPageInfo lp = mLocalPages.get(i);
            if (lp == null) {
                continue;
            }

            if (pageId == lp.getPageId()) {
                foundPos = i;
                lp.setWbPageStatus(wbPageStatus);
                break;
            }
        }

        ZMLog.i(TAG, "updatePageState index=" + foundPos + " status=" + wbPageStatus);

        // 刷一次UI
        requestRefreshUI();
    }

    /**
     * Passes mLocalPages itself to the live data; it is skipped if the view model or its live data
     * is missing.
     */
    private final Runnable refreshUIRunnable = new Runnable() {
        @Override
        public void run() {
            ZmAnnoViewModel vm = AnnoUtil.getViewModel();
            if (vm == null) {
                return;
            }
            LifecycleLiveData<ArrayList<AnnoNewPageInfo>> liveData = vm.getAnnoNewUpdatePageList();
            if (liveData == null) {
                return;
            }
            liveData.setValue(mLocalPages);
        }
    };

    /**
     * Drops all cached bitmaps and cancels a pending refresh; the page list and the disk cache are
     * left unchanged.
     */
    @Override
    public void release() {
        mAnnoPageBitmapInfos.clear();
        mHandler.removeCallbacks(refreshUIRunnable);
    }
}
