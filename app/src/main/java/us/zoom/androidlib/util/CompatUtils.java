/*
 * Forwards the older service start call, with all four arguments, unchanged to ZmServiceUtils.
 */
package us.zoom.androidlib.util;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.Nullable;

import us.zoom.androidlib.utils.ZmServiceUtils;

/** The older name of ZmServiceUtils.startService. */
public final class CompatUtils {

    private CompatUtils() {
    }

    public static boolean startService(@Nullable Context context, @Nullable Intent intent, boolean foreground,
                                       boolean multiProcess) {
        // The returned flag is ZmServiceUtils' own answer, passed back as is.
        return ZmServiceUtils.startService(context, intent, foreground, multiProcess);
    }
}
