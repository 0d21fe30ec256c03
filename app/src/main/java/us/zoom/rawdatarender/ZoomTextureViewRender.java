/*
 * A TextureView that draws raw I420 video by delegating to a BaseRawDataRenderer, which it builds
 * in its constructor and attaches to itself. The call order is init to store the EGL settings,
 * initRender to pass them on, startRender, then drawI420YUV for each frame; stopRender and release
 * end the sequence. Each layout pass sends the view's width-to-height ratio to the EGL renderer,
 * alongside the aspect mode chosen through setVideoAspectModel.
 */
package us.zoom.rawdatarender;

import sdk.common.thread.util.ThreadUtil;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.TextureView;

import java.nio.ByteBuffer;

import sdk.android.api.org.webrtc.EglBase;
import sdk.android.api.org.webrtc.RendererCommon;

public class ZoomTextureViewRender extends TextureView implements BaseZoomRawDataEvent, TextureView.SurfaceTextureListener {
    private static final String TAG = ZoomTextureViewRender.class.getSimpleName();
    private BaseRawDataRenderer mRender;
    private EglBase.Context mEglContext;
    private int[] mConfigAttributes;
    private RendererCommon.GlDrawer mDrawer;

    public final static int VideoAspect_Full_Filled = 0;
    public final static int VideoAspect_PanAndScan = 1;

    public ZoomTextureViewRender(Context context) {
        super(context);
        this.mRender = new BaseRawDataRenderer(TAG);
        // The renderer becomes this view's SurfaceTextureListener and gets this view as the
        // forwarded listener. Texture events therefore reach the empty methods below only after
        // the renderer has handled the EGL side.
        this.mRender.setRenderView(this, this);
    }

    public ZoomTextureViewRender(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mRender = new BaseRawDataRenderer(TAG);
        this.mRender.setRenderView(this, this);
    }

    @Override
    public void clearImage() {
        this.mRender.clearImage();
    }

    @Override
    public void clearImage(float r, float g, float b, float a) {
        this.mRender.clearImage(r, g, b, a);
    }

    /**
     * Only stores the context; the renderer is not initialised until initRender runs.
     */
    public void init(EglBase.Context eglContext) {
        this.mEglContext = eglContext;
    }

    public void init(EglBase.Context eglContext, int[] configAttributes, RendererCommon.GlDrawer drawer) {
        this.mEglContext = eglContext;
        this.mConfigAttributes = configAttributes;
        this.mDrawer = drawer;
    }

    public long getEGLContextHandle() {
        return mRender.getEGLContextHandle();
    }

    public void setBufferType(RawDataBufferType bufferType) {
        this.mRender.setBufferType(bufferType);
    }

    public void setMirror(boolean isMirror) {
        this.mRender.getEglRender().setMirror(isMirror);
    }

    /**
     * Uses the custom config and drawer only when the three-argument init supplied both. Otherwise
     * it falls back to the renderer's default RGBA setup. Always returns true.
     */
    public boolean initRender() {
        if (this.mConfigAttributes != null && this.mDrawer != null) {
            this.mRender.init(this.mEglContext, this.mConfigAttributes, this.mDrawer);
        } else {
            this.mRender.init(this.mEglContext);
        }

        return true;
    }

    public boolean startRender() {
        return this.mRender.start();
    }

    public void stopRender() {
        this.mRender.stop();
    }

    public void release() {
        this.mRender.release();
    }

    public void drawI420YUV(ByteBuffer y, ByteBuffer uBuffer, ByteBuffer vBuffer, int width, int height, int rotation, long timestamp) {
        this.mRender.drawI420YUV(y, uBuffer, vBuffer, width, height, rotation, timestamp);
    }

    public int getBufferType() {
        int bufferType = this.mRender.getBufferType();
        if (bufferType != -1) {
            return bufferType;
        } else {
            throw new IllegalArgumentException("Buffer type is not set");
        }
    }

    /**
     * Called after the renderer has already created the EGL surface on this texture.
     */
    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {

    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    /**
     * The renderer ignores this value and answers the TextureView with true on its own, so
     * returning false here does not keep the SurfaceTexture alive.
     */
    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    /**
     * The ratio is width over height as floats, so a 720 by 1280 layout gives 0.5625. A zero
     * height gives infinity, or NaN if the width is also zero, because float division does not
     * throw.
     */
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        ThreadUtil.checkIsOnMainThread();
        float layoutW = (float) (right - left) * 1.0F;
        float layoutH = (float) (bottom - top) * 1.0F;
        this.setLayoutAspectRatio(layoutW / layoutH);
    }

    protected void setLayoutAspectRatio(float layoutAspectRatio) {
        this.mRender.getEglRender().setLayoutAspectRatio(layoutAspectRatio);
    }

    /**
     * Passes the value through unchanged; VideoAspect_Full_Filled and VideoAspect_PanAndScan are
     * the values this class defines for it.
     */
    public void setVideoAspectModel(int modle) {
        this.mRender.getEglRender().setVideoAspectModel(modle);
    }
}
