/*
 * Keeps a local list of whiteboard annotation pages in step with page add, remove and restore
 * events, and stores a bitmap of the current page on that list before actions that leave or export
 * it. New pages, page switches and page management go through AnnoHelper, and tips are reported
 * through the one registered listener. Saving to the album first ensures write-storage permission.
 * A granted permission result re-enters the save flow, while a denial may show a rationale dialog
 * depending on how quickly it arrived.
 */
package com.belrozo.annotate.annoMultiPage;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import com.belrozo.annotate.AnnoDrawingView;
import com.belrozo.annotate.AnnoHelper;
import com.belrozo.annotate.AnnoPageInfo;
import com.belrozo.annotate.AnnoTextureView;
import com.belrozo.annotate.AnnoUtil;
import com.belrozo.videobox.ConfActivity;
import com.belrozo.videobox.dialog.PermissionRationaleDialog;

import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.util.IListener;

public class AnnoMultiPage {
    public static final String TAG = "Annotate_MultiPage";

    
    /**
     * onPageNumChanged compares raw ints against ordinal(), so reordering these constants changes
     * which incoming op values add or remove pages (ADD is 1, REMOVE is 2, RESTORE is 3).
     */
    public static enum AnnoPageOperation
    {
        ANNO_PAGE_OPRATION_NONE,
        ANNO_PAGE_OPRATION_ADD,
        ANNO_PAGE_OPRATION_REMOVE,
        ANNO_PAGE_OPRATION_RESTORE,
        ANNO_PAGE_OPRATION_SWITCH,
        ANNO_PAGE_OPRATION_NUMBER,
    }
    
    public interface IAnnoAnnoMultiPageListener extends IListener {
        void onShowAnnoTip(AnnoDrawingView.AnnoTipType tipType, int id);
        void onShowAnnoSaveTip(boolean result);
        void onDismissAllTip();
    }

    @NonNull
    private final AnnoHelper mAnnoHelper;
    /**
     * Cast to ZMActivity or ConfActivity in the permission methods, so the container view passed
     * to the constructor must belong to such an activity.
     */
    @Nullable
    Context mContext;
    @Nullable
    AnnoTextureView mAnnoView;
    @Nullable
    private IAnnoAnnoMultiPageListener mListener;
    /**
     * Entries are appended in event order with no duplicate check; each carries a page id, an
     * optional snapshot and a save flag.
     */
    @NonNull
    private List<AnnoPageInfo> mPagesList = new ArrayList();
    /**
     * Set when a permission request is made and reset to 0 on a denied result, so a later denial
     * without a fresh request yields a large delay.
     */
    private long mRequestPermissionTime;


    public AnnoMultiPage(@NonNull View container, @Nullable AnnoTextureView annoView) {
        mAnnoHelper = AnnoHelper.getInstance();
        mContext = container.getContext();
        mAnnoView = annoView;
    }

    public void registerListener(IAnnoAnnoMultiPageListener listener) {
        mListener = listener;
    }

    public void onNewPage() {
        int[] aPageInfo = mAnnoHelper.getAnnoPageInfo();
        // Index 2 of the helper's page info is checked against 12 before a page is created; at 12
        // or more the create-page tip is shown instead.
        if (aPageInfo != null && aPageInfo.length >= 3 && aPageInfo[2] >= 12 && mListener != null) {//超过12页不让新建
            mListener.onShowAnnoTip(AnnoDrawingView.AnnoTipType.ANNO_CREATE_PAGE_TIP,0);
        } else {
            // Snapshots the page being left before the helper switches to the new one.
            saveSnapahot();
            mAnnoHelper.newPage();
        }
    }

    public void onPageManagement() {
        saveSnapahot();
        if(mListener != null) {
            mListener.onShowAnnoTip(AnnoDrawingView.AnnoTipType.ANNO_EDIT_TIP,0);
        }
    }

    public void onSaveWhiteboard() {
        // With no known pages nothing is saved and no permission is requested.
        if (mPagesList.size() == 0) {
            return;
        }
        //申请权限
        if (!hasWriteStoragePermission()) {
            requestWriteStoragePermission(1025);
            return;
        }
        saveSnapahot();
        // With several pages only the check tip is shown; savePagesToAlbum later writes only pages
        // whose save flag is set.
        if(mPagesList.size() > 1) {
            if(mListener != null) {
                mListener.onShowAnnoTip(AnnoDrawingView.AnnoTipType.ANNO_CHECK_TIP,0);
            }
        } else {
            // A single page is flagged here so savePagesToAlbum picks it up without asking.
            mPagesList.get(0).mbSaveSnapahot = true;
            savePagesToAlbum();
        }
    }

    public void onPageNumChanged(int pageCount, int curPage, int op, int pageId) {
        if (op == AnnoPageOperation.ANNO_PAGE_OPRATION_ADD.ordinal() || op == AnnoPageOperation.ANNO_PAGE_OPRATION_RESTORE.ordinal()) {
            addPageToList(pageCount, curPage, pageId);
        } else if (op == AnnoPageOperation.ANNO_PAGE_OPRATION_REMOVE.ordinal()) {
            removePageFromList(pageId);
        }

        AnnoUtil.log(TAG, "onPageNumChanged size:%s pageId:%s", mPagesList.size(), pageId);
    }

