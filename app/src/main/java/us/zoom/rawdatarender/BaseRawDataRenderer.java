/*
 * Draws I420 video frames onto a single target through a wrapped EglRenderer. The target can be a
 * SurfaceView, a TextureView, a raw Surface or a SurfaceTexture. Callers attach the target, call
 * init with an EGL context, then call start; drawI420YUV and clearImage do nothing before start
 * and again after stop. For a view, this object registers itself as the holder callback or texture
 * listener, creates or releases the EGL surface on those events, and then forwards each event to
 * the listener it was given. Attaching and most surface events are checked to run on the main
 * thread.
 */
package us.zoom.rawdatarender;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;

import java.nio.ByteBuffer;
import java.util.concurrent.CountDownLatch;

import sdk.android.api.org.webrtc.EglBase;
import sdk.android.api.org.webrtc.EglRenderer;
import sdk.android.api.org.webrtc.GlRectDrawer;
import sdk.android.api.org.webrtc.JavaI420Buffer;
import sdk.android.api.org.webrtc.RendererCommon;
import sdk.android.api.org.webrtc.VideoFrame;
import sdk.common.thread.util.ThreadUtil;
import us.zoom.sdk.ZoomSDKVideoRawData;

public class BaseRawDataRenderer implements SurfaceHolder.Callback, TextureView.SurfaceTextureListener {
    private static final String TAG = BaseRawDataRenderer.class.getSimpleName();

    private static final String ERROR_EGL = "Only one egl surface allowed";

    /**
     * Owns the EGL surface and does the actual drawing; every frame, clear and lifecycle call in
     * this class ends up here.
     */
    private final EglRenderer eglRenderer;

    /**
     * Becomes true whenever an EGL surface is created, after which every attach method throws
     * ERROR_EGL; this limits the renderer to one target. Nothing in this class sets it back to
     * false.
     */
    private boolean mHasEglSurface = false;
    private SurfaceView mSurfaceView;
    /**
     * Receives each SurfaceHolder event after the EGL side has been handled; may be null, in which
     * case events stop here.
     */
    private SurfaceHolder.Callback mSurfaceViewListener;
    private TextureView mTextureView;
    /**
     * Receives each texture event after the EGL side has been handled; may be null.
     */
    private TextureView.SurfaceTextureListener mSurfaceTextureListener;
    private Surface mSurface;
    private SurfaceTexture mSurfaceTexture;

    /**
     * -1 means unset, and the getters throw while a field still holds it. The pixel format is
     * I420, the only format drawI420YUV takes.
     */
    private int mBufferType = -1;
    private int mPixelFormat = ZoomSDKVideoRawData.FORMAT_TYPE_I420;
    /**
     * Gates drawing and clearing; only start and stop change it, and it is independent of init and
     * of whether an EGL surface exists.
     */
    private boolean mStarted = false;

    public BaseRawDataRenderer(String name) {
        this.eglRenderer = new EglRenderer(name);
    }


    /**
     * Wraps the three planes with a Y stride equal to width and U and V strides of half the width,
     * rounded down. For example, width 640 gives strides 640, 320 and 320, and width 641 gives
     * 641, 320 and 320. The null release callback means nothing is notified when the buffer is
     * freed, so the caller keeps ownership of the ByteBuffers.
     */
    private void drawI420Frame(ByteBuffer y, ByteBuffer uBuffer, ByteBuffer vBuffer, int width, int height, int rotation, long timestamp) {
        int halfwidth = width / 2;
        JavaI420Buffer i420Buffer = JavaI420Buffer.wrap(width, height, y, width, uBuffer, halfwidth, vBuffer, halfwidth, null);
        if (i420Buffer != null) {
            VideoFrame videoFrame = new VideoFrame(i420Buffer, rotation, timestamp);
            // The renderer takes its own reference to the frame, so this method's reference is
            // released as soon as the frame has been handed over.
            this.eglRenderer.onFrame(videoFrame);
            videoFrame.release();
        }
    }

    private void releaseBuffer(ByteBuffer buffer) {
    }

    public EglRenderer getEglRender() {
        return eglRenderer;
    }

    public long getEGLContextHandle() {
        return eglRenderer.getEglContext().getNativeEglContext();
    }

    /**
     * Uses the EglBase.CONFIG_RGBA config and a new GlRectDrawer for every call.
     */
    public void init(EglBase.Context eglContext) {
        this.init(eglContext, EglBase.CONFIG_RGBA, new GlRectDrawer());
    }

    public void init(EglBase.Context eglContext, int[] configAttributes, RendererCommon.GlDrawer drawer) {
        eglRenderer.init(eglContext, configAttributes, drawer);
    }

    /**
     * Only registers the callback; the EGL surface is created later, in surfaceCreated. Throws if
     * an EGL surface already exists.
     */
    public void setRenderView(SurfaceView surfaceView, SurfaceHolder.Callback listener) {
        ThreadUtil.checkIsOnMainThread();
        if (mHasEglSurface) {
            throw new IllegalStateException(ERROR_EGL);
        }
        mSurfaceView = surfaceView;
        mSurfaceViewListener = listener;
        surfaceView.getHolder().addCallback(this);
    }

