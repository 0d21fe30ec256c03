/*
 * Reports whether the default locale's language code is Chinese; the region is ignored, so zh-TW
 * and zh-CN both count.
 */
package us.zoom.androidlib.utils;

import java.util.Locale;

/** The user's language. */
public final class ZmLanguageUtils {

    private ZmLanguageUtils() {
    }

    public static boolean isChineseLanguage() {
        return "zh".equals(Locale.getDefault().getLanguage());
    }
}
