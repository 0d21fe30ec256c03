/*
 * Keeps a multi-page annotation's page list in step with the drawing view, stores a bitmap
 * snapshot for the current page, and writes snapshots to the album. Each page operation first
 * looks up the AnnotationSession for the current conference instance type, and logs and returns
 * when there is none. onNewPage, onPageManagement, onSaveWhiteboard and a forced savePagesToAlbum
 * call saveSnapahot before acting, so snapshots show the latest drawing. The listener set by
 * onAnnotateStartedUp receives tips and save results, and onAnnotateShutDown clears it.
 */
package com.belrozo.annotate.annoMultiPage;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.annotate.AnnoDrawingView;
import com.belrozo.annotate.AnnoHelper;
import com.belrozo.annotate.AnnoPageInfo;
import com.belrozo.annotate.AnnoUIDelegate;
import com.belrozo.annotate.AnnoUtil;
import com.belrozo.annotate.AnnoViewMgr;
import com.belrozo.videobox.conference.ui.ZmBaseConfPermissionActivity;
import com.belrozo.videobox.conference.jni.annotation.AnnotationSession;
import com.belrozo.videobox.share.ui.controller.ConfInstMgr;

import java.util.List;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.util.IListener;

/**
 * handles the pages of a multi-page annotation
 */
public class AnnoMultiPage {
    private static final String TAG = "Annotate_MultiPage";
    @NonNull
    private final AnnoHelper mAnnoHelper = AnnoHelper.getInstance();
    @Nullable
    private AnnoViewMgr mAnnoView;
    @Nullable
    private IAnnoAnnoMultiPageListener mListener;

    /**
     * Wall-clock milliseconds of the latest write-storage permission request, set just before the
     * request is sent.
     */
    private long mRequestPermissionTime;

    public AnnoMultiPage(@Nullable AnnoViewMgr annoView) {
        mAnnoView = annoView;
    }

    public enum AnnoPageOperation {
        ANNO_PAGE_OPRATION_NONE,
        ANNO_PAGE_OPRATION_ADD,
        ANNO_PAGE_OPRATION_REMOVE,
        ANNO_PAGE_OPRATION_RESTORE,
        ANNO_PAGE_OPRATION_SWITCH,
        ANNO_PAGE_OPRATION_NUMBER
    }

    /**
     * interface of annotate multiPage listener
     */
    public interface IAnnoAnnoMultiPageListener extends IListener {
        void onShowAnnoTip(AnnoDrawingView.AnnoTipType type, int wparam);

        void onShowAnnoSaveTip(boolean success);

        void onDismissAllTip();
    }

    /**
     * Without a context, no request is made and the timestamp is left alone; otherwise statusType
     * and 0 are passed through with the permission name.
     */
    private void requestWriteStoragePermission(int statusType) {
        ZmBaseConfPermissionActivity activity = (ZmBaseConfPermissionActivity) mAnnoHelper.getContext();
        if (activity == null) {
            return;
        }
        mRequestPermissionTime = System.currentTimeMillis();
        activity.requestPermission(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            statusType, 0);
    }

    /**
     * Reports false when the helper has no context, so a missing activity counts as not granted.
     */
    private boolean hasWriteStoragePermission() {
        ZMActivity activity = (ZMActivity) mAnnoHelper.getContext();
        if (activity == null) {
            return false;
        }
        return ((activity.zm_checkSelfPermission(Manifest.permission.
            WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED));
    }

    /**
     * Stores a bitmap of the current view on the page whose id matches the first entry of the
     * session's page info.
     */
    private void saveSnapahot() {
        if (mAnnoView == null) {
            return;
        }
        AnnotationSession annotationSession = ConfInstMgr.getInstance()
            .getAnnotationSession(AnnoUIDelegate.getInstance().getConfInstType());
        if (null == annotationSession) {
            AnnoUtil.log(TAG, "saveSnapahot annotationSession is null");
            return;
        }
        Bitmap b = mAnnoView.getContentBitmap();
        int[] pageInfo = annotationSession.getAnnoPageInfo();
        // The page info must have exactly three entries; any other length, or a missing bitmap,
        // leaves every stored snapshot unchanged.
        if (b == null || pageInfo == null || pageInfo.length != 3) {
            return;
        }
        List<AnnoPageInfo> pageList = annotationSession.getPageList();
        // Every matching entry in the list gets the bitmap, not only the first.
        for (int i = 0; i < pageList.size(); i++) {
            AnnoPageInfo annoPageInfo = pageList.get(i);
            if (annoPageInfo.mPageId == pageInfo[0]) {
                // Takes the full width and height of b, so the snapshot covers the whole view
                // content.
                annoPageInfo.mPageSnapshot = Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight());
            }
        }
    }

    public void onAnnotateStartedUp(IAnnoAnnoMultiPageListener listener) {
        mListener = listener;
    }

