/*
 * Announces conference events to spoken feedback users: a user raising or lowering a hand, and
 * changes in recording state. attachActivity stores the activity through the base class and
 * subscribes two observers to the conference view model's live data, one for user commands and one
 * for conference status commands. Each observer passes its command code to a process method. That
 * method stops unless an activity is still held and spoken feedback is on, then builds a localized
 * string and announces it on the window's decor view.
 */
package com.belrozo.videobox.conference.ui.proxy;

import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.RecordMgr;
import com.belrozo.videobox.conference.jni.confinst.IDefaultConfContext;
import com.belrozo.videobox.conference.jni.confinst.IDefaultConfStatus;
import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;
import com.belrozo.videobox.conference.viewmodel.ConfViewModelProvider;
import com.belrozo.videobox.conference.viewmodel.ZmBaseConfViewModel;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmConfLiveDataType;
import com.belrozo.videobox.conference.viewmodel.model.RecordStatusModel;
import com.belrozo.videobox.conference.viewmodel.model.ui.UserCmdInfo;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmAccessibilityUtils;
import us.zoom.androidlib.utils.ZmExceptionDumpUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.core.lifecycle.LifecycleLiveData;
import us.zoom.proguard.ConfStatusInfo;
import us.zoom.videomeetings.R;

public class AccessibilityUiProxy extends BaseConfUiProxy {
    /**
     * The base call must come first because the observers read the activity back through
     * getActivity; without a conf view model no observer is added.
     */
    @Override
    public void attachActivity(@NonNull ZMActivity activity) {
        super.attachActivity(activity);

        ZmBaseConfViewModel confViewModel = ConfViewModelProvider.getInstance().getConfViewModel(activity);
        if (confViewModel == null) {
            return;
        }

        // Each observer handle is paired with its live data in subscriptions, which
        // BaseConfUiProxy.detach releases; a missing live data is reported to the dump utility
        // instead of subscribed.
        LifecycleLiveData userCmdLiveData = confViewModel.getConfLiveDataMgr()
                .getLiveData(ZmConfLiveDataType.PROCESS_SPOKEN_ACCESSIBILITY_FOR_USER_CMD);
        if (userCmdLiveData != null) {
            this.subscriptions.trackSubscription(userCmdLiveData, userCmdLiveData.addObserver(this.userCmdObserver));
        } else {
            ZmExceptionDumpUtils.throwNullPointException("attach");
        }

        LifecycleLiveData confCmdLiveData = confViewModel.getConfLiveDataMgr()
                .getLiveData(ZmConfLiveDataType.PROCESS_SPOKEN_ACCESSIBILITY_FOR_CONF_CMD);
        if (confCmdLiveData != null) {
            this.subscriptions.trackSubscription(confCmdLiveData, confCmdLiveData.addObserver(this.confCmdObserver));
        } else {
            ZmExceptionDumpUtils.throwNullPointException("attach");
        }
    }

    /**
     * Field initializers run at construction, so both observers exist before attachActivity
     * registers them even though they are declared after it.
     */
    @NonNull
    private Observer<UserCmdInfo> userCmdObserver = new Observer<UserCmdInfo>() {
        @Override
        public void onChanged(UserCmdInfo cmdInfo) {
            if (cmdInfo == null) {
                ZmExceptionDumpUtils.throwNullPointException("mUserCmdObserver");
                return;
            }

            processSpokenAccessibilityForUserCmd(cmdInfo.getCmd(), cmdInfo.getUserId());

        }
    };

    @NonNull
    private Observer<ConfStatusInfo> confCmdObserver = new Observer<ConfStatusInfo>() {
        @Override
        public void onChanged(ConfStatusInfo cmdInfo) {
            if (cmdInfo == null) {
                ZmExceptionDumpUtils.throwNullPointException("mConfCmdObserver");
                return;
            }

            processSpokenAccessibilityForConfCmd(cmdInfo.getCmd(), cmdInfo.getRet());

        }
    };

    /**
     * Only the two hand codes are acted on; any other code falls through the switch and does
     * nothing. Spoken feedback is checked first, so no user lookup happens when it is off.
     */
    protected void processSpokenAccessibilityForUserCmd(int userCmd, long userId) {
        ZMActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        if (!ZmAccessibilityUtils.isSpokenFeedbackEnabled(activity)) {
            return;
        }
        switch (userCmd) {
            case 41: { // hand raised
                Window window = activity.getWindow();
                if (window == null) {
                    return;
                }
                announceRaisedHand(window.getDecorView(), userId, true);
                break;
            }
            case 42: { // hand lowered
                Window window = activity.getWindow();
                if (window == null) {
                    return;
                }
                announceRaisedHand(window.getDecorView(), userId, false);
                break;
            }
        }
    }

