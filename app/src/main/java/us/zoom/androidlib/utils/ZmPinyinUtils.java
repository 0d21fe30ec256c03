/*
 * Builds lower-case sort keys for text and transliterates it through ICU only when it holds a Han
 * character. The transliterator is built on first need and kept in a static field shared by every
 * later call.
 */
package us.zoom.androidlib.utils;

import android.icu.text.Transliterator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Locale;

/** Sort keys for names: Chinese characters sort by their pinyin, everything else by its lower case. */
public final class ZmPinyinUtils {

    /**
     * Stays null until the first Han text arrives, and after that whenever building the
     * transliterator fails.
     */
    @Nullable
    private static Transliterator sHanToLatin;

    private ZmPinyinUtils() {
    }

    @NonNull
    public static String getSortKey(@Nullable String text, @Nullable Locale locale) {
        if (text == null) {
            return "";
        }
        Locale l = locale == null ? Locale.getDefault() : locale;
        String key = text;
        if (containsHan(text)) {
            Transliterator t = hanToLatin();
            // If ICU cannot supply the transliterator, the key falls back to the original text in
            // lower case.
            if (t != null) {
                key = t.transliterate(text);
            }
        }
        return key.toLowerCase(l);
    }

    private static boolean containsHan(@NonNull String text) {
        // Steps by code point, so a Han character outside the Basic Multilingual Plane, stored as
        // a surrogate pair, is tested as one character.
        for (int i = 0; i < text.length(); ) {
            int cp = text.codePointAt(i);
            if (Character.UnicodeScript.of(cp) == Character.UnicodeScript.HAN) {
                return true;
            }
            i += Character.charCount(cp);
        }
        return false;
    }

    /**
     * Synchronized so concurrent callers share one instance; a failed build is not cached, so the
     * next call tries again.
     */
    @Nullable
    private static synchronized Transliterator hanToLatin() {
        if (sHanToLatin == null) {
            try {
                sHanToLatin = Transliterator.getInstance("Han-Latin; Latin-ASCII");
            } catch (RuntimeException e) {
                return null;
            }
        }
        return sHanToLatin;
    }
}
