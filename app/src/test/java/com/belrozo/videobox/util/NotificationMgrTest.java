/*
 * Checks the waiting-room notification against Robolectric's shadow of the system
 * NotificationManager. It posts the notification for two waiting names and reads its text back by
 * the notification id. It then posts again with an empty list and expects nothing under that id.
 */
package com.belrozo.videobox.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

/**
 * Notifications: people waiting in the waiting room are counted in a notification that goes away
 * when nobody waits.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationMgrTest {

    @Test
    public void waitingRoomNotificationCountsPeopleAndGoesWhenNobodyWaits() {
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

        NotificationMgr.showWaitingRoomNotification(app, Arrays.asList("Ann", "Bob"));
        // The shadow looks the notification up by NOTIFICATION_ID_WAITING_ROOM, so the test only
        // passes if the code posts under that same id.
        Notification shown = shadowOf(manager).getNotification(NotificationMgr.NOTIFICATION_ID_WAITING_ROOM);
        // Two names give a count of 2 in the text. The whole string is compared, so any change in
        // wording also fails the test.
        assertEquals("2 people are waiting",
                shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // An empty list must leave no notification under the id. A null result from the shadow is
        // the pass.
        NotificationMgr.showWaitingRoomNotification(app, Collections.emptyList());
        assertNull(shadowOf(manager).getNotification(NotificationMgr.NOTIFICATION_ID_WAITING_ROOM));
    }
}