    public void onNewPage() {
        AnnotationSession annotationSession = ConfInstMgr.getInstance()
            .getAnnotationSession(AnnoUIDelegate.getInstance().getConfInstType());
        if (null == annotationSession) {
            AnnoUtil.log(TAG, "onNewPage annotationSession is null");
            return;
        }
        int[] pageInfo = annotationSession.getAnnoPageInfo();
        // page limit reached: show a tip instead of creating a page
        if (pageInfo != null && pageInfo.length >= 3 && pageInfo[2] >= 12 && mListener != null) {
            mListener.onShowAnnoTip(AnnoDrawingView.AnnoTipType.ANNO_CREATE_PAGE_TIP, 0);
            return;
        }
        // The snapshot is taken before newPage so the page being left keeps its latest drawing.
        saveSnapahot();
        annotationSession.newPage();
    }

    public void onPageManagement() {
        // Refreshes the current page's snapshot before the edit tip is shown.
        saveSnapahot();
        if (mListener != null) {
            mListener.onShowAnnoTip(AnnoDrawingView.AnnoTipType.ANNO_EDIT_TIP, 0);
        }
    }

    public void onSaveWhiteboard() {
        AnnotationSession annotationSession = ConfInstMgr.getInstance()
            .getAnnotationSession(AnnoUIDelegate.getInstance().getConfInstType());
        if (null == annotationSession) {
            AnnoUtil.log(TAG, "onSaveWhiteboard annotationSession is null");
            return;
        }
        List<AnnoPageInfo> mTempPageList = annotationSession.getPageList();
        int mPageSize = mTempPageList.size();
        // An empty page list returns before any snapshot is taken.
        if (mPageSize == 0) {
            return;
        }
        saveSnapahot();
        // A single page is flagged and saved without a prompt. With several pages, the check tip
        // is shown and nothing is saved here.
        if (mPageSize == 1) {
            mTempPageList.get(0).mbSaveSnapahot = true;
            savePagesToAlbum(false);
        } else {
            if (mListener != null) {
                mListener.onShowAnnoTip(AnnoDrawingView.AnnoTipType.ANNO_CHECK_TIP, 0);
            }
        }
    }

    public void onPageNumChanged(int pageId, int renderIndex, int operationId, int pageIndex) {
        AnnoPageOperation operation = AnnoPageOperation.ANNO_PAGE_OPRATION_ADD;
        AnnotationSession annotationSession = ConfInstMgr.getInstance()
            .getAnnotationSession(AnnoUIDelegate.getInstance().getConfInstType());
        if (null == annotationSession) {
            AnnoUtil.log(TAG, "onPageNumChanged annotationSession is null");
            return;
        }
        // Codes 1 and 3 add the page to the session list at pageIndex, and 2 removes the entry at
        // pageIndex. Code 0 and any other code leave the list unchanged.
        switch (operationId) {
            case 0:
                operation = AnnoPageOperation.ANNO_PAGE_OPRATION_ADD;
                break;
            case 1:
            case 3:
                annotationSession.addPageToList(pageId, renderIndex, pageIndex);
                break;
            case 2:
                operation = AnnoPageOperation.ANNO_PAGE_OPRATION_REMOVE;
                annotationSession.removePageFromList(pageIndex);
                break;
            default:
                break;
        }
    }

    public void onAnnotateShutDown() {
        AnnotationSession annotationSession = ConfInstMgr.getInstance()
            .getAnnotationSession(AnnoUIDelegate.getInstance().getConfInstType());
        if (null == annotationSession) {
            AnnoUtil.log(TAG, "onAnnotateShutDown annotationSession is null");
            return;
        }
        // The listener is cleared before the pages are removed, so no tips arrive after shutdown.
        mListener = null;
        annotationSession.removeAllPages();
    }

    public void savePagesToAlbum(boolean bForceSave) {
        AnnotationSession annotationSession = ConfInstMgr.getInstance()
            .getAnnotationSession(AnnoUIDelegate.getInstance().getConfInstType());
        if (null == annotationSession) {
            AnnoUtil.log(TAG, "savePagesToAlbum annotationSession is null");
            return;
        }
        Boolean isSaveAll = null;
        List<AnnoPageInfo> mTempPageList = annotationSession.getPageList();
        AnnoPageInfo currentInfo = null;
        int nPageCount = 0;
        // A forced save refreshes the current page's snapshot first, because every page with a
        // snapshot will then be written.
        if (bForceSave) {
            saveSnapahot();
        }
        for (int i = 0; i < mTempPageList.size(); i++) {
            AnnoPageInfo info = mTempPageList.get(i);
            // Pages without a snapshot are skipped. Without forcing, only pages flagged by
            // onSaveWhiteboard are written.
            if (info.mPageSnapshot != null && (info.mbSaveSnapahot || bForceSave)) {
                nPageCount++;
                currentInfo = info;
                boolean saveResult = mAnnoHelper.saveImageToAlbum(currentInfo);
                // Stays null until the first write, then is ANDed with each result. For example,
                // results true, false, true give false.
                if (isSaveAll == null) {
                    isSaveAll = saveResult;
                } else {
                    isSaveAll = isSaveAll && saveResult;
                }
            }
        }

        // The save tip is sent only if at least one page was written, so isSaveAll is set whenever
        // it is reported.
        if (nPageCount > 0) {
            if (mListener != null) {
                mListener.onShowAnnoSaveTip(isSaveAll);
            }
        }
    }
}
