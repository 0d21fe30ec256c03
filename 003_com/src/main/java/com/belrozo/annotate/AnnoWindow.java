/*
 * Wraps a native annotation-window object, which is created in the constructor and held as a long
 * handle. Touch, viewport-scale, viewport-offset and text-editing events are forwarded to native
 * methods along with that handle. Frame position, DPI scale and text-box begin/end editing go
 * instead to the data and view managers returned by AnnoUtil, and each manager is skipped when
 * null. Calling release frees the native object and zeroes the handle, so a later release or
 * finalize does nothing.
 */
package com.belrozo.annotate;

import androidx.annotation.NonNull;

import com.belrozo.annotate.render.AnnotateTextData;

import us.zoom.androidlib.util.ZMLog;

public class AnnoWindow implements ZmAnnotationMgr.IAnnoModule {
    @NonNull
    static final String TAG = "Annotate_Log_Window";
    /**
     * Handle returned by nativeInit; 0 means there is no native object, either because init threw
     * or because release already ran.
     */
    private long mNativeHandle = 0;

    public AnnoWindow() {
        try {
            ZMLog.i(TAG, "AnnoWindow nativeInit");
            mNativeHandle = nativeInit();
        } catch (Throwable e) {
            ZMLog.i(TAG, "init AnnoWindow failed");
        }
    }

    @Override
    public void release() {
        ZMLog.i(TAG, "release");
        if (mNativeHandle != 0) {
            nativeUninit(mNativeHandle);
            // Zeroing makes a second release and the later finalize skip nativeUninit, so the
            // native object is freed only once.
            mNativeHandle = 0;
        }
    }

    @Override
    protected void finalize() throws Throwable {
        ZMLog.i(TAG, "finalize");
        // Runs only when release was never called, since release zeroes the handle.
        if (mNativeHandle != 0) {
            nativeUninit(mNativeHandle);
        }
        super.finalize();
    }

    private native long nativeInit();

    private native void nativeUninit(long handle);

    private native void touchDownImpl(long handle, boolean isTouchScreen, int id, float x, float y);

    private native void touchMoveImpl(long handle, boolean isTouchScreen, int id, float x, float y);

    private native void touchUpImpl(long handle, boolean isTouchScreen, int id, float x, float y);

    private native void onViewportScaleImpl(long handle, float scale, float centerX, float centerY);

    private native void onViewportOffsetImpl(long handle, float dx, float dy);

    private native void editTextDidEndEditingImpl(long handle, short[] str, AnnotateTextData data);

    private native void updateNoteAndTextImpl(long handle, AnnotateTextData data);

    public long getNativeHandle() {
        return mNativeHandle;
    }

    public void cancelSelect() {
        // Implemented as a synthetic non-touchscreen touch-down for pointer 0 at the origin.
        touchDown(false, 0, 0, 0);
    }

    public void touchDown(boolean isTouchScreen, int id, float x, float y) {
        touchDownImpl(mNativeHandle, isTouchScreen, id, x, y);
    }

    public void touchMove(boolean isTouchScreen, int id, float x, float y) {
        touchMoveImpl(mNativeHandle, isTouchScreen, id, x, y);
    }

    public void touchUp(boolean isTouchScreen, int id, float x, float y) {
        touchUpImpl(mNativeHandle, isTouchScreen, id, x, y);
    }

    public void onViewportScale(float scale, float centerX, float centerY) {
        onViewportScaleImpl(mNativeHandle, scale, centerX, centerY);
    }

    public void onViewportOffset(float dx, float dy) {
        onViewportOffsetImpl(mNativeHandle, dx, dy);
    }

    public void editTextDidEndEditing(short[] s, AnnotateTextData data) {
        editTextDidEndEditingImpl(mNativeHandle, s, data);
    }

    public void updateNoteAndText(AnnotateTextData data) {
        updateNoteAndTextImpl(mNativeHandle, data);
        // After the text data is pushed, a synthetic touch-up for pointer 0 at the origin follows.
        touchUp(false, 0, 0, 0);
    }

    public void setAnnoWindowFrame(int left, int top, int right, int bottom) {
        ZMLog.i(TAG, "setAnnoWindowFrame left:%s top:%s right:%s bottom:%s", left, top, right, bottom);
        AnnoDataMgr dataMgr = AnnoUtil.getAnnoDataMgr();
        if (dataMgr != null) {
            // Only left and top reach the managers; right and bottom are only logged.
            dataMgr.setAnnoWindowFrame(left, top);
        }

        AnnoViewMgr viewMgr = AnnoUtil.getAnnoViewMgr();
        if (viewMgr != null) {
            viewMgr.setAnnoWindowFrame(left, top);
        }
    }

    public void updateScreenDpiScale(float presenterDpi) {
        ZMLog.i(TAG, "updateScreenDpiScale, presenterDpi=%f", presenterDpi);
        AnnoDataMgr dataMgr = AnnoUtil.getAnnoDataMgr();
        if (dataMgr != null) {
            dataMgr.updateScreenDpiScale(presenterDpi);
        }
    }

    public void textBoxBegingEditing(int x, int y) {
        ZMLog.i(TAG, "textBoxBegingEditing x=%d y=%d", x, y);
        AnnoDataMgr dataMgr = AnnoUtil.getAnnoDataMgr();
        // The coordinates are transformed only when a data manager exists and isNewWhiteboard is
        // false; otherwise the raw x and y go to the view manager.
        if (dataMgr != null && !dataMgr.isNewWhiteboard()) {
            x = AnnoUtil.getNTransformPosX(x);
            y = AnnoUtil.getNTransformPosY(y);
            ZMLog.i(TAG, "textBoxBegingEditing transformed x=%d y=%d", x, y);
        }

        AnnoViewMgr viewMgr = AnnoUtil.getAnnoViewMgr();
        if (viewMgr != null) {
            viewMgr.onTextBoxBegingEditing(x, y);
        }
    }

    public void textBoxEndEditing() {
        ZMLog.i(TAG, "textBoxEndEditing");
        AnnoViewMgr viewMgr = AnnoUtil.getAnnoViewMgr();
        if (viewMgr != null) {
            viewMgr.onTextBoxEndEditing();
        }
    }
}