    /**
     * Only code 89 is acted on; ret plays no part in the announcement and appears only in the log
     * line.
     */
    protected void processSpokenAccessibilityForConfCmd(int confCmd, long ret) {
        ZMActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        if (!ZmAccessibilityUtils.isSpokenFeedbackEnabled(activity)) {
            return;
        }
        switch (confCmd) {
            case 89: { // recording status changed
                Window window = activity.getWindow();
                if (window == null) {
                    return;
                }
                announceRecordingStatus(window.getDecorView());
                ZMLog.i(getLogTag(), "processSpokenAccessibilityForConfCmd, cmd=%d, ret=%d", confCmd, ret);
                break;
            }
        }
    }

    /**
     * Announces the recording state only when its string differs from the last one stored in
     * RecordStatusModel, so repeated status events with no change stay silent.
     */
    private void announceRecordingStatus(@Nullable View view) {
        RecordMgr recordMgr = ConfInstMgr.getInstance().getCurrentConfInst().getRecordMgr();
        if (recordMgr == null) {
            return;
        }

        IDefaultConfStatus defaultConfStatus = ConfInstMgr.getInstance().getDefaultConfStatus();
        if (defaultConfStatus == null) {
            return;
        }

        ZMActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        boolean isBeingRecorded = recordMgr.theMeetingisBeingRecording();

        // The string is chosen in this order: in progress and still connecting gives preparing; in
        // progress otherwise gives paused or recording by isCMRPaused; not in progress gives
        // started or stopped by theMeetingisBeingRecording. For example, in progress, not
        // connecting and paused yields the paused string.
        String strStatus;
        if (recordMgr.isRecordingInProgress()) {
            if (defaultConfStatus.isCMRInConnecting()) {
                strStatus = activity.getString(R.string.zm_record_status_preparing);
            } else {
                strStatus = activity.getString(recordMgr.isCMRPaused() ? R.string.zm_record_status_paused
                        : R.string.zm_record_status_recording);
            }
        } else {
            strStatus = activity.getString(
                    isBeingRecorded ? R.string.zm_accessibility_record_started_23040
                            : R.string.zm_accessibility_record_stoped_23040);
        }

        final RecordStatusModel recordStatusModel = (RecordStatusModel)
                ConfViewModelProvider.getInstance().getViewModel(activity,
                        RecordStatusModel.class.getName());
        if (recordStatusModel == null) {
            return;
        }

        // An empty stored status counts as stopped, so a first event that also resolves to stopped
        // is not announced, while one resolving to recording is.
        if (ZmStringUtils.isEmptyOrNull(recordStatusModel.getRecordStatus())) {
            recordStatusModel.setRecordStatus(activity.getString(R.string.zm_accessibility_record_stoped_23040));
        }

        // The model is updated before the context check, so the stored status advances even when
        // no announcement follows.
        if (!ZmStringUtils.isSameString(recordStatusModel.getRecordStatus(), strStatus)) {
            recordStatusModel.setRecordStatus(strStatus);

            final IDefaultConfContext defaultConfContext = ConfInstMgr.getInstance().getDefaultConfContext();

            // Nothing is spoken when the conference context is missing or isPlayRecordVoiceNoti
            // returns true.
            if (defaultConfContext == null || defaultConfContext.isPlayRecordVoiceNoti()) {
                return;
            }
            ZmAccessibilityUtils.announceForAccessibilityCompat(view, strStatus, false);
        }
    }

    /**
     * An unknown user id or an empty screen name ends the call silently; otherwise the name is
     * formatted into the raised or lowered hand string picked by isRaise.
     */
    private void announceRaisedHand(@Nullable View view, long userId, boolean isRaise) {
        CmmUser user = ConfInstMgr.getInstance().getBaseDefaultConfInst().getUserById(userId);
        if (user == null) {
            return;
        }

        String username = user.getScreenName();
        if (ZmStringUtils.isEmptyOrNull(username)) {
            return;
        }
        ZMActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        int strId = isRaise ? R.string.zm_accessibility_someone_raised_hand_23051
                : R.string.zm_description_msg_xxx_lower_hand;
        String s = activity.getString(strId, username);
        ZmAccessibilityUtils.announceForAccessibilityCompat(view, s, false);
    }

    @NonNull
    @Override
    protected String getLogTag() {
        return "ZmConfAccessibilityUIProxy";
    }
}
