/*
 * A TextureView that owns a BaseRawDataRenderer, passes itself in as both view and SurfaceTexture
 * listener, and forwards lifecycle and frame calls to it. The init overloads only record the
 * shared EGL context and the optional config attributes and drawer. initRender later hands these
 * to the renderer, so init belongs before initRender. Layout changes push the width-to-height
 * ratio to the EGL render object, and the SurfaceTexture callbacks do no work of their own.
 */
package us.zoom.rawdatarender;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.TextureView;

import java.nio.ByteBuffer;

import sdk.android.api.org.webrtc.EglBase;
import sdk.android.api.org.webrtc.RendererCommon;

import us.zoom.amdroidlib.util.ThreadUtils;

public class ZoomTextureViewRender extends TextureView implements BaseZoomRawDataEvent ,TextureView.SurfaceTextureListener {
    private static final String TAG = ZoomTextureViewRender.class.getSimpleName();
    private BaseRawDataRenderer mRender = new BaseRawDataRenderer(TAG);
    private int[] mConfigAttributes;
    private RendererCommon.GlDrawer mDrawer;
    private EglBase.Context mEglContext;
    public ZoomTextureViewRender(Context context) {
        super(context);
        mRender.setRenderView(this,this);
    }

    public ZoomTextureViewRender(Context context, AttributeSet attrs) {
        super(context,attrs);
        mRender.setRenderView(this,this);
    }

    @Override
    public void clearImage() {
        mRender.clearImage();
    }
    @Override
    public void clearImage(float r, float g, float b, float a) {
        mRender.clearImage(r,g,b,a);
    }

    public void init(EglBase.Context sharedContext) {
        mEglContext = sharedContext;

    }
    public void init(EglBase.Context sharedContext, int[] configAttributes, RendererCommon.GlDrawer drawer) {
        mEglContext = sharedContext;
        mConfigAttributes = configAttributes;
        mDrawer = drawer;
    }

    public long getEGLContextHandle() {
        return mRender.getEGLContextHandle();
    }

    public void setBufferType(RawDataBufferType type) {
        mRender.setBufferType(type);
    }

    public void setMirror(boolean flip) {
        mRender.getEglRender().setMirror(flip);
    }

    @Override
    public boolean initRender() {
        // Picks the three-argument init only when both config attributes and drawer are non-null;
        // a drawer without attributes, or the reverse, falls back to the context-only form, and
        // true is returned either way.
        if(null != mConfigAttributes && null!= mDrawer) {
            mRender.init(mEglContext,mConfigAttributes,mDrawer);
        }else {
            mRender.init(mEglContext);
        }
        return true;
    }

    @Override
    public boolean startRender() {
        return mRender.start();
    }

    @Override
    public void stopRender() {
        mRender.stop();
    }

    @Override
    public void release() {
        mRender.release();
    }

    @Override
    public void drawI420YUV(ByteBuffer Y, ByteBuffer U, ByteBuffer V, int stride, int height, int rotation, long ts) {
        mRender.drawI420YUV(Y, U, V, stride, height, rotation, ts);
    }

    public int getBufferType() {
        int bufferType =  mRender.getBufferType();
        // The renderer reports -1 until setBufferType has run; this turns that into an
        // IllegalArgumentException.
        if(bufferType == -1) {
            throw new IllegalArgumentException("Buffer type is not set");
        }
        return bufferType;
    }


    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        ThreadUtils.checkIsOnMainThread();
        // Computed in float, so a 1920 by 1080 layout gives about 1.78 and a zero height gives
        // Infinity.
        setLayoutAspectRatio((right-left) * 1.0f / ((bottom-top) * 1.0f));
    }

    protected void setLayoutAspectRatio(float layout) {
        mRender.getEglRender().setLayoutAspectRatio(layout);
    }
    /**
     * Named values for setVideoAspectModel, which passes any int to the EGL render object
     * unchecked.
     */
    public static final int VideoAspect_Full_Filled = 0;
    public static final int VideoAspect_PanAndScan = 1;
    public void setVideoAspectModel(int type) {
        mRender.getEglRender().setVideoAspectModel(type);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {

    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Returning false tells TextureView not to release the SurfaceTexture itself when it is
        // destroyed.
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }
}
