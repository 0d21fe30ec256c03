/*
 * Sets up a ZPGLTextureView to render through an OpenGL ES 2.0 context and tells an optional
 * listener before GL resources go away. setupEGL installs a ContextFactory and a ConfigChooser.
 * The ContextFactory creates the ES 2.0 context and, on destruction, notifies the listener before
 * calling eglDestroyContext. The ConfigChooser picks the first EGL config whose color sizes match
 * exactly and whose depth and stencil sizes are at least those requested. The public constructors
 * always ask for 8-bit RGBA with no depth or stencil minimum, and onSurfaceDestroyed notifies the
 * listener before the parent class handles the surface.
 */
package com.belrozo.videobox.view.video;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;

import us.zoom.androidlib.util.ZMLog;

/**
 * Texture view that renders video through an OpenGL ES 2.0 context.
 */
public class VideoTextureView extends ZPGLTextureView {

    /**
     * Static so the nested static classes can log under the same tag.
     */
    private static String TAG = VideoTextureView.class.getName();

    private static final class ContextFactory implements EGLContextFactory {

        /**
         * Kept so destroyContext can reach the listener; when null, no callback is made.
         */
        private VideoTextureView textureView;

        public ContextFactory(VideoTextureView textureView) {
            this.textureView = textureView;
        }

        @Override
        public final EGLContext createContext(EGL10 egl, EGLDisplay display, EGLConfig eglConfig) {
            ZMLog.w(TAG, "creating OpenGL ES 2.0 context", new Object[0]);
            // Draining and logging earlier EGL errors here means the errors logged after
            // eglCreateContext come from that call.
            logEglErrors("Before eglCreateContext", egl);
            // EGL_CONTEXT_CLIENT_VERSION, 2, EGL_NONE
            int[] attrib_list = {12440, 2, EGL10.EGL_NONE};
            EGLContext context = egl.eglCreateContext(display, eglConfig, EGL10.EGL_NO_CONTEXT, attrib_list);
            logEglErrors("After eglCreateContext", egl);
            return context;
        }

        @Override
        public final void destroyContext(EGL10 egl, EGLDisplay display, EGLContext context) {
            ZMLog.w(TAG, "destroyContext", new Object[0]);
            // Runs before eglDestroyContext, so the listener can still use the context to release
            // GL objects.
            if (textureView != null) {
                textureView.dispatchGLContextDestroyed();
            }
            egl.eglDestroyContext(display, context);
        }
    }

    private static final class ConfigChooser implements EGLConfigChooser {

        /**
         * Color sizes must later match exactly, while depth and stencil are minimums.
         */
        public ConfigChooser(int red, int green, int blue, int alpha, int depth, int stencil) {
            this.redSize = red;
            this.greenSize = green;
            this.blueSize = blue;
            this.alphaSize = alpha;
            this.depthSize = depth;
            this.stencilSize = stencil;
        }

        @Override
        @Nullable
        public final EGLConfig chooseConfig(EGL10 egl, EGLDisplay display) {
            int[] num_config = new int[1];

            egl.eglChooseConfig(display, configSpec, null, 0, num_config);

            int numConfigs = num_config[0];
            // Throws when nothing matches configSpec; null is returned only when configs exist but
            // none passes chooseMatchingConfig.
            if (numConfigs <= 0) {
                throw new IllegalArgumentException("No configs match configSpec");
            }

            EGLConfig[] configs = new EGLConfig[numConfigs];
            egl.eglChooseConfig(display, configSpec, configs, numConfigs, num_config);
            return chooseMatchingConfig(egl, display, configs);
        }

        @Nullable
        private EGLConfig chooseMatchingConfig(EGL10 egl, EGLDisplay display, EGLConfig[] configs) {
            EGLConfig[] eGLConfigArr = configs;
            for (EGLConfig config : eGLConfigArr) {
                int depth = getConfigAttrib(egl, display, config, 12325);
                int stencil = getConfigAttrib(egl, display, config, 12326);
                // Color sizes are read only for configs that pass the depth and stencil minimums.
                if (depth >= depthSize && stencil >= stencilSize) {
                    int red = getConfigAttrib(egl, display, config, 12324);
                    int green = getConfigAttrib(egl, display, config, 12323);
                    int blue = getConfigAttrib(egl, display, config, 12322);
                    int alpha = getConfigAttrib(egl, display, config, 12321);
                    if (red == redSize && green == greenSize && blue == blueSize && alpha == alphaSize) {
                        return config;
                    }
                }
            }

            return null;
        }

        /**
         * Falls back to 0 when the query fails, so a failed depth or stencil query passes only a
         * minimum of 0, and a failed color query matches only a requested size of 0.
         */
        private int getConfigAttrib(EGL10 egl, EGLDisplay display, EGLConfig config, int attrib) {
            if (egl.eglGetConfigAttrib(display, config, attrib, attribValue)) {
                return attribValue[0];
            }
            return 0;
        }

        /**
         * Logs the count and then every listed attribute of each config.
         */
        private static void logConfigs(EGL10 egl, EGLDisplay display, EGLConfig[] configs) {
            int numConfigs = configs.length;
            ZMLog.w(TAG, String.format("%d configurations", Integer.valueOf(numConfigs)), new Object[0]);
            for (int i = 0; i < numConfigs; i++) {
                ZMLog.w(TAG, String.format("Configuration %d:\n", Integer.valueOf(i)), new Object[0]);
                logConfig(egl, display, configs[i]);
            }
        }

