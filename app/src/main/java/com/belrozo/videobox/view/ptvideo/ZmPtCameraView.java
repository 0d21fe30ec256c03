/*
 * Hosts a camera preview inside a rounded, clipped frame and drives its lifecycle through
 * renderStatus. init builds a GL view and renderer and moves from UnInitialize or Released to
 * Initialized. runWhenRendererReady resumes drawing and moves to Running once the renderer's
 * surface is ready, stopRunning returns to Initialized, and release tears everything down to
 * Released. The GL view reports its size, which creates or resizes the single RenderUnit that
 * carries the camera stream, and setCameraId stops, then queues applyCameraId to start a camera
 * and push rotation and cropping modes. Detach, conference cleanup and loss of the GL view all end
 * in release.
 */
package com.belrozo.videobox.view.ptvideo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.nydus.VideoCapturer;
import com.belrozo.nydus.camera.ZMCameraCharacteristic;
import com.belrozo.nydus.camera.ZMCameraMgr;
import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.ZMMediaClient;
import com.belrozo.videobox.util.ConfEventManager;
import com.belrozo.videobox.util.ConfUtils;
import com.belrozo.videobox.view.video.CameraGLView;
import com.belrozo.videobox.view.video.GLViewArea;
import com.belrozo.videobox.view.video.GroupIndexGenerator;
import com.belrozo.videobox.view.video.RenderSurface;
import com.belrozo.videobox.view.video.VideoRenderer;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.util.ZmGestureDetector;
import us.zoom.androidlib.utils.ZmDeviceUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.androidlib.widget.ITouchViewControl;
import us.zoom.proguard.RenderConfig;
import us.zoom.proguard.VideoRotationListener;

