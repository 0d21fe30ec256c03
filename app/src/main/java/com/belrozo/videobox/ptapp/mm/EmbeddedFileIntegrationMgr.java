package com.belrozo.videobox.ptapp.mm;

import androidx.annotation.Nullable;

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

    private native String createDirectLinkImpl(long nativeHandle, String groupId, String file_id);
    private native String createDownloadLinkImpl(long nativeHandle, String sessionId, String fileId);
    private native String getCorrectLinkImpl(long nativeHandle, String downloadLink);
}
