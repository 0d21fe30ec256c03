package com.belrozo.videobox.view.video;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;

/**
 * The GL view that the video scenes draw on. It turns touches into gestures for its listener and
 * tells the listener before its surface and its GL context go away.
 */
public class VideoView extends GLSurfaceView implements GLRenderView {
    private static final int EGL_CONTEXT_CLIENT_VERSION = 0x3098;

    public interface VideoViewListener {
        void onVideoViewDoubleTap(MotionEvent e);

        void onVideoViewScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY);

        void onVideoViewFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);

        void onVideoViewSingleTapConfirmed(MotionEvent e);

        void onVideoViewDown(MotionEvent e);

        boolean onVideoViewTouchEvent(MotionEvent event);

        boolean onVideoViewHoverEvent(MotionEvent event);

        void onVideoViewDetachedFromWindow();

        /**
         * Called on the UI thread before the surface is destroyed.
         */
        void beforeSurfaceDestroyed();

        /**
         * Called on the GL thread while the context is still valid.
         */
        void beforeGLContextDestroyed();
    }

    /**
     * Tells whether the content can still scroll horizontally, so that a pager around the view
     * knows when to take the swipe.
     */
    public interface ScrollTester {
        /**
         * @param direction negative to check scrolling left, positive to check scrolling right.
         */
        boolean canScrollHorizontal(int direction, int originX, int originY);
    }

    @Nullable
    private VideoViewListener listener;
    @Nullable
    protected ScrollTester scrollTester;
    @NonNull
    private final GestureDetector gestureDetector;

    public VideoView(Context context) {
        this(context, null);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setEGLContextClientVersion(2);
        setEGLContextFactory(new ContextFactory());
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                if (listener != null) {
                    listener.onVideoViewDown(e);
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (listener != null) {
                    listener.onVideoViewScroll(e1, e2, distanceX, distanceY);
                }
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (listener != null) {
                    listener.onVideoViewFling(e1, e2, velocityX, velocityY);
                }
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (listener != null) {
                    listener.onVideoViewSingleTapConfirmed(e);
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (listener != null) {
                    listener.onVideoViewDoubleTap(e);
                }
                return true;
            }
        });
    }

    public void setListener(@Nullable VideoViewListener listener) {
        this.listener = listener;
    }

    public void setScrollTester(@Nullable ScrollTester scrollTester) {
        this.scrollTester = scrollTester;
    }

    /**
     * The listener sees every event first (a scene may consume it, e.g. a button tap); the
     * gestures are detected from the events it leaves.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (listener != null && listener.onVideoViewTouchEvent(event)) {
            return true;
        }
        gestureDetector.onTouchEvent(event);
        return true;
    }

    @Override
    public boolean onHoverEvent(MotionEvent event) {
        if (listener != null && listener.onVideoViewHoverEvent(event)) {
            return true;
        }
        return super.onHoverEvent(event);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (listener != null) {
            listener.beforeSurfaceDestroyed();
        }
        super.surfaceDestroyed(holder);
    }

    @Override
    protected void onDetachedFromWindow() {
        if (listener != null) {
            listener.onVideoViewDetachedFromWindow();
        }
        super.onDetachedFromWindow();
    }

    private final class ContextFactory implements EGLContextFactory {
        @Override
        public EGLContext createContext(EGL10 egl, EGLDisplay display, EGLConfig eglConfig) {
            return egl.eglCreateContext(display, eglConfig, EGL10.EGL_NO_CONTEXT,
                    new int[]{EGL_CONTEXT_CLIENT_VERSION, 2, EGL10.EGL_NONE});
        }

        @Override
        public void destroyContext(EGL10 egl, EGLDisplay display, EGLContext context) {
            if (listener != null) {
                listener.beforeGLContextDestroyed();
            }
            egl.eglDestroyContext(display, context);
        }
    }
}
