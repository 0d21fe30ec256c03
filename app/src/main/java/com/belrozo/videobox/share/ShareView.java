/*
 * Hosts one share at a time inside a FrameLayout: either a live camera feed run by the camera
 * handle, or a content view built by a factory and driven by the normal share handle. showContent
 * stops whatever is active, picks the handle, records the content type and makes that handle the
 * action sink, so later start, pause, resume, rotation and toolbar calls are forwarded to it. stop
 * resets the type to UnKnown, drops pending callbacks, empties the container and switches the
 * flashlight off. The flashlight button follows toolbar visibility, the content type and the
 * flashlight state held in ConfDataHelper. While attached to a window, the view listens for one
 * inner message type.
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
import com.belrozo.videobox.conference.module.ConfLeaveHelper;
import com.belrozo.videobox.camera.util.ConfUICommandHelper;
import com.belrozo.videobox.camera.util.ShareUtils;
import com.belrozo.videobox.confapp.component.ZMConfComponentMgr;
import com.belrozo.videobox.confapp.component.ZmBaseConfShareComponent;
import com.belrozo.videobox.confapp.component.sink.share.IShareViewActionSink;
import com.belrozo.videobox.confapp.meeting.confhelper.ConfDataHelper;
import com.belrozo.videobox.conference.context.ZmUISessionType;
import com.belrozo.videobox.conference.model.handler.InnerMsgHolder;
import com.belrozo.videobox.conference.model.message.ConfInnerMsg;
import com.belrozo.videobox.conference.model.message.ZmConfInnerMsgType;
import com.belrozo.videobox.share.model.AnnotateCallback;
import com.belrozo.videobox.share.model.CameraShareHandle;
import com.belrozo.videobox.share.model.NormalShareHandle;
import com.belrozo.videobox.share.model.ShareContentData;
import com.belrozo.videobox.share.model.ShareContentViewFactory;
import com.belrozo.videobox.share.model.ShareContentViewType;
import com.belrozo.videobox.share.model.ShareHandleListener;
import com.belrozo.videobox.view.ConfToolbar;

import java.util.HashSet;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmDeviceUtils;
import us.zoom.androidlib.utils.ZmViewUtils;
import us.zoom.videomeetings.R;

/**
 * 分享的统一入口
 *
 * 主要功能：
 * 1. 管理分享的处理类 ( NormalShareHandle、CameraShareHandle)
 * 2. 分享的生命周期
 * 3. 闪光灯按钮的处理
 */
public class ShareView extends FrameLayout implements IShareViewActionSink, View.OnClickListener {

    private static final String TAG = "ShareView";

    @Nullable
    private Context context;

    @Nullable
    private ConfInnerMsgHandler msgHandler;

    /**
     * 分享内容层
     */
    @Nullable
    private FrameLayout contentContainer;

    /**
     * Static, so it is shared by every instance. It is registered on attach and removed on detach,
     * and holds only SHARE_EVENT_FROM_MAIN_SESSION.
     */
    private static final HashSet<ZmConfInnerMsgType> msgTypes = new HashSet<>();

    static {
        msgTypes.add(ZmConfInnerMsgType.SHARE_EVENT_FROM_MAIN_SESSION);
    }

    @NonNull
    Handler handler = new Handler();

    /**
     * UnKnown means nothing is shared; start, pause and resume return early in that state, and
     * stop always sets it back to UnKnown.
     */
    private ShareContentViewType contentViewType = ShareContentViewType.UnKnown;

    @NonNull
    private CameraShareHandle cameraHandle = new CameraShareHandle();
    @NonNull
    private NormalShareHandle contentHandle = new NormalShareHandle();

    @Nullable
    private ImageButton flashlightButton;

    private void initView(Context context) {
        this.context = context;
        // The layout is inflated without a parent and then added through addView, so both handles
        // are bound to its container before the layout joins this view.
        View view = LayoutInflater.from(context).inflate(R.layout.zm_sharinglayout, null, false);
        contentContainer = view.findViewById(R.id.shareContainer);

        // Both handles share the same container; it holds either the camera output or the
        // factory-built content view.
        contentHandle.attachView(contentContainer, view, context);
        cameraHandle.bind(contentContainer, context);
        addView(view);
        // 闪光灯按钮
        flashlightButton = view.findViewById(R.id.imgBtnFlashLight);
        // The layout may lack the button, which is why every later flashlight path checks for
        // null.
        if (flashlightButton != null) {
            // 设置按钮在点击后需要支持透明度的改变
            ZmViewUtils.enableViewTouchAlphaEffect(flashlightButton);
            flashlightButton.setOnClickListener(this);

        }
    }

