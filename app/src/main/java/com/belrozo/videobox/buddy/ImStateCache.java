/*
 * Process-wide map from string keys to boolean flags, created lazily through a holder class on the
 * first getInstance call.
 */
package com.belrozo.videobox.buddy;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;

import us.zoom.androidlib.utils.ZmStringUtils;

public class ImStateCache {
    private static final String LOG_TAG = "ZmImHelper";

    @NonNull
    private final HashMap<String, Boolean> states;

    private static class InstanceHolder {
        private static final ImStateCache INSTANCE = new ImStateCache();
    }

    public final static ImStateCache getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private ImStateCache() {
        states = new HashMap<>();
    }

    /**
     * An absent key and a stored false both read as false, so callers cannot tell them apart.
     */
    public boolean getState(@Nullable String key) {
        if (ZmStringUtils.isEmptyOrNull(key)) {
            return false;
        }

        Boolean result = states.get(key);
        return result != null ? result : false;
    }

    /**
     * Example: on an empty cache, putState("k", true, true) stores nothing and getState("k") stays
     * false, while the same call with update false stores true.
     */
    public void putState(@Nullable String key, boolean value, boolean update) {
        if (ZmStringUtils.isEmptyOrNull(key)) {
            return;
        }

        // with update set, only keys already present are overwritten
        if (update && !states.containsKey(key)) {
            return;
        }

        states.put(key, value);
    }
}
