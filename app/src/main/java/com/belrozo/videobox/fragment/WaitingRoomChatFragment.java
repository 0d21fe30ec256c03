/*
 * Shows the waiting-room chat in a dialog-style fragment. When the view is created, it works out
 * whether the meeting is a webinar and whether the current user is an attendee. It then picks the
 * chat target, chatAttendee, from saved state, from ConfDataHelper, or from a default, and
 * registers a ChatEventHandler for four UI command types. onDestroyView unregisters that handler.
 * The handler holds the fragment weakly: it passes received and deleted messages to the list view,
 * closes the screen on one status change, and turns user events into a queued attendee refresh.
 */
package com.belrozo.videobox.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.ConfActivity;
import com.belrozo.videobox.SimpleInMeetingActivity;
import com.belrozo.videobox.confapp.CmmConfContext;
import com.belrozo.videobox.confapp.CmmConfStatus;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.CmmUserList;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.meeting.confhelper.ConfDataHelper;
import com.belrozo.videobox.confapp.qa.ZoomQABuddy;
import com.belrozo.videobox.confapp.qa.ZoomQAComponent;
import com.belrozo.videobox.conference.context.ZmContextGroupSessionType;
import com.belrozo.videobox.conference.context.ZmUISessionType;
import com.belrozo.videobox.conference.context.cache.ConfUserEvent;
import com.belrozo.videobox.conference.model.data.ChatMessageEvent;
import com.belrozo.videobox.conference.model.events.ConfStatusData;
import com.belrozo.videobox.conference.model.listener.WeakConfUIListener;
import com.belrozo.videobox.conference.model.message.UiCommand;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import us.zoom.proguard.UserAudioHelper;
import com.belrozo.videobox.utils.meeting.ConfUIHelper;
import com.belrozo.videobox.view.ConfChatAttendeeItem;
import com.belrozo.videobox.view.ConfChatListViewForWaitingRoom;

import java.util.HashSet;
import java.util.List;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.data.IUIElement;
import us.zoom.androidlib.data.event.EventAction;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.videomeetings.R;

public class WaitingRoomChatFragment extends ZMDialogFragment implements View.OnClickListener {
    private static final String EXTRA_CHAT_ITEM_KEY = "EXTRA_CHAT_ITEM";
    /**
     * Passed as the last constructor argument of each default ConfChatAttendeeItem built in
     * setDefaultAttendee.
     */
    public static final int NONE = -1;
    /**
     * Filled once in the static block. The same set is used for both registering and
     * unregistering, so the two stay matched.
     */
    private static final HashSet<ZmConfUICmdType> UI_CMD_TYPES = new HashSet<>();
    /**
     * Kept across view recreation. A later onCreateView reuses it through setTarget instead of
     * building a new one.
     */
    @Nullable
    private ChatEventHandler uiHandler = null;
    /**
     * The current chat target. It is saved in onSaveInstanceState and restored in onCreateView.
     */
    @Nullable
    ConfChatAttendeeItem chatAttendee;
    private ConfChatListViewForWaitingRoom chatListView;
    boolean isWebinar;
    private boolean isAttendee;

    public static void show(@Nullable ZMActivity activity) {
        if (activity == null) {
            return;
        }

        SimpleInMeetingActivity.show(activity, ZmContextGroupSessionType.CONF_NORMAL.ordinal(),
                WaitingRoomChatFragment.class.getName(),
                null, 0, 3, false, 0);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zm_message_for_waiting_room, container, false);

        chatListView = (ConfChatListViewForWaitingRoom) view.findViewById(R.id.chatListView);

        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        // A null conference context counts as not a webinar.
        isWebinar = confContext != null && confContext.isWebinar();
        if (isWebinar) {
            ZoomQAComponent qaComponent = ConfMgr.getInstance().getQAComponent();
            // In a webinar, a missing QA component counts as attendee. Outside a webinar, host or
            // co-host means not an attendee. If myself is null, isAttendee keeps its earlier
            // value, which starts as false.
            isAttendee = qaComponent == null || qaComponent.isWebinarAttendee();
        } else {
            CmmUser user = ConfMgr.getInstance().getMyself();
            if (user != null) {
                isAttendee = !user.isHost() && !user.isCoHost();
            }
        }


        // The chat target comes from saved state first, then from ConfDataHelper, then from
        // setDefaultAttendee's fallback.
        if (savedInstanceState != null) {
            chatAttendee = (ConfChatAttendeeItem) savedInstanceState.getSerializable(EXTRA_CHAT_ITEM_KEY);
        }

