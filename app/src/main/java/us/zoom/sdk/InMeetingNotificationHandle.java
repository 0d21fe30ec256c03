package us.zoom.sdk;

import android.content.Context;
import android.content.Intent;

/**
 * Handles a tap on the meeting's notification, in place of returning to the SDK's meeting screen.
 */
public interface InMeetingNotificationHandle {
    boolean handleReturnToConfNotify(Context context, Intent intent);
}
