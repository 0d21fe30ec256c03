/*
 * Wraps SharedPreferences in private mode: methods given only a key use PREFERENCE_FILE, and
 * overloads given a preferenceName use that file. getSharedPreferences prefers the application's
 * global context and falls back to the one kept by initialize; when neither exists, or the name is
 * null, every read returns its default and every write does nothing. Writes use apply, so the
 * value is readable at once while the disk write happens in the background. getPreferenceName
 * builds per-user file names for the named overloads.
 */
package com.belrozo.videobox.util;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PTUserProfile;

import java.util.HashSet;
import java.util.Set;

/**
 * The program's settings store: one shared-preferences file for the app, and named files (such as
 * one per signed-in user) where a caller asks for them.
 */
public class PreferenceUtil {
    /**
     * The file that all key-only methods read and write.
     */
    public static final String PREFERENCE_FILE = "us.zoom.videomeetings.preferences";

    /**
     * Fallback for getSharedPreferences. It holds the application context where one exists, so
     * this static field does not keep an activity alive.
     */
    @Nullable
    private static Context context;

    /**
     * A null argument is ignored, so an earlier context stays. When getApplicationContext returns
     * null, the given context itself is kept.
     */
    public static synchronized void initialize(@Nullable Context ctx) {
        if (ctx != null) {
            context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        }
    }

