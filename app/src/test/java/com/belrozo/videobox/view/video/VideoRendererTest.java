/*
 * Checks that a legacy video renderer asked to render continuously does not switch its view to
 * continuous mode but calls requestRender on its own schedule, and that it stops once released. A
 * counting view records each requestRender call and the last render mode set, and runs queued
 * events inline. The test moves the Robolectric main-looper clock forward until at least three
 * frames arrive. After release it moves the clock again and expects no new frames.
 */
package com.belrozo.videobox.view.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.opengl.GLSurfaceView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A running video view is asked for frames at its renderer's rate, and no more once rendering
 * stops.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoRendererTest {

    /**
     * Records what the renderer asks of its view; frames is atomic and renderMode volatile so the
     * test thread sees updates made on whichever thread drives the renderer, and renderMode starts
     * at -1 so a missing setRenderMode call shows.
     */
    private static final class CountingView implements GLRenderView {
        final AtomicInteger frames = new AtomicInteger();
        volatile int renderMode = -1;

        @Override
        public void onResume() {
        }

        @Override
        public void onPause() {
        }

        @Override
        public void setRenderMode(int renderMode) {
            this.renderMode = renderMode;
        }

        @Override
        public void requestRender() {
            frames.incrementAndGet();
        }

        @Override
        public void queueEvent(Runnable r) {
            // Runs the event at once on the calling thread, so work the renderer queues for the GL
            // thread happens without one existing.
            r.run();
        }
    }

    @Test
    public void framesAreRequestedOnlyWhileRendering() throws InterruptedException {
        CountingView view = new CountingView();
        LegacyVideoRenderer renderer = new LegacyVideoRenderer(view, VideoRenderer.Type.BaseVideo,
                GroupIndexGenerator.acquireIndex()) {
            @Override
            protected void onGLSurfaceCreated() {
            }

            @Override
            protected void onGLSurfaceChanged(int width, int height) {
            }

            @Override
            protected void onBeforeGLRun() {
            }
        };

        renderer.requestRenderContinuously();
        // The scheduler reads the test clock, which moves only when the test moves it.
        for (int i = 0; i < 100 && view.frames.get() < 3; i++) {
            // Each round moves the test clock 100 ms and sleeps 20 ms of real time; at most 100
            // rounds, or 10 seconds of test time, pass before the assertion reports the count.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        assertTrue("frames: " + view.frames.get(), view.frames.get() >= 3);
        // The renderer paces frames itself, so the view is left in RENDERMODE_WHEN_DIRTY and draws
        // only when requestRender is called.
        assertEquals(GLSurfaceView.RENDERMODE_WHEN_DIRTY, view.renderMode);

        renderer.release();
        // Lets any frame already under way land before the count is taken, so only frames
        // requested after release break the equality.
        Thread.sleep(50);
        int afterStop = view.frames.get();
        for (int i = 0; i < 5; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        assertEquals(afterStop, view.frames.get());
    }
}
