/*
 * Shows one page of the video gallery, feeding its view with users from the shared gallery view
 * model and keeping the view's content index in step with the scene model. registerUIs reads the
 * page arguments, hooks this fragment and its render proxy into the view model's UI proxy keyed by
 * hashCode, and initialises the view. onRealResume then takes an active content subscription, maps
 * the page position to a content index, switches scene and marks the UI proxy resumed, and
 * onRealPause undoes that resume-side work. A bit set of page-change reasons, raised by
 * performStop and by rotations while not resumed, hides the view until the next resume clears it.
 */
package com.belrozo.videobox.conference.ui.fragment.main;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.meeting.scene.uservideo.ZmUserVideoGalleryView;
import com.belrozo.videobox.conference.viewmodel.ConfViewModelProvider;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmSceneLiveDataType;
import com.belrozo.videobox.conference.viewmodel.model.ConfViewModel;
import com.belrozo.videobox.conference.viewmodel.model.SceneConfModel;
import com.belrozo.videobox.conference.viewmodel.model.proxy.renderview.UserVideoGalleryViewProxy;
import com.belrozo.videobox.conference.viewmodel.model.scene.GalleryViewModel;
import com.belrozo.videobox.conference.viewmodel.model.scene.ZmSceneUIInfo;
import com.belrozo.videobox.utils.meeting.MeetingVideoUtils;
import com.belrozo.videobox.view.video.VideoRenderer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmExceptionDumpUtils;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.proguard.GalleryContentListener;
import us.zoom.proguard.GalleryContentController;
import us.zoom.proguard.ProxyUiModel;
import us.zoom.videomeetings.R;

/**
 * Gallery page placed at a page position given to newInstance. When loop support is on, positions
 * 0 and 4 count as locked. A locked page registers no observer, serves no users, does not
 * subscribe and does not switch scene.
 */
public class GalleryFragment extends ConfToolbarFragment {
    /**
     * Also returned by getTAG and passed to the render proxy's constructor.
     */
    private static final String LOG_TAG = "ZmGalleryFragment";
    private static final String PAGE_INDEX_KEY = "KEY_PAGE_INDEX";
    private static final String SUPPORT_LOOP_KEY = "KEY_SUPPORT_LOOP";
    /**
     * 切换了当前页
     */
    private static final int FLAG_PAGE_INDEX_CHANGED = 1 << 0;
    /**
     * 横竖屏幕旋转了
     */
    private static final int FLAG_ORIENTATION_CHANGED = 1 << 1;
    /**
     * Stays at its default of 0 until registerUIs reads the arguments. With supportLoop also at
     * its default of true, isSceneLocked returns true before that point.
     */
    private int pageIndex = 0;
    private boolean supportLoop = true;
    /**
     * 切换页面的原因
     */
    private int pageChangeReason = 0;
    /**
     * 用来判断横竖屏幕旋转
     */
    private int orientation = 0;
    /**
     * Replaced on every resume by the one the gallery view model returns. Its content info feeds
     * the scene switch, and onRealPause detaches it.
     */
    @Nullable
    protected GalleryContentController subscription;
    /**
     * Set in onViewCreated. Every use checks it for null, since the lookup may find nothing.
     */
    @Nullable
    protected ZmUserVideoGalleryView galleryView;

    /**
     * registerUIs points this at galleryView, the subscription target exposes it to the view
     * model, and unRegisterUIs releases it.
     */
    @NonNull
    private UserVideoGalleryViewProxy<ZmUserVideoGalleryView> renderViewProxy =
            new UserVideoGalleryViewProxy<>(LOG_TAG);
    /**
     * Given to the view model's UI proxy for this fragment in registerUIs, with renderViewProxy
     * and this fragment as its targets, and cleared in unRegisterUIs.
     */
    @NonNull
    private ProxyUiModel<UserVideoGalleryViewProxy<ZmUserVideoGalleryView>, GalleryFragment> subscriptionTarget = new ProxyUiModel<UserVideoGalleryViewProxy<ZmUserVideoGalleryView>, GalleryFragment>() {
        @Override
        public void refreshSubscription() {
            // When no target is set, a refresh only logs.
            UserVideoGalleryViewProxy<ZmUserVideoGalleryView> targetValue = getTargetT();
            ZMLog.d(LOG_TAG, " updateSubscription targetValue=" + targetValue);
            if (targetValue != null) {
                targetValue.refreshSubscription();
            }
        }
    };

