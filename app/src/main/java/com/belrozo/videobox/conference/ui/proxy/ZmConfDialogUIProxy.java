/*
 * Hooks the conference activity into app-wide services and view-model events, and turns some of
 * those events into UI: pin-video animations, toolbar relayout and tip dialogs. attachActivity
 * subscribes to toolbar visibility. addUIListeners registers a locale-change receiver and prepares
 * the status notifier, audio manager and active-video data, and removeUIListeners unregisters that
 * receiver. onResumeUI and onPauseUI add and remove the network-state listener.
 * registerLiveDataListeners maps pin-video and fade-view events to animations on the views with
 * ids fadeview and fadeview1, and the tip overrides hand their arguments straight to dialog
 * helpers.
 */
package com.belrozo.videobox.conference.ui.proxy;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;

import com.belrozo.videobox.common.DeviceInfo;
import com.belrozo.videobox.confapp.gr.CmmGREventSink;
import com.belrozo.videobox.confapp.meeting.immersive.ZmImmersiveMgr;
import com.belrozo.videobox.conference.module.ActiveVideoDataMgr;
import com.belrozo.videobox.conference.module.ConfAudioManager;
import com.belrozo.videobox.conference.module.ConfStatusNotifier;
import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;
import com.belrozo.videobox.conference.ui.dialog.PipDialogFragment;
import com.belrozo.videobox.conference.ui.proxy.pip.PipUiProxyA;
import com.belrozo.videobox.conference.viewmodel.ConfViewModelProvider;
import com.belrozo.videobox.conference.viewmodel.ZmBaseConfViewModel;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmConfLiveDataType;
import com.belrozo.videobox.conference.viewmodel.model.SceneConfModel;
import com.belrozo.videobox.conference.viewmodel.model.scene.SpeakerViewModel;
import com.belrozo.videobox.conference.viewmodel.model.scene.ZmMainSceneUIInfo;
import com.belrozo.videobox.conference.viewmodel.model.scene.ZmSceneUIInfo;
import com.belrozo.videobox.conference.ui.dialog.WaitingRoomTipDialog;
import com.belrozo.videobox.share.ShareController;
import com.belrozo.videobox.view.TipDialogUtil;

import java.util.HashMap;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmAccessibilityUtils;
import us.zoom.androidlib.utils.ZmExceptionDumpUtils;
import us.zoom.androidlib.widget.ZMToast;
import us.zoom.core.lifecycle.LifecycleLiveData;
import us.zoom.proguard.FocusModeMessageDialog;
import us.zoom.videomeetings.R;

/**
 * 会议窗口的帮助类，一些对话框的帮助类
 */
public class ZmConfDialogUIProxy extends PipUiProxyA {

    /**
     * Registered in addUIListeners for ACTION_LOCALE_CHANGED only. On receipt it reads the current
     * Configuration from the receiving context and hands it to ShareController, returning quietly
     * if the resources or configuration are null.
     */
    @NonNull
    private BroadcastReceiver configChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ZMLog.d(getLogTag(), "onReceive");
            Resources resources = context.getResources();
            if (resources == null) {
                return;
            }

