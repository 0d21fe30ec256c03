/*
 * Shows one of three status panels for a participant who is held outside a meeting, chosen from
 * the current conference state. The no-host panel shows when the meeting is non-host locked.
 * Otherwise the waiting-room panel shows when the conference supports putting users in a waiting
 * list on entry, and in any other case the on-hold panel shows. updateViews makes this choice,
 * records whether the waiting room is showing in both isWaitingRoom and the shared ConfDataHelper,
 * and refreshes the chosen panel. layoutChildren and refreshWaitingRoom repeat the same checks so
 * they act on the panel that is showing.
 */
package com.belrozo.videobox.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.belrozo.videobox.confapp.CmmConfContext;
import com.belrozo.videobox.confapp.CmmConfStatus;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.meeting.confhelper.ConfDataHelper;

import us.zoom.videomeetings.R;

public class OnSilentView extends LinearLayout {
  private WaitingRoomView waitingRoomView;
  private OnHoldView onHoldView;
  private NoHostView noHostView;
  private boolean isWaitingRoom;

  public OnSilentView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initViews();
  }

  public OnSilentView(Context context) {
    super(context);
    initViews();
  }

  /**
   * Children can only be looked up after inflating; updateViews then picks the visible panel once
   * at construction.
   */
  private void initViews() {
    inflateLayout();
    onHoldView = findViewById(R.id.vOnHoldView);
    waitingRoomView = findViewById(R.id.vWaitingRoomView);
    noHostView = findViewById(R.id.vNoHostView);
    updateViews();
  }

  @Override
  public void setVisibility(int visibility) {
    super.setVisibility(visibility);
    // Both INVISIBLE and GONE reset the shared waiting-room flag to false, but the local
    // isWaitingRoom field keeps its last value until updateViews runs again.
    if(visibility != View.VISIBLE) {
      ConfDataHelper.getInstance().setIsWaingRoom(false);
    }
  }

  /**
   * Being protected, this can be overridden to inflate another layout, which must still contain
   * the three panel ids used in initViews, or those fields stay null and updateViews does nothing.
   */
  protected void inflateLayout() {
    inflate(getContext(), R.layout.zm_on_silent_view, this);
  }

  /**
   * Passes the insets to the title bar of whichever panel updateViews would show, using the same
   * priority order; does nothing while the conference context or status is unavailable.
   */
  public void layoutChildren(int l, int t, int r, int b) {
    CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
    CmmConfStatus confStatus = ConfMgr.getInstance().getConfStatusObj();
    if (confContext == null || confStatus == null) {
      return;
    }

    if (confStatus.isNonHostLocked()) {
      if (noHostView != null) {
        noHostView.setTitleBarPadding(l, t, r, b);
      }
    } else if (confContext.supportPutUserinWaitingListUponEntryFeature()) {
      if (waitingRoomView != null) {
        waitingRoomView.setTitleBarPadding(l, t , r, b);
      }
    } else {
      if (onHoldView != null) {
        onHoldView.setTitleBarPadding(l, t, r, b);
      }
    }
  }

  public void updateViews() {
    // Skipped in layout preview so no conference objects are queried.
    if (isInEditMode()) {
      return;
    }

    CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
    CmmConfStatus confStatus = ConfMgr.getInstance().getConfStatusObj();
    // If any conference object or panel is missing, visibility and the shared flag are left as
    // they were.
    if (confContext == null
        || confStatus == null
        || waitingRoomView == null
        || onHoldView == null
        || noHostView == null) {
      return;
    }

    // Non-host lock wins over the waiting room: with both the lock and waiting-list support, the
    // no-host panel shows and isWaitingRoom is false.
    if (confStatus.isNonHostLocked()) { // Non-Host Locked Status
      isWaitingRoom = false;
      ConfDataHelper.getInstance().setIsWaingRoom(isWaitingRoom);
      waitingRoomView.setVisibility(View.GONE);
      onHoldView.setVisibility(View.GONE);
      noHostView.setVisibility(View.VISIBLE);
      noHostView.updateData();
    } else if (confContext.supportPutUserinWaitingListUponEntryFeature()) {
      // Waiting Room Status
      isWaitingRoom = true;
      ConfDataHelper.getInstance().setIsWaingRoom(isWaitingRoom);
      waitingRoomView.setVisibility(View.VISIBLE);
      onHoldView.setVisibility(View.GONE);
      noHostView.setVisibility(View.GONE);
      waitingRoomView.updateData();
    } else {
      // On hold status
      isWaitingRoom = false;
      ConfDataHelper.getInstance().setIsWaingRoom(isWaitingRoom);
      waitingRoomView.setVisibility(View.GONE);
      onHoldView.setVisibility(View.VISIBLE);
      noHostView.setVisibility(View.GONE);
      onHoldView.updateData();
    }
  }

  /**
   * Only hides the waiting-room panel's sign-in button; it neither switches panels nor changes the
   * shared flag.
   */
  public void refreshWaitingRoom() {
    if (isInEditMode()) {
      return;
    }

    CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
    if (confContext == null
        || waitingRoomView == null) {
      return;
    }

    if (confContext.supportPutUserinWaitingListUponEntryFeature()) { // Waiting Room Status
      waitingRoomView.hideSignInButton();
    }
  }

  public void updateUnreadCount() {
    // Depends on isWaitingRoom from the last updateViews. The count is the number of unread
    // indexes, so indexes {4, 7, 9} give 3, and a null array leaves the shown count unchanged.
    if (isWaitingRoom) {
      int[] unreadCountIdxList = ConfMgr.getInstance().getUnreadChatMessageIndexes();
      if (unreadCountIdxList == null) {
        return;
      }
      int unReadCount = unreadCountIdxList.length;
      waitingRoomView.setUnreadMsgCount(unReadCount);
    }
  }
}
