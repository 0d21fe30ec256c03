/*
 * Hosts a conference screen with a user video render view, a share render view and a separate
 * share view that manages itself. Each render view is attached to a proxy, and each proxy is
 * wrapped by a static listener that the scene view model's share proxy calls to subscribe, stop,
 * restart or update rendering. registerUIs wires views, proxies and listeners into that share
 * proxy, and unRegisterUIs undoes it. The resume and pause hooks bind and pause the proxies. Live
 * data and command observers turn conference changes into scene or video refreshes, and taps
 * either go to the view model or toggle the toolbar.
 */
package com.belrozo.videobox.conference.ui.fragment.main;

import android.graphics.Point;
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
import com.belrozo.videobox.confapp.meeting.scene.share.ZmUserShareView;
import com.belrozo.videobox.conference.ui.ZmConfPipActivity;
import com.belrozo.videobox.conference.ui.view.render.ZmActiveUserVideoView;
import com.belrozo.videobox.conference.ui.view.share.ZmNewShareView;
import com.belrozo.videobox.conference.viewmodel.ConfViewModelProvider;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmConfLiveDataType;
import com.belrozo.videobox.conference.viewmodel.model.proxy.renderview.ActiveUserVideoViewProxy;
import com.belrozo.videobox.conference.viewmodel.model.proxy.renderview.ShareRenderProxy;
import com.belrozo.videobox.conference.viewmodel.model.proxy.ui.RenderUiListener;
import com.belrozo.videobox.conference.viewmodel.model.scene.SceneViewModel;
import com.belrozo.videobox.conference.viewmodel.model.scene.ZmMainSceneUIInfo;
import com.belrozo.videobox.conference.viewmodel.model.scene.ZmSceneUIInfo;
import com.belrozo.videobox.conference.viewmodel.model.ui.UserUiEvent;
import com.belrozo.videobox.conference.viewmodel.model.SceneConfModel;
import com.belrozo.videobox.view.video.VideoRenderer;

import java.util.HashMap;
import java.util.List;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmExceptionDumpUtils;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.proguard.ActiveRenderBase;
import us.zoom.proguard.EmojiReactionInfo;
import us.zoom.proguard.ProxyUiHost;
import us.zoom.proguard.RenderItem;
import us.zoom.proguard.ShareRenderBase;
import us.zoom.proguard.ShareUi;
import us.zoom.proguard.UserShareUiProxy;
import us.zoom.videomeetings.R;

/**
 * Fragment showing the active user's video and share.
 */
public class GalleryContentFragment extends BaseConfFragment implements View.OnClickListener {

    /**
     * Separate share view driven only through startListening, resume, pause, releaseShareView and
     * stop. It is never attached to either render proxy.
     */
    @Nullable
    private ZmNewShareView          newShareView;

    /**
     * Looked up in onViewCreated and stays null if the inflated layout lacks that id. Every use
     * below checks for null.
     */
    @Nullable
    private ZmActiveUserVideoView   activeUserVideoView;
    /**
     * Share render view, attached to shareRenderProxy in registerUIs and released in
     * unRegisterUIs.
     */
    @Nullable
    private ZmUserShareView         shareVideoView;

    /**
     * Log tag, also passed to both render proxies when they are constructed.
     */
    private static final String TAG = "ZmUserShareFragment";

    /**
     * Public no-argument constructor, which the platform needs to re-create the fragment.
     * newInstance is the usual way to make one.
     */
    public GalleryContentFragment() {
    }

    /**
     * Receives active-video callbacks from the share proxy and forwards them to
     * activeVideoRenderProxy, but only once registerUIs has set its targets.
     */
    @NonNull
    private ActiveVideoListener activeVideoListener = new ActiveVideoListener();

    /**
     * Linked to shareVideoView between attachRenderView and detachRenderView, and bound to the
     * activity and view lifecycle on resume.
     */
    @NonNull
    private ShareRenderProxy<ZmUserShareView> shareRenderProxy = new ShareRenderProxy<>(TAG);

