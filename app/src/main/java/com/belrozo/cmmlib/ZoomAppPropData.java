/*
 * Keeps one lazily made instance that passes key lookups and key-value writes straight to native
 * methods. getInstance is synchronized, so concurrent first calls still share one object.
 */
package com.belrozo.cmmlib;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Java side of the native ZoomAppPropData object.
 */
public class ZoomAppPropData {

    @Nullable
    private static ZoomAppPropData sInstance;

    @NonNull
    public static synchronized ZoomAppPropData getInstance() {
        if (sInstance == null) {
            sInstance = new ZoomAppPropData();
        }
        return sInstance;
    }

    private ZoomAppPropData() {
    }

    /**
     * Returns the native result unchanged, which may be null.
     */
    @Nullable
    public String queryWithKey(String string, Object object) {
        return queryWithKeyImpl(string, object);
    }

    public void setKeyValue(String string1, String string2) {
        setKeyValueImpl(string1, string2);
    }

    private native String queryWithKeyImpl(String string, Object object);
    private native void setKeyValueImpl(String string1, String string2);
}