    /**
     * The view asks for users by index range. The gallery view model decides which users fall in
     * that range.
     */
    @NonNull
    private ZmUserVideoGalleryView.IUserSource userSource = new ZmUserVideoGalleryView.IUserSource() {

        @NonNull
        @Override
        public List<CmmUser> getDisplayUsers(int startIndex, int endIndex) {
            // A locked page gets an empty list, so its view has no users to show.
            if (isSceneLocked()) {
                return new ArrayList<>();
            }
            // The view model is looked up by class name in the activity scope on each call, not
            // cached.
            GalleryViewModel galleryViewModel =
                    ConfViewModelProvider.getInstance().getViewModel(getActivity(), GalleryViewModel.class.getName());
            if (galleryViewModel != null) {
                return galleryViewModel.getDisplayUsers(startIndex, endIndex);
            } else {
                // If the reporter call returns, the method still falls through to an empty list,
                // so the view never receives null.
                ZmExceptionDumpUtils.throwNullPointException("getDisplayUsers");
            }
            return new ArrayList<>();
        }
    };

    /**
     * Set as the subscription's callback on each resume. Refresh requests rebuild the scene, and
     * visibility changes either update the subscription or switch scene, both through the gallery
     * view model.
     */
    @NonNull
    private GalleryContentListener sceneActionListener = new GalleryContentListener() {
        @Override
        public void onRefresh() {
            if (isSceneLocked()) {
                return;
            }
            GalleryViewModel galleryViewModel =
                    ConfViewModelProvider.getInstance().getViewModel(getActivity(), GalleryViewModel.class.getName());
            if (galleryViewModel != null) {
                galleryViewModel.updateScene();
            } else {
                ZmExceptionDumpUtils.throwNullPointException("updateContentSubscribtion");
            }
        }

        @Override
        public void onVisibilityChanged() {
            if (isSceneLocked()) {
                return;
            }
            GalleryViewModel galleryViewModel =
                    ConfViewModelProvider.getInstance().getViewModel(getActivity(), GalleryViewModel.class.getName());
            if (galleryViewModel != null) {
                galleryViewModel.updateSubscriptionOrSwitchScene();
            } else {
                ZmExceptionDumpUtils.throwNullPointException("updateSubscriptionOrSwitchScene");
            }
        }
    };

    /**
     * registerUIs reads these arguments back. If a key is absent, the page index defaults to 0 and
     * loop support to true.
     */
    public static GalleryFragment newInstance(int pageIndex, boolean supportLoop) {
        Bundle b = new Bundle();
        GalleryFragment fragment = new GalleryFragment();
        b.putInt(PAGE_INDEX_KEY, pageIndex);
        b.putBoolean(SUPPORT_LOOP_KEY, supportLoop);
        fragment.setArguments(b);
        return fragment;
    }

