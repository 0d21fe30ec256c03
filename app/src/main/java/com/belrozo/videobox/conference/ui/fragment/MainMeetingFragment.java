/*
 * Hosts the meeting's main content area and keeps one child fragment in the mainFrameLayout
 * container, chosen by the main scene type from the activity's SceneConfModel. On each real resume
 * it first shows the model's current scene and then registers an ON_SCENE_CHANGING observer, which
 * it releases on real pause. Each change event first applies the default scene from
 * ZmSceneUIInfo.of and then the model's current scene. switchTo records the requested type in
 * mainSceneType and commits any replacement synchronously. The stop, resume and
 * configuration-change overrides forward to, or rebuild, whichever child is currently in the
 * container.
 */
package com.belrozo.videobox.conference.ui.fragment;

import android.content.res.Configuration;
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

import com.belrozo.annotate.ZmCloudDocumentFragment;
import com.belrozo.videobox.confapp.meeting.immersive.ZmImmersiveFragment;
import com.belrozo.videobox.conference.ui.fragment.main.ConfToolbarFragment;
import com.belrozo.videobox.conference.ui.fragment.main.UserVideoFragment;
import com.belrozo.videobox.conference.ui.fragment.main.GalleryContentFragment;
import com.belrozo.videobox.conference.ui.fragment.main.SharePresenterFragment;
import com.belrozo.videobox.conference.ui.fragment.main.ShareFragment;
import com.belrozo.videobox.conference.ui.fragment.main.HostWillBeBackFragment;
import com.belrozo.videobox.conference.viewmodel.ConfViewModelProvider;
import com.belrozo.videobox.conference.viewmodel.livedata.ConfLiveDataRegistry;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmSceneLiveDataType;
import com.belrozo.videobox.conference.viewmodel.model.scene.ZmMainSceneUIInfo;
import com.belrozo.videobox.conference.viewmodel.model.scene.ZmSceneUIInfo;
import com.belrozo.videobox.conference.viewmodel.model.SceneConfModel;
import com.belrozo.videobox.utils.meeting.MeetingVideoUtils;

import java.util.HashMap;

import us.zoom.androidlib.app.ZmMvvmViewPageFragment;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmExceptionDumpUtils;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.proguard.SceneUIInfoHolder;
import us.zoom.videomeetings.R;

/**
 * Conf 主页面
 */
public class MainMeetingFragment extends ConfLiveDataFragment {

    /**
     * Every content child added by switchTo gets this same tag whatever its scene type, so lookups
     * in this class go by the container id instead.
     */
    private static final String CONTENT_FRAGMENT_TAG = "TAG_CONTENT_FRAGMENT";
    /**
     * Main scene type last requested through switchTo. It starts at 0, which no branch of switchTo
     * matches, so checkShowAndResetMainContent switches unless the default scene also reports 0.
     */
    private int mainSceneType = 0;
    /**
     * Container view found in onCreateView; switchTo refuses to run while it is null, that is
     * before the view exists.
     */
    @Nullable
    private View frameView;
    /**
     * Registered in onRealResume and released in onRealPause, so the scene-change observer exists
     * only while the fragment is really resumed.
     */
    @NonNull
    protected ConfLiveDataRegistry sceneLiveData = new ConfLiveDataRegistry();

