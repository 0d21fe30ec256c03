/*
 * Shows a temporary message naming a meeting participant who is recording, then hides it after a
 * delay and tells sibling views to refresh their record indicators. At construction the panel
 * registers three weak listeners: conference UI commands (conference and user status changes),
 * inner messages (scene change and view-only talk change), and activity resume. It unregisters
 * them on detach. Conference status code 79 leads to sinkConfRecordStatus, which either shows the
 * message or hides it. User status and scene changes queue a deferred hide through the activity,
 * while resume and talk changes hide at once. Instances share the showing flag in the
 * RecordingStateHolder singleton.
 */
package com.belrozo.videobox.confapp.meeting.confhelper;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.ConfActivity;
import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.common.CommonConfig;
import com.belrozo.videobox.confapp.CmmConfStatus;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.CmmUserList;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.RecordMgr;
import com.belrozo.videobox.conference.bostatus.RecordingStateHolder;
import com.belrozo.videobox.conference.context.ContextGroupSessionManager;
import com.belrozo.videobox.conference.context.ZmUISessionType;
import com.belrozo.videobox.conference.model.data.ConfStatusData;
import com.belrozo.videobox.conference.model.state.RecordStateEvent;
import com.belrozo.videobox.conference.model.state.VideoViewPair;
import com.belrozo.videobox.conference.model.listener.WeakActivityListener;
import com.belrozo.videobox.conference.model.listener.WeakConfUIListener;
import com.belrozo.videobox.conference.model.listener.WeakInnerMsgListener;
import com.belrozo.videobox.conference.model.message.InnerMessage;
import com.belrozo.videobox.conference.model.message.UiCommand;
import com.belrozo.videobox.conference.model.message.ZmConfInnerMsgType;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.util.TextLinkUtil;
import com.belrozo.videobox.utils.meeting.ConfUIHelper;
import com.belrozo.videobox.utils.meeting.ZmMeetingUtils;
import com.belrozo.videobox.view.video.VideoSceneView;

import java.util.HashSet;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.data.IUIElement;
import us.zoom.androidlib.data.event.EventAction;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.videomeetings.R;

/**
 * 处理录制提示的显示
 */
public class ZmStartRecordingPanel extends LinearLayout {

    private static final String TAG = "ZmStartRecordingPanel";
    /**
     * UI command types to subscribe to, filled once in the static block and shared by every
     * instance; the same set is passed when unregistering, so the subscription and its removal
     * match.
     */
    private static final HashSet<ZmConfUICmdType> mMonitorConfUICmdTypes = new HashSet<>();
    /**
     * Inner message types to subscribe to, shared and reused for removal in the same way as the UI
     * command set.
     */
    private static final HashSet<ZmConfInnerMsgType> mMonitorConfInnerMsgTypes = new HashSet<>();
    @Nullable
    private TextView mTvStartingRecord; //显示录制提示

    @Nullable
    private MyWeakConfUIExternalHandler mWeakConfUIExternalHandler;
    @Nullable
    private MyWeakConfInnerHandler mWeakConfInnerHandler;
    @Nullable
    private MyZmWeakConfViewLifeCycleHandler mZmWeakConfViewLifeCycleHandler;

    /**
     * Set from the hosting ConfActivity in initView and recomputed on every scene change; while it
     * is true sinkConfRecordStatus shows nothing, and its value travels in each REFRESH_RECORD_UI
     * event.
     */
    private boolean mIsInDriveMode = false;
    /**
     * Bound to the looper of the constructing thread; it only carries the delayed auto-hide, which
     * onDetachedFromWindow clears.
     */
    @NonNull
    private Handler mHandler = new Handler();

    public ZmStartRecordingPanel(Context context) {
        this(context, null);
    }

    public ZmStartRecordingPanel(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    /**
     * Both shorter constructors delegate here, so listener registration and inflation run once per
     * instance.
     */
    public ZmStartRecordingPanel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }


