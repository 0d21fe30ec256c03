/*
 * Wraps the core's SMS service behind one native handle. It finds, requests, resolves, names and
 * removes sessions, sends text and messages with files, manages file downloads and links, and
 * registers the event sink. Every public method forwards its arguments, handle first, to a
 * same-named native method and returns the result unchanged. getDataAPI leads to an
 * IPBXMessageDataAPI wrapper, and registerEventSink hands the core the native handle of an
 * IPBXMessageEventSinkUI.
 */
package com.belrozo.videobox.sip.server;

import androidx.annotation.Nullable;

import java.util.List;

/**
 * Sending SMS and the SMS session requests. Each method returns 0, false or null without a native
 * handle, and otherwise asks the core through its native ...Impl method.
 */
public class IPBXMessageAPI {

    /**
     * Only the constructor assigns it, so once a guard passes, the handle stays the same for later
     * calls too.
     */
    private long mNativeHandle;

    public IPBXMessageAPI(long nativeHandle) {
        mNativeHandle = nativeHandle;
    }

    public long getNativeHandle() {
        return mNativeHandle;
    }

    public boolean cancelFileDownload(String fileId) {
        if (mNativeHandle == 0) {
            return false;
        }
        return cancelFileDownloadImpl(mNativeHandle, fileId);
    }

    public void clearCache() {
        if (mNativeHandle == 0) {
            // Void methods do nothing with a zero handle, so such a call is silently dropped.
            return;
        }
        clearCacheImpl(mNativeHandle);
    }

    /**
     * This overload takes a local path, an extension and isFinal, and returns a String. The
     * three-argument overload below returns an int instead, and each goes to its own native
     * overload chosen by the argument list.
     */
    @Nullable
    public String downloadFile(String sessionId, String localPath, String fileId, String extension, boolean silent, boolean isFinal) {
        if (mNativeHandle == 0) {
            return null;
        }
        return downloadFileImpl(mNativeHandle, sessionId, localPath, fileId, extension, silent, isFinal);
    }

    public int downloadFile(String sessionId, String fileId, boolean silent) {
        if (mNativeHandle == 0) {
            return 0;
        }
        // A zero handle gives 0, which the caller cannot tell apart from a 0 the core returns.
        return downloadFileImpl(mNativeHandle, sessionId, fileId, silent);
    }

    @Nullable
    public String findSessionId(String name, List<String> phoneList) {
        if (mNativeHandle == 0) {
            return null;
        }
        // The name and phone list are passed as given, so null or empty lists reach the core
        // unchanged.
        return findSessionIdImpl(mNativeHandle, name, phoneList);
    }

    @Nullable
    public String findSessionIdByNumbers(List<String> numbers) {
        if (mNativeHandle == 0) {
            return null;
        }
        return findSessionIdByNumbersImpl(mNativeHandle, numbers);
    }

    @Nullable
    public String formatNumber(String number, boolean isMobile) {
        if (mNativeHandle == 0) {
            return null;
        }
        // The number and isMobile go to the core, and the formatted text is returned as is, or
        // null.
        return formatNumberImpl(mNativeHandle, number, isMobile);
    }

