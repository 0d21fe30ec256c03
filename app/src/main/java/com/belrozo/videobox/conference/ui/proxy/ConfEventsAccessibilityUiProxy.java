/*
 * Groups eight child conference UI proxies and adds two spoken announcements of its own: people
 * entering the waiting room and received chat messages. The constructor builds the children.
 * attachActivity stores the activity, attaches every child with it, then subscribes its own two
 * observers to the conference view model's live data. detach detaches and removes all children
 * before the base class releases this proxy's subscriptions and activity.
 */
package com.belrozo.videobox.conference.ui.proxy;

import android.view.Window;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;

import com.belrozo.videobox.conference.helper.MeetingUiHelper;
import com.belrozo.videobox.conference.viewmodel.ConfViewModelProvider;
import com.belrozo.videobox.conference.viewmodel.ZmBaseConfViewModel;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmConfLiveDataType;
import com.belrozo.videobox.view.ConfChatItemData;

import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.utils.ZmAccessibilityUtils;
import us.zoom.androidlib.utils.ZmExceptionDumpUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.core.lifecycle.LifecycleLiveData;
import us.zoom.proguard.ChatMessageInfo;
import us.zoom.proguard.ListState;
import us.zoom.proguard.UserEventsInfo;
import us.zoom.videomeetings.R;

public class ConfEventsAccessibilityUiProxy extends BaseConfUiProxy {

    /**
     * Filled once in the constructor and emptied by detach, so an instance attaches its children
     * only on the first attach after construction.
     */
    private List<BaseConfUiProxy> proxies = new ArrayList<>();

    public ConfEventsAccessibilityUiProxy() {
        proxies.add(new JoinConfirmUIProxy());
        proxies.add(new ConfDialogUIProxy());
        proxies.add(new ConfStatusUIProxy());
        proxies.add(new ConfLayoutUIProxy());
        proxies.add(new ZmConfShareUIProxy());
        proxies.add(new ZmConfStateUIProxy());
        proxies.add(new ZmConfDialogUIProxy());
        proxies.add(new AccessibilityUiProxy());
    }

    /**
     * Children are attached before the view model lookup, so they receive the activity even when
     * the lookup fails and this proxy's own observers are never added.
     */
    @Override
    public void attachActivity(@NonNull ZMActivity activity) {
        super.attachActivity(activity);

        for (BaseConfUiProxy proxy : this.proxies) {
            proxy.attachActivity(activity);
        }

        ZmBaseConfViewModel confViewModel = ConfViewModelProvider.getInstance().getConfViewModel(activity);
        if (confViewModel == null) {
            ZmExceptionDumpUtils.throwNullPointException("attach");
            return;
        }

        // Each observer handle is paired with its live data in subscriptions so the base detach
        // can release it; a missing live data is reported instead.
        LifecycleLiveData userEventsLiveData = confViewModel.getConfLiveDataMgr()
                .getLiveData(ZmConfLiveDataType.ON_USER_EVENTS_AX);
        if (userEventsLiveData != null) {
            this.subscriptions.trackSubscription(userEventsLiveData, userEventsLiveData.addObserver(this.userEventsObserver));
        } else {
            ZmExceptionDumpUtils.throwNullPointException("attach");
        }

        LifecycleLiveData chatMessageLiveData = confViewModel.getConfLiveDataMgr()
                .getLiveData(ZmConfLiveDataType.CHAT_MESSAGES_RECEIVED_AX);
        if (chatMessageLiveData != null) {
            this.subscriptions.trackSubscription(chatMessageLiveData, chatMessageLiveData.addObserver(this.chatMessageObserver));
        } else {
            ZmExceptionDumpUtils.throwNullPointException("attach");
        }
    }

    /**
     * Children go first; the base call then releases this proxy's own subscriptions and activity
     * reference.
     */
    @Override
    public void detach() {
        for (BaseConfUiProxy proxy : this.proxies) {
            proxy.detach();
        }
        this.proxies.clear();

        super.detach();
    }

    @NonNull
    private Observer<UserEventsInfo> userEventsObserver = new Observer<UserEventsInfo>() {
        @Override
        public void onChanged(UserEventsInfo eventInfo) {
            if (eventInfo == null) {
                ZmExceptionDumpUtils.throwNullPointException("mUserEventsObserver");
                return;
            }

            announceWaitingRoomEntry(eventInfo);

        }
    };

    /**
     * A null state and a missing activity are both reported under the same tag. Spoken feedback is
     * checked again for every message. Each message id is turned into a description by
     * MeetingUiHelper and announced on the activity, and an empty item list announces nothing.
     */
    @NonNull
    private Observer<ListState> chatMessageObserver = new Observer<ListState>() {
        @Override
        public void onChanged(ListState state) {
            ZMActivity activity = getActivity();
            if (state == null || activity == null) {
                ZmExceptionDumpUtils.throwNullPointException("mChatmessageReceivedObserver");
                return;
            }
            List<ChatMessageInfo> messageInfoList = state.getItems();
            for (ChatMessageInfo messageInfo : messageInfoList) {
                if (ZmAccessibilityUtils.isSpokenFeedbackEnabled(activity)) {
                    String s = MeetingUiHelper.getReceiveMessageDescription(activity,
                            ConfChatItemData.fromMessageId(messageInfo.getMessageId(), false));
                    ZmAccessibilityUtils.announceForAccessibilityCompat(activity, s, true);
                }
            }
        }
    };

    /**
     * A non-null user name gives the single-entry message with that name; otherwise a count above
     * one gives the plural message, so a count of 3 formats that message with 3. With no name and
     * a count of one or less the string stays empty and nothing is announced, as also happens when
     * the window is null.
     */
    private void announceWaitingRoomEntry(@NonNull UserEventsInfo event) {
        ZMActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        if (ZmAccessibilityUtils.isSpokenFeedbackEnabled(activity)) {
            String curannouncementString = "";
            String name = event.getUserName();
            if (name != null) {
                curannouncementString = activity.getString(R.string.zm_waiting_room_one_entered_msg_153844,
                        name);
            } else if (event.getCount() > 1) {
                curannouncementString = activity.getString(R.string.zm_waiting_room_multiple_entered_msg_153844,
                        event.getCount());
            }

            Window window;
            if (!ZmStringUtils.isEmptyOrNull(curannouncementString) && (window = activity.getWindow()) != null) {
                ZmAccessibilityUtils.announceForAccessibilityCompat(window.getDecorView(), curannouncementString);
            }
        }
    }

    @NonNull
    @Override
    protected String getLogTag() {
        return "ZmConfMainUIProxy";
    }
}
