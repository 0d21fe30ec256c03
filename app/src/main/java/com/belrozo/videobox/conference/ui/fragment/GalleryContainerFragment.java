/*
 * Hosts the conference gallery as a ViewPager whose pages come from a GalleryPagerAdapter, and
 * keeps the pager, GalleryViewModel and SceneConfModel in step. onCreateView builds the adapter in
 * one of two modes read from the fragment arguments. In main mode, page selection wraps around at
 * the ends and the gallery info is marked as looping. On each real resume the fragment syncs the
 * shown scene and page, then registers scene live-data observers, which it removes again on real
 * pause. Scene changes swap the active GalleryViewController, and the adapter's active position
 * follows the selected page while resumed and is cleared to -1 on stop.
 */
package com.belrozo.videobox.conference.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.viewpager.widget.ViewPager;

import com.belrozo.videobox.conference.ui.view.viewpager.ZmGalleryViewPager;
import com.belrozo.videobox.conference.viewmodel.ConfViewModelProvider;
import com.belrozo.videobox.conference.viewmodel.livedata.ConfLiveDataRegistry;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmSceneLiveDataType;
import com.belrozo.videobox.conference.viewmodel.model.scene.GalleryViewModel;
import com.belrozo.videobox.conference.viewmodel.model.scene.ZmSceneUIInfo;
import com.belrozo.videobox.conference.viewmodel.model.scene.ZmSceneUIPosInfo;
import com.belrozo.videobox.conference.viewmodel.model.SceneConfModel;

import java.util.HashMap;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmExceptionDumpUtils;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.androidlib.widget.ZMViewPager;
import us.zoom.proguard.GalleryPagerAdapter;
import us.zoom.proguard.SceneUIInfoHolder;
import us.zoom.proguard.GalleryViewController;
import us.zoom.proguard.GalleryViewListener;
import us.zoom.videomeetings.R;

/**
 * Position flows both ways: user swipes reach GalleryViewModel through pageChangeListener, and
 * position changes from SceneConfModel come back to the pager through onSceneUIPosInfoChanged.
 */
public class GalleryContainerFragment extends ConfLiveDataFragment {
    /**
     * newInstance always sets this flag, so both readers see the same value for fragments built
     * that way; a missing key reads as true.
     */
    private static final String MAIN_GALLERY_VIEW_MODE_KEY = "KEY_MAIN_GALLERY_VIEW_MODE";
    /**
     * Bundle key for the saved page index; reading -1 means nothing was saved.
     */
    public static final String PAGE_INDEX_KEY = "KEY_PAGE_INDEX";
    @NonNull
    protected ConfLiveDataRegistry sceneLiveData = new ConfLiveDataRegistry();
    @Nullable
    ZmGalleryViewPager galleryViewPager;
    @Nullable
    GalleryPagerAdapter pagerAdapter;
    @Nullable
    GalleryViewController galleryViewController;
    @NonNull
    private GalleryViewListener galleryViewListener = new GalleryViewListener() {
        @Override
        public void onGalleryPageChanged(final int pos) {
            if (galleryViewPager != null) {
            }
        }
    };
    @NonNull
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        // Last selected position; it starts at -1, so the first selection always counts as moving
        // forward.
        int lastPageIndex = -1;

        // Returns the wrap size rather than a pager setting: 5 in main mode (also when the flag or
        // arguments are missing) and Integer.MAX_VALUE otherwise, which onPageSelected reads as no
        // looping.
        @IntRange(from = 3)
        private int getOffscreenPageLimit() {
            boolean isMainGalleryViewMode = true;
            Bundle bundle = getArguments();
            if (bundle != null) {
                isMainGalleryViewMode = bundle.getBoolean(MAIN_GALLERY_VIEW_MODE_KEY, true);
            }
            return isMainGalleryViewMode ? 5 : Integer.MAX_VALUE;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            ZMLog.d(getTAG(), "onPageScrolled position=%d positionOffset=%f positionOffsetPixels=%d", position, positionOffset, positionOffsetPixels);
        }

