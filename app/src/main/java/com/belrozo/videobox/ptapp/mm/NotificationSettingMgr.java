/*
 * Java front of the core's chat notification settings, held by a single native handle fixed at
 * construction. Each public method passes that handle to its own private native method as the
 * first argument. Reads return whatever the native method returns. The apply and set methods are
 * void, so a caller gets no sign of success, and with a 0 handle they do nothing at all.
 */
package com.belrozo.videobox.ptapp.mm;

import androidx.annotation.Nullable;

import java.util.List;

/**
 * Chat notification settings. Each method returns 0, false or null without a native handle, and
 * otherwise asks the core through its native ...Impl method.
 */
public class NotificationSettingMgr {

    /**
     * Set only by the constructor; an object made with 0 answers defaults and ignores every write
     * for its whole life.
     */
    private long mNativeHandle;

    public NotificationSettingMgr(long nativeHandle) {
        mNativeHandle = nativeHandle;
    }

    public long getNativeHandle() {
        return mNativeHandle;
    }

    public void applyKeyword(List<String> localArrayList1, List<String> localArrayList2) {
        if (mNativeHandle == 0) {
            return;
        }
        // Both lists go to the native side as given, null included; nothing here copies, checks or
        // merges them.
        applyKeywordImpl(mNativeHandle, localArrayList1, localArrayList2);
    }

    public void applyPersonSetting(List<String> jids, List<String> list) {
        if (mNativeHandle == 0) {
            return;
        }
        // Same pass-through as applyKeyword: jids and list are handed over unchecked.
        applyPersonSettingImpl(mNativeHandle, jids, list);
    }

    @Nullable
    public List<String> getKeywordSetting() {
        if (mNativeHandle == 0) {
            return null;
        }
        // The native list is returned unchanged; nothing here replaces a native null with an empty
        // list, so callers must check for null.
        return getKeywordSettingImpl(mNativeHandle);
    }

    @Nullable
    public List<String> getPersonSetting() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getPersonSettingImpl(mNativeHandle);
    }

    public boolean isInDND() {
        if (mNativeHandle == 0) {
            return false;
        }
        // With no handle this answers false, which a caller cannot tell from a real answer of
        // false.
        return isInDNDImpl(mNativeHandle);
    }

    public boolean isMutedSession(String sessionId) {
        if (mNativeHandle == 0) {
            return false;
        }
        // sessionId is passed unchecked. With no handle, false is returned, which reads as "not
        // muted".
        return isMutedSessionImpl(mNativeHandle, sessionId);
    }

    public boolean keepAllUnreadChannelOnTop() {
        if (mNativeHandle == 0) {
            return false;
        }
        return keepAllUnreadChannelOnTopImpl(mNativeHandle);
    }

    public void setMuteSession(String groupId, boolean mute) {
        if (mNativeHandle == 0) {
            return;
        }
        // A write that returns nothing; with a 0 handle the mute state is silently left as it was.
        setMuteSessionImpl(mNativeHandle, groupId, mute);
    }

    private native void applyKeywordImpl(long nativeHandle, List<String> localArrayList1, List<String> localArrayList2);
    private native void applyPersonSettingImpl(long nativeHandle, List<String> jids, List<String> list);
    private native List<String> getKeywordSettingImpl(long nativeHandle);
    private native List<String> getPersonSettingImpl(long nativeHandle);
    private native boolean isInDNDImpl(long nativeHandle);
    private native boolean isMutedSessionImpl(long nativeHandle, String str);
    private native boolean keepAllUnreadChannelOnTopImpl(long nativeHandle);
    /**
     * The JVM links these to native code by name and signature, so renaming them or changing their
     * parameter types breaks the calls at run time.
     */
    private native void setMuteSessionImpl(long nativeHandle, String groupId, boolean mute);
}
