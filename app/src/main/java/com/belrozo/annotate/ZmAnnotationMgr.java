/*
 * Keeps one process-wide annotation manager, read and swapped under the lock from
 * ZmAnnotateGlobalInst. It owns the annotation window, the feedback-layer and content-layer render
 * sinks, the UI controller sink and the cloud whiteboard page manager. It holds the session and
 * data manager given at construction. Every component that must be torn down is an IAnnoModule
 * kept in mIAnnoModules: the owned parts join in the constructor, and the view manager and view
 * model join when set. Replacing or clearing the instance runs release, which releases those
 * modules, clears shared caches and dismisses every tracked toolbar popup.
 */
package com.belrozo.annotate;

import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.annotate.enums.AnnoLayerType;
import com.belrozo.annotate.popup.BaseToolbarPopup;
import com.belrozo.annotate.popup.menubar.BaseMenuBar;
import com.belrozo.annotate.popup.toolbarpopup.IToolbarPopup;
import com.belrozo.annotate.viewmodel.ZmAnnoViewModel;
import com.belrozo.videobox.conference.jni.annotation.AnnotationSession;

import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmAppUtils;
import us.zoom.androidlib.utils.ZmExceptionDumpUtils;

public class ZmAnnotationMgr {

    @NonNull
    private static final String TAG = "ZmAnnotationMgr";

    /**
     * Written only through setInst and clearInstance, and read through getInstance.
     */
    @Nullable
    private static ZmAnnotationMgr mInst;

    @NonNull
    private final AnnoDataMgr mAnnoDataMgr;

    @Nullable
    private final AnnotationSession mAnnotationSession;

    @Nullable
    private ZmAnnoViewModel mViewModel;

    /**
     * Each module in mIAnnoModules gets release() called once each time the manager is released.
     */
    public interface IAnnoModule {
        void release();
    }

    @Nullable
    private AnnoViewMgr mViewMgr;

    @NonNull
    private final AnnoWindow mAnnoWindow = new AnnoWindow();

    @NonNull
    private final ZmCloudWhiteboardPageMgr mCloudWbPagemgr = new ZmCloudWhiteboardPageMgr();

    @NonNull
    private final AnnoRenderEventSink mFeedbackRenderEventSink = new AnnoRenderEventSink(AnnoLayerType.ANNO_LAYER_TYPE_FEEDBACK);

    @NonNull
    private final AnnoRenderEventSink mContentRenderEventSink = new AnnoRenderEventSink(AnnoLayerType.ANNO_LAYER_TYPE_CONTENT);

    @NonNull
    private final AnnoUIControllerEventSink mUIControllerEventSink = new AnnoUIControllerEventSink();

    @NonNull
    private final AnnoUIControllerMgr mAnnoUIControllerMgr;

    /**
     * Modules are released in insertion order. Each add appends without a duplicate check, so a
     * module added twice is released twice.
     */
    @NonNull
    List<IAnnoModule> mIAnnoModules = new ArrayList<>();

    @Nullable
    private ZmAnnoListener mZmAnnoListener;

    @Nullable
    private ZmAnnoEventListener mZmAnnoEventListener;

    /**
     * Every toolbar popup currently shown by the annotation UI, tracked so it can be dismissed in
     * bulk. addPopup keeps entries unique.
     */
    @NonNull
    private final List<BaseToolbarPopup> allPopups = new ArrayList<>();

    /**
     * Reset to false in release, so a new or reused manager starts with the tip unshown.
     */
    private boolean hadShowMobileTip = false;

    /**
     * Returns null, with only an error log, when no instance has been set or after clearInstance,
     * so callers must check the result.
     */
    @Nullable
    public static ZmAnnotationMgr getInstance() {
        synchronized (ZmAnnotateGlobalInst.getInstance().getLock()) {
            if (mInst == null) {
                ZMLog.e(TAG, "please init ZmAnnotationMgr before use");
            }
            return mInst;
        }
    }

    /**
     * An existing instance is released before the new one is stored, so passing null works like
     * clearInstance. The lock is reentrant, so calling clearInstance while holding it is allowed.
     */
    public static void setInst(@Nullable ZmAnnotationMgr inst) {
        synchronized (ZmAnnotateGlobalInst.getInstance().getLock()) {
            if (mInst != null) {
                ZMLog.e(TAG, "please release ZmAnnotationMgr after use");
                clearInstance();
            }

            ZMLog.d(TAG, "setInst");
            mInst = inst;
        }
    }

    /**
     * Releases the current instance before dropping the reference, so its modules, caches and
     * popups are torn down exactly once per instance.
     */
    public static void clearInstance() {
        ZMLog.d(TAG, "clearInstance");
        if (mInst != null) {
            mInst.release();
        }
        mInst = null;
    }

    private void release() {
        // Release touches views and popups, so a call off the main thread is handed to
        // ZmExceptionDumpUtils.
        if (!ZmAppUtils.isMainThread()) {
            ZmExceptionDumpUtils.throwIllegalThreadStateException("release on non-main thread");
        }

        // With both optional parts set, the order is UI controller sink, window, feedback sink,
        // content sink, cloud page manager, then the view manager and view model in the order they
        // were set.
        for (IAnnoModule module : mIAnnoModules) {

            if (module != null) {
                module.release();
            }
        }
        ZmAnnotateGlobalInst.getInstance().releaseAvatarCache();
        ZmAnnotateDiskCacheHelper.clearCache();
        ZmAnnoBitmapMgr.getInstance().release();
        // Emptied after the loop, so releasing again does not release the same modules twice.
        mIAnnoModules.clear();
        hadShowMobileTip = false;
        dismissAndRemoveAllPopup();
    }

