package us.zoom.androidlib.utils;

import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.reflect.Array;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** String helpers shared by every screen. Null is treated as the empty string unless a name says otherwise. */
public class ZmStringUtils {

    private static final Pattern EMAIL = Pattern.compile(
            "[A-Za-z0-9._%+'\\-]+@[A-Za-z0-9](?:[A-Za-z0-9\\-]*[A-Za-z0-9])?(?:\\.[A-Za-z0-9](?:[A-Za-z0-9\\-]*[A-Za-z0-9])?)*\\.[A-Za-z]{2,}");
    private static final Pattern DOMAIN = Pattern.compile(
            "(?:[A-Za-z0-9](?:[A-Za-z0-9\\-]{0,61}[A-Za-z0-9])?\\.)+[A-Za-z]{2,}");
    private static final Pattern FIRST_NUMBER = Pattern.compile("[0-9]+");
    private static final String ELLIPSIS = "...";

    protected ZmStringUtils() {
    }

    public static boolean isEmptyOrNull(@Nullable CharSequence s) {
        return s == null || s.length() == 0;
    }

    /** True for null, "" and text made only of white space. */
    public static boolean isEmptyOrSpace(@Nullable CharSequence s) {
        return s == null || s.toString().trim().length() == 0;
    }

    @NonNull
    public static String safeString(@Nullable CharSequence s) {
        return s == null ? "" : s.toString();
    }

    @NonNull
    public static String emptyIfNull(@Nullable String s) {
        return s == null ? "" : s;
    }

    /** Same text; two nulls are the same, null and "" are not. */
    public static boolean isSameString(@Nullable CharSequence a, @Nullable CharSequence b) {
        if (a == null || b == null) {
            return a == b;
        }
        return a.toString().contentEquals(b);
    }

    /** Same text, ignoring case unless caseSensitive; two nulls are the same. */
    public static boolean isSameString(@Nullable String a, @Nullable String b, boolean caseSensitive) {
        if (a == null || b == null) {
            return a == b;
        }
        return caseSensitive ? a.equals(b) : a.equalsIgnoreCase(b);
    }

    /** Same text, where null or empty text equals nothing, not even another null or empty one. */
    public static boolean isSameStringForNotAllowNull(@Nullable CharSequence a, @Nullable CharSequence b) {
        return a != null && b != null && a.length() > 0 && a.toString().contentEquals(b);
    }

    public static boolean isValidEmailAddress(@Nullable String s) {
        return s != null && EMAIL.matcher(s).matches();
    }

    public static boolean isValidDomain(@Nullable String s) {
        return s != null && s.length() <= 253 && DOMAIN.matcher(s).matches();
    }

    /** Joins the parts with the separator, skipping empty parts (as split("") may leave one). */
    @NonNull
    public static String digitJoin(@Nullable String[] parts, @Nullable String separator) {
        if (parts == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            if (isEmptyOrNull(part)) {
                continue;
            }
            if (sb.length() > 0 && separator != null) {
                sb.append(separator);
            }
            sb.append(part);
        }
        return sb.toString();
    }

