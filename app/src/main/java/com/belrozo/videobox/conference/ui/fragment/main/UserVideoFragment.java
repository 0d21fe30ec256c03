/*
 * Shows the conference's active-speaker video together with the local camera preview, and connects
 * both to the SpeakerViewModel that the activity shares. registerUIs initialises the two render
 * views and gives the view model's UiProxyHolder two adapters, ActiveVideoUiProxy and
 * PreviewRenderProxy, which forward its render calls to those views; unRegisterUIs releases the
 * views and clears the holder and the adapters. initLiveData subscribes observers to the
 * conference, user, video and UI command streams. Each observer looks up the view model from the
 * activity again on every event and passes the event on. The preview can be torn down by
 * stopPreviewDevice, after which previewView stays null until a new view is created.
 */
package com.belrozo.videobox.conference.ui.fragment.main;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.confapp.meeting.scene.preview.ZmPreviewVideoView;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.conference.ui.view.render.ZmActiveUserVideoView;
import com.belrozo.videobox.conference.viewmodel.ConfViewModelProvider;
import com.belrozo.videobox.conference.viewmodel.livedata.ConfLiveDataBinder;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmConfLiveDataType;
import com.belrozo.videobox.conference.viewmodel.model.ConfViewModel;
import com.belrozo.videobox.conference.viewmodel.model.SceneConfModel;
import com.belrozo.videobox.conference.viewmodel.model.proxy.renderview.ActiveUserVideoViewProxy;
import com.belrozo.videobox.conference.viewmodel.model.proxy.ui.RenderUiListener;
import com.belrozo.videobox.conference.viewmodel.model.scene.SpeakerViewModel;
import com.belrozo.videobox.conference.viewmodel.model.scene.UiProxyHolder;
import com.belrozo.videobox.conference.viewmodel.model.scene.ZmMainSceneUIInfo;
import com.belrozo.videobox.conference.viewmodel.model.scene.ZmSceneUIInfo;
import com.belrozo.videobox.conference.viewmodel.model.ui.UserUiEvent;
import com.belrozo.videobox.view.video.VideoRenderer;

import java.util.HashMap;
import java.util.List;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmExceptionDumpUtils;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.proguard.ActiveAudioInfo;
import us.zoom.proguard.ActiveRenderBase;
import us.zoom.proguard.ConfReadyInfo;
import us.zoom.proguard.PreviewRenderBase;
import us.zoom.proguard.ProxyUiHost;
import us.zoom.proguard.RenderItem;
import us.zoom.proguard.EmojiReactionInfo;
import us.zoom.proguard.VideoStateListener;
import us.zoom.videomeetings.R;

public class UserVideoFragment extends BaseConfFragment {
    private static final String TAG = "ZmUserVideoFragment";
    /**
     * Set to null by stopPreviewDevice once it has been released and removed from videoContainer,
     * which is why every use checks for null first.
     */
    @Nullable private ZmPreviewVideoView previewView;
    @Nullable private ZmActiveUserVideoView activeVideoView;
    /**
     * Built once per fragment and reused across views: registerUIs attaches the current
     * activeVideoView with setView, each real resume binds it to the view lifecycle, and
     * unRegisterUIs unbinds it.
     */
    @NonNull private  ActiveUserVideoViewProxy<ZmActiveUserVideoView> renderViewProxy;
    /**
     * Adapters handed to the view model's UiProxyHolder; their targets are set in registerUIs and
     * cleared in unRegisterUIs, or for the preview adapter also in stopPreviewDevice.
     */
    @NonNull private ActiveVideoUiProxy activeVideoUiProxy;
    @NonNull private PreviewRenderProxy previewUiProxy;
    /**
     * Binder owned by this fragment that carries only the stop-preview observer; unRegisterUIs
     * removes its observers explicitly, separately from the mAddOrRemoveConfLiveDataImpl
     * registrations.
     */
    @NonNull
    protected ConfLiveDataBinder uiCmdLiveData;
    /**
     * Parent of previewView, needed so stopPreviewDevice can remove the preview from the layout.
     */
    @Nullable
    private ViewGroup videoContainer;

