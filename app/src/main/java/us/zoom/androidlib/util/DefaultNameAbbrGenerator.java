package us.zoom.androidlib.util;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Locale;

/**
 * The initials of a name: the first letters of its first and last words ("Ann Marie Lee" gives "AL"),
 * the first letter of a one-word name, and the first character of a name written in CJK script.
 */
public class DefaultNameAbbrGenerator implements INameAbbrGenerator {

    @NonNull
    @Override
    public String getNameAbbreviation(@Nullable String name, @Nullable Locale locale) {
        if (name == null) {
            return "";
        }
        String trimmed = name.trim();
        if (trimmed.isEmpty()) {
            return "";
        }
        Locale l = locale == null ? Locale.getDefault() : locale;
        int first = trimmed.codePointAt(0);
        if (Character.isIdeographic(first)) {
            return new String(Character.toChars(first));
        }
        String[] words = trimmed.split("\\s+");
        StringBuilder sb = new StringBuilder();
        sb.appendCodePoint(words[0].codePointAt(0));
        if (words.length > 1) {
            sb.appendCodePoint(words[words.length - 1].codePointAt(0));
        }
        return sb.toString().toUpperCase(l);
    }
}
