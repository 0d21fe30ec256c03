/*
 * Wraps the native handle and offers link creation, link correction and root-node lookups for a
 * session. Each method checks the handle, then passes it first, along with its own arguments, to a
 * private native method.
 */
package com.belrozo.videobox.ptapp.mm;

import androidx.annotation.Nullable;

/**
 * Files from third-party storage shared in chat. Each method returns 0, false or null without a
 * native handle, and otherwise asks the core through its native ...Impl method.
 */
public class EmbeddedFileIntegrationMgr {

    private long mNativeHandle;

    public EmbeddedFileIntegrationMgr(long nativeHandle) {
        mNativeHandle = nativeHandle;
    }

    public long getNativeHandle() {
        return mNativeHandle;
    }

    @Nullable
    public String createDirectLink(String groupId, String file_id) {
        if (mNativeHandle == 0) {
            return null;
        }
        // Arguments go to native code as given; nothing here checks them for null or empty.
        return createDirectLinkImpl(mNativeHandle, groupId, file_id);
    }

    @Nullable
    public String createDownloadLink(String sessionId, String fileId) {
        if (mNativeHandle == 0) {
            return null;
        }
        return createDownloadLinkImpl(mNativeHandle, sessionId, fileId);
    }

    @Nullable
    public String getCorrectLink(String downloadLink) {
        if (mNativeHandle == 0) {
            return null;
        }
        return getCorrectLinkImpl(mNativeHandle, downloadLink);
    }

    /**
     * Returns nothing, so this only starts the request in native code.
     */
    public void getRootNodeInfo(String sessionId) {
        if (mNativeHandle == 0) {
            return;
        }
        getRootNodeInfoImpl(mNativeHandle, sessionId);
    }

    /**
     * Reads what the native side has cached for the session. It returns null with a 0 handle or
     * whenever the native method does.
     */
    @Nullable
    public String getRootNodeInfoFromCache(String sessionId) {
        if (mNativeHandle == 0) {
            return null;
        }
        return getRootNodeInfoFromCacheImpl(mNativeHandle, sessionId);
    }

    /**
     * Each native method takes the handle as its first argument so native code can find the object
     * it belongs to.
     */
    private native String createDirectLinkImpl(long nativeHandle, String groupId, String file_id);
    private native String createDownloadLinkImpl(long nativeHandle, String sessionId, String fileId);
    private native String getCorrectLinkImpl(long nativeHandle, String downloadLink);
    private native void getRootNodeInfoImpl(long nativeHandle, String sessionId);
    private native String getRootNodeInfoFromCacheImpl(long nativeHandle, String sessionId);
}
