/*
 * Builds and posts the ongoing meeting notification under one fixed id. It starts from the app's
 * label and launcher icon, then lets the data last passed to setCustomizedNotificationData replace
 * the title, text and small and large icons. The channel id is read from a stored preference and
 * falls back to a default when none is stored, so each showConfNotificationForSDK call reflects
 * the settings current at that moment.
 */
package us.zoom.sdk;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.BitmapFactory;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.belrozo.videobox.sdk.SdkPrefs;
import com.belrozo.videobox.util.PreferenceUtil;

/**
 * The notification of an ongoing SDK meeting, in the host app's channel and, where the host app
 * set them, with its own title, text and icons.
 */
public class SDKNotificationMgr {
    public static final int CONF_NOTIFICATION_ID = 5;
    private static final String DEFAULT_CHANNEL_ID = "sdk_meeting";
    /**
     * Static and shared by every call; null means no customisation, so the app's own label and
     * icon are used.
     */
    private static CustomizedNotificationData customizedData;

    public static void setCustomizedNotificationData(CustomizedNotificationData data) {
        customizedData = data;
    }

    public static void showConfNotificationForSDK(Context context, boolean isSharing) {
        ApplicationInfo appInfo = context.getApplicationInfo();
        CharSequence title = context.getPackageManager().getApplicationLabel(appInfo);
        CharSequence text = null;
        int smallIcon = appInfo.icon;
        // Read once into a local so that the checks below and the large-icon step all see the same
        // object even if the field is replaced meanwhile.
        CustomizedNotificationData data = customizedData;
        if (data != null) {
            if (data.getContentTitle() != null) {
                title = data.getContentTitle();
            }
            // Unlike the title, the text is taken as it is, so a null text leaves the notification
            // with no text line.
            text = data.getContentText();
            // A resource id of 0 means none was set, so the launcher icon stays.
            if (data.getSmallIconId() != 0) {
                smallIcon = data.getSmallIconId();
            }
        }
        String channelId = PreferenceUtil.readStringValue(SdkPrefs.KEY_CONF_NOTIFICATION_CHANNEL_ID, DEFAULT_CHANNEL_ID);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(smallIcon)
                .setContentTitle(title)
                .setContentText(text)
                .setOngoing(true);
        if (data != null && data.getLargeIconId() != 0) {
            builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), data.getLargeIconId()));
        }
        // Posting again with the same id replaces the earlier notification rather than adding a
        // second one.
        NotificationManagerCompat.from(context).notify(CONF_NOTIFICATION_ID, builder.build());
    }
}
