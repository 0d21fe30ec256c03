package us.zoom.androidlib.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Locale;

/**
 * The language the program's screens use: a chosen locale is kept (across starts) and applied to the
 * application's resources; with none chosen the system's locale is used.
 */
public final class LanguageUtil {

    private static final String PREFS = "zm_app_locale";
    private static final String KEY_TAG = "locale_tag";

    private LanguageUtil() {
    }

    /** Uses the locale for the program's texts; null goes back to the system's locale. */
    @SuppressWarnings("deprecation")
    public static void setAppLocale(@Nullable Context context, @Nullable Locale locale) {
        if (context == null) {
            return;
        }
        SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (locale == null) {
            sp.edit().remove(KEY_TAG).apply();
        } else {
            sp.edit().putString(KEY_TAG, locale.toLanguageTag()).apply();
        }
        Locale applied = locale == null ? Resources.getSystem().getConfiguration().getLocales().get(0) : locale;
        Resources res = context.getApplicationContext() != null ? context.getApplicationContext().getResources()
                : context.getResources();
        Configuration config = new Configuration(res.getConfiguration());
        config.setLocale(applied);
        res.updateConfiguration(config, res.getDisplayMetrics());
    }

    /** The chosen locale, or the one the resources use now when none was chosen. */
    @NonNull
    public static Locale getAppLocale(@Nullable Context context) {
        if (context == null) {
            return Locale.getDefault();
        }
        String tag = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_TAG, null);
        if (tag != null) {
            return Locale.forLanguageTag(tag);
        }
        return context.getResources().getConfiguration().getLocales().get(0);
    }
}
