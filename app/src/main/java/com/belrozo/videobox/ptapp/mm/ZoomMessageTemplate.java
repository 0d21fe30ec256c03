package com.belrozo.videobox.ptapp.mm;

/**
 * Message templates of chat apps. Each method returns 0, false or null without a native handle,
 * and otherwise asks the core through its native ...Impl method.
 */
public class ZoomMessageTemplate {

    private long mNativeHandle;

    public ZoomMessageTemplate(long nativeHandle) {
        mNativeHandle = nativeHandle;
    }

    public long getNativeHandle() {
        return mNativeHandle;
    }

    public void sendButtonCommand(String sessionId, String messageId, String sectionId, String sessionId1, String actionId) {
        if (mNativeHandle == 0) {
            return;
        }
        sendButtonCommandImpl(mNativeHandle, sessionId, messageId, sectionId, sessionId1, actionId);
    }

    private native void sendButtonCommandImpl(long nativeHandle, String sessionId, String messageId, String sectionId, String sessionId1, String actionId);
}