        @Override
        public void onPageSelected(int position) {
            ZMLog.d(getTAG(), "onPageSelected position=%d", position);

            GalleryViewModel galleryViewModel = (GalleryViewModel) ConfViewModelProvider.getInstance().getViewModel(getActivity(), GalleryViewModel.class.getName());
            if (galleryViewModel == null) {
                ZmExceptionDumpUtils.throwNullPointException("onPageSelected position=" + position);
                return;
            }

            // Direction is worked out before lastPageIndex is overwritten; moving from 2 to 1
            // gives -1, so isNext is false.
            boolean isNext = (position - lastPageIndex) > 0;
            lastPageIndex = position;
            int pageOffsetSize = getOffscreenPageLimit();
            // The adapter learns the selected position before any wrap jump below.
            if (pagerAdapter != null) {
                pagerAdapter.setActivePosition(position);
            }
            // With the main-mode size of 5, positions 0 and 4 are wrap pages: 0 jumps to 3 and 4
            // jumps to 1, so only positions 1 to 3 reach the normal update at the end.
            if (pageOffsetSize != Integer.MAX_VALUE) {
                // 循环滚动：首页跳到倒数第二页，末页跳到第二页
                if (position == 0) {
                    // The model is updated first with fixed direction flags, then the pager is
                    // moved; returning skips the normal update for the wrap page itself.
                    galleryViewModel.setCurrentPos(pageOffsetSize - 2, false, true);
                    ((ZMViewPager) galleryViewPager).setCurrentItem(pageOffsetSize - 2, false);
                    return;
                }

                if (position == pageOffsetSize - 1) {
                    galleryViewModel.setCurrentPos(1, false, false);
                    ((ZMViewPager) galleryViewPager).setCurrentItem(1, false);
                    return;
                }

            }
            // Normal case: the second argument is true only in non-looping mode, and the direction
            // comes from isNext.
            galleryViewModel.setCurrentPos(position, pageOffsetSize == Integer.MAX_VALUE, isNext);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            ZMLog.d(getTAG(), "onPageScrollStateChanged state=%d", state);
        }

    };

    /**
     * The flag is stored as the main gallery mode, which picks the looping adapter and page counts
     * in onCreateView.
     */
    public static GalleryContainerFragment newInstance(boolean withGallerySwitchBar) {
        GalleryContainerFragment fragment = new GalleryContainerFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(MAIN_GALLERY_VIEW_MODE_KEY, withGallerySwitchBar);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Collects both observers in one map and binds them to the fragment's view lifecycle owner;
     * onRealPause removes them, so they must be registered again on each real resume.
     */
    private void registerSceneObservers() {

        HashMap<ZmSceneLiveDataType, Observer<Boolean>> observers = new HashMap<>();

        observers.put(ZmSceneLiveDataType.ON_SCENE_CHANGING, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isChanged) {
                // A null value is reported and ignored; any non-null value, true or false,
                // triggers the content check.
                if (isChanged == null) {
                    ZmExceptionDumpUtils.throwNullPointException(ZmSceneLiveDataType.ON_SCENE_CHANGING.name());
                    return;
                }
                // 检查页面内容是否需要调整
                checkAndShowContent();
            }
        });

        observers.put(ZmSceneLiveDataType.SCENE_UIPOS_INFO_CHANGED, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isChanged) {
                // Unlike the other observer, a null value here throws instead of being reported.
                if (isChanged == null) {
                    throw new NullPointerException(ZmSceneLiveDataType.SCENE_UIPOS_INFO_CHANGED.name());
                }
                onSceneUIPosInfoChanged();
            }
        });
        sceneLiveData.addObservers(getActivity(), ZmUIUtils.getFragmentViewLifecycleOwner(this), observers);

    }

    /**
     * @return 返回是否切换了content
     */
    private boolean checkAndShowContent() {
        // Switches only when the scene is gallery content or a gallery scene, its gallery mode is
        // nonzero and the holder does not already show the same scene; every other case, including
        // missing scene info or a missing model, returns false.
        SceneConfModel sceneConfModel = (SceneConfModel) ConfViewModelProvider.getInstance().getViewModel(getActivity(), SceneConfModel.class.getName());
        if (sceneConfModel != null) {
            SceneUIInfoHolder sceneUIInfoHolder = sceneConfModel.getSceneUIInfoHolder();
            ZmSceneUIInfo sceneUIInfo = sceneUIInfoHolder.getSceneUIInfo();
            if (sceneUIInfo == null) {
                return false;
            }

            ZMLog.d(getTAG(), "checkAndShowContent=%s", sceneUIInfo.toString());

            if (sceneUIInfo.isGalleryContent() || sceneUIInfo.isGalleryScene()) {
                int galleryMode = sceneUIInfo.getGalleryMode();
                if (galleryMode != 0 && !sceneUIInfoHolder.isSameScene(sceneUIInfo)) {
                    switchGalleryViewTo(sceneUIInfo, galleryMode);
                    // After the switch, the pager is moved to the scene's stored position.
                    onSceneUIPosInfoChanged();
                    return true;
                } else {
                    ZMLog.d(getTAG(), "checkAndShowContent can not switch to =%s", sceneUIInfo.toString());
                }
            }
        } else {
            ZmExceptionDumpUtils.throwNullPointException("checkAndShowContent");
        }
        return false;
    }


    /**
     * Tells SceneConfModel the scene is shown, then lets GalleryViewModel pick the controller for
     * galleryMode given the old one. Only when a different controller comes back is the old one
     * detached and unhooked; the new one is then detached, given the listener and attached to this
     * fragment, in that order.
     */
    private void switchGalleryViewTo(@NonNull ZmSceneUIInfo sceneUIInfo, int galleryMode) {
        ZMLog.d(getTAG(), "switchGalleryViewTo=%s galleryMode=%d", sceneUIInfo.toString(), galleryMode);

        SceneConfModel sceneConfModel = (SceneConfModel) ConfViewModelProvider.getInstance().getViewModel(getActivity(), SceneConfModel.class.getName());
        if (sceneConfModel != null) {
            sceneConfModel.onSceneShown(sceneUIInfo);
        } else {
            ZmExceptionDumpUtils.throwNullPointException("switchGalleryViewTo");
        }

        GalleryViewModel galleryViewModel = (GalleryViewModel) ConfViewModelProvider.getInstance().getViewModel(getActivity(), GalleryViewModel.class.getName());
        if (galleryViewModel != null) {
            GalleryViewController oldController = galleryViewController;
            galleryViewController = galleryViewModel.setActiveGalleryViewPagerUI(oldController, galleryMode);
            if (galleryViewController != oldController) {
                if (oldController != null) {
                    oldController.detach();
                    oldController.setCallback(null);
                }
                if (galleryViewController != null) {
                    galleryViewController.detach();
                    galleryViewController.setCallback(galleryViewListener);
                    galleryViewController.attach(this);
                }
            }

        } else {
            ZmExceptionDumpUtils.throwNullPointException("switchGalleryViewTo");
        }

    }

    /**
     * Moves the pager only when the index info asks for a scroll and the index lies within the
     * adapter's count; with 5 pages, an index of 5 or -1 is ignored.
     */
    private void onSceneUIPosInfoChanged() {

        SceneConfModel sceneConfModel = (SceneConfModel) ConfViewModelProvider.getInstance().getViewModel(getActivity(), SceneConfModel.class.getName());
        if (sceneConfModel != null) {
            ZmSceneUIPosInfo.IndexInfo indexInfo = sceneConfModel.getSceneUIPosInfo().getIndexInfo();
            ZMLog.d(getTAG(), "onSceneUIPosInfoChanged start indexInfo=%s", indexInfo.toString());


            int index = indexInfo.getIndex();
            if (indexInfo.shouldScroll()) {
                if (galleryViewPager != null && pagerAdapter != null && index >= 0 && index < pagerAdapter.getCount()) {
                    ZMLog.d(getTAG(), "onSceneUIPosInfoChanged setCurrentItem index=%d", index);
                    ((ZMViewPager) galleryViewPager).setCurrentItem(index, false);
                }
            }

        } else {
            ZmExceptionDumpUtils.throwNullPointException("onSceneUIPosInfoChanged sceneConfModel is null");
        }

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_gallery_container, container, false);
        galleryViewPager = view.findViewById(R.id.galleryViewPager);
        if (galleryViewPager == null) {
            ZmExceptionDumpUtils.throwNullPointException("onCreateView mGalleryViewPager is null");
            return view;
        }

        boolean isMainGalleryViewMode = false;
        Bundle bundle = getArguments();
        if (bundle != null) {
            isMainGalleryViewMode = bundle.getBoolean(MAIN_GALLERY_VIEW_MODE_KEY, true);
        }

        // Removing before adding keeps a single registration of the listener if the view is
        // created again.
        galleryViewPager.removeOnPageChangeListener(pageChangeListener);
        galleryViewPager.addOnPageChangeListener(pageChangeListener);
        // Main mode uses the main gallery page count and offscreen limit and creates the adapter
        // with true; the other mode uses the plain gallery values and false.
        if (isMainGalleryViewMode) {
            pagerAdapter = new GalleryPagerAdapter(getChildFragmentManager(), ZmSceneUIPosInfo.getMainGalleryPageCount(), true);
            galleryViewPager.setOffscreenPageLimit(ZmSceneUIPosInfo.getMainGalleryOffscreenPageLimit());
            galleryViewPager.setAdapter(pagerAdapter);
        } else {
            pagerAdapter = new GalleryPagerAdapter(getChildFragmentManager(), ZmSceneUIPosInfo.getGalleryPageCount(), false);
            galleryViewPager.setOffscreenPageLimit(ZmSceneUIPosInfo.getGalleryOffscreenPageLimit());
            galleryViewPager.setAdapter(pagerAdapter);
        }
        SceneConfModel sceneConfModel = (SceneConfModel) ConfViewModelProvider.getInstance().getViewModel(getActivity(), SceneConfModel.class.getName());
        GalleryViewModel galleryViewModel = (GalleryViewModel) ConfViewModelProvider.getInstance().getViewModel(getActivity(), GalleryViewModel.class.getName());
        if (sceneConfModel != null) {
            // Looping in the gallery info follows the same mode flag that enables the wrap jumps
            // in onPageSelected.
            sceneConfModel.getGalleryInfo().setLoop(isMainGalleryViewMode);
        }
        if (savedInstanceState != null) {
            if (galleryViewModel != null && sceneConfModel != null) {
                int index = savedInstanceState.getInt(PAGE_INDEX_KEY, -1);
                // The saved index is shifted by the scene's page offset before it goes back to the
                // model; saved 2 with offset 1 restores 3.
                if (index != -1) {
                    galleryViewModel.setPageIndex(index + sceneConfModel.getSceneUIPosInfo().getPageOffset());
                }
            }
        }
        return view;
    }

    @NonNull
    protected String getTAG() {
        return "ZmGalleryContainerFragment";
    }

    @Override
    public void onDestroyView() {
        // The controller is detached and its callback cleared before the view goes away, so it no
        // longer reports to this fragment's listener.
        if (galleryViewController != null) {
            galleryViewController.detach();
            galleryViewController.setCallback(null);
        }
        super.onDestroyView();
    }

    @Override
    protected void onRealPause() {
        super.onRealPause();
        // remove live data observers
        sceneLiveData.removeObservers();
    }

    @Override
    protected void onRealResume() {
        super.onRealResume();

        // Without the scene model, the resume stops here and no observers are registered.
        SceneConfModel sceneConfModel = (SceneConfModel) ConfViewModelProvider.getInstance().getViewModel(getActivity(), SceneConfModel.class.getName());
        if (sceneConfModel == null) {
            return;
        }

        // If the scene was switched, the pager goes to the holder's page index when that index is
        // non-negative; otherwise the pager is only realigned with the current position info.
        boolean isChanged = checkAndShowContent();
        if (isChanged) {
            if (galleryViewPager != null) {
                int newPageIndex = sceneConfModel.getSceneUIInfoHolder().getPageIndex();
                int currentPageIndex = newPageIndex;
                ZMLog.d(getTAG(), "onResumeView pageIndex=%d", currentPageIndex);
                if (currentPageIndex >= 0) {
                    ((ZMViewPager) galleryViewPager).setCurrentItem(currentPageIndex, false);
                }

            }
        } else {
            onSceneUIPosInfoChanged();
        }

        // Observers are added after the initial sync, so later scene updates arrive through them.
        registerSceneObservers();
        if (galleryViewPager != null) {
            // If the pager still sits on page 0 and the position info says to skip it, the pager
            // moves to page 1 using the one-argument setCurrentItem.
            if (galleryViewPager.getCurrentItem() == 0 && (sceneConfModel.getSceneUIPosInfo().needSkipFirstPage())) {
                ((ZMViewPager) galleryViewPager).setCurrentItem(1);
            }
        } else {
            ZmExceptionDumpUtils.throwNullPointException("mGalleryViewPager is null");
            return;
        }

    }

    @Override
    public boolean performStop() {

        // The adapter's active position is cleared to -1 only after the base stop succeeds and the
        // fragment is still added.
        if (super.performStop()) {
            if (!isAdded()) {
                ZmExceptionDumpUtils.throwRuntimeException(new IllegalStateException("--Fragment " + this + " has not been attached yet."));
                return false;
            }

            if (pagerAdapter != null) {
                pagerAdapter.setActivePosition(-1);
            }
            return true;
        } else {
            return false;
        }


    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {

        GalleryViewModel galleryViewModel = (GalleryViewModel) ConfViewModelProvider.getInstance().getViewModel(getActivity(), GalleryViewModel.class.getName());
        if (galleryViewModel == null) {
            ZmExceptionDumpUtils.throwNullPointException("onSceneUIPosInfoChanged sceneConfModel is null");
            return;
        }
        // Saves the model's page index, not the pager item; onCreateView adds the page offset back
        // when restoring.
        outState.putInt(PAGE_INDEX_KEY, galleryViewModel.getPageIndex());

        super.onSaveInstanceState(outState);

    }

    @Override
    public boolean performResume() {


        ZMLog.d(getTAG(), "performResume mResumed=%b", mResumed);
        // After a successful base resume, the adapter's active position is set back to the pager's
        // current item, undoing the -1 set in performStop.
        if (super.performResume()) {
            if (!isAdded()) {
                ZmExceptionDumpUtils.throwRuntimeException(new IllegalStateException("--Fragment " + this + " has not been attached yet."));
                return false;
            }

            if (pagerAdapter != null && galleryViewPager != null) {
                pagerAdapter.setActivePosition(galleryViewPager.getCurrentItem());
            }
            return true;
        } else {
            return false;
        }


    }

}