    /** The first run of digits in the text as a number, or -1 when there is none. */
    public static int getFirstNumberInString(@Nullable String s) {
        if (s == null) {
            return -1;
        }
        Matcher m = FIRST_NUMBER.matcher(s);
        if (!m.find()) {
            return -1;
        }
        try {
            return Integer.parseInt(m.group());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * Reads a hex colour or number ("#RRGGBB", "#AARRGGBB", "0x..", or plain hex digits).
     * Throws NumberFormatException (an IllegalArgumentException) for empty or non-hex text.
     */
    public static int hexStr2Integer(@Nullable String s) {
        if (s == null) {
            throw new NumberFormatException("null");
        }
        String hex = s.trim();
        if (hex.startsWith("#")) {
            hex = hex.substring(1);
        } else if (hex.startsWith("0x") || hex.startsWith("0X")) {
            hex = hex.substring(2);
        }
        if (hex.length() == 0 || hex.length() > 8) {
            throw new NumberFormatException("not a hex number: " + s);
        }
        return (int) Long.parseLong(hex, 16);
    }

    /** Cuts the text to maxLength characters, ending it with "..." when it was longer. */
    @NonNull
    public static String ellipseString(@Nullable String s, int maxLength) {
        if (s == null) {
            return "";
        }
        if (maxLength <= 0 || s.length() <= maxLength) {
            return s;
        }
        return s.substring(0, maxLength) + ELLIPSIS;
    }

    /** Cuts the text to what fits in width pixels when drawn with paint, ending it with an ellipsis. */
    @NonNull
    public static String ellipseString(@Nullable String s, float width, @NonNull TextPaint paint) {
        if (s == null) {
            return "";
        }
        return TextUtils.ellipsize(s, paint, width, TextUtils.TruncateAt.END).toString();
    }

    /** A meeting number in groups of three or four digits: 123 456 789, 123 456 7890, 123 4567 8901. */
    @NonNull
    public static String formatConfNumber(long number) {
        return formatConfNumber(String.valueOf(number));
    }

    @NonNull
    public static String formatConfNumber(@Nullable String number) {
        if (number == null) {
            return "";
        }
        int len = number.length();
        if (len < 9 || len > 11) {
            return number;
        }
        int second = len == 11 ? 7 : 6;
        return number.substring(0, 3) + " " + number.substring(3, second) + " " + number.substring(second);
    }

    @NonNull
    public static String parseListAsStringWithSeperator(@Nullable Collection<?> list, @Nullable String separator) {
        if (list == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (Object item : list) {
            if (sb.length() > 0 && separator != null) {
                sb.append(separator);
            }
            sb.append(item);
        }
        return sb.toString();
    }

    /** The spans of the type in the text, ordered by where they start. */
    @NonNull
    @SuppressWarnings("unchecked")
    public static <T> T[] getSortedSpans(@Nullable final Spanned text, @NonNull Class<T> type) {
        if (text == null) {
            return (T[]) Array.newInstance(type, 0);
        }
        T[] spans = text.getSpans(0, text.length(), type);
        Arrays.sort(spans, new Comparator<T>() {
            @Override
            public int compare(T a, T b) {
                return Integer.compare(text.getSpanStart(a), text.getSpanStart(b));
            }
        });
        return spans;
    }

    /** Encodes the characters as UTF-8 and wipes the buffers the encoding went through. */
    @Nullable
    public static byte[] charArray2UTF8ByteArrayWithClearance(@Nullable char[] chars) {
        if (chars == null) {
            return null;
        }
        ByteBuffer buffer = StandardCharsets.UTF_8.encode(CharBuffer.wrap(chars));
        byte[] bytes = new byte[buffer.remaining()];
        buffer.get(bytes);
        if (buffer.hasArray()) {
            Arrays.fill(buffer.array(), (byte) 0);
        }
        return bytes;
    }

    @Nullable
    public static String[] reverseArray(@Nullable String[] array) {
        if (array == null) {
            return null;
        }
        String[] reversed = new String[array.length];
        for (int i = 0; i < array.length; i++) {
            reversed[i] = array[array.length - 1 - i];
        }
        return reversed;
    }

    /** Replaces each half of a broken surrogate pair (a cut emoji) with U+FFFD. */
    @NonNull
    public static String replaceIllegalEmoji(@Nullable String s) {
        if (s == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (Character.isHighSurrogate(c) && i + 1 < s.length() && Character.isLowSurrogate(s.charAt(i + 1))) {
                sb.append(c).append(s.charAt(++i));
            } else if (Character.isSurrogate(c)) {
                sb.append('\uFFFD');
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * A person's name in the order of the region: family name first, without a space, for Chinese,
     * Japanese and Korean regions; "first last" elsewhere.
     */
    @NonNull
    public static String formatPersonName(@Nullable String firstName, @Nullable String lastName,
                                          @Nullable String regionCode) {
        String first = safeString(firstName).trim();
        String last = safeString(lastName).trim();
        if (first.isEmpty() || last.isEmpty()) {
            return first.isEmpty() ? last : first;
        }
        String region = safeString(regionCode).toUpperCase(Locale.US);
        switch (region) {
            case "CN":
            case "TW":
            case "HK":
            case "MO":
            case "JP":
            case "KR":
                return last + first;
            default:
                return first + " " + last;
        }
    }
}