    /**
     * 监听uipos的信息变化引起当前页的变化
     */
    private void observeSceneUIPosChanges() {
        if (isSceneLocked()) {
            return;
        }
        // One entry: only the UI position change type is observed.
        HashMap<ZmSceneLiveDataType, Observer<Boolean>> observers = new HashMap<>();
        observers.put(ZmSceneLiveDataType.SCENE_UIPOS_INFO_CHANGED, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // A null value is reported by throwing instead of being skipped.
                if (aBoolean == null) {
                    throw new NullPointerException("SCENE_UIPOS_INFO_CHANGED");
                } else {
                    onSceneUIPosInfoChanged();
                }
            }
        });

        // The owner is the fragment's view lifecycle owner, not the fragment itself.
        super.mAddOrRemoveConfLiveDataImpl.addSceneLiveDataObservers(getActivity(),
                ZmUIUtils.getFragmentViewLifecycleOwner(this), observers);
    }

    /**
     * 根据uipos来更新当前页
     */
    private void onSceneUIPosInfoChanged() {
        // Both models are fetched and checked before the lock check, so a missing model is
        // reported even on a locked page.
        SceneConfModel sceneConfModel =
                ConfViewModelProvider.getInstance().getViewModel(getActivity(), SceneConfModel.class.getName());
        if (sceneConfModel == null) {
            ZmExceptionDumpUtils.throwNullPointException("onSceneUIPosInfoChanged sceneConfModel is null");
            return;
        }
        GalleryViewModel galleryViewModel =
                ConfViewModelProvider.getInstance().getViewModel(getActivity(), GalleryViewModel.class.getName());
        if (galleryViewModel == null) {
            ZmExceptionDumpUtils.throwNullPointException("initLiveData galleryViewModel is null");
            return;
        }
        ZMLog.d(LOG_TAG,"onSceneUIPosInfoChanged start");
        if (isSceneLocked()) {
            return;
        }
        if (galleryView != null) {
            ZMLog.d(LOG_TAG,"onSceneUIPosInfoChanged onPageIndexChanged");
            // The page position is mapped to a content index through the gallery info. The view
            // model and the view both get the mapped value, then the view restarts rendering and
            // reloads its backsplash. This repeats the resume steps but skips onPageChanged and
            // the scene switch.
            int newPageIndex = sceneConfModel.getGalleryInfo().getContentIndex(pageIndex);
            galleryViewModel.setCurContentPos(newPageIndex);
            galleryView.onPageContentIndexChanged(newPageIndex);
            galleryView.startRunning();
            galleryView.setBacksplash(MeetingVideoUtils.getBacksplashPath());

        }
    }

    private boolean isSceneLocked() {
        // Example: newInstance(4, true) gives a locked page, while newInstance(4, false) does not.
        // With loop support off, no page is ever locked.
        return supportLoop && (pageIndex == 0 || pageIndex == 4);
    }

    /**
     * Turns pageChangeReason into visibility. It is called right after a reason bit changes.
     */
    private void updateVisibilityByReason() {
        if (isSceneLocked()) {
            return;
        }
        ZMLog.d(LOG_TAG, "onPageChangReason mPageChangReason=%d", pageChangeReason);
        if (galleryView == null) {
            return;
        }
        // Only bits 0 and 1 are ever set, so 1, 2 or 3 hide the view and only 0 shows it.
        if (pageChangeReason > 0) {
            galleryView.setVisibility(View.INVISIBLE);
        } else {
            galleryView.setVisibility(View.VISIBLE);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ZMLog.d(LOG_TAG, "onCreateView: ");
        // Inflated without attaching to the container; the fragment machinery adds the view
        // itself.
        return inflater.inflate(R.layout.zm_fragment_gallery_view_layout, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Kept so that onConfigurationChanged can tell a real rotation from other configuration
        // changes.
        orientation = ZmUIUtils.getCurrentOrientation(VideoBoxApplication.getNonNullInstance());
        ZMLog.d(LOG_TAG, "mOrientation = %d", orientation);
        // Assigned before super.onViewCreated, so anything the superclass runs during that call
        // already sees the view.
        galleryView = view.findViewById(R.id.galleryView);
        super.onViewCreated(view, savedInstanceState);
        if (galleryView == null) {
            ZmExceptionDumpUtils.throwNullPointException("onViewCreated");
            return;
        }
        // pageIndex is still 0 unless registerUIs has already run, which makes this INVISIBLE when
        // supportLoop is true. onRealResume makes unlocked pages visible later. Locked pages stay
        // as set here, because updateVisibilityByReason and onRealResume return early for them.
        galleryView.setVisibility(isSceneLocked() ? View.INVISIBLE : View.VISIBLE);
        // The user source and action listener are set on each new view, since a recreated view
        // starts without them.
        galleryView.setUserSource(userSource);
        galleryView.setOnUserActionListener(new ZmUserVideoGalleryView.IOnUserActionListener() {
            @Override
            public void onClick() {
                // 此处要切换toolbar
                switchToolbar();
            }

            @Override
            public void onDoubleClickUser(final int index, final long userId) {
                // Read once, so both model lookups below use the same activity.
                FragmentActivity activity = GalleryFragment.this.getActivity();
                GalleryViewModel galleryViewModel =
                        ConfViewModelProvider.getInstance().getViewModel(activity, GalleryViewModel.class.getName());
                if (galleryViewModel == null) {
                    ZmExceptionDumpUtils.throwNullPointException("onDoubleClickUser");
                    return;
                }
                // Pinning by double click only happens while the normal gallery is available.
                if (!galleryViewModel.isNormalGalleryAvailable()) {
                    ZMLog.d(LOG_TAG, "can not Pin In GalleryView");
                    return;
                }
                SceneConfModel sceneConfModel =
                        ConfViewModelProvider.getInstance().getViewModel(activity, SceneConfModel.class.getName());
                // A missing scene model is passed over without any report, unlike the gallery view
                // model above.
                if (sceneConfModel != null) {
                    sceneConfModel.onPinVideo(userId);
                }
            }

        });
    }

    @Override
    protected void onRealResume() {
        // Both models are required before the lock check. A locked page returns after only
        // logging, so it also never gets the UI proxy's resumed flag set.
        super.onRealResume();
        FragmentActivity activity = getActivity();
        if (activity == null) {
            ZmExceptionDumpUtils.throwNullPointException("onResume");
            return;
        }
        GalleryViewModel galleryViewModel =
                ConfViewModelProvider.getInstance().getViewModel(activity, GalleryViewModel.class.getName());
        if (galleryViewModel == null) {
            ZmExceptionDumpUtils.throwNullPointException("initLiveData galleryViewModel is null");
            return;
        }
        SceneConfModel sceneConfModel =
                ConfViewModelProvider.getInstance().getViewModel(getActivity(), SceneConfModel.class.getName());
        if (sceneConfModel == null) {
            ZmExceptionDumpUtils.throwNullPointException("initLiveData sceneConfModel is null");
            return;
        }
        ZMLog.d(getTAG(), "onResumeView mPageIndex =%s", pageIndex);
        if (isSceneLocked()) {
            return;
        }
        // The previous subscription is passed in and the returned one replaces it. onRealPause
        // unbinds it.
        subscription = galleryViewModel.getActiveGalleryContentUI(subscription);
        subscription.attach(this);
        subscription.setCallback(sceneActionListener);
        // Bound to the activity and the view lifecycle on each resume. onRealPause calls onPause
        // on it.
        renderViewProxy.bindLifecycle(activity, getViewLifecycleOwner());

        // Example: if getContentIndex maps page position 2 to content index 1, onPageChanged gets
        // (1, 2), and the view model and view both move to content 1.
        int newPageIndex = sceneConfModel.getGalleryInfo().getContentIndex(pageIndex);
        // The tracker gets both the mapped content index and the raw page position.
        sceneConfModel.getGalleryInfo().onPageChanged(newPageIndex, pageIndex);
        // 更新MultiRV的visibility
        if (galleryView != null) {
            galleryViewModel.setCurContentPos(newPageIndex);
            galleryView.onPageContentIndexChanged(newPageIndex);
            galleryView.startRunning();
            galleryView.setBacksplash(MeetingVideoUtils.getBacksplashPath());
            // The view becomes visible on a posted runnable, and only if it is still attached by
            // then. This also undoes hiding done by pageChangeReason.
            if (galleryView.getVisibility() != View.VISIBLE) {
                galleryView.post(new Runnable() {
                    @Override
                    public void run() {
                        // 已attach到窗口时才显示
                        if (galleryView != null && galleryView.isAttachedToWindow()) {
                            galleryView.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
            // Reasons collected while stopped or rotated are dropped once the page is resumed.
            pageChangeReason = 0;
        }
        //切换scene
        sceneConfModel.switchToScene(ZmSceneUIInfo.create(subscription.getContentInfo()));
        // The toolbar check comes after the scene switch. A missing conference view model just
        // skips it.
        ConfViewModel confViewModel =
                ConfViewModelProvider.getInstance().getViewModel(getActivity(), ConfViewModel.class.getName());
        if (confViewModel != null) {
            if (confViewModel.needSwitchToolbar()) {
                switchToolbar();
            }
        }
        // The key is hashCode(), the same one used in registerUIs, onRealPause and unRegisterUIs.
        // These calls must keep using one key.
        galleryViewModel.getGalleryUIProxy(hashCode()).setResumed(true);
    }

    @Override
    protected void onRealPause() {
        // Also runs for locked pages. Detach and stopRunning are guarded only by null checks, and
        // setResumed(false) is sent whether or not the page is locked.
        super.onRealPause();
        if (subscription != null) {
            subscription.detach();
        }
        // Paused on every pause, even when no subscription was taken.
        renderViewProxy.onPause();
        if (galleryView != null) {
            galleryView.stopRunning(false);
        }
        // Also removes the UI position observer added in observeSceneUIPosChanges.
        super.mAddOrRemoveConfLiveDataImpl.removeAllObservers();
        GalleryViewModel galleryViewModel =
                ConfViewModelProvider.getInstance().getViewModel(getActivity(), GalleryViewModel.class.getName());
        if (galleryViewModel != null) {
            // Same hashCode key as setResumed(true) in onRealResume.
            galleryViewModel.getGalleryUIProxy(hashCode()).setResumed(false);
        }
    }

    /**
     * Runs for locked pages too, so every page gets a UI proxy entry. The proxy hookup happens
     * before the arguments are read, so a missing bundle still leaves the proxy registered with
     * its targets set.
     */
    @Override
    protected void registerUIs() {
        GalleryViewModel galleryViewModel =
                ConfViewModelProvider.getInstance().getViewModel(getActivity(), GalleryViewModel.class.getName());
        if (galleryViewModel == null) {
            ZmExceptionDumpUtils.throwNullPointException("registerUIs");
            return;
        }
        // After this, a refreshSubscription call on the UI proxy reaches renderViewProxy through
        // subscriptionTarget.
        galleryViewModel.getGalleryUIProxy(hashCode()).setProxyUiModel(subscriptionTarget);
        subscriptionTarget.setTargetT(renderViewProxy);
        subscriptionTarget.setTargetV(this);

        Bundle b = getArguments();
        if (b == null) {
            ZmExceptionDumpUtils.throwNullPointException("registerUIs");
            return;
        }
        this.pageIndex = b.getInt(PAGE_INDEX_KEY, 0);
        this.supportLoop = b.getBoolean(SUPPORT_LOOP_KEY, true);
        SceneConfModel sceneConfModel =
                ConfViewModelProvider.getInstance().getViewModel(getActivity(), SceneConfModel.class.getName());
        // Without a view or a scene model, the render view is never initialised or handed to the
        // proxy.
        if (galleryView == null || sceneConfModel == null) {
            ZmExceptionDumpUtils.throwNullPointException("registerUIs");
            return;
        }
        // The view is initialised before its content index is set and before the proxy runs on
        // each unit.
        initRenderView(galleryView);
        galleryView.initPageContentIndex(sceneConfModel.getGalleryInfo().getContentIndex(pageIndex));
        renderViewProxy.setRenderView(galleryView);
    }

    @Override
    protected void unRegisterUIs() {
        // Reasons are reset here as well as on resume. The render proxy is released before the
        // view it drives, and the view model entry is removed before the subscription target is
        // cleared.
        pageChangeReason = 0;
        renderViewProxy.release();
        if (galleryView != null) {
            galleryView.release();
        }
        GalleryViewModel galleryViewModel =
                ConfViewModelProvider.getInstance().getViewModel(getActivity(), GalleryViewModel.class.getName());
        if (galleryViewModel == null) {
            ZmExceptionDumpUtils.throwNullPointException("registerUIs");
            return;
        }
        galleryViewModel.removeGalleryUIProxy(hashCode());
        subscriptionTarget.clear();
    }

    @NonNull
    @Override
    protected String getTAG() {
        return LOG_TAG;
    }

    @Override
    protected void initLiveData() {
        //更新UIPosInfo
        observeSceneUIPosChanges();
    }

    /**
     * For an unlocked page, when the superclass returns false, this compares the view's content
     * index with the current mapping. If they differ, it sets the page bit and hides the view.
     * Example: a view on content 3 while the mapping now gives 4 sets reason 1, so the view stays
     * INVISIBLE until the next resume. The method returns true on every path except a missing
     * scene model.
     */
    @Override
    public boolean performStop() {
        if (isSceneLocked()) {
            return super.performStop();
        }
        if (!super.performStop()) {
            SceneConfModel sceneConfModel =
                    ConfViewModelProvider.getInstance().getViewModel(getActivity(), SceneConfModel.class.getName());
            if (sceneConfModel == null) {
                ZmExceptionDumpUtils.throwNullPointException("performStop sceneConfModel is null");
                return false;
            }
            int newPageIndex = sceneConfModel.getGalleryInfo().getContentIndex(pageIndex);
            ZMLog.d(LOG_TAG, "performStop contentPageIndex=%d oldPageIndex=%d", newPageIndex,
                    galleryView == null ? -1 : galleryView.getPageContentIndex());
            // A null view records no reason.
            if (galleryView != null && galleryView.getPageContentIndex() != newPageIndex) {
                pageChangeReason |= FLAG_PAGE_INDEX_CHANGED;
                updateVisibilityByReason();
            }
        }
        return true;
    }

    /**
     * Extensions on the render proxy start or stop with picture-in-picture mode, on locked pages
     * as well.
     */
    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode);
        renderViewProxy.startOrStopExtensions(isInPictureInPictureMode);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ZMLog.d(LOG_TAG,
                "onConfigurationChanged mOrientation = %d newConfig.orientation=%d mResumed=%b mPageChangReason=%d",
                orientation, newConfig.orientation, mResumed, pageChangeReason);
        // While resumed, the new orientation is only recorded. While not resumed, each rotation
        // toggles the flag. Example: portrait to landscape sets bit value 2 and hides the view;
        // rotating back clears it, and with no other bit set the view shows again.
        if (orientation != newConfig.orientation) {
            orientation = newConfig.orientation;
            if (!mResumed) {
                if (((pageChangeReason & FLAG_ORIENTATION_CHANGED) == FLAG_ORIENTATION_CHANGED)) {
                    pageChangeReason &= ~FLAG_ORIENTATION_CHANGED;
                } else {
                    pageChangeReason |= FLAG_ORIENTATION_CHANGED;
                }
                updateVisibilityByReason();
            }
        }
    }

    /**
     * Always uses the application context and the GalleryVideo renderer type.
     */
    protected void initRenderView(@NonNull ZmUserVideoGalleryView renderView) {
        renderView.init(VideoBoxApplication.getNonNullInstance(), VideoRenderer.Type.GalleryVideo, true, true);
    }
}
