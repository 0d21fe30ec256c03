/*
 * Tracks the gallery pager of a conference scene: the pager controller and content UI that match
 * the gallery view mode, the pager item and content page being shown, and one GalleryUIProxy per
 * conf-instance type. setActiveGalleryViewPagerUI writes the mode into SceneConfModel's gallery
 * info. getGalleryViewMode, getActiveGalleryContentUI and getDisplayUsers read that mode back, so
 * they give mode-specific results only after it has run. currentPos and curContentPos start at -1
 * and are set by the pager, and the visibility checks and updateVisiblePages do nothing until
 * then. updateScene refreshes the subscriptions of every active proxy's UI.
 */
package com.belrozo.videobox.conference.viewmodel.model.scene;

import android.util.SparseArray;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.gr.GRMgr;
import com.belrozo.videobox.confapp.meeting.immersive.ZmImmersiveMgr;
import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;
import com.belrozo.videobox.conference.viewmodel.ZmBaseConfViewModel;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmSceneLiveDataType;
import com.belrozo.videobox.conference.viewmodel.model.SceneConfModel;
import com.belrozo.videobox.conference.viewmodel.model.proxy.ui.gallery.ImmersiveGalleryContentUI;
import com.belrozo.videobox.conference.viewmodel.model.proxy.ui.gallery.ImmersiveGalleryViewPagerUI;
import com.belrozo.videobox.conference.viewmodel.model.proxy.ui.gallery.NormalGalleryContentUI;
import com.belrozo.videobox.conference.viewmodel.model.proxy.ui.gallery.NormalGalleryViewPagerUI;
import com.belrozo.videobox.conference.viewmodel.model.proxy.ui.gallery.SpotlightGalleryContentUI;
import com.belrozo.videobox.conference.viewmodel.model.proxy.ui.gallery.SpotlightGalleryViewPagerUI;
import com.belrozo.videobox.utils.meeting.MeetingVideoUtils;
import com.belrozo.videobox.view.video.VideoLayoutHelper;

import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmExceptionDumpUtils;
import us.zoom.core.lifecycle.LifecycleLiveData;
import us.zoom.proguard.AbstractSceneUIModel;
import us.zoom.proguard.GalleryContentController;
import us.zoom.proguard.GalleryUIProxy;
import us.zoom.proguard.GalleryViewController;

public class GalleryViewModel extends AbstractSceneUIModel {
    /**
     * The last pager controller handed out. It is reused when a later call asks for the same mode.
     */
    @Nullable
    private GalleryViewController galleryContentProxy;

    /**
     * The pager item last set by setCurrentPos or setPageIndex; -1 means none yet.
     */
    private int currentPos = -1;

    /**
     * The content page last set by setCurContentPos; -1 means none yet.
     */
    private int curContentPos = -1;

    /**
     * One proxy per conf-instance type, created on first request by getGalleryUIProxy.
     */
    @NonNull
    private SparseArray<GalleryUIProxy> mGalleryUIProxies = new SparseArray<>();

    public GalleryViewModel(@NonNull ZmBaseConfViewModel zmBaseConfViewModel) {
        super(zmBaseConfViewModel);
    }

    @NonNull
    @Override
    protected String getModelName() {
        return "ZmGalleryViewModel";
    }

