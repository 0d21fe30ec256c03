/*
 * Store contract with a key presence check and a setter that puts a string list under a key.
 */
package us.zoom.proguard;

import java.util.List;

public interface KeyValueStore {
    boolean hasKey(String key);

    void setList(String key, List<String> value);
}
