/*
 * Base for a named task: a subclass supplies run(), and the name passed to the constructor, which
 * may be null, is returned unchanged by getName().
 */
package com.belrozo.videobox.sdk;

import androidx.annotation.Nullable;

public abstract class PromptProxyServerTask {
    @Nullable
    private String mName = null;

    public PromptProxyServerTask(@Nullable final String name) {
        this.mName = name;
    }

    @Nullable
    public String getName() {
        return mName;
    }

    public abstract void run();
}
