/*
 * Hosts shared meeting content and drives it from live data. startListening fills observer maps
 * for conference, share, share-status and annotation events, and adds whiteboard events only when
 * the view is in the current scene. stopListening clears both registries that hold those
 * observers. Most observers report a null value through the dump utility and drop it; the others
 * forward the value to this view, its annotation handle, or a scene or pip view model. Toolbar
 * visibility goes either to the annotation handle or to the action sink, which also places the
 * flashlight button. Presenter share status turns START into start() and STOP into stop().
 */
package com.belrozo.videobox.conference.ui.view.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.belrozo.nydus.camera.ZMCameraMgr;
import com.belrozo.videobox.confapp.meeting.confhelper.ConfDataHelper;
import com.belrozo.videobox.conference.model.ZmPresentShareStatus;
import com.belrozo.videobox.conference.module.ConfUiStatusMgr;
import com.belrozo.videobox.conference.viewmodel.ConfViewModelProvider;
import com.belrozo.videobox.conference.viewmodel.livedata.ConfLiveDataBinder;
import com.belrozo.videobox.conference.viewmodel.livedata.ConfLiveDataRegistry;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmAnnotationLiveDataType;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmConfLiveDataType;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmShareLiveDataType;
import com.belrozo.videobox.conference.viewmodel.model.ConfViewModel;
import com.belrozo.videobox.conference.viewmodel.model.ShareSessionModel;
import com.belrozo.videobox.conference.viewmodel.model.pip.ShareConfPipModel;
import com.belrozo.videobox.conference.viewmodel.model.scene.SceneViewModel;
import com.belrozo.videobox.share.ShareController;
import com.belrozo.videobox.share.ShareBaseContentView;
import com.belrozo.videobox.share.model.ShareContentViewType;

import java.util.HashMap;
import java.util.Map;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmExceptionDumpUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.proguard.ActivityResultHolder;
import us.zoom.proguard.AnnotateStartedUpEvent;
import us.zoom.proguard.AnnotationSupportInfo;
import us.zoom.proguard.KeyEventInfo;
import us.zoom.proguard.PageChangedEvent;
import us.zoom.proguard.PermissionResult;
import us.zoom.proguard.ShareContentHolder;
import us.zoom.proguard.ShareViewListener;
import com.belrozo.videobox.conference.ui.view.share.ShareViewModelFactoryImpl;
import us.zoom.videomeetings.R;

/**
 * Share view that reacts to conference, share and annotation live data.
 */
public class ZmNewShareView extends ZmBaseShareView {
    private static final String TAG = "ZmNewShareView";

    /**
     * Holds the conference observers and the share observers added by observeShareLiveData;
     * stopListening clears it.
     */
    @NonNull
    private final ConfLiveDataRegistry confLiveDataManager = new ConfLiveDataRegistry();

    /**
     * Holds the share-status, annotation and whiteboard observers. It is protected, so subclasses
     * can reach it, and stopListening clears it together with confLiveDataManager.
     */
    @NonNull
    protected ConfLiveDataBinder shareLiveDataManager = new ConfLiveDataBinder();

    public ZmNewShareView(@NonNull Context context) {
        super(context);
    }

