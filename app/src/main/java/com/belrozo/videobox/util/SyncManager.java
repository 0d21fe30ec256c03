package com.belrozo.videobox.util;

import androidx.annotation.NonNull;

import com.belrozo.videobox.ptapp.MeetingHelper;
import com.belrozo.videobox.ptapp.PTApp;

/**
 * Brings the app's side up to date after the meeting side left word (its alert file) that
 * something changed while the meeting was in front.
 */
public class SyncManager {

    private static SyncManager instance;

    @NonNull
    public static synchronized SyncManager getInstance() {
        if (instance == null) {
            instance = new SyncManager();
        }
        return instance;
    }

    /** The upcoming meetings are listed again, so the home screen shows what changed. */
    public void onAlertAvailable() {
        MeetingHelper meetingHelper = PTApp.getInstance().getMeetingHelper();
        if (meetingHelper != null) {
            meetingHelper.listMeetingUpcoming();
        }
    }
}
