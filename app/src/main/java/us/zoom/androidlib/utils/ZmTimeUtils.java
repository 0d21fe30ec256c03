/*
 * Turns millisecond times into calendar differences and display strings, in the default time zone
 * that Calendar.getInstance supplies. Day comparisons go through startOfDay, which moves a time
 * back to local midnight, so dateDiff, isSameDate and the relative styles compare dates rather
 * than elapsed time. The display methods build on formatTime and the private format helper, which
 * fall back to java.text formats in the default locale when no Context is given. formatStyleV2 and
 * formatStyleV2ForTomorrow read the clock themselves, so their output depends on when they are
 * called.
 */
package us.zoom.androidlib.utils;

import android.content.Context;
import android.text.format.DateFormat;
import android.text.format.DateUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/** Calendar arithmetic and the program's date and time formats. Times are in milliseconds unless named. */
public final class ZmTimeUtils {

    private ZmTimeUtils() {
    }

    @NonNull
    private static Calendar calendar(long time) {
        // A new Calendar on each call, in the default zone and locale, so callers never share an
        // instance.
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        return c;
    }

    private static long startOfDay(long time) {
        Calendar c = calendar(time);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /** Calendar days from the day of earlier to the day of later (negative when later is before). */
    public static int dateDiff(long later, long earlier) {
        long diff = startOfDay(later) - startOfDay(earlier);
        // Dividing by a day and rounding absorbs days of 23 or 25 hours at daylight-saving
        // changes: midnight to midnight across a spring change is 23 hours, and 23/24 rounds to 1
        // day.
        return (int) Math.round(diff / (double) TimeUnit.DAYS.toMillis(1));
    }

    /** Calendar months from the month of earlier to the month of later. */
    public static int monthsDiff(long earlier, long later) {
        Calendar a = calendar(earlier);
        Calendar b = calendar(later);
        // Example: earlier in November of one year and later in February of the next gives 1*12 +
        // 1 - 10 = 3; Calendar.MONTH counts from 0, which cancels out in the difference.
        return (b.get(Calendar.YEAR) - a.get(Calendar.YEAR)) * 12 + b.get(Calendar.MONTH) - a.get(Calendar.MONTH);
    }

    public static int yearsDiff(long earlier, long later) {
        // Only calendar years are compared, so the last day of one year and the first day of the
        // next are one year apart.
        return calendar(later).get(Calendar.YEAR) - calendar(earlier).get(Calendar.YEAR);
    }

    /** Whole hours between two times given in seconds, whichever comes first. */
    public static long timeDiff(long secondsA, long secondsB) {
        // Integer division drops the remainder: times 5400 seconds apart give 1 hour.
        return Math.abs(secondsA - secondsB) / 3600;
    }

    public static boolean isSameDate(long a, long b) {
        return startOfDay(a) == startOfDay(b);
    }

    public static boolean isInSameMonth(long a, long b) {
        // monthsDiff counts years too, so the same month in two different years does not match
        // here.
        return monthsDiff(a, b) == 0;
    }

    @NonNull
    public static String formatTime(@Nullable Context context, long time) {
        if (context == null) {
            // Without a Context the 12-hour pattern is used, whatever the device's 24-hour
            // setting.
            return formatTime12(time);
        }
        // This DateFormat is android.text.format.DateFormat, whose getTimeFormat follows the
        // device's 12/24-hour setting.
        return DateFormat.getTimeFormat(context).format(new Date(time));
    }

    @NonNull
    public static String formatTime12(long time) {
        // A new SimpleDateFormat is made on each call because instances of that class are not
        // thread-safe.
        return new SimpleDateFormat("h:mm a", Locale.getDefault()).format(new Date(time));
    }

    @NonNull
    public static String formatDate(@Nullable Context context, long time) {
        return format(context, time, DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_MONTH);
    }

    @NonNull
    public static String formatDateWithYear(@Nullable Context context, long time) {
        return format(context, time, DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR
                | DateUtils.FORMAT_ABBREV_MONTH);
    }

    @NonNull
    public static String formatFullDate(@Nullable Context context, long time) {
        return format(context, time, DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR
                | DateUtils.FORMAT_SHOW_WEEKDAY | DateUtils.FORMAT_SHOW_TIME);
    }

    /** The time alone for today; date and time within this year; date with the year and time otherwise. */
    @NonNull
    public static String formatStyleV2(@Nullable Context context, long time) {
        long now = System.currentTimeMillis();
        // Both checks compare against the current time in the default zone: today gives the time
        // alone, the current calendar year adds the date.
        if (isSameDate(time, now)) {
            return formatTime(context, time);
        }
        if (yearsDiff(time, now) == 0) {
            return formatDate(context, time) + " " + formatTime(context, time);
        }
        return formatDateWithYear(context, time) + " " + formatTime(context, time);
    }

    /** As formatStyleV2, with today and tomorrow named by the system ("Today", "Tomorrow"). */
    @NonNull
    public static String formatStyleV2ForTomorrow(@Nullable Context context, long time) {
        long now = System.currentTimeMillis();
        int days = dateDiff(time, now);
        // dateDiff(time, now) is 0 for today and 1 for tomorrow; yesterday (-1) and all other days
        // fall through to formatStyleV2.
        if (days == 0 || days == 1) {
            // Both ends are moved to midnight and the resolution is one day, so the system names
            // the day instead of counting hours.
            CharSequence day = DateUtils.getRelativeTimeSpanString(startOfDay(time), startOfDay(now),
                    DateUtils.DAY_IN_MILLIS);
            return day + " " + formatTime(context, time);
        }
        return formatStyleV2(context, time);
    }

    @NonNull
    public static String formatStyleV4(@Nullable Context context, long time) {
        return formatDateWithYear(context, time) + " " + formatTime(context, time);
    }

    /** formatStyleV2 starting with a capital letter. */
    @NonNull
    public static String formatTimeCap(@Nullable Context context, long time) {
        String s = formatStyleV2(context, time);
        // Only the first char is changed; toUpperCase(char) leaves a character that has no
        // single-char upper case as it is.
        return s.isEmpty() ? s : Character.toUpperCase(s.charAt(0)) + s.substring(1);
    }

    @NonNull
    public static String meetingListFormatDate(@Nullable Context context, long time) {
        return format(context, time, DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_WEEKDAY
                | DateUtils.FORMAT_NO_YEAR);
    }

    @NonNull
    public static String meetingListFormateHourAmPm(@Nullable Context context, long time) {
        return formatTime(context, time);
    }

    /** "m:ss" under an hour, "h:mm:ss" from an hour on. */
    @NonNull
    public static String formateDuration(long seconds) {
        // Negative durations are shown as zero.
        long s = Math.max(seconds, 0);
        if (s < 3600) {
            // Under an hour both fields are padded to two digits: 125 seconds gives "02:05".
            return String.format(Locale.US, "%02d:%02d", s / 60, s % 60);
        }
        // From an hour on, the hours are unpadded: 3725 seconds gives "1:02:05".
        return String.format(Locale.US, "%d:%02d:%02d", s / 3600, (s % 3600) / 60, s % 60);
    }

    /** Always with the hours: "hh:mm:ss". */
    @NonNull
    public static String formatDurationWithHourMode(long seconds) {
        long s = Math.max(seconds, 0);
        // 3725 seconds gives "01:02:05"; past 99 hours the hour field grows beyond two digits.
        return String.format(Locale.US, "%02d:%02d:%02d", s / 3600, (s % 3600) / 60, s % 60);
    }

    @NonNull
    private static String format(@Nullable Context context, long time, int flags) {
        if (context == null) {
            // Without a Context the flags are ignored and only a medium date in the default locale
            // is shown, with no time or weekday.
            return java.text.DateFormat.getDateInstance(java.text.DateFormat.MEDIUM).format(new Date(time));
        }
        return DateUtils.formatDateTime(context, time, flags);
    }
}