    @NonNull
    public AnnoUIControllerMgr getAnnoUIControllerMgr() {
        return mAnnoUIControllerMgr;
    }

    @NonNull
    public ZmCloudWhiteboardPageMgr getCloudWhiteboardPageMgr() {
        return mCloudWbPagemgr;
    }

    /**
     * The UI controller manager is built here but is not put in mIAnnoModules, so release does not
     * reach it.
     */
    public ZmAnnotationMgr(@Nullable AnnotationSession annotationSession, @NonNull AnnoDataMgr annoDataMgr) {
        mAnnotationSession = annotationSession;
        mAnnoDataMgr = annoDataMgr;
        mIAnnoModules.add(mUIControllerEventSink);
        mIAnnoModules.add(mAnnoWindow);
        mIAnnoModules.add(mFeedbackRenderEventSink);
        mIAnnoModules.add(mContentRenderEventSink);
        mIAnnoModules.add(mCloudWbPagemgr);
        mAnnoUIControllerMgr = new AnnoUIControllerMgr();
    }

    public void setAnnoViewMgr(@NonNull AnnoViewMgr mgr) {
        mViewMgr = mgr;
        mIAnnoModules.add(mgr);
    }

    /**
     * A non-null model is appended without removing the previous one. For example, setting A then
     * B leaves both registered. Null removes whichever model is stored and then clears the field.
     */
    public void setAnnoViewModel(@Nullable ZmAnnoViewModel viewModel) {
        if (viewModel != null) {
            mIAnnoModules.add(viewModel);
        } else {
            mIAnnoModules.remove(mViewModel);
        }
        mViewModel = viewModel;
    }

    @NonNull
    public AnnoDataMgr getAnnoDataMgr() {
        return mAnnoDataMgr;
    }

    @Nullable
    public AnnoViewMgr getAnnoViewMgr() {
        return mViewMgr;
    }

    @Nullable
    public AnnotationSession getAnnoSession() {
        return mAnnotationSession;
    }

    @NonNull
    public AnnoWindow getAnnoWindow() {
        return mAnnoWindow;
    }

    @NonNull
    public AnnoRenderEventSink getFeedbackRenderEventSink() {
        return mFeedbackRenderEventSink;
    }

    @NonNull
    public AnnoRenderEventSink getContentRenderEventSink() {
        return mContentRenderEventSink;
    }

    @NonNull
    public AnnoUIControllerEventSink getUIControllerEventSink() {
        return mUIControllerEventSink;
    }

    @Nullable
    public ZmAnnoListener getZmAnnoListener() {
        return mZmAnnoListener;
    }

    public void setZmAnnoListener(@Nullable ZmAnnoListener zmAnnoListener) {
        mZmAnnoListener = zmAnnoListener;
    }

    @Nullable
    public ZmAnnoEventListener getZmAnnoEventListener() {
        return mZmAnnoEventListener;
    }

    public void setZmAnnoEventListener(@Nullable ZmAnnoEventListener zmAnnoEventListener) {
        mZmAnnoEventListener = zmAnnoEventListener;
    }

    public boolean isHadShowMobileTip() {
        return hadShowMobileTip;
    }

    public void setHadShowMobileTip(boolean hadShowMobileTip) {
        this.hadShowMobileTip = hadShowMobileTip;
    }

    @Nullable
    public ZmAnnoViewModel getViewModel() {
        return mViewModel;
    }

    public void dismissAndRemoveAllPopup() {
        // The loop runs over a copy, so a dismiss that removes a popup from allPopups does not
        // disturb the iteration.
        final List<BaseToolbarPopup> temp = new ArrayList<>();
        temp.addAll(allPopups);
        for (BaseToolbarPopup popup : temp) {
            ((PopupWindow) popup).dismiss();
        }
        allPopups.clear();
        temp.clear();
    }

    public void dismissAndRemoveMenubar() {
        final List<BaseToolbarPopup> temp = new ArrayList<>();
        // Only BaseMenuBar instances are collected; other popups stay shown and tracked.
        for (BaseToolbarPopup popup : allPopups) {
            if (popup instanceof BaseMenuBar) {
                temp.add(popup);
            }
        }
        for (BaseToolbarPopup popup : temp) {
            ((PopupWindow) popup).dismiss();
        }
        // Removal happens after dismissal, using the same collected set.
        allPopups.removeAll(temp);
        temp.clear();
    }

    public void dismissAndRemoveToolbarPopup() {
        final List<BaseToolbarPopup> temp = new ArrayList<>();
        for (BaseToolbarPopup popup : allPopups) {
            // Only popups implementing IToolbarPopup are affected; menu bars that do not implement
            // it remain.
            if (popup instanceof IToolbarPopup) {
                temp.add(popup);
            }
        }
        for (BaseToolbarPopup popup : temp) {
            ((PopupWindow) popup).dismiss();
        }
        allPopups.removeAll(temp);
        temp.clear();
    }

    /**
     * Only stops tracking the popup and does not dismiss it. Null is ignored.
     */
    public void removePopup(@Nullable BaseToolbarPopup popup) {
        if (popup == null) {
            return;
        }
        allPopups.remove(popup);
    }

    public void addPopup(@Nullable BaseToolbarPopup popup) {
        if (popup == null) {
            return;
        }
        // A popup already tracked is not added again, so each one is dismissed once by the bulk
        // methods.
        if (!allPopups.contains(popup)) {
            allPopups.add(popup);
        }
    }
}
