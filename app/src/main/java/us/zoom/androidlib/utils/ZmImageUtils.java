package us.zoom.androidlib.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import androidx.annotation.Nullable;

/** Image loading checks. */
public final class ZmImageUtils {

    private ZmImageUtils() {
    }

    /** False when the context is missing or belongs to an activity that is finishing or gone. */
    public static boolean canLoadImage(@Nullable Context context) {
        Context c = context;
        while (c instanceof ContextWrapper && !(c instanceof Activity)) {
            c = ((ContextWrapper) c).getBaseContext();
        }
        if (c instanceof Activity) {
            Activity a = (Activity) c;
            return !a.isFinishing() && !a.isDestroyed();
        }
        return context != null;
    }
}