            Configuration configuration = resources.getConfiguration();
            if (configuration == null) {
                return;
            }
            ShareController.getInstance().onConfigurationChanged(configuration);
        }
    };
    /**
     * 网络状态改变的处理
     */
    @NonNull
    private ConfStatusNotifier.NetworkStateCallback networkStateListener = new ConfStatusNotifier.NetworkStateCallback() {
        @Override
        public void onNetworkStateChanged() {
            // The scene model is looked up on every change instead of being cached, so it tracks
            // the currently attached activity; if no model is found, the event is dropped.
            SceneConfModel sceneConfModel = (SceneConfModel) ConfViewModelProvider.getInstance()
                    .getViewModel(getActivity(), SceneConfModel.class.getName());
            if (sceneConfModel == null) {
                return;
            }
            sceneConfModel.onNetworkStateChanged();
        }
    };

    /**
     * 工具条可见度改变的处理
     */
    @NonNull
    private Observer<Boolean> toolbarVisibilityObserver = new Observer<Boolean>() {
        @Override
        public void onChanged(Boolean isToolbarVisible) {
            // Null values are skipped so that refreshToolbarVisibility gets a primitive boolean;
            // unboxing null would throw.
            if (isToolbarVisible == null) {
                return;
            }

            refreshToolbarVisibility(isToolbarVisible);
        }
    };

    /**
     * Grows fadeview from nothing to full size around its centre over 200 ms. When the animation
     * ends, it disables speaker preview, switches the scene model to a new scene and shows the
     * enter toast. In a view-only meeting, or when fadeview is absent, nothing runs, including the
     * scene switch and toast.
     */
    private void playEnterPinVideoAnimation(@NonNull final ZMActivity activity) {
        // no pin view in a view only meeting
        if (ConfInstMgr.getInstance().getDefaultConfInst().isViewOnlyMeeting()) {
            return;
        }
        final ImageView fadeView = activity.findViewById(R.id.fadeview);
        if (fadeView == null) {
            return;
        }
        // Both axes scale from 0 to 1 with pivots at 0.5 of the view's own size, so the image
        // grows out from its centre.
        final ScaleAnimation animation = new ScaleAnimation(0.0f, 1f, 0.0f, 1f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Each model lookup is null-checked on its own, so a missing model skips only its
                // own step and the toast below still shows.
                SpeakerViewModel speakerViewModel =
                        (SpeakerViewModel) ConfViewModelProvider.getInstance().getViewModel(activity,
                                SpeakerViewModel.class.getName());
                if (speakerViewModel != null) {
                    speakerViewModel.setCanStartPreview(false);
                }
                SceneConfModel sceneConfModel = (SceneConfModel) ConfViewModelProvider.getInstance().getViewModel(
                        activity, SceneConfModel.class.getName());
                if (sceneConfModel != null) {
                    ZmSceneUIInfo zmSceneUIInfo = new ZmSceneUIInfo(
                            2,
                            new ZmMainSceneUIInfo<>(1, null)
                    );
                    sceneConfModel.switchToScene(zmSceneUIInfo);
                }

                ZMToast.show(activity, activity.getString(R.string.zm_msg_doubletap_enter_pinvideo),
                        Toast.LENGTH_SHORT, Gravity.CENTER);
            }
        });
        animation.setDuration(200L);
        // The view is made visible before the animation starts so the scale-in can be seen.
        fadeView.setVisibility(View.VISIBLE);
        fadeView.startAnimation(animation);
    }

    /**
     * Scales two views along x only (y stays 1 to 1). fadeview grows from its left edge (pivot
     * 0.0) and fadeview1 from its right edge (pivot 1.0), so they open outward from opposite
     * sides. The leave toast is shown at once, not when the animation finishes.
     */
    private void playLeavePinVideoAnimation(@NonNull final ZMActivity activity) {
        final ImageView fadeView1 = activity.findViewById(R.id.fadeview);
        final ImageView fadeView2 = activity.findViewById(R.id.fadeview1);

        final ScaleAnimation animation1 = new ScaleAnimation(0f, 1f, 1f, 1f, Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, 0.5f);
        final ScaleAnimation animation2 = new ScaleAnimation(0f, 1f, 1f, 1f, Animation.RELATIVE_TO_SELF,
                1.0f, Animation.RELATIVE_TO_SELF, 0.5f);

        animation1.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Only animation1 has a listener, so it hides both views; this works because both
                // animations share the same duration and repeat settings.
                fadeView1.setVisibility(View.GONE);
                fadeView2.setVisibility(View.GONE);
            }
        });

        animation1.setDuration(1000);
        animation2.setDuration(1000);
        // A repeat count of 1 with REVERSE means each view grows for 1000 ms and then shrinks back
        // for another 1000 ms, so both views are hidden after about 2 s.
        animation1.setRepeatCount(1);
        animation2.setRepeatCount(1);
        animation1.setRepeatMode(Animation.REVERSE);
        animation2.setRepeatMode(Animation.REVERSE);
        fadeView1.setVisibility(View.VISIBLE);
        fadeView2.setVisibility(View.VISIBLE);
        fadeView1.startAnimation(animation1);
        fadeView2.startAnimation(animation2);

        ZMToast.show(activity, activity.getString(R.string.zm_msg_doubletap_leave_pinvideo), Toast.LENGTH_SHORT,
                Gravity.CENTER);
    }

    /**
     * 刷新工具条的可见状态
     */
    private void refreshToolbarVisibility(final boolean isToolbarVisible) {
        // The work is posted to uiHandler, so it runs as a later message rather than inside the
        // observer callback; the boolean is captured by the Runnable.
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                SceneConfModel sceneConfModel = (SceneConfModel) ConfViewModelProvider.getInstance()
                        .getViewModel(getActivity(), SceneConfModel.class.getName());
                if (sceneConfModel != null) {
                    // The scene relayout runs before the immersive manager hears of the new
                    // toolbar state.
                    sceneConfModel.onUIRelayout();
                }
                ZmImmersiveMgr.getInstance().onToolbarVisibilityChanged(isToolbarVisible);
            }
        });
    }

    @Override
    @NonNull
    protected String getLogTag() {
        return "ZmConfDialogUIProxy";
    }

    @Override
    public void attachActivity(@NonNull ZMActivity activity) {
        super.attachActivity(activity);

        // A missing view model or live data is reported through throwNullPointException. If that
        // call returns, the observer is simply not subscribed.
        ZmBaseConfViewModel viewModel = ConfViewModelProvider.getInstance().getConfViewModel(activity);
        if (viewModel == null) {
            ZmExceptionDumpUtils.throwNullPointException("attach");
            return;
        }

        LifecycleLiveData<Boolean> liveData =
                viewModel.getLiveDataMgr().getLiveData(ZmConfLiveDataType.ON_TOOLBAR_VISIBILITY);
        if (liveData != null) {
            // The subscription is tracked in the shared subscriptions object, so it is released
            // together with the other subscriptions.
            subscriptions.trackSubscription(liveData, liveData.observe(toolbarVisibilityObserver));
        } else {
            ZmExceptionDumpUtils.throwNullPointException("attach");
        }
    }

    @Override
    protected void addUIListeners() {
        super.addUIListeners();

        ZMActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        IntentFilter localeChangedFilter = new IntentFilter();
        localeChangedFilter.addAction(Intent.ACTION_LOCALE_CHANGED);
        // Although the receiver forwards configurations, it is registered only for locale changes.
        activity.registerReceiver(configChangeReceiver, localeChangedFilter);

        // reset runs before init, so notifier state left by an earlier activity is cleared before
        // it binds to this one.
        ConfStatusNotifier.getInstance().reset();
        ConfStatusNotifier.getInstance().init((Context) activity);
        ConfAudioManager.getInstance().attach(activity);
        ActiveVideoDataMgr.getInstance().refresh();
    }

    @Override
    protected void removeUIListeners() {
        super.removeUIListeners();

        ZMActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        // Android throws IllegalArgumentException when unregistering a receiver that is not
        // registered, so this relies on addUIListeners having registered it on the same activity.
        activity.unregisterReceiver(configChangeReceiver);
    }

    @Override
    protected void onResumeUI() {
        super.onResumeUI();

        // The listener is called once directly so that the scene model catches up on network
        // changes missed while paused. It is then registered for later changes and removed again
        // in onPauseUI.
        networkStateListener.onNetworkStateChanged();
        ConfStatusNotifier.getInstance().addNetworkStateListener(networkStateListener);

        ZMActivity activity = getActivity();
        if (activity != null) {
            // GPU detection and the GR join state refresh run on every resume, but only while an
            // activity is attached.
            DeviceInfo.detectGpuInfo(activity);
            // 每次界面重新onresume的时候获取一下当前界面joingr的状态
            CmmGREventSink.getInstance().getJoinOrLeaveGrStateInfo().onConfUIStarted(activity);
        }
    }

    @Override
    protected void onPauseUI() {
        super.onPauseUI();

        ConfStatusNotifier.getInstance().removeNetworkStateListener(networkStateListener);
    }

    @Override
    protected void registerLiveDataListeners(@Nullable ZMActivity activity) {
        super.registerLiveDataListeners(activity);

        // A raw map from live-data type to observer, handed to observeConfLiveData as one batch,
        // with the activity passed in both argument positions.
        HashMap observers = new HashMap<>();

        observers.put(ZmConfLiveDataType.PIN_VIDEO, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isPinned) {
                // A null value throws with the message HOST_CHANGE instead of being skipped as in
                // the toolbar observer.
                if (isPinned == null) {
                    throw new NullPointerException("HOST_CHANGE");
                }

                ZMActivity curActivity = getActivity();
                if (curActivity == null) {
                    return;
                }

                // true plays the enter animation and false plays the two-sided leave animation.
                if (isPinned) {
                    playEnterPinVideoAnimation(curActivity);
                } else {
                    playLeavePinVideoAnimation(curActivity);
                }
            }
        });

        observers.put(ZmConfLiveDataType.REMOVE_FADEVIEW, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean arg) {
                if (arg == null) {
                    throw new NullPointerException("HOST_CHANGE");
                }

                ZMActivity curActivity = getActivity();
                if (curActivity == null) {
                    return;
                }

                // Only fadeview is hidden; fadeview1 is left as it is.
                View view = curActivity.findViewById(R.id.fadeview);
                if (view != null) {
                    view.setVisibility(View.GONE);
                }
            }
        });

        subscriptions.observeConfLiveData(activity, activity, observers);
    }

    @Override
    protected void showTipMessage(FragmentManager fm, String title, String msg, String lbl, long duration) {
        // Each tip override below passes its arguments unchanged to a dialog helper and adds no
        // logic of its own.
        TipDialogUtil.showTip(fm, title, msg, lbl, duration);
    }

    @Override
    protected void showPromptTip(FragmentManager fm, String text) {
        TipDialogUtil.showPromptTip(fm, text);
    }

    @Override
    protected void showLeadershipTip(ZMActivity zmActivity) {
        PipDialogFragment.show(zmActivity);
    }

    @Override
    protected void dismissLeadershipTip(FragmentManager fm) {
        PipDialogFragment.dismiss(fm);
    }

    @Override
    protected void showFocusModeTip(@Nullable FragmentManager fragmentManager, int layoutMode) {
        FocusModeMessageDialog.show(fragmentManager, layoutMode);
    }

    @Override
    protected void dismissFocusTip(@Nullable FragmentManager fm) {
        FocusModeMessageDialog.dismissDialog(fm);
    }

    @Override
    protected void dismissTip(@Nullable FragmentManager fm) {
        // Dismisses every waiting-room tip dialog held by the given fragment manager.
        WaitingRoomTipDialog.dismissAll(fm);
    }

    @Override
    protected void showAccessibilityTip(@NonNull ZMActivity activity, int stringId) {
        // The announcement is made only when spoken feedback is on; otherwise the call does
        // nothing and no visual tip appears.
        if (ZmAccessibilityUtils.isSpokenFeedbackEnabled(activity)) {
            ZmAccessibilityUtils.announceForAccessibilityCompat(activity.getWindow().getDecorView(),
                    stringId);
        }
    }
}
