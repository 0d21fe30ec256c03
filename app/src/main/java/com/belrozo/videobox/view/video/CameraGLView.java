package com.belrozo.videobox.view.video;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * The GL view of a camera preview. A texture view is used when the preview also feeds a media
 * codec; views made with a shared context share their GL objects.
 */
public class CameraGLView extends GLViewWrapper {

    public interface GLViewListener {
        void beforeGLViewDetachedFromWindow(@NonNull CameraGLView glView);

        void beforeGLContextDestroyed(@NonNull CameraGLView glView);

        void beforeGLSurfaceDestroyed(@NonNull CameraGLView glView);
    }

    public CameraGLView(@NonNull Context context, @NonNull final GLViewListener listener, boolean useMediaCodec,
                        boolean sharedContext) {
        super(context, new Callback() {
            @Override
            public void beforeGLViewDetachedFromWindow(@NonNull GLViewWrapper glView) {
                listener.beforeGLViewDetachedFromWindow((CameraGLView) glView);
            }

            @Override
            public void beforeGLContextDestroyed(@NonNull GLViewWrapper glView) {
                listener.beforeGLContextDestroyed((CameraGLView) glView);
            }

            @Override
            public void beforeGLSurfaceDestroyed(@NonNull GLViewWrapper glView) {
                listener.beforeGLSurfaceDestroyed((CameraGLView) glView);
            }
        }, useMediaCodec, false, sharedContext);
    }

    @NonNull
    public GLRenderView getGLView() {
        return getView();
    }

    /**
     * The same view as getGLView(); it is also an android View to be added to a layout.
     */
    @NonNull
    public RenderSurface getRenderSurface() {
        return (RenderSurface) getView();
    }

    public void resume() {
        onResume();
    }

    public void pause() {
        onPause();
    }

    public void runOnGLThread(@NonNull Runnable r) {
        queueEvent(r);
    }
}
