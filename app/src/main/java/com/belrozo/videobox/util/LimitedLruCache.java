package com.belrozo.videobox.util;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.LinkedList;

/**
 * Least-recently-used cache holding at most maxSize entries. keyOrder runs from least to most
 * recently used, and valueMap holds the data. With maxSize 0 or below, nothing stays stored.
 */
public class LimitedLruCache<Key, Value> {

    @NonNull
    private LinkedList<Key> keyOrder = new LinkedList<>();
    @NonNull
    private HashMap<Key, Value> valueMap = new HashMap<>();

    private int maxSize = 0;

    public LimitedLruCache(int maxSize) {
        this.maxSize = maxSize;
    }

    public void put(Key key, Value data) {
        // Drop any earlier position first so the key appears in keyOrder only once and a repeated
        // put moves it to the tail.
        keyOrder.remove(key);
        valueMap.put(key, data);

        keyOrder.add(key);
        // Each put adds at most one key, so removing one key keeps the size within maxSize.
        if (keyOrder.size() > maxSize) {
            // remove earliest
            Key removedKey = keyOrder.removeFirst();
            if (removedKey != null) {
                valueMap.remove(removedKey);
            }
        }
    }

    /**
     * Remove a node from the cache with the given key
     *
     * @param key
     */
    public void remove(Key key) {
        keyOrder.remove(key);
        valueMap.remove(key);
    }

    /**
     * Retrieve a value from the cache
     *
     * @param key
     * @return data, null if not found
     */
    @Nullable
    public Value get(Key key) {
        Value ret = valueMap.get(key);
        // A value stored as null looks the same as a missing key here, so its key is never moved
        // to the tail.
        if (ret != null) {
            keyOrder.remove(key);
            keyOrder.add(key);
        }
        return ret;
    }

    /**
     * Clear the cache
     */
    public void clear() {
        keyOrder.clear();
        valueMap.clear();
    }
}
