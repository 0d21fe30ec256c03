/*
 * Keeps one UserGalleryFragment child in its scrollalbeGalleryFragment container and keeps the
 * model's gallery view mode in step with the current scene. On each real resume it shows the scene
 * held by SceneConfModel's holder, then observes ON_SCENE_CHANGING until real pause and reruns the
 * same check on every event. For a gallery or scrollable scene that has a non-zero gallery mode
 * and is not blocked, the scene is marked shown in the model, its mode is stored in the gallery
 * info, and the child is created if absent. The stop and resume overrides forward to a
 * ZmMvvmViewPageFragment child in that container.
 */
package com.belrozo.videobox.conference.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;

import com.belrozo.videobox.conference.viewmodel.ConfViewModelProvider;
import com.belrozo.videobox.conference.viewmodel.livedata.ConfLiveDataRegistry;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmSceneLiveDataType;
import com.belrozo.videobox.conference.viewmodel.model.scene.ZmSceneUIInfo;
import com.belrozo.videobox.conference.viewmodel.model.SceneConfModel;

import java.util.HashMap;

import us.zoom.androidlib.app.ZmMvvmViewPageFragment;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmExceptionDumpUtils;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.proguard.SceneUIInfoHolder;
import us.zoom.videomeetings.R;

public class ScrollableGalleryFragment extends ConfLiveDataFragment {

    /**
     * Returned by getTAG, so it serves as the log tag; it is distinct from the child's fragment
     * tag below.
     */
    private static final String SCROLLABLE_GALLERY_TAG = "ZmMainScrollableGalleryFragment";
    /**
     * Tag for the UserGalleryFragment child; lookups use the container id, not this tag.
     */
    private static final String GALLERY_FRAGMENT_TAG = "TagScrollableGalleryFragment";
    @NonNull
    protected ConfLiveDataRegistry sceneLiveData = new ConfLiveDataRegistry();

    /**
     * No arguments bundle is set, unlike MainMeetingFragment.newInstance.
     */
    @NonNull
    public static ScrollableGalleryFragment newInstance() {
        return new ScrollableGalleryFragment();
    }

