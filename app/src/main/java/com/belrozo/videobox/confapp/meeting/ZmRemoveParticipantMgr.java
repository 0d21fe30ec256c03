/*
 * Keeps one process-wide selection of participants to remove from the meeting and serves the
 * screen that picks them. startRemove checks that the local user can manage participants, clears
 * the selection and shows ChooseRemoveParticipantFragment. getOriUserList filters the conference
 * user list into rows and restores the chosen marks. onClickUser toggles a row and refreshes the
 * registered adapter. removeChoosenUsers issues one user command per chosen id. The selection
 * stays in the singleton between these calls.
 */
package com.belrozo.videobox.confapp.meeting;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.CmmUserList;
import com.belrozo.videobox.conference.jni.confinst.IDefaultConfContext;
import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;
import com.belrozo.videobox.fragment.ChooseRemoveParticipantFragment;
import com.belrozo.videobox.utils.meeting.InMeetingUtils;
import com.belrozo.videobox.view.ChooseRemoveParticipantAdapter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import com.belrozo.videobox.view.ChooseRemoveParticipantItem;
import us.zoom.proguard.BreakoutManager;

public class ZmRemoveParticipantMgr {
  @NonNull
  private static final ZmRemoveParticipantMgr ourInstance = new ZmRemoveParticipantMgr();

  /**
   * Holds the chosen rows, matched by ChooseRemoveParticipantItem equality. cleanUp swaps in a new
   * set, so a reference taken earlier from getChosenUsersSet stops reflecting later clicks.
   */
  @NonNull
  private HashSet<ChooseRemoveParticipantItem> mChosenSet = new HashSet<>();
  /**
   * use adapter to refresh ui.
   */
  @Nullable
  private ChooseRemoveParticipantAdapter mAdapter;

  @NonNull
  public static ZmRemoveParticipantMgr getInstance() {
    return ourInstance;
  }

  private ZmRemoveParticipantMgr() {
  }

  private void selectUser(ChooseRemoveParticipantItem user) {
    user.setChosen(true);
    mChosenSet.add(user);
  }

  private void unselectUser(ChooseRemoveParticipantItem user) {
    user.setChosen(false);
    mChosenSet.remove(user);
  }

  /**
   * Does nothing when the local user cannot manage participants. Otherwise the old selection is
   * cleared before the fragment is shown.
   */
  public void startRemove(@Nullable Activity activity) {
    if (!canRemoveUser()) {
      return;
    }
    cleanUp();
    ChooseRemoveParticipantFragment.show(activity);
  }

  public boolean canRemoveUser() {
    return InMeetingUtils.canManageParticipants();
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
  public int onClickUser(ChooseRemoveParticipantItem user) {
    // Toggles the clicked row in or out of the selection. For example, clicking an unchosen row
    // when two are already chosen returns 3.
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
  public HashSet<ChooseRemoveParticipantItem> getChosenUsersSet() {
    return mChosenSet;
  }

  /**
   * user adapter if want to refresh the ui
   * @param adapter
   */
  public void setAdapter(@Nullable ChooseRemoveParticipantAdapter adapter) {
    this.mAdapter = adapter;
  }

  /**
   * get the participant user list that can be removed.
   */
  @NonNull
  public List<ChooseRemoveParticipantItem> getOriUserList() {
    List<ChooseRemoveParticipantItem> userList = new ArrayList<>();

    CmmUserList oriList = ConfInstMgr.getInstance().getBaseDefaultConfInst().getUserList();
    if (oriList == null) {
      return userList;
    }
    int count = oriList.getUserCount();
    // The E2EE flag is false when no conference context is available, so the filter then takes the
    // non-E2EE branch below.
    IDefaultConfContext defaultConfContext = ConfInstMgr.getInstance().getDefaultConfContext();
    boolean isE2EEMeeting = defaultConfContext != null && defaultConfContext.isE2EEncMeeting();
    boolean isInBoMeeting = BreakoutManager.isInBoMeeting();
    for (int i = 0; i < count; i++) {
      CmmUser oriUser = oriList.getUserAt(i);
      if (oriUser != null) {
        // A user is excluded for any of these: view-only, host or co-host, multi-stream, the local
        // user, or sitting in a BO meeting while the local user is not in one.
        if (oriUser.isViewOnlyUser()) {
          continue;
        }
        if (oriUser.isHostCoHost()) {
          continue;
        }
        if (oriUser.isMultiStreamUser()) {
          continue;
        }
        if (InMeetingUtils.isMyself(1, oriUser.getNodeId())) {
          continue;
        }
        if (!isInBoMeeting && oriUser.isInBOMeeting()) {
          continue;
        }
        // In an E2EE meeting a user stays only if isUserInKbCrypto is true and getUserAuthStatus
        // returns exactly 3, so a status of 2 excludes them. Outside E2EE, MMR users are dropped
        // instead.
        if (isE2EEMeeting) {
          if (!oriUser.isUserInKbCrypto() || oriUser.getUserAuthStatus() != 3) {
            continue;
          }
        } else {
          if (oriUser.isMMRUser()) {
            continue;
          }
        }
        ChooseRemoveParticipantItem item = new ChooseRemoveParticipantItem(oriUser, false);
        // Removing and re-adding replaces the set's old equal element with this new instance.
        // Toggles on the displayed row then update the object held in the set.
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

  public void removeChoosenUsers() {
    // Sends user command 32 once per chosen item, in the set's unspecified order. The selection
    // itself is left in place until cleanUp.
    for (ChooseRemoveParticipantItem u : mChosenSet) {
      ConfInstMgr.getInstance().getBaseDefaultConfInst().handleUserCmd(32, u.getUserId());
    }
  }
}
