/*
 * Tracks the conference process's activities through foreground and background transitions. Two
 * static timestamps, one for the conference UI and one for the PT UI, let isPTOrConfInFront tell
 * which was seen last. Starting a conference activity marks the conference UI visible, and a
 * handler clears that flag after a delay. A stable move to front clears it sooner, and any move to
 * background cancels the pending reset. Move-to-front and move-to-background handling stop early
 * until the mainboard exists and is initialized.
 */
package com.belrozo.videobox.common.model;

import android.app.Activity;
import android.os.Handler;
import android.os.SystemClock;

import androidx.annotation.NonNull;

import com.belrozo.videobox.BoxSdkConfig;
import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.confapp.gr.CmmGREventSink;
import com.belrozo.videobox.confapp.meeting.confhelper.ConfDataHelper;
import com.belrozo.videobox.conference.context.ConfContextManager;
import com.belrozo.videobox.conference.helper.ConfScreenHelper;
import com.belrozo.videobox.conference.helper.MeetingUiHelper;
import com.belrozo.videobox.conference.module.ActiveVideoDataMgr;
import com.belrozo.videobox.conference.module.ConfAudioManager;
import com.belrozo.videobox.conference.ui.ZmFoldableConfActivity;
import com.belrozo.videobox.mainboard.Mainboard;
import com.belrozo.videobox.util.NotificationMgr;

import us.zoom.androidlib.app.ForegroundTaskManager;
import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.model.IProcessStateImpl;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmAppUtils;

/**
 * IProcessStateImpl of the conference process.
 */
public class ConfProcessStateImpl implements IProcessStateImpl {

    /**
     * Delay before resetRunnable marks the conference UI invisible after a conference activity
     * starts.
     */
    private static final long DELAY_MS = 3000L; // 3 seconds

    private static final String TAG = "ConfProcessStateImpl";
    /**
     * elapsedRealtime of the last conference activity moving to background, 0 until that first
     * happens; static, so shared across instances.
     */
    private static long mLastInConfUI = 0L;
    /**
     * Set only through setLastInPTUI and compared against mLastInConfUI.
     */
    private static long mLastInPTUI = 0L;

    public static void setLastInPTUI(long mLastInPTUI) {
        ConfProcessStateImpl.mLastInPTUI = mLastInPTUI;

        // Logs the caller's stack together with the new value.
        ZmAppUtils.printFunctionCallStack("setLastInPTUI mLastInPTUI=" + mLastInPTUI);
    }

    /**
     * Returns true if the PT UI is in front, or was shown more recently than the conference UI.
     */
    public static boolean isPTOrConfInFront() {
        ZMLog.i(TAG, "mLastInPTUI=%d mLastInConfUI=%d", mLastInPTUI, mLastInConfUI);
        // The cast throws ClassCastException if the application is not a BoxSdkConfig. Example:
        // with the PT UI not in front, mLastInPTUI=5000 and mLastInConfUI=4000 give true; while
        // both are still 0 it gives false.
        return ((BoxSdkConfig)VideoBoxApplication.getNonNullInstance()).isPTInFront() ||
                mLastInPTUI > mLastInConfUI;
    }

    /**
     * The no-argument Handler binds to the looper of the constructing thread, so instances must be
     * created on a thread with a looper.
     */
    @NonNull
    private Handler handler = new Handler();

    @NonNull
    private Runnable resetRunnable = new Runnable() {
        @Override
        public void run() {
            ConfScreenHelper.updateConfUiVisible(false);
        }
    };

    @Override
    public void onUserInteraction() {
        // ignore
    }

    @Override
    public void onProcessMoveToFront(@NonNull Activity activity) {
        NotificationMgr.cancelNotification(VideoBoxApplication.getNonNullInstance(), 14);
        
        VideoBoxApplication.getNonNullInstance().checkConfService();

        Mainboard mainboard = Mainboard.getMainboard();
        // Stops before touching conference modules when the mainboard is missing or uninitialized;
        // the notification cancel and service check above still run.
        if (mainboard == null || !mainboard.isInitialized()) {
            return;
        }

        if (activity instanceof ZMActivity) {
            ActiveVideoDataMgr.getInstance().setActivity(activity);
            ConfAudioManager.getInstance().setAudioRoute(0);
        }

        // Runs for non-ZMActivity activities too.
        rejoinGRConfFromBack(activity);
    }

    @Override
    public void onProcessMoveToBackground(@NonNull Activity activity) {
        Mainboard mainboard = Mainboard.getMainboard();
        if (mainboard == null || !mainboard.isInitialized()) {
            return;
        }

        if (activity instanceof ZMActivity) {
            // Records whether video was on at the moment of moving to background.
            ConfDataHelper.getInstance().setVideoStoppedByMoveToBackground(ActiveVideoDataMgr.getInstance().isVideoOn());
        }

        // The user left the conference activity: try to show the PIP window.
        if (MeetingUiHelper.isConfActivity(activity)
                && ConfDataHelper.getInstance().isUserLeaveHint()) {
            MeetingUiHelper.tryShowPip(activity, false);
        }

        // Cleared on every move to background that passes the mainboard check, so a hint only
        // counts for the next such transition.
        ConfDataHelper.getInstance().setUserLeaveHint(false);
    }

    @Override
    public void notifyMoveToFrontInStable(@NonNull Activity activity) {
        if (activity instanceof ZMActivity) {
            // Foldable conference activities skip the context manager but still go to the
            // foreground task manager.
            if (!(activity instanceof ZmFoldableConfActivity)) {
                ConfContextManager.getInstance().addActivity(activity);
            }
            ZMActivity act = (ZMActivity) activity;
            ForegroundTaskManager.getInstance().onActivityMoveToFront(act);

            if (MeetingUiHelper.isConfActivity(activity)) {
                // Clears the visible flag right away instead of waiting for the delayed reset.
                ConfScreenHelper.updateConfUiVisible(false);
            }
        }

    }

    @Override
    public void onAfterStartActivity(@NonNull Activity activity) {
        if (MeetingUiHelper.isConfActivity(activity)) {
            ConfScreenHelper.updateConfUiVisible(true);
            // Removing first keeps a single pending reset, so repeated starts restart the window:
            // starts at t=0 and t=2000 ms keep the flag true until t=5000 ms.
            handler.removeCallbacks(resetRunnable);
            handler.postDelayed(resetRunnable, DELAY_MS);
        }
    }

    @Override
    public void notifyMoveToBackground(@NonNull Activity activity) {
        // Cancels the reset for any activity, leaving the visible flag as last set.
        handler.removeCallbacks(resetRunnable);
        if (MeetingUiHelper.isConfActivity(activity)) {
            // The comparison in isPTOrConfInFront assumes setLastInPTUI receives values from this
            // same clock.
            mLastInConfUI = SystemClock.elapsedRealtime();
            ZMLog.i(TAG, "notifyMoveToBackground mLastInConfUI=" + mLastInConfUI);
        }
    }

    private void rejoinGRConfFromBack(Activity activity) {
        if (CmmGREventSink.getInstance().isGRJoinInBack()) {
            CmmGREventSink.getInstance().goConfForGRjoin(activity);
        }
    }
}
