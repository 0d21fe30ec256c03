package com.belrozo.videobox.util;

import androidx.annotation.Nullable;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.NotificationSettingMgr;

import java.util.List;

/** Chat notification settings as the chats list shows them. */
public final class NotificationUtil {
    private static final NotificationUtil INSTANCE = new NotificationUtil();

    private NotificationUtil() {
    }

    public static NotificationUtil getInstance() {
        return INSTANCE;
    }

    /** A bell is on for the contact: the user chose to be notified of every message from them. */
    public static boolean isBellEnabled(@Nullable String jid) {
        if (jid == null) {
            return false;
        }
        NotificationSettingMgr settings = PTApp.getInstance().getNotificationSettingMgr();
        if (settings == null) {
            return false;
        }
        List<String> people = settings.getPersonSetting();
        return people != null && people.contains(jid);
    }
}
