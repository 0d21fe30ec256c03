/*
 * Static phone-number helpers: both isNumberMatched overloads compare numbers as plain strings,
 * and setMyCountryCode keeps the user's country and area code in shared static fields. Whenever
 * either code changes, it empties a thread-safe map of formatted numbers. Keys in that map join
 * the raw number, both codes and two flags through getCacheKey, so a change of user region drops
 * every stored result.
 */
package com.belrozo.videobox.util;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.concurrent.ConcurrentHashMap;

public class LibPNWrapper {
    private static final String TAG = LibPNWrapper.class.getSimpleName();
    private static final String UNKNOWN_REGION = "ZZ";

    /**
     * Shared by all callers and threads, and keyed by getCacheKey output. ConcurrentHashMap
     * rejects null keys and values, so a null formatted number would throw on put.
     */
    private static final ConcurrentHashMap<String, String> sFormattedNumberCache = new ConcurrentHashMap<>();

    /**
     * Both codes stay at 0 until setMyCountryCode first runs.
     */
    private static int sMyCountryCode;
    private static int sMyAreaCode;

    public static String formatE123(String rawPhoneNumber, @Nullable String countryCode, @Nullable String countryIso) {
        return formatE123(rawPhoneNumber, countryCode, countryIso, false);
    }

    public static String formatE123(String rawPhoneNumber, @Nullable String countryCode, @Nullable String countryIso,
                                    boolean bFormatCountryCode) {
        if (TextUtils.isEmpty(rawPhoneNumber)) {
            return "";
        }

        return "";
    }

    public static String formatE164(String rawPhoneNumber, String countryCode, String countryIso) {
        if (TextUtils.isEmpty(rawPhoneNumber)) {
            return "";
        }

        return "";
    }

    public static boolean isEmergencyNumber(@Nullable String rawPhoneNumber, @Nullable String countryCode) {
        return false;
    }

    /**
     * Compares two phone numbers together with their country and area codes.
     *
     * @return 0 if matched, 1 otherwise
     */
    public static int isNumberMatched(String callee, String peer, String calleeCountryCode, String calleeAreaCode, String peerCountryCode, String peerAreaCode) {
        // An empty or null number on either side means no match, so 1 is returned before any code
        // is compared.
        if (TextUtils.isEmpty(callee) || TextUtils.isEmpty(peer)) {
            return 1;
        }

        // All three pairs must be equal. TextUtils.equals treats two nulls as equal, so ("555",
        // "1", null) against ("555", "1", null) gives 0, while country "44" against "1" gives 1.
        if (TextUtils.equals(callee, peer) &&
            TextUtils.equals(calleeCountryCode, peerCountryCode) &&
            TextUtils.equals(calleeAreaCode, peerAreaCode)) {
            return 0;
        }

        return 1;
    }

    /**
     * Compares two phone numbers.
     *
     * @return 0 if matched, 1 if either is empty, 2 otherwise
     */
    public static int isNumberMatched(String callee, String peer, boolean bUseE123) {
        // This check runs first, so callee.equals below never sees a null callee or peer.
        if (TextUtils.isEmpty(callee) || TextUtils.isEmpty(peer)) {
            return 1;
        }

        // The comparison is exact, so "+1555" against "1555" gives 2.
        if (callee.equals(peer)) {
            return 0;
        }

        return 2;
    }

    public static boolean isValidPhoneNumber(String number, String countryCode, String countryIso) {

        return false;
    }

    @Nullable
    public static byte[] getPhoneNumberProto(String number, String countryCode, String countryIso) {
        return null;
    }

    /**
     * set country code and area code of current user.
     * Clears the formatted number cache when either value changes.
     */
    public static void setMyCountryCode(int countryCode, int areaCode) {
        // The cache is cleared only on a real change, so repeating the same pair keeps stored
        // entries.
        if (sMyCountryCode != countryCode || sMyAreaCode != areaCode) {
            sMyCountryCode = countryCode;
            sMyAreaCode = areaCode;

            sFormattedNumberCache.clear();
        }
    }

    private static void putFormattedNumberToCache(@Nullable String rawPhoneNumber, @Nullable String countryCode, @Nullable String countryIso, boolean bE123, boolean bFormatCountryCode, @NonNull String formattedNumber) {
        // Empty numbers are never stored; the lookup side returns null for them, so the two stay
        // consistent.
        if (TextUtils.isEmpty(rawPhoneNumber)) {
            return;
        }

        sFormattedNumberCache.put(getCacheKey(rawPhoneNumber, countryCode, countryIso, bE123, bFormatCountryCode),
                formattedNumber);
    }

    @Nullable
    private static String getFormattedNumberFromCache(@Nullable String rawPhoneNumber, @Nullable String countryCode, @Nullable String countryIso, boolean bE123, boolean bFormatCountryCode) {
        if (TextUtils.isEmpty(rawPhoneNumber)) {
            return null;
        }

        return sFormattedNumberCache.get(getCacheKey(rawPhoneNumber,
                countryCode, countryIso,
                bE123, bFormatCountryCode));
    }

    @NonNull
    private static String getCacheKey(@NonNull String rawPhoneNumber, @Nullable String countryCode, @Nullable String countryIso, boolean bE123, boolean bFormatCountryCode) {
        // For example, ("555", "1", "US", true, false) gives "555,1,US,1,0". A null code prints as
        // "null", so it keys apart from an empty one.
        return String.format("%s,%s,%s,%s,%s", rawPhoneNumber, countryCode, countryIso, bE123 ? "1" : "0", bFormatCountryCode ? "1" : "0");
    }
}