    /**
     * Any non-null event reruns checkAndShowContent; unlike MainMeetingFragment, no default scene
     * is applied first.
     */
    private void observeSceneChanging() {
        HashMap liveDatas = new HashMap<>();
        liveDatas.put(ZmSceneLiveDataType.ON_SCENE_CHANGING, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean value) {
                if (value == null) {
                    ZmExceptionDumpUtils.throwNullPointException("ON_SCENE_CHANGING");
                    return;
                }
                checkAndShowContent();
            }
        });
        sceneLiveData.addConfLiveDatas(getActivity(),
                ZmUIUtils.getFragmentViewLifecycleOwner(this),
                liveDatas);
    }

    /**
     * Acts only on gallery or scrollable scenes; other scene types leave this fragment as it is. A
     * gallery mode of 0 or a switch the holder blocks stops here. A missing model is reported
     * through the dump helper, while a missing scene returns silently.
     */
    private void checkAndShowContent() {
        SceneConfModel sceneModel = (SceneConfModel) ConfViewModelProvider.getInstance().get(getActivity(),
                SceneConfModel.class.getName());
        if (sceneModel == null) {
            ZmExceptionDumpUtils.throwNullPointException("checkAndShowContent");
            return;
        }
        SceneUIInfoHolder sceneUIInfoHolder = sceneModel.getSceneUIInfoHolder();
        ZmSceneUIInfo sceneInfo = sceneUIInfoHolder.getSceneUIInfo();
        if (sceneInfo == null) {
            return;
        }
        ZMLog.d(getTAG(), "checkAndShowContent=%s", sceneInfo.toString());
        if (sceneInfo.isGalleryScene() || sceneInfo.isScrollableScene()) {
            int galleryMode = sceneInfo.getGalleryMode();
            if (galleryMode == 0 || sceneUIInfoHolder.isSwitchBlocked(sceneInfo)) {
                ZMLog.d(getTAG(), "checkAndShowContent can not switch to =%s", sceneInfo.toString());
                return;
            }
            switchGalleryView(sceneInfo, galleryMode);
        }
    }

    /**
     * The model is updated even when the child already exists, so a mode change such as 1 to 2
     * reaches the gallery info without recreating UserGalleryFragment; only a missing or different
     * child triggers a replace. If the model is missing, the error is reported but the child is
     * still ensured.
     */
    private void switchGalleryView(@NonNull ZmSceneUIInfo sceneUIInfo, int galleryMode) {
        ZMLog.d(getTAG(), "switchGalleryViewTo=%s galleryMode=%d", sceneUIInfo.toString(), galleryMode);
        SceneConfModel sceneModel = (SceneConfModel) ConfViewModelProvider.getInstance().get(getActivity(),
                SceneConfModel.class.getName());
        if (sceneModel == null) {
            ZmExceptionDumpUtils.throwNullPointException("switchGalleryViewTo");
        } else {
            sceneModel.onSceneShown(sceneUIInfo);
            sceneModel.getGalleryInfo().setGalleryViewMode(galleryMode);
        }
        FragmentManager fm = getChildFragmentManager();
        Fragment fragment = fm.findFragmentById(R.id.scrollalbeGalleryFragment);
        if (!(fragment instanceof UserGalleryFragment)) {
            FragmentTransaction ft = fm.beginTransaction();
            fragment = UserGalleryFragment.newInstance();
            ft.replace(R.id.scrollalbeGalleryFragment, fragment, GALLERY_FRAGMENT_TAG);
            // Committed synchronously, so the child is attached before the method returns and a
            // following lookup by id finds it.
            ft.commitNow();
        }
    }

    @NonNull
    protected String getTAG() {
        return SCROLLABLE_GALLERY_TAG;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_main_scrollable_gallery, container, false);
    }

    /**
     * Releasing here stops scene events during pause; onRealResume catches up by checking the
     * current scene before it observes again.
     */
    @Override
    protected void onRealPause() {
        super.onRealPause();
        sceneLiveData.release();
    }

    @Override
    protected void onRealResume() {
        super.onRealResume();
        checkAndShowContent();
        observeSceneChanging();
    }

    /**
     * Forwards the stop to a ZmMvvmViewPageFragment child after this fragment stops. It returns
     * false without touching the child if super declines or the fragment is not added.
     */
    @Override
    public boolean performStop() {
        if (!super.performStop()) {
            return false;
        }
        if (!isAdded()) {
            ZmExceptionDumpUtils.throwRuntimeException(new IllegalStateException(
                    "--Fragment " + this + " has not been attached yet."));
            return false;
        }
        FragmentManager fm = getChildFragmentManager();
        Fragment fragment = fm.findFragmentById(R.id.scrollalbeGalleryFragment);
        if (fragment instanceof ZmMvvmViewPageFragment) {
            ZmMvvmViewPageFragment mvvmViewFragment = (ZmMvvmViewPageFragment) fragment;
            mvvmViewFragment.performStop();
        }
        return true;
    }

    /**
     * Mirrors performStop for resume.
     */
    @Override
    public boolean performResume() {
        ZMLog.d(getTAG(), "performResume mResumed=%b", mResumed);
        if (!super.performResume()) {
            return false;
        }
        if (!isAdded()) {
            ZmExceptionDumpUtils.throwRuntimeException(new IllegalStateException(
                    "--Fragment " + this + " has not been attached yet."));
            return false;
        }
        FragmentManager fm = getChildFragmentManager();
        Fragment fragment = fm.findFragmentById(R.id.scrollalbeGalleryFragment);
        if (fragment instanceof ZmMvvmViewPageFragment) {
            ZmMvvmViewPageFragment mvvmViewFragment = (ZmMvvmViewPageFragment) fragment;
            mvvmViewFragment.performResume();
        }
        return true;
    }
}
