/*
 * Posts and cancels the app's system notifications, each kind under a fixed integer id, so posting
 * a kind again replaces its earlier notification and cancelling that id removes it. Every show
 * method goes through the private notify, which makes sure the channel exists, falls back to the
 * launcher screen when no intent is given, and wraps the intent in a PendingIntent keyed by the
 * same id. Chat sessions and missed calls also use a string tag, so each session id or sid gets
 * its own notification. Cancel calls with a null or absent context do nothing.
 */
package com.belrozo.videobox.util;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import java.util.List;

import us.zoom.videomeetings.R;

/**
 * The app's notifications: the running meeting, people waiting, calls coming in or missed, chat
 * sessions, and screens that a background app may not open itself.
 */
public class NotificationMgr {
    /**
     * Every notification is posted on this channel; init creates it on Android O and later, and
     * NotificationCompat ignores the channel on older versions.
     */
    public static final String CHANNEL_ID = "zm_default";

    /**
     * Each id is used both as the notification id and as the PendingIntent request code, so kinds
     * with different ids keep separate pending intents.
     */
    public static final int NOTIFICATION_ID_CONF = 5;
    public static final int NOTIFICATION_ID_PLIST = 6;
    public static final int NOTIFICATION_ID_SIP_INCOME = 7;
    public static final int NOTIFICATION_ID_SIP_MISSED = 8;
    public static final int NOTIFICATION_ID_NOS_CALL = 9;
    public static final int NOTIFICATION_ID_SYSTEM = 10;
    public static final int NOTIFICATION_ID_WAITING_ROOM = 11;
    public static final int NOTIFICATION_ID_START_ACTIVITY = 12;
    public static final int NOTIFICATION_ID_CLIENT_ON_HOLD = 14;
    /**
     * Joined to a session id to form the tag; the notification is then addressed by that tag and
     * id 0.
     */
    private static final String TAG_SESSION = "session";

    /** What a missed phone call's notification tells. */
    public static class SipNotificationInfo {
        @Nullable
        public final String name;
        @Nullable
        public final String title;
        @Nullable
        public final String sid;
        @Nullable
        public final String displayName;
        @Nullable
        public final String number;

        /**
         * Values are stored as given and any may be null; showMissedSipCallNotification reads
         * title, displayName and number, while name and sid are not read in this class.
         */
        public SipNotificationInfo(@Nullable String name, @Nullable String title, @Nullable String sid,
                                   @Nullable String displayName, @Nullable String number) {
            this.name = name;
            this.title = title;
            this.sid = sid;
            this.displayName = displayName;
            this.number = number;
        }
    }

    private NotificationMgr() {
    }

