package com.belrozo.videobox.common;

import android.os.Handler;
import android.view.ViewGroup;

import com.belrozo.videobox.view.video.GLTextureView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Reads the GPU renderer name and the OpenGL version string when the GLTextureView surface is
 * created. It posts them to the main-looper handler, where GpuInfoReporter caches them and removes
 * the probe view. Drawing and resizing do nothing.
 */
class GpuInfoRenderer implements GLTextureView.SurfaceRenderer {

    final Handler handler;
    final ViewGroup group;
    final GLTextureView view;

    GpuInfoRenderer(Handler handler, ViewGroup group, GLTextureView view) {
        this.handler = handler;
        this.group = group;
        this.view = view;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // Get device GPU model info
        final String gpuVersion = gl.glGetString(GL10.GL_RENDERER);
        // Get device opengl info
        final String openGLVersion = gl.glGetString(GL10.GL_VERSION);
        // Posting moves the caching and view removal out of this callback and onto the handler's
        // thread.
        handler.post(new GpuInfoReporter(this, gpuVersion, openGLVersion));
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
    }

    @Override
    public void onDrawFrame(GL10 gl) {
    }
}
