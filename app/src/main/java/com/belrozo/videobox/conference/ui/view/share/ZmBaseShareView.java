package com.belrozo.videobox.conference.ui.view.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import com.belrozo.nydus.VideoCapturer;
import com.belrozo.nydus.camera.ZMCameraMgr;
import com.belrozo.videobox.confapp.component.ZMConfComponentMgr;
import com.belrozo.videobox.confapp.component.sink.share.IShareViewActionSink;
import com.belrozo.videobox.confapp.meeting.confhelper.ConfDataHelper;
import com.belrozo.videobox.share.ShareBaseContentView;
import com.belrozo.videobox.share.ShareWebContentView;
import com.belrozo.videobox.share.model.CameraShareHandle;
import com.belrozo.videobox.share.model.NormalShareHandle;
import com.belrozo.videobox.share.model.ShareContentData;
import com.belrozo.videobox.share.model.ShareContentViewType;
import com.belrozo.videobox.utils.meeting.ShareUtils;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmDeviceUtils;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.androidlib.utils.ZmViewUtils;
import us.zoom.proguard.ShareContentHolder;
import us.zoom.proguard.ShareViewListener;
import us.zoom.videomeetings.R;

/**
 * Shows the share the user presents: one content at a time, the camera or a content view (image,
 * PDF, web page, whiteboard) with its annotation, and the flashlight button of a camera share.
 * Lifecycle calls go to the sink of the current content. A subclass wires the meeting's events to
 * it and makes the content views and the ShareViewModel.
 */
public abstract class ZmBaseShareView extends FrameLayout implements View.OnClickListener {
    private static final String TAG = "ZmBaseShareView";
    /** Request code of the bookmark picker whose URL the web share loads. */
    private static final int REQUEST_BOOKMARK = 1006;

    @Nullable
    protected Context mActivityContext;
    @NonNull
    protected ShareContentViewType mShareContentViewType = ShareContentViewType.UnKnown;
    @Nullable
    protected ImageButton mFlashLightBtn;
    /** The sink of the current content: the camera or the content view's handle. */
    @Nullable
    protected IShareViewActionSink mShareViewActionSink;
    @Nullable
    protected ShareViewModel mShareViewModel;

    @Nullable
    private FrameLayout mContentContainer;
    @Nullable
    private ShareBaseContentView mContentView;
    @NonNull
    private final NormalShareHandle mContentHandle = new NormalShareHandle();
    @NonNull
    private final CameraShareHandle mCameraHandle = new CameraShareHandle();
    @NonNull
    private final ZmShareAnnotationHandle mAnnotationHandle = new ZmShareAnnotationHandle(mContentHandle.getAnnotationHelper());
    @NonNull
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    @NonNull
    private final ShareViewListener mShareViewListener = new ShareViewListener() {
        @Override
        public void onRepaint(ShareBaseContentView view) {
            mContentHandle.getActionCallback().onRepaint(view);
        }

        @Override
        public void onCloseView(ShareBaseContentView view) {
            mContentHandle.getActionCallback().onCloseView(view);
        }

        @Override
        public void onSavePhoto() {
            mContentHandle.getActionCallback().onSavePhoto();
        }
    };

    /**
     * Takes the picture of a camera share once, when an attendee starts drawing on it.
     */
    @NonNull
    private final Runnable mTakePictureRunnable = new Runnable() {
        @Override
        public void run() {
            if (ShareUtils.isSharingCamera() && !mCameraHandle.getReady()) {
                mCameraHandle.setReady(true);
                VideoCapturer.getInstance().takePicture();
            }
        }
    };

    public ZmBaseShareView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public ZmBaseShareView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    @NonNull
    protected abstract ShareViewModel createShareViewModel();

    @NonNull
    protected abstract ShareViewModelFactory createShareViewModelFactory();

    /** The shown content changed type (camera or content view). */
    protected abstract void onMyShareTypeChanged();

    @Nullable
    protected abstract ShareBaseContentView createShareContentView(@NonNull Context context, @NonNull ShareContentHolder<?> content,
                                                                   @NonNull ShareViewListener shareViewListener);

