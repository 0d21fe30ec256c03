/*
 * A SurfaceView that hands all video rendering to a BaseRawDataRenderer it owns, registering
 * itself as both the render view and the holder callback at construction. The init overloads only
 * store the EGL context and the optional config attributes and drawer. Nothing reaches the
 * renderer until initRender runs, so init must come before it. After that, startRender,
 * drawI420YUV, stopRender and release pass straight through, while onLayout feeds the view's
 * width-to-height ratio to the EGL render object.
 */
package us.zoom.rawdatarender;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.nio.ByteBuffer;

import sdk.android.api.org.webrtc.EglBase;
import sdk.android.api.org.webrtc.RendererCommon;

import us.zoom.amdroidlib.util.ThreadUtils;

public class ZoomSurfaceViewRender extends SurfaceView implements BaseZoomRawDataEvent ,SurfaceHolder.Callback{
    private static final String TAG = ZoomSurfaceViewRender.class.getSimpleName();
	/**
	 * Created with the class's simple name as its tag, and shared by every pass-through method
	 * below.
	 */
	private BaseRawDataRenderer mRender = new BaseRawDataRenderer(TAG);
    private int[] mConfigAttributes;
    private RendererCommon.GlDrawer mDrawer;
    private EglBase.Context mEglContext;
    public ZoomSurfaceViewRender(Context context) {
        super(context);
        mRender.setRenderView(this,this);
    }

	public ZoomSurfaceViewRender(Context context, AttributeSet attrs) {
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

	public void init( sdk.android.api.org.webrtc.EglBase.Context sharedContext) {
		mEglContext = sharedContext;
	}
	public void init(sdk.android.api.org.webrtc.EglBase.Context sharedContext, int[] configAttributes, sdk.android.api.org.webrtc.RendererCommon.GlDrawer drawer) {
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
		// The three-argument init is used only when both config attributes and drawer were stored;
		// otherwise only the context goes in. The result is true whatever the renderer does.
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
        // -1 from the renderer means setBufferType was never called, so the caller gets an
        // exception instead of a sentinel.
        if(bufferType == -1) {
            throw new IllegalArgumentException("Buffer type is not set");
        }
		return bufferType;
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {

	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {

	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		ThreadUtils.checkIsOnMainThread();
		// Width over height as a float, e.g. a 1080 by 1920 layout gives 0.5625; a zero height
		// gives Infinity, or NaN if the width is also zero.
		setLayoutAspectRatio((right-left) * 1.0f / ((bottom-top) * 1.0f));
	}

	protected void setLayoutAspectRatio(float layout) {
		mRender.getEglRender().setLayoutAspectRatio(layout);
	}
	public static final int VideoAspect_Full_Filled = 0;
	public static final int VideoAspect_PanAndScan = 1;
	public void setVideoAspectModel(int type) {
		mRender.getEglRender().setVideoAspectModel(type);
	}
}
