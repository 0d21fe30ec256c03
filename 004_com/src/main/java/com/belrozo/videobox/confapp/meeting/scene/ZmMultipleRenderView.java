/*
 * Maps the container's lifecycle callbacks for a view that hosts several render units onto five
 * abstract hooks. A subclass creates its units when the surface first arrives, resizes them on
 * size changes, and runs, stops and releases them with the container. It holds no units itself, so
 * all unit bookkeeping lives in the subclass.
 */
package com.belrozo.videobox.confapp.meeting.scene;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 本类实现了viewContainer的run stop release功能
 * 子类必须实现其中的抽象方法
 */
public abstract class ZmMultipleRenderView extends ZmBaseTextureViewContainer {

    private static final String TAG = ZmMultipleRenderView.class.getName();

    public ZmMultipleRenderView(@NonNull Context context) {
        super(context);
    }

    public ZmMultipleRenderView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ZmMultipleRenderView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onStartRunning(@Nullable Object bundle) {
        runRenderUnits();
    }

    @Override
    public void onStopRunning() {
        stopRenderUnits();
    }

    /**
     * 释放所有资源
     */
    @Override
    public void onRelease() {
        releaseRenderUnits();
    }

    /**
     * 当第一次拿到surface时 回调
     */
    @Override
    public void onGLSurfaceFirstAvaliable(int width, int height) {
        // The surface size is not forwarded here; subclasses must read sizes elsewhere or wait for
        // onGLSurfaceSizeChanged.
        createRenderUnits();
    }

    /**
     * 当ViewSize 发生变化时 回调
     */
    @Override
    public void onGLSurfaceSizeChanged(int width, int height) {
        // Passes the new surface size straight through; subclasses decide how each unit's area
        // changes.
        updateRenderUnits(width, height);
    }

    /**
     * 第一次拿到surface时回调，需要创建所有的renderUnit
     */
    protected abstract void createRenderUnits();

    protected abstract void runRenderUnits();

    protected abstract void updateRenderUnits(int width, int height);

    protected abstract void stopRenderUnits();

    protected abstract void releaseRenderUnits();


}
