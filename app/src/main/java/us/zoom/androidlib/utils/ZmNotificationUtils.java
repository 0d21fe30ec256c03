package us.zoom.androidlib.utils;

import android.app.NotificationManager;
import android.content.Context;

import androidx.annotation.Nullable;

/** The system's notification state. */
public final class ZmNotificationUtils {

    private ZmNotificationUtils() {
    }

    /** True when Do Not Disturb holds back some or all notifications. */
    public static boolean isInDnDMode(@Nullable Context context) {
        NotificationManager nm = context == null ? null
                : (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        return nm != null && nm.getCurrentInterruptionFilter() > NotificationManager.INTERRUPTION_FILTER_ALL;
    }
}
