package us.zoom.androidlib.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Locale;

/** The user's locale and region. */
public final class ZmLocaleUtils {

    private ZmLocaleUtils() {
    }

    @NonNull
    public static Locale getLocalDefault() {
        return Locale.getDefault();
    }

    /** True when the default locale's language is Chinese with the region CN (or no region). */
    public static boolean isLocaleInCNArea() {
        Locale locale = getLocalDefault();
        String country = locale.getCountry();
        return "zh".equals(locale.getLanguage()) && (country.isEmpty() || "CN".equalsIgnoreCase(country));
    }

    /** True when the SIM or network country is China, or, with neither known, the locale is. */
    public static boolean isChinaUser(@Nullable Context context) {
        TelephonyManager tm = context == null ? null
                : (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String iso = null;
        if (tm != null) {
            iso = tm.getSimCountryIso();
            if (ZmStringUtils.isEmptyOrNull(iso)) {
                iso = tm.getNetworkCountryIso();
            }
        }
        if (!ZmStringUtils.isEmptyOrNull(iso)) {
            return "cn".equalsIgnoreCase(iso);
        }
        return isLocaleInCNArea();
    }
}
