package com.belrozo.cmmlib;

import android.content.Context;

/**
 * Java side of the native AppContext object.
 */
public class AppContext {

    public static final int APP_NAME_CHAT = 1;

    private long mNativeHandle;

    public AppContext(long nativeHandle) {
        mNativeHandle = nativeHandle;
    }

    public static void initialize(Context mContext) {
        initializeImpl(mContext);
    }

    public void setKeyValue(String confKey, String siteUrl, int value) {
        if (mNativeHandle == 0) {
            return;
        }
        setKeyValueImpl(mNativeHandle, confKey, siteUrl, value);
    }

    private static native void initializeImpl(Context mContext);
    private native void setKeyValueImpl(long nativeHandle, String confKey, String siteUrl, int value);
}
