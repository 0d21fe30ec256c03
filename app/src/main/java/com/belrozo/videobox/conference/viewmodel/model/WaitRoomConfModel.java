/*
 * Handles waiting-room events for the conference UI and answers a few waiting-room queries.
 * handleUICommand receives download progress and status commands, and onUserStatusChanged receives
 * status 46. Each turns its input into a live data update and returns true only for the cases it
 * handles. The remaining methods compute values from conference data on request and keep no state.
 */
package com.belrozo.videobox.conference.viewmodel.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.confapp.ConfAppProtos;
import com.belrozo.videobox.conference.jni.confinst.IDefaultConfContext;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;
import com.belrozo.videobox.conference.viewmodel.ZmBaseConfViewModel;
import com.belrozo.videobox.ptapp.MeetingInfoProtos;
import com.belrozo.videobox.utils.meeting.InMeetingUtils;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.core.lifecycle.LifecycleLiveData;
import us.zoom.proguard.ConfStatusInfo;
import us.zoom.proguard.ConfUICommand;
import us.zoom.proguard.EmojiReactionInfo;
import us.zoom.proguard.SwitchCountState;

/**
 * 等候室相关的会议逻辑管理器
 */
public class WaitRoomConfModel extends BaseConfModel {

    // 不展示等候室贴片
    public static final int STATE_HIDDEN = 0;

    // 展示等候室贴片
    public static final int STATE_SHOWN = 1;

    // 等候室下载视频中
    public static final int STATE_DOWNLOADING_VIDEO = 2;

    public WaitRoomConfModel(@NonNull ZmBaseConfViewModel zmBaseConfViewModel) {
        super(zmBaseConfViewModel);
    }

    /**
     * Status codes 152 and 153 each post true to the live data under that same code; any other
     * code returns false and stays unhandled.
     */
    private boolean onWaitRoomStatusChanged(@NonNull ConfStatusInfo confStatusInfo) {
        ZMLog.i(getModelName(), "onConfStatusChanged2, result=%s", confStatusInfo.toString());
        int result = confStatusInfo.getStatusCode();
        switch (result) {
            case 152: {
                // A missing live data is skipped, but the code still counts as handled.
                LifecycleLiveData<Boolean> liveData = getLiveDataByCode(result);
                if (liveData != null) {
                    liveData.postValue(true);
                }
                break;
            }
            case 153: {
                LifecycleLiveData<Boolean> liveData = getLiveDataByCode(result);
                if (liveData != null) {
                    liveData.postValue(true);
                }
                break;
            }
            default:
                return false;
        }
        return true;
    }

    @NonNull
    @Override
    protected String getModelName() {
        return "ZmWaitRoomConfModel";
    }

    @Override
    public <T> boolean handleUICommand(@NonNull ConfUICommand<T> command, @Nullable T data) {
        // A true result from the parent means the command is already consumed.
        if (super.handleUICommand(command, data)) {
            return true;
        }
        ZmConfUICmdType type = command.getCmdKey().getCmdType();
        ZMLog.d(getModelName(), "handleUICommand type=%s", type.name());

        switch (type) {
            case WAITING_ROOM_VIDEO_DOWNLOADING_PROGRESS: {
                // Progress is forwarded only when the payload is an Integer; any other payload,
                // like any unlisted command type, ends at return false.
                if (!(data instanceof Integer)) {
                    break;
                }
                LifecycleLiveData<Integer> liveData = getUICmdLiveData(ZmConfUICmdType.WAITING_ROOM_VIDEO_DOWNLOADING_PROGRESS);
                if (liveData != null) {
                    liveData.postValue((Integer) data);
                }
                break;
            }
            case CONF_CMD_STATUS_CHANGED: {
                if (!(data instanceof ConfStatusInfo)) {
                    break;
                }
                // The status result is passed back, so codes other than 152 and 153 stay
                // unhandled.
                return onWaitRoomStatusChanged((ConfStatusInfo) data);
            }
        }
        return false;
    }

    @Override
    public boolean onUserStatusChanged(int instType, int status, long res, int reason) {
        ZMLog.d(getModelName(), "onUserStatusChanged instType=%d cmd=%d", instType, status);
        switch (status) {
            // Status 46 counts as handled even when no live data exists or the user is outside the
            // waiting room, in which case the value is dropped.
            case 46:
                LifecycleLiveData<EmojiReactionInfo> liveData = getLiveDataById(46);
                if (liveData != null) {
                    ZMLog.d(getModelName(), "onUserStatusChanged liveData != null");
                    if (InMeetingUtils.isInWaitingRoom()) {
                        // Packs instType and res into an EmojiReactionInfo, the type
                        // ActiveUserModel.askToStartVideo takes.
                        EmojiReactionInfo emojiReactionInfo =
                                new EmojiReactionInfo(instType, res);
                        liveData.setValue(emojiReactionInfo);
                    }
                }
                break;
            default:
                return false;
        }
        return true;
    }

    @NonNull
    public SwitchCountState getWaitRoomInfo() {
        // setEnabled(true) is called only when a default context exists and chat is off; otherwise
        // the enabled flag keeps the SwitchCountState default.
        SwitchCountState waitRoomInfo = new SwitchCountState();
        IDefaultConfContext defaultConfContext = ConfInstMgr.getInstance().getDefaultConfContext();
        if (defaultConfContext != null && defaultConfContext.isChatOff()) {
            waitRoomInfo.setEnabled(true);
        }
        waitRoomInfo.setCount(ConfInstMgr.getInstance().getDefaultConfInst().getUnreadCount());
        return waitRoomInfo;
    }

    /**
     * Checks run in order: null data or layout 0 gives STATE_HIDDEN. A non-zero download status
     * gives STATE_DOWNLOADING_VIDEO before any content is checked. Otherwise the splash is shown
     * when either a logo path or a description exists. For example, layout 1, download status 0,
     * an empty logo path and a non-empty description give STATE_SHOWN.
     */
    public int getSplashType(ConfAppProtos.CmmWaitingRoomSplashData splashData) {
        if (splashData == null) {
            return STATE_HIDDEN;
        }
        if (splashData.getLayout() == 0) {
            return STATE_HIDDEN;
        }
        if (splashData.getVideoDownloadStatus() != 0) {
            return STATE_DOWNLOADING_VIDEO;
        }
        if (ZmStringUtils.isEmptyOrNull(splashData.getLogoPath()) && ZmStringUtils.isEmptyOrNull(splashData.getDescription())) {
            return STATE_HIDDEN;
        }
        return STATE_SHOWN;
    }

    public String getMeetingTopic(@NonNull MeetingInfoProtos.MeetingInfoProto meetingInfoProto) {
        // Copies the proto's topic into a new String.
        StringBuilder meetingTopic = new StringBuilder();
        meetingTopic.append(meetingInfoProto.getTopic());
        return meetingTopic.toString();
    }
}
