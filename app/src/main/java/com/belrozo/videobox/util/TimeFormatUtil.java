package com.belrozo.videobox.util;

import android.content.Context;
import android.text.format.DateUtils;

import androidx.annotation.Nullable;

/**
 * Time labels of the chat lists.
 */
public class TimeFormatUtil {

    /**
     * The date and time of a message; withWeekday names the day ("Monday, 9:30 AM") instead of
     * giving its date. Null without a context.
     */
    @Nullable
    public static String formatDateTime(@Nullable Context context, long time, boolean withWeekday) {
        if (context == null) {
            return null;
        }
        int flags = DateUtils.FORMAT_SHOW_TIME | (withWeekday ? DateUtils.FORMAT_SHOW_WEEKDAY : DateUtils.FORMAT_SHOW_DATE);
        return DateUtils.formatDateTime(context, time, flags);
    }
}
