package us.zoom.androidlib.utils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** Phone numbers: the dialable form and the international form. */
public final class ZmPhoneNumberUtils {

    private ZmPhoneNumberUtils() {
    }

    /** The number's dialable characters: digits, and a leading '+' ("+1 (650) 555-0100" gives "+16505550100"). */
    @NonNull
    public static String getPhoneNumber(@Nullable String number) {
        if (number == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < number.length(); i++) {
            char c = number.charAt(i);
            if (Character.isDigit(c) || (c == '+' && sb.length() == 0)) {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * The number in international form with the country calling code ("1" and "650 555 0100" give
     * "+16505550100"); a number already starting with '+' keeps its own code, and a leading trunk 0 is
     * dropped.
     */
    @Nullable
    public static String formatNumber(@Nullable String number, @Nullable String countryCode) {
        String digits = getPhoneNumber(number);
        if (digits.isEmpty()) {
            return null;
        }
        if (digits.startsWith("+")) {
            return digits;
        }
        String code = getPhoneNumber(countryCode).replace("+", "");
        if (code.isEmpty()) {
            return digits;
        }
        if (digits.startsWith(code) && digits.length() > 10) {
            return "+" + digits;
        }
        while (digits.startsWith("0")) {
            digits = digits.substring(1);
        }
        return "+" + code + digits;
    }
}
