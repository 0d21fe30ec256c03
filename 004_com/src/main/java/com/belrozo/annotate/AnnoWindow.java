/*
 * Wraps a native annotation window identified by a long handle that the constructor obtains. Each
 * public operation first checks AnnoHelper.getInstance().isStartUp() and then passes the handle to
 * a matching native method, so calls made before startup are dropped. Calls in the other direction
 * go through setAnnoWindowFrame, updateScreenDpiScale, beginEditing and endEditing. These relay to
 * the single registered IAnnoWindowListener, or do nothing when none is registered. The handle is
 * released by clearInstance or, if it is still set, in finalize.
 */
package com.belrozo.annotate;

import androidx.annotation.Nullable;

import com.belrozo.annotate.render.AnnotateTextData;

import us.zoom.androidlib.util.IListener;

public class AnnoWindow {

    static final String TAG = "Annotate_Window";

    private static AnnoWindow mInstance = null;

    /**
     * Zero means there is no native window: before init, after a failed init, or after
     * clearInstance.
     */
    private long mNativeHandle = 0;

    @Nullable
    private IAnnoWindowListener mListener;

    @Override
    protected void finalize() throws Throwable {
        if (mNativeHandle != 0) {
            // Releases the native window here only if clearInstance never did.
            nativeUninit(mNativeHandle);
        }

        super.finalize();
    }

    public AnnoWindow() {
        try {
            AnnoUtil.log(TAG, "AnnoWindow nativeInit");
            mNativeHandle = nativeInit();
        } catch (Throwable e) {
            AnnoUtil.log(TAG, "init AnnoWindow failed");
        }
    }

    public void clearInstance() {
        if (mNativeHandle != 0) {
            nativeUninit(mNativeHandle);
            // Resetting to 0 keeps finalize or a second clearInstance from releasing the same
            // handle again.
            mNativeHandle = 0;
        }
    }


    public void registerListener(@Nullable IAnnoWindowListener listener) {
        // Only one listener is kept: each call replaces the previous one, and null is accepted.
        mListener = listener;
    }

    /**
     * remove
     */
    public void deregisterListener() {
        mListener = null;
    }


    public void setScreenSize(int width, int height, int dpiX) {
        // The check is on the helper's startup state, not on the handle being non-zero.
        if (AnnoHelper.getInstance().isStartUp()) {
            setScreenSizeImpl(mNativeHandle, width, height, dpiX);
        }
    }

    public void setAnnoInfoToNative(boolean isEdit, boolean isSpotLight, long share_spolight) {
        if (AnnoHelper.getInstance().isStartUp()) {
            setAnnoInfoToNativeImpl(mNativeHandle, isEdit, isSpotLight, share_spolight);
        }
    }

    /**
     * @param pointerId 点元素id
     * @param x         x坐标
     * @param y         y坐标
     */
    public void touchDown(int pointerId, float x, float y) {
        if (AnnoHelper.getInstance().isStartUp()) {
            // isDrawing is false while the helper reports text-box mode and true otherwise;
            // touchMove and touchUp pass it the same way.
            touchDownImpl(mNativeHandle, !AnnoHelper.getInstance().isTextBox(), pointerId, x, y);
        }
    }

    /**
     * @param pointerId 点元素id
     * @param x         x坐标
     * @param y         y坐标
     */
    public void touchMove(int pointerId, float x, float y) {
        if (AnnoHelper.getInstance().isStartUp()) {
            touchMoveImpl(mNativeHandle, !AnnoHelper.getInstance().isTextBox(), pointerId, x, y);
        }
    }

    /**
     * @param pointerId 点元素id
     * @param x         x坐标
     * @param y         y坐标
     */
    public void touchUp(int pointerId, float x, float y) {
        if (AnnoHelper.getInstance().isStartUp()) {
            touchUpImpl(mNativeHandle, !AnnoHelper.getInstance().isTextBox(), pointerId, x, y);
        }
    }

    public void editTextDidEndEditing(short[] text, AnnotateTextData data) {
        if (AnnoHelper.getInstance().isStartUp()) {
            editTextDidEndEditingImpl(mNativeHandle, text, data);
        }
    }


    public void setIsHDpi(boolean isHDpi) {
        if (AnnoHelper.getInstance().isStartUp()) {
            setIsHDpiImpl(mNativeHandle, isHDpi);
        }
    }

    //// private JNI DEFINE -----------------------------------------------------------------------
    private native long nativeInit();

    private native void nativeUninit(long winHandle);

    private native void setScreenSizeImpl(long winHandle, int width, int height, int dpi);

    // isDrawing 是否绘制，TextBox状态下 touchDown, touchMove 不
    private native void touchDownImpl(long winHandle, boolean isDrawing, int pointerId, float touch_x, float touch_y);

    private native void touchMoveImpl(long winHandle, boolean isDrawing, int pointerId, float touch_x, float touch_y);

    private native void touchUpImpl(long winHandle, boolean isDrawing, int pointerId, float touch_x, float touch_y);

    private native void setAnnoInfoToNativeImpl(long winHandle, boolean isEdit, boolean isSpotLight, long share_spolight);

    private native void editTextDidEndEditingImpl(long winHandle, short[] data, AnnotateTextData context);

    private native void setIsHDpiImpl(long winHandle, boolean isHDpi);


    /**
     * AnnoTextureView implements these callbacks and registers itself in startAnnotation.
     */
    public interface IAnnoWindowListener extends IListener {
        void setAnnoWindowFrame(int width, int height);

        void updateScreenDpiScale(float dpi);

        void beginEditing(int pointerId, int toolType);

        void endEditing();
    }

    public void setAnnoWindowFrame(int width, int height) {
        // Each relay below is dropped when no listener is registered.
        if (mListener == null) {
            return;
        }
        mListener.setAnnoWindowFrame(width, height);
    }

    public void updateScreenDpiScale(float screenDpiScale) {
        if (mListener == null) {
            return;
        }
        mListener.updateScreenDpiScale(screenDpiScale);
    }

    public void beginEditing(int pointerId, int toolType) {
        if (mListener == null) {
            return;
        }
        // Both ints are passed unchanged to the listener.
        mListener.beginEditing(pointerId, toolType);
    }

    public void endEditing() {
        if (mListener == null) {
            return;
        }
        mListener.endEditing();
    }
}
