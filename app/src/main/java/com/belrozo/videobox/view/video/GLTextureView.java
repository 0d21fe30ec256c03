/*
 * setRenderer starts a HandlerThread, and its Handler runs every EGL and renderer call. The
 * SurfaceTextureListener callbacks run on the UI thread and only post work to that thread. When
 * the texture becomes available, the GL thread builds the display, config, context and window
 * surface, then gives the renderer onSurfaceCreated and onSurfaceChanged. Frames are drawn by
 * mDrawTask, which posts itself again every 16 ms in continuous mode while not paused;
 * mFramePending keeps at most one draw scheduled. When the texture is destroyed, the UI thread
 * waits for EGL teardown and, if the view has left the window, quits the GL thread, which
 * onAttachedToWindow starts again.
 */
package com.belrozo.videobox.view.video;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.AttributeSet;
import android.view.TextureView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;
import javax.microedition.khronos.opengles.GL10;

import us.zoom.androidlib.util.ZMLog;

/**
 * A TextureView that draws with OpenGL ES 2.0 on its own GL thread, like GLSurfaceView. The
 * renderer's callbacks and queued events run on that thread. Render mode 0 draws only on
 * requestRender, 1 draws continuously.
 */
public class GLTextureView extends TextureView implements TextureView.SurfaceTextureListener, GLRenderView, RenderSurface {
    private static final String TAG = "GLTextureView";
    private static final int EGL_CONTEXT_CLIENT_VERSION = 0x3098;
    private static final int EGL_OPENGL_ES2_BIT = 4;
    private static final int RENDERMODE_CONTINUOUSLY = 1;
    /**
     * The delay between continuous frames, so at most about 62 frames a second, less when drawing
     * takes time.
     */
    private static final long CONTINUOUS_FRAME_MS = 16;

    public interface SurfaceRenderer {
        void onSurfaceCreated(GL10 gl, EGLConfig config);

        void onSurfaceChanged(GL10 gl, int width, int height);

        void onDrawFrame(GL10 gl);
    }

    public interface EGLContextFactory {
        EGLContext createContext(EGL10 egl, EGLDisplay display, EGLConfig eglConfig);

        void destroyContext(EGL10 egl, EGLDisplay display, EGLContext context);
    }

    public interface EGLConfigChooser {
        EGLConfig chooseConfig(EGL10 egl, EGLDisplay display);
    }

    @Nullable
    private SurfaceRenderer mRenderer;
    @Nullable
    private EGLContextFactory mContextFactory;
    @Nullable
    private EGLConfigChooser mConfigChooser;
    /**
     * Volatile because the UI thread writes it and mDrawTask reads it on the GL thread.
     */
    private volatile int mRenderMode = RENDERMODE_CONTINUOUSLY;
    private volatile boolean mPaused = false;
    /**
     * Written and read only on the UI thread.
     */
    private boolean mDetached = false;

    @Nullable
    private HandlerThread mGLThread;
    @Nullable
    private Handler mGLHandler;

    // Touched only on the GL thread.
    @Nullable
    private EGL10 mEgl;
    @Nullable
    private EGLDisplay mDisplay;
    @Nullable
    private EGLConfig mConfig;
    @Nullable
    private EGLContext mContext;
    @Nullable
    private EGLSurface mSurface;
    /**
     * True from the moment mDrawTask is scheduled until it starts running.
     */
    private boolean mFramePending = false;

    @NonNull
    private final Runnable mDrawTask = new Runnable() {
        @Override
        public void run() {
            // Cleared before drawing, so a request made while this frame draws can schedule the
            // next one.
            mFramePending = false;
            drawFrame();
            // The loop ends once paused or switched out of continuous mode; onResume or
            // setRenderMode(1) restarts it through requestRender.
            if (mRenderMode == RENDERMODE_CONTINUOUSLY && !mPaused) {
                postFrame(CONTINUOUS_FRAME_MS);
            }
        }
    };

    public GLTextureView(Context context) {
        super(context);
        setSurfaceTextureListener(this);
    }

