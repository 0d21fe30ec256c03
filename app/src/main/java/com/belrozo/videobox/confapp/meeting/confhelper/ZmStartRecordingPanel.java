/*
 * A panel that briefly shows which participant is recording the meeting and reports recording
 * state to the rest of the conference UI. Construction registers three handlers, for conference UI
 * commands, inner messages and activity resume; detaching unregisters them and cancels the pending
 * timer. Status command 85 runs sinkConfRecordStatus, which after several gates calls
 * startShowRecording: it names the first recording user, shows the text, and schedules
 * stopShowRecording. User-status changes, scene changes, talk-permission changes and resume lead
 * to hideRecordStatusView, which sends a REFRESH_RECORD_UI message with a RecordEventState
 * snapshot and makes the panel INVISIBLE. The AudioStatusMgr enabled flag is shared state: it is
 * set when the tip is first shown and cleared only when a hide finds the meeting no longer
 * recorded.
 */
package com.belrozo.videobox.confapp.meeting.confhelper;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.ConfActivity;
import com.belrozo.videobox.SdkModeHelper;
import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.audio.AudioStatusMgr;
import com.belrozo.videobox.conference.module.ConfLeaveHelper;
import com.belrozo.videobox.camera.util.ConfUICommandHelper;
import com.belrozo.videobox.common.TimeoutConfig;
import com.belrozo.videobox.confapp.CmmConfStatus;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.CmmUserList;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.RecordMgr;
import com.belrozo.videobox.conference.context.ContextGroupSessionMgr;
import com.belrozo.videobox.conference.context.ZmUISessionType;
import com.belrozo.videobox.conference.model.data.ConfEvent;
import com.belrozo.videobox.conference.model.data.event.RecordEventState;
import com.belrozo.videobox.conference.model.data.event.VideoPair;
import com.belrozo.videobox.conference.model.handler.ActivityHolder;
import com.belrozo.videobox.conference.model.handler.InnerMsgHolder;
import com.belrozo.videobox.conference.model.handler.UIEventHolder;
import com.belrozo.videobox.conference.model.message.ConfInnerMsg;
import com.belrozo.videobox.conference.model.message.ConfUICmd;
import com.belrozo.videobox.conference.model.message.ZmConfInnerMsgType;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.util.TextLinkUtils;
import com.belrozo.videobox.view.video.DriverVideoScene;

import java.util.HashSet;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.data.IUIElement;
import us.zoom.androidlib.data.event.EventAction;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.videomeetings.R;

public class ZmStartRecordingPanel extends LinearLayout {

    private static final String TAG = "ZmStartRecordingPanel";

    /**
     * UI command types this panel subscribes to; the same set is passed to removal in
     * onDetachedFromWindow so both calls match.
     */
    private static final HashSet<ZmConfUICmdType> mMonitorConfUICmdTypes = new HashSet<>();
    static {
        mMonitorConfUICmdTypes.add(ZmConfUICmdType.CONF_CMD_STATUS_CHANGED);
        mMonitorConfUICmdTypes.add(ZmConfUICmdType.USER_STATUS_CHANGED);
    }

    /**
     * Inner message types subscribed in initView and removed with the same set on detach.
     */
    private static final HashSet<ZmConfInnerMsgType> mMonitorConfInnerMsgTypes = new HashSet<>();
    static {
        mMonitorConfInnerMsgTypes.add(ZmConfInnerMsgType.SCENE_CHANGED);
        mMonitorConfInnerMsgTypes.add(ZmConfInnerMsgType.MY_VIEW_ONLY_TALK_CHANGE);
    }

    @Nullable
    private TextView mTvStartingRecord;

    /**
     * Blocks the recording tip in sinkConfRecordStatus; seeded from ConfActivity.isInDriveMode and
     * then recomputed on every SCENE_CHANGED.
     */
    private boolean mIsInDriveMode = false;

    /**
     * The conf ui command or conf status ui command listener.
     */
    @Nullable
    private MyWeakConfUIExternalHandler mWeakConfUIExternalHandler;

    /**
     * The inner conf message listener.
     */
    @Nullable
    private MyWeakConfInnerHandler mWeakConfInnerHandler;

    /**
     * The conf activity life cycle ui command listener.
     */
    @Nullable
    private MyZmWeakConfViewLifeCycleHandler mZmWeakConfViewLifeCycleHandler;

    /**
     * Only carries the delayed stopShowRecording run; all of its callbacks are removed in
     * onDetachedFromWindow.
     */
    @NonNull
    private Handler mHandler = new Handler();

