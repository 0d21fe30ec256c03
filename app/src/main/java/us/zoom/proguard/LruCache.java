/*
 * A fixed-capacity cache that evicts the least recently used key. keys keeps recency order, oldest
 * first, and values holds the mappings. put and a successful get move the key to the end, and put
 * evicts the first key once the size exceeds maxSize.
 */
package us.zoom.proguard;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.LinkedList;

public class LruCache<Key, Value> {
    @NonNull
    private LinkedList<Key> keys = new LinkedList();
    @NonNull
    private HashMap<Key, Value> values = new HashMap();
    private int maxSize = 0;

    public LruCache(int maxSize) {
        this.maxSize = maxSize;
    }

    public void put(Key key, Value value) {
        // Removing and re-adding a key scans the linked list, so each put and each hit costs time
        // linear in the number of keys.
        this.keys.remove(key);
        this.values.put(key, value);
        this.keys.add(key);
        // Example with maxSize 2: put A, put B, get A gives keys [B, A]; put C makes [B, A, C] and
        // evicts B. With maxSize 0, every put is evicted at once.
        if (this.keys.size() > this.maxSize) {
            Key oldKey = this.keys.removeFirst();
            if (oldKey != null) {
                this.values.remove(oldKey);
            }
        }

    }

    public void remove(Key key) {
        this.keys.remove(key);
        this.values.remove(key);
    }

    @Nullable
    public Value get(Key key) {
        Value value = this.values.get(key);
        // A key mapped to null counts as a miss and keeps its place in the order.
        if (value != null) {
            this.keys.remove(key);
            this.keys.add(key);
        }

        return value;
    }

    public void clear() {
        this.keys.clear();
        this.values.clear();
    }
}