    public GLTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSurfaceTextureListener(this);
    }

    public void setRenderer(@NonNull SurfaceRenderer renderer) {
        if (mRenderer != null) {
            // Guards against a second call, which would start a second GL thread.
            throw new IllegalStateException("setRenderer has already been called for this instance.");
        }
        mRenderer = renderer;
        // Until this runs mGLHandler is null, so earlier queueEvent calls are dropped.
        startGLThread();
    }

    private void startGLThread() {
        mGLThread = new HandlerThread(TAG);
        mGLThread.start();
        mGLHandler = new Handler(mGLThread.getLooper());
    }

    /**
     * Read only in createEgl, so it must be set before the surface texture becomes available to
     * take effect.
     */
    public void setEGLContextFactory(@Nullable EGLContextFactory factory) {
        mContextFactory = factory;
    }

    public void setEGLConfigChooser(@Nullable EGLConfigChooser chooser) {
        mConfigChooser = chooser;
    }

    @Override
    public void setRenderMode(int renderMode) {
        mRenderMode = renderMode;
        // Any other mode schedules nothing; switching to 0 stops the loop after the frame already
        // scheduled.
        if (renderMode == RENDERMODE_CONTINUOUSLY) {
            requestRender();
        }
    }

    @Override
    public void requestRender() {
        // Requests made while paused are dropped, not deferred; onResume asks for one frame.
        if (!mPaused) {
            postFrame(0);
        }
    }

    @Override
    public void queueEvent(@NonNull Runnable r) {
        // Before setRenderer, or after the thread has been quit on detach, the runnable is
        // silently dropped.
        if (mGLHandler != null) {
            mGLHandler.post(r);
        }
    }

    @Override
    public void onResume() {
        mPaused = false;
        requestRender();
    }

    @Override
    public void onPause() {
        // A draw already scheduled still runs, but it does not schedule the next frame.
        mPaused = true;
    }

    private void postFrame(final long delayMs) {
        // Copied so the inner runnable posts to the same handler even if the field is cleared
        // meanwhile.
        final Handler handler = mGLHandler;
        if (handler == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Runs on the GL thread, so the check is serialised; three requestRender calls
                // before a draw runs produce one frame. Requests are also dropped while no EGL
                // surface exists.
                if (mFramePending || mSurface == null) {
                    return;
                }
                mFramePending = true;
                // The delay counts from when this runnable runs on the GL thread, not from the
                // request.
                handler.postDelayed(mDrawTask, delayMs);
            }
        });
    }

    @Override
    public void onSurfaceTextureAvailable(@NonNull final SurfaceTexture surface, final int width, final int height) {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                // If EGL setup fails, the renderer is never told, and drawFrame returns early
                // until a new texture arrives.
                if (createEgl(surface) && mRenderer != null) {
                    GL10 gl = (GL10) mContext.getGL();
                    mRenderer.onSurfaceCreated(gl, mConfig);
                    mRenderer.onSurfaceChanged(gl, width, height);
                }
            }
        });
        // The handler runs posts in order, so this frame check runs after the EGL setup posted
        // just above.
        requestRender();
    }

    @Override
    public void onSurfaceTextureSizeChanged(@NonNull SurfaceTexture surface, final int width, final int height) {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                // A size change that arrives before EGL exists is skipped; the renderer gets the
                // size from the setup instead.
                if (mSurface != null && mContext != null && mRenderer != null) {
                    mRenderer.onSurfaceChanged((GL10) mContext.getGL(), width, height);
                }
            }
        });
        requestRender();
    }

    /**
     * Waits (at most one second) for the GL thread to let go of the surface and its context.
     */
    @Override
    public boolean onSurfaceTextureDestroyed(@NonNull SurfaceTexture surface) {
        // The subclass hook runs before the teardown is even posted.
        onSurfaceDestroyed(surface);
        final CountDownLatch done = new CountDownLatch(1);
        if (mGLHandler == null) {
            return true;
        }
        mGLHandler.post(new Runnable() {
            @Override
            public void run() {
                destroyEgl();
                done.countDown();
            }
        });
        try {
            // The return of await is not checked; after one second the method goes on.
            done.await(1, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            // Restores the interrupt flag that the exception cleared.
            Thread.currentThread().interrupt();
        }
        // When the view is still attached the thread is kept for the next texture; quitSafely
        // still runs the messages already due, including the teardown.
        if (mDetached && mGLThread != null) {
            // The surface goes with the window; a later attach starts a new GL thread.
            mGLThread.quitSafely();
            mGLThread = null;
            mGLHandler = null;
        }
        // Returning true lets TextureView release the SurfaceTexture.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(@NonNull SurfaceTexture surface) {
    }

    /**
     * Called on the UI thread before the surface goes away.
     */
    protected void onSurfaceDestroyed(@NonNull SurfaceTexture surface) {
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mDetached = false;
        // Starts a thread only if a renderer exists and the previous thread was quit on detach.
        if (mRenderer != null && mGLThread == null) {
            startGLThread();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Set before super, since the detach in TextureView may call onSurfaceTextureDestroyed,
        // which reads this flag.
        mDetached = true;
        super.onDetachedFromWindow();
    }

    private boolean createEgl(@NonNull SurfaceTexture surfaceTexture) {
        EGL10 egl = (EGL10) EGLContext.getEGL();
        EGLDisplay display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
        // The array receives the EGL major and minor version, which is not used.
        if (display == EGL10.EGL_NO_DISPLAY || !egl.eglInitialize(display, new int[2])) {
            ZMLog.e(TAG, "eglInitialize failed: " + egl.eglGetError());
            return false;
        }
        EGLConfig config = mConfigChooser != null ? mConfigChooser.chooseConfig(egl, display) : chooseDefaultConfig(egl, display);
        if (config == null) {
            ZMLog.e(TAG, "no EGL config");
            return false;
        }
        // Without a factory, the context shares with no other context and asks for client version
        // 2.
        EGLContext context = mContextFactory != null ? mContextFactory.createContext(egl, display, config)
                : egl.eglCreateContext(display, config, EGL10.EGL_NO_CONTEXT, new int[]{EGL_CONTEXT_CLIENT_VERSION, 2, EGL10.EGL_NONE});
        if (context == null || context == EGL10.EGL_NO_CONTEXT) {
            ZMLog.e(TAG, "eglCreateContext failed: " + egl.eglGetError());
            return false;
        }
        EGLSurface surface = egl.eglCreateWindowSurface(display, config, surfaceTexture, null);
        // eglMakeCurrent binds the context to the GL thread; later renderer calls rely on it
        // staying current.
        if (surface == null || surface == EGL10.EGL_NO_SURFACE || !egl.eglMakeCurrent(display, surface, surface, context)) {
            ZMLog.e(TAG, "EGL surface failed: " + egl.eglGetError());
            destroyContext(egl, display, context);
            return false;
        }
        // The fields are set only after every step has succeeded, so the null checks in drawFrame
        // mean EGL is fully ready.
        mEgl = egl;
        mDisplay = display;
        mConfig = config;
        mContext = context;
        mSurface = surface;
        return true;
    }

    @Nullable
    private static EGLConfig chooseDefaultConfig(@NonNull EGL10 egl, @NonNull EGLDisplay display) {
        int[] spec = {EGL10.EGL_RED_SIZE, 8, EGL10.EGL_GREEN_SIZE, 8, EGL10.EGL_BLUE_SIZE, 8, EGL10.EGL_ALPHA_SIZE, 8,
                EGL10.EGL_RENDERABLE_TYPE, EGL_OPENGL_ES2_BIT, EGL10.EGL_NONE};
        EGLConfig[] configs = new EGLConfig[1];
        int[] count = new int[1];
        // Asks for at most one match; a count of zero means no 8-bit RGBA ES 2.0 config exists.
        if (!egl.eglChooseConfig(display, spec, configs, 1, count) || count[0] <= 0) {
            return null;
        }
        return configs[0];
    }

    private void drawFrame() {
        if (mEgl == null || mSurface == null || mContext == null || mRenderer == null) {
            return;
        }
        mRenderer.onDrawFrame((GL10) mContext.getGL());
        // The swap hands the drawn frame to the texture for display.
        mEgl.eglSwapBuffers(mDisplay, mSurface);
    }

    private void destroyEgl() {
        if (mEgl == null) {
            return;
        }
        // Unbinds first so the surface and context are no longer current when destroyed.
        mEgl.eglMakeCurrent(mDisplay, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
        mEgl.eglDestroySurface(mDisplay, mSurface);
        destroyContext(mEgl, mDisplay, mContext);
        mEgl.eglTerminate(mDisplay);
        // Cleared so drawFrame and postFrame skip work until createEgl succeeds again.
        mEgl = null;
        mDisplay = null;
        mConfig = null;
        mContext = null;
        mSurface = null;
    }

    private void destroyContext(@NonNull EGL10 egl, @NonNull EGLDisplay display, @NonNull EGLContext context) {
        // Releases the context through the same factory that created it.
        if (mContextFactory != null) {
            mContextFactory.destroyContext(egl, display, context);
        } else {
            egl.eglDestroyContext(display, context);
        }
    }
}