    @Nullable
    public GalleryViewController setActiveGalleryViewPagerUI(
            @Nullable GalleryViewController galleryViewPagerUI, int viewMode) {
        ZMLog.d(getModelName(), "onActiveGalleryViewPagerUI"
                        + " galleryViewPagerUI=%s galleryViewMode=%d mActiveGalleryViewPagerUI=%s",
                galleryViewPagerUI == null ? "" : galleryViewPagerUI.toString(),
                viewMode,
                galleryContentProxy == null ? "" : galleryContentProxy.toString());

        // The mode is stored before any of the return paths below, so the scene model holds
        // viewMode even when an existing controller is returned.
        if (mConfViewModel != null) {
            SceneConfModel sceneConfModel =
                    (SceneConfModel) mConfViewModel.getModel(SceneConfModel.class.getName());
            if (sceneConfModel != null) {
                sceneConfModel.getGalleryInfo().setGalleryViewMode(viewMode);
            } else {
                ZmExceptionDumpUtils.throwNullPointException(
                        "onActiveGalleryViewPagerUI sceneConfModel is null");
            }
        } else {
            ZmExceptionDumpUtils.throwNullPointException(
                    "onActiveGalleryViewPagerUI mConfViewModel is null");
        }

        // the given pager UI already has the requested mode
        if (galleryViewPagerUI != null && viewMode == galleryViewPagerUI.getGalleryMode()) {
            // The caller's UI becomes the active controller, replacing any previous one.
            galleryContentProxy = galleryViewPagerUI;
            return galleryViewPagerUI;
        }

        // Reached only when the given UI's mode differs from viewMode. If the active controller
        // already has viewMode, it is returned as is and no new UI is created.
        if (galleryContentProxy != null && galleryViewPagerUI != null
                && galleryContentProxy.getGalleryMode() == viewMode) {
            return galleryContentProxy;
        }

        // create a new object
        if (viewMode == 1) {
            // Mode 1 returns right away. Modes 2 and 3 reuse galleryViewPagerUI for the new object
            // and fall through to the shared return. For example, if the caller holds a mode-1 UI,
            // viewMode is 2 and no active controller has mode 2, a new ImmersiveGalleryViewPagerUI
            // becomes active.
            NormalGalleryViewPagerUI normalGalleryViewPagerUI =
                    new NormalGalleryViewPagerUI();
            this.galleryContentProxy = normalGalleryViewPagerUI;
            return normalGalleryViewPagerUI;
        } else if (viewMode == 2) {
            galleryViewPagerUI = new ImmersiveGalleryViewPagerUI();
            this.galleryContentProxy = galleryViewPagerUI;
        } else if (viewMode == 3) {
            galleryViewPagerUI = new SpotlightGalleryViewPagerUI();
            this.galleryContentProxy = galleryViewPagerUI;
        } else {
            // An unknown mode leaves galleryContentProxy unchanged and returns the caller's
            // argument, which may be null.
            ZmExceptionDumpUtils.throwNullPointException(
                    "onActiveGalleryViewPagerUI");
        }

        return galleryViewPagerUI;
    }

    /**
     * Returns 0 when the conference view model or the scene model is missing, which matches none
     * of the known modes.
     */
    private int getGalleryViewMode() {
        int activeGalleryViewMode = 0;
        if (mConfViewModel != null) {
            SceneConfModel sceneConfModel =
                    (SceneConfModel) mConfViewModel.getModel(SceneConfModel.class.getName());
            if (sceneConfModel != null) {
                activeGalleryViewMode = sceneConfModel.getGalleryInfo().getGalleryViewMode();
            } else {
                ZmExceptionDumpUtils.throwNullPointException(
                        "onActiveGalleryViewPagerUI sceneConfModel is null");
            }
        } else {
            ZmExceptionDumpUtils.throwNullPointException(
                    "onActiveGalleryViewPagerUI mConfViewModel is null");
        }
        return activeGalleryViewMode;
    }

    /**
     * 返回与当前 gallery 模式匹配的内容 UI，模式不同时释放旧的并新建
     *
     * @param galleryContentUI 当前的内容 UI
     * @return 匹配当前模式的内容 UI
     */
    @NonNull
    public GalleryContentController getActiveGalleryContentUI(@Nullable GalleryContentController galleryContentUI) {
        GalleryContentController mActiveGalleryContentProxy = null;
        int activeGalleryViewMode = getGalleryViewMode();
        // The caller's UI is kept when its mode matches. Otherwise it is detached before the
        // replacement is built, so the caller must switch to the returned object.
        if (galleryContentUI != null
                && galleryContentUI.getGalleryMode() == activeGalleryViewMode) {
            return galleryContentUI;
        }
        if (galleryContentUI != null) {
            galleryContentUI.detach();
        }

        if (activeGalleryViewMode == 2) {
            mActiveGalleryContentProxy = new ImmersiveGalleryContentUI();
        } else if (activeGalleryViewMode == 3) {
            mActiveGalleryContentProxy = new SpotlightGalleryContentUI();
        } else if (activeGalleryViewMode == 1) {
            mActiveGalleryContentProxy = new NormalGalleryContentUI();
        } else {
            ZmExceptionDumpUtils.throwNullPointException(
                    "onGalleryContentUIActive activeGalleryViewMode is null");
            // An unknown mode still yields a NormalGalleryContentUI, so the result is never null.
            mActiveGalleryContentProxy = new NormalGalleryContentUI();
        }

        return mActiveGalleryContentProxy;
    }