        if (uiHandler == null) {
            uiHandler = new ChatEventHandler(this);
        } else {
            uiHandler.setTarget(this);
        }

        // Registered each time a view is created, and matched by the removal in onDestroyView.
        ConfUIHelper.addUICommandsByFragment(this, ZmUISessionType.Dialog, uiHandler, UI_CMD_TYPES);

        if (chatAttendee == null) {
            chatAttendee = ConfDataHelper.getInstance().getmConfChatAttendeeItem();
        }
        setDefaultAttendee();

        View btnBack = view.findViewById(R.id.btnBack);
        btnBack.setOnClickListener(this);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Each time the screen is shown again, the message list and the host activity's unread
        // count are both refreshed.
        chatListView.refresh();

        if (getActivity() instanceof ConfActivity) {
            ((ConfActivity) getActivity()).refreshUnreadChatCount();
        }
    }

    @Override
    public void onPause() {

        // Auto-scroll is paused before the superclass pause runs.
        chatListView.pauseAutoScroll();

        super.onPause();
    }

    /**
     * Any action other than 0 is ignored. The refresh is not run directly: it is pushed as an
     * EventAction, which later calls refreshAttendee on the fragment passed in as the listener.
     */
    private void notifyUserEvent(int eventType) {
        // Only event type 0 triggers an attendee refresh
        if (eventType == 0) {
            getNonNullEventTaskManagerOrThrowException().push(new EventAction() {
                @Override
                public void run(@NonNull IUIElement listener) {
                    ((WaitingRoomChatFragment) listener).refreshAttendee();
                }
            });
        }
    }

    /**
     * Acts only in a webinar when the target is a specific person. If no QA buddy matches the
     * stored node id any more, the person is looked up by jid. If found, the target is rebuilt
     * from that buddy, so the chat stays with the same person under a new node id.
     */
    private void refreshAttendee() {
        // Node ids 0 and 1 are the "everyone" and "all panelists" entries
        if (!isWebinar || chatAttendee.nodeID == 0L || chatAttendee.nodeID == 1L) {
            return;
        }
        if (UserAudioHelper.getQaBuddyByNodeId(chatAttendee.nodeID) != null) {
            return;
        }
        ZoomQABuddy qaBuddy = UserAudioHelper.getQaBuddyById(chatAttendee.jid);
        if (qaBuddy != null) {
            chatAttendee = new ConfChatAttendeeItem(qaBuddy);
            // chatAttendee was just set, so this call changes nothing here; setDefaultAttendee
            // fills in a value only when the target is null.
            setDefaultAttendee();
        }
    }

    @Override
    public void onDestroyView() {
        if (uiHandler != null) {
            ConfUIHelper.removeUICommandsByFragmentFlagged(this, ZmUISessionType.Dialog, uiHandler, UI_CMD_TYPES, true);
        }

        super.onDestroyView();
    }

    static {
        UI_CMD_TYPES.add(ZmConfUICmdType.CHAT_MESSAGE_DELETED);
        UI_CMD_TYPES.add(ZmConfUICmdType.CHAT_MESSAGE_RECEIVED);
        UI_CMD_TYPES.add(ZmConfUICmdType.CONF_CMD_STATUS_CHANGED);
        UI_CMD_TYPES.add(ZmConfUICmdType.USER_EVENTS);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        // Stores the chat target so onCreateView can restore it after recreation.
        outState.putSerializable(EXTRA_CHAT_ITEM_KEY, chatAttendee);
    }

    @Override
    public void onActivityResult(int reqCode, int resCode, @Nullable Intent intent){
    }

    /**
     * Fills chatAttendee only when it is null. A webinar gets all panelists (node 1). A host or
     * co-host, or an attendee whose privilege is not 3, gets everyone (node 0). An attendee with
     * privilege 3 gets the host's name, node id and GUID. If the status, the user list or the host
     * is missing, chatAttendee stays null.
     */
    final void setDefaultAttendee() {
        if (chatAttendee == null) {
            if (isWebinar) {
                chatAttendee = new ConfChatAttendeeItem(getString(R.string.zm_webinar_txt_all_panelists),
                        null, 1L, null, NONE);
            } else {
                if (isAttendee) {
                    CmmConfStatus confStatus =
                            ConfMgr.getInstance().getConfStatusObj();
                    if (confStatus == null) {
                        return;
                    }
                    // Chat privilege 3: attendees may chat with the host only
                    if (confStatus.getAttendeeChatPriviledge() == 3) {
                        CmmUserList userList = ConfMgr.getInstance().getUserList();
                        if (userList == null) {
                            return;
                        }
                        CmmUser hostUser = userList.getHostUser();
                        if (hostUser == null) {
                            return;
                        }
                        chatAttendee = new ConfChatAttendeeItem(hostUser.getScreenName(),
                                null, hostUser.getNodeId(), hostUser.getUserGUID(), NONE);
                        return;
                    } else {
                        chatAttendee = new ConfChatAttendeeItem(getString(R.string.zm_mi_everyone_122046),
                                null, 0L, null, NONE);
                    }
                } else {
                    chatAttendee = new ConfChatAttendeeItem(getString(R.string.zm_mi_everyone_122046),
                            null, 0L, null, NONE);
                }
            }
        }
    }

    @Override
    public void onClick(@Nullable View v) {
        // Null views are ignored. Only the back button is handled, and it dismisses the screen.
        if (v == null) {
            return;
        }

        int id = v.getId();
        if (id == R.id.btnBack) {
            dismiss();
        }
    }

    @Override
    public void dismiss() {
        // The back button and the status command both close the screen through this one path,
        // which calls finishFragment(true).
        finishFragment(true);
    }
    /**
     * Adds the message by id, then refreshes the list and the activity's unread count. It always
     * reports the command as handled.
     */
    private boolean onChatMessageReceived(@NonNull ChatMessageEvent messageEvent) {
        chatListView.addMessage(-1, messageEvent.getMsgId());
        chatListView.refresh();

        if (getActivity() instanceof ConfActivity) {
            ((ConfActivity) getActivity()).refreshUnreadChatCount();
        }

        return true;
    }

    /**
     * A null or empty id, or a list view not yet created, leaves the list unchanged.
     */
    private void onChatMessageDeleted(@Nullable String msgID) {
        if (ZmStringUtils.isEmptyOrNull(msgID)) {
            return;
        }

        if (chatListView == null) {
            return;
        }

        chatListView.removeMessage(msgID);
    }

    /**
     * mRef, taken from WeakConfUIListener, is checked for null, and its get() is checked for a
     * cleared fragment. In either case both callbacks return false without acting.
     */
    private static final class ChatEventHandler extends WeakConfUIListener<WaitingRoomChatFragment> {
        public ChatEventHandler(@NonNull WaitingRoomChatFragment fragment) {
            super(fragment);
        }

        @Override
        public final <T> boolean handleUICommand(@NonNull UiCommand<T> cmd) {
            ZMLog.d(this.getClass().getName(), "handleUICommand cmd=%s", cmd.toString());

            if (mRef ==null) {
                return false;
            } else {
                WaitingRoomChatFragment fragment = mRef.get();
                if (fragment == null) {
                    return false;
                }
                ZmConfUICmdType type = cmd.getType();
                Object data = cmd.getData();
                // Handles only status command 39 and returns true for it whatever its value. Any
                // other status command, or a payload that is not ConfStatusData, returns false.
                if (type == ZmConfUICmdType.CONF_CMD_STATUS_CHANGED) {
                    if (data instanceof ConfStatusData) {
                        ConfStatusData statusData = (ConfStatusData) data;
                        int status = statusData.getCmd();
                        // Status 39: dismiss unless its value is 1
                        if (status == 39) {
                            long complexStatus = statusData.getValue();
                            if (complexStatus != 1) {
                                fragment.dismiss();
                            }
                            return true;
                        }
                    }

                    return false;
                }
                if (type == ZmConfUICmdType.CHAT_MESSAGE_RECEIVED) {
                    // A payload that is not a ChatMessageEvent is still reported as handled, with
                    // nothing done.
                    return data instanceof ChatMessageEvent ? fragment.onChatMessageReceived((ChatMessageEvent)data) : true;
                }
                if (type == ZmConfUICmdType.CHAT_MESSAGE_DELETED) {
                    // A payload that is not a String is ignored but still reported as handled.
                    if (data instanceof String) {
                        fragment.onChatMessageDeleted((String) data);
                    }
                    return true;
                }

                // Any other type, including USER_EVENTS, returns false from this method.
                return false;
            }
        }

        @Override
        public final boolean onUserEvents(boolean added, int action, @NonNull List<ConfUserEvent> event) {
            if (mRef == null) {
                return false;
            } else {
                WaitingRoomChatFragment fragment = mRef.get();
                if (fragment == null) {
                    return false;
                }
                fragment.notifyUserEvent(action);
                return true;
            }
        }
    }
}
