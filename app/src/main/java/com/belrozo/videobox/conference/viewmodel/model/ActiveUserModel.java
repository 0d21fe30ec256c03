/*
 * Turns a host or co-host request to start video into a dialog prompt for the local user.
 * askToStartVideo first checks that a conference context and a video session exist, that video is
 * not already on, and that neither the waiting room nor prompt suppression applies. It then picks
 * the message by the sender's role and publishes it through the dialog live data.
 */
package com.belrozo.videobox.conference.viewmodel.model;

import androidx.annotation.NonNull;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.VideoSessionMgr;
import com.belrozo.videobox.confapp.meeting.confhelper.ConfDataHelper;
import com.belrozo.videobox.conference.jni.confinst.IConfInst;
import com.belrozo.videobox.conference.jni.confinst.IDefaultConfContext;
import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;
import com.belrozo.videobox.conference.viewmodel.ZmBaseConfViewModel;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmConfDialogLiveDataType;
import com.belrozo.videobox.conference.viewmodel.model.pip.VideoPipModel;
import com.belrozo.videobox.utils.meeting.InMeetingUtils;

import us.zoom.core.lifecycle.LifecycleLiveData;
import us.zoom.proguard.EmojiReactionInfo;
import us.zoom.videomeetings.R;

/**
 * 视频模式会议的基础功能逻辑管理器
 */
public class ActiveUserModel extends VideoPipModel {


    public ActiveUserModel(@NonNull ZmBaseConfViewModel zmBaseConfViewModel) {
        super(zmBaseConfViewModel);
    }

    @NonNull
    @Override
    protected String getModelName() {
        // Fixed log tag, returned in place of the class-name default from BaseConfModel.
        return "ZmVideoConfModel";
    }

    public void askToStartVideo(@NonNull EmojiReactionInfo emojiReactionInfo) {
        IDefaultConfContext defaultConfContext = ConfInstMgr.getInstance().getDefaultConfContext();
        if (defaultConfContext == null) {
            return;
        }
        int instType = emojiReactionInfo.getInstType();
        IConfInst confInst = ConfInstMgr.getInstance().getConfInst(instType);
        VideoSessionMgr videoSessionMgr = confInst.getVideoObj();
        if (videoSessionMgr == null) {
            return;
        }
        boolean startedVideo = ConfDataHelper.getInstance().isMyVideoStarted();
        // Skips when the session already has video. It also skips when the local video is started
        // and the context is not in silent mode; in silent mode a started local video alone does
        // not stop the prompt.
        if (videoSessionMgr.isVideoStarted() || (startedVideo && !defaultConfContext.inSilentMode())) {
            return;
        }
        if (InMeetingUtils.isInWaitingRoom() || InMeetingUtils.isPromptSuppressed()) {
            return;
        }
        // The host wording is the default. The co-host wording is chosen only when the sender is
        // found in this instance's user list and is a co-host, so an unknown sender gets the host
        // wording.
        int strResId = R.string.zm_msg_video_host_ask_to_start_video;
        long senderId = emojiReactionInfo.getUserId();
        CmmUser user = confInst.getUserById(senderId);
        if (user != null && user.isCoHost()) {
            strResId = R.string.zm_msg_video_cohost_ask_to_start_video;
        }
        LifecycleLiveData liveData = getDialogLiveData(ZmConfDialogLiveDataType.SHOW_ASK_START_VIDEO_DLG);
        // With no dialog live data the request is dropped without any prompt.
        if (liveData != null) {
            liveData.setValue(strResId);
        }
    }

}