    public ZmNewShareView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

    }

    /**
     * Factory hook overridden from the base view; each call builds a fresh ShareViewModelImpl.
     */
    @Override
    @NonNull
    protected ShareViewModel createShareViewModel() {
        return new ShareViewModelImpl();
    }

    @Override
    @NonNull
    protected ShareViewModelFactory createShareViewModelFactory() {
        return new ShareViewModelFactoryImpl();
    }

    /**
     * Puts both conference observers into one map, so a single addConfObservers call binds them to
     * the given activity or owner. Toolbar visibility and own-camera rotation go straight to this
     * view's handlers.
     */
    private void observeConfLiveData(@Nullable FragmentActivity activity, @Nullable LifecycleOwner owner) {
        Map<ZmConfLiveDataType, androidx.lifecycle.Observer<?>> observerMap = new HashMap<>();

        //Toolbar visibility changed.
        observerMap.put(ZmConfLiveDataType.ON_TOOLBAR_VISIBILITY, new androidx.lifecycle.Observer<Boolean>() {
            @Override
            public void onChanged(Boolean visible) {
                ZMLog.d(TAG, "onChanged: ON_TOOLBAR_VISIBILITY");
                // A null value goes to throwNullPointException, and the return keeps the later
                // unboxing to boolean from ever seeing null.
                if (visible == null) {
                    ZmExceptionDumpUtils.throwNullPointException("ON_TOOLBAR_VISIBILITY");
                    return;
                }
                ZmNewShareView.this.onToolbarVisibilityChanged(visible);
            }
        });

        //camera's rotation changed.
        observerMap.put(ZmConfLiveDataType.MY_VIDEO_ROTATION_CHANGED, new androidx.lifecycle.Observer<Integer>() {
            @Override
            public void onChanged(Integer degree) {
                // Same guard as above: the Integer is unboxed to int in the call below, so null
                // must not get through.
                if (degree == null) {
                    ZmExceptionDumpUtils.throwNullPointException("MY_VIDEO_ROTATION_CHANGED");
                    return;
                }
                ZmNewShareView.this.onMyVideoRotationChanged(degree);
            }
        });

        confLiveDataManager.addConfObservers(activity, owner, observerMap);
    }

    /**
     * observer share live data.
     */
    private void observeShareLiveData(@Nullable FragmentActivity activity, @Nullable LifecycleOwner owner) {
        // Both share observers here are registered with confLiveDataManager, not
        // shareLiveDataManager.
        Map<ZmShareLiveDataType, androidx.lifecycle.Observer<?>> observerMap = new HashMap<>();

        //SHARE_SOURCE_VIDEO_MERGE_STATUS_CHANGED
        observerMap.put(ZmShareLiveDataType.SHARE_SOURCE_VIDEO_MERGE_STATUS_CHANGED, new androidx.lifecycle.Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isMerge) {
                if (isMerge == null) {
                    ZmExceptionDumpUtils.throwNullPointException("SHARE_SOURCE_VIDEO_MERGE_STATUS_CHANGED");
                    return;
                }
                // The scene view model is looked up from the activity hosting this view when the
                // event arrives, not from the activity passed at registration. If it is missing,
                // the event is reported and dropped.
                SceneViewModel sceneViewModel = (SceneViewModel) ConfViewModelProvider.getInstance().getViewModel(ZmUIUtils.getActivityFromView(ZmNewShareView.this),
                        SceneViewModel.class.getName());
                if (sceneViewModel == null) {
                    ZmExceptionDumpUtils.throwNullPointException("SHARE_SOURCE_VIDEO_MERGE_STATUS_CHANGED");
                    return;
                }
                sceneViewModel.onShareSourceVideoMergeStatusChanged();
            }
        });

        //SHAREVIEW_ONACTIVITYRESULT, PRESENTER_SHARE_ACTIVITY_REQUEST
        observerMap.put(ZmShareLiveDataType.PRESENTER_SHARE_ACTIVITY_REQUEST, new androidx.lifecycle.Observer<ActivityResultHolder>() {
            @Override
            public void onChanged(ActivityResultHolder activityResultHolder) {
                ZMLog.d(TAG, "onChanged: SHAREVIEW_ONACTIVITYRESULT");
                if (activityResultHolder == null) {
                    ZmExceptionDumpUtils.throwNullPointException("SHAREVIEW_ONANNOTATEONATTENDEESTARTDRAW");
                    return;
                }
                ZmNewShareView.this.handleActivityResult(activityResultHolder.getResultCode(), activityResultHolder.getRequestCode(), activityResultHolder.getData());
            }
        });

        // These observers live in confLiveDataManager; stopListening clears both registries, so
        // they are removed along with the rest.
        confLiveDataManager.addShareObservers(activity, owner, observerMap);

    }

    /**
     * observer share status live data.
     */
    private void observeShareStatusLiveData(@Nullable FragmentActivity activity, @Nullable LifecycleOwner owner) {
        // Registers six share-status observers with shareLiveDataManager: permission results, send
        // status, presenter start and stop, the switch to a camera picture, view visibility and
        // key-down events.
        Map<ZmShareLiveDataType, androidx.lifecycle.Observer<?>> observerMap = new HashMap<>();

        //SHAREVIEW_HANDLE_REQUESTPERMISSIONRESULT  requestPermissionResult
        observerMap.put(ZmShareLiveDataType.SHAREVIEW_HANDLE_REQUESTPERMISSIONRESULT, new androidx.lifecycle.Observer<PermissionResult>() {
            @Override
            public void onChanged(PermissionResult ret) {
                ZMLog.d(TAG, "onChanged: SHAREVIEW_HANDLE_REQUESTPERMISSIONRESULT");
                if (ret == null) {
                    ZmExceptionDumpUtils.throwNullPointException("SHAREVIEW_HANDLE_REQUESTPERMISSIONRESULT");
                    return;
                }
                // Only results that name a permission reach the annotation handle; a null or empty
                // permission string ends the callback with no effect.
                if (!ZmStringUtils.isEmptyOrNull(ret.getPermission())) {
                    getAnnotationHandle().handleRequestPermissionResult(
                            ret.getRequestCode(),
                            ret.getPermission(),
                            ret.getGrantResult());
                    return;
                }
            }
        });

        //SHARE_SEND_STATUS_CHANGED  onShareSendStatusChanged
        observerMap.put(ZmShareLiveDataType.SHARE_SEND_STATUS_CHANGED, new androidx.lifecycle.Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isStarted) {
                if (isStarted == null) {
                    ZmExceptionDumpUtils.throwNullPointException("SHARE_SEND_STATUS_CHANGED");
                    return;
                }
                getAnnotationHandle().onShareSendStatusChanged(isStarted);
            }
        });

        //PRESENTER_SHARE_STATUS
        observerMap.put(ZmShareLiveDataType.PRESENTER_SHARE_STATUS, new androidx.lifecycle.Observer<ZmPresentShareStatus>() {
            @Override
            public void onChanged(ZmPresentShareStatus status) {
                ZMLog.d(TAG, "onChanged: PRESENTER_SHARE_STATUS value " + status.name());
                // Statuses other than START and STOP pass through handlePresentShareStatus without
                // effect.
                handlePresentShareStatus(status);
            }
        });

        //SWITCH_TO_SHARE_CAMERA_PICTURE
        observerMap.put(ZmShareLiveDataType.SWITCH_TO_SHARE_CAMERA_PICTURE, new androidx.lifecycle.Observer<Bitmap>() {
            @Override
            public void onChanged(Bitmap bitmap) {
                if (bitmap == null) {
                    ZmExceptionDumpUtils.throwNullPointException("SWITCH_TO_SHARE_CAMERA_PICTURE");
                    return;
                }
                // The keep-flashlight flag is set only for the length of the STOP handling and
                // cleared right after, so stop() runs with it set.
                ConfDataHelper.getInstance().setKeepFlashLightStatus(true);
                handlePresentShareStatus(ZmPresentShareStatus.STOP);
                ConfDataHelper.getInstance().setKeepFlashLightStatus(false);
                Context context = getContext();
                // Without a FragmentActivity context the current share is still stopped, but the
                // picture is never handed on.
                if (!(context instanceof FragmentActivity)) {
                    return;
                }
                ShareConfPipModel pipViewModel = (ShareConfPipModel) ConfViewModelProvider.getInstance().getViewModel((FragmentActivity) context, ShareSessionModel.class.getName());
                // The bitmap reaches the pip model only when one is registered; otherwise the
                // event ends after the stop.
                if (pipViewModel != null) {
                    pipViewModel.switchToShareCameraPicture(bitmap);
                }
            }
        });

        //SHAREVIEW_VISIBLE_CHANGED Visibility Changed.
        observerMap.put(ZmShareLiveDataType.SHAREVIEW_VISIBLE_CHANGED, new androidx.lifecycle.Observer<Boolean>() {
            @Override
            public void onChanged(Boolean visible) {
                ZMLog.d(TAG, "onChanged: SHAREVIEW_VISIBLE_CHANGED ");
                if (visible == null) {
                    ZmExceptionDumpUtils.throwNullPointException("PRESENTER_SHARE_STATUS");
                    return;
                }
                // false maps to GONE rather than INVISIBLE, so the view also gives up its layout
                // space.
                setVisibility(visible ? VISIBLE : GONE);
            }
        });

        //SHARE_ONKEY_DOWN
        observerMap.put(ZmShareLiveDataType.SHARE_ONKEY_DOWN, new androidx.lifecycle.Observer<KeyEventInfo>() {
            @Override
            public void onChanged(KeyEventInfo keyEventInfo) {
                ZMLog.d(TAG, "onChanged: SHARE_ONKEY_DOWN ");
                if (keyEventInfo == null) {
                    ZmExceptionDumpUtils.throwNullPointException("PRESENTER_SHARE_STATUS");
                    return;
                }
                // Replays a key event delivered through live data into this view's own onKeyDown,
                // so the key is handled as if pressed on the view.
                ZmNewShareView.this.onKeyDown(keyEventInfo.getKeyCode(), keyEventInfo.getKeyEvent());
            }
        });

        shareLiveDataManager.addShareObservers(activity, owner, observerMap);

    }

    /**
     * observer annotation live data.
     */
    private void observeAnnotationLiveData(@Nullable FragmentActivity activity, @Nullable LifecycleOwner owner) {
        // Registers six annotation observers with shareLiveDataManager. The attendee-draw event
        // goes to this view's own handler; every other one goes to the annotation handle.
        Map<ZmAnnotationLiveDataType, androidx.lifecycle.Observer<?>> observerMap = new HashMap<>();

        //SHAREVIEW_ONANNOTATEONATTENDEESTARTDRAW
        observerMap.put(ZmAnnotationLiveDataType.SHAREVIEW_ONANNOTATEONATTENDEESTARTDRAW, new androidx.lifecycle.Observer<Boolean>() {
            @Override
            public void onChanged(Boolean started) {
                ZMLog.d(TAG, "onChanged: SHAREVIEW_ONANNOTATEONATTENDEESTARTDRAW");
                if (started == null) {
                    ZmExceptionDumpUtils.throwNullPointException("SHAREVIEW_ONANNOTATEONATTENDEESTARTDRAW");
                    return;
                }
                ZmNewShareView.this.onAnnotateOnAttendeeStartDraw(started.booleanValue());
            }
        });

        //onAnnotationSupportChanged
        observerMap.put(ZmAnnotationLiveDataType.SHARE_ANNOTATION_SUPPORT_CHANGED, new androidx.lifecycle.Observer<AnnotationSupportInfo>() {
            @Override
            public void onChanged(AnnotationSupportInfo annotationSupportInfo) {
                ZMLog.d(TAG, "onChanged() called with: value = [" + annotationSupportInfo + "]");

                if (annotationSupportInfo == null) {
                    ZmExceptionDumpUtils.throwNullPointException("SHARE_ANNOTATION_SUPPORT_CHANGED");
                    return;
                }
                getAnnotationHandle().onAnnotationSupportChanged(annotationSupportInfo.isAnnotationSupported());
            }
        });

        //onAnnotationSupportChanged
        observerMap.put(ZmAnnotationLiveDataType.SHAREVIEW_ANNOTATIONENABLE, new androidx.lifecycle.Observer<Boolean>() {
            @Override
            public void onChanged(Boolean enable) {
                ZMLog.d(TAG, "onChanged: SHAREVIEW_ANNOTATIONENABLE");
                if (enable == null) {
                    ZmExceptionDumpUtils.throwNullPointException("SHAREVIEW_ANNOTATIONENABLE");
                    return;
                }
                // SHARE_ANNOTATION_SUPPORT_CHANGED and SHAREVIEW_ANNOTATIONENABLE end in the same
                // onAnnotationSupportChanged call, so the handle gets the flag from whichever of
                // the two fired last.
                getAnnotationHandle().onAnnotationSupportChanged(enable.booleanValue());
            }
        });

        //SHAREVIEW_ONANNOTATESTARTEDUP
        observerMap.put(ZmAnnotationLiveDataType.SHAREVIEW_ONANNOTATESTARTEDUP, new androidx.lifecycle.Observer<AnnotateStartedUpEvent>() {
            @Override
            public void onChanged(AnnotateStartedUpEvent showEvent) {
                ZMLog.d(TAG, "onChanged: SHAREVIEW_ONANNOTATESTARTEDUP value " + (showEvent == null ? null : showEvent.toString()));

                if (showEvent == null) {
                    ZmExceptionDumpUtils.throwNullPointException("SHAREVIEW_ONANNOTATESTARTEDUP");
                    return;
                }
                // The content view type is read when the event arrives, so the handle is given the
                // type currently held by this view.
                getAnnotationHandle().onAnnotateStartedUp(showEvent.isMySelfAnnotation(), getShareContentViewType(), showEvent.getViewHandle());
            }
        });

        //SHAREVIEW_ONANNOTATESHUTDOWN
        observerMap.put(ZmAnnotationLiveDataType.SHAREVIEW_ONANNOTATESHUTDOWN, new androidx.lifecycle.Observer<Boolean>() {
            @Override
            public void onChanged(Boolean shutDown) {
                ZMLog.d(TAG, "onChanged: SHAREVIEW_ONANNOTATESHUTDOWN");
                if (shutDown == null) {
                    ZmExceptionDumpUtils.throwNullPointException("SHAREVIEW_ONANNOTATESHUTDOWN");
                    return;
                }
                // Only null is checked; any non-null Boolean, true or false, triggers the
                // shutdown.
                getAnnotationHandle().onAnnotateShutDown();
            }
        });

        //CLOSE_ANNOTATION_VIEW
        observerMap.put(ZmAnnotationLiveDataType.CLOSE_ANNOTATION_VIEW, new androidx.lifecycle.Observer<Boolean>() {
            @Override
            public void onChanged(Boolean event) {
                ZMLog.d(TAG, "onChanged: CLOSE_ANNOTATION_VIEW");
                if (event == null) {
                    ZmExceptionDumpUtils.throwNullPointException("CLOSE_ANNOTATION_VIEW");
                    return;
                }
                // As with shutdown, the Boolean's value is ignored and any non-null emission
                // closes the annotation view.
                getAnnotationHandle().closeAnnotateView();
            }
        });

        shareLiveDataManager.addAnnotationObservers(activity, owner, observerMap);
    }

    /**
     * Called only when startListening gets currentScene true. Whiteboard page changes go to the
     * annotation handle, and presenter share selections go to selectShare; both register with
     * shareLiveDataManager.
     */
    private void observeWhiteboardLiveData(@Nullable FragmentActivity activity, @Nullable LifecycleOwner owner) {
        Map<ZmShareLiveDataType, androidx.lifecycle.Observer<?>> observerMap = new HashMap<>();

        //SHAREVIEW_ONWBPAGECHANGED onPageChanged
        observerMap.put(ZmShareLiveDataType.SHAREVIEW_ONWBPAGECHANGED, new androidx.lifecycle.Observer<PageChangedEvent>() {
            @Override
            public void onChanged(PageChangedEvent event) {
                ZMLog.d(TAG, "onChanged: SHAREVIEW_ONWBPAGECHANGED");
                if (event == null) {
                    ZmExceptionDumpUtils.throwNullPointException("SHAREVIEW_ONWBPAGECHANGED");
                    return;
                }
                getAnnotationHandle().onPageChanged(event);
            }
        });

        //SHAREVIEW_SELECTSHARE
        observerMap.put(ZmShareLiveDataType.PRESENTER_SELECT_SHARE_START, new androidx.lifecycle.Observer<ShareContentHolder<?>>() {
            @Override
            public void onChanged(ShareContentHolder<?> value) {
                ZMLog.d(TAG, "onChanged: SHAREVIEW_SELECTSHARE");
                if (value == null) {
                    ZmExceptionDumpUtils.throwNullPointException("SHAREVIEW_SELECTSHARE");
                    return;
                }
                selectShare(value);
            }
        });

        shareLiveDataManager.addShareObservers(activity, owner, observerMap);
    }

    /**
     * START calls start() and STOP calls stop(); every other status is ignored. A STOP that
     * arrives while ShareController reports a share switch is skipped, so stop() is not called in
     * the middle of a switch.
     */
    private void handlePresentShareStatus(@NonNull ZmPresentShareStatus status) {
        if (status == ZmPresentShareStatus.START) {
            start();
        } else if (status == ZmPresentShareStatus.STOP) {
            if (!ShareController.getInstance().isShareSwitching()) {
                stop();
            }
        }
    }

    /**
     * Reapplies the toolbar-dependent layout after the share type changes. This happens only when
     * a flashlight button exists, the activity context is a ZMActivity, and the conference view
     * model says the toolbar is showing. Calling onToolbarVisibilityChanged(true) reruns the
     * flashlight check, so a move to or from a camera share can show or hide the button.
     */
    @Override
    protected void onMyShareTypeChanged() {
        ZMLog.i(TAG, "onMyShareTypeChanged start mShareContentViewType=" + mShareContentViewType);
        if (mFlashLightBtn != null) {
            Context context = mActivityContext;
            if (context instanceof ZMActivity) {
                ZMActivity zmActivity = (ZMActivity) context;
                ConfViewModel viewModel = (ConfViewModel) ConfViewModelProvider.getInstance().getViewModel(zmActivity, ConfViewModel.class.getName());
                // A missing view model is reported but does not return here; the next condition
                // also checks for null before using it.
                if (viewModel == null) {
                    ZmExceptionDumpUtils.throwNullPointException("setToolBtnVisible");
                }
                if (viewModel != null && viewModel.isToolbarShowing()) {
                    onToolbarVisibilityChanged(true);
                }
            }
        }
    }

    /**
     * Without an action sink, the annotation handle gets the change and the flashlight button is
     * left untouched. With a sink, the sink gets the change, and the flashlight button is then
     * placed and shown or hidden.
     */
    @Override
    public void onToolbarVisibilityChanged(boolean visible) {
        ZMLog.d(TAG, "onToolbarVisibilityChanged() called with: visible = [" + visible + "]");

        if (mShareViewActionSink == null) {

            getAnnotationHandle().onToolbarVisibilityChanged(visible);

        } else {

            mShareViewActionSink.onToolbarVisibilityChanged(visible);

            // The margin update runs only while the toolbar becomes visible; a hide keeps whatever
            // bottom margin was last set.
            if (mFlashLightBtn != null && mActivityContext != null) {
                Context context = mActivityContext;
                if (context instanceof ZMActivity && visible) {
                    ZMActivity zmActivity = (ZMActivity) context;
                    ConfViewModel viewModel = (ConfViewModel) ConfViewModelProvider.getInstance().getViewModel(zmActivity, ConfViewModel.class.getName());
                    if (viewModel != null) {
                        //共享悬浮按钮的布局，应该根据当前窗口，做底部距离偏移
                        int offset = viewModel.getBarHeightInfo().getBottomBarHeight();
                        // A zero bottom bar height leaves the current margin as it is. Example: a
                        // 120 px bottom bar and a 16 px zm_margin_large give a 136 px bottom
                        // margin.
                        if (offset != 0) {
                            // The cast requires the button's parent to give it MarginLayoutParams.
                            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) mFlashLightBtn.getLayoutParams();
                            lp.bottomMargin = offset + zmActivity.getResources().getDimensionPixelSize(R.dimen.zm_margin_large);
                            mFlashLightBtn.setLayoutParams(lp);
                        }
                    } else {
                        ZmExceptionDumpUtils.throwNullPointException("onToolbarVisibilityChanged");
                    }
                }
                // Example: a Camera or CameraPic share with the toolbar visible, flashlight
                // support present and the flashlight not hidden by ConfUiStatusMgr shows the
                // button. Any other content type, or a hidden toolbar, sets it to GONE.
                boolean canSwitch = (mShareContentViewType == ShareContentViewType.Camera || mShareContentViewType == ShareContentViewType.CameraPic);
                boolean show = visible && canSwitch && ZMCameraMgr.isSupportFlashlight() && !ConfUiStatusMgr.getInstance().isFlashlightHidden();
                mFlashLightBtn.setVisibility(show ? View.VISIBLE : View.GONE);
                if (show) {
                    // The button's on or off look is synced from ConfDataHelper each time it is
                    // shown.
                    updateFlashLightStatus(ConfDataHelper.getInstance().isFlashLightOn());
                }
            }
        }

    }

    /**
     * Content view creation is delegated to the ShareContentFactory singleton; the base contract
     * allows a null result.
     */
    @Override
    @Nullable
    protected ShareBaseContentView createShareContentView(@NonNull Context context, @NonNull ShareContentHolder<?> content, @NonNull ShareViewListener shareViewListener) {
        return ShareContentFactory.getInstance().createContentView(context, content, shareViewListener);
    }

    /**
     * Registers every observer group against the given activity or owner, and adds the whiteboard
     * group only when currentScene is true. stopListening is the matching call that clears them.
     */
    public void startListening(boolean currentScene, @Nullable FragmentActivity activity, @Nullable LifecycleOwner owner) {
        ZMLog.d(TAG, "startListener");
        observeAnnotationLiveData(activity, owner);
        observeShareLiveData(activity, owner);
        observeConfLiveData(activity, owner);
        observeShareStatusLiveData(activity, owner);
        if (currentScene) {
            observeWhiteboardLiveData(activity, owner);
        }
    }

    /**
     * Clears both registries, which also removes the whiteboard observers when startListening
     * added them.
     */
    public void stopListening() {
        ZMLog.d(TAG, "stoptListener");
        confLiveDataManager.clearObservers();
        shareLiveDataManager.clearObservers();
    }


}