    @NonNull
    public List<CmmUser> getDisplayUsers(int currentNum, int maxCount) {
        List<CmmUser> displayUsers;
        int activeGalleryViewMode = getGalleryViewMode();
        // Mode 1 uses the current instance type. Mode 2 uses type 1, limited to ZmImmersiveMgr's
        // in-scene user set. Mode 3 takes spotlight pages. All of them are read from
        // VideoLayoutHelper, not from ZmGalleryDataCache.
        if (activeGalleryViewMode == 1) {
            displayUsers =
                    VideoLayoutHelper.getInstance()
                            .getGalleryUsers(ConfInstMgr.getInstance().getCurrentConfInst().getConfinstType(), currentNum, maxCount);
        } else if (activeGalleryViewMode == 2) {
            displayUsers =
                    VideoLayoutHelper.getInstance()
                            .getOrderedGalleryUsers(1, currentNum, maxCount, true, true,
                                    ZmImmersiveMgr.getInstance().getInSceneUserSet());
        } else if (activeGalleryViewMode == 3) {
            displayUsers =
                    VideoLayoutHelper.getInstance().getSpotlightPageUsers(currentNum, maxCount);
        } else {
            displayUsers = new ArrayList<>();
            ZmExceptionDumpUtils.throwNullPointException("getDisplayUsers mActiveGalleryViewMode=" + activeGalleryViewMode);
        }
        return displayUsers;
    }

    @NonNull
    public GalleryUIProxy getGalleryUIProxy(int confInstType) {
        // Returns the same proxy for a type until removeGalleryUIProxy drops it.
        GalleryUIProxy proxy = mGalleryUIProxies.get(confInstType);
        if (proxy == null) {
            proxy = new GalleryUIProxy();
            mGalleryUIProxies.put(confInstType, proxy);
        }
        return proxy;
    }

    public void removeGalleryUIProxy(int confInstType) {
        GalleryUIProxy proxy = mGalleryUIProxies.get(confInstType);
        if (proxy != null) {
            // The proxy is released before it leaves the map. Removing a type that has no proxy
            // does nothing.
            proxy.release();
        }
        mGalleryUIProxies.remove(confInstType);
    }

    @Override
    public void updateScene() {
        ZMLog.d(getModelName(), "updateSubscriptionOrSwitchScene mGalleryUIProxies =" + mGalleryUIProxies.size());
        for (int i = 0; i < mGalleryUIProxies.size(); i++) {
            GalleryUIProxy proxy = mGalleryUIProxies.valueAt(i);
            // Proxies that are inactive or have no gallery UI are skipped.
            if (proxy != null && proxy.getGalleryUI() != null && proxy.isActive()) {
                proxy.getGalleryUI().refreshSubscription();
            }
        }
    }

    @Override
    public void onSceneUIInfoChanged(@Nullable ZmSceneUIInfo oldInfo,
                                     @Nullable ZmSceneUIInfo currentInfo) {

    }

    /**
     * 设置当前位置并同步给场景模型
     *
     * @param currentPos 当前位置
     */
    public void setCurrentPos(@IntRange(from = 0) int currentPos,
                              boolean isScrolling, boolean gvFromRestore) {
        // Stored locally before syncing, so currentPos changes even when the scene model cannot be
        // found.
        this.currentPos = currentPos;

        if (mConfViewModel != null) {
            SceneConfModel sceneConfModel =
                    (SceneConfModel) mConfViewModel.getModel(SceneConfModel.class.getName());
            if (sceneConfModel != null) {
                sceneConfModel.setCurrentPos(currentPos, isScrolling, gvFromRestore);
            } else {
                ZmExceptionDumpUtils.throwNullPointException("setCurrentPos sceneConfModel is null currentPos=" + currentPos);
            }
        } else {
            ZmExceptionDumpUtils.throwNullPointException("setCurrentPos mConfViewModel is null currentPos=" + currentPos);
        }
    }

    /**
     * The position last set by setCurrentPos, counted from the first pager item that shows a real
     * page (what setPageIndex adds back with the page offset); -1 before the first one.
     */
    public int getPageIndex() {
        SceneConfModel sceneConfModel = mConfViewModel == null ? null
                : (SceneConfModel) mConfViewModel.getModel(SceneConfModel.class.getName());
        if (currentPos < 0 || sceneConfModel == null) {
            return currentPos;
        }
        // For example, currentPos 3 with a page offset of 1 gives index 2. While currentPos is
        // still -1, or the scene model is missing, currentPos is returned unchanged.
        return currentPos - sceneConfModel.getGalleryInfo().getPageOffset();
    }

