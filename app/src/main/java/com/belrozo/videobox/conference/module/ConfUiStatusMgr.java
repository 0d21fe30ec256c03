/*
 * Holds process-wide conference UI state and drives the transitions around picture-in-picture,
 * ending the conference and leaving a group room. A single instance, registered with
 * ConfLeaveHelper when created, keeps several pieces of state. These are the conference task id
 * used to bring that task back to front, a flag hiding the flashlight button in PiP, and a
 * countdown timer whose remaining time the UI can read. Activities are looked up in
 * ZmActivityLifecycleMgr by class name, so each step acts only on activities currently tracked
 * there.
 */
package com.belrozo.videobox.conference.module;

import android.app.Activity;
import android.content.Intent;
import android.os.CountDownTimer;

import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;

import com.belrozo.videobox.ConfActivityNormal;
import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.common.model.ConfProcessStateImpl;
import com.belrozo.videobox.confapp.gr.CmmGREventSink;
import com.belrozo.videobox.confapp.gr.GRMgr;
import com.belrozo.videobox.confapp.gr.ZmJoinOrLeaveGrState;
import com.belrozo.videobox.confapp.meeting.confhelper.ConfDataHelper;
import com.belrozo.videobox.conference.helper.ConfScreenHelper;
import com.belrozo.videobox.conference.helper.MeetingUiHelper;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.conference.state.ConfControllerMgr;
import com.belrozo.videobox.conference.ui.ZmBaseConfActivity;
import com.belrozo.videobox.conference.ui.ZmConfPipActivity;
import com.belrozo.videobox.conference.ui.ZmFoldableConfActivity;
import com.belrozo.videobox.utils.DebugLogger;
import com.belrozo.videobox.utils.meeting.InMeetingUtils;

import us.zoom.androidlib.app.model.ZmActivityLifecycleMgr;
import us.zoom.androidlib.util.EventTaskManager;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmAppUtils;
import us.zoom.androidlib.utils.ZmOsUtils;
import us.zoom.proguard.ConfCmdTypeKey;
import us.zoom.proguard.ConfResourceReleasable;
import us.zoom.proguard.ConfUICommand;

public class ConfUiStatusMgr implements ConfResourceReleasable {
    private static final String TAG = "ZmConfUIStatusMgr";

    private static ConfUiStatusMgr instance = new ConfUiStatusMgr();

    private boolean resourceReleased = false;

    /**
     * the task id of the conf activity running on
     */
    private int taskId = -1;

    /**
     * Remaining milliseconds before the group room is left, updated on each timer tick and reset
     * to 0 at the end.
     */
    private long waitingLeaveTime = 0;

    /**
     * The flashlight button has no place in the picture-in-picture window.
     */
    private boolean flashlightHidden = false;

    @Nullable
    private CountDownTimer countDownTimer;

    @Nullable
    private EventTaskManager eventTaskManager;

    private ConfUiStatusMgr() {
        ConfLeaveHelper.getInstance().register(this);
    }

    public static ConfUiStatusMgr getInstance() {
        return instance;
    }


    /**
     * Lets the foldable and normal conf activities prepare before the PiP activity is finished,
     * skipping any that is not tracked. PiP state is read only on API 24 and up, where
     * isInPictureInPictureMode exists, and only from a PiP activity that is neither finishing nor
     * destroyed.
     */
    public void finishConfActivities() {

        // notify the conf activities before ending, then finish the conf pip activity.
        Activity startedFoldableConfActivity = ZmActivityLifecycleMgr.getInstance().getActivity(ZmFoldableConfActivity.class.getName());
        if (startedFoldableConfActivity instanceof ZmFoldableConfActivity) {
            ((ZmFoldableConfActivity) startedFoldableConfActivity).onBeforeEndConf();
        }

        Class<?> confActivityClass = MeetingUiHelper.getConfActivityClass();
        Activity startedConfActivity = ZmActivityLifecycleMgr.getInstance().getActivity(confActivityClass.getName());
        if (startedConfActivity instanceof ConfActivityNormal) {
            ((ConfActivityNormal) startedConfActivity).onBeforeEndConf();
        }

        Activity confPipActivity = ZmActivityLifecycleMgr.getInstance().getActivity(ZmConfPipActivity.class.getName());
        if (confPipActivity instanceof ZmConfPipActivity) {
            ZmConfPipActivity zmConfPipActivity = (ZmConfPipActivity) confPipActivity;
            if (!zmConfPipActivity.isFinishing() && !zmConfPipActivity.isDestroyed() && ZmOsUtils.isAtLeastN()) {
                // remember that the meeting was left while in picture-in-picture mode
                if (zmConfPipActivity.isInPictureInPictureMode()) {
                    ConfDataHelper.getInstance().setLeaveMeetingInPip(true);
                }
            }

            zmConfPipActivity.finish(true);
        }
    }

