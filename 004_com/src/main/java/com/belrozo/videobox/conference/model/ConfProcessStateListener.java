/*
 * Keeps the user's own conference video in step with the app's foreground state, driven by
 * activity lifecycle callbacks from its base listener. When an activity stops, it stops the video
 * if the session reports it started or the capturer is capturing, and stores whether that stop
 * happened in ConfDataHelper. When a ZMActivity resumes in a meeting that has not ended, it
 * restarts the video if ConfDataHelper still marks it started but the session does not, then
 * writes the real start result back. Activity start is reported to ContextGroupSessionManager
 * before the base class handles it. The alertDialog field is the only per-instance state and is
 * shared across resumes.
 */
package com.belrozo.videobox.conference.model;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.nydus.VideoCapturer;
import com.belrozo.videobox.common.lifecycle.BaseProcessStateListener;
import com.belrozo.videobox.confapp.CmmConfContext;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.VideoSessionMgr;
import com.belrozo.videobox.confapp.meeting.confhelper.ConfDataHelper;
import com.belrozo.videobox.conference.bostatus.ConfStatusMgr;
import com.belrozo.videobox.conference.context.ContextGroupSessionManager;
import com.belrozo.videobox.util.PromptDialogUtil;
import com.belrozo.videobox.utils.meeting.ZmMeetingUtils;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.videomeetings.R;

/**
 * 监听应用的状态，包括前台与后台状态。
 */
public final class ConfProcessStateListener extends BaseProcessStateListener {
    private static final String TAG = "ConfProcessStateListener";

    /**
     * Camera-failure dialog from the latest failed restart; it is checked on each failed restart,
     * so a new dialog is shown only when none exists or the previous one is no longer showing.
     */
    @Nullable
    private ZMAlertDialog alertDialog;

    /**
     * 当activity启动的时候执行
     *
     * @param activity 开启生命周期的activity
     */
    @Override
    public final void onActivityStarted(@NonNull Activity activity) {
        ContextGroupSessionManager.getInstance().onActivityMoveToFront(activity);
        super.onActivityStarted(activity);
    }

    @Override
    public final void onActivityResumed(@NonNull Activity activity) {
        ZMLog.d(TAG, "checkAndResumeMyVideo activity is =" + activity, new Object[0]);
        // Only a ZMActivity is handled, since the failure dialog is shown through it; any other
        // activity is only logged.
        if (activity instanceof ZMActivity) {
            VideoSessionMgr videoObj = ConfMgr.getInstance().getVideoObj();
            // Each failed precondition (no video manager, meeting ended, no conf context) ends the
            // method with at most a log line and leaves ConfDataHelper's started flag untouched.
            if (videoObj == null) {
                ZMLog.e(TAG, "checkAndResumeMyVideo : videoMgr is null", new Object[0]);
            } else if (ConfStatusMgr.getInstance().isEnded()) {
                // 确保重启视频是在会议开启的情况下
                ZMLog.e(TAG, "checkAndResumeMyVideo : isLeaveComplete", new Object[0]);
            } else {
                ZMLog.i(TAG, "checkAndResumeMyVideo: mIsVideoStarted=%b",
                        ConfDataHelper.getInstance().isMyVideoStarted());
                CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
                if (confContext != null) {
                    // Restart only when the stored state and the session disagree. For example,
                    // after onActivityStopped turns the camera off on going to background,
                    // isMyVideoStarted is still true because stopping never clears it, while
                    // videoObj.isVideoStarted() is false, so the camera is started again. Silent
                    // mode blocks the restart.
                    if (ConfDataHelper.getInstance().isMyVideoStarted() && !videoObj.isVideoStarted()
                            && !confContext.inSilentMode()) {
                        boolean isVideoStarted = videoObj.startMyVideo(0);
                        if (!isVideoStarted) {
                            // When this check returns true the method returns early, so no dialog
                            // appears and the started flag is not set to false.
                            if (ZmMeetingUtils.canSendVideoForReason(4)) {
                                return;
                            }
                            if (alertDialog == null || !alertDialog.isShowing()) {
                                alertDialog = null;
                                alertDialog = PromptDialogUtil.showAlertDialog(((ZMActivity) activity),
                                        R.string.zm_alert_start_camera_failed_title,
                                        R.string.zm_alert_start_camera_failed_msg, R.string.zm_btn_ok);
                            }
                        }
                        // 根据启动结果来更新状态
                        ConfDataHelper.getInstance().setMyVideoStarted(isVideoStarted);
                    }
                }
            }
        } else {
            ZMLog.e(TAG, "checkAndResumeMyVideo activity is =" + activity, new Object[0]);
        }
    }

    @Override
    public final void onActivityStopped() {
        // stopMyVideoIfNeeded returns false when nothing was running, so in that case this also
        // stores false, overwriting any earlier true value.
        ConfDataHelper.getInstance().setVideoStoppedByMoveToBackground(stopMyVideoIfNeeded());
    }

    /**
     * Returns the result of stopMyVideo(0), or false when there is no video manager or when
     * neither the session video nor the capturer is active. Checking the capturer as well means
     * capture still running while the session reports video off is also stopped.
     */
    private static boolean stopMyVideoIfNeeded() {
        boolean stopVideo = false;
        ZMLog.d(TAG, "checkAndStopMyVideo start", new Object[0]);
        VideoSessionMgr videoObj = ConfMgr.getInstance().getVideoObj();
        if (videoObj != null && (videoObj.isVideoStarted() || VideoCapturer.getInstance().isCapturing())) {
            ZMLog.d(TAG, "checkAndStopMyVideo stopMyVideo", new Object[0]);
            stopVideo = videoObj.stopMyVideo(0) || stopVideo;
        }
        return stopVideo;
    }

    @SuppressWarnings("unused")
    private void resumeMyVideo(@NonNull Activity activity) {
        ZMLog.d(TAG, "checkAndResumeMyVideo activity is =" + activity, new Object[0]);
        if (activity instanceof ZMActivity) {
            VideoSessionMgr videoObj = ConfMgr.getInstance().getVideoObj();
            if (videoObj == null) {
                ZMLog.e(TAG, "checkAndResumeMyVideo : videoMgr is null", new Object[0]);
            } else if (ConfStatusMgr.getInstance().isEnded()) {
                // 确保重启视频是在会议开启的情况下
                ZMLog.e(TAG, "checkAndResumeMyVideo : isLeaveComplete", new Object[0]);
            } else {
                ZMLog.i(TAG, "checkAndResumeMyVideo: mIsVideoStarted=%b",
                        ConfDataHelper.getInstance().isMyVideoStarted());
                CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
                if (confContext == null) {
                    return;
                }
                if (ConfDataHelper.getInstance().isMyVideoStarted() && !videoObj.isVideoStarted()
                        && !confContext.inSilentMode()) {
                    boolean isVideoStarted = videoObj.startMyVideo(0);
                    if (!isVideoStarted) {
                        if (ZmMeetingUtils.canSendVideoForReason(4)) {
                            return;
                        }
                        if (alertDialog == null || !alertDialog.isShowing()) {
                            alertDialog = null;
                            alertDialog = PromptDialogUtil.showAlertDialog(((ZMActivity) activity),
                                    R.string.zm_alert_start_camera_failed_title,
                                    R.string.zm_alert_start_camera_failed_msg, R.string.zm_btn_ok);
                        }
                    }
                    // 根据启动结果来更新状态
                    ConfDataHelper.getInstance().setMyVideoStarted(isVideoStarted);
                }
            }
        } else {
            ZMLog.e(TAG, "checkAndResumeMyVideo activity is =" + activity, new Object[0]);
        }
    }
}
