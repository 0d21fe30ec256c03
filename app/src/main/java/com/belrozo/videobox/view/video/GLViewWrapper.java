/*
 * Builds either a GLSurfaceView subclass or a GLTextureView subclass, chosen once in the
 * constructor, and hands it out as a GLRenderView; renderer, resume, pause and queued events go
 * straight to it. Both views get the same kind of context factory, which makes ES 2 contexts and,
 * for wrappers built to share, links each new context to one static context so their GL objects
 * are shared. The callback hears of window detach, surface destruction and each context
 * destruction before the view's own teardown runs.
 */
package com.belrozo.videobox.view.video;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.SurfaceTexture;
import android.opengl.GLSurfaceView;
import android.view.SurfaceHolder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the GL view of a render view: a GLSurfaceView, or a GLTextureView when the view must
 * move, scale or blend with others. Tells its callback before the view leaves the window and
 * before its surface or GL context goes away.
 */
public class GLViewWrapper {
    /**
     * EGL attribute key for the client version; createContext pairs it with 2 to ask for an ES 2
     * context.
     */
    private static final int EGL_CONTEXT_CLIENT_VERSION = 0x3098;

    public interface Callback {
        void beforeGLViewDetachedFromWindow(@NonNull GLViewWrapper glView);

        void beforeGLContextDestroyed(@NonNull GLViewWrapper glView);

        void beforeGLSurfaceDestroyed(@NonNull GLViewWrapper glView);
    }

    @NonNull
    private final GLRenderView mView;
    @NonNull
    private final Callback mCallback;

    /**
     * The context that views with a shared context share their GL objects through; guarded by
     * the class.
     */
    @Nullable
    private static EGLContext sSharedContext;

    /**
     * The live contexts of views with a shared context; guarded by the class.
     */
    private static final List<EGLContext> sSharedContexts = new ArrayList<>();

    /**
     * The public constructor always passes false, so sharing needs the protected constructor.
     */
    private final boolean mIsSharedContext;

    public GLViewWrapper(@NonNull Context context, @NonNull Callback callback, boolean isUseTextureView,
                         boolean isUseTransparentStyle) {
        this(context, callback, isUseTextureView, isUseTransparentStyle, false);
    }

    protected GLViewWrapper(@NonNull Context context, @NonNull Callback callback, boolean isUseTextureView,
                            boolean isUseTransparentStyle, boolean isSharedContext) {
        mCallback = callback;
        mIsSharedContext = isSharedContext;
        mView = isUseTextureView ? new TextureGLView(context, isUseTransparentStyle)
                : new SurfaceGLView(context, isUseTransparentStyle);
    }

    /**
     * The GL view; it is also an android View to be added to a layout.
     */
    @NonNull
    public GLRenderView getView() {
        return mView;
    }

    public void setRenderer(@NonNull VideoRenderer renderer) {
        // mView is only ever built as one of the two private view classes, so anything that is not
        // a SurfaceGLView is a TextureGLView.
        if (mView instanceof SurfaceGLView) {
            ((SurfaceGLView) mView).setRenderer(renderer);
        } else {
            ((TextureGLView) mView).setRenderer(renderer);
        }
    }

    public void onResume() {
        mView.onResume();
    }

    public void onPause() {
        mView.onPause();
    }

    public void queueEvent(@NonNull Runnable r) {
        mView.queueEvent(r);
    }

    /**
     * ES 2.0 contexts whose destruction is reported to the callback first.
     */
    private final class ContextFactory implements GLSurfaceView.EGLContextFactory, GLTextureView.EGLContextFactory {
        @Override
        public EGLContext createContext(EGL10 egl, EGLDisplay display, EGLConfig eglConfig) {
            int[] attribs = {EGL_CONTEXT_CLIENT_VERSION, 2, EGL10.EGL_NONE};
            // An unshared context has no share partner and is never put in the static list.
            if (!mIsSharedContext) {
                return egl.eglCreateContext(display, eglConfig, EGL10.EGL_NO_CONTEXT, attribs);
            }
            // The lock keeps reading the share target, creating the context and recording it as
            // one step across the GL threads of different views.
            synchronized (GLViewWrapper.class) {
                EGLContext share = sSharedContext != null ? sSharedContext : EGL10.EGL_NO_CONTEXT;
                EGLContext context = egl.eglCreateContext(display, eglConfig, share, attribs);
                // A failed creation is not recorded; the first success becomes the share target,
                // e.g. views A then B: A shares with none and becomes sSharedContext, B shares
                // with A.
                if (context != null && context != EGL10.EGL_NO_CONTEXT) {
                    if (sSharedContext == null) {
                        sSharedContext = context;
                    }
                    sSharedContexts.add(context);
                }
                return context;
            }
        }

        @Override
        public void destroyContext(EGL10 egl, EGLDisplay display, EGLContext context) {
            // Runs before the lock and before destruction, while the context still exists for the
            // callback.
            mCallback.beforeGLContextDestroyed(GLViewWrapper.this);
            synchronized (GLViewWrapper.class) {
                // For an unshared context the list never held it, so this removes nothing.
                sSharedContexts.remove(context);
                if (context == sSharedContext) {
                    // If A is destroyed while B lives, B becomes the target, so a new context
                    // still shares with a live one; once the list empties, the next shared context
                    // starts a new group.
                    sSharedContext = sSharedContexts.isEmpty() ? null : sSharedContexts.get(0);
                }
            }
            egl.eglDestroyContext(display, context);
        }
    }

    private final class SurfaceGLView extends GLSurfaceView implements GLRenderView, RenderSurface {
        SurfaceGLView(@NonNull Context context, boolean transparent) {
            super(context);
            // Transparent views ask for 8-bit RGBA with no depth or stencil buffer and a
            // translucent surface, drawn as a media overlay above other surface views.
            setEGLContextClientVersion(2);
            if (transparent) {
                setEGLConfigChooser(8, 8, 8, 8, 0, 0);
                getHolder().setFormat(PixelFormat.TRANSLUCENT);
                setZOrderMediaOverlay(true);
            }
            setEGLContextFactory(new ContextFactory());
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            // Runs before super so GL resources can still be released while the surface exists.
            mCallback.beforeGLSurfaceDestroyed(GLViewWrapper.this);
            super.surfaceDestroyed(holder);
        }

        @Override
        protected void onDetachedFromWindow() {
            mCallback.beforeGLViewDetachedFromWindow(GLViewWrapper.this);
            super.onDetachedFromWindow();
        }
    }

    private final class TextureGLView extends GLTextureView {
        TextureGLView(@NonNull Context context, boolean transparent) {
            super(context);
            setOpaque(!transparent);
            setEGLContextFactory(new ContextFactory());
        }

        @Override
        protected void onSurfaceDestroyed(@NonNull SurfaceTexture surface) {
            mCallback.beforeGLSurfaceDestroyed(GLViewWrapper.this);
        }

        @Override
        protected void onDetachedFromWindow() {
            mCallback.beforeGLViewDetachedFromWindow(GLViewWrapper.this);
            super.onDetachedFromWindow();
        }
    }
}
