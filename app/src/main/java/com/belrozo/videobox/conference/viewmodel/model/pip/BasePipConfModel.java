package com.belrozo.videobox.conference.viewmodel.model.pip;

import androidx.annotation.NonNull;

import com.belrozo.videobox.conference.viewmodel.ZmBaseConfViewModel;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmConfLiveDataType;
import com.belrozo.videobox.conference.viewmodel.model.BaseConfModel;
import com.belrozo.videobox.conference.viewmodel.model.ui.UserUiEvent;
import com.belrozo.videobox.utils.meeting.InMeetingUtils;

import java.util.ArrayList;
import java.util.List;

import us.zoom.core.lifecycle.LifecycleLiveData;
import us.zoom.proguard.EmojiReactionInfo;
import us.zoom.proguard.MeetingControlState;
import us.zoom.proguard.UserEvent;
import us.zoom.proguard.UserEventInfo;
import us.zoom.proguard.UserUpdateItem;

/**
 * A conference model that follows the users of the meeting: the core's user statuses, user
 * list changes and user events reach it through the handle hooks sub classes extend.
 */
public abstract class BasePipConfModel extends BaseConfModel {

    @NonNull
    protected final ZmBaseConfViewModel confViewModel;

    protected BasePipConfModel(@NonNull ZmBaseConfViewModel viewModel) {
        super(viewModel);
        confViewModel = viewModel;
    }

    @NonNull
    protected abstract String getTag();

    @NonNull
    @Override
    protected String getModelName() {
        return getTag();
    }

    @Override
    public boolean onUserStatusChanged(int instType, int status, long userId, int reason) {
        return super.onUserStatusChanged(instType, status, userId, reason)
                || handleUserStatusChanged(instType, status, userId, reason);
    }

    @Override
    public boolean onUsersStatusChanged(int instType, boolean isLargeGroup, int status, @NonNull List<Long> userIdList) {
        if (super.onUsersStatusChanged(instType, isLargeGroup, status, userIdList)) {
            return true;
        }
        List<UserUpdateItem> items = new ArrayList<>(userIdList.size());
        for (Long userId : userIdList) {
            if (userId != null) {
                items.add(new UserUpdateItem(userId));
            }
        }
        return handleUserListChanged(instType, isLargeGroup, status, items);
    }

    @Override
    public boolean onUserEvents(int instType, boolean isLargeGroup, int eventType, @NonNull List<UserEventInfo> userEventInfoList) {
        if (super.onUserEvents(instType, isLargeGroup, eventType, userEventInfoList)) {
            return true;
        }
        // The screens (the gallery, the video menu, the meeting screen) hear the users' event first.
        List<Long> userIds = new ArrayList<>(userEventInfoList.size());
        for (UserEventInfo info : userEventInfoList) {
            userIds.add(info.getUserId());
        }
        LifecycleLiveData<UserUiEvent> uiEvents = getConfLiveData(ZmConfLiveDataType.ON_USER_UI_EVENTS);
        if (uiEvents != null) {
            uiEvents.setValue(new UserUiEvent(instType, eventType, 0, userIds, null, false));
        }
        handleUserEvent(new UserEvent(eventType, userEventInfoList));
        return true;
    }

    /** One user's status changed; true when handled. */
    public boolean handleUserStatusChanged(int instType, int userStatus, long userId, int delayTime) {
        return false;
    }

    /** The user list changed (join, leave, update); true when handled. */
    public boolean handleUserListChanged(int instType, boolean immediately, int updateAction, @NonNull List<UserUpdateItem> users) {
        return false;
    }

    /** The toolbar (its participant count) and the meeting controls hear each user of the batch. */
    public void handleUserEvent(@NonNull UserEvent userEvent) {
        LifecycleLiveData<UserEventInfo> userEvents = getConfLiveData(ZmConfLiveDataType.ON_USER_EVENTS);
        if (userEvents != null) {
            for (UserEventInfo info : userEvent.getUsers()) {
                userEvents.setValue(info);
            }
        }
    }

    /** The users' statuses were reset (a new session of the meeting). */
    public void handleUserStatusReset(@NonNull us.zoom.proguard.EmojiReactionInfo reset) {
    }

    /**
     * The host changed (CMD_HOST_CHANGED): the controls learn whether this user is now the host,
     * and a tip tells him so when he is the user the host role went to.
     */
    public void onHostChanged(@NonNull EmojiReactionInfo info) {
        MeetingControlState state = new MeetingControlState();
        state.setHost(InMeetingUtils.isHost());
        state.setShowHostTip(state.isHost() && InMeetingUtils.isMyself(info) && !InMeetingUtils.shouldSkipPrompts());
        LifecycleLiveData<MeetingControlState> liveData = getConfLiveData(ZmConfLiveDataType.HOST_CHANGE);
        if (liveData != null) {
            liveData.setValue(state);
        }
    }
}
