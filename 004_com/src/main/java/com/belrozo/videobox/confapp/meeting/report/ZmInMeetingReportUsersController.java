/*
 * Lets the user pick meeting participants to report and keeps track of who is picked.
 * getOriUserList builds the candidate list from the conference's current users and then its left
 * users, filtered by checkAddItems. Picks live in mChosenSet, which onClickUser toggles and
 * fillChosenSet seeds from node ids. When a candidate list is rebuilt, any item already in the set
 * comes back marked as chosen. The attached adapter is refreshed after each click.
 */
package com.belrozo.videobox.confapp.meeting.report;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.confapp.CmmConfContext;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.CmmUserList;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.utils.meeting.ZmMeetingUtils;
import com.belrozo.videobox.view.ChooseReportParticipantAdapter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import us.zoom.androidlib.utils.ZmStringUtils;

/**
 * 用户选择列表控制类
 */
public class ZmInMeetingReportUsersController extends ZmBaseInMeetingReportController {

    /**
     * Optional; when null, clicks still update the chosen set but nothing is redrawn.
     */
    @Nullable
    private ChooseReportParticipantAdapter mAdapter;
    /**
     * Membership depends on ChooseReportParticipantItem equality, not object identity. cleanUp
     * swaps in a new set, so a reference taken earlier from getChosenUsersSet no longer sees later
     * changes.
     */
    @NonNull
    private HashSet<ChooseReportParticipantItem> mChosenSet = new HashSet<>();


    /**
     * Toggles the item and returns the count after the toggle; with two users chosen, clicking a
     * third returns 3 and clicking one of the two returns 1.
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

    /**
     * Returns the live set, not a copy, so changes made by callers change the controller's state.
     */
    @NonNull
    public HashSet<ChooseReportParticipantItem> getChosenUsersSet() {
        return mChosenSet;
    }


    @NonNull
    public List<ChooseReportParticipantItem> getOriUserList() {
        // -1 is a non-positive limit, so every qualifying user is returned.
        return getOriUserList(-1);
    }

    /**
     * 是否存在可举报的用户
     * View Only、自己、E2E场景下不符合规则的、MMR等用户过滤掉
     */
    public boolean hasReportableUsers() {
        // A limit of 1 stops the scan at the first qualifying user, so the whole list is not
        // built. Like any rebuild, it can still replace stored items in mChosenSet.
        return getOriUserList(1).size() > 0;
    }


    @Override
    public void cleanUp() {
        // A new instance rather than clear(), so sets handed out earlier keep their contents.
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
     * Node ids with no matching user are skipped silently.
     */
    public void fillChosenSet(@NonNull long[] nodeIds) {
        for (long nodeId : nodeIds) {
            CmmUser user = ConfMgr.getInstance().getUserById(nodeId);
            if (user == null) {
                continue;
            }
            ChooseReportParticipantItem item = new ChooseReportParticipantItem(user, false, true);
            // HashSet.add keeps an existing equal element, so it is removed first to store the
            // newly built item instead.
            mChosenSet.remove(item);
            mChosenSet.add(item);
        }
    }


    private void selectUser(ChooseReportParticipantItem item) {
        // The item's chosen flag is kept in step with set membership; unselectUser does the
        // reverse.
        item.setChosen(true);
        mChosenSet.add(item);
    }


    private void unselectUser(ChooseReportParticipantItem item) {
        item.setChosen(false);
        mChosenSet.remove(item);
    }

    /**
     * 获取去除View Only、自己、E2E场景下不符合规则的、MMR等用户外的与会者列表
     * limit 如果<=0 返回结果不限制数量，如果>0 表示返回结果条数限制
     */
    @NonNull
    private List<ChooseReportParticipantItem> getOriUserList(int limit) {
        CmmUserList list = ConfMgr.getInstance().getUserList();
        // With no user list the result is an empty list, not null.
        if (list == null) {
            return new ArrayList<>();
        }

        List<ChooseReportParticipantItem> result = new ArrayList<>();
        // Shared by both passes so a GUID seen among current users is skipped in the left-user
        // pass; current users take precedence.
        HashSet<String> userGuids = new HashSet<>();
        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        boolean isE2E = confContext != null && confContext.isE2EEncMeeting();
        //add in-meeting list#user first
        int count = list.getUserCount();
        // Each checkAddItems call grows the result by at most one, so checking size == limit after
        // every call is enough to stop exactly at the limit.
        for (int i = 0; i < count; i++) {
            CmmUser user = list.getUserAt(i);
            int size = checkAddItems(user, false, isE2E, result, userGuids);
            if (limit > 0 && size == limit) {
                return result;
            }
        }
        //add offline list#Left_users
        List<CmmUser> leftList = list.getLeftUsers();
        for (int i = 0; i < leftList.size(); i++) {
            CmmUser user = leftList.get(i);
            int size = checkAddItems(user, true, isE2E, result, userGuids);
            if (limit > 0 && size == limit) {
                return result;
            }
        }

        return result;
    }


    /**
     * Returns the result size whether or not the user was added, so the caller can test the limit
     * after every call.
     */
    private int checkAddItems(@Nullable CmmUser user, boolean isLeft, boolean isE2E,
                              @NonNull List<ChooseReportParticipantItem> result,
                              @NonNull HashSet<String> userGuids) {

        if (user == null) {
            return result.size();
        }

        String userGUID = user.getUserGUID();   //userId
        if (ZmStringUtils.isEmptyOrNull(userGUID)) {
            //GUID为空的过滤掉
            return result.size();
        }

        if (userGuids.contains(userGUID)) {
            //已经添加过的不在添加
            return result.size();
        }

        if (user.isViewOnlyUser()) {
            //过滤view only
            userGuids.add(userGUID);
            return result.size();
        }

        if (ZmMeetingUtils.isMyself(user.getNodeId())) {
            //过滤myself
            userGuids.add(userGUID);
            return result.size();
        }

        // With E2E, a left user only needs isUserInKbCrypto; a current user also needs an auth
        // status of exactly 3.
        if (isE2E) {
            //过滤E2E场景下不符合规则的user
            if (isLeft && !user.isUserInKbCrypto()) {
                userGuids.add(userGUID);
                return result.size();
            }

            if (!isLeft && (!user.isUserInKbCrypto() || user.getUserAuthStatus() != 3)) {
                userGuids.add(userGUID);
                return result.size();
            }
        } else {
            //非E2E场景 过滤MMR用户
            if (user.isMMRUser()) {
                userGuids.add(userGUID);
                return result.size();
            }
        }

        //将符合条件的user添加入result
        ChooseReportParticipantItem item = new ChooseReportParticipantItem(user, isLeft, false);
        // Keeps an earlier pick across rebuilds and replaces the stored item with this new one, so
        // the set holds the same object the list shows.
        if (mChosenSet.contains(item)) {
            //当前状态是选中的  保持选中的
            item.setChosen(true);
            mChosenSet.remove(item);
            mChosenSet.add(item);
        } else {
            //当前状态是未选中的
            item.setChosen(false);
        }

        result.add(item);
        userGuids.add(userGUID);


        return result.size();
    }

}
