/*
 * Reacts to this process's activities moving between foreground and background. Going to
 * background registers a conference-process status listener and sends an IPC message carrying the
 * activity's class name. Coming to front cancels notification 14, unregisters that listener and
 * sends a second IPC message of a different type. Of the listener's callbacks, only the stop
 * callback does any work.
 */
package com.belrozo.videobox.common.model;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.broadcast.ZmConfBroadCastReceiver;
import com.belrozo.videobox.broadcast.model.common.ActivityClassMessage;
import com.belrozo.videobox.ptapp.AutoLogoffChecker;
import com.belrozo.videobox.util.NotificationMgr;
import com.belrozo.videobox.utils.meeting.MeetingActionUtils;

import us.zoom.androidlib.app.ForegroundTaskManager;
import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.model.IProcessStateImpl;
import us.zoom.proguard.ConfIpcMessage;

public class ConfProcessStateListener implements IProcessStateImpl {

    /**
     * Added on each move to background and removed on each move to front, so its callbacks are
     * tied to the span between those two events.
     */
    private VideoBoxApplication.AppStatusListener confProcessListener = new VideoBoxApplication.AppStatusListener() {

        @Override
        public void onConfProcessStarted() {

        }

        @Override
        public void onConfProcessStopped() {
            // Uses the application context, since no activity is at hand in this callback.
            NotificationMgr.cancelNotification(VideoBoxApplication.getNonNullInstance(), 14);
        }
    };

    public void onUserInteraction() {
        // Each user interaction is reported to the auto-logoff checker as UI activity.
        AutoLogoffChecker.getInstance().onUserActivityOnUI();
    }

    public void onProcessMoveToFront(@NonNull Activity activity) {
        NotificationMgr.cancelNotification(activity, 14);
        VideoBoxApplication.getNonNullInstance().removeConfProcessListener(confProcessListener);
        // The message carries only the activity's class name: type 24 here, 23 on background.
        ZmConfBroadCastReceiver.sendIpcData(VideoBoxApplication.getNonNullInstance(),
            new ConfIpcMessage(24, new ActivityClassMessage(activity.getClass().getName())));
    }

    public void onProcessMoveToBackground(@NonNull Activity activity) {
        VideoBoxApplication.getNonNullInstance().addConfProcessListener(confProcessListener);
        ZmConfBroadCastReceiver.sendIpcData(VideoBoxApplication.getNonNullInstance(), new ConfIpcMessage(
                23, new ActivityClassMessage(activity.getClass().getName())));
    }

    public void notifyMoveToFrontInStable(@NonNull Activity activity) {
        // Only ZMActivity instances reach the foreground task manager and the meeting
        // move-to-front handling. Other activities are ignored.
        if (activity instanceof ZMActivity) {
            ZMActivity act = (ZMActivity) activity;
            ForegroundTaskManager.getInstance().onActivityMoveToFront(act);

            MeetingActionUtils.handleMoveToFront(act);
        }
    }

    public void onAfterStartActivity(@NonNull Activity activity) {
    }

    public void notifyMoveToBackground(@NonNull Activity activity) {

    }
}
