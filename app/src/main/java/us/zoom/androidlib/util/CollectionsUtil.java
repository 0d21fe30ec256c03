/*
 * Forwards the older list emptiness check unchanged to ZmCollectionsUtils, so both names give the
 * same answer.
 */
package us.zoom.androidlib.util;

import androidx.annotation.Nullable;

import java.util.List;

import us.zoom.androidlib.utils.ZmCollectionsUtils;

/** The older name of ZmCollectionsUtils' helpers. */
public final class CollectionsUtil {

    private CollectionsUtil() {
    }

    public static boolean isListEmpty(@Nullable List<?> list) {
        return ZmCollectionsUtils.isListEmpty(list);
    }
}
