package com.belrozo.videobox.view;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The contacts a directory (web) search found for one key, by jid in the order found; kept so a
 * list can show them again for the same key without searching anew.
 */
public class WebSearchResult implements Serializable {
    private static final long serialVersionUID = 1L;

    @Nullable
    private String mKey;
    @NonNull
    private final LinkedHashMap<String, IMAddrBookItem> mItems = new LinkedHashMap<>();

    @Nullable
    public String getKey() {
        return mKey;
    }

    public void setKey(@Nullable String key) {
        mKey = key;
    }

    public void putItem(@Nullable String jid, @Nullable IMAddrBookItem item) {
        if (jid != null && item != null) {
            mItems.put(jid, item);
        }
    }

    @NonNull
    public List<String> getJids() {
        return new ArrayList<>(mItems.keySet());
    }

    @Nullable
    public IMAddrBookItem findByJid(@Nullable String jid) {
        return jid == null ? null : mItems.get(jid);
    }
}
