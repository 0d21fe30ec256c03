package com.belrozo.videobox.util.zmurl;

import androidx.annotation.NonNull;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.NotificationSettingMgr;

/**
 * The user's do-not-disturb status as the meeting sees it. It is read from the notification
 * settings when the meeting becomes ready (sync); while the user is busy, incoming meeting chat
 * messages pop up no tips.
 */
public class StatusSync {

    @NonNull
    private static final StatusSync instance = new StatusSync();

    private boolean busy;

    @NonNull
    public static StatusSync getInstance() {
        return instance;
    }

    private StatusSync() {
    }

    /** Reads the do-not-disturb status again. */
    public void sync() {
        NotificationSettingMgr settingMgr = PTApp.getInstance().getNotificationSettingMgr();
        busy = settingMgr != null && settingMgr.isInDND();
    }

    public boolean isBusy() {
        return busy;
    }
}