    public void onAnnotateShutDown() {
        // Cleared before destroying pages so no tips reach the old listener.
        mListener = null;
        removeAllPages();
    }

    public boolean handleRequestPermissionResult(int requestCode, @NonNull String permission, int grantResult) {
        if(mListener != null) {
            mListener.onDismissAllTip();
        }

        if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission) && grantResult == PackageManager.PERMISSION_GRANTED) {
            switch (requestCode) {
                case 1025:
                    // Re-enters the save flow now that the permission check will pass.
                    onSaveWhiteboard();
                    break;
            }

            return true;
        } else {
            // For example, a denial 400 ms after the request with no rationale due shows the
            // dialog and returns true; one after 1500 ms returns false.
            long delay = System.currentTimeMillis() - mRequestPermissionTime;
            mRequestPermissionTime = 0;

            ZMActivity activity = (ZMActivity) mContext;
            if (activity == null) {
                return false;
            }

            // A quick denial without a rationale shows the rationale dialog
            if (delay > 1000 || ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                return false;
            } else {
                PermissionRationaleDialog.showPermissionRationale(activity.getSupportFragmentManager(), permission);
                return true;
            }
        }
    }

    /**
     * Returns the live list, so callers see and change the same entries this class saves from.
     */
    public List<AnnoPageInfo> getPageList() {
        return mPagesList;
    }

    /**
     * 保存文件到系统相册
     */
    public void savePagesToAlbum() {
        int count = 0;
        // Stays null until a page is saved; count > 0 guarantees it is set before it is unboxed
        // for the tip.
        Boolean ret = null;
        for(int i = 0; i < mPagesList.size(); i++) {
            AnnoPageInfo pageInfo = mPagesList.get(i);
            // Flagged pages without a snapshot are skipped and do not count.
            if(pageInfo.mPageSnapshot != null && pageInfo.mbSaveSnapahot) {
                ++count;

                boolean result = mAnnoHelper.saveImageToAlbum(pageInfo);
                if (ret == null) {
                    ret = result;
                } else {
                    // All results are ANDed, so saving three pages as true, false, true reports
                    // false.
                    ret = ret && result;
                }
            }
        }
        if(count > 0) {
            if(mListener != null) {
                mListener.onShowAnnoSaveTip(ret);
            }
        }
    }

    public void onSwitchPage(int pageindex) {
        if(mAnnoView != null) {
            // Spotlight is turned off before the helper switches page.
            mAnnoView.setIsShowSpolight(false);
        }
        mAnnoHelper.switchPage(pageindex);
    }

    private void requestWriteStoragePermission(int requestCode) {
        ConfActivity activity = (ConfActivity) mContext;
        if (activity == null) {
            return;
        }

        mRequestPermissionTime = System.currentTimeMillis();
        activity.requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, requestCode, 0L);
    }

    private boolean hasWriteStoragePermission() {
        ZMActivity activity = (ZMActivity) mContext;
        if (activity == null) {
            return false;
        }

        return activity.zm_checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    private void saveSnapahot() {
        if(mAnnoView == null) return;
        Bitmap bm = mAnnoView.getContentBitmap();
        // Index 0 is matched against page ids to find the entry for the current page.
        int[] aPageInfo = mAnnoHelper.getAnnoPageInfo();
        if (bm == null || aPageInfo == null || aPageInfo.length != 3)
            return;
        for(int i = 0; i < mPagesList.size(); i++) {
            AnnoPageInfo pageInfo = mPagesList.get(i);
            // Every entry with a matching id gets the snapshot, since the list does not reject
            // duplicate ids.
            if(pageInfo.mPageId == aPageInfo[0]) {
                AnnoUtil.log(TAG, "saveSnapahot pageId:%s", pageInfo.mPageId);
                // Replaces any earlier snapshot with a bitmap covering the view content's full
                // width and height.
                pageInfo.mPageSnapshot = Bitmap.createBitmap(bm, 0,0, bm.getWidth(), bm.getHeight());
            }
        }
    }

    private void addPageToList(int pageCount, int curPage, int pageId) {
        AnnoUtil.log(TAG, "addPageToList  curPageNum:%s totalPageNum:%s pageId:%s", pageCount, curPage, pageId);
        AnnoPageInfo page = new AnnoPageInfo(pageId, pageCount, curPage);
        mPagesList.add(page);
    }

    private void removePageFromList(int pageId) {
        for(int i = 0; i < mPagesList.size(); i++) {
            AnnoPageInfo pageInfo = mPagesList.get(i);
            if(pageInfo.mPageId == pageId) {
                AnnoUtil.log(TAG, "removePageFromList  pageId:%s", pageId);
                pageInfo.destroy();
                // Only the first entry with this id is destroyed and removed.
                mPagesList.remove(i);
                break;
            }
        }
    }

    private void removeAllPages() {
        for(int i = 0; i < mPagesList.size(); i++) {
            AnnoPageInfo pageInfo = mPagesList.get(i);
            // Each entry is destroyed before the list is cleared.
            if(pageInfo != null)
                pageInfo.destroy();
        }
        mPagesList.clear();
    }
}
