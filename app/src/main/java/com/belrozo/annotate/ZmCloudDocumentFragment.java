/*
 * The fragment finds the cloud document view in onViewCreated and subscribes three conference UI
 * commands in registerUIs, bound to the fragment's view lifecycle owner. Annotation is stopped and
 * the soft keyboard closed in three cases: the active source changes, the cloud document UI turns
 * off, or the view is destroyed. onResume reports the scene as shown to SceneConfModel each time.
 * The real resume and pause hooks start and stop whiteboard sharing.
 */
package com.belrozo.annotate;

import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.belrozo.annotate.newannoview.ZmNewAnnoCloudView;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.conference.module.ActiveSourceModule;
import com.belrozo.videobox.conference.ui.fragment.main.ConfToolbarFragment;
import com.belrozo.videobox.conference.viewmodel.ConfViewModelProvider;
import com.belrozo.videobox.conference.viewmodel.model.SceneConfModel;
import com.belrozo.videobox.conference.viewmodel.model.scene.ZmMainSceneUIInfo;
import com.belrozo.videobox.conference.viewmodel.model.scene.ZmSceneUIInfo;

import java.util.HashMap;
import java.util.Map;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmKeyboardUtils;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.proguard.CloudDocumentUtils;
import us.zoom.videomeetings.R;

/**
 * Hosts the cloud document view in the conference toolbar fragment and forwards lifecycle and
 * conference UI commands to CloudDocumentUtils.
 */
public class ZmCloudDocumentFragment extends ConfToolbarFragment{

    private static final String  TAG  = "ZmCloudDocumentFragment";
    /**
     * Null until onViewCreated runs, and null if the layout has no view with that id. Each caller
     * checks it.
     */
    @Nullable
    private ZmNewAnnoCloudView view;

    public static ZmCloudDocumentFragment newInstance(){
        return new ZmCloudDocumentFragment();
    }

    /**
     * The keyboard is closed whenever an activity is attached, even when the view is null.
     */
    private void annoStopAndHideKeyboard(){
        FragmentActivity hostActivity = getActivity();
        if(hostActivity != null){
            ZmKeyboardUtils.closeSoftKeyboardInActivity(hostActivity);
        }
        if(view != null){
            view.onAnnoStop();
        }
    }

    private void initConfUICmdLiveData(){
        // Each command type maps to one observer, and the whole map is registered in a single
        // call.
        Map<ZmConfUICmdType, Observer<?>> observerMap = new HashMap<>();
        observerMap.put(ZmConfUICmdType.CLOUD_DOCUMENT_ON_ACTIVE_SOURCE_CHANGED, new Observer<ActiveSourceModule.ActiveSourceChangedInfo>() {
            @Override
            public void onChanged(ActiveSourceModule.ActiveSourceChangedInfo evt) {
                // Null events are dropped, so a change with no info does not stop annotation.
                if(evt == null){
                    return;
                }
                onActiveSourceChanged();
            }
        });
        observerMap.put(ZmConfUICmdType.DASHBOARD_UPDATE_DOC_STATUS, new Observer<Pair<String, Integer>>() {
            @Override
            public void onChanged(Pair<String, Integer> pair) {
                if(pair == null){
                    return;
                }
                // Forwards the pair's string and integer unchanged, together with the current
                // activity, which may be null if detached.
                CloudDocumentUtils.onDocumentStatusChanged(getActivity(),pair.first, pair.second);
            }
        });
        observerMap.put(ZmConfUICmdType.CLOUD_DOCUMENT_UI_CHANGED, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean val) {
                if(val == null){
                    return;
                }
                ZMLog.d(TAG, "onChanged: " + val);
                // Only false stops annotation and hides the keyboard; true is just logged.
                if(!val){
                    annoStopAndHideKeyboard();
                }
            }
        });

        //订阅事件
        mBaseAddOrRemoveConfLiveDataImpl.addObservers(getActivity(), ZmUIUtils.getFragmentViewLifecycleOwner(this), observerMap);
    }

    /**
     * Left empty because subscriptions are made in registerUIs through initConfUICmdLiveData.
     */
    @Override
    protected void initLiveData(){

    }

    private void onActiveSourceChanged(){
        // Before the view is bound, the change is ignored entirely, including the call to
        // CloudDocumentUtils.
        if(view == null){
            return;
        }
        // Annotation is stopped before CloudDocumentUtils handles the new source.
        annoStopAndHideKeyboard();
        ZMLog.d(TAG, "onActiveSourceChanged");
        CloudDocumentUtils.handleActiveSourceChanged();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view is bound here because it only exists once onCreateView has inflated the layout.
        this.view = view.findViewById(R.id.panelCloudDocumentView);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.zm_fragment_cloud_document_layout, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reported on every resume, not only the first.
        notifyOnFragmentShow();
    }

    @Override
    public void onDestroyView() {
        // Runs before super so the cloud view can still stop annotation before the view is torn
        // down.
        annoStopAndHideKeyboard();
        super.onDestroyView();
    }

    private void notifyOnFragmentShow() {
        SceneConfModel sceneConfModel = (SceneConfModel) ConfViewModelProvider.getInstance().getViewModel(getActivity(), SceneConfModel.class.getName());
        // With no SceneConfModel for the activity, nothing is reported.
        if (sceneConfModel == null) {
            return;
        }
        // report the cloud document scene as shown
        ZmSceneUIInfo newScene = new ZmSceneUIInfo(2, new ZmMainSceneUIInfo<>(8, null));
        sceneConfModel.onSceneShown(newScene);
    }

    @Override
    protected void onRealResume() {
        super.onRealResume();
        // Sharing resumes only on the base class's real-resume signal, not on every onResume.
        CloudDocumentUtils.resumeWhiteboardShare();
    }

    @Override
    protected void onRealPause() {
        super.onRealPause();
        // Pauses whiteboard sharing, matching onRealResume.
        CloudDocumentUtils.pauseWhiteboardShare();
    }

    @NonNull
    @Override
    protected String getTAG() {
        return TAG;
    }

    @Override
    protected void registerUIs() {
        // All command observers are attached here, not in initLiveData.
        initConfUICmdLiveData();
    }

    @Override
    protected void unRegisterUIs() {

    }
}
