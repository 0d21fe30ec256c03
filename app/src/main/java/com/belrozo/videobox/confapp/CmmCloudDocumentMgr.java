/*
 * Wraps a native cloud document manager handle for cloud whiteboards: creating and destroying the
 * whiteboard view, sharing, subscribing, searching, resetting and stopping whiteboards, and
 * reading the active document and presenter. Every public method first tests the handle; when it
 * is zero it returns 0, false or null, or does nothing, instead of calling native code, and
 * otherwise passes the handle and its arguments to the matching native method. Only
 * findCloudDocument does more, turning the native bytes into a CloudDocumentItem protobuf.
 */
package com.belrozo.videobox.confapp;

import androidx.annotation.Nullable;
import us.google.protobuf.InvalidProtocolBufferException;

/**
 * Java side of the native CmmCloudDocumentMgr object.
 */
public class CmmCloudDocumentMgr {

    /**
     * Set only in the constructor; a zero handle turns every method into a no-op that returns a
     * neutral value.
     */
    private long mNativeHandle;

    public CmmCloudDocumentMgr(long nativeHandle) {
        mNativeHandle = nativeHandle;
    }

    /**
     * A return of 0 comes both from a missing handle and from native code, so callers cannot tell
     * the two apart from this value alone.
     */
    public long createWhiteboardView(int left, int top, int right, int bottom) {
        if (mNativeHandle == 0) {
            return 0;
        }
        return createWhiteboardViewImpl(mNativeHandle, left, top, right, bottom);
    }

    public void destroyWhiteboardView() {
        if (mNativeHandle == 0) {
            return;
        }
        destroyWhiteboardViewImpl(mNativeHandle);
    }

    @Nullable
    public ConfAppProtos.CloudDocumentItem findCloudDocument(String docId) {
        if (mNativeHandle == 0) {
            return null;
        }
        byte[] data = findCloudDocumentImpl(mNativeHandle, docId);
        // An empty array is treated as not found because protobuf parsing of zero bytes would
        // succeed and yield a default item instead of null.
        if (data == null || data.length == 0) {
            return null;
        }
        try {
            return ConfAppProtos.CloudDocumentItem.parseFrom(data);
        } catch (InvalidProtocolBufferException e) {
            return null;
        }
    }

    @Nullable
    public String getActiveDocID() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getActiveDocIDImpl(mNativeHandle);
    }

    public long getActivePresenter() {
        if (mNativeHandle == 0) {
            return 0;
        }
        return getActivePresenterImpl(mNativeHandle);
    }

    /**
     * Without a handle this returns 0 rather than any native error code.
     */
    public int getLastError() {
        if (mNativeHandle == 0) {
            return 0;
        }
        return getLastErrorImpl(mNativeHandle);
    }

    public boolean isCloudWhiteboardEnabled() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isCloudWhiteboardEnabledImpl(mNativeHandle);
    }

    public boolean isPresentingWhiteboard() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isPresentingWhiteboardImpl(mNativeHandle);
    }

    /**
     * Takes the same upload path, privilege and conver arguments as startShareCloudWhiteboard;
     * both return false when there is no handle.
     */
    public boolean newCloudWhiteboard(String uploadPath, int privilege, boolean conver) {
        if (mNativeHandle == 0) {
            return false;
        }
        return newCloudWhiteboardImpl(mNativeHandle, uploadPath, privilege, conver);
    }

    public boolean resetCloudWhiteboardContent() {
        if (mNativeHandle == 0) {
            return false;
        }
        return resetCloudWhiteboardContentImpl(mNativeHandle);
    }

    /**
     * All five arguments go to native code as given, with no range or null checks here.
     */
    public void searchCloudWhiteboard(int value1, int pageIndex, int value2, boolean enable, String key) {
        if (mNativeHandle == 0) {
            return;
        }
        searchCloudWhiteboardImpl(mNativeHandle, value1, pageIndex, value2, enable, key);
    }

    public void setAndroidJni() {
        if (mNativeHandle == 0) {
            return;
        }
        setAndroidJniImpl(mNativeHandle);
    }

    /**
     * Coordinates are passed as four separate ints in left, top, right, bottom order, the same
     * order createWhiteboardView uses.
     */
    public boolean setDisplayWnd(int left, int top, int right, int bottom) {
        if (mNativeHandle == 0) {
            return false;
        }
        return setDisplayWndImpl(mNativeHandle, left, top, right, bottom);
    }

    public boolean startShareCloudWhiteboard(String uploadPath, int privilege, boolean conver) {
        if (mNativeHandle == 0) {
            return false;
        }
        return startShareCloudWhiteboardImpl(mNativeHandle, uploadPath, privilege, conver);
    }

    public void stopAllCloudWhiteboard() {
        if (mNativeHandle == 0) {
            return;
        }
        stopAllCloudWhiteboardImpl(mNativeHandle);
    }

    /**
     * The document ID is passed on without a null check; only the handle is tested.
     */
    public void stopShareCloudWhiteboard(String currentShareDocId) {
        if (mNativeHandle == 0) {
            return;
        }
        stopShareCloudWhiteboardImpl(mNativeHandle, currentShareDocId);
    }

    public boolean subCloudWhiteboardContent(String curActiveDocId) {
        if (mNativeHandle == 0) {
            return false;
        }
        return subCloudWhiteboardContentImpl(mNativeHandle, curActiveDocId);
    }

    public void unSubCloudWhiteboardContent(String curActiveShareDocId) {
        if (mNativeHandle == 0) {
            return;
        }
        unSubCloudWhiteboardContentImpl(mNativeHandle, curActiveShareDocId);
    }

    /**
     * Each native method takes the handle first, followed by the wrapper's own arguments in the
     * same order.
     */
    private native long createWhiteboardViewImpl(long nativeHandle, int left, int top, int right, int bottom);
    private native void destroyWhiteboardViewImpl(long nativeHandle);
    private native byte[] findCloudDocumentImpl(long nativeHandle, String docId);
    private native String getActiveDocIDImpl(long nativeHandle);
    private native long getActivePresenterImpl(long nativeHandle);
    private native int getLastErrorImpl(long nativeHandle);
    private native boolean isCloudWhiteboardEnabledImpl(long nativeHandle);
    private native boolean isPresentingWhiteboardImpl(long nativeHandle);
    private native boolean newCloudWhiteboardImpl(long nativeHandle, String uploadPath, int privilege, boolean conver);
    private native boolean resetCloudWhiteboardContentImpl(long nativeHandle);
    private native void searchCloudWhiteboardImpl(long nativeHandle, int value1, int pageIndex, int value2, boolean enable, String key);
    private native void setAndroidJniImpl(long nativeHandle);
    private native boolean setDisplayWndImpl(long nativeHandle, int left, int top, int right, int bottom);
    private native boolean startShareCloudWhiteboardImpl(long nativeHandle, String uploadPath, int privilege, boolean conver);
    private native void stopAllCloudWhiteboardImpl(long nativeHandle);
    private native void stopShareCloudWhiteboardImpl(long nativeHandle, String currentShareDocId);
    private native boolean subCloudWhiteboardContentImpl(long nativeHandle, String curActiveDocId);
    private native void unSubCloudWhiteboardContentImpl(long nativeHandle, String curActiveShareDocId);
}
