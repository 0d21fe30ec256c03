/*
 * Action sheet for host and co-host bulk actions on the participant list, with a "clear all
 * feedback" item that also lowers raised hands, and an "unmute all" item that is never listed
 * because its check returns false. setData rebuilds the item list from the static can* checks, and
 * onActionClick sends the clicked action id (21 or 22) to the matching private method. Between
 * onViewCreated and onDestroyView, a weakly referencing handler listens for USER_STATUS_CHANGED
 * and rebuilds the sheet through sinkUpdateActionSheet when a relevant user type changes.
 */
package com.belrozo.videobox.confapp.meeting.actionsheet;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.camera.util.ConfUICommandHelper;
import com.belrozo.videobox.confapp.CmmConfContext;
import com.belrozo.videobox.confapp.CmmFeedbackMgr;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.CmmUserList;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.ZoomRaiseHandInWebinar;
import com.belrozo.videobox.conference.context.ZmUISessionType;
import com.belrozo.videobox.conference.model.handler.UIEventHolder;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.tracking.EmojiReactionTracker;
import com.belrozo.videobox.view.MeetingMenuItem;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmAccessibilityUtils;
import us.zoom.androidlib.widget.ZMSimpleMenuItem;
import us.zoom.videomeetings.R;

public class PListMoreActionSheet extends ZmBaseActionSheet {
  private static final String TAG = "PListMoreActionSheet";
  /**
   * Command types the handler is registered for, filled in the static block with
   * USER_STATUS_CHANGED only; the same set goes to both addUICommands and removeUICommands so that
   * the two calls match.
   */
  private static final HashSet<ZmConfUICmdType> mMonitorConfUICmdTypes;
  
  /**
   * Created on the first onViewCreated and kept across view recreation; later calls only retarget
   * it with setTarget.
   */
  @Nullable
  private MyWeakConfUIExternalHandler mMyWeakConfUIExternalHandler;
  
  public static void show(@NonNull FragmentManager fragmentManager) {
    if (shouldShow(fragmentManager, TAG, null)) {
      new PListMoreActionSheet()
          .showNow(fragmentManager, TAG);
    }
  }
  
  public static boolean dismiss(@Nullable FragmentManager fragmentManager) {
    return dismiss(fragmentManager, TAG);
  }
  
  /**
   * Because canUnmuteAll always returns false, this currently equals canClearAllFeedbacks().
   */
  public static boolean hasItemsToShow() {
    return (canUnmuteAll()
        || canClearAllFeedbacks());
  }
  
  private static boolean canUnmuteAll() {
    return false;
  }
  
  /**
   * Any null user list or self user gives false; otherwise it needs at least one raised hand and
   * self being host or co-host.
   */
  private static boolean canLowerAllHands() {
    ConfMgr zoomMgr = ConfMgr.getInstance();
    CmmUserList userList = zoomMgr.getUserList();
    CmmUser selfUser = zoomMgr.getMyself();
    return (userList != null
        && userList.getRaiseHandCount() > 0
        && selfUser != null
        && selfUser.isHostCoHost());
  }
  
  /**
   * The raise-hand path alone is enough, even with feedback disabled; otherwise it needs feedback
   * enabled, a count above zero, and self as host, co-host or BO moderator, so the two paths
   * accept different roles.
   */
  private static boolean canClearAllFeedbacks() {
    if (canLowerAllHands()) {
      return true;
    }
    
    ConfMgr confMgr = ConfMgr.getInstance();
    CmmConfContext confContext = confMgr.getConfContext();
    if (confContext == null || !confContext.isFeedbackEnable()) {
      return false;
    }
    
    CmmFeedbackMgr feedbackMgr = confMgr.getFeedbackMgr();
    if (feedbackMgr == null || feedbackMgr.getAllFeedbackCount() <= 0) {
      return false;
    }
    
    CmmUser self = confMgr.getMyself();
    if (self == null) {
      return false;
    }
    
    if (!(self.isHost() || self.isCoHost() || self.isBOModerator())) {
      return false;
    }
    return true;
  }
  
  /**
   * Returns without dismissing when detached; the accessibility announcement needs both a
   * successful command and spoken feedback on, while dismiss and tracking run whatever the command
   * returned.
   */
  private void unmuteAll() {
    Context context = getContext();
    if (context == null) {
      return;
    }
    
    ConfMgr zoomMgr = ConfMgr.getInstance();
    if (zoomMgr.handleUserCmd(56, 0L)) {
      if (ZmAccessibilityUtils.isSpokenFeedbackEnabled(context)) {
        ZmAccessibilityUtils.announceForAccessibilityCompat(getView(), R.string.zm_accessibility_unmuted_all_23049);
      }
    }
    dismiss();
    EmojiReactionTracker.trackUnmuteAll(false);
  }
  