    /**
     * Video counterpart of shareRenderProxy, with the same attach, bind and pause steps applied to
     * activeUserVideoView.
     */
    @NonNull
    private ActiveUserVideoViewProxy<ZmActiveUserVideoView> activeVideoRenderProxy = new ActiveUserVideoViewProxy<>(TAG);

    /**
     * Receives share callbacks from the share proxy and forwards them to shareRenderProxy once its
     * targets are set.
     */
    @NonNull
    private ShareViewListener shareListener = new ShareViewListener();

    /**
     * Static nested class, so it holds no implicit reference to the fragment. Its proxy and host
     * come only through setTargetT and setTargetV and are dropped by clear().
     */
    private static class ActiveVideoListener extends ActiveRenderBase<ActiveUserVideoViewProxy<ZmActiveUserVideoView>, GalleryContentFragment> {

        /**
         * Makes the view visible and re-inits it as a BaseVideo renderer before the proxy
         * subscribes, so the view is ready first. With no proxy or no attached view, the call is
         * dropped.
         */
        @Override
        public void sinkSubscribeUser(@NonNull EmojiReactionInfo info) {
            ActiveUserVideoViewProxy<ZmActiveUserVideoView> proxy = getTargetT();
            if (proxy != null) {
                final ZmActiveUserVideoView shareVideoView = proxy.getRenderView();
                if (shareVideoView != null) {
                    shareVideoView.setVisibility(View.VISIBLE);
                    shareVideoView.init(VideoBoxApplication.getNonNullInstance(), VideoRenderer.Type.BaseVideo, true, true);
                    proxy.sinkSubscribeUser(info);
                }
            }
        }

        /**
         * Undoes sinkSubscribeUser in reverse order: the proxy stops, then the view is released
         * and set to GONE so it takes no layout space. The flag passes through unchanged.
         */
        @Override
        public void stopRendering(boolean b) {
            ActiveUserVideoViewProxy<ZmActiveUserVideoView> proxy = getTargetT();
            if (proxy != null) {
                final ZmActiveUserVideoView shareVideoView = proxy.getRenderView();
                if (shareVideoView != null) {
                    proxy.stopRendering(b);
                    shareVideoView.release();
                    shareVideoView.setVisibility(View.GONE);
                }
            }
        }

        /**
         * Uses the proxy through its ProxyUiHost type. This is a pass-through that does nothing
         * before setTargetT or after clear.
         */
        @Override
        public void sinkUpdateUnit() {
            ProxyUiHost zmUserShareFragmentProxyUiHost = getTargetT();
            if (zmUserShareFragmentProxyUiHost != null) {
                zmUserShareFragmentProxyUiHost.sinkUpdateUnit();
            }
        }

        /**
         * Forwards the list as is, so an empty list still reaches the proxy.
         */
        @Override
        public void sinkRenderOperations(@NonNull List<RenderItem> list) {
            ProxyUiHost zmUserShareFragmentProxyUiHost = getTargetT();
            if (zmUserShareFragmentProxyUiHost != null) {
                zmUserShareFragmentProxyUiHost.sinkRenderOperations(list);
            }
        }

        @Override
        public void restartRendering() {
            ProxyUiHost zmUserShareFragmentProxyUiHost = getTargetT();
            if (zmUserShareFragmentProxyUiHost != null) {
                zmUserShareFragmentProxyUiHost.restartRendering();
            }
        }

        /**
         * Returns null both when no proxy is set and when the proxy returns none.
         */
        @Nullable
        @Override
        public EmojiReactionInfo getController() {
            ProxyUiHost zmUserShareFragmentProxyUiHost = getTargetT();
            return zmUserShareFragmentProxyUiHost == null ? null : zmUserShareFragmentProxyUiHost.getController();
        }

        @Override
        public void reset() {
            ActiveUserVideoViewProxy<ZmActiveUserVideoView> proxy = getTargetT();
            if (proxy != null) {
                proxy.reset();
            }
        }
    }

