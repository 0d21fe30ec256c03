/*
 * Hosts a meeting share inside a FrameLayout by switching between a camera share and factory-built
 * content views. setShareContent stops the previous handler and then either starts the camera
 * through CameraShareHandler or builds a view and hands it to the ShareContentManager. Whichever
 * handler is chosen becomes actionSink, and the lifecycle, rotation and toolbar calls are
 * forwarded to it. While shareContentViewType is UnKnown, start, pause and resume do nothing. The
 * flashlight button is shown only for camera share types when the toolbar is visible, and its
 * on/off state is kept in ConfDataHelper rather than in this view.
 */
package com.belrozo.videobox.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.nydus.VideoCapturer;
import com.belrozo.nydus.camera.ZMCameraMgr;
import com.belrozo.videobox.ConfActivity;
import com.belrozo.videobox.confapp.component.sink.share.IShareViewActionSink;
import com.belrozo.videobox.confapp.meeting.confhelper.ConfDataHelper;
import com.belrozo.videobox.share.model.AnnotationHandle;
import com.belrozo.videobox.share.model.CameraShareHandler;
import com.belrozo.videobox.share.model.NormalShareContentHandle;
import com.belrozo.videobox.share.model.ShareContent;
import com.belrozo.videobox.share.model.ShareContentViewFactory;
import com.belrozo.videobox.share.model.ShareContentViewType;
import com.belrozo.videobox.share.model.ShareContentManager;
import com.belrozo.videobox.share.model.WebSource;
import com.belrozo.videobox.utils.meeting.ShareUtils;
import com.belrozo.videobox.utils.meeting.ZmMeetingUtils;
import com.belrozo.videobox.view.ConfToolbar;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmDeviceUtils;
import us.zoom.androidlib.utils.ZmViewUtils;
import us.zoom.videomeetings.R;

public class ShareView extends FrameLayout implements View.OnClickListener, IShareViewActionSink {
    private static final String TAG = "ShareView";
    @Nullable
    private Context context;
    @NonNull
    private ShareContentManager normalShareContentHandle = new ShareContentManager();
    @NonNull
    private CameraShareHandler cameraCaptureState = new CameraShareHandler();
    @Nullable
    private IShareViewActionSink actionSink;
    @Nullable
    private FrameLayout shareContainer;
    @Nullable
    private ImageButton flashLightButton;

    /**
     * UnKnown means nothing is shared, and start, pause and resume are skipped.
     */
    private ShareContentViewType shareContentViewType = ShareContentViewType.UnKnown;
    /**
     * Stays null for camera shares; onKeyDown only acts when it is a ShareWebContentView.
     */
    private ShareBaseContentView contentView;

    @NonNull
    Handler handler = new Handler();
    @NonNull
    private Runnable takePictureRunnable = new Runnable() {
        @Override
        public final void run() {
            if (ShareUtils.isSharingWhiteboard() && !ShareView.this.cameraCaptureState.isPictureRequested()) {
                ShareView.this.cameraCaptureState.setPictureRequested(true);
                VideoCapturer.getInstance().takePicture();
            }
        }
    };

