/*
 * Static helpers that read and write int values in a private shared-preferences file chosen by
 * name. A null context, file name or key makes a read return the default and a write do nothing.
 */
package us.zoom.androidlib.app.preference;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.Nullable;

/** Values kept in a named shared-preferences file; commit writes at once, otherwise in the background. */
public final class ZMPreferencesStoreUtils {

    /**
     * No instances are made; every member is static.
     */
    private ZMPreferencesStoreUtils() {
    }

    @Nullable
    private static SharedPreferences prefs(@Nullable Context context, @Nullable String name) {
        return context == null || name == null ? null : context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static int getInt(@Nullable Context context, @Nullable String name, @Nullable String key, int defValue,
                             boolean multiProcess) {
        SharedPreferences sp = prefs(context, name);
        return sp == null || key == null ? defValue : sp.getInt(key, defValue);
    }

    public static void putInt(@Nullable Context context, @Nullable String name, @Nullable String key, int value,
                              boolean commit) {
        SharedPreferences sp = prefs(context, name);
        if (sp == null || key == null) {
            return;
        }
        SharedPreferences.Editor editor = sp.edit().putInt(key, value);
        // commit() blocks until the value is on disk, while apply() updates memory at once and
        // writes the disk later.
        if (commit) {
            editor.commit();
        } else {
            editor.apply();
        }
    }
}