    /**
     * Null until the first successful showContent; after that it is the camera handle or the
     * normal handle. stop does not clear it, so rotation and toolbar calls are still forwarded
     * after a stop.
     */
    @Nullable
    private IShareViewActionSink actionSink;

    private void stopActiveContent() {
        // Before any content has been shown there is no sink, so the normal handle is stopped as a
        // fallback.
        if (actionSink != null) {
            actionSink.stop();
        } else {
            contentHandle.stop();
        }
    }

    private void onShareTypeChanged() {
        ZMLog.i(TAG, "onMyShareTypeChanged start mShareContentViewType=" + contentViewType);
        // Acts only when the activity's toolbar exists and is visible. It then re-runs the toolbar
        // path with visible=true so the new sink and the flashlight button pick up the new content
        // type. A hidden toolbar leaves both unchanged.
        if (flashlightButton != null && context instanceof ConfActivity
                && ((ConfActivity) context).findViewById(R.id.confToolbar) != null) {
            ConfToolbar mConfToolbar = (ConfToolbar) ((ConfActivity) (context)).findViewById(R.id.confToolbar);
            if (mConfToolbar.getVisibility() == View.VISIBLE) {
                onToolbarVisibilityChanged(true);
            }
        }
    }

    private void updateFlashlightIcon(boolean isFlashLightOn) {
        if (flashlightButton == null || context == null) {
            return;
        }

        flashlightButton.setImageResource(isFlashLightOn
                ? R.drawable.zm_ic_flashlight_on
                : R.drawable.zm_ic_flashlight_off);

        // 更新无障碍文字
        if (ZmDeviceUtils.isTouchScreenSupported(context)) {
            flashlightButton.setContentDescription(context.getResources().getString(isFlashLightOn
                    ? R.string.zm_accessibility_flashlight_on_202108
                    : R.string.zm_accessibility_flashlight_off_202108));
        } else {
            flashlightButton.setContentDescription(context.getResources().getString(isFlashLightOn
                    ? R.string.zm_accessibility_flashlight_on_voice_211508
                    : R.string.zm_accessibility_flashlight_off_voice_211508));
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Runs on every layout pass and hands the new bounds to the normal handle, even while the
        // camera is the active content.
        contentHandle.repaintRegion(left, top, right, bottom);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Keys go to web content only while annotation is not being edited. The content's answer
        // is returned as is, without falling back to super even when it is false, and a handled
        // key repaints the share.
        if (contentView instanceof ShareWebContentView
                && !contentHandle.getAnnotationHelper().isEditing()) {
            boolean ret = ((ShareWebContentView) contentView).handleKeyDown(keyCode, event);
            if (ret) {
                contentHandle.repaint();
            }
            return ret;
        }
        return super.onKeyDown(keyCode, event);
    }

    public ShareView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public ShareView(@NonNull Context context, AttributeSet attr) {
        super(context, attr);
        initView(context);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The same handler is reused across attach cycles and pointed back at this view before it
        // is registered again.
        if (msgHandler == null) {
            msgHandler = new ConfInnerMsgHandler(this);
        } else {
            msgHandler.setTarget(this);
        }
        ConfUICommandHelper.addConfInnerMsgTypes(this, ZmUISessionType.Context, msgHandler, msgTypes);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (msgHandler != null) {
            ConfUICommandHelper.removeConfInnerMsgTypes(this, ZmUISessionType.Context, msgHandler, msgTypes, true);
        }
    }

    /**
     * Receives inner conference messages for the view it holds in mRef.
     */
    private static class ConfInnerMsgHandler extends InnerMsgHolder<ShareView> {

        private static final String logTag = "MyWeakConfInnerHandler" + " in " + TAG;

        public ConfInnerMsgHandler(@NonNull ShareView view) {
            super(view);
        }

        @Override
        public <T> boolean handleInnerMsg(@NonNull ConfInnerMsg<T> msg) {
            ZMLog.d(logTag, "handleInnerMsg msg=%s mRef=" + mRef, msg.toString());
            // If the view reference is missing or already cleared, the method returns false so the
            // message is left for other handlers.
            if (mRef == null) {
                return false;
            }
            ShareView receiver = mRef.get();
            if (receiver == null) {
                return false;
            }
            ZmConfInnerMsgType type = msg.getMsgType();
            msg.getData();

            // The message is forwarded to the conference share component and reported as handled
            // even when no component exists.
            if (type == ZmConfInnerMsgType.SHARE_EVENT_FROM_MAIN_SESSION) {
                ZmBaseConfShareComponent component = ZMConfComponentMgr.getInstance().getConfShareComponent();
                if (component != null) {
                    component.onShareActiveUser();
                }

                return true;
            }
            return false;
        }
    }

    @Override
    public void start() {
        ZMLog.d(TAG, "start mShareContentViewType = %s", contentViewType.toString());
        if (contentViewType == ShareContentViewType.UnKnown) {
            return;
        }
        if (actionSink != null) {
            actionSink.start();
        }
    }

    @Override
    public void pause() {
        ZMLog.d(TAG, "pause mShareContentViewType = %s", contentViewType.toString());
        if (contentViewType == ShareContentViewType.UnKnown) {
            return;
        }
        if (actionSink != null) {
            actionSink.pause();
        }
    }

    @Override
    public void resume() {
        ZMLog.d(TAG, "resume mShareContentViewType = %s", contentViewType.toString());
        if (contentViewType == ShareContentViewType.UnKnown) {
            return;
        }
        if (actionSink != null) {
            actionSink.resume();
        }
    }

    @Override
    public void stop() {
        ZMLog.d(TAG, "stop mShareContentViewType = %s", contentViewType.toString());
        // The hardware light is turned off whenever it is on. The stored flag is cleared only when
        // keep-status is off, so a kept "on" state can be restored when the camera is shared
        // again.
        if (ConfDataHelper.getInstance().isFlashLightOn()) {
            ZMCameraMgr.turnOnOrOffFlashlight(false);
        }
        if (!ConfDataHelper.getInstance().isKeepFlashLightStatus()) {
            ConfDataHelper.getInstance().setFlashLightOn(false);
        }
        contentViewType = ShareContentViewType.UnKnown;
        contentView = null;
        stopActiveContent();
        // Removing callbacks here also cancels a pending take-picture run that would otherwise
        // fire after the content is gone.
        handler.removeCallbacksAndMessages(null);
        if (contentContainer != null) {
            contentContainer.removeAllViews();
        }
    }

    @Override
    public void onRotationChanged(int rotation) {
        if (actionSink == null) {
            return;
        }
        actionSink.onRotationChanged(rotation);
    }

    @Override
    public void onToolbarVisibilityChanged(boolean visible) {
        if (actionSink == null) {
            // With no sink yet, only the annotation toolbar is updated and the flashlight button
            // is left as it is.
            getAnnotationHandle().setToolbarVisible(visible);
            return;
        }
        actionSink.onToolbarVisibilityChanged(visible);
        // 闪光灯按钮
        if (flashlightButton == null || context == null) {
            return;
        }
        if (context instanceof ConfActivity && visible) {
            // 工具条显示时更新闪光灯按钮
            ConfLeaveHelper.updateFlashlightButton((ConfActivity) context, flashlightButton);
        }
        // 保证闪光灯按钮显隐遵守的条件
        // 1. 只在摄像头和摄像头照片分享时可见
        // 2. 控制栏是可见的
        // 3. 支持闪光灯功能
        boolean cameraView = contentViewType == ShareContentViewType.Camera
                || contentViewType == ShareContentViewType.CameraPic;
        // Example: visible=true with type CameraPic on a device that supports the flashlight gives
        // VISIBLE, while the same call with a non-camera type gives GONE.
        boolean isShowFlashLight = visible && cameraView && ZMCameraMgr.isSupportFlashlight();
        flashlightButton.setVisibility(isShowFlashLight ? View.VISIBLE : View.GONE);
        if (isShowFlashLight) {
            updateFlashlightIcon(ConfDataHelper.getInstance().isFlashLightOn());
        }
    }

    @Override
    public void onClick(View v) {
        // 闪光灯按钮处理点击事件
        if (v.getId() == R.id.imgBtnFlashLight) {
            boolean isFlashLightOn = ConfDataHelper.getInstance().isFlashLightOn();
            // The stored flag is flipped before the hardware call and restored if that call fails.
            // Example: the light is off, the flag is set to true, turning the light on fails, the
            // flag goes back to false and the icon shows off.
            ConfDataHelper.getInstance().setFlashLightOn(!isFlashLightOn);
            if (!ZMCameraMgr.turnOnOrOffFlashlight(!isFlashLightOn)) {
                ConfDataHelper.getInstance().setFlashLightOn(isFlashLightOn);
            }
            // 更新闪光灯图标状态
            if (flashlightButton != null && context != null) {
                updateFlashlightIcon(ConfDataHelper.getInstance().isFlashLightOn());
            }
        }
    }

    @NonNull
    public AnnotateCallback getAnnotationHandle() {
        return contentHandle.getAnnotationHelper();
    }

    @NonNull
    public ShareHandleListener getNormalShareContentHandle() {
        return contentHandle;
    }

    public void scheduleTakePicture(boolean needDelay) {
        ZMLog.i(TAG, "onAnnotateOnAttendeeStartDraw: needDelay=%b", needDelay);
        // Any earlier pending run is removed first, so repeated calls collapse into one capture,
        // either after 1000 ms or on the next loop.
        handler.removeCallbacks(takePictureRunnable);
        if (needDelay) {
            handler.postDelayed(takePictureRunnable, 1000);
        } else {
            handler.post(takePictureRunnable);
        }
    }

    @NonNull
    private Runnable takePictureRunnable = new Runnable() {
        @Override
        public void run() {
            // The ready flag allows one picture per cycle. It is set before capturing, and
            // showContent resets it for non-camera content.
            if (ShareUtils.isShareTypeActive() && !cameraHandle.getReady()) {
                cameraHandle.setReady(true);
                VideoCapturer.getInstance().takePicture();
            }
        }
    };

    @Nullable
    private ShareBaseContentView contentView;

    public boolean showContent(@NonNull ShareContentData<?> contentData) {
        if (context == null || contentContainer == null) {
            return false;
        }

        // The current content is stopped and callbacks cleared before the new data is checked, so
        // a failed call still leaves the previous share stopped.
        handler.removeCallbacksAndMessages(null);
        stopActiveContent();
        if (contentData.getContentType() == ShareContentViewType.Camera) {
            Object content = contentData.getContent();
            // Camera content must be a String handed to startCamera; any other type returns false
            // without changing the type or the sink.
            if (!(content instanceof String)) {
                return false;
            }
            boolean ret = cameraHandle.startCamera((String) content);
            if (ret) {
                // On camera success contentView is cleared, so key handling no longer reaches an
                // old web view.
                contentViewType = contentData.getContentType();
                contentView = null;
                actionSink = cameraHandle;
                onShareTypeChanged();
            }
            return ret;
        }

        @Nullable ShareBaseContentView view = ShareContentViewFactory.getInstance().createContentView(context, contentData, contentHandle.getActionCallback());
        // The factory returns null for data it cannot show; the call then returns false, and the
        // recorded type and sink keep their old values.
        if (view == null) {
            return false;
        }

        contentView = view;
        contentViewType = contentData.getContentType();
        contentHandle.setContent(contentData, contentView);
        // The ready flag is reset so the next scheduled picture is allowed to capture again.
        cameraHandle.setReady(false);

        // The container is emptied so it only ever holds the newly created view.
        contentContainer.removeAllViews();
        contentContainer.addView(view);

        actionSink = contentHandle;
        onShareTypeChanged();
        return true;
    }

    public boolean handleActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only this request code is claimed. Every result with it returns true, meaning consumed,
        // even when the result was cancelled or no URL came back.
        if (requestCode != 1006) {
            return false;
        }
        if (resultCode != Activity.RESULT_OK || data == null) {
            return true;
        }
        Bundle bundle = data.getExtras();
        if (bundle == null) {
            return true;
        }
        String url = bundle.getString("bookmark_url");
        // Only a non-empty bookmark_url is loaded, and it goes to the normal handle's web content.
        if (url == null || url.isEmpty()) {
            return true;
        }

        contentHandle.loadWebUrl(url);
        return true;
    }

    public ShareContentViewType getShareContentViewType() {
        return contentViewType;
    }

    /**
     * 获取共享内容的缓存位图
     */
    public Bitmap getCacheDrawingView() {
        // Delegates to the normal handle, so this is its cached bitmap even while the camera is
        // shared.
        return contentHandle.getCacheBitmap();
    }
}
