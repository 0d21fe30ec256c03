/*
 * Abstract render view that hands its lifecycle callbacks to render units that subclasses manage.
 * The first available GL surface creates the units, surface size changes resize them, startRunning
 * starts them once the renderer is ready, and stop and release calls pass their arguments straight
 * through.
 */
package com.belrozo.videobox.confapp.meeting.scene;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class ZmMultipleRenderView extends ZmAbsRenderView {
    public ZmMultipleRenderView(@NonNull Context context) {
        super(context);
    }

    public ZmMultipleRenderView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ZmMultipleRenderView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Starting goes through runWhenRendererReady rather than running directly, so runRenderUnits
     * waits until the renderer is ready.
     */
    public void startRunning() {
        runWhenRendererReady(new Runnable() {
            @Override
            public void run() {
                runRenderUnits();
            }
        });
    }

    @Override
    public void onStopRunning(boolean isQuick) {
        stopRenderUnits(isQuick);
    }

    @Override
    public void onRelease() {
        releaseRenderUnits();
    }

    @Override
    public void onGLSurfaceFirstAvaliable(int width, int height) {
        createRenderUnits();
    }

    @Override
    public void onGLSurfaceSizeChanged(int width, int height) {
        updateRenderUnits(width, height);
    }

    /**
     * Subclasses supply these five hooks; the callbacks above invoke them in the lifecycle order
     * described for the class.
     */
    protected abstract void createRenderUnits();
    protected abstract void runRenderUnits();
    protected abstract void updateRenderUnits(int width, int height);
    protected abstract void stopRenderUnits(boolean isQuick);
    protected abstract void releaseRenderUnits();
}
