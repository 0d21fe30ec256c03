package com.belrozo.videobox.util;

import androidx.annotation.NonNull;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.ptapp.PTApp;

/**
 * Keeps the meeting's notification in step with which side is in front: while the app's own
 * screens cover a meeting in progress, the notification leads back to it; once the meeting's
 * screen is in front again, it goes.
 */
public class ConfAppHelper {

    private static ConfAppHelper instance;

    @NonNull
    public static synchronized ConfAppHelper getInstance() {
        if (instance == null) {
            instance = new ConfAppHelper();
        }
        return instance;
    }

    /** The app's screens came to the front over the meeting. */
    public void onMovedToFront() {
        VideoBoxApplication app = VideoBoxApplication.getInstance();
        if (app != null && PTApp.getInstance().hasActiveCall()) {
            NotificationMgr.showConfNotification(app, false);
        }
    }

    /** The app's screens went to the back: the meeting is in front again. */
    public void onMovedToBack() {
        NotificationMgr.removeConfNotification(VideoBoxApplication.getInstance());
    }

    /** The meeting's screen came to the front. */
    public void handleConfMoveToFront() {
        NotificationMgr.removeConfNotification(VideoBoxApplication.getInstance());
    }

    /** The meeting's screen was resumed. */
    public void handleConfResumeUI() {
        NotificationMgr.removeConfNotification(VideoBoxApplication.getInstance());
    }
}
