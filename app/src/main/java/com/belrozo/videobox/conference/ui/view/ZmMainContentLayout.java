/*
 * Hosts the main conference content area: it inflates the content panel, binds the content and
 * dynamic companion views, and builds a horizontal strip of scene page buttons that scrolls the
 * content pager when tapped. When the context is a ZMActivity, it subscribes to conference and
 * scene live data. Session readiness and scene position changes then refresh the strip's page
 * range, restore events move the pager, and toolbar or scene changes recompute whether the strip
 * shows. All these subscriptions go through liveDataBinder, whose releaseLiveData runs on detach.
 * Activity results, permission results and key presses are forwarded to the audio, camera and
 * share models looked up through ConfViewModelProvider.
 */
package com.belrozo.videobox.conference.ui.view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfAppProtos;
import com.belrozo.videobox.confapp.meeting.confhelper.ConfDataHelper;
import com.belrozo.videobox.confapp.param.ZMConfRequestConstant;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.conference.module.ConfAudioManager;
import com.belrozo.videobox.conference.module.ConfUiStatusMgr;
import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;
import com.belrozo.videobox.conference.state.ConfControllerMgr;
import com.belrozo.videobox.conference.ui.ZmBaseConfPermissionActivity;
import com.belrozo.videobox.conference.ui.adapter.ScenePageAdapter;
import com.belrozo.videobox.conference.ui.container.content.ContentBinder;
import com.belrozo.videobox.conference.ui.container.content.dynamic.DynamicContentHelper;
import us.zoom.proguard.ConfDialogHelper;
import com.belrozo.videobox.conference.ui.view.viewpager.ZmConfContentViewPager;
import com.belrozo.videobox.conference.viewmodel.ConfViewModelProvider;
import com.belrozo.videobox.conference.viewmodel.ZmBaseConfViewModel;
import com.belrozo.videobox.conference.viewmodel.livedata.ConfLiveDataRegistry;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmConfLiveDataType;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmSceneLiveDataType;
import com.belrozo.videobox.conference.viewmodel.model.AudioConfModel;
import com.belrozo.videobox.conference.viewmodel.model.CameraPermissionModel;
import com.belrozo.videobox.conference.viewmodel.model.ConfViewModel;
import com.belrozo.videobox.conference.viewmodel.model.SceneConfModel;
import com.belrozo.videobox.conference.viewmodel.model.ShareSessionModel;
import com.belrozo.videobox.conference.viewmodel.model.pip.PipAudioModel;
import com.belrozo.videobox.conference.viewmodel.model.pip.ShareConfPipModel;
import com.belrozo.videobox.conference.viewmodel.model.scene.ZmSceneUIPosInfo;
import com.belrozo.videobox.utils.meeting.MeetingStatusUtils;
import com.belrozo.videobox.utils.meeting.ZmMeetingUtils;

import java.util.HashMap;

import org.webrtc.voiceengine.VoiceEngineCompat;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.util.HeadsetUtil;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmExceptionDumpUtils;
import us.zoom.androidlib.utils.ZmOsUtils;
import us.zoom.androidlib.utils.ZmPermissionUtils;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.androidlib.widget.recyclerviewhelper.RVHItemClickListener;
import us.zoom.core.lifecycle.LifecycleLiveData;
import us.zoom.proguard.CloudDocumentUtils;
import us.zoom.proguard.ConfCmdTypeKey;
import us.zoom.proguard.ConfEventHandler;
import us.zoom.proguard.ConfReadyInfo;
import us.zoom.proguard.ConfUICommand;
import us.zoom.videomeetings.R;

/**
 * As a ConfEventHandler it answers activity results, permission results and key presses. A true
 * return means a conference model or branch here claimed the event.
 */
public class ZmMainContentLayout extends ConstraintLayout implements ConfEventHandler {

    private static final String TAG = "ZmMainContentLayout";

