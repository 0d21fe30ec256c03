/*
 * A GL surface view that reports surface creation and destruction to an optional SurfaceListener
 * and offers each touch first to an optional GestureDetector.
 */
package com.belrozo.videobox.sdk;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.belrozo.videobox.view.video.GLRenderView;

/**
 * The GL surface of a MobileRTCVideoView: it tells its listener when the surface comes and goes,
 * and hands touches to the gesture detector that the host view sets.
 */
public class SDKVideoView extends GLSurfaceView implements GLRenderView {
    public interface SurfaceListener {
        void surfaceCreated();

        void beforeGLContextDestroyed();

        void surfaceDestroyed();

        void onPause();

        void onResume();
    }

    /**
     * Both fields may stay null, and each use is guarded, so the view works with neither set.
     */
    private SurfaceListener listener;
    private GestureDetector gestureDetector;

    public SDKVideoView(Context context) {
        super(context);
    }

    public SDKVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(SurfaceListener listener) {
        this.listener = listener;
    }

    public void setGestureDetector(GestureDetector gestureDetector) {
        this.gestureDetector = gestureDetector;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The listener hears of the new surface only after GLSurfaceView has handled it.
        super.surfaceCreated(holder);
        if (listener != null) {
            listener.surfaceCreated();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // beforeGLContextDestroyed runs before GLSurfaceView.surfaceDestroyed, which waits for the
        // GL thread to let go of the surface and may release the EGL context. GL resources can
        // still be freed at this point; surfaceDestroyed follows afterwards.
        if (listener != null) {
            listener.beforeGLContextDestroyed();
        }
        super.surfaceDestroyed(holder);
        if (listener != null) {
            listener.surfaceDestroyed();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A touch the detector consumes ends here; any other touch goes to the default handling.
        if (gestureDetector != null && gestureDetector.onTouchEvent(event)) {
            return true;
        }
        return super.onTouchEvent(event);
    }
}
