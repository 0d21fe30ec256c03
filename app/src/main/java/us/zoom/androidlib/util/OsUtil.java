package us.zoom.androidlib.util;

import us.zoom.androidlib.utils.ZmOsUtils;

/** The older name of ZmOsUtils' checks. */
public final class OsUtil {

    private OsUtil() {
    }

    public static boolean isAtLeastQ() {
        return ZmOsUtils.isAtLeastQ();
    }
}
