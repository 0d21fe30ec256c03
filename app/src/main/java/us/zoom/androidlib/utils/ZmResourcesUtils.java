/*
 * Reads boolean and string resources and returns a fallback when the context is null or the id
 * cannot be resolved. getBoolean falls back to the caller's defValue and getString to null. Only
 * Resources.NotFoundException is caught, so any other failure still reaches the caller.
 */
package us.zoom.androidlib.utils;

import android.content.Context;
import android.content.res.Resources;

import androidx.annotation.BoolRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

/** Reads configuration resources, falling back when a build leaves one out. */
public final class ZmResourcesUtils {

    private ZmResourcesUtils() {
    }

    public static boolean getBoolean(@Nullable Context context, @BoolRes int id, boolean defValue) {
        if (context == null) {
            return defValue;
        }
        try {
            // NotFoundException comes from an id that does not resolve in this build's resources.
            return context.getResources().getBoolean(id);
        } catch (Resources.NotFoundException e) {
            return defValue;
        }
    }

    @Nullable
    public static String getString(@Nullable Context context, @StringRes int id) {
        if (context == null) {
            return null;
        }
        try {
            return context.getString(id);
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }
}
