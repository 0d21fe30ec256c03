/*
 * Keeps the set of participants chosen for an in-meeting report and builds the list they are
 * chosen from. The list walks the conference's current users first and then the users who have
 * left. It skips null users, empty or repeated GUIDs, view-only users, and users filtered out by
 * node, encryption or authentication checks. Each rebuilt item takes over the chosen flag of an
 * equal item already in mChosenSet, which fillChosenSet can seed from node ids and onClickUser
 * toggles. done hands the controller to ZmInMeetingReportMgr.
 */
package com.belrozo.videobox.confapp.meeting.report;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.conference.module.ConfLeaveHelper;
import com.belrozo.videobox.confapp.CmmConfContext;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.CmmUserList;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.view.ChooseReportParticipantAdapter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import us.zoom.androidlib.utils.ZmStringUtils;

/**
 * Controller for choosing the participants to report in a meeting.
 */
public class ZmInMeetingReportUsersController extends ZmBaseInMeetingReportController {
    /**
     * Refreshed after each toggle when set; it may stay null.
     */
    @Nullable
    private ChooseReportParticipantAdapter mAdapter;
    @NonNull
    private HashSet<ChooseReportParticipantItem> mChosenSet = new HashSet<>();

    private void selectUser(ChooseReportParticipantItem item) {
        item.setChosen(true);
        mChosenSet.add(item);
    }

    private void unselectUser(ChooseReportParticipantItem item) {
        item.setChosen(false);
        mChosenSet.remove(item);
    }

    /**
     * Returns the chosen count after the toggle; for example, clicking a new item while two are
     * chosen returns 3.
     */
    public int onClickUser(ChooseReportParticipantItem item) {
        if (!mChosenSet.contains(item)) {
            selectUser(item);
        } else {
            unselectUser(item);
        }
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        return mChosenSet.size();
    }

    @NonNull
    public HashSet<ChooseReportParticipantItem> getChosenUsersSet() {
        // Returns the live set, not a copy. cleanUp swaps in a new set, so a reference taken
        // earlier keeps the old entries.
        return mChosenSet;
    }

    @NonNull
    public List<ChooseReportParticipantItem> getOriUserList() {
        // A maxCount of -1 turns off the early stop, so every reportable user is listed.
        return getOriUserList(-1);
    }

    @NonNull
    private List<ChooseReportParticipantItem> getOriUserList(int maxCount) {
        ConfMgr confMgr = ConfMgr.getInstance();
        CmmUserList userList = confMgr.getUserList();
        if (userList == null) {
            return new ArrayList<>();
        }
        List<ChooseReportParticipantItem> resultList = new ArrayList<>();
        HashSet<String> addedGUIDSet = new HashSet<>();
        boolean isE2EMeeting = false;
        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        if (confContext != null && confContext.isE2EEncMeeting()) {
            isE2EMeeting = true;
        }
        int size = userList.getUserCount();
        for (int i = 0; i < size; i++) {
            int count = checkAddItems(userList.getUserAt(i), false, isE2EMeeting,
                    resultList, addedGUIDSet);
            // With a positive maxCount the walk stops once the list reaches it; hasReportableUsers
            // passes 1 so it stops at the first reportable user.
            if (maxCount > 0 && count == maxCount) {
                return resultList;
            }
        }
        // A GUID already seen among current users is skipped here, so a user who is both present
        // and listed as left appears once.
        List<CmmUser> users = userList.getLeftUsers();
        if (users != null) {
            for (int i = 0; i < users.size(); i++) {
                int count = checkAddItems(users.get(i), true, isE2EMeeting,
                        resultList, addedGUIDSet);
                if (maxCount > 0 && count == maxCount) {
                    return resultList;
                }
            }
        }
        return resultList;
    }

    /**
     * Returns the list size after this step whether or not the user was added, so callers can
     * compare it with a limit.
     */
    private int checkAddItems(@Nullable CmmUser user, boolean isLeftUser,
            boolean isE2EMeeting,
            @NonNull List<ChooseReportParticipantItem> userList,
            @NonNull HashSet<String> addedGUIDSet) {
        if (user == null) {
            return userList.size();
        }
        String guid = user.getUserGUID();
        if (ZmStringUtils.isEmptyOrNull(guid)) {
            return userList.size();
        }
        // Skipped users also record their GUID below, so any later entry with the same GUID is
        // dropped here without rechecking.
        if (addedGUIDSet.contains(guid)) {
            return userList.size();
        }
        if (user.isViewOnlyUser()) {
            // do not show view only user
            addedGUIDSet.add(guid);
            return userList.size();
        }
        if (ConfLeaveHelper.isNodeMatched(1, user.getNodeId())) {
            addedGUIDSet.add(guid);
            return userList.size();
        }
        // In an encrypted meeting a left user only needs isUserInKbCrypto, while a present user
        // also needs getUserAuthStatus() to equal 3.
        if (isE2EMeeting) {
            if (isLeftUser && !user.isUserInKbCrypto()) {
                addedGUIDSet.add(guid);
                return userList.size();
            }
            if (!isLeftUser && (!user.isUserInKbCrypto() || user.getUserAuthStatus() != 3)) {
                addedGUIDSet.add(guid);
                return userList.size();
            }
        } else {
            if (user.isMMRUser()) {
                // do not add MMR users
                addedGUIDSet.add(guid);
                return userList.size();
            }
        }

        ChooseReportParticipantItem item = new ChooseReportParticipantItem(user, isLeftUser,
                false);
        // An equal item that was chosen is replaced in the set by this fresh one marked chosen, so
        // the set and the list hold the same object and later toggles update both.
        if (mChosenSet.contains(item)) {
            item.setChosen(true);
            mChosenSet.remove(item);
            mChosenSet.add(item);
        } else {
            item.setChosen(false);
        }
        userList.add(item);
        addedGUIDSet.add(guid);
        return userList.size();
    }

    public boolean hasReportableUsers() {
        return getOriUserList(1).size() > 0;
    }


    @Override
    public void cleanUp() {
        mChosenSet = new HashSet<ChooseReportParticipantItem>();
    }

    @Override
    public void done() {
        ZmInMeetingReportMgr.getInstance().onComplete(this);
    }

    public void setAdapter(@Nullable ChooseReportParticipantAdapter adapter) {
        mAdapter = adapter;
    }

    /**
     * Each node id that resolves to a user becomes an item marked chosen and not left, replacing
     * any equal item; ids with no user are skipped.
     */
    public void fillChosenSet(@NonNull long[] nodeList) {
        for (long nodeId : nodeList) {
            CmmUser user = ConfMgr.getInstance().getUserById(nodeId);
            if (user != null) {
                ChooseReportParticipantItem item = new ChooseReportParticipantItem(user,
                        false, true);
                mChosenSet.remove(item);
                mChosenSet.add(item);
            }
        }
    }
}