    public static UserVideoFragment newInstance() {
        return new UserVideoFragment();
    }

    public UserVideoFragment() {
        uiCmdLiveData = new ConfLiveDataBinder();
        renderViewProxy =  new ActiveUserVideoViewProxy<>(TAG);
        activeVideoUiProxy = new ActiveVideoUiProxy();
        previewUiProxy = new PreviewRenderProxy();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.zm_fragment_active_user_video_layout, container, false);
    }

    @Override
    public void onViewCreated(@NonNull  View v, @Nullable Bundle savedInstanceState) {
        // The views are assigned before the base class's onViewCreated runs, so any override that
        // the base class reaches already sees them.
        videoContainer = (ViewGroup) v.findViewById(R.id.activeVideoContainer);
        previewView = (ZmPreviewVideoView) v.findViewById(R.id.previewVideoView);
        activeVideoView = (ZmActiveUserVideoView) v.findViewById(R.id.videoView);
        super.onViewCreated(v, savedInstanceState);
        if (activeVideoView != null) {
            // A double-click resets the scene through SceneConfModel; a single click toggles the
            // toolbar and returns true.
            activeVideoView.setOnClickListener(new ZmActiveUserVideoView.OnVideoClickListener() {
                @Override
                public void onDoubleClickUser(int pos, long userId) {
                    SceneConfModel confAppListViewModel =
                            (SceneConfModel) ConfViewModelProvider.getInstance().getViewModel(UserVideoFragment.this.getActivity(), SceneConfModel.class.getName());
                    if (confAppListViewModel != null) {
                        confAppListViewModel.resetScene();
                    }
                }

                @Override
                public boolean onClick(float x, float y) {
                    switchToolbar();
                    return true;
                }
            });
        }
    }

    @Override
    public void onRealResume() {
        // Without an activity the failure is reported and the method returns before the proxy is
        // bound or the base resume runs.
        FragmentActivity fragmentActivity = getActivity();
        if (fragmentActivity == null) {
            ZmExceptionDumpUtils.throwNullPointException("onRealResume");
            return;
        }
        // Binding happens before the base resume on each real resume; onRealPause pauses the proxy
        // only after the base pause.
        renderViewProxy.bindLifecycle(fragmentActivity, getViewLifecycleOwner());

        super.onRealResume();
        SceneConfModel confAppListViewModel =
                (SceneConfModel) ConfViewModelProvider.getInstance().getViewModel(getActivity(), SceneConfModel.class.getName());
        ConfViewModel confViewModel = (ConfViewModel) ConfViewModelProvider.getInstance().getViewModel(UserVideoFragment.this.getActivity(), ConfViewModel.class.getName());
        if (confAppListViewModel != null) {
            // Tells the scene model which scene is now on screen, described by the fixed values
            // passed to ZmSceneUIInfo and ZmMainSceneUIInfo.
            confAppListViewModel.onSceneShown(new ZmSceneUIInfo(2,  new ZmMainSceneUIInfo<>(1, null)));
        }
    }

    @Override
    protected void onRealPause() {
        // Both views are stopped with false, the same light stop that
        // PreviewRenderProxy.stopRunning uses. Full device teardown is left to stopPreviewDevice.
        super.onRealPause();
        renderViewProxy.onPause();
        if (previewView != null) {
            previewView.stopRunning(false);
        }
        if (activeVideoView != null) {
            activeVideoView.stopRunning(false);
        }
    }

    @Override
    protected void onThumbnailClick() {
        // Flips the view model's exchanged mode; if the model is missing, the tap does nothing and
        // is not reported.
        SpeakerViewModel speakerViewModel = (SpeakerViewModel) ConfViewModelProvider
                .getInstance()
                .getViewModel(getActivity(), SpeakerViewModel.class.getName());
        if (speakerViewModel != null) {
            speakerViewModel.switchExchangedMode();
        }
    }

    @Override
    protected void refreshContent() {
        // Unlike onThumbnailClick, a missing view model is reported before returning.
        SpeakerViewModel speakerViewModel = (SpeakerViewModel) ConfViewModelProvider
                .getInstance()
                .getViewModel(getActivity(), SpeakerViewModel.class.getName());
        if (speakerViewModel == null) {
            ZmExceptionDumpUtils.throwNullPointException("checkPipMode");
            return;
        }
        speakerViewModel.updateScene();
    }

    @Override
    protected boolean shouldBlockClick() {
        return false;
    }

    @Override
    public void onDestroyView() {
        // The scene is reset after the base class has destroyed the view, unless another content
        // replaces it (the scene switched to stays expected). A double-click on the active video
        // also resets it.
        super.onDestroyView();
        SceneConfModel sceneModel = (SceneConfModel) ConfViewModelProvider.getInstance().getViewModel(getActivity(), SceneConfModel.class.getName());
        if (sceneModel != null && !isRemoving()) {
            sceneModel.resetScene();
        }
    }

    @Override
    protected void registerUIs() {
        // Order matters here: the views are initialised and attached first, the adapters are
        // registered and given their targets next, and the stop-preview observer is added last.
        super.registerUIs();
        ZMLog.d(getTAG(), "registerUIs");
        // The preview is initialised as a start-preview renderer and the active view as a base
        // video renderer. The active view is then attached to renderViewProxy, which
        // ActiveVideoUiProxy drives.
        if (previewView != null) {
            previewView.init(VideoBoxApplication.getNonNullInstance(), VideoRenderer.Type.StartPreview, true);
        }
        if (activeVideoView != null) {
            activeVideoView.init(VideoBoxApplication.getNonNullInstance(), VideoRenderer.Type.BaseVideo, true, true);
            renderViewProxy.setView(activeVideoView);
        }
        SpeakerViewModel speakerViewModel = (SpeakerViewModel) ConfViewModelProvider
                .getInstance()
                .getViewModel(getActivity(), SpeakerViewModel.class.getName());
        if (speakerViewModel == null) {
            ZmExceptionDumpUtils.throwNullPointException("registerUIs");
            return;
        }
        UiProxyHolder renderLifecycle = speakerViewModel.getUiProxies();
        // The base class's renderListener is installed only when the view model allows video;
        // otherwise this call leaves the holder's ui proxy untouched.
        if (speakerViewModel.canShowVideo()) {
            renderLifecycle.setUiProxy(super.renderListener);
        }
        // The holder receives the adapters before their targets are set. Every adapter method
        // checks its target for null, so a call made in between does nothing.
        renderLifecycle.setRenderUi(activeVideoUiProxy);
        renderLifecycle.setPreviewRenderer(previewUiProxy);
        activeVideoUiProxy.setTargetT(renderViewProxy);
        activeVideoUiProxy.setTargetV(this);


        // If previewView is already null, the preview adapter's methods do nothing.
        previewUiProxy.setTargetT(previewView);
        previewUiProxy.setTargetV(this);

        // Registered on the fragment's own binder, only after the preview adapter has its targets.
        registerStopPreviewCmd();
    }

    @Override
    protected void unRegisterUIs() {
        super.unRegisterUIs();
        // Removed first, so the stop-preview observer cannot fire while the views below are being
        // released.
        uiCmdLiveData.removeObservers();
        if (previewView != null) {
            previewView.release();
        }
        // The proxy is unbound before activeVideoView is released, so the proxy stops using the
        // view before the view goes away.
        renderViewProxy.unbind();
        if (activeVideoView != null) {
            activeVideoView.release();
        }
        SpeakerViewModel speakerViewModel = (SpeakerViewModel) ConfViewModelProvider
                .getInstance()
                .getViewModel(getActivity(), SpeakerViewModel.class.getName());
        if (speakerViewModel == null) {
            ZmExceptionDumpUtils.throwNullPointException("unRegisterUIs");
            return;
        }
        // The holder is cleared before the adapters. If the view model is missing, the method
        // returns early and the adapters keep their targets.
        speakerViewModel.getUiProxies().clear();
        activeVideoUiProxy.clear();
        previewUiProxy.clear();
    }

    @NonNull
    @Override
    protected String getTAG() {
        return TAG;
    }

    @Override
    protected void initLiveData() {
        // The three stream groups and the UI command observers are all registered through
        // mAddOrRemoveConfLiveDataImpl with the view lifecycle owner. The stop-preview observer is
        // registered separately in registerUIs.
        registerVideoDataCmdObservers();
        registerConfCmdObservers();
        registerLiveDataObservers();
        initConfUICmdLiveData();
    }

    /**
     * 注册数据相关的所有监听器
     */
    private void registerLiveDataObservers() {

        // Maps each ZmConfLiveDataType to its observer; the observers take different value types.
        HashMap observerMap = new HashMap<>();
        observerMap.put(ZmConfLiveDataType.UPDATE_UI_STATUS,
                new Observer<Boolean>() {
                    @Override
                    public void onChanged(Boolean o) {
                        // The Boolean value is ignored, null included; any emission rebuilds the
                        // scene.
                        SpeakerViewModel speakerViewModel = (SpeakerViewModel) ConfViewModelProvider
                                .getInstance()
                                .getViewModel(getActivity(), SpeakerViewModel.class.getName());
                        if (speakerViewModel == null) {
                            ZmExceptionDumpUtils.throwNullPointException("UPDATE_UI_STATUS");
                            return;
                        }
                        speakerViewModel.updateScene();
                    }
                });

        observerMap.put(ZmConfLiveDataType.AUTO_MY_START_VIDEO,
                new Observer<Boolean>() {
                    @Override
                    public void onChanged(Boolean o) {
                        // Only the presence of a value matters: null is reported, while both true
                        // and false lead to showMyVideo.
                        if (o == null) {
                            ZmExceptionDumpUtils.throwNullPointException("AUTO_MY_START_VIDEO");
                            return;
                        }
                        SpeakerViewModel speakerViewModel = (SpeakerViewModel) ConfViewModelProvider
                                .getInstance()
                                .getViewModel(getActivity(), SpeakerViewModel.class.getName());
                        if (speakerViewModel == null) {
                            ZmExceptionDumpUtils.throwNullPointException("AUTO_MY_START_VIDEO");
                            return;
                        }
                        speakerViewModel.showMyVideo();
                    }
                });

        observerMap.put(ZmConfLiveDataType.CONF_SESSION_READY_UI,
                new Observer<ConfReadyInfo>() {
                    @Override
                    public void onChanged(ConfReadyInfo o) {
                        // The contents of ConfReadyInfo are not read; any non-null value triggers
                        // onMeetingStateChanged.
                        if (o == null) {
                            ZmExceptionDumpUtils.throwNullPointException("ON_CONF_UIREADY");
                            return;
                        }
                        SpeakerViewModel speakerViewModel = (SpeakerViewModel) ConfViewModelProvider
                                .getInstance()
                                .getViewModel(getActivity(), SpeakerViewModel.class.getName());
                        if (speakerViewModel == null) {
                            ZmExceptionDumpUtils.throwNullPointException("CONF_SESSION_READY_UI");
                            return;
                        }
                        speakerViewModel.onMeetingStateChanged();
                    }
                });

        observerMap.put(ZmConfLiveDataType.ON_USER_UI_EVENTS,
                new Observer<UserUiEvent>() {
                    @Override
                    public void onChanged(UserUiEvent o) {
                        if (o == null) {
                            ZmExceptionDumpUtils.throwNullPointException("ON_USER_UI_EVENTS");
                            return;
                        }
                        SpeakerViewModel speakerViewModel = (SpeakerViewModel) ConfViewModelProvider
                                .getInstance()
                                .getViewModel(getActivity(), SpeakerViewModel.class.getName());
                        if (speakerViewModel == null) {
                            ZmExceptionDumpUtils.throwNullPointException("ON_USER_UI_EVENTS");
                            return;
                        }
                        // The event's conference instance type and event are passed on unchanged.
                        speakerViewModel.onUserCountChanged(o.getConfInstType(), o.getEvent());
                    }
                });

        observerMap.put(ZmConfLiveDataType.ACTIVE_VIDEO_CHANGED,
                new Observer<EmojiReactionInfo>() {
                    @Override
                    public void onChanged(EmojiReactionInfo o) {
                        if (o == null) {
                            ZmExceptionDumpUtils.throwNullPointException("ACTIVE_VIDEO_CHANGED");
                            return;
                        }
                        SpeakerViewModel speakerViewModel = (SpeakerViewModel) ConfViewModelProvider
                                .getInstance()
                                .getViewModel(getActivity(), SpeakerViewModel.class.getName());
                        // Unlike the observers above, a missing view model here returns without
                        // being reported.
                        if (speakerViewModel == null) {
                            return;
                        }
                        speakerViewModel.updateScene();
                    }
                });

        observerMap.put(ZmConfLiveDataType.MY_VIDEO_ROTATION_CHANGED,
                new Observer<Integer>() {
                    @Override
                    public void onChanged(Integer o) {
                        if (o == null) {
                            ZmExceptionDumpUtils.throwNullPointException("MY_VIDEO_ROTATION_CHANGED");
                            return;
                        }
                        SpeakerViewModel speakerViewModel = (SpeakerViewModel) ConfViewModelProvider
                                .getInstance()
                                .getViewModel(getActivity(), SpeakerViewModel.class.getName());
                        if (speakerViewModel == null) {
                            return;
                        }
                        // The value is unboxed only after the null check, so intValue cannot
                        // throw.
                        speakerViewModel.onVideoRotationChanged(o.intValue());
                    }
                });

        mAddOrRemoveConfLiveDataImpl.observeConfLiveData(getActivity(),
                ZmUIUtils.getFragmentViewLifecycleOwner(this), observerMap);
    }

    private void initConfUICmdLiveData() {
        HashMap uiCmdObserverMap = new HashMap<>();
        // The Boolean is ignored; any emission calls onMyVideoStatusChanged.
        uiCmdObserverMap.put(ZmConfUICmdType.MY_VIDEO_STATUS_CHANGED,
                new Observer<Boolean>() {
                    @Override
                    public void onChanged(Boolean o) {
                        SpeakerViewModel speakerViewModel = (SpeakerViewModel) ConfViewModelProvider
                                .getInstance()
                                .getViewModel(getActivity(), SpeakerViewModel.class.getName());
                        if (speakerViewModel == null) {
                            return;
                        }
                        speakerViewModel.onMyVideoStatusChanged();
                    }
                });
        mAddOrRemoveConfLiveDataImpl.observeConfUICmdLiveData(getActivity(),
                ZmUIUtils.getFragmentViewLifecycleOwner(this), uiCmdObserverMap);
    }

    /**
     * 注册与会相关的所有监听器
     */
    private void registerConfCmdObservers() {
        // Integer keys select the conference commands. In each observer a null value is reported,
        // while any non-null Boolean, true or false, triggers the action.
        SparseArray observerSparseArray = new SparseArray();

        observerSparseArray.put(9,
                new Observer<Boolean>() {
                    @Override
                    public void onChanged(Boolean o) {
                        if (o == null) {
                            ZmExceptionDumpUtils.throwNullPointException("CMD_CONF_1TO1");
                            return;
                        }
                        SpeakerViewModel speakerViewModel = (SpeakerViewModel) ConfViewModelProvider
                                .getInstance()
                                .getViewModel(UserVideoFragment.this.getActivity(), SpeakerViewModel.class.getName());
                        if (speakerViewModel == null) {
                            return;
                        }
                        speakerViewModel.startOne2One();
                    }
                });

        observerSparseArray.put(17,
                new Observer<Boolean>() {
                    @Override
                    public void onChanged(Boolean o) {
                        if (o == null) {
                            ZmExceptionDumpUtils.throwNullPointException("CMD_CONF_VIDEOSENDINGSTATUS_CHANGED");
                            return;
                        }
                        SpeakerViewModel speakerViewModel = (SpeakerViewModel) ConfViewModelProvider
                                .getInstance()
                                .getViewModel(UserVideoFragment.this.getActivity(), SpeakerViewModel.class.getName());
                        if (speakerViewModel == null) {
                            return;
                        }
                        speakerViewModel.toggleExchangedMode();
                    }
                });

        mAddOrRemoveConfLiveDataImpl.observeConfCmdLiveData(getActivity(),
                ZmUIUtils.getFragmentViewLifecycleOwner(this), observerSparseArray);
    }

    private void registerVideoDataCmdObservers() {
        //订阅渲染相关的视频事件，然后通过界面展示
        SparseArray observerSparseArray = new SparseArray();
        /*
         * 视频数据大小变化的消息
         */
        observerSparseArray.put(18,
                new Observer<ActiveAudioInfo>() {
                    @Override
                    public void onChanged(ActiveAudioInfo o) {
                        if (o == null) {
                            ZmExceptionDumpUtils.throwNullPointException("CMD_VIDEO_DATASIZECHANGED");
                            return;
                        }
                        SpeakerViewModel speakerViewModel = (SpeakerViewModel) ConfViewModelProvider
                                .getInstance()
                                .getViewModel(UserVideoFragment.this.getActivity(), SpeakerViewModel.class.getName());
                        if (speakerViewModel == null) {
                            return;
                        }
                        speakerViewModel.onUserVideoDataSizeChanged(o);
                    }
                });
        /*
         * 视频状态变更
         */
        observerSparseArray.put(5,
                new Observer<ActiveAudioInfo>() {
                    @Override
                    public void onChanged(ActiveAudioInfo o) {
                        if (o == null) {
                            ZmExceptionDumpUtils.throwNullPointException("CMD_VIDEO_STATUS");
                            return;
                        }
                        SpeakerViewModel speakerViewModel = (SpeakerViewModel) ConfViewModelProvider
                                .getInstance()
                                .getViewModel(UserVideoFragment.this.getActivity(), SpeakerViewModel.class.getName());
                        if (speakerViewModel == null) {
                            return;
                        }
                        speakerViewModel.onGroupUserVideoStatus(o);
                    }
                });
        mAddOrRemoveConfLiveDataImpl.observeUserCmdLiveData(getActivity(),
                ZmUIUtils.getFragmentViewLifecycleOwner(this), observerSparseArray);
    }

    private void registerStopPreviewCmd() {
        // A non-null Boolean of either value tears down the preview device; the return value of
        // stopPreviewDevice is ignored.
        SparseArray observerSparseArray = new SparseArray();
        /*
         * 停止预览设备
         */
        observerSparseArray.put(19,
                new Observer<Boolean>() {
                    @Override
                    public void onChanged(Boolean o) {
                        if (o == null) {
                            ZmExceptionDumpUtils.throwNullPointException("CMD_CONF_VIDEO_STOP_IN_MEETING_PREVIEW");
                            return;
                        }
                        stopPreviewDevice();
                    }
                });
        uiCmdLiveData.addConfCmdLiveDatas(getActivity(), ZmUIUtils.getFragmentViewLifecycleOwner(this), observerSparseArray);
    }

    /**
     * This is a static nested class, so it holds no implicit reference to the fragment. The host
     * is only reachable through setTargetV and getTargetV.
     */
    private static class ActiveVideoUiProxy extends
            ActiveRenderBase<ActiveUserVideoViewProxy<ZmActiveUserVideoView>, UserVideoFragment> {

        @Override
        public void reset() {
            // The target is the renderViewProxy set in registerUIs. Each forwarding method drops
            // the call when no target is set.
            ProxyUiHost host = getTargetT();
            if (host != null) {
                host.reset();
            }
        }

        @Nullable
        @Override
        public EmojiReactionInfo getController() {
            ProxyUiHost host = getTargetT();
            // Returns null while no target is set.
            return host == null ? null : host.getController();
        }

        @Override
        public void sinkSubscribeUser(@NonNull EmojiReactionInfo controller) {
            // After the subscription is forwarded, the host tears down the preview device.
            // Subscribing a user therefore ends the local preview even when only the host target
            // is set.
            RenderUiListener render = getTargetT();
            if (render != null) {
                render.sinkSubscribeUser(controller);
            }
            UserVideoFragment host = getTargetV();
            if (host != null) {
                host.stopPreviewDevice();
            }
        }

        @Override
        public void stopRendering(boolean isMuted) {
            RenderUiListener render = getTargetT();
            if (render != null) {
                render.stopRendering(isMuted);
            }
        }

        @Override
        public void sinkUpdateUnit() {
            RenderUiListener render = getTargetT();
            if (render != null) {
                render.sinkUpdateUnit();
            }
        }

        @Override
        public void sinkRenderOperations(@NonNull List<RenderItem> items) {
            RenderUiListener render = getTargetT();
            if (render != null) {
                render.sinkRenderOperations(items);
            }
        }

        @Override
        public void restartRendering() {
            ActiveUserVideoViewProxy proxy = ActiveVideoUiProxy.this.getTargetT();
            if (proxy != null) {
                proxy.restartRendering();
            }
        }
    }

    /**
     * Tears the preview down in a fixed order: stop, release, remove from videoContainer, then
     * null the field. After that the view model's holder gets a null preview renderer and
     * previewUiProxy is cleared. With no videoContainer the failure is reported and nothing is
     * torn down; every path returns true.
     */
    private boolean stopPreviewDevice() {
        if (videoContainer == null) {
            ZmExceptionDumpUtils.throwNullPointException("stopPreviewDevice");
            return true;
        }
        if (previewView != null) {
            previewView.stopRunning();
            previewView.release();
            videoContainer.removeView(previewView);
            // Nulling the field makes a repeated call skip the view teardown and go straight to
            // detaching the preview adapter.
            previewView = null;
        }
        SpeakerViewModel speakerViewModel = (SpeakerViewModel) ConfViewModelProvider
                .getInstance()
                .getViewModel(getActivity(), SpeakerViewModel.class.getName());
        if (speakerViewModel == null) {
            ZmExceptionDumpUtils.throwNullPointException("stopPreviewDevice");
            return true;
        }
        // The cast fixes the parameter type for the null argument, so the call resolves to the
        // VideoStateListener form.
        speakerViewModel.getUiProxies().setPreviewRenderer((VideoStateListener) null);
        this.previewUiProxy.clear();
        return true;
    }

    @Override
    public void onPictureInPictureModeChanged(boolean inPictureInPicture) {
        super.onPictureInPictureModeChanged(inPictureInPicture);
        // After the base class handles the change, the render proxy starts its extensions when
        // entering picture-in-picture and stops them when leaving.
        renderViewProxy.startOrStopExtensions(inPictureInPicture);
    }

    /**
     * Adapter the view model uses to drive the local preview; target T is previewView and target V
     * is the fragment, both set in registerUIs.
     */
    private static class PreviewRenderProxy extends
            PreviewRenderBase<ZmPreviewVideoView, UserVideoFragment>  {

        @Override
        public void startRunning(@NonNull String id) {
            ZmPreviewVideoView previewView = getTargetT();
            if (previewView != null) {
                // The view is made visible before it starts running with the given id.
                previewView.setVisibility(View.VISIBLE);
                previewView.startRunning(id);
            }
        }

        @Override
        public void stopRunning(boolean stopDevice) {
            // true tears down the whole preview device through the host, which also detaches this
            // adapter from the view model; false only stops the view, as onRealPause does.
            if (stopDevice) {
                UserVideoFragment host = getTargetV();
                if (host != null) {
                    host.stopPreviewDevice();
                }
            } else {
                ZmPreviewVideoView previewView = getTargetT();
                if (previewView != null) {
                    previewView.stopRunning(false);
                }
            }
        }

        @Override
        public void onMyVideoRotationChanged(int rotation) {
            // The rotation is forwarded only while a preview view is set.
            ZmPreviewVideoView previewView = getTargetT();
            if (previewView != null) {
                previewView.onMyVideoRotationChanged(rotation);
            }
        }
    }
}