    static {
        mMonitorConfUICmdTypes.add(ZmConfUICmdType.CONF_CMD_STATUS_CHANGED);
        mMonitorConfUICmdTypes.add(ZmConfUICmdType.USER_STATUS_CHANGED);

        mMonitorConfInnerMsgTypes.add(ZmConfInnerMsgType.SCENE_CHANGED);
        mMonitorConfInnerMsgTypes.add(ZmConfInnerMsgType.MY_VIEW_ONLY_TALK_CHANGE);
    }
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops a pending auto-hide so stopShowRecording cannot run after the view has left the
        // window.
        mHandler.removeCallbacksAndMessages(null);
        if (mWeakConfUIExternalHandler != null) {
            // Unregisters with the same session type and type set that initView registered; the
            // trailing flag is true for both removals.
            ConfUIHelper.removeUICommandsByViewFlagged(this, ZmUISessionType.View,
                    mWeakConfUIExternalHandler, mMonitorConfUICmdTypes, true);
        }
        if (mWeakConfInnerHandler != null) {
            ConfUIHelper.removeInnerMsgTypesByViewFlagged(this, ZmUISessionType.View, mWeakConfInnerHandler, mMonitorConfInnerMsgTypes, true);
        }
        if (mZmWeakConfViewLifeCycleHandler != null) {
            ConfUIHelper.removeViewLifeCycleByView(this, mZmWeakConfViewLifeCycleHandler);
        }
    }

    private void initView() {
        // On a freshly constructed panel these fields are still null, so new handlers are created;
        // the else branches only rebind an existing handler to this panel.
        if (mWeakConfUIExternalHandler == null) {
            mWeakConfUIExternalHandler = new MyWeakConfUIExternalHandler(this);
        } else {
            mWeakConfUIExternalHandler.setTarget(this);
        }
        ConfUIHelper.addUICommandsByView(this, ZmUISessionType.View, mWeakConfUIExternalHandler, mMonitorConfUICmdTypes);

        if (mWeakConfInnerHandler == null) {
            mWeakConfInnerHandler = new MyWeakConfInnerHandler(this);
        } else {
            mWeakConfInnerHandler.setTarget(this);
        }
        ConfUIHelper.addInnerMsgTypesByView(this, ZmUISessionType.View, mWeakConfInnerHandler, mMonitorConfInnerMsgTypes);


        if (mZmWeakConfViewLifeCycleHandler == null) {
            mZmWeakConfViewLifeCycleHandler = new MyZmWeakConfViewLifeCycleHandler(this);
        } else {
            mZmWeakConfViewLifeCycleHandler.setTarget(this);
        }
        ConfUIHelper.addViewLifeCycleByView(this, mZmWeakConfViewLifeCycleHandler);


        // Inflates into this LinearLayout itself; the text view lookup may yield null, which
        // startShowRecording guards against.
        inflate(getContext(), R.layout.zm_panel_startingrecord, this);
        mTvStartingRecord = findViewById(R.id.txtStartingRecord);

        Context context = getContext();
        // Drive mode is read only when the context is a ConfActivity; otherwise it stays false
        // until a scene change.
        if (context instanceof ConfActivity) {
            mIsInDriveMode = ((ConfActivity)context).isInDriveMode();
        }

        // Starts GONE and takes no space until startShowRecording or a hide sets VISIBLE or
        // INVISIBLE.
        setVisibility(GONE);
    }


    //显示录制提示
    private void startShowRecording() {
        // Without a user list the panel hides immediately.
        final CmmUserList list = ConfMgr.getInstance().getUserList();
        if (list == null) {
            hideRecordStatusView();
            return;
        }
        String sharer = null;
        // Takes the first recording user in list order; if users 0 and 2 both record, user 0's
        // name is used. No recording user, or an empty name, means hide.
        for (int i = 0; i < list.getUserCount(); i++) {
            CmmUser user = list.getUserAt(i);
            if (user != null && user.isRecording()) {
                sharer = user.getScreenName();
                break;
            }
        }
        if (ZmStringUtils.isEmptyOrNull(sharer)) {
            hideRecordStatusView();
            return;
        }

        // In a view-only meeting where view-only users may not talk, the panel becomes INVISIBLE
        // without setting text, but the showing flag and timer below still apply.
        if (ConfMgr.getInstance().isViewOnlyMeeting() && !ZmMeetingUtils.isViewOnlyUserCanTalk()) {
            //在观众模式下不显示
            setVisibility(INVISIBLE);
        } else {
            String msg = VideoBoxApplication.getNonNullInstance().getString(R.string.zm_lbl_starting_record, sharer);
            if (mTvStartingRecord != null) {
                mTvStartingRecord.setText(msg);
            }
            setVisibility(VISIBLE);
        }

        // If another show is already active, this call hides at once instead of starting a second
        // timer.
        if (RecordingStateHolder.getInstance().isShowing()) {
            hideRecordStatusView();
            return;
        }
        // Set before the timer is posted; only hideRecordStatusView clears it, and only once the
        // meeting is no longer being recorded.
        RecordingStateHolder.getInstance().setShowing(true);

        //延时后关闭
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                stopShowRecording();
            }
        }, CommonConfig.RETRY_DELAY);
    }

    /**
     * Runs from the delayed runnable. If the context is not a ConfActivity or the activity is not
     * active, it returns without hiding or notifying.
     */
    private void stopShowRecording() {
        Context context = getContext();
        if (! (context instanceof ConfActivity)) {
            return;
        }
        //如果页面不再前台
        if (! ((ConfActivity)context).isActive()) {
            return;
        }


        hideRecordStatusView();

        // After hiding, sends STOPPED_SHOW_RECORDING with no payload to the other views of the
        // session group.
        ContextGroupSessionManager.getInstance().sendInnerMsgFromView(this, new InnerMessage(ZmConfInnerMsgType.STOPPED_SHOW_RECORDING, null));
    }

    /**
     * 根据布局模式更新开车模式并隐藏录制提示
     */
    private void onSceneChanged(@NonNull VideoViewPair viewPair) {
        // Drive mode is true exactly when the second view of the pair is a VideoSceneView.
        mIsInDriveMode = viewPair.getSecondView() instanceof VideoSceneView;
        sinkHideRecordStatusView();
    }
    private void sinkHideRecordStatusView() {
        // Without an activity the deferred hide is skipped entirely.
        ZMActivity zmActivity = TextLinkUtil.getActivityFromView(this);
        if (zmActivity == null) {
            return;
        }
        // Queues the hide on the activity's event task manager instead of hiding now. The task
        // finds the panel by id in the activity it receives, so it acts on whichever panel that
        // activity holds.
        zmActivity.getNonNullEventTaskManagerOrThrowException().pushLater("sinkHideRecordStatusView", new EventAction("sinkHideRecordStatusView") {
            @Override
            public void run(@NonNull IUIElement iuiElement) {
                if (iuiElement instanceof ZMActivity) {
                    ZmStartRecordingPanel panel = ((ZMActivity) iuiElement).findViewById(R.id.zmStartRecordingPanel);
                    if (panel != null) {
                        panel.hideRecordStatusView();
                    } else {
                        // The task throws NullPointerException when the activity has no such panel
                        // or the element is not a ZMActivity.
                        throw new NullPointerException("ZmStartRecordingPanel ZmStartRecordingPanel");
                    }
                } else {
                    throw  new NullPointerException("ZmStartRecordingPanel sinkHideRecordStatusView");
                }
            }
        });
    }

    /**
     * Shared hide path for every trigger. It returns with nothing changed when the record manager
     * or the conference status object is null.
     */
    private void hideRecordStatusView() {
        RecordMgr recordMgr = ConfMgr.getInstance().getRecordMgr();
        if (recordMgr == null) {
            return;
        }
        CmmConfStatus status = ConfMgr.getInstance().getConfStatusObj();
        if (status == null) {
            return;
        }
        boolean isBeingRecorded = recordMgr.theMeetingisBeingRecording();
        boolean isRecording = recordMgr.isRecordingInProgress();
        // The event carries recording-in-progress, meeting-being-recorded, drive mode, CMR
        // connecting and CMR paused, in that constructor order, for views handling
        // REFRESH_RECORD_UI.
        RecordStateEvent data = new RecordStateEvent(isRecording, isBeingRecorded, mIsInDriveMode, status.isCMRInConnecting(), recordMgr.isCMRPaused());
        ContextGroupSessionManager.getInstance().sendInnerMsgFromView(this, new InnerMessage(ZmConfInnerMsgType.REFRESH_RECORD_UI, data));

        // While the meeting is still being recorded the flag stays set, so a later
        // startShowRecording hides immediately instead of showing again.
        if (!isBeingRecorded) {
            RecordingStateHolder.getInstance().setShowing(false);
        }
        // INVISIBLE keeps the panel's layout space, unlike the GONE set in initView.
        setVisibility(INVISIBLE);
    }

    //根据会议录制状态显示录制文案
    private void sinkConfRecordStatus() {
        // Each gate (no activity, inactive activity, drive mode, audience mode, missing record
        // manager) returns with nothing changed. Only after all of them does the meeting's
        // recorded state choose between show and hide.
        ZMActivity activity = TextLinkUtil.getActivityFromView(this);
        if (activity == null) {
            return;
        }
        //如果页面不再前台
        if (! activity.isActive()) {
            return;
        }
        //开车模式下不显示
        if (mIsInDriveMode) {
            return;
        }
        if (ZmMeetingUtils.isInAudienceMode()) {
            return;
        }


        RecordMgr recordMgr = ConfMgr.getInstance().getRecordMgr();
        if (recordMgr == null) {
            return;
        }


        if (! recordMgr.theMeetingisBeingRecording()) {
            hideRecordStatusView();
            return;
        }
        startShowRecording();
    }

    private static class MyWeakConfUIExternalHandler extends WeakConfUIListener<ZmStartRecordingPanel> {
        private static final String TAG = "MyWeakConfUIExternalHandler in ZmStartRecordingPanel";

        public MyWeakConfUIExternalHandler(@NonNull ZmStartRecordingPanel target) {
            super(target);
        }

        @Override
        public <T> boolean handleUICommand(@NonNull UiCommand<T> command) {
            ZMLog.d(getClass().getName(), "handleUICommand cmd=%s mRef=" + mRef, command.toString());
            // A null or cleared panel reference means the panel is gone, so the command is
            // reported unhandled.
            if (mRef == null) {
                return false;
            }
            ZmStartRecordingPanel panel = mRef.get();
            if (panel == null) {
                return false;
            }

            ZmConfUICmdType cmdType = command.getType();
            Object data = command.getData();
            if (cmdType == ZmConfUICmdType.CONF_CMD_STATUS_CHANGED) {
                if (data instanceof ConfStatusData) {
                    ConfStatusData statusData = (ConfStatusData) data;
                    // Only status code 79 with a ConfStatusData payload is handled; every other
                    // command returns false.
                    if (statusData.getStatusCode() == 79) {
                        panel.sinkConfRecordStatus();
                        return true;
                    }
                }
            }
            return false;
        }

        @Override
        public boolean onUserStatusChanged(int status, long userId, int val) {
            ZMLog.d(getClass().getName(), "onUserStatusChanged cmd=%d userId=%d userAction=%d mRef=" + mRef, status, userId, val);
            // Statuses 1, 50 and 57 queue the deferred hide; any other status returns false
            // without touching the panel.
            switch (status) {
                case 1:
                case 50:
                case 57:
                    if (mRef == null) {
                        return false;
                    }
                    ZmStartRecordingPanel panel = mRef.get();
                    if (panel == null) {
                        return false;
                    }
                    panel.sinkHideRecordStatusView();
                    return true;
            }
            return false;
        }


    }

    private static class MyWeakConfInnerHandler extends WeakInnerMsgListener<ZmStartRecordingPanel> {
        private static final String TAG = "MyWeakConfInnerHandler in ZmStartRecordingPanel";

        public MyWeakConfInnerHandler(@NonNull ZmStartRecordingPanel target) {
            super(target);
        }

        @Override
        public <T> boolean handleInnerMsg(@NonNull InnerMessage<T> msg) {
            ZMLog.d(TAG, "handleInnerMsg msg=%s mRef=" + mRef, msg.toString());
            if (mRef == null) {
                return false;
            }
            ZmStartRecordingPanel panel = mRef.get();
            if (panel == null) {
                return false;
            }

            ZmConfInnerMsgType type = msg.getType();
            Object data = msg.getData();
            // SCENE_CHANGED is reported handled even when its payload is not a VideoViewPair and
            // nothing changes.
            if (type == ZmConfInnerMsgType.SCENE_CHANGED) {
                if (data instanceof VideoViewPair) {
                    panel.onSceneChanged((VideoViewPair) data);
                }
                return true;
            } else if (type == ZmConfInnerMsgType.MY_VIEW_ONLY_TALK_CHANGE) {
                // A change in the view-only talk permission hides the panel at once. That hide
                // also rebroadcasts the record state with the current drive mode.
                panel.hideRecordStatusView();
                return true;
            }
            return false;
        }
    }


    /**
     * Activity lifecycle listener; only resume is overridden.
     */
    private static class MyZmWeakConfViewLifeCycleHandler extends WeakActivityListener<ZmStartRecordingPanel> {

        public MyZmWeakConfViewLifeCycleHandler(@NonNull ZmStartRecordingPanel target) {
            super(target);
        }

        @Override
        public void onActivityResume() {
            if (mRef == null) {
                return;
            }
            ZmStartRecordingPanel panel = mRef.get();
            if (panel == null) {
                return;
            }
            // On resume the panel hides and rebroadcasts the record state, so indicators refresh
            // when the conference comes back to the foreground.
            panel.hideRecordStatusView();
        }
    }

}