    /**
     * Every live data subscription made by this view is registered here, so that
     * onDetachedFromWindow can drop them all with one releaseLiveData call.
     */
    @NonNull
    private final ConfLiveDataRegistry liveDataBinder = new ConfLiveDataRegistry();

    @Nullable
    private ZmConfContentViewPager contentViewPager;

    @NonNull
    private final DynamicContentHelper dynamicContentHelper = new DynamicContentHelper();

    @Nullable
    private RecyclerView switchButtonsList;

    /**
     * Left null when the view is built in the layout editor, because initViews returns before
     * creating it; every use checks for null.
     */
    @Nullable
    ScenePageAdapter sceneAdapter;

    /**
     * The toolbar flag's value is not read. Any non-null change just makes
     * updatePanelSwitchVisibility recompute visibility from ConfViewModel, so both sources agree.
     */
    @NonNull
    private final Observer<Boolean> panelVisibilityObserver = new Observer<Boolean>() {
        @Override
        public void onChanged(Boolean isVisible) {
            if (isVisible == null) {
                return;
            }
            updatePanelSwitchVisibility();
        }
    };

    public ZmMainContentLayout(@NonNull Context context) {
        this(context, null);
    }

    public ZmMainContentLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZmMainContentLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(@NonNull Context context) {
        // Inflating with this as the parent attaches the panel's children directly under this
        // ConstraintLayout.
        View root = View.inflate(context, R.layout.zm_conf_content_panel, this);
        // The layout editor gets only the inflated views. The pager, strip and observers stay
        // unset, so the null checks elsewhere cover that case.
        if (isInEditMode()) {
            return;
        }

        contentViewPager = root.findViewById(R.id.videoView);
        new ContentBinder().bind(this);
        dynamicContentHelper.initView(this);

        switchButtonsList = root.findViewById(R.id.panelSwitchSceneButtons);
        // Scene buttons run horizontally, left to right, because reverseLayout is false.
        switchButtonsList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        sceneAdapter = new ScenePageAdapter();
        switchButtonsList.setAdapter(sceneAdapter);
        switchButtonsList.addOnItemTouchListener(new RVHItemClickListener(context, new RVHItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                ZMLog.d(TAG, "onItemClick position=%d", position);
                // The tapped button's adapter position is the scene position that SceneConfModel
                // maps to a pager page.
                onMoveToPageIndicator(position);
            }
        }));

        // Observers need a ZMActivity as their owner. If the context is anything else, the view
        // still shows content, but nothing updates the strip.
        ZMActivity zmActivity = getActivity();
        if (zmActivity != null) {
            bindConfObservers(zmActivity);
            bindSceneObservers(zmActivity);
            ZmBaseConfViewModel viewModel = ConfViewModelProvider.getInstance().getConfViewModel(zmActivity);
            if (viewModel != null) {
                LifecycleLiveData liveData = viewModel.getLiveDataHolder().getConfLiveData(ZmConfLiveDataType.ON_TOOLBAR_VISIBILITY);
                if (liveData != null) {
                    // The subscription handle is tracked along with its live data, so that
                    // releaseLiveData can remove panelVisibilityObserver on detach.
                    liveDataBinder.trackSubscription(liveData, liveData.addObserver(panelVisibilityObserver));
                } else {
                    // A missing toolbar live data is reported rather than skipped silently. The
                    // restore subscription below still gets its chance.
                    ZmExceptionDumpUtils.throwNullPointException("initliveData");
                }

                // When a saved scene position is restored, the pager jumps to it just as if that
                // scene button had been tapped.
                LifecycleLiveData liveData2 = viewModel.getLiveDataHolder().getSceneLiveData(ZmSceneLiveDataType.SCENE_UIPOS_RESOTRE);
                if (liveData2 != null) {
                    liveDataBinder.trackSubscription(liveData2, liveData2.addObserver(new Observer<Integer>() {
                        @Override
                        public void onChanged(Integer index) {
                            if (index == null) {
                                ZmExceptionDumpUtils.throwNullPointException("restoreLiveData");
                                return;
                            }
                            onMoveToPageIndicator(index);

                        }
                    }));
                }

            }
        }
    }

    private void bindConfObservers(@NonNull ZMActivity zmActivity) {
        // The map goes from live data type to the observer to attach. observeConfLiveData
        // registers each pair with the activity as owner.
        HashMap liveDataMap = new HashMap<>();
        liveDataMap.put(ZmConfLiveDataType.CHECK_PERMISSION_AND_DO_UNMUTE_BY_REQUEST, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean flag) {
                // The Boolean's value is ignored; any emission, null included, starts the
                // permission check.
                checkPermissionAndDoUnmuteByRequest();
            }
        });
        liveDataMap.put(ZmConfLiveDataType.CONF_SESSION_READY_UI, new Observer<ConfReadyInfo>() {
            @Override
            public void onChanged(ConfReadyInfo confReadyInfo) {
                if (confReadyInfo != null) {
                    onSceneUIPosInfoChanged();
                } else {
                    // Unlike the other observers here, a null ready info throws a
                    // NullPointerException directly instead of going through ZmExceptionDumpUtils.
                    throw new NullPointerException("CONF_SESSION_READY_UI");
                }
            }
        });
        liveDataBinder.observeConfLiveData(zmActivity, zmActivity, liveDataMap);
    }

    private void bindSceneObservers(@NonNull ZMActivity zmActivity) {
        HashMap liveDataMap = new HashMap<>();
        liveDataMap.put(ZmSceneLiveDataType.SCENE_UIPOS_INFO_CHANGED, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean flag) {
                if (flag == null) {
                    ZmExceptionDumpUtils.throwNullPointException("SCENE_UIPOS_INFO_CHANGED");
                    return;
                }
                // A non-null flag of either value recomputes the strip's page range from
                // SceneConfModel.
                onSceneUIPosInfoChanged();
            }
        });
        liveDataMap.put(ZmSceneLiveDataType.ON_SCENE_CHANGED, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean flag) {
                if (flag == null) {
                    ZmExceptionDumpUtils.throwNullPointException("ON_SCENE_CHANGED");
                    return;
                }
                updatePanelSwitchVisibility();
            }
        });
        liveDataBinder.observeSceneLiveData(zmActivity, zmActivity, liveDataMap);
    }

    /**
     * Checks microphone permission before unmuting. If it is missing, it asks with request code
     * REQUEST_HOST_ASK_UNMUTE and returns without unmuting. A later grant reaches onAudioPermissionGranted with that
     * code. A null audio status does nothing.
     */
    private void checkPermissionAndDoUnmuteByRequest() {
        ZMLog.i(TAG, "checkPermissionAndDoUnmuteByRequest");
        ZMActivity activity = getActivity();
        // Only a ZmBaseConfPermissionActivity can issue the permission request, so any other
        // activity, or none, makes this a no-op.
        if (!(activity instanceof ZmBaseConfPermissionActivity)) {
            return;
        }
        ZmBaseConfPermissionActivity zmBaseConfActivity = (ZmBaseConfPermissionActivity) activity;
        ConfAppProtos.CmmAudioStatus audioStatus = ZmMeetingUtils.getMyAudioStatus();
        if (audioStatus != null) {
            // By default only audio type 0 counts as needing the microphone. A view-only user also
            // counts type 2.
            boolean hasAudio = audioStatus.getAudiotype() == 0;
            CmmUser myself = ConfInstMgr.getInstance().getCurrentConfInst().getMyself();
            if (myself != null && myself.isViewOnlyUser()) {
                hasAudio = audioStatus.getAudiotype() == 2
                        || audioStatus.getAudiotype() == 0;
            }
            // When no microphone is needed, or it is already granted, the code falls through and
            // unmutes at once.
            if (hasAudio && !ZmPermissionUtils.hasPermission(activity, Manifest.permission.RECORD_AUDIO)) {
                zmBaseConfActivity.requestPermission(Manifest.permission.RECORD_AUDIO, ZMConfRequestConstant.REQUEST_HOST_ASK_UNMUTE, 0L);
                return;
            }
            // The model is fetched under the AudioConfModel name and used as a PipAudioModel.
            PipAudioModel audioConfModel = (PipAudioModel) ConfViewModelProvider.getInstance().getModel(activity, AudioConfModel.class.getName());
            if (audioConfModel == null) {
                ZmExceptionDumpUtils.throwNullPointException("doUnmuteByRequest");
                return;
            }
            audioConfModel.doUnmuteByRequest();
        }
    }

    @Nullable
    private ZMActivity getActivity() {
        Context context = getContext();
        // A ContextWrapper around an activity is not itself a ZMActivity, so this returns null for
        // it.
        return context instanceof ZMActivity ? (ZMActivity) context : null;
    }

    private void onSceneUIPosInfoChanged() {
        SceneConfModel sceneConfModel = (SceneConfModel) ConfViewModelProvider.getInstance().getModel(ZmUIUtils.getActivityFromView(this), SceneConfModel.class.getName());
        if (sceneConfModel == null) {
            ZmExceptionDumpUtils.throwNullPointException("onSceneUIPosInfoChanged sceneConfModel is null");
            return;
        }
        ZmSceneUIPosInfo sceneUIPosInfo = sceneConfModel.getSceneUIPosInfo();
        ZmSceneUIPosInfo.IndexInfo info = sceneUIPosInfo.getIndexInfo();
        ZMLog.d(TAG, "onSceneUIPosInfoChanged start indexInfo=%s", info.toString());
        if (sceneAdapter != null) {
            // The end index is passed plus one: start 0 and end 2 with current index 1 reach
            // setPageInfo as 0, 3 and 1.
            sceneAdapter.setPageInfo(info.getStart(), info.getEnd() + 1, sceneUIPosInfo.getCurrentIndex());
        }
    }

    private void onMoveToPageIndicator(int position) {
        ZMLog.d(TAG, "onMoveToPageIndicator position=%d", position);
        SceneConfModel sceneConfModel = (SceneConfModel) ConfViewModelProvider.getInstance().getModel(ZmUIUtils.getActivityFromView(this), SceneConfModel.class.getName());
        if (sceneConfModel == null) {
            ZmExceptionDumpUtils.throwNullPointException("onMoveToPageIndicator sceneConfModel is null");
            return;
        }
        // SceneConfModel turns a strip position into a Point. Only its x is used, as the pager
        // item index, and smooth scrolling is on.
        Point page = sceneConfModel.getPointForPos(position);
        // With no page for that position, or no pager in edit mode, the tap does nothing.
        if (page != null && contentViewPager != null) {
            contentViewPager.setCurrentItem(page.x, true);
        }
    }

    /**
     * The strip is shown only when the context is a ZMActivity, the meeting is not in
     * picture-in-picture, and the toolbar is visible. If the model is missing, visibility is not changed.
     */
    private void updatePanelSwitchVisibility() {
        ConfViewModel controlUIConfModel = (ConfViewModel) ConfViewModelProvider.getInstance().getModel(ZmUIUtils.getActivityFromView(this), ConfViewModel.class.getName());
        if (controlUIConfModel == null) {
            ZmExceptionDumpUtils.throwNullPointException("checkPanelSwitchSceneButton controlUIConfModel is null");
            return;
        }
        ZMActivity activity = getActivity();
        if (switchButtonsList != null) {
            switchButtonsList.setVisibility(activity != null
                    && !MeetingStatusUtils.isInPipMode()
                    && controlUIConfModel.isToolbarVisible() ? VISIBLE : GONE);
        }
    }


    @Override
    protected void onDetachedFromWindow() {
        // Subscriptions are released before the framework's detach handling. Nothing in this class
        // subscribes again on a later attach, because observers are only added from the
        // constructor.
        liveDataBinder.releaseLiveData();
        super.onDetachedFromWindow();
    }


    @Override
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        ZMLog.d(TAG, "onActivityResult start");
        // The share model is registered under the ShareSessionModel name and used as a
        // ShareConfPipModel. If it is absent, the result is left unclaimed.
        ShareConfPipModel pipViewModel = (ShareConfPipModel) ConfViewModelProvider.getInstance().getModel(getActivity(), ShareSessionModel.class.getName());
        if (pipViewModel != null) {
            return pipViewModel.onActivityResult(requestCode, resultCode, data);
        }
        return false;
    }

    @Override
    public boolean handleRequestPermissionResult(int requestCode, @NonNull String permission, int grantResult) {
        ZMLog.d(TAG, "handleRequestPermissionResult() called with: requestCode = [" + requestCode + "], permission = [" + permission + "], grantResult = [" + grantResult + "]");
        ZMActivity activity = getActivity();
        // Without a ZMActivity no model can be looked up, so every permission result goes
        // unclaimed.
        if (activity == null) {
            return false;
        }
        if (Manifest.permission.RECORD_AUDIO.equals(permission)) {
            PipAudioModel audioConfModel = (PipAudioModel) ConfViewModelProvider.getInstance().getModel(activity, AudioConfModel.class.getName());
            if (audioConfModel == null) {
                // A missing audio model leaves the result unclaimed, even for REQUEST_SHARE_AUDIO.
                return false;
            }
            // The audio model hears only about grants; a denial reaches it through no path.
            if (grantResult == PackageManager.PERMISSION_GRANTED) {
                audioConfModel.onAudioPermissionGranted(requestCode);
            }
            // REQUEST_SHARE_AUDIO is also passed to the share model as an OK activity result with no data,
            // whether or not the permission was granted.
            if (requestCode == ZMConfRequestConstant.REQUEST_SHARE_AUDIO) {
                ShareConfPipModel pipViewModel = (ShareConfPipModel) ConfViewModelProvider.getInstance().getModel(activity, ShareSessionModel.class.getName());
                if (pipViewModel != null) {
                    return pipViewModel.onActivityResult(requestCode, Activity.RESULT_OK, null);
                }
            }
        } else if (Manifest.permission.CAMERA.equals(permission)) {
            CameraPermissionModel cameraPermissionModel = (CameraPermissionModel) ConfViewModelProvider.getInstance().getModel(activity, CameraPermissionModel.class.getName());
            if (cameraPermissionModel == null) {
                ZmExceptionDumpUtils.throwNullPointException("handleRequestPermissionResult");
                return false;
            }
            if (grantResult == PackageManager.PERMISSION_GRANTED) {
                // The camera model is only told about grants. This branch always ends by returning
                // false, granted or not.
                cameraPermissionModel.onGrantedCameraPermission(requestCode);
            }
        } else if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission) || requestCode == 1030) {
            if (requestCode == ZMConfRequestConstant.REQUEST_ANNOTATE_WRITE_STORAGE_BY_SAVE_DIALOG) {
                if (grantResult == PackageManager.PERMISSION_GRANTED) {
                    // On a grant after the save dialog, an ANNOTATE_SAVE_ANNOTATION UI command is
                    // dispatched for the current conference instance type.
                    ConfControllerMgr.getInstance().getProcessor().dispatch(
                            new ConfUICommand(new ConfCmdTypeKey(ConfInstMgr.getInstance().getCurrentConfInst().getConfinstType(),
                                    ZmConfUICmdType.ANNOTATE_SAVE_ANNOTATION), null));
                }
                // Whether granted or denied, the pending-save and dialog-shown flags are cleared
                // and the share model is informed.
                ConfDialogHelper.setPendingAnnotationSave(false);
                ConfDialogHelper.setAnnotationSaveDialogShown(false);
                ShareConfPipModel pipViewModel = (ShareConfPipModel) ConfViewModelProvider.getInstance().getModel(activity, ShareSessionModel.class.getName());
                if (pipViewModel != null) {
                    pipViewModel.onAnnotationPermissionResult(requestCode, permission, grantResult);
                }
                return true;
            } else if (requestCode == ZMConfRequestConstant.REQUEST_SHARE_PT_SHART_LOCAL_FILE) {
                if (grantResult == PackageManager.PERMISSION_GRANTED) {
                    ShareConfPipModel pipViewModel = (ShareConfPipModel) ConfViewModelProvider.getInstance().getModel(activity, ShareSessionModel.class.getName());
                    if (pipViewModel != null) {
                        pipViewModel.onAskShareFile();
                    }
                } else {
                    // A denial drops the pending share request by clearing the share info held in
                    // ConfDataHelper.
                    ConfDataHelper.getInstance().clearShareInfoFromPT();
                }
                return true;
            } else if (requestCode == ZMConfRequestConstant.REQUEST_ANNOTATE_WRITE_STORAGE_BY_SAVE || requestCode == ZMConfRequestConstant.REQUEST_SHARE_SAVE_PHOTO) {
                // These two codes forward the raw result to the share model but still return false
                // at the end.
                ShareConfPipModel pipViewModel = (ShareConfPipModel) ConfViewModelProvider.getInstance().getModel(activity, ShareSessionModel.class.getName());
                if (pipViewModel != null) {
                    pipViewModel.onAnnotationPermissionResult(requestCode, permission, grantResult);
                }
            } else if (requestCode == 1030) {
                // Below Android S this code does nothing. On S and later only a granted
                // READ_PHONE_STATE or BLUETOOTH_CONNECT has an effect, and the method returns
                // false.
                if (ZmOsUtils.isAtLeastS()) {
                    if (TextUtils.equals(permission, Manifest.permission.READ_PHONE_STATE)
                            && grantResult == PackageManager.PERMISSION_GRANTED) {
                        ConfAudioManager.getInstance().onPhoneStatePermissionGranted();
                    }
                    if (TextUtils.equals(permission, Manifest.permission.BLUETOOTH_CONNECT)
                            && grantResult == PackageManager.PERMISSION_GRANTED) {
                        // On a Bluetooth grant the headset helper is initialised again with the
                        // application context, passing whether SCO is supported.
                        HeadsetUtil.getInstance().initialize(VideoBoxApplication.getNonNullInstance(), VoiceEngineCompat.isBluetoothScoSupported());
                    }
                }

            } else if (requestCode == 1031) {
                CloudDocumentUtils.handlePermissionResult(requestCode, permission, grantResult, activity);
                return true;
            }

        }

        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        ZMActivity activity = getActivity();
        if (activity == null) {
            return false;
        }
        ShareConfPipModel pipShareViewModel = (ShareConfPipModel) ConfViewModelProvider.getInstance().getModel(activity, ShareSessionModel.class.getName());
        // The share model gets the first chance at each key; the layout's default handling runs
        // only when that model is missing or declines.
        if (pipShareViewModel != null && pipShareViewModel.onKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void showContent(boolean show) {
        if (contentViewPager != null) {
            contentViewPager.showContent(show);
        } else {
            // A null pager, as in the layout editor, is reported instead of throwing here.
            ZmExceptionDumpUtils.throwNullPointException("showContent");
        }
    }

    public void setContentVisible(boolean visible) {
        // Companion mode changes can change the layout, so the strip's visibility is recomputed
        // straight after.
        dynamicContentHelper.updateCompanionModeVisibility(visible);
        updatePanelSwitchVisibility();
    }
}