        private static void logConfig(EGL10 egl, EGLDisplay display, EGLConfig config) {
            // attributes and names are parallel arrays: names[i] labels attributes[i], and the
            // loop runs over attributes.length, so both must keep the same length and order.
            int[] attributes = {12320, 12321, 12322, 12323, 12324, 12325, 12326, 12327, 12328, 12329, 12330, 12331,
                    12332, 12333, 12334, 12335, 12336, 12337, 12338, 12339, 12340, 12343, 12342, 12341, 12345, 12346,
                    12347, 12348, 12349, 12350, 12351, 12352, 12354};
            String[] names = {"EGL_BUFFER_SIZE", "EGL_ALPHA_SIZE", "EGL_BLUE_SIZE", "EGL_GREEN_SIZE", "EGL_RED_SIZE",
                    "EGL_DEPTH_SIZE", "EGL_STENCIL_SIZE", "EGL_CONFIG_CAVEAT", "EGL_CONFIG_ID", "EGL_LEVEL",
                    "EGL_MAX_PBUFFER_HEIGHT", "EGL_MAX_PBUFFER_PIXELS", "EGL_MAX_PBUFFER_WIDTH",
                    "EGL_NATIVE_RENDERABLE", "EGL_NATIVE_VISUAL_ID", "EGL_NATIVE_VISUAL_TYPE",
                    "EGL_PRESERVED_RESOURCES", "EGL_SAMPLES", "EGL_SAMPLE_BUFFERS", "EGL_SURFACE_TYPE",
                    "EGL_TRANSPARENT_TYPE", "EGL_TRANSPARENT_RED_VALUE", "EGL_TRANSPARENT_GREEN_VALUE",
                    "EGL_TRANSPARENT_BLUE_VALUE", "EGL_BIND_TO_TEXTURE_RGB", "EGL_BIND_TO_TEXTURE_RGBA",
                    "EGL_MIN_SWAP_INTERVAL", "EGL_MAX_SWAP_INTERVAL", "EGL_LUMINANCE_SIZE", "EGL_ALPHA_MASK_SIZE",
                    "EGL_COLOR_BUFFER_TYPE", "EGL_RENDERABLE_TYPE", "EGL_CONFORMANT"};
            int[] value = new int[1];
            for (int i = 0; i < attributes.length; i++) {
                int attribute = attributes[i];
                String name = names[i];
                if (egl.eglGetConfigAttrib(display, config, attribute, value)) {
                    ZMLog.w(TAG, String.format("  %s: %d\n", name, Integer.valueOf(value[0])), new Object[0]);
                } else {
                    // A failed query leaves an error pending, and draining until EGL_SUCCESS keeps
                    // it from showing up in a later eglGetError call.
                    while (egl.eglGetError() != EGL10.EGL_SUCCESS) {
                    }
                }
            }
        }

        protected int blueSize;

        protected int depthSize;

        protected int greenSize;

        protected int redSize;

        protected int stencilSize;

        private static int EGL_OPENGL_ES2_BIT = 4;

        /**
         * Fixed and shared by all instances, so the sizes passed to the constructor do not narrow
         * the first query; they are enforced only in chooseMatchingConfig.
         */
        private static int[] configSpec = {12324, 4, 12323, 4, 12322, 4, 12352, EGL_OPENGL_ES2_BIT, 12344};

        protected int alphaSize;

        /**
         * One-element output buffer reused by getConfigAttrib across calls on this instance.
         */
        private int[] attribValue = new int[1];

    }

    public interface Listener {

        /**
         * This method will be called before GL context is destroyed.
         */
        void beforeGLContextDestroyed(@NonNull VideoTextureView view);

        /**
         * Called in {@link VideoTextureView#onSurfaceDestroyed(SurfaceTexture)}
         */
        void beforeSurfaceDestroyed(@NonNull VideoTextureView view);
    }

    /**
     * When null, both callbacks are skipped.
     */
    @Nullable
    private Listener listener;

    /**
     * Calls eglGetError repeatedly, logging each code in hex, and returns once it yields 12288;
     * each call consumes the error it returns.
     */
    private static void logEglErrors(String prompt, EGL10 egl) {
        while (true) {
            int error = egl.eglGetError();
            if (error == 12288) {
                return;
            } else {
                ZMLog.e(TAG, String.format("%s: EGL error: 0x%x", new Object[]{prompt, Integer.valueOf(error)}), new Object[0]);
            }
        }
    }

    public VideoTextureView(Context context) {
        super(context);
        setupEGL(true, 0, 0);
    }

    public VideoTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupEGL(true, 0, 0);
    }

    private VideoTextureView(Context context, boolean translucent, int depth, int stencil) {
        super(context);

        setupEGL(translucent, depth, stencil);
    }

    /**
     * Translucent asks for 8-bit red, green, blue and alpha; otherwise 5/6/5 color with alpha 0,
     * which the exact match then requires.
     */
    private void setupEGL(boolean translucent, int depth, int stencil) {
        setEGLContextFactory(new VideoTextureView.ContextFactory(this));
        if (translucent) {
            setEGLConfigChooser(new VideoTextureView.ConfigChooser(8, 8, 8, 8, depth, stencil));
        } else {
            setEGLConfigChooser(new VideoTextureView.ConfigChooser(5, 6, 5, 0, depth, stencil));
        }
    }

    /**
     * Passes the renderer straight to ZPGLTextureView.setRenderer.
     */
    public void setVideoRender(ZPGLTextureView.Renderer renderer) {
        setRenderer(renderer);
    }

    public void setListener(@Nullable Listener listener) {
        this.listener = listener;
    }

    private void dispatchGLContextDestroyed() {
        if (listener != null) {
            listener.beforeGLContextDestroyed(this);
        }
    }

    @Override
    public final void onSurfaceDestroyed(SurfaceTexture surfaceTexture) {
        if (listener != null) {
            listener.beforeSurfaceDestroyed(this);
        }
        super.onSurfaceDestroyed(surfaceTexture);
    }
}
