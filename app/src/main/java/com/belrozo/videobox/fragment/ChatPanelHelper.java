/*
 * A dialog fragment that shows meeting chat in a waiting-room chat list and keeps it in step with
 * conference UI commands. onCreateView sets the webinar and attendee flags and restores or fetches
 * the selected recipient. It then registers a ChatUIListener for the four command types and lets
 * ensureChatItem fill in a default recipient if none is set. The listener reaches the fragment
 * only through a weak reference and forwards received messages, deletions, user events and one
 * status change to it. onDestroyView unregisters with the same set, and the recipient survives
 * recreation through saved state.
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
import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.camera.util.ConfUICommandHelper;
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
import com.belrozo.videobox.conference.context.cache.UserEventInfo;
import com.belrozo.videobox.conference.model.data.ChatMessage;
import com.belrozo.videobox.conference.model.data.ConfEvent;
import com.belrozo.videobox.conference.model.handler.UIEventHolder;
import com.belrozo.videobox.conference.model.message.ConfUICmd;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import us.zoom.proguard.UserAudioHelper;
import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;
import com.belrozo.videobox.view.ConfChatAttendeeItem;
import com.belrozo.videobox.view.ConfChatListViewForWaitingRoom;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.data.IUIElement;
import us.zoom.androidlib.data.event.EventAction;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.videomeetings.R;

public class ChatPanelHelper extends ZMDialogFragment implements View.OnClickListener {
  /**
   * Both addUICommands in onCreateView and removeUICommands in onDestroyView take this one set, so
   * registration and removal always cover the same command types.
   */
  private static final HashSet<ZmConfUICmdType> uiCommandTypes = new HashSet<>();
  private static final String EXTRA_CHAT_ITEM = "EXTRA_CHAT_ITEM";
  public static final int INVALID_VALUE = -1;
  
  static
  {
    uiCommandTypes.add(ZmConfUICmdType.CHAT_MESSAGE_DELETED);
    uiCommandTypes.add(ZmConfUICmdType.CHAT_MESSAGES_RECEIVED);
    uiCommandTypes.add(ZmConfUICmdType.CONF_CMD_STATUS_CHANGED);
    uiCommandTypes.add(ZmConfUICmdType.USER_EVENTS);
  }
  
  /**
   * A null activity is ignored; otherwise the panel is opened by class name inside a
   * SimpleActivity host with no arguments.
   */
  public static void start(@Nullable ZMActivity activity)
  {
    if (activity == null) {
      return;
    }
    ZmContextGroupSessionType localSessionType = ZmContextGroupSessionType.CONF_NORMAL;
    SimpleActivity.showInActivity(activity, 2, ChatPanelHelper.class.getName(), null, 0, 3, false, 0);
  }
  
  @Nullable
  private ConfChatAttendeeItem chatAttendeeItem;
  private ConfChatListViewForWaitingRoom chatListView;
  /**
   * Set in onCreateView; outside webinars it stays false when the own user object is unavailable.
   */
  private boolean isAttendee;
  private boolean isWebinar;
  @Nullable
  private ChatUIListener uiListener;
  
  /**
   * Leaves an existing recipient untouched, otherwise picks a default: webinars get an "all
   * panelists" item with node ID 1. Attendees with chat privilege 3 get the host, and everyone
   * else gets an "everyone" item with node ID 0. It returns early when the conference status, user
   * list or host is missing, so chatAttendeeItem can still be null afterwards.
   */
  private void ensureChatItem()
  {
    if (this.chatAttendeeItem == null) {
      if (this.isWebinar)
      {
        this.chatAttendeeItem = new ConfChatAttendeeItem(getString(R.string.zm_webinar_txt_all_panelists), null, 1L, null, -1);
      }
      else if (this.isAttendee)
      {
        CmmConfStatus localCmmConfStatus = ConfMgr.getInstance().getConfStatusObj();
        if (localCmmConfStatus == null) {
          return;
        }
        if (localCmmConfStatus.getAttendeeChatPriviledge() == 3)
        {
          CmmUserList localUserList = ConfMgr.getInstance().getUserList();
          if (localUserList == null) {
            return;
          }
          CmmUser localHostUser = localUserList.getHostUser();
          if (localHostUser == null) {
            return;
          }
          this.chatAttendeeItem = new ConfChatAttendeeItem(localHostUser.getScreenName(), null, localHostUser.getNodeId(), localHostUser.getUserGUID(), -1);
        }
        else
        {
          this.chatAttendeeItem = new ConfChatAttendeeItem(getString(R.string.zm_mi_everyone_122046), null, 0L, null, -1);
        }
      }
      else
      {
        this.chatAttendeeItem = new ConfChatAttendeeItem(getString(R.string.zm_mi_everyone_122046), null, 0L, null, -1);
      }
    }
  }
  
  /**
   * chatListView is assigned in onCreateView, so this only works once the view exists; the list
   * view's result is passed back as the listener's handled flag.
   */
  private boolean forwardChatMessages(boolean isLargeGroup, @NonNull LinkedList<ChatMessage> messages)
  {
    return this.chatListView.appendMessages(isLargeGroup, messages);
  }
  
  /**
   * Does nothing unless eventType is 0. The refresh is queued as an EventAction on the
   * fragment's event task manager, and the action casts the UI element back to this class.
   */
  private void handleUserEvents(boolean isLargeGroup, int eventType)
  {
    if (eventType != 0) {
      return;
    }
    getNonNullEventTaskManagerOrThrowException().push(new EventAction()
    {
      public void run(@NonNull IUIElement uiElement) {
        ((ChatPanelHelper)uiElement).refreshChatItem();
      }
    });
  }
  
  /**
   * Only webinars are checked, and chatAttendeeItem must be non-null here because nodeID is read
   * directly. Node IDs 0 and 1 are the fixed items ensureChatItem builds, so only a real user's
   * node ID is looked up.
   */
  private void refreshChatItem()
  {
    if (!this.isWebinar) {
      return;
    }
    long l = this.chatAttendeeItem.nodeID;
    // The selected user is no longer found by node ID: look it up as a Q&A buddy by JID.
    if ((l != 0L) && (l != 1L) && (ConfInstMgr.getInstance().getConfInst(0).getUserById(l) == null))
    {
      ZoomQABuddy localZoomQABuddy = UserAudioHelper.getQaBuddyById(this.chatAttendeeItem.jid);
      if (localZoomQABuddy != null)
      {
        this.chatAttendeeItem = new ConfChatAttendeeItem(localZoomQABuddy);
        ensureChatItem();
      }
    }
  }
  
  /**
   * Null or empty IDs are ignored, and a deletion arriving before the list view exists is dropped.
   */
  private void removeChatMessage(@Nullable String messageId)
  {
    if (ZmStringUtils.isEmptyOrNull(messageId)) {
      return;
    }
    ConfChatListViewForWaitingRoom localConfChatListViewForWaitingRoom = this.chatListView;
    if (localConfChatListViewForWaitingRoom != null) {
      localConfChatListViewForWaitingRoom.removeMessage(messageId);
    }
  }
  
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
  {
    View localView = inflater.inflate(R.layout.zm_message_for_waiting_room, container, false);
    this.chatListView = ((ConfChatListViewForWaitingRoom)localView.findViewById(R.id.chatListView));
    CmmConfContext localConfContext = ConfMgr.getInstance().getConfContext();
    boolean bool;
    // A missing conference context counts as a normal meeting.
    if ((localConfContext != null) && (localConfContext.isWebinar())) {
      bool = true;
    } else {
      bool = false;
    }
    this.isWebinar = bool;
    if (this.isWebinar)
    {
      ZoomQAComponent localQAComponent = ConfMgr.getInstance().getQAComponent();
      // In a webinar the user counts as an attendee unless the Q&A component exists and says
      // otherwise, so a missing component gives isAttendee = true.
      if ((localQAComponent != null) && (!localQAComponent.isWebinarAttendee())) {
        bool = false;
      } else {
        bool = true;
      }
      this.isAttendee = bool;
    }
    else
    {
      CmmUser localMyself = ConfMgr.getInstance().getMyself();
      if (localMyself != null)
      {
        if ((!localMyself.isHost()) && (!localMyself.isCoHost())) {
          bool = true;
        } else {
          bool = false;
        }
        this.isAttendee = bool;
      }
    }
    // The saved recipient takes precedence, and the shared one from ConfDataHelper is used only
    // when nothing was saved. If both are null, ensureChatItem supplies the default.
    if (savedInstanceState != null) {
      this.chatAttendeeItem = ((ConfChatAttendeeItem)savedInstanceState.getSerializable(EXTRA_CHAT_ITEM));
    }
    // The listener object is reused across view recreation and only retargeted, so the same
    // instance is handed to addUICommands and later removeUICommands.
    if (this.uiListener == null) {
      this.uiListener = new ChatUIListener(this);
    } else {
      this.uiListener.setTarget(this);
    }
    ConfUICommandHelper.addUICommands(this, ZmUISessionType.Dialog, this.uiListener, uiCommandTypes);
    if (this.chatAttendeeItem == null) {
      this.chatAttendeeItem = ConfDataHelper.getInstance().getmConfChatAttendeeItem();
    }
    ensureChatItem();
    localView.findViewById(R.id.btnBack).setOnClickListener(this);
    return localView;
  }
  
  @Override
  public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {}
  
  @Override
  public void onClick(@Nullable View view)
  {
    if (view == null) {
      return;
    }
    if (view.getId() == R.id.btnBack) {
      dismiss();
    }
  }
  
  @Override
  public void onDestroyView()
  {
    if (this.uiListener != null) {
      ConfUICommandHelper.removeUICommands(this, ZmUISessionType.Dialog, this.uiListener, uiCommandTypes, true);
    }
    super.onDestroyView();
  }
  
  @Override
  public void onPause()
  {
    // chatListView must already exist from onCreateView when the fragment pauses.
    this.chatListView.pauseAutoScroll();
    super.onPause();
  }
  
  @Override
  public void onResume()
  {
    super.onResume();
    // The list is redrawn on every resume, and the unread chat count is refreshed only when the
    // host is a ConfActivity.
    this.chatListView.refresh();
    if ((getActivity() instanceof ConfActivity)) {
      ((ConfActivity)getActivity()).refreshUnreadChatCount();
    }
  }
  
  @Override
  public void onSaveInstanceState(@NonNull Bundle outState)
  {
    super.onSaveInstanceState(outState);
    outState.putSerializable(EXTRA_CHAT_ITEM, this.chatAttendeeItem);
  }
  
  @Override
  public void dismiss()
  {
    // Closing goes through finishFragment(true), which both the back button and the status-change
    // handler reach via dismiss.
    finishFragment(true);
  }
  
  /**
   * The fragment is held through UIEventHolder's mRef weak reference, and each callback returns
   * false once the reference or the fragment is gone.
   */
  private static class ChatUIListener
    extends UIEventHolder<ChatPanelHelper>
  {
    public ChatUIListener(@NonNull ChatPanelHelper fragment)
    {
      super(fragment);
    }
    
    /**
     * Only two command types are acted on here; chat messages and user events come through their
     * own callbacks below. A status change carrying a ConfEvent with command 43 dismisses the
     * panel unless its value is 1, for example a value of 0 closes it, and returns true. Any other
     * status change returns false. A deletion returns true whether or not its data is a String.
     */
    @Override
    public <T> boolean handleUICommand(@NonNull ConfUICmd<T> cmd)
    {
      String localName = ChatUIListener.class.getName();
      boolean bool1 = false;
      ZMLog.d(localName, "handleUICommand cmd=%s", new Object[] { cmd.toString() });
      WeakReference localRef = this.mRef;
      if (localRef == null) {
        return false;
      }
      ChatPanelHelper localFragment = (ChatPanelHelper)localRef.get();
      if (localFragment == null) {
        return false;
      }
      ZmConfUICmdType localZmConfUICmdType = cmd.getCmdType();
      Object localData = cmd.getData();
      if (localZmConfUICmdType == ZmConfUICmdType.CONF_CMD_STATUS_CHANGED)
      {
        if ((localData instanceof ConfEvent))
        {
          ConfEvent localConfEvent = (ConfEvent)localData;
          if (localConfEvent.getCmd() == 43)
          {
            long l = localConfEvent.getValue();
            if (l == 1L) {
              bool1 = true;
            }
            if (!bool1) {
              localFragment.dismiss();
            }
            return true;
          }
        }
        return false;
      }
      if (localZmConfUICmdType == ZmConfUICmdType.CHAT_MESSAGE_DELETED)
      {
        if ((localData instanceof String)) {
          localFragment.removeChatMessage((String)localData);
        }
        return true;
      }
      return false;
    }
    
    @Override
    public boolean onChatMessagesReceived(boolean isLargeGroup, @NonNull LinkedList<ChatMessage> messages)
    {
      String localName = ChatUIListener.class.getName();
      ZMLog.d(localName, "onChatMessagesReceived isLargeGroup=%b", new Object[] { Boolean.valueOf(isLargeGroup) });
      WeakReference localRef = this.mRef;
      if (localRef == null) {
        return false;
      }
      ChatPanelHelper localFragment = (ChatPanelHelper)localRef.get();
      if (localFragment == null) {
        return false;
      }
      return localFragment.forwardChatMessages(isLargeGroup, messages);
    }
    
    /**
     * Returns true whenever the fragment is reachable, even when handleUserEvents ignores a
     * non-zero eventType.
     */
    @Override
    public boolean onUserEvents(boolean isLargeGroup, int eventType, @NonNull List<UserEventInfo> events)
    {
      WeakReference localRef = this.mRef;
      if (localRef == null) {
        return false;
      }
      ChatPanelHelper localFragment = (ChatPanelHelper)localRef.get();
      if (localFragment == null) {
        return false;
      }
      localFragment.handleUserEvents(isLargeGroup, eventType);
      return true;
    }
  }
}
