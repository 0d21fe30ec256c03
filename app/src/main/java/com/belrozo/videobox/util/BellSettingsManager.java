package com.belrozo.videobox.util;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.NotificationSettingMgr;

import java.util.List;

/**
 * Tells which contacts carry the bell: those the user chose to be notified about whatever the
 * chat's own setting (the notification settings' person list).
 */
public class BellSettingsManager {
    @Nullable
    private static BellSettingsManager instance;

    @NonNull
    public static synchronized BellSettingsManager getInstance() {
        if (instance == null) {
            instance = new BellSettingsManager();
        }
        return instance;
    }

    public boolean shouldShowBell(@Nullable String jid) {
        if (jid == null) {
            return false;
        }
        NotificationSettingMgr mgr = PTApp.getInstance().getNotificationSettingMgr();
        List<String> jids = mgr == null ? null : mgr.getPersonSetting();
        return jids != null && jids.contains(jid);
    }
}