    /**
     * Can be called any number of times: the channel is created only while getNotificationChannel
     * finds none, and before O nothing happens. It uses app_name as the channel name with high
     * importance.
     */
    public static void init(@NonNull Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = context.getSystemService(NotificationManager.class);
            if (manager != null && manager.getNotificationChannel(CHANNEL_ID) == null) {
                manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                        context.getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH));
            }
        }
    }

    private static void notify(@NonNull Context context, @Nullable String tag, int id, @Nullable CharSequence title,
                               @Nullable CharSequence text, @Nullable Intent intent) {
        // Running init before every post means a show method works even if nothing called init at
        // startup.
        init(context);
        if (intent == null) {
            // The app's launcher screen, as the manifest names it.
            intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        }
        // Reached when the package has no launcher activity; a bare ACTION_MAIN limited to this
        // package is used instead.
        if (intent == null) {
            intent = new Intent(Intent.ACTION_MAIN).setPackage(context.getPackageName());
        }
        // Required for starting an activity from a non-activity context such as the application
        // context. The flag is added to the caller's own Intent object.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // With the id as request code and FLAG_UPDATE_CURRENT, a second post of the same kind
        // replaces the extras of the earlier pending intent. FLAG_IMMUTABLE stops the intent from
        // being filled in by whoever fires it.
        PendingIntent pending = PendingIntent.getActivity(context, id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // Auto-cancel removes the notification when the user taps it.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(title)
                .setContentText(text)
                .setContentIntent(pending)
                .setAutoCancel(true);
        try {
            // The notification is identified by tag plus id: a null tag with the same id replaces
            // the previous post, while a different tag adds a separate one.
            NotificationManagerCompat.from(context).notify(tag, id, builder.build());
        } catch (SecurityException e) {
            // Notifications are not allowed: nothing is shown.
        }
    }

    /**
     * Cancels only the untagged notification with this id; tagged ones such as chat sessions need
     * their tag.
     */
    public static void cancelNotification(@Nullable Context context, int id) {
        if (context != null) {
            NotificationManagerCompat.from(context).cancel(id);
        }
    }

    /**
     * Does the same as cancelNotification.
     */
    public static void removeNotification(@Nullable Context context, int id) {
        cancelNotification(context, id);
    }

    /**
     * Uses the global application context and removes every notification of the app, tagged or
     * not.
     */
    public static void clearAll() {
        Context context = com.belrozo.videobox.VideoBoxApplication.getGlobalContext();
        if (context != null) {
            NotificationManagerCompat.from(context).cancelAll();
        }
    }

    /** The running meeting, with a word when the screen is being shared. */
    public static void showConfNotification(@NonNull Context context, boolean isSharing) {
        // No intent is given, so tapping opens the launcher screen.
        notify(context, null, NOTIFICATION_ID_CONF, context.getString(R.string.zm_notification_meeting_title),
                context.getString(isSharing ? R.string.zm_notification_sharing : R.string.zm_notification_meeting_text),
                null);
    }

    public static void removeConfNotification(@Nullable Context context) {
        cancelNotification(context, NOTIFICATION_ID_CONF);
    }

    public static void removePListNotification(@Nullable Context context) {
        cancelNotification(context, NOTIFICATION_ID_PLIST);
    }

    /** People waiting in the waiting room; nothing when nobody waits. */
    public static void showWaitingRoomNotification(@NonNull Context context, @Nullable List<?> waitingUsers) {
        showWaitingNotification(context, NOTIFICATION_ID_WAITING_ROOM, waitingUsers);
    }

    public static void showClientOnHoldNotification(@NonNull Context context, @Nullable List<?> users) {
        showWaitingNotification(context, NOTIFICATION_ID_CLIENT_ON_HOLD, users);
    }

    /**
     * A null or empty list cancels the notification instead, so it goes away once nobody waits.
     * The plural form is picked by the list size, which is also the format argument; for example 3
     * users use the plural form for 3 with "3" filled in.
     */
    private static void showWaitingNotification(@NonNull Context context, int id, @Nullable List<?> users) {
        if (users == null || users.isEmpty()) {
            cancelNotification(context, id);
            return;
        }
        notify(context, null, id, context.getString(R.string.zm_notification_meeting_title),
                context.getResources().getQuantityString(R.plurals.zm_notification_waiting, users.size(), users.size()),
                null);
    }

    /** A phone call coming in; false when notifications are off, so the caller can ring otherwise. */
    public static boolean showSipIncomeNotification(@NonNull Context context, @Nullable String callId) {
        // Checked before posting so the false result lets the caller alert some other way. The
        // call id becomes the notification text.
        if (!NotificationManagerCompat.from(context).areNotificationsEnabled()) {
            return false;
        }
        notify(context, null, NOTIFICATION_ID_SIP_INCOME, context.getString(R.string.zm_notification_incoming_call),
                callId, null);
        return true;
    }

    public static void removeSipIncomeNotification(@Nullable Context context) {
        cancelNotification(context, NOTIFICATION_ID_SIP_INCOME);
    }

    public static void showMissedSipCallNotification(@NonNull Context context, @Nullable String sid,
                                                     @NonNull SipNotificationInfo info) {
        // The sid is the tag, so missed calls with different sids stay side by side and a repeat
        // of the same sid replaces its earlier one. The text is displayName, else number.
        notify(context, sid, NOTIFICATION_ID_SIP_MISSED, info.title,
                info.displayName != null ? info.displayName : info.number, null);
    }

    /** The phone's notifications once nothing rings any more. */
    public static void cancel(@Nullable Context context) {
        // Removes both the incoming-call notification and the one under NOTIFICATION_ID_NOS_CALL.
        cancelNotification(context, NOTIFICATION_ID_SIP_INCOME);
        cancelNosCallNotification(context);
    }

    public static void cancelNosCallNotification(@Nullable Context context) {
        cancelNotification(context, NOTIFICATION_ID_NOS_CALL);
    }

    public static void removeNosSIPCallNotification(@Nullable Context context) {
        cancelNosCallNotification(context);
    }

    public static void removeSystemNotification(@Nullable Context context) {
        cancelNotification(context, NOTIFICATION_ID_SYSTEM);
    }

    /** The notification of one chat session, shown under the session's id. */
    public static void cancelSessionNotification(@Nullable Context context, @Nullable String sessionId) {
        // Must match the tag and id the session's notification was posted with.
        if (context != null && sessionId != null) {
            NotificationManagerCompat.from(context).cancel(TAG_SESSION + sessionId, 0);
        }
    }

    public static boolean isNotificationEnabled(@Nullable Context context) {
        // A null context counts as disabled.
        return context != null && NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    public static void openNotificationSettings(@Nullable Activity activity) {
        if (activity == null) {
            return;
        }
        Intent intent;
        // On O and later the app's own notification settings page opens; older versions have no
        // such page, so the app details screen is opened by a package: URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                    .putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.parse("package:" + activity.getPackageName()));
        }
        activity.startActivity(intent);
    }

    /** A screen that a background app may not open: the user opens it from this notification. */
    public static void startActivityByNotification(@NonNull Context context, @NonNull Intent intent,
                                                   @Nullable String title, @Nullable Object message) {
        // The intent is not started here; it becomes the content intent, so the screen opens only
        // when the user taps. The message is shown through its toString.
        notify(context, null, NOTIFICATION_ID_START_ACTIVITY, title, message == null ? null : message.toString(),
                intent);
    }

    public static void startActivityWithNotification(@NonNull Context context, @NonNull Intent intent,
                                                     @Nullable String title, @Nullable Object message) {
        // Does the same as startActivityByNotification.
        startActivityByNotification(context, intent, title, message);
    }
}
