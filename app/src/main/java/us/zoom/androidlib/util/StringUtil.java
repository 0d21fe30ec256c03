package us.zoom.androidlib.util;

import us.zoom.androidlib.utils.ZmStringUtils;

/** The older name of ZmStringUtils: every helper is ZmStringUtils' own. */
public final class StringUtil extends ZmStringUtils {

    private StringUtil() {
    }
}
