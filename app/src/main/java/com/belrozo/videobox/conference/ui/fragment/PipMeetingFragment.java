/*
 * Picture-in-picture variant of MainMeetingFragment. It returns true from usesPipScene, so the
 * inherited reset step requests the PiP default scene, and it adds a second observer for
 * SWITCH_SCENCE. That observer lives from onViewCreated to onDestroyView, rather than for the
 * real-resume window of the inherited one. Each event goes through handleSceneSwitch, which writes
 * the scene into the model and then reuses the inherited switchTo. Leaving picture-in-picture mode
 * stops this fragment and its content child.
 */
package com.belrozo.videobox.conference.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.belrozo.videobox.conference.viewmodel.ConfViewModelProvider;
import com.belrozo.videobox.conference.viewmodel.livedata.ConfLiveDataBinder;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmSceneLiveDataType;
import com.belrozo.videobox.conference.viewmodel.model.scene.ZmMainSceneUIInfo;
import com.belrozo.videobox.conference.viewmodel.model.scene.ZmSceneUIInfo;
import com.belrozo.videobox.conference.viewmodel.model.SceneConfModel;

import java.util.HashMap;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.proguard.SceneUIInfoHolder;

/**
 * Conf 主页面
 */
public class PipMeetingFragment extends MainMeetingFragment {

    /**
     * This is a separate binder from the inherited sceneLiveData registry, so the release in
     * onRealPause leaves the SWITCH_SCENCE observer in place.
     */
    @NonNull
    private ConfLiveDataBinder sceneLiveData2 = new ConfLiveDataBinder();

    /**
     * Use this factory for the PiP variant; the inherited newInstance still builds a plain
     * MainMeetingFragment.
     */
    public static PipMeetingFragment newInstance2() {
        Bundle args = new Bundle();
        PipMeetingFragment fragment = new PipMeetingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void observeSwitchScene() {
        HashMap liveDatas = new HashMap<>();
        liveDatas.put(ZmSceneLiveDataType.SWITCH_SCENCE, new Observer<ZmSceneUIInfo>() {
            @Override
            public void onChanged(ZmSceneUIInfo value) {
                if (value == null) {
                    // Unlike the inherited observer, a null scene throws directly instead of going
                    // through the dump helper.
                    throw new NullPointerException("SWITCH_SCENCE");
                }
                handleSceneSwitch(value);
            }
        });
        sceneLiveData2.addSceneLiveDatas(getActivity(),
                ZmUIUtils.getFragmentViewLifecycleOwner(this),
                liveDatas);
    }

    /**
     * Unlike checkAndShowContent, this stores the incoming type 2 scene in the model, without
     * notifying its listeners, before the blocked-switch check. The model is updated even when the switch is
     * then refused.
     */
    private void handleSceneSwitch(@NonNull ZmSceneUIInfo sceneInfo) {
        SceneConfModel sceneModel = (SceneConfModel) ConfViewModelProvider.getInstance().get(getActivity(),
                SceneConfModel.class.getName());
        if (sceneModel == null) {
            return;
        }
        SceneUIInfoHolder sceneUIInfoHolder = sceneModel.getSceneUIInfoHolder();
        if (sceneInfo.getSceneType() == 2) {
            sceneModel.switchSceneAndNotify(sceneInfo, false);
            ZmMainSceneUIInfo mainSceneInfo = (ZmMainSceneUIInfo) sceneInfo.getSceneData();
            if (mainSceneInfo == null || sceneUIInfoHolder.isSwitchBlocked(sceneInfo)) {
                ZMLog.d(getTAG(), "checkAndShowContent can not switch to =%s", sceneInfo.toString());
                return;
            }
            switchTo(mainSceneInfo);
        }
    }

    @Override
    @NonNull
    protected String getTAG() {
        return "ZmMainPipMeetingFragment";
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        observeSwitchScene();
    }

    @Override
    public void onDestroyView() {
        // Released before the superclass tears down the view, which pairs with the registration in
        // onViewCreated.
        sceneLiveData2.release();
        super.onDestroyView();
    }
    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode);
        // Only leaving PiP mode is handled here; entering it does nothing beyond what the
        // superclass does.
        if (!isInPictureInPictureMode) {
            ZMLog.d(getTAG(), "onPictureInPictureModeChanged: ");
            performStop();
        }
    }

    @Override
    protected boolean usesPipScene() {
        return true;
    }

}
