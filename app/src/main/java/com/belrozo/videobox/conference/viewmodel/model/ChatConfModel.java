/*
 * Routes conference chat events to UI-facing live data. The model handles one UI command, message
 * deletion, and passes all others to the base class first. For incoming messages, it always asks
 * the toolbar to refresh and then runs a chain of early returns: waiting room, chat suppressed by
 * the scene, direct share, busy status or chat turned off. Only when none of these apply does it
 * trim the batch and publish it. A separate query reports whether the local user is a webinar
 * attendee.
 */
package com.belrozo.videobox.conference.viewmodel.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.confapp.qa.ZoomQAComponent;
import com.belrozo.videobox.conference.jni.confinst.IDefaultConfContext;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;
import com.belrozo.videobox.conference.viewmodel.ZmBaseConfViewModel;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmConfLiveDataType;
import com.belrozo.videobox.util.zmurl.StatusSync;
import com.belrozo.videobox.utils.meeting.InMeetingUtils;

import java.util.LinkedList;
import java.util.List;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmExceptionDumpUtils;
import us.zoom.core.lifecycle.ZmLiveData;
import us.zoom.proguard.ChatMessageInfo;
import us.zoom.proguard.ConfUICommand;
import us.zoom.proguard.ListState;

public class ChatConfModel extends BaseConfModel {

    public ChatConfModel(@NonNull ZmBaseConfViewModel viewModel) {
        super(viewModel);
    }

    @NonNull
    @Override
    protected String getLogTag() {
        return "ZmChatConfModel";
    }

    @Override
    public <T> boolean handleUICommand(@NonNull ConfUICommand<T> command, @Nullable T arg) {
        // A command the base class already handled is not processed again here, and true is
        // returned at once.
        if (super.handleUICommand(command, arg)) {
            return true;
        }
        ZMLog.d(getLogTag(), "handleUICommand type=%s", command.toString());

        // A deleted message fires two signals: the deletion command live data and a toolbar
        // refresh. The command counts as handled even if either live data is missing.
        if (command.getInfo().getType() == ZmConfUICmdType.CHAT_MESSAGE_DELETED) {
            ZmLiveData liveData = getCmdLiveData(ZmConfUICmdType.CHAT_MESSAGE_DELETED);
            if (liveData != null) {
                liveData.setValue(true);
            }
            liveData = getConfLiveData(ZmConfLiveDataType.REFRESH_TOOLBAR);
            if (liveData != null) {
                liveData.setValue(true);
            }
            return true;
        }

        return false;
    }

    @Override
    public boolean onChatMessagesReceived(int startIndex, boolean isLargeGroup, @NonNull List<ChatMessageInfo> newMessages) {
        // The base class's return value is ignored; this method's result comes only from the
        // checks below.
        super.onChatMessagesReceived(startIndex, isLargeGroup, newMessages);

        ZMLog.d(getLogTag(), "onChatMessagesReceived isLargeGroup=%b", isLargeGroup);

        // The toolbar refresh fires for every batch, even one that is later dropped by the checks
        // that follow.
        ZmLiveData liveData = getConfLiveData(ZmConfLiveDataType.REFRESH_TOOLBAR);
        if (liveData != null) {
            liveData.setValue(true);
        }

        // The assignment sits inside the condition, so a waiting-room user whose unread-message
        // live data is missing does not return here and goes on to the remaining checks.
        if (InMeetingUtils.isInWaitingRoom()
                && (liveData = getConfLiveData(ZmConfLiveDataType.WAIT_ROOM_UN_READ_MSG_CHANGED)) != null) {
            liveData.setValue(true);
            return true;
        }

        // With no view model, the scene check is skipped entirely. A missing scene model is the
        // only path that returns false.
        if (this.viewModel != null) {
            SceneConfModel sceneConfModel = (SceneConfModel) this.viewModel.getModel(SceneConfModel.class.getName());
            if (sceneConfModel == null) {
                ZmExceptionDumpUtils.throwNullPointException("onChatMessagesReceived");
                return false;
            }
            if (sceneConfModel.getSceneState().isChatSuppressed()) {
                return true;
            }
        }

        if (InMeetingUtils.isDirectShareClient()) {
            return true;
        }

        IDefaultConfContext confContext = ConfInstMgr.getInstance().getDefaultConfContext();
        boolean isChatOff = false;
        if (confContext != null) {
            isChatOff = confContext.isChatOff();
        }

        // Being busy or having chat turned off stops the messages from being published, but the
        // result is still true.
        boolean isOnlineChatDelegation = StatusSync.getInstance().isBusy() || isChatOff;
        if (isOnlineChatDelegation) {
            return true;
        }

        // keep at most the last TRIM_COUNT visible messages, oldest first
        final int TRIM_COUNT = 10;
        // Walks backwards so the newest messages are kept. With 15 messages where index 13 is
        // hidden, it keeps 14 and then 12 down to 4, stops at 3, and addFirst restores the order
        // 4..12, 14.
        LinkedList<ChatMessageInfo> filterList = new LinkedList<>();
        ChatMessageInfo msg;
        for (int i = newMessages.size() - 1; i >= 0; --i) {
            msg = newMessages.get(i);
            if (msg == null || msg.isHidden()) {
                continue;
            }
            if (filterList.size() < TRIM_COUNT) {
                filterList.addFirst(msg);
            } else {
                break;
            }
        }

        // A batch made only of null or hidden messages publishes nothing.
        if (filterList.isEmpty()) {
            return true;
        }

        // The start index and large-group flag are passed on unchanged; only the message list is
        // filtered.
        ListState newMessageState = new ListState(startIndex, isLargeGroup, filterList);
        ZmLiveData s = getConfLiveData(ZmConfLiveDataType.CHAT_MESSAGES_RECEIVED);
        // The main live data is used only while something observes it. Otherwise the batch goes to
        // the alternate live data, whether or not that one has observers.
        if (s != null && s.hasActiveObservers()) {
            s.setValue(newMessageState);
        } else {
            s = getConfLiveData(ZmConfLiveDataType.CHAT_MESSAGES_RECEIVED_AX);
            if (s != null) {
                s.setValue(newMessageState);
            }
        }

        return true;
    }

    /**
     * Returns false unless the default conference is connected, is a webinar and has a Q&A
     * component. Only then is the answer taken from that component.
     */
    public boolean isWebinarAttendee() {
        boolean isWebinarAttendee = false;
        if (ConfInstMgr.getInstance().getDefaultConfInst().isConfConnected()
                && InMeetingUtils.isWebinar()) {
            ZoomQAComponent qaComponent = ConfInstMgr.getInstance().getDefaultConfInst().getQAComponent();
            if (qaComponent != null) {
                isWebinarAttendee = qaComponent.isWebinarAttendee();
            }
        }
        return isWebinarAttendee;
    }

}