public class ZmPtCameraView extends FrameLayout
        implements ITouchViewControl, VideoRotationListener, CameraGLView.GLViewListener {
    private static final String TAG = "ZmPtCameraView";

    /**
     * Record modes read by updateCroppingMode and startRendering; any other value gets cropping
     * mode 0 and the aspect-mode display.
     */
    public static final int RECORD_MODE_PHONE = 0;
    public static final int RECORD_MODE_PAD = 1;

    /**
     * Bounds of the GL view; it stays empty until the first positive size callback, and release
     * resets it so the next size callback is treated as the first again.
     */
    @NonNull
    protected GLViewArea glViewArea = new GLViewArea();

    @Nullable
    protected CameraGLView glView;
    @Nullable
    protected PtVideoRenderer renderer;

    /**
     * At most one unit exists; it is created on the first usable size and released and cleared in
     * release.
     */
    @Nullable
    protected RenderUnit renderingUnit;
    /**
     * Acquired from GroupIndexGenerator in init, passed to the renderer and the rendering unit,
     * and set back to 0 in release.
     */
    protected int groupIndex = 0;
    /**
     * Read by the outline provider each time the outline is computed, so changing it needs
     * invalidateOutline to take effect.
     */
    private float roundRadius = 0f;
    @ColorInt
    private int backgroundColor = Color.BLACK;

    @Nullable
    private ZmGestureDetector gestureDetector;

    @Nullable
    private TouchInterceptor touchInterceptor;

    protected PTRenderStatus renderStatus = PTRenderStatus.UnInitialize;

    /**
     * {@link #RECORD_MODE_PHONE} or {@link #RECORD_MODE_PAD}
     */
    private int videoRecordMode = RECORD_MODE_PHONE;

    @NonNull
    private final ConfEventManager.ConfEventListener confCleanupListener = new ConfEventManager.ConfEventListener() {
        @Override
        public void beforeConfCleanedUp() {
            release();
        }
    };

    public ZmPtCameraView(@NonNull Context context) {
        super(context);
    }

    public ZmPtCameraView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ZmPtCameraView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Ignores callbacks from a GL view that is no longer current, and posts release so it runs on
     * the view's main thread rather than in the thread delivering the callback.
     */
    private void releaseOnGlViewLost(@NonNull final CameraGLView glView) {
        if (glView != this.glView) {
            ZMLog.d(TAG, "releaseDueToEnvironmentLost(), glView mismatch, return. glView=" + glView.getRenderSurface()
                    + ", mGlView=" + this.glView);
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                release();
            }
        });
    }

    /**
     * Only a render surface that is itself a View can be added as a child; otherwise nothing is
     * attached.
     */
    private void attachGLView() {
        if (glView == null) {
            return;
        }
        final RenderSurface glSurfaceView = glView.getRenderSurface();
        if (!(glSurfaceView instanceof View)) {
            return;
        }
        addView((View) glSurfaceView);
    }

    /**
     * Skips empty ids and a missing media client, and calls rotateDevice only when the computed
     * rotation differs from the client's current one.
     */
    private void setMediaClientRotation(@Nullable String cameraID) {
        if (ZmStringUtils.isEmptyOrNull(cameraID)) {
            return;
        }
        ZMMediaClient zmMediaClient = PTApp.getInstance().getZMMediaClient();
        if (null != zmMediaClient) {
            int cameraRotation = computeCameraRotation(cameraID);
            if (zmMediaClient.getDeviceCurrentRotation() != cameraRotation) {
                zmMediaClient.rotateDevice(cameraRotation);
            }
        }
    }

    /**
     * Traced cases: phone mode gives 3 in portrait and 2 in landscape; pad mode on a tablet gives
     * 2 in portrait and 3 in landscape; pad mode on a non-tablet or any other mode value sends 0.
     */
    private void updateCroppingMode() {
        ZMMediaClient zmMediaClient = PTApp.getInstance().getZMMediaClient();
        if (null != zmMediaClient) {
            int croppingMode = 0;
            if (videoRecordMode == RECORD_MODE_PHONE) {
                croppingMode = 3;
                if (ZmUIUtils.isLandscapeMode(VideoBoxApplication.getNonNullInstance())) {
                    croppingMode = 2;
                }
            } else if (videoRecordMode == RECORD_MODE_PAD
                    && ZmDeviceUtils.isTabletNew(VideoBoxApplication.getNonNullInstance())) {
                croppingMode = 2;
                if (ZmUIUtils.isLandscapeMode(VideoBoxApplication.getNonNullInstance())) {
                    croppingMode = 3;
                }
            }
            zmMediaClient.setCroppingMode(croppingMode);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ConfEventManager.getInstance().addListener(this.confCleanupListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Release runs before the listener is removed and before super, while the view is still
        // attached.
        release();
        ConfEventManager.getInstance().removeListener(this.confCleanupListener);
        super.onDetachedFromWindow();
    }

    public void init(@NonNull Context context,
            @NonNull VideoRenderer.Type rendererType) {
        init(context, rendererType, false, false);
    }

    public void init(@NonNull Context context,
            @NonNull VideoRenderer.Type rendererType, boolean useMediaCodec) {
        init(context, rendererType, useMediaCodec, false);
    }

    /**
     * Acts only from UnInitialize or Released, so repeated calls while active are no-ops;
     * removeAllViews drops a GL surface left over from an earlier cycle.
     */
    public void init(@NonNull Context context,
            @NonNull VideoRenderer.Type rendererType, boolean useMediaCodec, boolean sharedContext) {
        if (PTRenderStatus.UnInitialize == renderStatus || PTRenderStatus.Released == renderStatus) {
            ZMLog.d(TAG, getClass().getSimpleName() + "->init: start");
            removeAllViews();
            glView = new CameraGLView(context, this, useMediaCodec, sharedContext);
            groupIndex = GroupIndexGenerator.acquireIndex();
            renderer = new PtVideoRenderer(this, glView, rendererType, groupIndex);
            glView.setRenderer(renderer);
            attachGLView();

            // The outline uses the measured size and current radius, and clipping to it rounds the
            // child GL surface as well.
            setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    outline.setRoundRect(new Rect(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight()), roundRadius);
                }
            });
            setClipToOutline(true);
            setBackgroundColor(backgroundColor);
            renderStatus = PTRenderStatus.Initialized;
            ZMLog.d(TAG, getClass().getSimpleName() + "->init: end. glView=" + glView.getRenderSurface());
        }
    }

    /**
     * Does nothing unless Initialized; the task runs only after the renderer is initialized and
     * its surface is ready, otherwise it is skipped and the status stays Initialized.
     */
    protected void runWhenRendererReady(@NonNull final Runnable task) {

        ZMLog.d(TAG, getClass().getSimpleName() + "->runWhenRendererReady: mPTRenderStatus " + renderStatus);
        if (PTRenderStatus.Initialized != renderStatus) {
            return;
        }
        ZMLog.d(TAG, getClass().getSimpleName() + "->startRunning: start");
        if (null != glView) {
            glView.resume();
        }
        if (null != renderer) {
            renderer.runOnRendererInited(new Runnable() {
                @Override
                public void run() {
                    if (null == renderer || !renderer.isSurfaceReady()) {
                        return;
                    }

                    renderer.requestRenderContinuously();
                    task.run();
                    // Running is set only inside the callback, so until then the status remains
                    // Initialized and another call would resume the GL view again.
                    renderStatus = PTRenderStatus.Running;
                    ZMLog.d(TAG, "ZmPtCameraView->startRunning: end (runOnRendererInited)");
                }
            });
        }
    }

    public void stopRunning() {
        stopRunningInternal(true);
    }

    /**
     * When not Running but Initialized, it still clears the renderer's cached tasks; the stop
     * order is stream, then GL view, then render requests, ending in Initialized.
     */
    public void stopRunningInternal(boolean clear) {

        ZMLog.d(TAG, getClass().getSimpleName() + "->stopRunning: mPTRenderStatus " + renderStatus);
        if (PTRenderStatus.Initialized == renderStatus && null != renderer) {
            renderer.clearCachedTasks();
        }

        if (PTRenderStatus.Running != renderStatus) {
            return;
        }

        ZMLog.d(TAG, getClass().getSimpleName() + "->stopRunning: start. glView=" + ((glView != null) ? glView.getRenderSurface() : "null"));

        pauseRendering(clear);
        if (null != glView) {
            glView.pause();
        }
        if (null != renderer) {
            renderer.stopRequestRender();
        }

        renderStatus = PTRenderStatus.Initialized;
        ZMLog.d(TAG, getClass().getSimpleName() + "->stopRunning: end. glView=" + ((glView != null) ? glView.getRenderSurface() : "null"));
    }

    /**
     * A no-op from UnInitialize or Released; a running view is stopped first, then the unit and
     * renderer are released and their fields cleared.
     */
    public void release() {

        ZMLog.d(TAG, getClass().getSimpleName() + "->release: mPTRenderStatus " + renderStatus);
        if (PTRenderStatus.UnInitialize == renderStatus
            || PTRenderStatus.Released == renderStatus) {
            return;
        }

        if (PTRenderStatus.Running == renderStatus) {
            stopRunning();
        }

        ZMLog.d(TAG, getClass().getSimpleName() + "->release: start. glView=" + ((glView != null) ? glView.getRenderSurface() : "null"));
        // The GL view is only dereferenced here, not removed from the layout; the next init
        // removes it through removeAllViews.
        glView = null;
        releaseRenderingUnit();
        if (null != renderer) {
            renderer.release();
            renderer = null;
        }

        groupIndex = 0;
        roundRadius = 0f;
        glViewArea.reset();

        renderStatus = PTRenderStatus.Released;
        ZMLog.d(TAG, getClass().getSimpleName() + "->release: end");
    }

    public boolean isActive() {
        return PTRenderStatus.Initialized == renderStatus
                || PTRenderStatus.Running == renderStatus;
    }

    public int getGroupIndex() {
        return groupIndex;
    }

    /**
     * Negative radii are ignored and keep the previous value.
     */
    public void setRoundRadius(float roundRadius) {
        if (roundRadius < 0) {
            return;
        }
        this.roundRadius = roundRadius;
        invalidateOutline();
    }

    /**
     * Stores the color so init can reapply it after a re-initialization.
     */
    @Override
    public void setBackgroundColor(@ColorInt int color) {
        backgroundColor = color;
        super.setBackgroundColor(color);
    }

    @NonNull
    public GLViewArea getGLViewArea() {
        return glViewArea;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (touchInterceptor != null && touchInterceptor.onTouchEvent(event)) {
            return true;
        }

        if (gestureDetector != null) {
            gestureDetector.onTouchEvent(event);
            return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * A null listener drops the detector so touches fall through to the default handling;
     * otherwise one detector is created lazily and reused.
     */
    public void setOnGestureListener(@Nullable ZmGestureDetector.IZmOnGestureListener listener) {
        if (listener == null) {
            gestureDetector = null;
        } else {
            if (gestureDetector == null) {
                gestureDetector = new ZmGestureDetector(getContext());
            }
            gestureDetector.setOnGestureListener(listener);
        }
    }

    public void setTouchEventIntercepter(@Nullable  TouchInterceptor touchInterceptor) {
        this.touchInterceptor = touchInterceptor;
    }

    // <editor-fold defaultstate="collapsed" desc="GLViewListener">
    public void onGLViewSizeChanged(int width, int height) {
        ZMLog.i(TAG, getClass().getSimpleName() + "->onGLViewSizeChanged. width=:%d,height=%d", width, height);
        if (width > 0 && height > 0) {
            if (glViewArea.isEmpty()) {
                glViewArea.setBounds(0, 0, width, height);
                ZMLog.i(TAG, getClass().getSimpleName() + "->onGLSurfaceFirstAvaliable. glView=" + ((glView != null) ? glView.getRenderSurface() : "null"));
                startRendering(width, height);
            } else {
                glViewArea.setWidth(width);
                glViewArea.setHeight(height);
                ZMLog.i(TAG, getClass().getSimpleName() + "->onGLSurfaceSizeChanged. glView=" + ((glView != null) ? glView.getRenderSurface() : "null"));
                updateRenderingSize(width, height);
            }
        }
    }

    @Override
    public void beforeGLViewDetachedFromWindow(@NonNull CameraGLView glView) {
        if (glView != this.glView) {
            return;
        }
        release();
    }

    @Override
    public void beforeGLContextDestroyed(@NonNull CameraGLView glView) {
        ZMLog.i(TAG, getClass().getSimpleName() + "->beforeGLContextDestroyed, glView=" + glView.getRenderSurface()
            + ", threadId=" + Thread.currentThread().getId());
        releaseOnGlViewLost(glView);
    }

    @Override
    public void beforeGLSurfaceDestroyed(@NonNull CameraGLView glView) {
        ZMLog.i(TAG, getClass().getSimpleName() + "->beforeGLSurfaceDestroyed, glView=" + glView.getRenderSurface()
            + ", threadId=" + Thread.currentThread().getId());
    }
    // </editor-fold>

    public void pauseRendering(boolean clear) {
        if (null != renderingUnit) {
            renderingUnit.stopVideoStream(clear);
        }
    }

    public void releaseRenderingUnit() {
        if (null != renderingUnit) {
            renderingUnit.release();
            renderingUnit = null;
        }
    }

    /**
     * With a unit already present this only resizes; a new unit gets a copy of the view area and
     * display mode 2 in pad mode, otherwise ConfUtils.getAspectMode().
     */
    public void startRendering(int width, int height) {
        if (renderingUnit != null) {
            updateRenderingSize(width, height);
            return;
        }
        renderingUnit = createRenderingUnit(groupIndex, width, height);
        renderingUnit.copyViewArea(copyViewArea(glViewArea));
        if (videoRecordMode == RECORD_MODE_PAD) {
            renderingUnit.setDisplayMode(2);
        } else {
            renderingUnit.setDisplayMode(ConfUtils.getAspectMode());
        }

    }

    /**
     * Each call hands the unit a clone of the area rather than the field itself, with the new
     * size.
     */
    public void updateRenderingSize(int width, int height) {
        if (renderingUnit != null) {
            renderingUnit.setSize(width, height);
            renderingUnit.updateRenderArea(copyViewArea(glViewArea), width, height, false, 0);
        }
    }

    /**
     * Returns 0 when no rendering unit exists, otherwise the unit's render handle.
     */
    public long getRenderInfo() {
        if (renderingUnit == null) {
            return 0;
        }
        return renderingUnit.getRenderHandle();
    }

    @Nullable
    public RenderUnit getRenderingUnit() {
        return renderingUnit;
    }

    /**
     * The camera is applied only once the renderer is ready; if the view is not Initialized the id
     * is dropped.
     */
    public void postCameraId(@Nullable final String cameraID) {
        runWhenRendererReady(new Runnable() {
            @Override
            public void run() {
                applyCameraId(cameraID);
            }
        });
    }

    /**
     * Needs a rendering unit; rotation and both cropping modes are applied only when
     * startVideoWithCamera returns true.
     */
    public void applyCameraId(@Nullable String cameraID) {
        if (null == renderingUnit) {
            return;
        }

        if (renderingUnit.startVideoWithCamera(cameraID)) {
            setMediaClientRotation(cameraID);
            updateCroppingMode();
            int croppingMode = computeCroppingMode(cameraID);
            renderingUnit.setCroppingMode(croppingMode);
        }
    }

    public void setVideoRecordMode(int videoRecordMode) {
        this.videoRecordMode = videoRecordMode;
    }

    // rotate android device
    public int computeCameraRotation(@Nullable String cameraID) {
        int rotation;
        if (null == renderingUnit || ZmStringUtils.isEmptyOrNull(cameraID)) {
            return 0;
        }
        int facing = ZMCameraMgr.getCameraFacing(cameraID);
        int screenOrientation = ZmDeviceUtils.getDisplayRotation(VideoBoxApplication.getNonNullInstance());

        switch (screenOrientation) {
            case Surface.ROTATION_0:
                rotation = (facing == ZMCameraCharacteristic.FACING_BACK) ? 1 : 3;
                break;
            case Surface.ROTATION_90:
                rotation = 0;
                break;
            case Surface.ROTATION_180:
                rotation = (facing == ZMCameraCharacteristic.FACING_BACK) ? 3 : 1;
                break;
            case Surface.ROTATION_270:
                rotation = 2;
                break;
            default:
                rotation = 0;
                break;
        }

        ZMLog.i(TAG, "screenOrientation:%d,rotation:%d", screenOrientation, rotation);

        return rotation;
    }

    /**
     * A front camera gives 0; every other facing, a missing unit or an empty id gives 3.
     */
    public int computeCroppingMode(@Nullable String cameraID) {

        if (null == renderingUnit || ZmStringUtils.isEmptyOrNull(cameraID)) {
            return 3;
        }
        int facing = ZMCameraMgr.getCameraFacing(cameraID);

        if (facing == ZMCameraCharacteristic.FACING_FRONT) {
            return 0;
        }

        return ZMCameraCharacteristic.FACING_BACK == facing ? 3 : 3;
    }

    /**
     * An empty id or a missing media client leaves the current state untouched; otherwise the
     * stream is stopped and cleared, and the new camera is queued for when the renderer is ready.
     */
    public void setCameraId(@Nullable final String cameraID) {
        if (ZmStringUtils.isEmptyOrNull(cameraID)) {
            return;
        }
        ZMMediaClient zmMediaClient = PTApp.getInstance().getZMMediaClient();
        if (null == zmMediaClient) {
            return;
        }

        // Stopping returns a running view to Initialized, which runWhenRendererReady requires
        // before it will queue the new camera.
        stopRunning();

        postCameraId(cameraID);
    }

    /**
     * Forwards the screen rotation to the unit and recomputes the media client's cropping; no-op
     * without a unit.
     */
    @Override
    public void onRotationChanged(int screenRotation) {
        ZMLog.i(TAG, "onRotationChanged,rotation:%d", screenRotation);
        if (null == renderingUnit) {
            return;
        }

        renderingUnit.setRotation(screenRotation);
        updateCroppingMode();
    }

    @Override
    public void onMyVideoRotationChanged(int rotation) {
        ZMLog.i(TAG, "onMyVideoRotationChanged,action:%d", rotation);
        if (null == renderingUnit) {
            return;
        }
        renderingUnit.rotateDevice(rotation);
        updateCroppingMode();
    }

    @NonNull
    public GLViewArea copyViewArea(@NonNull GLViewArea viewArea) {
        return viewArea.clone();
    }

    /**
     * Returns the existing unit if there is one; a new unit uses a default RenderConfig and is not
     * stored here, startRendering stores it.
     */
    @NonNull
    public RenderUnit createRenderingUnit(int groupIndex, int vieWidth, int vieHeight) {
        if (renderingUnit != null) {
            return renderingUnit;
        }
        RenderUnit renderingUnit = new RenderUnit(false, groupIndex, vieWidth, vieHeight, new RenderConfig());
        renderingUnit.setUnitName("ZmShareCameraView");
        return renderingUnit;
    }

    /**
     * The directional moves do nothing and every canX check returns false, so panning is never
     * offered; only zoom is supported.
     */
    @Override
    public void up() {

    }

    @Override
    public void down() {

    }

    @Override
    public void left() {

    }

    @Override
    public void right() {

    }

    @Override
    public boolean canUp() {
        return false;
    }

    @Override
    public boolean canDown() {
        return false;
    }

    @Override
    public boolean canLeft() {
        return false;
    }

    @Override
    public boolean canRight() {
        return false;
    }

    /**
     * Zoom requests and checks go to the shared VideoCapturer instance, not to this view's
     * renderer.
     */
    @Override
    public void zoomIn() {
        VideoCapturer.getInstance().zoomIn();
    }

    @Override
    public void zoomOut() {
        VideoCapturer.getInstance().zoomOut();
    }

    @Override
    public boolean canZoomIn() {
        return VideoCapturer.getInstance().canZoomIn();
    }

    @Override
    public boolean canZoomOut() {
        return VideoCapturer.getInstance().canZoomOut();
    }

    /**
     * Returning true consumes the event so the gesture detector and default handling never see it.
     */
    public interface TouchInterceptor {
        boolean onTouchEvent(@NonNull MotionEvent event);
    }
}
