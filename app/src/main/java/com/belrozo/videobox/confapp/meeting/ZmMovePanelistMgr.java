/*
 * Keeps one process-wide selection of participants to move, either to the GR side or to the
 * webinar main stage, and drives the screen that picks them. startMmove checks permission, clears
 * the selection and opens MovePanelistFragment. getOriUserList builds the candidate rows and
 * restores the chosen marks. onClickUser toggles a row in mChosenSet and refreshes the registered
 * adapter. moveChoosenUsers hands the chosen ids to GRMgr. Because the selection lives in the
 * singleton, it persists between these calls until cleanUp replaces it.
 */
package com.belrozo.videobox.confapp.meeting;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.CmmUserList;
import com.belrozo.videobox.confapp.gr.GRMgr;
import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;
import com.belrozo.videobox.fragment.MovePanelistFragment;
import com.belrozo.videobox.utils.meeting.InMeetingUtils;
import com.belrozo.videobox.view.ChooseMovePanelistAdapter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import us.zoom.proguard.MovePanelistItem;

public class ZmMovePanelistMgr {
  private static final String TAG = "ZmMovePanelistMgr";

  @NonNull
  private static final ZmMovePanelistMgr ourInstance = new ZmMovePanelistMgr();

  /**
   * Holds the chosen rows. Membership is decided by MovePanelistItem equals and hashCode, and each
   * member also carries setChosen(true) so the adapter can draw it as picked.
   */
  @NonNull
  private HashSet<MovePanelistItem> mChosenSet = new HashSet<>();
  /**
   * use adapter to refresh ui.
   */
  @Nullable
  private ChooseMovePanelistAdapter mAdapter;

  @NonNull
  public static ZmMovePanelistMgr getInstance() {
    return ourInstance;
  }

  private ZmMovePanelistMgr() {
  }

  private void selectUser(MovePanelistItem user) {
    user.setChosen(true);
    mChosenSet.add(user);
  }

  private void unselectUser(MovePanelistItem user) {
    user.setChosen(false);
    mChosenSet.remove(user);
  }

  /**
   * Returns without clearing or showing anything when canMoveUser is false. Otherwise the previous
   * selection is dropped before the fragment opens, so each picking session starts empty.
   */
  public void startMmove(@Nullable Activity activity, boolean gr) {
    if (!canMoveUser()) {
      return;
    }

    cleanUp();
    MovePanelistFragment.show(activity, gr);
  }

  public boolean canMoveUser() {
    return GRMgr.getInstance().isGREnable() && InMeetingUtils.canManageParticipants();
  }

  /**
   * do some clean
   */
  public void cleanUp() {
    mChosenSet = new HashSet<>();
  }

  /**
   *
   * @param user
   * @return  chosen size
   */
  public int onClickUser(MovePanelistItem user) {
    // Toggles membership. For example, with one user already chosen, clicking a second returns 2,
    // and clicking that second user again returns 1.
    if (!mChosenSet.contains(user)) {
      selectUser(user);
    } else {
      unselectUser(user);
    }
    if (mAdapter != null) {
      mAdapter.notifyDataSetChanged();
    }
    return mChosenSet.size();
  }

  @NonNull
  public HashSet<MovePanelistItem> getChosenUsersSet() {
    return mChosenSet;
  }

  /**
   * user adapter if want to refresh the ui
   * @param adapter
   */
  public void setAdapter(@Nullable ChooseMovePanelistAdapter adapter) {
    this.mAdapter = adapter;
  }

  /**
   * get the participant user list that can be moved.
   */
  @NonNull
  public List<MovePanelistItem> getOriUserList(boolean gr) {
    List<MovePanelistItem> userList = new ArrayList<>();

    CmmUserList oriList = ConfInstMgr.getInstance().getBaseDefaultConfInst().getUserList();
    if (oriList == null) {
      return userList;
    }
    boolean isWebinar = InMeetingUtils.isWebinar();
    int count = oriList.getUserCount();
    for (int i = 0; i < count; i++) {
      CmmUser oriUser = oriList.getUserAt(i);
      // Skips null entries, the local user, and any host when the meeting is a webinar. A
      // remaining user is listed only if GRMgr allows the move in the direction selected by gr.
      if (oriUser == null || InMeetingUtils.isMyself(1, oriUser.getNodeId())
          || (isWebinar && oriUser.isHost())
      ) {
        continue;
      }
      if ((gr ? GRMgr.getInstance().canUserBeMovedToGR(oriUser.getNodeId()) :
          GRMgr.getInstance().canUserBeMovedToWebinar(oriUser.getNodeId()))) {
        MovePanelistItem item = new MovePanelistItem(oriUser, false);
        // HashSet.add keeps an existing equal element, so the old item is removed first. This puts
        // the new list's instance into the set, and later onClickUser calls then flip the flag on
        // the object the list actually shows.
        if (mChosenSet.contains(item)) {
          item.setChosen(true);
          mChosenSet.remove(item);
          mChosenSet.add(item);
        } else {
          item.setChosen(false);
        }
        userList.add(item);
      }
    }

    return userList;
  }

  public void moveChoosenUsers(boolean gr) {
    // HashSet order is unspecified, so the ids are sent in no fixed order. An empty selection
    // sends an empty array.
    long[] moveIds = new long[mChosenSet.size()];
    int idx = 0;
    for (MovePanelistItem u : mChosenSet) {
      moveIds[idx++] = u.getUserId();
    }

    if (!gr) {
      GRMgr.getInstance().moveUserToMainStage(moveIds, true);
    } else {
      GRMgr.getInstance().moveUserToGR(moveIds, true);
    }
  }
}
