package com.belrozo.cmmlib;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A named store of settings kept by the native core (for example "config"), written per app.
 */
public class AppContext {

    /** The chat app's settings. */
    public static final int APP_NAME_CHAT = 1;

    @NonNull
    private final String mName;

    public AppContext(@NonNull String name) {
        mName = name;
    }

    /** Hands the application context to the core before any store is used. */
    public static void initialize(@NonNull Context context) {
        initializeImpl(context);
    }

    public void setKeyValue(@NonNull String key, @Nullable String value, int appName) {
        setKeyValueImpl(mName, key, value, appName);
    }

    private static native void initializeImpl(Context context);

    private native void setKeyValueImpl(String name, String key, String value, int appName);
}