    @Nullable
    public String getCurrentSessionId() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getCurrentSessionIdImpl(mNativeHandle);
    }

    @Nullable
    public IPBXMessageDataAPI getDataAPI() {
        if (mNativeHandle == 0) {
            return null;
        }
        long handle = getDataAPIImpl(mNativeHandle);
        // Zero from the core means no data API and gives null. Any other handle is wrapped in a
        // new IPBXMessageDataAPI on each call.
        return handle == 0 ? null : new IPBXMessageDataAPI(handle);
    }

    @Nullable
    public String getFileLink(String webindex, boolean requestFresh) {
        if (mNativeHandle == 0) {
            return null;
        }
        return getFileLinkImpl(mNativeHandle, webindex, requestFresh);
    }

    @Nullable
    public String getFileUrl(String fileId, int index) {
        if (mNativeHandle == 0) {
            return null;
        }
        // The fileId and index go to the core together, and this method does not check the index.
        return getFileUrlImpl(mNativeHandle, fileId, index);
    }

    @Nullable
    public String getSessionDisplayName(String sessionId) {
        if (mNativeHandle == 0) {
            return null;
        }
        return getSessionDisplayNameImpl(mNativeHandle, sessionId);
    }

    @Nullable
    public String getSessionDraft(String sessionId) {
        if (mNativeHandle == 0) {
            return null;
        }
        return getSessionDraftImpl(mNativeHandle, sessionId);
    }

    @Nullable
    public String getSessionLink(String sessionId) {
        if (mNativeHandle == 0) {
            return null;
        }
        return getSessionLinkImpl(mNativeHandle, sessionId);
    }

    @Nullable
    public String getSessionTitle(String sessionId) {
        if (mNativeHandle == 0) {
            return null;
        }
        return getSessionTitleImpl(mNativeHandle, sessionId);
    }

    public boolean isEventSinkRegistered() {
        if (mNativeHandle == 0) {
            return false;
        }
        // Returns false both when the handle is zero and when the core reports no sink, so an
        // object with a zero handle always reads as unregistered.
        return isEventSinkRegisteredImpl(mNativeHandle);
    }

    public void markSessionRead(String sessionId) {
        if (mNativeHandle == 0) {
            return;
        }
        markSessionReadImpl(mNativeHandle, sessionId);
    }

    @Nullable
    public String querySessionDisplayName(String sessionId) {
        if (mNativeHandle == 0) {
            return null;
        }
        return querySessionDisplayNameImpl(mNativeHandle, sessionId);
    }

    @Nullable
    public String querySessionName(String sessionId) {
        if (mNativeHandle == 0) {
            return null;
        }
        return querySessionNameImpl(mNativeHandle, sessionId);
    }

    public void registerEventSink(IPBXMessageEventSinkUI instance) {
        if (mNativeHandle == 0) {
            return;
        }
        // A null sink is sent as handle 0 rather than dereferenced. Otherwise the sink's own
        // native handle is passed, so the core receives handles, never Java objects.
        registerEventSinkImpl(mNativeHandle, instance == null ? 0 : instance.getNativeHandle());
    }

    public void removeSession(String sessionId) {
        if (mNativeHandle == 0) {
            return;
        }
        removeSessionImpl(mNativeHandle, sessionId);
    }

    @Nullable
    public String requestFileDownloadToken(String sessionGroupId) {
        if (mNativeHandle == 0) {
            return null;
        }
        // The session group id is passed unchanged, and null comes back for a zero handle or when
        // the core returns null.
        return requestFileDownloadTokenImpl(mNativeHandle, sessionGroupId);
    }

    @Nullable
    public String requestSessionByMembers(String location, List<String> recipients, int pairMode) {
        if (mNativeHandle == 0) {
            return null;
        }
        // The location, recipients and pairMode pass through unchanged, and the returned string is
        // whatever the core gives.
        return requestSessionByMembersImpl(mNativeHandle, location, recipients, pairMode);
    }

    @Nullable
    public String requestSessions(int phone) {
        if (mNativeHandle == 0) {
            return null;
        }
        return requestSessionsImpl(mNativeHandle, phone);
    }

    @Nullable
    public String resolveSessions(List<String> sessionIds) {
        if (mNativeHandle == 0) {
            return null;
        }
        // Takes the ids as a Java list, which this method neither copies nor checks.
        return resolveSessionsImpl(mNativeHandle, sessionIds);
    }

    @Nullable
    public String sendMessage(String toNumber, String sessionId, String text, List<String> fileIds, String replyId, List<String> atList) {
        if (mNativeHandle == 0) {
            return null;
        }
        // This is the full send: fileIds, replyId and atList go with the text. sendTextMessage
        // below sends text only, through a separate native method.
        return sendMessageImpl(mNativeHandle, toNumber, sessionId, text, fileIds, replyId, atList);
    }

    @Nullable
    public String sendTextMessage(String toNumber, String sessionId, String text) {
        if (mNativeHandle == 0) {
            return null;
        }
        return sendTextMessageImpl(mNativeHandle, toNumber, sessionId, text);
    }

    /**
     * These are private, so every use goes through the guarded public methods. The two
     * downloadFileImpl overloads differ by parameter list and return type.
     */
    private native boolean cancelFileDownloadImpl(long nativeHandle, String fileId);
    private native void clearCacheImpl(long nativeHandle);
    private native String downloadFileImpl(long nativeHandle, String sessionId, String localPath, String fileId, String extension, boolean silent, boolean isFinal);
    private native int downloadFileImpl(long nativeHandle, String sessionId, String fileId, boolean silent);
    private native String findSessionIdImpl(long nativeHandle, String name, List<String> phoneList);
    private native String findSessionIdByNumbersImpl(long nativeHandle, List<String> numbers);
    private native String formatNumberImpl(long nativeHandle, String number, boolean isMobile);
    private native String getCurrentSessionIdImpl(long nativeHandle);
    private native long getDataAPIImpl(long nativeHandle);
    private native String getFileLinkImpl(long nativeHandle, String webindex, boolean requestFresh);
    private native String getFileUrlImpl(long nativeHandle, String fileId, int index);
    private native String getSessionDisplayNameImpl(long nativeHandle, String sessionId);
    private native String getSessionDraftImpl(long nativeHandle, String sessionId);
    private native String getSessionLinkImpl(long nativeHandle, String sessionId);
    private native String getSessionTitleImpl(long nativeHandle, String sessionId);
    private native boolean isEventSinkRegisteredImpl(long nativeHandle);
    private native void markSessionReadImpl(long nativeHandle, String sessionId);
    private native String querySessionDisplayNameImpl(long nativeHandle, String sessionId);
    private native String querySessionNameImpl(long nativeHandle, String sessionId);
    private native void registerEventSinkImpl(long nativeHandle, long instance);
    private native void removeSessionImpl(long nativeHandle, String sessionId);
    private native String requestFileDownloadTokenImpl(long nativeHandle, String sessionGroupId);
    private native String requestSessionByMembersImpl(long nativeHandle, String location, List<String> recipients, int pairMode);
    private native String requestSessionsImpl(long nativeHandle, int phone);
    private native String resolveSessionsImpl(long nativeHandle, List<String> sessionIds);
    private native String sendMessageImpl(long nativeHandle, String toNumber, String sessionId, String text, List<String> fileIds, String replyId, List<String> atList);
    private native String sendTextMessageImpl(long nativeHandle, String toNumber, String sessionId, String text);
}