    private void init(@NonNull Context context) {
        mActivityContext = context;
        if (isInEditMode()) {
            return;
        }
        View view = LayoutInflater.from(context).inflate(R.layout.zm_sharinglayout, null, false);
        mContentContainer = view.findViewById(R.id.shareContainer);
        mContentHandle.attachView(mContentContainer, view, context);
        mCameraHandle.bind(mContentContainer, context);
        addView(view);
        mFlashLightBtn = view.findViewById(R.id.imgBtnFlashLight);
        if (mFlashLightBtn != null) {
            ZmViewUtils.enableViewTouchAlphaEffect(mFlashLightBtn);
            mFlashLightBtn.setOnClickListener(this);
        }
        mShareViewModel = obtainShareViewModel(context);
    }

    /**
     * Kept in the activity's ViewModelStore when the view belongs to one.
     */
    @NonNull
    private ShareViewModel obtainShareViewModel(@NonNull Context context) {
        if (context instanceof ViewModelStoreOwner) {
            ViewModel model = new ViewModelProvider((ViewModelStoreOwner) context, createShareViewModelFactory())
                    .get(ShareViewModel.class.getName(), ViewModel.class);
            if (model instanceof ShareViewModel) {
                return (ShareViewModel) model;
            }
        }
        return createShareViewModel();
    }

    @NonNull
    public ZmShareAnnotationHandle getAnnotationHandle() {
        return mAnnotationHandle;
    }

    @NonNull
    public ShareContentViewType getShareContentViewType() {
        return mShareContentViewType;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        mContentHandle.repaintRegion(left, top, right, bottom);
    }

    /**
     * Keys go to a shared web page while it is not being annotated.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (mContentView instanceof ShareWebContentView && !mAnnotationHandle.isEditing()) {
            boolean handled = ((ShareWebContentView) mContentView).handleKeyDown(keyCode, event);
            if (handled) {
                mContentHandle.repaint();
            }
            return handled;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Shows the selected share. The current content stops first; a camera share needs the camera
     * id as its data. False when nothing could be shown.
     */
    public boolean selectShare(@NonNull ShareContentHolder<?> content) {
        if (mActivityContext == null || mContentContainer == null) {
            return false;
        }
        mHandler.removeCallbacksAndMessages(null);
        stopActiveContent();
        if (content.getViewType() == ShareContentViewType.Camera) {
            Object data = content.getData();
            if (!(data instanceof String)) {
                return false;
            }
            boolean started = mCameraHandle.startCamera((String) data);
            if (started) {
                mShareContentViewType = ShareContentViewType.Camera;
                mContentView = null;
                ZMConfComponentMgr.getInstance().setShownShareType(mShareContentViewType);
                mShareViewActionSink = mCameraHandle;
                onMyShareTypeChanged();
            }
            return started;
        }
        ShareBaseContentView view = createShareContentView(mActivityContext, content, mShareViewListener);
        if (view == null) {
            return false;
        }
        mContentView = view;
        mShareContentViewType = content.getViewType();
        ZMConfComponentMgr.getInstance().setShownShareType(mShareContentViewType);
        mContentHandle.setContent(new ShareContentData<>(content.getViewType(), content.getData()), view);
        // New content may have its picture taken again.
        mCameraHandle.setReady(false);
        mContentContainer.removeAllViews();
        mContentContainer.addView(view);
        mShareViewActionSink = mContentHandle;
        onMyShareTypeChanged();
        return true;
    }

    private void stopActiveContent() {
        if (mShareViewActionSink != null) {
            mShareViewActionSink.stop();
        } else {
            mContentHandle.stop();
        }
    }

    public void start() {
        ZMLog.d(TAG, "start mShareContentViewType = %s", mShareContentViewType.toString());
        if (mShareContentViewType == ShareContentViewType.UnKnown || mShareViewActionSink == null) {
            return;
        }
        mShareViewActionSink.start();
    }

    public void pause() {
        if (mShareContentViewType == ShareContentViewType.UnKnown || mShareViewActionSink == null) {
            return;
        }
        mShareViewActionSink.pause();
    }

    public void resume() {
        if (mShareContentViewType == ShareContentViewType.UnKnown || mShareViewActionSink == null) {
            return;
        }
        mShareViewActionSink.resume();
    }

