/*
 * Builds the list of meeting participants who may be reported and tracks which of them have been
 * chosen. getOriUserList walks current users first, then users who have left, and filters each one
 * through checkAddItems, which skips repeat GUIDs and carries the chosen flag over from
 * mChosenSet. onClickUser toggles a choice and refreshes the attached adapter. fillChosenSet
 * preselects users by id, done hands this controller to the report manager, and cleanUp drops all
 * choices.
 */
package com.belrozo.videobox.confapp.meeting.report;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.CmmUserList;
import com.belrozo.videobox.conference.jni.confinst.IDefaultConfContext;
import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;
import com.belrozo.videobox.utils.meeting.InMeetingUtils;
import com.belrozo.videobox.view.ChooseReportParticipantAdapter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import us.zoom.androidlib.utils.ZmStringUtils;

public class ZmInMeetingReportUsersController extends ZmBaseInMeetingReportController {
    @NonNull
    private HashSet<ChooseReportParticipantItem> mChosenSet = new HashSet<>();

    @Nullable
    private ChooseReportParticipantAdapter mAdapter;

    private void selectUser(ChooseReportParticipantItem item) {
        item.setChosen(true);
        mChosenSet.add(item);
    }

    private void unselectUser(ChooseReportParticipantItem item) {
        item.setChosen(false);
        mChosenSet.remove(item);
    }

    /**
     * @param maxItemSize The max size of the list, if not greater than 0, get all users that can
     * be reported.
     */
    @NonNull
    private List<ChooseReportParticipantItem> getOriUserList(int maxItemSize) {
        CmmUserList userList = ConfInstMgr.getInstance().getBaseDefaultConfInst().getUserList();
        if (userList == null) {
            return new ArrayList<>();
        }
        List<ChooseReportParticipantItem> itemList = new ArrayList<>();

        // Records GUIDs already handled, including users a filter rejected, so the same person is
        // never considered twice; because current users are walked first, a left-user entry that
        // shares a GUID with a current user is ignored.
        HashSet<String> addedGUIDHashSet = new HashSet<>();
        IDefaultConfContext zoomMessengerContext = ConfInstMgr.getInstance().getDefaultConfContext();
        boolean isE2EMeeting = zoomMessengerContext != null &&  zoomMessengerContext.isE2EEncMeeting();

        int userCount = userList.getUserCount();
        for (int i = 0; i < userCount; i++) {
            int newSize = checkAddItems(userList.getUserAt(i), false, isE2EMeeting, itemList, addedGUIDHashSet);
            // The size grows by at most one per call, so an equality test stops exactly at the
            // limit; with a limit of 1, the first accepted user ends the scan.
            if (maxItemSize > 0 && newSize == maxItemSize) {
                return itemList;
            }
        }
        List<CmmUser> leftUserList = userList.getLeftUsers();
        if (leftUserList != null) {
            for (int i = 0; i < leftUserList.size(); i++) {
                int newSize = checkAddItems(leftUserList.get(i), true, isE2EMeeting, itemList, addedGUIDHashSet);
                if (maxItemSize > 0 && newSize == maxItemSize) {
                    return itemList;
                }
            }
        }
        return itemList;
    }

    /**
     * @return the List item size
     */
    private int checkAddItems(@Nullable CmmUser user, boolean isLeftUser, boolean isE2EMeeting,
                                     @NonNull List<ChooseReportParticipantItem> itemList,
                                     @NonNull HashSet<String> addedGUIDHashSet) {
        // Null and multi-stream entries, and below them empty GUIDs, return without recording
        // anything.
        if (user == null || user.isMultiStreamUser()) {
            return itemList.size();
        }
        String userGUID = user.getUserGUID();
        if (ZmStringUtils.isEmptyOrNull(userGUID)) {
            return itemList.size();
        }
        if (addedGUIDHashSet.contains(userGUID)) {
            return itemList.size();
        }
        // From here on, a rejected user has its GUID recorded so that any later entry for the same
        // user is skipped too.
        if (user.isViewOnlyUser()) {
            addedGUIDHashSet.add(userGUID);
            return itemList.size();
        }

        if (InMeetingUtils.isExcludedUser(1, user.getNodeId())) {
            addedGUIDHashSet.add(userGUID);
            return itemList.size();
        }

        if (isE2EMeeting) {
            // E2E mode: Can only report users who have key verification
            if (isLeftUser && !user.isUserInKbCrypto()) {
                addedGUIDHashSet.add(userGUID);
                return itemList.size();
            }
            // In an E2E meeting a current user needs both the crypto flag and an auth status of 3,
            // while a left user needs only the crypto flag.
            if (!isLeftUser && (!user.isUserInKbCrypto() || user.getUserAuthStatus() != 3)) {
                addedGUIDHashSet.add(userGUID);
                return itemList.size();
            }
        } else {
            // non-E2E mode
            // Only users who are not MMR users can be reported
            if (user.isMMRUser()) {
                addedGUIDHashSet.add(userGUID);
                return itemList.size();
            }
        }
        ChooseReportParticipantItem newItem = new ChooseReportParticipantItem(user, isLeftUser, false);
        // HashSet.add keeps an existing equal element, so the old item is removed first and this
        // fresh instance is stored in its place.
        if (mChosenSet.contains(newItem)) {
            newItem.setChosen(true);
            mChosenSet.remove(newItem);
            mChosenSet.add(newItem);
        } else {
            newItem.setChosen(false);
        }
        itemList.add(newItem);
        addedGUIDHashSet.add(userGUID);
        return itemList.size();
    }

    /**
     * @return the chosen set size
     */
    public int onClickUser(ChooseReportParticipantItem item) {
        // Toggles membership; for example, deselecting the only chosen user returns 0.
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
        // Returns the live set, not a copy; once cleanUp replaces the field, a reference taken
        // earlier no longer reflects new choices.
        return mChosenSet;
    }

    @NonNull
    public List<ChooseReportParticipantItem> getOriUserList() {
        return getOriUserList(-1);
    }

    public boolean hasReportableUsers() {
        // A limit of 1 stops the scan at the first reportable user.
        return getOriUserList(1).size() > 0;
    }

    @Override
    public void cleanUp() {
        mChosenSet = new HashSet<>();
    }

    @Override
    public void done() {
        ZmInMeetingReportMgr.getInstance().onComplete(this);
    }

    public void setAdapter(@Nullable ChooseReportParticipantAdapter adapter) {
        mAdapter = adapter;
    }

    /**
     * Ids with no matching user are skipped; as in checkAddItems, remove then add replaces any
     * equal item already chosen.
     */
    public void fillChosenSet(@NonNull long[] userIds) {
        for (long userId : userIds) {
            CmmUser user = ConfInstMgr.getInstance().getBaseDefaultConfInst().getUserById(userId);
            if (user != null) {
                ChooseReportParticipantItem newItem = new ChooseReportParticipantItem(user, false, true);
                mChosenSet.remove(newItem);
                mChosenSet.add(newItem);
            }
        }
    }
}