    /** Puts the gallery pager back on a saved item; the page of users it showed stays. */
    public void setPageIndex(int pageIndex) {
        // Overwritten before the scene model is looked up, so currentPos changes even when
        // restoreItem cannot be called.
        this.currentPos = pageIndex;
        SceneConfModel sceneConfModel = mConfViewModel == null ? null
                : (SceneConfModel) mConfViewModel.getModel(SceneConfModel.class.getName());
        if (sceneConfModel != null) {
            sceneConfModel.getGalleryInfo().restoreItem(pageIndex);
        } else {
            ZmExceptionDumpUtils.throwNullPointException("setPageIndex sceneConfModel is null");
        }
    }

    public int getCurContentPos() {
        return curContentPos;
    }

    public void setCurContentPos(@IntRange(from = 0) int curContentPos) {
        ZMLog.d(getModelName(), "setCurContentPos: ");
        // curContentPos only feeds getCurContentPos and isPageVisible; it is not synced to the
        // scene model.
        this.curContentPos = curContentPos;
    }

    public void restoreGalleryContent(int position) {
        ZMLog.d(getModelName(), "restoreGalleryContent: contentPos " + position);
        // The restore is posted on SCENE_UIPOS_RESOTRE, and its observers move the pager. Nothing
        // happens if that live data is unavailable.
        LifecycleLiveData<Integer> restoreContentPos = getSceneLiveData(ZmSceneLiveDataType.SCENE_UIPOS_RESOTRE);
        if (restoreContentPos != null) {
            restoreContentPos.setValue(position);
        }
    }

    public boolean canScroll(int newPos, boolean isNext) {
        if (mConfViewModel != null) {
            SceneConfModel sceneConfModel =
                    (SceneConfModel) mConfViewModel.getModel(SceneConfModel.class.getName());
            if (sceneConfModel != null) {
                // The decision is left to the gallery info. The result is false whenever the model
                // chain is missing.
                return sceneConfModel.getGalleryInfo().canScroll(newPos, isNext);
            } else {
                ZmExceptionDumpUtils.throwNullPointException("canScroll sceneConfModel is null");
            }
        } else {
            ZmExceptionDumpUtils.throwNullPointException("canScroll mConfViewModel is null");
        }
        return false;
    }

    /**
     * updateSubscriptionOrSwitchScene
     * 1. if galleryView is available, try to update scene displayed.
     * 2. otherwise, ask the scene model to switch scene.
     */
    public void updateSubscriptionOrSwitchScene() {
        if (mConfViewModel == null) {
            return;
        }

        SceneConfModel sceneConfModel =
                (SceneConfModel) mConfViewModel.getModel(SceneConfModel.class.getName());
        if (sceneConfModel != null){
            ZMLog.d(getModelName(), "updateSubscriptionOrSwitchScene galleryViewMode =%d ",getGalleryViewMode());
            // When the stored mode may not be shown, control goes to the scene model to switch to
            // the default main scene instead of refreshing subscriptions.
            if (MeetingVideoUtils.canSwitchToGalleryView(getGalleryViewMode())) {
                updateScene();
            } else {
                sceneConfModel.switchToDefaultMainScene(false);
            }
        } else {
            ZmExceptionDumpUtils.throwNullPointException("updateSubscriptionOrSwitchScene");
        }
    }

    /**
     * Whether the gallery pager shows position: the content page (set by setCurContentPos) when
     * isContentPos, else the pager item (set by setCurrentPos). Nothing is visible before the
     * first one is set.
     */
    public boolean isPageVisible(int position, boolean isContentPos) {
        int shownPos = isContentPos ? curContentPos : currentPos;
        // The >= 0 check keeps -1 from matching. For example, position -1 while currentPos is
        // still -1 returns false.
        return shownPos >= 0 && shownPos == position;
    }

    /**
     * Refreshes the subscriptions of the gallery pages on screen, once the pager shows a page.
     */
    public void updateVisiblePages() {
        // Subscriptions are refreshed only after the pager has shown an item.
        if (currentPos < 0) {
            return;
        }
        updateScene();
    }

    public boolean isNormalGalleryAvailable() {
        // Being in GR rules out normal gallery before the mode is read.
        if (GRMgr.getInstance().isInGR()) {
            return false;
        }
        return getGalleryViewMode() == 1;
    }
}