    @Nullable
    public static SharedPreferences getSharedPreferences(@Nullable String name) {
        // The global context takes precedence; the stored context is used only when it is null.
        Context ctx = VideoBoxApplication.getGlobalContext();
        if (ctx == null) {
            ctx = context;
        }
        if (ctx == null || name == null) {
            return null;
        }
        return ctx.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    @Nullable
    private static SharedPreferences prefs() {
        return getSharedPreferences(PREFERENCE_FILE);
    }

    /** The name joined to the signed-in user's id; null while nobody is signed in. */
    @Nullable
    public static String getPreferenceName(@NonNull String name) {
        // Example: name "recent" with user id "abc" gives "recent_abc". While nobody is signed in
        // the result is null, and passing that null to the named overloads makes reads return
        // their default and writes do nothing.
        PTUserProfile profile = PTApp.getInstance().getCurrentUserProfile();
        if (profile == null) {
            return null;
        }
        String userId = profile.getUserID();
        if (userId == null || userId.isEmpty()) {
            return null;
        }
        return name + "_" + userId;
    }

    /**
     * False when the store cannot be opened, the same as a missing key.
     */
    public static boolean containsKey(@NonNull String key) {
        SharedPreferences p = prefs();
        return p != null && p.contains(key);
    }

    public static void removeValue(@NonNull String key) {
        SharedPreferences p = prefs();
        if (p != null) {
            // Removing a key that is not present does nothing.
            p.edit().remove(key).apply();
        }
    }

    public static boolean readBooleanValue(@Nullable String key, boolean defValue) {
        SharedPreferences p = prefs();
        // With no store or a null key the default comes back untouched. A key saved with another
        // type makes getBoolean throw ClassCastException; the other typed getters here behave the
        // same way.
        return p == null || key == null ? defValue : p.getBoolean(key, defValue);
    }

    public static void saveBooleanValue(@Nullable String key, boolean value) {
        SharedPreferences p = prefs();
        if (p != null && key != null) {
            p.edit().putBoolean(key, value).apply();
        }
    }

    public static int readIntValue(@Nullable String key, int defValue) {
        SharedPreferences p = prefs();
        // Same null handling as readBooleanValue, for int values.
        return p == null || key == null ? defValue : p.getInt(key, defValue);
    }

    public static void saveIntValue(@Nullable String key, int value) {
        SharedPreferences p = prefs();
        if (p != null && key != null) {
            p.edit().putInt(key, value).apply();
        }
    }

    public static long readLongValue(@Nullable String key, long defValue) {
        SharedPreferences p = prefs();
        return p == null || key == null ? defValue : p.getLong(key, defValue);
    }

    public static void saveLongValue(@Nullable String key, long value) {
        SharedPreferences p = prefs();
        if (p != null && key != null) {
            p.edit().putLong(key, value).apply();
        }
    }

    @Nullable
    public static String readStringValue(@Nullable String key, @Nullable String defValue) {
        SharedPreferences p = prefs();
        return p == null || key == null ? defValue : p.getString(key, defValue);
    }

    public static void saveStringValue(@Nullable String key, @Nullable String value) {
        SharedPreferences p = prefs();
        if (p != null && key != null) {
            p.edit().putString(key, value).apply();
        }
    }

    /**
     * Delegates to the named-file overload with the default file.
     */
    @Nullable
    public static Set<String> readSetValues(@Nullable String key, @Nullable Set<String> defValues) {
        return readSetValues(PREFERENCE_FILE, key, defValues);
    }

    public static void saveSetValues(@Nullable String key, @Nullable Set<String> values) {
        // Delegates to the named-file overload, which stores a copy of the set.
        saveSetValues(PREFERENCE_FILE, key, values);
    }

    /** The values below are kept in the preference file preferenceName instead of the default one. */
    public static void removeValue(@Nullable String preferenceName, @NonNull String key) {
        // A null preferenceName gives no store, so nothing is removed.
        SharedPreferences p = getSharedPreferences(preferenceName);
        if (p != null) {
            p.edit().remove(key).apply();
        }
    }

    public static boolean readBooleanValue(@Nullable String preferenceName, @Nullable String key, boolean defValue) {
        SharedPreferences p = getSharedPreferences(preferenceName);
        return p == null || key == null ? defValue : p.getBoolean(key, defValue);
    }

    public static void saveBooleanValue(@Nullable String preferenceName, @Nullable String key, boolean value) {
        SharedPreferences p = getSharedPreferences(preferenceName);
        if (p != null && key != null) {
            p.edit().putBoolean(key, value).apply();
        }
    }

    public static int readIntValue(@Nullable String preferenceName, @Nullable String key, int defValue) {
        SharedPreferences p = getSharedPreferences(preferenceName);
        return p == null || key == null ? defValue : p.getInt(key, defValue);
    }

    public static void saveIntValue(@Nullable String preferenceName, @Nullable String key, int value) {
        SharedPreferences p = getSharedPreferences(preferenceName);
        if (p != null && key != null) {
            p.edit().putInt(key, value).apply();
        }
    }

    @Nullable
    public static String readStringValue(@Nullable String preferenceName, @Nullable String key,
                                         @Nullable String defValue) {
        SharedPreferences p = getSharedPreferences(preferenceName);
        return p == null || key == null ? defValue : p.getString(key, defValue);
    }

    public static void saveStringValue(@Nullable String preferenceName, @Nullable String key,
                                       @Nullable String value) {
        SharedPreferences p = getSharedPreferences(preferenceName);
        if (p != null && key != null) {
            p.edit().putString(key, value).apply();
        }
    }

    /** A copy of the stored set, so that callers may change it and save it back. */
    @Nullable
    public static Set<String> readSetValues(@Nullable String preferenceName, @Nullable String key,
                                            @Nullable Set<String> defValues) {
        SharedPreferences p = getSharedPreferences(preferenceName);
        if (p == null || key == null) {
            return defValues;
        }
        // When the key is absent or the store is unavailable, defValues is returned as the same
        // object, not copied.
        Set<String> values = p.getStringSet(key, null);
        return values == null ? defValues : new HashSet<>(values);
    }

    public static void saveSetValues(@Nullable String preferenceName, @Nullable String key,
                                     @Nullable Set<String> values) {
        SharedPreferences p = getSharedPreferences(preferenceName);
        if (p != null && key != null) {
            // A copy is stored so that later changes to the caller's set do not reach the store.
            // Putting a null set removes the key.
            p.edit().putStringSet(key, values == null ? null : new HashSet<>(values)).apply();
        }
    }
}