    /**
     * Share counterpart of ActiveVideoListener, also static, with extra hooks for geometry and
     * touch. getTargetT is read here as ShareUi, RenderUiListener and the typed proxy, so the
     * proxy type serves as all three.
     */
    private static class ShareViewListener extends ShareRenderBase<ShareRenderProxy<ZmUserShareView>, GalleryContentFragment> {
        @Override
        public void updateShare() {
            ShareUi host = getTargetT();
            if (host != null) {
                host.updateShare();
            }
        }

        /**
         * Follows the same order as the video listener, but inits the view as a BaseShare
         * renderer.
         */
        @Override
        public void sinkSubscribeUser(@NonNull EmojiReactionInfo info) {
            ShareRenderProxy<ZmUserShareView> proxy = getTargetT();
            if (proxy != null) {
                final ZmUserShareView shareVideoView = proxy.getRenderView();
                if (shareVideoView != null) {
                    shareVideoView.setVisibility(View.VISIBLE);
                    shareVideoView.init(VideoBoxApplication.getNonNullInstance(), VideoRenderer.Type.BaseShare, true, true);
                    proxy.sinkSubscribeUser(info);
                }
            }
        }

        /**
         * Stops the proxy before the view is released and hidden, mirroring sinkSubscribeUser.
         */
        @Override
        public void stopRendering(boolean b) {
            ShareRenderProxy<ZmUserShareView> proxy = getTargetT();
            if (proxy != null) {
                final ZmUserShareView shareVideoView = proxy.getRenderView();
                if (shareVideoView != null) {
                    proxy.stopRendering(b);
                    shareVideoView.release();
                    shareVideoView.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void sinkUpdateUnit() {
            RenderUiListener zmUserShareFragmentProxyUiHost = getTargetT();
            if (zmUserShareFragmentProxyUiHost != null) {
                zmUserShareFragmentProxyUiHost.sinkUpdateUnit();
            }
        }

        @Override
        public void sinkRenderOperations(@NonNull List<RenderItem> list) {
            RenderUiListener zmUserShareFragmentProxyUiHost = getTargetT();
            if (zmUserShareFragmentProxyUiHost != null) {
                zmUserShareFragmentProxyUiHost.sinkRenderOperations(list);
            }
        }

        /**
         * Yields 0L when no proxy is set, so callers get 0 before registerUIs or after clear.
         */
        @Override
        public long getRenderInfo() {
            ShareUi host = getTargetT();
            return host != null ? host.getRenderInfo() : 0L;
        }

        /**
         * Converts a touch point into share coordinates via transformTouchPoint. Null means there
         * is no proxy or no attached view, so callers must handle a null point.
         */
        @Nullable
        @Override
        public Point mapPoint(@NonNull Point pos) {
            ShareRenderProxy<ZmUserShareView> proxy = getTargetT();
            if (proxy != null) {
                ZmUserShareView shareView = proxy.getRenderView();
                if (shareView != null) {
                    return shareView.transformTouchPoint(pos);
                }
            }
            return null;
        }

        /**
         * Asks whether the share can scroll by dx, dy. With nothing attached it returns false,
         * which looks the same as a share that cannot scroll.
         */
        @Override
        public boolean hitTest(float dx, float dy) {
            ShareRenderProxy<ZmUserShareView> proxy = getTargetT();
            if (proxy != null) {
                ZmUserShareView shareView =proxy.getRenderView();
                if (shareView != null) {
                    return shareView.canScroll(dx, dy);
                }
            }
            return false;
        }

        /**
         * Restart goes straight to the proxy and does not touch the view's visibility or init
         * state.
         */
        @Override
        public void restartRendering() {
            ShareRenderProxy<ZmUserShareView> proxy = getTargetT();
            if (proxy != null) {
                proxy.restartRendering();
            }
        }
    }

    /**
     * Builds one observer per conference live-data type and registers them all in one call. Each
     * observer, after its checks, asks SceneViewModel to update the scene.
     */
    private void registerLiveDataObservers() {
        HashMap<ZmConfLiveDataType, Observer> observerMap = new HashMap<>();

        // The Boolean value is never read, so a null value still triggers an update. Only a
        // missing view model is reported.
        observerMap.put(ZmConfLiveDataType.UPDATE_UI_STATUS, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                SceneViewModel sceneViewModel = (SceneViewModel) ConfViewModelProvider.getInstance().getViewModel(getActivity(), SceneViewModel.class.getName());
                if (sceneViewModel == null) {
                    ZmExceptionDumpUtils.throwNullPointException("UPDATE_UI_STATUS");
                    return;
                }
                sceneViewModel.updateScene();
            }
        });

        // Unlike UPDATE_UI_STATUS, a null value here is reported and skipped before the view model
        // is looked up.
        observerMap.put(ZmConfLiveDataType.AUTO_MY_START_VIDEO, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean == null) {
                    ZmExceptionDumpUtils.throwNullPointException("AUTO_MY_START_VIDEO");
                    return;
                }
                SceneViewModel sceneViewModel = (SceneViewModel) ConfViewModelProvider.getInstance().getViewModel(getActivity(), SceneViewModel.class.getName());
                if (sceneViewModel == null) {
                    ZmExceptionDumpUtils.throwNullPointException("AUTO_MY_START_VIDEO");
                    return;
                }
                sceneViewModel.updateScene();
            }
        });

        // A missing view model here returns without a report, unlike the other observers in this
        // map.
        observerMap.put(ZmConfLiveDataType.ACTIVE_VIDEO_CHANGED, new Observer<EmojiReactionInfo>() {
            @Override
            public void onChanged(EmojiReactionInfo emojiReactionInfo) {
                if (emojiReactionInfo == null) {
                    ZmExceptionDumpUtils.throwNullPointException("ACTIVE_VIDEO_CHANGED");
                    return;
                }
                SceneViewModel sceneViewModel = (SceneViewModel) ConfViewModelProvider.getInstance().getViewModel(getActivity(), SceneViewModel.class.getName());
                if (sceneViewModel == null) {
                    return;
                }
                sceneViewModel.updateScene();
            }
        });

        // Null events are reported and ignored, and a missing view model is reported the same way.
        observerMap.put(ZmConfLiveDataType.ON_USER_UI_EVENTS, new Observer<UserUiEvent>() {
            @Override
            public void onChanged(UserUiEvent userUiEvent) {
                if (userUiEvent == null) {
                    ZmExceptionDumpUtils.throwNullPointException("ON_USER_UI_EVENTS");
                    return;
                }

                SceneViewModel sceneViewModel = (SceneViewModel) ConfViewModelProvider.getInstance().getViewModel(getActivity(), SceneViewModel.class.getName());
                if (sceneViewModel == null) {
                    ZmExceptionDumpUtils.throwNullPointException("ON_USER_UI_EVENTS");
                    return;
                }

                // Any user event places the video and the share again.
                sceneViewModel.updateScene();
            }
        });

        // Registers with the activity and the fragment's view lifecycle owner rather than the
        // fragment itself.
        mAddOrRemoveConfLiveDataImpl.addConfLiveDatas(getActivity(), ZmUIUtils.getFragmentViewLifecycleOwner(this), observerMap);
    }

    /**
     * Command observers are keyed by int in a SparseArray, not by live-data type.
     */
    private void registerCommandObservers() {
        SparseArray<Observer> observerSparseArray = new SparseArray<>();
        // 11: video data size changed command
        observerSparseArray.put(11, new Observer<EmojiReactionInfo>() {
            // Logs the value first, then refreshes only the video view rather than the whole
            // scene. A missing view model is skipped with no report.
            @Override
            public void onChanged(EmojiReactionInfo emojiReactionInfo) {
                ZMLog.d(TAG, "onChanged() called with: value = [" + emojiReactionInfo + "]");
                if (emojiReactionInfo == null) {
                    ZmExceptionDumpUtils.throwNullPointException("CMD_VIDEO_DATASIZECHANGED");
                    return;
                }
                SceneViewModel sceneViewModel = (SceneViewModel) ConfViewModelProvider.getInstance().getViewModel(getActivity(), SceneViewModel.class.getName());
                if (sceneViewModel != null) {
                    sceneViewModel.updateVideoView();
                }
            }
        });
        // Uses the same activity and view lifecycle owner as the live-data observers.
        mAddOrRemoveConfLiveDataImpl.addConfCmdLiveDatas(getActivity(), ZmUIUtils.getFragmentViewLifecycleOwner(this), observerSparseArray);

    }

    /**
     * Sets an empty Bundle as arguments, so no values are passed in.
     */
    public static GalleryContentFragment newInstance() {
        Bundle args = new Bundle();
        GalleryContentFragment fragment = new GalleryContentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Chooses the picture-in-picture layout when the host is ZmConfPipActivity and the standard
     * layout otherwise. The view is not attached to container here, since the fragment manager
     * adds it.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        int resLayout = R.layout.zm_fragment_active_user_share_layout;
        if (getActivity() instanceof ZmConfPipActivity) {
            // pip
            resLayout = R.layout.zm_fragment_active_user_share_layout_for_pip;
        }
        return inflater.inflate(resLayout, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // The view fields are set before super.onViewCreated, so they are already available to
        // anything the base class does during that call.
        activeUserVideoView = view.findViewById(R.id.videoView);
        shareVideoView = view.findViewById(R.id.shareVideoView);
        newShareView = view.findViewById(R.id.shareView);

        super.onViewCreated(view, savedInstanceState);

        // Gesture callbacks pass share-view coordinates to the view model. Each returns false when
        // the view model is missing.
        if (shareVideoView != null) {
            shareVideoView.setOnClickListener(new ZmUserShareView.IOnClickListener() {
                @Override
                public boolean onClick(float x, float y) {
                    SceneViewModel sceneViewModel = (SceneViewModel) ConfViewModelProvider.getInstance().getViewModel(getActivity(), SceneViewModel.class.getName());
                    if (sceneViewModel == null) {
                        ZmExceptionDumpUtils.throwNullPointException("onClick");
                        return false;
                    }
                    // If onRemoteSingleTap returns false, the toolbar is toggled and false is
                    // returned. If it returns true, the toolbar is left alone and true is
                    // returned.
                    boolean canScroll = sceneViewModel.onRemoteSingleTap(x, y);
                    if (!canScroll) {
                        switchToolbar();
                        return false;
                    }
                    return true;
                }

                @Override
                public boolean onDoubleClick(float x, float y) {
                    SceneViewModel sceneViewModel = (SceneViewModel) ConfViewModelProvider.getInstance().getViewModel(getActivity(), SceneViewModel.class.getName());
                    if (sceneViewModel == null) {
                        ZmExceptionDumpUtils.throwNullPointException("onDoubleClick");
                        return false;
                    }
                    // The result of onRemoteDoubleTap is returned as is.
                    return sceneViewModel.onRemoteDoubleTap(x, y);
                }

                @Override
                public boolean onLongClick(float x, float y) {
                    SceneViewModel sceneViewModel = (SceneViewModel) ConfViewModelProvider.getInstance().getViewModel(getActivity(), SceneViewModel.class.getName());
                    if (sceneViewModel == null) {
                        ZmExceptionDumpUtils.throwNullPointException("onLongClick");
                        return false;
                    }
                    return sceneViewModel.onRemoteLongPress(x, y);
                }

                // Both point pairs go to onRemoteScroll in the order received, and its result is
                // returned.
                @Override
                public boolean onDoubleDragging(float srcX, float srcY, float startX, float startY) {
                    SceneViewModel sceneViewModel = (SceneViewModel) ConfViewModelProvider.getInstance().getViewModel(getActivity(), SceneViewModel.class.getName());
                    if (sceneViewModel == null) {
                        ZmExceptionDumpUtils.throwNullPointException("onDoubleDragging");
                        return false;
                    }
                    return sceneViewModel.onRemoteScroll(srcX, srcY, startX, startY);
                }
            });
        }

        // Any tap on the video toggles the toolbar and reports the tap as handled. The per-cent
        // coordinates are ignored.
        if (activeUserVideoView != null) {
            activeUserVideoView.setOnClickListener(new ZmActiveUserVideoView.OnVideoClickListener() {
                @Override
                public boolean onClick(float xPer, float yPer) {
                    switchToolbar();
                    return true;
                }
            });
        }

        if (newShareView != null) {
            // Starts the separate share view with the view lifecycle owner. It is stopped again in
            // onDestroyView.
            newShareView.startListening(false, getActivity(), ZmUIUtils.getFragmentViewLifecycleOwner(this));
        }
    }

    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode);
        ZMLog.d(TAG, "onPictureInPictureModeChanged isInPictureInPictureMode=" + isInPictureInPictureMode);
        if (newShareView != null) {
            newShareView.onPipModeChanged();
        }

        activeVideoRenderProxy.startOrStopExtensions(isInPictureInPictureMode);
        shareRenderProxy.startOrStopExtensions(isInPictureInPictureMode);
    }

    @NonNull
    @Override
    protected String getTAG() {
        return TAG;
    }

    /**
     * For each view that exists, registerUIs inits it as a renderer of its type, routes plain
     * clicks to this fragment, then attaches it to its proxy.
     */
    @Override
    protected void registerUIs() {
        super.registerUIs();
        if (activeUserVideoView != null) {
            activeUserVideoView.init(VideoBoxApplication.getNonNullInstance(), VideoRenderer.Type.BaseVideo, true, true);
            activeUserVideoView.setOnClickListener(this);
            activeVideoRenderProxy.attachRenderView(activeUserVideoView);
        }

        if (shareVideoView != null) {
            shareVideoView.init(VideoBoxApplication.getNonNullInstance(), VideoRenderer.Type.BaseShare, true, true);
            shareVideoView.setOnClickListener(this);
            shareRenderProxy.attachRenderView(shareVideoView);
        }

        // If the view model is missing, the views stay attached but no listener is registered with
        // the share proxy.
        SceneViewModel sceneViewModel = (SceneViewModel) ConfViewModelProvider.getInstance().getViewModel(getActivity(), SceneViewModel.class.getName());
        if (sceneViewModel == null) {
            ZmExceptionDumpUtils.throwNullPointException("registerUIs");
            return;
        }
        final UserShareUiProxy userShareUiProxy = sceneViewModel.getShareProxy();
        // The thumbnail UI gets the base class renderListener only when canShowShare is true. The
        // video and share UIs are always set.
        if (sceneViewModel.canShowShare()) {
            userShareUiProxy.setUserThumbnailUI(super.renderListener);
        }
        userShareUiProxy.setUserActiveVideoUI(activeVideoListener);
        userShareUiProxy.setUserShareUI(shareListener);

        // Proxy and host are set after the listeners are added. A callback arriving in between
        // finds getTargetT() null, and every listener method then does nothing.
        activeVideoListener.setTargetT(activeVideoRenderProxy);
        activeVideoListener.setTargetV(this);

        shareListener.setTargetT(shareRenderProxy);
        shareListener.setTargetV(this);
    }

    /**
     * Views are detached from their proxies first and only then released.
     */
    @Override
    protected void unRegisterUIs() {
        super.unRegisterUIs();

        ZMLog.d(getTAG(), "unRegisterUIs");

        activeVideoRenderProxy.detachRenderView();
        shareRenderProxy.detachRenderView();

        if (activeUserVideoView != null) {
            activeUserVideoView.release();
        }

        if (shareVideoView != null) {
            shareVideoView.release();
        }

        // If the view model is missing, this returns before the share proxy and both listeners are
        // cleared, so the listeners keep their targets.
        SceneViewModel sceneViewModel = (SceneViewModel) ConfViewModelProvider.getInstance().getViewModel(getActivity(), SceneViewModel.class.getName());
        if (sceneViewModel == null) {
            ZmExceptionDumpUtils.throwNullPointException("unRegisterUIs");
            return;
        }

        final UserShareUiProxy userShareUiProxy = sceneViewModel.getShareProxy();
        userShareUiProxy.clear();

        activeVideoListener.clear();
        shareListener.clear();
    }

    /**
     * Live-data observers are registered before command observers.
     */
    @Override
    protected void initLiveData() {
        registerLiveDataObservers();
        registerCommandObservers();
    }

    /**
     * Resumes the share view, reports the scene as shown, binds both proxies to the lifecycle, and
     * only then calls super.onRealResume. With no activity, both the binding and the super call
     * are skipped.
     */
    @Override
    public void onRealResume() {
        if (newShareView != null) {
            newShareView.resume();
        }

        SceneConfModel sceneConfModel =
                (SceneConfModel) ConfViewModelProvider.getInstance().getViewModel(getActivity(), SceneConfModel.class.getName());
        if (sceneConfModel != null) {
            // The same value 2 is given to the main scene info and to the scene info sent to
            // onSceneShown.
            ZmMainSceneUIInfo<?> uiInfo = new ZmMainSceneUIInfo<>(2, null);
            sceneConfModel.onSceneShown(new ZmSceneUIInfo(2, uiInfo));
        }

        FragmentActivity activity = getActivity();
        if (activity == null) {
            ZmExceptionDumpUtils.throwNullPointException("onResumeView");
            return;
        }

        shareRenderProxy.bindLifecycle(activity, getViewLifecycleOwner());
        activeVideoRenderProxy.bindLifecycle(activity, getViewLifecycleOwner());

        super.onRealResume();
    }

    /**
     * Mirrors onRealResume, but super runs first here. Both proxies are paused before
     * stopRunning(false) is called on each render view.
     */
    @Override
    protected void onRealPause() {
        super.onRealPause();
        if (newShareView != null) {
            newShareView.pause();
        }

        shareRenderProxy.onPause();
        activeVideoRenderProxy.onPause();

        if (activeUserVideoView != null) {
            activeUserVideoView.stopRunning(false);
        }

        if (shareVideoView != null) {
            shareVideoView.stopRunning(false);
        }
    }

    /**
     * Starts true and flips on each thumbnail click, and the new value is sent to setBigShareView.
     * For example, the first click sends false and the second sends true.
     */
    private boolean sceneExchanged = true;

    /**
     * The flag flips even when the view model is missing, and then it is not sent. Otherwise the
     * thumbnail proxy is suspended and restarted with the current view lifecycle owner, unless the
     * activity is gone.
     */
    @Override
    protected void onThumbnailClick() {
        ZMLog.d(TAG, "exchangeScene: ");
        sceneExchanged = !sceneExchanged;
        SceneViewModel sceneViewModel = (SceneViewModel) ConfViewModelProvider.getInstance().getViewModel(getActivity(), SceneViewModel.class.getName());
        if (sceneViewModel != null) {
            sceneViewModel.setBigShareView(sceneExchanged);
            thumbnailProxy.suspendProxy();
            FragmentActivity activity = getActivity();
            if (activity == null) {
                ZmExceptionDumpUtils.throwNullPointException("onClick");
                return;
            }
            thumbnailProxy.startListener(activity, getViewLifecycleOwner());
        }
    }

    /**
     * Refreshes the whole scene, and does nothing when the view model is missing.
     */
    @Override
    protected void refreshContent() {
        SceneViewModel sceneViewModel = (SceneViewModel) ConfViewModelProvider.getInstance().getViewModel(getActivity(), SceneViewModel.class.getName());
        if (sceneViewModel != null) {
            sceneViewModel.updateScene();
        }
    }

    /**
     * Always reports true to the base class for this fragment.
     */
    @Override
    protected boolean shouldBlockClick() {
        return true;
    }

    /**
     * After the base teardown, the separate share view is released and then stopped. The view
     * model's big-share view is then enabled again, whatever value sceneExchanged holds.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (newShareView != null) {
            newShareView.releaseShareView();
            newShareView.stop();
        }
        SceneViewModel sceneViewModel = (SceneViewModel) ConfViewModelProvider.getInstance().getViewModel(getActivity(), SceneViewModel.class.getName());
        if (sceneViewModel != null) {
            sceneViewModel.enableBigShareView();
        }
    }

    /**
     * Handles the plain View clicks set in registerUIs. Only the two render views toggle the
     * toolbar, and any other view is ignored.
     */
    @Override
    public void onClick(View v) {
        if (v == activeUserVideoView || v == shareVideoView) {
            switchToolbar();
        }
    }
}