    public ZmStartRecordingPanel(Context context) {
        this(context, null);
    }

    public ZmStartRecordingPanel(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public ZmStartRecordingPanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Each handler reaches the panel through mRef and returns without action when mRef or its
     * target is null; the else branches only re-point a handler that already exists.
     */
    private void initView() {
        if (mWeakConfUIExternalHandler == null) {
            mWeakConfUIExternalHandler = new MyWeakConfUIExternalHandler(this);
        } else {
            mWeakConfUIExternalHandler.setTarget(this);
        }
        ConfUICommandHelper.addUICommands(this, ZmUISessionType.View, mWeakConfUIExternalHandler, mMonitorConfUICmdTypes);

        if (mWeakConfInnerHandler == null) {
            mWeakConfInnerHandler = new MyWeakConfInnerHandler(this);
        } else {
            mWeakConfInnerHandler.setTarget(this);
        }
        ConfUICommandHelper.addConfInnerMsgTypes(this, ZmUISessionType.View, mWeakConfInnerHandler, mMonitorConfInnerMsgTypes);

        if (mZmWeakConfViewLifeCycleHandler == null) {
            mZmWeakConfViewLifeCycleHandler = new MyZmWeakConfViewLifeCycleHandler(this);
        } else {
            mZmWeakConfViewLifeCycleHandler.setTarget(this);
        }
        ConfUICommandHelper.addConfViewLifeCycle(this, mZmWeakConfViewLifeCycleHandler);

        inflate(getContext(), R.layout.zm_panel_startingrecord, this);

        mTvStartingRecord = findViewById(R.id.txtStartingRecord);

        Context context = getContext();
        if (context instanceof ConfActivity) {
            ConfActivity activity = (ConfActivity) context;
            mIsInDriveMode = activity.isInDriveMode();
        }

        // Starts hidden; only startShowRecording makes it VISIBLE, and each hide path uses
        // INVISIBLE.
        setVisibility(View.GONE);
    }

    private static class MyWeakConfUIExternalHandler extends UIEventHolder<ZmStartRecordingPanel> {
        private static final String TAG =
                "MyWeakConfUIExternalHandler in ZmStartRecordingPanel";

        public MyWeakConfUIExternalHandler(@NonNull ZmStartRecordingPanel target) {
            super(target);
        }

        @Override
        public <T> boolean handleUICommand(@NonNull ConfUICmd<T> cmd) {
            ZMLog.d(MyWeakConfUIExternalHandler.class.getName(), "handleUICommand cmd=%s mRef=" + mRef, cmd.toString());
            if (mRef == null) {
                return false;
            }
            final ZmStartRecordingPanel target = mRef.get();
            if (target == null) {
                return false;
            }
            ZmConfUICmdType cmdType = cmd.getCmdType();
            Object data = cmd.getData();
            if (cmdType == ZmConfUICmdType.CONF_CMD_STATUS_CHANGED) {
                if (data instanceof ConfEvent) {
                    ConfEvent confEvent = (ConfEvent) data;
                    // Other CONF_CMD_STATUS_CHANGED codes, and any data that is not a ConfEvent,
                    // return false and are left unhandled here.
                    if (confEvent.getCmd() == 85) { // recording status changed
                        target.sinkConfRecordStatus();
                        return true;
                    }
                }

            }
            return false;
        }

        @Override
        public boolean onUserStatusChanged(
                int status, int userAction, long userId, int userIndex) {
            ZMLog.d(MyWeakConfUIExternalHandler.class.getName(), "onUserStatusChanged cmd=%d userId=%d userAction=%d mRef=" + mRef,
                    userAction, userId, userIndex);
            // only these user actions refresh the recording tip
            if (userAction == 1
                    || userAction == 50
                    || userAction == 57
            ) {
                if (mRef == null) {
                    return false;
                }
                final ZmStartRecordingPanel target = mRef.get();
                if (target == null) {
                    return false;
                }
                // The hide is not run directly but queued through the activity's event task
                // manager by sinkHideRecordStatusView.
                target.sinkHideRecordStatusView();
                return true;
            }
            return false;
        }
    }

    private static class MyWeakConfInnerHandler extends InnerMsgHolder<ZmStartRecordingPanel> {
        private static final String TAG =
                "MyWeakConfInnerHandler in ZmStartRecordingPanel";

        public MyWeakConfInnerHandler(@NonNull ZmStartRecordingPanel target) {
            super(target);
        }

        @Override
        public <T> boolean handleInnerMsg(@NonNull ConfInnerMsg<T> msg) {
            ZMLog.d(TAG, "handleInnerMsg msg=%s mRef=" + mRef,
                    msg.toString());
            if (mRef == null) {
                return false;
            }
            final ZmStartRecordingPanel target = mRef.get();
            if (target == null) {
                return false;
            }
            ZmConfInnerMsgType msgType = msg.getMsgType();
            Object data = msg.getData();
            if (msgType == ZmConfInnerMsgType.SCENE_CHANGED) {
                if (data instanceof VideoPair) {
                    target.onSceneChanged((VideoPair) data);
                }
                // Returns true even when the data is not a VideoPair, so the message counts as
                // handled with no change.
                return true;
            } else if (msgType == ZmConfInnerMsgType.MY_VIEW_ONLY_TALK_CHANGE) {
                target.hideRecordStatusView();
                return true;
            }
            return false;
        }
    }

    /**
     * On activity resume it re-sends the record state and hides the panel.
     */
    private static class MyZmWeakConfViewLifeCycleHandler
            extends ActivityHolder<ZmStartRecordingPanel> {

        public MyZmWeakConfViewLifeCycleHandler(@NonNull ZmStartRecordingPanel target) {
            super(target);
        }

        @Override
        public void onActivityResume() {
            if (mRef == null) {
                return;
            }
            final ZmStartRecordingPanel target = mRef.get();
            if (target == null) {
                return;
            }
            target.hideRecordStatusView();
        }
    }

    private void onSceneChanged(@NonNull VideoPair temp) {
        // Drive mode becomes true only when the new second scene of the pair is a
        // DriverVideoScene.
        mIsInDriveMode = (temp.getSecond() instanceof DriverVideoScene);
        sinkHideRecordStatusView();
    }

    private void sinkHideRecordStatusView() {
        ZMActivity zmActivity = TextLinkUtils.findActivity(this);
        // With no activity found nothing is queued and the panel is left as it is.
        if (zmActivity == null) {
            return;
        }
        // pushLater defers the action to the activity's task manager; when it runs, it looks the
        // panel up by R.id.zmStartRecordingPanel rather than using this instance, and outside SDK
        // mode, or with PTApp.isEnableFullLog set, a missing panel or a non-ZMActivity target
        // throws NullPointerException.
        zmActivity.getNonNullEventTaskManagerOrThrowException()
                .pushLater("sinkHideRecordStatusView",
                new EventAction("sinkHideRecordStatusView") {
                    @Override
                    public void run(@NonNull IUIElement target) {

                        if (target instanceof ZMActivity) {
                            ZmStartRecordingPanel panel =
                                    ((ZMActivity) target).findViewById(R.id.zmStartRecordingPanel);
                            if (panel != null) {
                                panel.hideRecordStatusView();
                            } else if (!SdkModeHelper.isSDKMode() || PTApp.isEnableFullLog) {
                                throw new NullPointerException(
                                        "ZmStartRecordingPanel ZmStartRecordingPanel");
                            }
                        } else if (!SdkModeHelper.isSDKMode() || PTApp.isEnableFullLog) {
                            throw new NullPointerException(
                                    "ZmStartRecordingPanel sinkHideRecordStatusView");
                        }
                    }
                });
    }

    private void hideRecordStatusView() {

        // Without a RecordMgr or conference status object the method returns before sending
        // anything or changing visibility.
        RecordMgr recordMgr = ConfMgr.getInstance().getRecordMgr();
        if (recordMgr == null) {
            return;
        }

        CmmConfStatus confStatus = ConfMgr.getInstance().getConfStatusObj();
        if (confStatus == null) {
            return;
        }

        boolean recording = recordMgr.theMeetingisBeingRecording();
        boolean isRecordingInProgress = recordMgr.isRecordingInProgress();
        boolean isConnecting = confStatus.isCMRInConnecting();

        // The snapshot takes, in constructor order, recording in progress, meeting being recorded,
        // drive mode, cloud recording connecting and cloud recording paused.
        RecordEventState recordEventState =
                new RecordEventState(isRecordingInProgress,
                        recording, mIsInDriveMode, isConnecting, recordMgr.isCMRPaused());
        ContextGroupSessionMgr.getInstance().sendInnerMsgFromView(this,
                new ConfInnerMsg(ZmConfInnerMsgType.REFRESH_RECORD_UI, recordEventState));

        // Clearing the flag only when recording has ended means the next recording start shows the
        // tip again; while recording continues, startShowRecording sees the flag set and hides
        // instead.
        if (!recording) {
            AudioStatusMgr.getInstance().setEnabled(false);
        }
        // INVISIBLE rather than GONE keeps the panel's layout space.
        setVisibility(View.INVISIBLE);
    }

    private void sinkConfRecordStatus() {
        ZMActivity activity = TextLinkUtils.findActivity(this);
        if (activity == null) {
            return;
        }
        // An inactive activity, drive mode, the leave helper's skip condition or a missing
        // RecordMgr each return with the panel untouched; only a meeting that is not being
        // recorded leads to a hide.
        if (!activity.isActive()) {
            return;
        }

        if (mIsInDriveMode) {
            return;
        }

        if (ConfLeaveHelper.shouldSkipRecordStatus()) {
            return;
        }

        RecordMgr recordMgr = ConfMgr.getInstance().getRecordMgr();
        if (recordMgr == null) {
            return;
        }

        boolean recording = recordMgr.theMeetingisBeingRecording();
        if (!recording) {
            hideRecordStatusView();
            return;
        }
        startShowRecording();
    }

    private void startShowRecording() {
        int i;


        // Without a user list the panel is hidden and no timer is scheduled.
        CmmUserList userList = ConfMgr.getInstance().getUserList();
        if (userList == null) {
            hideRecordStatusView();
            return;
        }

        CmmUser user;
        String strRecord = null;
        // Takes the first recording user in list order: with users 0, 1 and 2 where only 2 is
        // recording, strRecord becomes user 2's screen name; null entries are skipped.
        for (i = 0; i < userList.getUserCount(); i++) {
            user = userList.getUserAt(i);
            if (user != null) {
                if (user.isRecording()) {
                    strRecord = user.getScreenName();
                    break;
                }
            }
        }

        // No recording user, or one with a null or empty screen name, hides the panel instead of
        // showing a blank tip.
        if (ZmStringUtils.isEmptyOrNull(strRecord)) {
            hideRecordStatusView();
            return;
        }

        if (ConfMgr.getInstance().isViewOnlyMeeting()
                && !ConfLeaveHelper.canViewOnlyUserTalk()) {
            // view only start record notification needs hide in view only.
            setVisibility(View.INVISIBLE);
        } else {
            // The localized string takes the recorder's screen name as its format argument.
            String str = VideoBoxApplication.getNonNullInstance()
                    .getString(R.string.zm_lbl_starting_record, strRecord);
            if (mTvStartingRecord != null) {
                mTvStartingRecord.setText(str);
            }
            setVisibility(View.VISIBLE);
        }

        // If the flag is already set, the panel just made VISIBLE is hidden again in this call:
        // the first command 85 of a recording shows the tip, sets the flag and schedules the stop,
        // and a later one while still recording hides it at once.
        if (AudioStatusMgr.getInstance().isEnabled()) {
            hideRecordStatusView();
        } else {
            AudioStatusMgr.getInstance().setEnabled(true);
            // The delay is TimeoutConfig.INTERVAL_3S; the pending run is dropped on detach, so it
            // cannot fire for a detached panel.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    stopShowRecording();
                }
            }, TimeoutConfig.INTERVAL_3S);
        }
    }

    private void stopShowRecording() {
        Context context = getContext();
        // When the host is not an active ConfActivity as the timer fires, nothing is sent and the
        // panel stays as it is until another hide path runs.
        if (!(context instanceof ConfActivity)) {
            return;
        }
        if (((ConfActivity) context).isActive()) {
            hideRecordStatusView();
            // The STOPPED_SHOW_RECORDING message carries no data and is sent after the
            // REFRESH_RECORD_UI message that hideRecordStatusView sends.
            ContextGroupSessionMgr.getInstance().sendInnerMsgFromView(this,
                    new ConfInnerMsg(ZmConfInnerMsgType.STOPPED_SHOW_RECORDING, null));
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling the timer first keeps stopShowRecording from running after detach; each
        // handler is then removed with the same session type and type set it was registered with.
        mHandler.removeCallbacksAndMessages(null);
        if (mWeakConfUIExternalHandler != null) {
            ConfUICommandHelper.removeUICommands(this, ZmUISessionType.View, mWeakConfUIExternalHandler, mMonitorConfUICmdTypes, true);
        }
        if (mWeakConfInnerHandler != null) {
            ConfUICommandHelper.removeConfInnerMsgTypes(this, ZmUISessionType.View, mWeakConfInnerHandler, mMonitorConfInnerMsgTypes, true);
        }
        if (mZmWeakConfViewLifeCycleHandler != null) {
            ConfUICommandHelper.removeConfViewLifeCycle(this, mZmWeakConfViewLifeCycleHandler, true);
        }
    }
}
