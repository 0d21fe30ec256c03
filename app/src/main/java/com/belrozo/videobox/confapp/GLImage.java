/*
 * Wraps a native image render unit held by a long handle and forwards the IRendererUnit lifecycle
 * calls, plus touch, background, visibility, scene and layout updates, each to its own native
 * method. Every public method checks the handle first and, when it is 0, skips native code and
 * returns 0, null or false or does nothing. The handle is set once in the constructor and nothing
 * here changes it, so a unit built with 0 stays inert for its whole life.
 */
package com.belrozo.videobox.confapp;

import android.graphics.Bitmap;
import android.view.MotionEvent;

/**
 * Java side of the native GLImage object.
 */
public class GLImage implements IRendererUnit {

    /**
     * Address of the native object each Impl method acts on; 0 means there is none.
     */
    private long mNativeHandle;

    public GLImage(long nativeHandle) {
        mNativeHandle = nativeHandle;
    }

    /**
     * Returns 0 when there is no native object, so a caller cannot tell that case from a native
     * result of 0.
     */
    public long getRendererInfo() {
        if (mNativeHandle == 0) {
            return 0;
        }
        return getRendererInfoImpl(mNativeHandle);
    }

    /**
     * Null here means no native object; the native call itself may also return null.
     */
    public String getUnitName() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getUnitNameImpl(mNativeHandle);
    }

    public void onCreate() {
        if (mNativeHandle == 0) {
            return;
        }
        onCreateImpl(mNativeHandle);
    }

    public void onDestroy() {
        if (mNativeHandle == 0) {
            return;
        }
        onDestroyImpl(mNativeHandle);
    }

    public void onGLViewSizeChanged(int width, int height) {
        if (mNativeHandle == 0) {
            return;
        }
        onGLViewSizeChangedImpl(mNativeHandle, width, height);
    }

    public void onIdle() {
        if (mNativeHandle == 0) {
            return;
        }
        onIdleImpl(mNativeHandle);
    }

    /**
     * False reports the event as not consumed, which is also the answer when there is no native
     * object.
     */
    public boolean onTouchEvent(MotionEvent event) {
        if (mNativeHandle == 0) {
            return false;
        }
        return onTouchEventImpl(mNativeHandle, event);
    }

    public void pause() {
        if (mNativeHandle == 0) {
            return;
        }
        pauseImpl(mNativeHandle);
    }

    public void resume() {
        if (mNativeHandle == 0) {
            return;
        }
        resumeImpl(mNativeHandle);
    }

    /**
     * The bitmap and alpha go to native code as given; no range check is made on backgroundAlpha
     * here.
     */
    public void setBackground(Bitmap bitmap, int backgroundAlpha) {
        if (mNativeHandle == 0) {
            return;
        }
        setBackgroundImpl(mNativeHandle, bitmap, backgroundAlpha);
    }

    public void setUnitName(String string) {
        if (mNativeHandle == 0) {
            return;
        }
        setUnitNameImpl(mNativeHandle, string);
    }

    public void setVideoScene(Object videoScene) {
        if (mNativeHandle == 0) {
            return;
        }
        setVideoSceneImpl(mNativeHandle, videoScene);
    }

    public void setVisible(boolean enable) {
        if (mNativeHandle == 0) {
            return;
        }
        setVisibleImpl(mNativeHandle, enable);
    }

    /**
     * The RendererUnitInfo object itself is passed to native code, not its four fields one by one.
     */
    public void updateUnitInfo(RendererUnitInfo layoutInfo) {
        if (mNativeHandle == 0) {
            return;
        }
        updateUnitInfoImpl(mNativeHandle, layoutInfo);
    }

    private native long getRendererInfoImpl(long nativeHandle);
    private native String getUnitNameImpl(long nativeHandle);
    private native void onCreateImpl(long nativeHandle);
    private native void onDestroyImpl(long nativeHandle);
    private native void onGLViewSizeChangedImpl(long nativeHandle, int width, int height);
    private native void onIdleImpl(long nativeHandle);
    private native boolean onTouchEventImpl(long nativeHandle, MotionEvent event);
    private native void pauseImpl(long nativeHandle);
    private native void resumeImpl(long nativeHandle);
    private native void setBackgroundImpl(long nativeHandle, Bitmap bitmap, int backgroundAlpha);
    private native void setUnitNameImpl(long nativeHandle, String string);
    private native void setVideoSceneImpl(long nativeHandle, Object videoScene);
    private native void setVisibleImpl(long nativeHandle, boolean enable);
    private native void updateUnitInfoImpl(long nativeHandle, RendererUnitInfo layoutInfo);
}