    /**
     * On entering PiP, the conf task moves back only when autoMoveToBack is set and the activity
     * is at least STARTED. On leaving, the top activity decides the path when the app is in front.
     * Otherwise the stored task is moved to front, and the conference is relaunched if its
     * activity is gone or PT/conf is in front.
     */
    public void handlePipModeChanged(boolean isInPictureInPictureMode, boolean autoMoveToBack) {
        flashlightHidden = isInPictureInPictureMode;
        if (isInPictureInPictureMode) {
            final Activity baseConfActivity = ZmActivityLifecycleMgr.getInstance()
                    .getActivity(MeetingUiHelper.getConfActivityClass().getName());
            if (baseConfActivity instanceof ZmBaseConfActivity) {
                ZmBaseConfActivity activity = (ZmBaseConfActivity) baseConfActivity;
                ZMLog.d(TAG, "onPictureInPictureModeChanged baseConfActivity autoMoveToBack=%b currentState=%s",
                        autoMoveToBack, activity.getLifecycle().getCurrentState().name());
                if (autoMoveToBack && activity.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                    ZmAppUtils.moveTaskToBack(baseConfActivity, true);
                }
            }
        } else {
            if (ZmActivityLifecycleMgr.getInstance().isAtFront()) {
                final Activity topActivity = ZmActivityLifecycleMgr.getInstance().getTopActivity();
                ZMLog.d(TAG, "onPictureInPictureModeChanged baseConfActivity start getTopActivity=" + topActivity + " isNeedToConf="
                        + ConfProcessStateImpl.isPTOrConfInFront());

                if (topActivity != null) {
                    // a conf or pip activity on top: bring the conf back to front,
                    // any other activity: return to the conf from it.
                    if (MeetingUiHelper.isConfActivity(topActivity) || topActivity instanceof ZmConfPipActivity) {
                        ConfScreenHelper.setReturningFromPip(true);
                        // Example: with a conf activity on top and this check true, the conference
                        // reopens as a new task; with it false, the task saved in taskId is
                        // brought forward instead.
                        if (ConfProcessStateImpl.isPTOrConfInFront()) {
                            MeetingUiHelper.returnToConfIntegration(
                                    VideoBoxApplication.getNonNullInstance(), Intent.FLAG_ACTIVITY_NEW_TASK);
                        } else {
                            ZmAppUtils.moveTaskToFront(VideoBoxApplication.getNonNullInstance(), taskId, 1);
                        }
                    } else {
                        // Any other activity on top goes back to the conference from that
                        // activity.
                        MeetingUiHelper.returnToConf(topActivity);
                    }
                    // Returning skips the fallback below, which would move the task again and
                    // might relaunch the conference a second time.
                    return;
                }
            }

            // Reached when the app is not in front or has no top activity.
            ConfScreenHelper.setReturningFromPip(true);
            ZmAppUtils.moveTaskToFront(VideoBoxApplication.getNonNullInstance(), taskId, 1);

            // restart the conf when its activity is not in the stack or PT/conf is in front.
            if (ZmActivityLifecycleMgr.getInstance().getActivity(MeetingUiHelper.getConfActivityClass().getName()) == null
                    || ConfProcessStateImpl.isPTOrConfInFront()) {
                ZMLog.d(TAG, "onPictureInPictureModeChanged() called, confActivity isn't in the stack");
                MeetingUiHelper.returnToConfIntegration(
                        VideoBoxApplication.getNonNullInstance(), Intent.FLAG_ACTIVITY_NEW_TASK);
            }

            ZMLog.d(TAG, "onPictureInPictureModeChanged baseConfActivity end getTopActivity=" + ZmActivityLifecycleMgr.getInstance().getTopActivity());
        }
    }

    public boolean isFlashlightHidden() {
        return flashlightHidden;
    }

    /**
     * @return true if a task id of the conf activity has been set
     */
    public boolean hasTaskId() {
        return taskId != -1;
    }


    public int getTaskId() {
        return taskId;
    }

    /**
     * -1 is the unset value that hasTaskId checks for.
     */
    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    @Nullable
    public EventTaskManager getEventTaskManager() {
        return eventTaskManager;
    }

    public void setEventTaskManager(@Nullable EventTaskManager eventTaskManager) {
        this.eventTaskManager = eventTaskManager;
        DebugLogger.log("setEventTasks eventTasks=" + eventTaskManager);
    }

    /**
     * @return true while joining or leaving a group room has not succeeded.
     */
    public boolean isNotInGr() {
        return CmmGREventSink.getInstance().getJoinOrLeaveGrStateInfo().getState() !=
                ZmJoinOrLeaveGrState.State.JoinOrleavedSucess;
    }

    @Override
    public void releaseConfResource() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        resourceReleased = false;
    }

    public boolean isResourceReleased() {
        return resourceReleased;
    }

    public void setResourceReleased(boolean resourceReleased) {
        this.resourceReleased = resourceReleased;
    }

    /**
     * Cancels any running timer before starting a new one, so only one countdown can reach
     * leaveGR.
     */
    public void startLeaveGrCountdown(final int instType, long waitingCountdown) {
        if (InMeetingUtils.shouldSkipWaitingLeaveGr()) {
            return;
        }
        waitingLeaveTime = waitingCountdown;
        // Dispatched before the timer starts so listeners see the full waiting time; ticks only
        // update the field and dispatch nothing.
        ConfControllerMgr.getInstance().getProcessor().dispatch(new ConfUICommand(new ConfCmdTypeKey(instType, ZmConfUICmdType.ON_WAITING_LEAVE_GR_CHANGED), null));

        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        // Ticks once a second with the remaining milliseconds; for example, 10000 counts down
        // through about ten ticks before onFinish.
        countDownTimer = new CountDownTimer(waitingCountdown, 1000) {
            @Override
            public void onTick(long l) {
                waitingLeaveTime = l;
            }

            @Override
            public void onFinish() {
                // Reset before the dispatch so anything reading getWaitingLeaveTime on that notice
                // sees 0.
                waitingLeaveTime = 0;
                ConfControllerMgr.getInstance().getProcessor().dispatch(new ConfUICommand(new ConfCmdTypeKey(instType, ZmConfUICmdType.ON_WAITING_LEAVE_GR_CHANGED), null));
                GRMgr.getInstance().leaveGR();
            }
        };
        countDownTimer.start();
    }

    public long getWaitingLeaveTime() {
        return waitingLeaveTime;
    }
}