    /**
     * Ends the share on this view. The flashlight goes off; its stored state is kept only while
     * the keep flag is set (a switch to the camera's picture).
     */
    public void stop() {
        ZMLog.d(TAG, "stop mShareContentViewType = %s", mShareContentViewType.toString());
        if (ConfDataHelper.getInstance().isFlashLightOn()) {
            ZMCameraMgr.turnOnOrOffFlashlight(false);
        }
        if (!ConfDataHelper.getInstance().isKeepFlashLightStatus()) {
            ConfDataHelper.getInstance().setFlashLightOn(false);
        }
        mShareContentViewType = ShareContentViewType.UnKnown;
        mContentView = null;
        ZMConfComponentMgr.getInstance().setShownShareType(mShareContentViewType);
        stopActiveContent();
        mHandler.removeCallbacksAndMessages(null);
        if (mContentContainer != null) {
            mContentContainer.removeAllViews();
        }
    }

    /** The view is going away: pending work is dropped and the annotation stops listening. */
    public void releaseShareView() {
        mHandler.removeCallbacksAndMessages(null);
        mAnnotationHandle.release();
    }

    /**
     * The toolbar, and with it the annotation tools and the flashlight, has no room in the
     * picture-in-picture window.
     */
    public void onPipModeChanged() {
        Activity activity = ZmUIUtils.getActivityFromView(this);
        boolean inPip = activity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                && activity.isInPictureInPictureMode();
        onToolbarVisibilityChanged(!inPip);
    }

    public void onMyVideoRotationChanged(int rotation) {
        if (mShareViewActionSink != null) {
            mShareViewActionSink.onRotationChanged(rotation);
        }
    }

    public void onToolbarVisibilityChanged(boolean visible) {
        if (mShareViewActionSink == null) {
            mAnnotationHandle.onToolbarVisibilityChanged(visible);
            return;
        }
        mShareViewActionSink.onToolbarVisibilityChanged(visible);
    }

    /**
     * An attendee started drawing: the camera share's picture is taken, after a second when
     * asked, so the drawing has a still image under it.
     */
    public void onAnnotateOnAttendeeStartDraw(boolean needDelay) {
        mHandler.removeCallbacks(mTakePictureRunnable);
        if (needDelay) {
            mHandler.postDelayed(mTakePictureRunnable, 1000);
        } else {
            mHandler.post(mTakePictureRunnable);
        }
    }

    /**
     * The bookmark picker's result: a chosen URL is loaded into the shared web page. Any result
     * of that request counts as handled.
     */
    protected boolean handleActivityResult(int resultCode, int requestCode, @Nullable Intent data) {
        if (requestCode != REQUEST_BOOKMARK) {
            return false;
        }
        if (resultCode != Activity.RESULT_OK || data == null) {
            return true;
        }
        Bundle bundle = data.getExtras();
        String url = bundle == null ? null : bundle.getString("bookmark_url");
        if (url != null && !url.isEmpty()) {
            mContentHandle.loadWebUrl(url);
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        if (v == mFlashLightBtn) {
            // The stored state flips first and goes back when the lamp does not switch.
            boolean isOn = ConfDataHelper.getInstance().isFlashLightOn();
            ConfDataHelper.getInstance().setFlashLightOn(!isOn);
            if (!ZMCameraMgr.turnOnOrOffFlashlight(!isOn)) {
                ConfDataHelper.getInstance().setFlashLightOn(isOn);
            }
            updateFlashLightStatus(ConfDataHelper.getInstance().isFlashLightOn());
        }
    }

    protected void updateFlashLightStatus(boolean isOn) {
        if (mFlashLightBtn == null || mActivityContext == null) {
            return;
        }
        mFlashLightBtn.setImageResource(isOn ? R.drawable.zm_ic_flashlight_on : R.drawable.zm_ic_flashlight_off);
        if (ZmDeviceUtils.isTouchScreenSupported(mActivityContext)) {
            mFlashLightBtn.setContentDescription(mActivityContext.getString(isOn
                    ? R.string.zm_accessibility_flashlight_on_202108 : R.string.zm_accessibility_flashlight_off_202108));
        } else {
            mFlashLightBtn.setContentDescription(mActivityContext.getString(isOn
                    ? R.string.zm_accessibility_flashlight_on_voice_211508 : R.string.zm_accessibility_flashlight_off_voice_211508));
        }
    }
}
