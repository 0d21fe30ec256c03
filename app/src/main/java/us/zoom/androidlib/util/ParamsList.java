/*
 * Stores typed values under string keys in one map and reads them back with lenient conversion.
 * Each getter accepts the other stored types it can convert and otherwise falls back to the
 * caller's default. A writer replaces any earlier value under the same key, whatever that value's
 * type was.
 */
package us.zoom.androidlib.util;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/** A bag of named values (the settings a meeting is started with, for instance). */
public class ParamsList {

    /**
     * A HashMap, so key order is not kept, and a null string stored by putString is a real entry.
     */
    @NonNull
    private final Map<String, Object> mValues = new HashMap<>();

    public void putString(@NonNull String key, @Nullable String value) {
        mValues.put(key, value);
    }

    public void putInt(@NonNull String key, int value) {
        mValues.put(key, value);
    }

    public void putLong(@NonNull String key, long value) {
        mValues.put(key, value);
    }

    public void putBoolean(@NonNull String key, boolean value) {
        mValues.put(key, value);
    }

    public void remove(@NonNull String key) {
        mValues.remove(key);
    }

    public boolean containsKey(@NonNull String key) {
        return mValues.containsKey(key);
    }

    @NonNull
    public Set<String> keySet() {
        // This is the map's live key view, so removing a key from the set removes its entry.
        return mValues.keySet();
    }

    @Nullable
    public String getString(@NonNull String key, @Nullable String defValue) {
        Object v = mValues.get(key);
        // Any stored type becomes text through String.valueOf, so 5 gives "5" and true gives
        // "true". A key stored with a null string reads as defValue, the same as a missing key.
        return v == null ? defValue : String.valueOf(v);
    }

    public int getInt(@NonNull String key, int defValue) {
        Object v = mValues.get(key);
        if (v instanceof Number) {
            // A Long wider than int is narrowed, so 4294967297L reads as 1.
            return ((Number) v).intValue();
        }
        if (v instanceof Boolean) {
            return (Boolean) v ? 1 : 0;
        }
        if (v instanceof String) {
            try {
                // The text is trimmed first, so " 42 " gives 42, while "4.5" or "abc" falls back
                // to defValue.
                return Integer.parseInt(((String) v).trim());
            } catch (NumberFormatException e) {
                return defValue;
            }
        }
        return defValue;
    }

    public long getLong(@NonNull String key, long defValue) {
        Object v = mValues.get(key);
        if (v instanceof Number) {
            return ((Number) v).longValue();
        }
        // Unlike getInt there is no Boolean branch here, so a stored boolean reads as defValue.
        if (v instanceof String) {
            try {
                return Long.parseLong(((String) v).trim());
            } catch (NumberFormatException e) {
                return defValue;
            }
        }
        return defValue;
    }

    /** A boolean, also read from a number (non-zero is true) or the text "true". */
    public boolean getBoolean(@NonNull String key, boolean defValue) {
        Object v = mValues.get(key);
        if (v instanceof Boolean) {
            return (Boolean) v;
        }
        if (v instanceof Number) {
            return ((Number) v).intValue() != 0;
        }
        if (v instanceof String) {
            // Boolean.parseBoolean ignores case, so "TRUE" counts, and "1" counts too. The text is
            // not trimmed here, so " 1" is false.
            return Boolean.parseBoolean((String) v) || "1".equals(v);
        }
        return defValue;
    }
}