  /**
   * A failed lowerAllHand is only logged; command 43 is still sent and the sheet dismissed, but a
   * null context skips all of it.
   */
  private void lowerAllHands() {
    Context context = getContext();
    if (context == null) {
      return;
    }

    ConfMgr zoomMgr = ConfMgr.getInstance();
    ZoomRaiseHandInWebinar rasiseHandApi = zoomMgr.getRaiseHandAPIObj();
    if (rasiseHandApi != null) {
      boolean bRet = rasiseHandApi.lowerAllHand();
      if (!bRet) {
        ZMLog.w(TAG, "lower item hand  is failed");
      }
    }
    zoomMgr.handleUserCmd(43, 0L);

    dismiss();
  }
  
  /**
   * Clears feedback and tracks it only when a feedback manager exists, then always calls
   * lowerAllHands, so this item also lowers hands and closes the sheet.
   */
  private void clearAllFeedback() {
    ConfMgr zoomMgr = ConfMgr.getInstance();
    CmmFeedbackMgr feedbackMgr = zoomMgr.getFeedbackMgr();
    if (feedbackMgr != null) {
      feedbackMgr.clearAllFeedback();
      EmojiReactionTracker.trackFeedbackEvent(89);
    }
    lowerAllHands();
  }
  
  @Override
  protected int onGetlayout() {
    return R.layout.zm_action_sheet;
  }
  
  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    
    // Reusing the handler keeps the object that was registered, so removeUICommands later gets the
    // same instance.
    if (mMyWeakConfUIExternalHandler == null) {
      mMyWeakConfUIExternalHandler = new MyWeakConfUIExternalHandler(this);
    } else {
      mMyWeakConfUIExternalHandler.setTarget(this);
    }
    
    ConfUICommandHelper.addUICommands(
        this,
        ZmUISessionType.Dialog,
        mMyWeakConfUIExternalHandler,
        mMonitorConfUICmdTypes);
  }
  
  @Override
  public void onDestroyView() {
    super.onDestroyView();
    
    if (mMyWeakConfUIExternalHandler != null) {
      ConfUICommandHelper.removeUICommands(
          this,
          ZmUISessionType.Dialog,
          mMyWeakConfUIExternalHandler,
          mMonitorConfUICmdTypes);
    }
  }
  
  @Override
  public boolean onActionClick(@NonNull MeetingMenuItem item) {
    // The cast assumes every item is a ZMSimpleMenuItem; ids other than 21 and 22 do nothing, and
    // true is still returned.
    int action = ((ZMSimpleMenuItem)item).getAction();
    switch (action) {
      case 21: // unmute all
        unmuteAll();
        break;
      case 22: // clear all feedback
        clearAllFeedback();
        break;
    }
    
    return true;
  }
  
  @Override
  protected void initDataSet() {
    Context context = getContext();
    if (context == null) {
      return;
    }
    // The adapter must exist before setData, which only pushes items when mMenuAdapter is
    // non-null.
    mMenuAdapter = new ZmBaceActionSheetAdapter<>(context);
    setData(context);
  }
  
  @Override
  protected void setData(@NonNull Context context) {
    // The list is rebuilt from current conference state on each call and can be empty when no
    // check passes.
    List<MeetingMenuItem> data = new ArrayList<>();
    int textColor = context.getResources().getColor(R.color.zm_v2_txt_primary);
    
    if (canUnmuteAll()) {
      data.add(new MeetingMenuItem(context.getString(R.string.zm_button_ask_unmute_all_163690),
          21,
          textColor));
    }
    if (canClearAllFeedbacks()) {
      data.add(new MeetingMenuItem(context.getString(R.string.zm_button_clear_all_feedback_163690),
          22,
          textColor));
    }
    
    if (mMenuAdapter != null) {
      mMenuAdapter.setData(data);
    }
  }
  
  static {
    mMonitorConfUICmdTypes = new HashSet<>();
    mMonitorConfUICmdTypes.add(ZmConfUICmdType.USER_STATUS_CHANGED);
  }
  
  private static class MyWeakConfUIExternalHandler extends UIEventHolder<PListMoreActionSheet> {
    private static final String TAG = "MyWeakConfUIExternalHandler in PListMoreActionSheet";

    public MyWeakConfUIExternalHandler(@NonNull PListMoreActionSheet dialog) {
      super(dialog);
    }

    @Override
    public boolean onUserStatusChanged(int userStatus, int userType, long userId, int hostAction) {
      // The sheet is held weakly; once it is gone the event is ignored and false returned.
      if (mRef == null) {
        return false;
      }
      
      PListMoreActionSheet actionSheet = mRef.get();
      if (actionSheet == null) {
        return false;
      }
      
      // only the status changes that affect the menu items refresh the sheet
      if (!(userType == 41
          || userType == 42 ||
          userType == 50 ||
          userType == 51 ||
          userType == 1)) {
        return false;
      }

      // Rebuilds the items through setData, so changes in host role or raised hands show without
      // reopening the sheet.
      actionSheet.sinkUpdateActionSheet();
      return true;
    }
  }
  
}
