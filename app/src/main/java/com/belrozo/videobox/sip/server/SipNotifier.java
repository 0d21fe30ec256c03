/*
 * Posts a high-priority notification for an incoming text message. On Android 8 and later it first
 * creates the message channel if it does not exist yet. It then builds a notification with the
 * sender as title, the conversation name as text and the avatar, if any, as large icon. The
 * notification is posted under the session id, so a later message in the same conversation
 * replaces the earlier one instead of stacking.
 */
package com.belrozo.videobox.sip.server;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import us.zoom.videomeetings.R;

/**
 * Tells the user of a new text message: one notification a conversation, naming the sender and
 * the conversation.
 */
public class SipNotifier {

    private static final String CHANNEL_SMS = "zm_sip_sms";

    public static void showMessageNotification(@NonNull Context context, @NonNull String sessionId,
                                               @Nullable String senderName, @Nullable String sessionName,
                                               @Nullable Bitmap avatar) {
        // Notification channels exist only from API 26 (O); on older versions the channel id given
        // to the builder is ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null && manager.getNotificationChannel(CHANNEL_SMS) == null) {
                manager.createNotificationChannel(new NotificationChannel(CHANNEL_SMS,
                        context.getString(R.string.zm_sip_sms_receive_notification_224489),
                        NotificationManager.IMPORTANCE_HIGH));
            }
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_SMS)
                .setSmallIcon(android.R.drawable.sym_action_chat)
                .setContentTitle(senderName)
                .setContentText(sessionName)
                .setAutoCancel(true);
        if (avatar != null) {
            builder.setLargeIcon(avatar);
        }
        // The session id is the tag and its hash the id; the pair names one notification per
        // session, so notifying again for that session updates it in place.
        NotificationManagerCompat.from(context).notify(sessionId, sessionId.hashCode(), builder.build());
    }
}