    public ShareView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public ShareView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        View sharingLayout = LayoutInflater.from(context)
                .inflate(R.layout.zm_sharinglayout, null, false);
        shareContainer = sharingLayout.findViewById(R.id.shareContainer);
        // Both handlers receive the container before the inflated layout is attached to this view.
        normalShareContentHandle.init(shareContainer, sharingLayout, context);
        cameraCaptureState.init(shareContainer, context);
        addView(sharingLayout);
        flashLightButton = sharingLayout.findViewById(R.id.imgBtnFlashLight);
        // The flashlight button is optional in the layout, so every later use checks for null.
        if (flashLightButton != null) {
            ZmViewUtils.enableViewTouchAlphaEffect(flashLightButton);
            flashLightButton.setOnClickListener(this);
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Only the left and bottom edges are passed on to the content handler.
        normalShareContentHandle.onViewLayout(left, bottom);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Keys go to web content only while no annotation is active; a handled key also triggers a
        // content update so the share is refreshed.
        if (contentView instanceof ShareWebContentView
                && !normalShareContentHandle.getAnnotationHandle().isAnnotating()) {
            boolean isPlay = ((ShareWebContentView) contentView).handleKeyDown(keyCode);
            if (isPlay) {
                normalShareContentHandle.notifyContentUpdated();
            }
            return isPlay;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void start() {
        ZMLog.d(TAG, "start mShareContentViewType = %s", shareContentViewType.toString());

        // Requires both a known share type and a handler; pause and resume below use the same
        // gate.
        if (shareContentViewType == ShareContentViewType.UnKnown || actionSink == null) {
            return;
        }

        actionSink.start();
    }

    @Override
    public void pause() {
        ZMLog.d(TAG, "pause mShareContentViewType = %s", shareContentViewType.toString());

        if (shareContentViewType == ShareContentViewType.UnKnown || actionSink == null) {
            return;
        }

        actionSink.pause();
    }

    @Override
    public void resume() {
        ZMLog.d(TAG, "resume mShareContentViewType = %s", shareContentViewType.toString());

        if (shareContentViewType == ShareContentViewType.UnKnown || actionSink == null) {
            return;
        }

        actionSink.resume();
    }

    @Override
    public void stop() {
        ZMLog.d(TAG, "stop mShareContentViewType = %s", shareContentViewType.toString());

        // The physical flashlight is always switched off, but the stored on flag survives when
        // keep-flashlight-status is set.
        if (ConfDataHelper.getInstance().isFlashLightOn()) {
            ZMCameraMgr.turnOnOrOffFlashlight(false);
        }
        if (!ConfDataHelper.getInstance().isKeepFlashLightStatus()) {
            ConfDataHelper.getInstance().setFlashLightOn(false);
        }

        // The type and view are cleared, but actionSink is kept.
        shareContentViewType = ShareContentViewType.UnKnown;
        contentView = null;
        if (actionSink != null) {
            actionSink.stop();
        }
        // Pending picture requests are dropped before the shared views are removed.
        handler.removeCallbacksAndMessages(null);
        if (shareContainer != null) {
            shareContainer.removeAllViews();
        }
    }

    @Override
    public void onRotationChanged(int currentRotation) {
        if (null == actionSink) {
            return;
        }
        actionSink.onRotationChanged(currentRotation);
    }

    @Override
    public void onToolbarVisibilityChanged(boolean visible) {
        // With no handler yet, only annotation is told, and the flashlight button is left
        // untouched.
        if (actionSink == null) {
            getAnnotationHandle().onToolbarVisibilityChanged(visible);
            return;
        }
        actionSink.onToolbarVisibilityChanged(visible);

        if (flashLightButton == null || context == null) {
            return;
        }
        // The button's bottom margin is adjusted only when the toolbar is shown inside a
        // ConfActivity.
        if (context instanceof ConfActivity && visible) {
            ZmMeetingUtils.adjustViewBottomMargin((ConfActivity) context, flashLightButton);
        }
        // Example: toolbar visible, type CameraPic, flashlight supported, so the button becomes
        // VISIBLE with a refreshed icon; with type WebView it becomes GONE.
        boolean isValidContentType = shareContentViewType == ShareContentViewType.Camera
                || shareContentViewType == ShareContentViewType.CameraPic;
        boolean showButton = visible && isValidContentType && ZMCameraMgr.isSupportFlashlight();
        flashLightButton.setVisibility(showButton ? View.VISIBLE : View.GONE);
        if (showButton) {
            updateFlashLightIcon(ConfDataHelper.getInstance().isFlashLightOn());
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.imgBtnFlashLight) {
            // The flag is flipped first and rolled back if the hardware call returns false.
            // Example: off, set to true, call fails, reset to false, icon stays off.
            boolean isFlashLightOn = ConfDataHelper.getInstance().isFlashLightOn();
            ConfDataHelper.getInstance().setFlashLightOn(!isFlashLightOn);
            if (!ZMCameraMgr.turnOnOrOffFlashlight(!isFlashLightOn)) {
                ConfDataHelper.getInstance().setFlashLightOn(isFlashLightOn);
            }

            if (flashLightButton == null || context == null) {
                return;
            }
            updateFlashLightIcon(ConfDataHelper.getInstance().isFlashLightOn());
        }
    }

    @NonNull
    public AnnotationHandle getAnnotationHandle() {
        return normalShareContentHandle.getAnnotationHandle();
    }

    @NonNull
    public NormalShareContentHandle getNormalShareContentHandle() {
        return normalShareContentHandle;
    }

    /**
     * Removing the earlier post keeps at most one request pending; it runs after 1000 ms or on the
     * next loop pass.
     */
    public final void scheduleTakePicture(boolean needDelay) {
        ZMLog.i(TAG, "onAnnotateOnAttendeeStartDraw: needDelay=%b", needDelay);
        handler.removeCallbacks(takePictureRunnable);
        if (needDelay) {
            handler.postDelayed(takePictureRunnable, 1000);
        } else {
            handler.post(takePictureRunnable);
        }
    }

    /**
     * Returns false if init failed, camera data is not a String, the camera won't start or the
     * factory yields no view. The old handler is already stopped by then, while the type and
     * actionSink keep their old values.
     */
    public final boolean setShareContent(@NonNull ShareContent<?> content) {
        if (context == null || shareContainer == null) {
            return false;
        }
        handler.removeCallbacksAndMessages(null);
        if (actionSink != null) {
            actionSink.stop();
        }

        if (content.getType() == ShareContentViewType.Camera) {
            Object shareObj = content.getData();
            // The String data is passed as is to startCamera; the type and sink change only if it
            // succeeds.
            if (shareObj instanceof String) {
                boolean canStart = cameraCaptureState.startCamera((String) shareObj);
                if (canStart) {
                    shareContentViewType = content.getType();
                    contentView = null;
                    actionSink = cameraCaptureState;
                    onShareTypeChanged();
                }
                return canStart;
            }
            return false;
        }
        // The factory is initialised on every call before a view is created.
        ShareContentViewFactory.init();
        ShareBaseContentView shareBaseContentView = ShareContentViewFactory
                .createContentView(context, content, normalShareContentHandle.getContentViewListener());
        if (shareBaseContentView == null) {
            return false;
        }
        contentView = shareBaseContentView;
        shareContentViewType = content.getType();
        normalShareContentHandle.setShareContent(content, shareBaseContentView);
        // Clearing the flag lets a later whiteboard share request a picture again.
        cameraCaptureState.setPictureRequested(false);
        shareContainer.removeAllViews();
        shareContainer.addView(shareBaseContentView);
        actionSink = normalShareContentHandle;
        onShareTypeChanged();
        return true;
    }

    private boolean handleActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Request code 1006 returns true even when cancelled or without a URL; a non-empty
        // bookmark_url extra starts a WebView share.
        if (requestCode == 1006) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    String url = bundle.getString("bookmark_url");
                    if (url != null && !url.isEmpty()) {
                        setShareContent(new ShareContent<>(ShareContentViewType.WebView, new WebSource(url)));
                    }
                }
            }
            return true;
        }
        return false;
    }

    public ShareContentViewType getShareContentViewType() {
        return shareContentViewType;
    }

    public Bitmap getCacheDrawingView() {
        return normalShareContentHandle.getCacheDrawingView();
    }

    private void onShareTypeChanged() {
        ZMLog.i(TAG, "onMyShareTypeChanged start mShareContentViewType=" + shareContentViewType);
        // Needs the flashlight button and a ConfActivity host to find the toolbar.
        if (flashLightButton == null || !(context instanceof ConfActivity)) {
            return;
        }
        ConfToolbar confToolbar = ((ConfActivity) context).findViewById(R.id.confToolbar);
        if (confToolbar == null) {
            return;
        }
        // Refresh the flash light button for the new share type.
        if (confToolbar.getVisibility() == VISIBLE) {
            onToolbarVisibilityChanged(true);
        }
    }

    private void updateFlashLightIcon(boolean isOpen) {
        if (flashLightButton != null && context != null) {
            flashLightButton.setImageResource(isOpen ? R.drawable.zm_ic_flashlight_on : R.drawable.zm_ic_flashlight_off);
            // Touch-screen devices get one pair of accessibility strings and other devices get the
            // voice variant; the icon is chosen the same way in both cases.
            if (ZmDeviceUtils.isTouchScreenSupported(context)) {
                flashLightButton.setContentDescription(
                        context.getResources().getString(isOpen ? R.string.zm_accessibility_flashlight_on_202108 : R.string.zm_accessibility_flashlight_off_202108));
            } else {
                flashLightButton.setContentDescription(
                        context.getResources().getString(isOpen ? R.string.zm_accessibility_flashlight_on_voice_211508 : R.string.zm_accessibility_flashlight_off_voice_211508));
            }
        }
    }
}