    public static MainMeetingFragment newInstance() {
        Bundle args = new Bundle();
        MainMeetingFragment fragment = new MainMeetingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Registers one observer, bound to the lifecycle owner returned by
     * ZmUIUtils.getFragmentViewLifecycleOwner. The Boolean payload is only null-checked: true and
     * false both run the reset-then-show sequence, so the default scene is applied first and the
     * model's current scene can then override it.
     */
    private void observeSceneChanging() {
        HashMap liveDatas = new HashMap<>();
        liveDatas.put(ZmSceneLiveDataType.ON_SCENE_CHANGING, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean value) {
                if (value == null) {
                    // A null payload is reported through the dump helper, and the callback returns
                    // without touching the content.
                    ZmExceptionDumpUtils.throwNullPointException("ON_SCENE_CHANGING");
                    return;
                }
                checkShowAndResetMainContent();
                checkAndShowContent();
            }
        });
        sceneLiveData.addConfLiveDatas(getActivity(),
                ZmUIUtils.getFragmentViewLifecycleOwner(this),
                liveDatas);
    }

    /**
     * Shows the scene the model's SceneUIInfoHolder currently holds. Only scene type 2 is acted
     * on; its data goes to switchTo unless it is null or the holder reports the switch as blocked.
     * A missing model or scene returns silently, unlike checkShowAndResetMainContent, which
     * reports a missing model.
     */
    private void checkAndShowContent() {
        SceneConfModel sceneModel = (SceneConfModel) ConfViewModelProvider.getInstance().get(getActivity(),
                SceneConfModel.class.getName());
        if (sceneModel == null) {
            return;
        }
        SceneUIInfoHolder sceneUIInfoHolder = sceneModel.getSceneUIInfoHolder();
        ZmSceneUIInfo sceneInfo = sceneUIInfoHolder.getSceneUIInfo();
        if (sceneInfo == null) {
            return;
        }
        ZMLog.d(getTAG(), "checkAndShowContent=%s", sceneInfo.toString());
        if (sceneInfo.getSceneType() == 2) {
            ZmMainSceneUIInfo mainSceneInfo = (ZmMainSceneUIInfo) sceneInfo.getSceneData();
            if (mainSceneInfo == null || sceneUIInfoHolder.isSwitchBlocked(sceneInfo)) {
                ZMLog.d(getTAG(), "checkAndShowContent can not switch to =%s", sceneInfo.toString());
                return;
            }
            switchTo(mainSceneInfo);
        }
    }

    /**
     * Applies the default scene built with this fragment's usesPipScene flag, so the PiP subclass
     * gets its own default. It switches only when that default is a type 2 scene with
     * ZmMainSceneUIInfo data whose main type differs from mainSceneType. For example, with
     * mainSceneType 3 and a default main type 1, switchTo shows UserVideoFragment; a default of 3
     * changes nothing. isSwitchBlocked is not consulted here.
     */
    private void checkShowAndResetMainContent() {
        SceneConfModel sceneModel = (SceneConfModel) ConfViewModelProvider.getInstance()
                .get(getActivity(),
                        SceneConfModel.class.getName());
        if (sceneModel == null) {
            ZmExceptionDumpUtils.throwNullPointException("checkShowAndResetMainContent");
            return;
        }
        ZmSceneUIInfo sceneInfo = ZmSceneUIInfo.of(null, usesPipScene());
        ZMLog.d(getTAG(), "checkShowAndResetMainContent mMainSceneType=%d defaultSceneInfo=%s",
                mainSceneType,
                sceneInfo.toString());
        Object sceneData = sceneInfo.getSceneData();
        // The instanceof test comes before the cast, so a default with data of another shape ends
        // the method instead of throwing.
        if (sceneInfo.getSceneType() != 2 || !(sceneData instanceof ZmMainSceneUIInfo)) {
            return;
        }
        ZmMainSceneUIInfo mainSceneUIInfo = (ZmMainSceneUIInfo) sceneData;
        if (mainSceneType != mainSceneUIInfo.getMainSceneType()) {
            switchTo(mainSceneUIInfo);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_meeting, container, false);
        frameView = view.findViewById(R.id.mainFrameLayout);
        return view;
    }

    @NonNull
    protected String getTAG() {
        return "ZmMainMeetingFragment";
    }

    @Override
    protected void onRealPause() {
        super.onRealPause();
        // With the observer gone, scene changes during pause do not replace content; onRealResume
        // catches up by showing the current scene before it observes again.
        sceneLiveData.release();
    }

    @Override
    protected void onRealResume() {
        super.onRealResume();
        checkAndShowContent();
        observeSceneChanging();
    }

    /**
     * After this fragment stops, forwards the stop to the content child, but only when that child
     * is a ZmMvvmViewPageFragment. It returns false without touching the child if super declines
     * or the fragment is not added; the not-added case is reported as an IllegalStateException
     * through the dump helper.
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
        Fragment fragment = fm.findFragmentById(R.id.mainFrameLayout);
        if (fragment instanceof ZmMvvmViewPageFragment) {
            ZmMvvmViewPageFragment mvvmViewFragment = (ZmMvvmViewPageFragment) fragment;
            mvvmViewFragment.performStop();
        }
        return true;
    }

    /**
     * Mirrors performStop for resume. The inherited mResumed flag is logged before the superclass
     * call.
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
        Fragment fragment = fm.findFragmentById(R.id.mainFrameLayout);
        if (fragment instanceof ZmMvvmViewPageFragment) {
            ZmMvvmViewPageFragment mvvmViewFragment = (ZmMvvmViewPageFragment) fragment;
            mvvmViewFragment.performResume();
        }
        return true;
    }

    /**
     * Chooses which default scene checkShowAndResetMainContent requests from ZmSceneUIInfo.of;
     * false here, and PipMeetingFragment returns true.
     */
    protected boolean usesPipScene() {
        return false;
    }

    /**
     * Maps the main scene type to a child: 1 UserVideoFragment, 2 GalleryContentFragment, 3
     * SharePresenterFragment, 4 a gallery fragment, 5 ZmImmersiveFragment, 6 ShareFragment, 7
     * HostWillBeBackFragment, 8 ZmCloudDocumentFragment. Any other type only updates
     * mainSceneType. commitNow puts the new child in place, findable by id, before the method
     * returns.
     */
    protected void switchTo(@NonNull ZmMainSceneUIInfo mainSceneUIInfo) {
        FragmentManager fm = getChildFragmentManager();
        // Returning here also leaves mainSceneType unchanged, because the assignment comes after
        // this check.
        if (frameView == null) {
            ZmExceptionDumpUtils.throwNullPointException("switchTo");
            return;
        }
        // Stored before the branches, so later reset checks compare against this request even when
        // the current child already matches and no transaction is made.
        mainSceneType = mainSceneUIInfo.getMainSceneType();
        Fragment fragment = fm.findFragmentById(R.id.mainFrameLayout);
        ZMLog.d(getTAG(), "switchTo mainSceneUIInfo=%s fragment=%s", mainSceneUIInfo.toString(),
                fragment == null ? "" : fragment.getClass().getName());
        FragmentTransaction ft = null;
        // Replace the content only when the current fragment does not already show the new scene type
        if (mainSceneType == 1
                && !(fragment instanceof UserVideoFragment)) {
            ft = fm.beginTransaction();
            fragment = UserVideoFragment.newInstance();
            ft.replace(R.id.mainFrameLayout, fragment, CONTENT_FRAGMENT_TAG);
        } else if (mainSceneType == 2
                && !(fragment instanceof GalleryContentFragment)) {
            ft = fm.beginTransaction();
            fragment = GalleryContentFragment.newInstance();
            ft.replace(R.id.mainFrameLayout, fragment, CONTENT_FRAGMENT_TAG);
        } else if (mainSceneType == 3
                && !(fragment instanceof SharePresenterFragment)) {
            ft = fm.beginTransaction();
            fragment = SharePresenterFragment.newInstance();
            ft.replace(R.id.mainFrameLayout, fragment, CONTENT_FRAGMENT_TAG);
        } else if (mainSceneType == 5
                && !(fragment instanceof ZmImmersiveFragment)) {
            ft = fm.beginTransaction();
            fragment = ZmImmersiveFragment.newInstance(0);
            ft.replace(R.id.mainFrameLayout, fragment, CONTENT_FRAGMENT_TAG);
        } else if (mainSceneType == 8
                && !(fragment instanceof ZmCloudDocumentFragment)) {
            ft = fm.beginTransaction();
            fragment = ZmCloudDocumentFragment.newInstance();
            ft.replace(R.id.mainFrameLayout, fragment, CONTENT_FRAGMENT_TAG);
        } else if (mainSceneType == 4
                && !(fragment instanceof GalleryContainerFragment)) {
            ft = fm.beginTransaction();
            // For type 4, the new meeting UI gets the scrollable gallery, as the content pager does.
            ConfLiveDataFragment newInstance;
            if (MeetingVideoUtils.isNewMeetingUi()) {
                newInstance = ScrollableGalleryFragment.newInstance();
            } else {
                newInstance = GalleryContainerFragment.newInstance(false);
            }
            ft.replace(R.id.mainFrameLayout, newInstance, CONTENT_FRAGMENT_TAG);
        } else if (mainSceneType == 6
                && !(fragment instanceof ShareFragment)) {
            ft = fm.beginTransaction();
            fragment = ShareFragment.newInstance();
            ft.replace(R.id.mainFrameLayout, fragment, CONTENT_FRAGMENT_TAG);
        } else if (mainSceneType == 7
                && !(fragment instanceof HostWillBeBackFragment)) {
            ft = fm.beginTransaction();
            fragment = HostWillBeBackFragment.newInstance();
            ft.replace(R.id.mainFrameLayout, fragment, CONTENT_FRAGMENT_TAG);
        }
        // ft stays null when the child already matches or the type is not handled, so no empty
        // transaction is committed.
        if (ft != null) {
            ft.commitNow();
        }
    }

    /**
     * A ConfToolbarFragment child that asks to be recreated on a configuration change is removed
     * synchronously. The scene holder is then reset and checkAndShowContent runs again. Because
     * the old child is gone, the instanceof tests in switchTo fail and a scene that is still shown
     * gets a fresh instance. Other children, children not added, and children that decline
     * recreation are left as they are.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        FragmentManager fm = getChildFragmentManager();
        Fragment fragment = fm.findFragmentById(R.id.mainFrameLayout);
        if (fragment instanceof ConfToolbarFragment) {
            if (!fragment.isAdded()) {
                return;
            }
            boolean recreateOnConfigChange = ((ConfToolbarFragment) fragment).recreateOnConfigChange();
            if (recreateOnConfigChange) {
                FragmentTransaction ft = getChildFragmentManager().beginTransaction();
                ft.remove(fragment).commitNow();
                SceneConfModel sceneModel = (SceneConfModel) ConfViewModelProvider.getInstance()
                        .get(getActivity(), SceneConfModel.class.getName());
                if (sceneModel != null) {
                    SceneUIInfoHolder sceneUIInfoHolder = sceneModel.getSceneUIInfoHolder();
                    sceneUIInfoHolder.reset();
                }
                checkAndShowContent();
            }
        }
    }

}
