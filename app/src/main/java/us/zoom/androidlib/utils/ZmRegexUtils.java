/*
 * Tells whether a regular expression matches a whole text, treating null input and invalid
 * patterns alike as no match.
 */
package us.zoom.androidlib.utils;

import androidx.annotation.Nullable;

import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/** Pattern checks. */
public final class ZmRegexUtils {

    private ZmRegexUtils() {
    }

    /** True when the whole text matches the regular expression. */
    public static boolean isValidForRegex(@Nullable String regex, @Nullable String text) {
        if (regex == null || text == null) {
            return false;
        }
        try {
            // The whole input must match, so "a+" accepts "aaa" but rejects "aab". The pattern is
            // compiled again on every call.
            return Pattern.matches(regex, text);
        } catch (PatternSyntaxException e) {
            return false;
        }
    }
}
