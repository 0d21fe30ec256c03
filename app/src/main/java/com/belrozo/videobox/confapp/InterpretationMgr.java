/*
 * Wraps a native interpretation manager held by a long handle and exposes its language lists, the
 * listen and active language ids, several on/off flags and the matching setters. Each public
 * method guards on the handle: with 0 it returns null, 0 or false, or skips the call. Details of
 * one language cross the boundary as protobuf bytes and are decoded here into
 * ConfAppProtos.CustomInterpreteLanInfo, with every failure turned into null.
 */
package com.belrozo.videobox.confapp;

import android.widget.TextView;
import androidx.annotation.Nullable;
import java.util.ArrayList;
import us.google.protobuf.InvalidProtocolBufferException;

/**
 * Java side of the native InterpretationMgr object.
 */
public class InterpretationMgr {

    /**
     * Native object address set once by the constructor; 0 makes every call a no-op with a neutral
     * result.
     */
    private long mNativeHandle;

    public InterpretationMgr(long nativeHandle) {
        mNativeHandle = nativeHandle;
    }

    /**
     * Returns the native array as is; null covers both a missing native object and a null native
     * result.
     */
    @Nullable
    public int[] getAvailableInterpreteLansList() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getAvailableInterpreteLansListImpl(mNativeHandle);
    }

    /**
     * Like the array form, but the native side builds and returns a boxed ArrayList.
     */
    @Nullable
    public ArrayList<Integer> getAvailableInterpreteListeningInLansList() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getAvailableInterpreteListeningInLansListImpl(mNativeHandle);
    }

    /**
     * Looks up one language by its int id: native code returns serialized bytes, and null bytes,
     * zero-length bytes and bytes that fail to parse all end as null, so the caller never sees the
     * parse exception. For example, if native code returns a zero-length array for id 7, parseFrom
     * is never called and null is returned.
     */
    @Nullable
    public ConfAppProtos.CustomInterpreteLanInfo getInterpreteLanDetailByIntID(int activeLanID) {
        if (mNativeHandle == 0) {
            return null;
        }
        byte[] data = getInterpreteLanDetailByIntIDImpl(mNativeHandle, activeLanID);
        if (data == null || data.length == 0) {
            return null;
        }
        try {
            return ConfAppProtos.CustomInterpreteLanInfo.parseFrom(data);
        } catch (InvalidProtocolBufferException e) {
            return null;
        }
    }

    /**
     * The 0 fallback with no native object cannot be told apart from a language id of 0.
     */
    public int getInterpreterListenLan() {
        if (mNativeHandle == 0) {
            return 0;
        }
        return getInterpreterListenLanImpl(mNativeHandle);
    }

    /**
     * Same 0 fallback as getInterpreterListenLan.
     */
    public int getParticipantActiveLan() {
        if (mNativeHandle == 0) {
            return 0;
        }
        return getParticipantActiveLanImpl(mNativeHandle);
    }

    public boolean isInterpretationEnabled() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isInterpretationEnabledImpl(mNativeHandle);
    }

    public boolean isInterpretationStarted() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isInterpretationStartedImpl(mNativeHandle);
    }

    public boolean isInterpreter() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isInterpreterImpl(mNativeHandle);
    }

    public boolean isNeedShowInterpreterTip() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isNeedShowInterpreterTipImpl(mNativeHandle);
    }

    public boolean isOriginalAudioChannelEnabled() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isOriginalAudioChannelEnabledImpl(mNativeHandle);
    }

    /**
     * Takes no arguments, so the list it applies is decided entirely in native code.
     */
    public void setCustomIntrpreteLanList() {
        if (mNativeHandle == 0) {
            return;
        }
        setCustomIntrpreteLanListImpl(mNativeHandle);
    }

    /**
     * Passes the TextView object and the string to native code; with no native object the view is
     * left untouched.
     */
    public void setIcon(TextView interpretationLangIcon, String string) {
        if (mNativeHandle == 0) {
            return;
        }
        setIconImpl(mNativeHandle, interpretationLangIcon, string);
    }

    /**
     * The id is passed to native code unchanged; nothing is validated here.
     */
    public void setInterpreterListenLan(int mainLanID) {
        if (mNativeHandle == 0) {
            return;
        }
        setInterpreterListenLanImpl(mNativeHandle, mainLanID);
    }

    public void setNeedShowInterpreterTip(boolean enable) {
        if (mNativeHandle == 0) {
            return;
        }
        setNeedShowInterpreterTipImpl(mNativeHandle, enable);
    }

    public void setOriginalAudioChannelEnable(boolean enable) {
        if (mNativeHandle == 0) {
            return;
        }
        setOriginalAudioChannelEnableImpl(mNativeHandle, enable);
    }

    /**
     * Same guard as the other setters: with no native object the new id is dropped silently.
     */
    public void setParticipantActiveLan(int lanId) {
        if (mNativeHandle == 0) {
            return;
        }
        setParticipantActiveLanImpl(mNativeHandle, lanId);
    }

    private native int[] getAvailableInterpreteLansListImpl(long nativeHandle);
    private native ArrayList<Integer> getAvailableInterpreteListeningInLansListImpl(long nativeHandle);
    private native byte[] getInterpreteLanDetailByIntIDImpl(long nativeHandle, int activeLanID);
    private native int getInterpreterListenLanImpl(long nativeHandle);
    private native int getParticipantActiveLanImpl(long nativeHandle);
    private native boolean isInterpretationEnabledImpl(long nativeHandle);
    private native boolean isInterpretationStartedImpl(long nativeHandle);
    private native boolean isInterpreterImpl(long nativeHandle);
    private native boolean isNeedShowInterpreterTipImpl(long nativeHandle);
    private native boolean isOriginalAudioChannelEnabledImpl(long nativeHandle);
    private native void setCustomIntrpreteLanListImpl(long nativeHandle);
    private native void setIconImpl(long nativeHandle, TextView interpretationLangIcon, String string);
    private native void setInterpreterListenLanImpl(long nativeHandle, int mainLanID);
    private native void setNeedShowInterpreterTipImpl(long nativeHandle, boolean enable);
    private native void setOriginalAudioChannelEnableImpl(long nativeHandle, boolean enable);
    private native void setParticipantActiveLanImpl(long nativeHandle, int lanId);
}