    /**
     * Replaces any texture listener the view already had; the EGL surface is created later, in
     * onSurfaceTextureAvailable.
     */
    public void setRenderView(TextureView textureView, TextureView.SurfaceTextureListener listener) {
        ThreadUtil.checkIsOnMainThread();
        if (mHasEglSurface) {
            throw new IllegalStateException(ERROR_EGL);
        }
        mTextureView = textureView;
        mSurfaceTextureListener = listener;
        textureView.setSurfaceTextureListener(this);
    }


    /**
     * Creates the EGL surface at once, with no view callbacks involved, so a second call or any
     * later attach throws.
     */
    public void setRenderSurface(Surface surface) {
        ThreadUtil.checkIsOnMainThread();
        if (mHasEglSurface) {
            throw new IllegalStateException(ERROR_EGL);
        }
        mSurface = surface;
        eglRenderer.createEglSurface(surface);
        mHasEglSurface = true;
    }

    public void setRenderSurface(SurfaceTexture surfaceTexture) {
        ThreadUtil.checkIsOnMainThread();
        if (mHasEglSurface) {
            throw new IllegalStateException(ERROR_EGL);
        }
        mSurfaceTexture = surfaceTexture;
        eglRenderer.createEglSurface(surfaceTexture);
        mHasEglSurface = true;
    }

    public void clearImage() {
        if (mStarted) {
            eglRenderer.clearImage();
        }
    }

    public void clearImage(float r, float g, float b, float a) {
        if (mStarted) {
            eglRenderer.clearImage(r, g, b, a);
        }
    }

    public void setBufferType(RawDataBufferType bufferType) {
        mBufferType = bufferType.intValue();
    }

    public void release() {
        eglRenderer.release();
    }

    /**
     * Always returns true; it only opens the draw and clear gates and does not touch EGL state.
     */
    public boolean start() {
        mStarted = true;
        return true;
    }

    public void stop() {
        mStarted = false;
    }

    public void drawI420YUV(ByteBuffer y, ByteBuffer uBuffer, ByteBuffer vBuffer, int width, int height, int rotation, long timestamp) {
        if (mStarted) {
            drawI420Frame(y, uBuffer, vBuffer, width, height, rotation, timestamp);
        }
    }

    public int getBufferType() {
        if (mBufferType == -1) {
            throw new IllegalArgumentException("Buffer type is not set");
        }
        return mBufferType;
    }

    public int getPixelFormat() {
        if (mPixelFormat == -1) {
            throw new IllegalArgumentException("Pixel format is not set");
        }

        return mPixelFormat;
    }


    /**
     * Creates the EGL surface before forwarding, so the forwarded listener already sees a surface
     * that can be drawn on.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        ThreadUtil.checkIsOnMainThread();
        eglRenderer.createEglSurface(holder.getSurface());
        mHasEglSurface = true;
        if (mSurfaceViewListener != null) {
            mSurfaceViewListener.surfaceCreated(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        ThreadUtil.checkIsOnMainThread();

        if (mSurfaceViewListener != null) {
            mSurfaceViewListener.surfaceChanged(holder, format, width, height);
        }
    }

    /**
     * Blocks the main thread until the renderer has released its EGL surface, so drawing into the
     * Surface stops before the holder destroys it. The listener is told only after that.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        ThreadUtil.checkIsOnMainThread();
        final CountDownLatch completionLatch = new CountDownLatch(1);
        eglRenderer.releaseEglSurface(new Runnable() {
            public void run() {
                completionLatch.countDown();
            }
        });
        ThreadUtil.await(completionLatch);
        if (mSurfaceViewListener != null) {
            mSurfaceViewListener.surfaceDestroyed(holder);
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        ThreadUtil.checkIsOnMainThread();
        eglRenderer.createEglSurface(surface);
        mHasEglSurface = true;
        if (mSurfaceTextureListener != null) {
            mSurfaceTextureListener.onSurfaceTextureAvailable(surface, width, height);
        }
    }

    /**
     * Only forwards the size change; the EGL surface is kept as it is, and this method has no
     * main-thread check.
     */
    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        if (mSurfaceTextureListener != null) {
            mSurfaceTextureListener.onSurfaceTextureSizeChanged(surface, width, height);
        }
    }

    /**
     * Waits on the same latch as surfaceDestroyed. Returning true tells the TextureView it may
     * release the SurfaceTexture itself, and the forwarded listener's own return value is ignored.
     */
    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        ThreadUtil.checkIsOnMainThread();
        final CountDownLatch completionLatch = new CountDownLatch(1);
        eglRenderer.releaseEglSurface(new Runnable() {
            public void run() {
                completionLatch.countDown();
            }
        });
        ThreadUtil.await(completionLatch);

        if (mSurfaceTextureListener != null) {
            mSurfaceTextureListener.onSurfaceTextureDestroyed(surface);
        }

        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

        if (mSurfaceTextureListener != null) {
            mSurfaceTextureListener.onSurfaceTextureUpdated(surface);
        }
    }
}
