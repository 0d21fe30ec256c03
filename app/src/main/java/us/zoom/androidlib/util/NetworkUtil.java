/*
 * Keeps the older class name working by forwarding hasDataNetwork to ZmNetworkUtils, passing the
 * context unchanged, null included.
 */
package us.zoom.androidlib.util;

import android.content.Context;

import androidx.annotation.Nullable;

import us.zoom.androidlib.utils.ZmNetworkUtils;

/** The older name of ZmNetworkUtils' helpers. */
public final class NetworkUtil {

    private NetworkUtil() {
    }

    public static boolean hasDataNetwork(@Nullable Context context) {
        return ZmNetworkUtils.hasDataNetwork(context);
    }
}
