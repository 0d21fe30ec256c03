/*
 * Drives leaving a meeting when the host must first hand the host role to someone else, keeping
 * the state of that flow in one eagerly created singleton. leaveMeetingWithBtnAction is the entry
 * point. Actions that need a new host record a LeaveAssignType and call the leave panel's
 * onConfirm. A later ASSIGN_AND_LEAVE_BTN action picks the leave path from that recorded type.
 * Between those steps, getUserList builds the assignable candidates from the master conference
 * list and onSelectUser tracks the single pick. assignHostAndLeave then assigns that pick through
 * BOMgr and leaves, and cleanLeaveData resets the selection, type and parameters but keeps both
 * callbacks.
 */
package com.belrozo.videobox.confapp;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.ConfActivity;
import com.belrozo.videobox.IntegrationActivity;
import com.belrozo.videobox.conference.module.ConfLeaveHelper;
import com.belrozo.videobox.camera.util.LeaveMeetingUtils;
import com.belrozo.videobox.confapp.bo.BOMgr;
import com.belrozo.videobox.confapp.meeting.SelectHostItem;
import com.belrozo.videobox.confapp.meeting.confhelper.BOComponent;
import com.belrozo.videobox.conference.jni.CmmMasterUserList;
import com.belrozo.videobox.ptapp.PTAppProtos;
import com.belrozo.videobox.view.LeaveMeetingTipFragment;
import com.belrozo.videobox.view.ParticipantItem;
import com.belrozo.videobox.view.panel.LeaveAssignType;
import com.belrozo.videobox.view.panel.LeaveBtnAction;
import com.belrozo.videobox.view.panel.LeaveMeetingResult;
import com.belrozo.videobox.view.panel.ZmLeaveAssignHostPanel;
import com.belrozo.videobox.view.panel.ZmLeaveBasePanel;

import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.util.ZMLog;

public class ZmAssignHostMgr {
    private static final String TAG = "ZmAssignHostMgr";
    /**
     * Created once when the class loads, so the selection, type and parameters below outlive one
     * leave attempt until cleanLeaveData resets them.
     */
    private static final ZmAssignHostMgr mInstance = new ZmAssignHostMgr();
    /**
     * The chosen candidate. getUserList drops it, and assignNewHost falls back to another user,
     * once its user id is found among the users who left.
     */
    @Nullable
    private SelectHostItem mSelectItem;

    @Nullable
    private ZmLeaveBasePanel.LeaveCallBack mILeavePanelCallBack = null;
    @Nullable
    private ZmLeaveAssignHostPanel.LeaveAssignHostCallBack mILeaveAssignHostCallBack = null;

    /**
     * Written by showAssignHostView and read only for an ASSIGN_AND_LEAVE_BTN action. With
     * UNKNOWN_TYPE, that branch takes none of its leave paths.
     */
    private LeaveAssignType mAssignType = LeaveAssignType.UNKNOWN_TYPE;
    /**
     * When this marks a new-incoming-call leave and its data is a PTAppProtos.InvitationItem,
     * leaving also accepts or declines that invitation.
     */
    @Nullable
    private LeaveMeetingResult<?> mLeaveMeetingParams;

    public static ZmAssignHostMgr getInstance() {
        return mInstance;
    }

    private ZmAssignHostMgr() {
    }

    /**
     * 指派新的主持人
     */
    private void assignNewHost() {
        // Assigns a host only when there is a selection, a BO manager, and more than one user in
        // the master list. With one user or none, nothing is assigned.
        ConfMgr confMgr = ConfMgr.getInstance();
        BOMgr boMgr = confMgr.getBOMgr();
        if (mSelectItem != null && boMgr != null) {
            CmmMasterUserList userList = boMgr.getMasterConfUserList();
            if (userList != null && userList.getUserCount() > 1) {
                /*
                 * 如果当前选择的人员已经leave，默认指定主会议列表中第0个人员作为主持人。
                 * */
                CmmUser leftUser = userList.getLeftUserById(mSelectItem.getUserId());
                long newHostID;
                if (null != leftUser) {
                    CmmUser masterUser = userList.getUserAt(0);
                    // With no user at index 0, the method returns without assigning anyone.
                    if (null == masterUser) {
                        return;
                    }
                    newHostID = masterUser.getNodeId();
                } else {
                    // The selected user is still present, so their node id is used. Example:
                    // picking a user who later left, in a list of three, hands the host role to
                    // whoever is at index 0 instead.
                    newHostID = mSelectItem.getCmmUser().getNodeId();
                }
                boMgr.assignMasterConfHost(newHostID);
            }
        }
    }

    /**
     * Maps four leave actions to their assign types. Any other action keeps the previously
     * recorded type, yet onConfirm still runs.
     */
    private void showAssignHostView(LeaveBtnAction action) {
        if (action == LeaveBtnAction.BO_LEAVE_MEETING_BTN) {
            setAssignType(LeaveAssignType.BO_MEETING_LEAVE_TYPE);
        } else if (action == LeaveBtnAction.NORMAL_LEAVE_MEETING_AND_ROOM_BTN) {
            setAssignType(LeaveAssignType.NORMAL_MEETING_LEAVE_AND_ROOM_TYPE);
        } else if (action == LeaveBtnAction.NORMAL_LEAVE_MEETING_BTN) {
            setAssignType(LeaveAssignType.NORMAL_MEETING_LEAVE_TYPE);
        } else if (action == LeaveBtnAction.NORMAL_LEAVE_WITH_CALL_BTN) {
            setAssignType(LeaveAssignType.NORMAL_MEETING_LEAVE_WITH_CALL_TYPE);
        }
        // Without a registered leave callback, the type is recorded but nothing else happens.
        if (mILeavePanelCallBack != null) {
            mILeavePanelCallBack.onConfirm();
        }
    }

    public void setAssignType(LeaveAssignType assignType) {
        this.mAssignType = assignType;
    }

    public void setmLeaveMeetingParams(@NonNull LeaveMeetingResult<?> mLeaveMeetingParams) {
        this.mLeaveMeetingParams = mLeaveMeetingParams;
    }

    @Nullable
    public LeaveMeetingResult<?> getmLeaveMeetingParams() {
        return mLeaveMeetingParams;
    }

    public void setILeavePanelCallBack(@Nullable ZmLeaveBasePanel.LeaveCallBack ILeavePanelCallBack) {
        this.mILeavePanelCallBack = ILeavePanelCallBack;
    }

    @Nullable
    public ZmLeaveAssignHostPanel.LeaveAssignHostCallBack getILeaveAssignHostCallBack() {
        return mILeaveAssignHostCallBack;
    }

    public void setILeaveAssignHostCallBack(@Nullable ZmLeaveAssignHostPanel.LeaveAssignHostCallBack ILeaveAssignHostCallBack) {
        this.mILeaveAssignHostCallBack = ILeaveAssignHostCallBack;
    }

    /**
     * The panel callbacks are left in place, so a later leave attempt still reaches them.
     */
    public void cleanLeaveData() {
        mSelectItem = null;
        mAssignType = LeaveAssignType.UNKNOWN_TYPE;
        mLeaveMeetingParams = null;
    }

    /**
     * A null item is ignored. The old selection's flag is cleared before the new one is set, so
     * reselecting the same item leaves it selected.
     */
    public void onSelectUser(SelectHostItem item) {
        if (item != null) {
            if (mSelectItem != null) {
                mSelectItem.setSelect(false);
            }
            item.setSelect(true);
            mSelectItem = item;
        }
    }

    @Nullable
    public SelectHostItem getSelectItem() {
        return mSelectItem;
    }

    /**
     * Unlike onSelectUser, this changes no item's selected flag.
     */
    public void setSelectItem(@Nullable SelectHostItem mSelectItem) {
        this.mSelectItem = mSelectItem;
    }

    /**
     * @return 要指派的用户列表
     */
    public List<? extends ParticipantItem> getUserList() {
        // Never returns null: the list is empty when there is no BOMgr or no master user list.
        List<SelectHostItem> list = new ArrayList<>();
        BOMgr boMgr = ConfMgr.getInstance().getBOMgr();
        if (boMgr == null) {
            return list;
        }
        CmmMasterUserList userList = boMgr.getMasterConfUserList();
        if (userList == null) {
            return list;
        }
        int userCount = userList.getUserCount();
        //mSelectItem有可能leave，判断一下，置空，不影响后续逻辑；
        if (mSelectItem != null) {
            CmmUser user = userList.getLeftUserById(mSelectItem.getUserId());
            if (user != null) {
                mSelectItem = null;
            }
        }
        // Keeps the master list's order and skips null and unassignable users. Each call builds
        // fresh, unselected items, so no earlier selection flag carries over.
        for (int i = 0; i < userCount; i++) {
            CmmUser user = userList.getUserAt(i);
            if (user != null) {
                //排除不能指派的用户
                if (!LeaveMeetingUtils.isAssignableUser(user)) {
                    continue;
                }
                SelectHostItem item = new SelectHostItem(user);
                item.setSelect(false);
                list.add(item);
            }
        }
        return list;
    }

    /**
     * A null context does nothing. A context that is not a ConfActivity still gets the host
     * assigned, but nothing leaves.
     */
    public void assignHostAndLeave(Context context) {
        if (context == null) {
            return;
        }
        // The host is assigned before leaving, using the type recorded earlier by
        // showAssignHostView.
        assignNewHost();
        if (context instanceof ConfActivity) {
            ConfActivity confActivity = (ConfActivity) context;
            leaveMeetingWithBtnAction(confActivity, LeaveBtnAction.ASSIGN_AND_LEAVE_BTN);
        }
    }

    public void leaveMeetingWithBtnAction(@NonNull ZMActivity activity, LeaveBtnAction actionType) {
        ZMLog.d(TAG, "leaveMeetingWithBtnAction: " + actionType);
        // Actions that need a host assignment stop here: no invitation handling or leaving happens
        // until the ASSIGN_AND_LEAVE_BTN step.
        if (LeaveMeetingUtils.isLeaveActionRequiringHostAssign(actionType)) {
            showAssignHostView(actionType);
            return;
        }
        if (mLeaveMeetingParams != null && mLeaveMeetingParams.isNewIncomingCallLeave()) {
            Object data = mLeaveMeetingParams.getData();
            if (data instanceof PTAppProtos.InvitationItem) {
                // Only BO_LEAVE_BO_BTN declines the invitation; every other action reaching this
                // point accepts it.
                if (actionType == LeaveBtnAction.BO_LEAVE_BO_BTN) {
                    //BO内离开
                    IntegrationActivity.declineNewIncomingCall(activity, (PTAppProtos.InvitationItem) data);
                } else {
                    //正常会议内离开
                    IntegrationActivity.acceptNewIncomingCall(activity, (PTAppProtos.InvitationItem) data);
                }
            }
        }
        // This action takes its path from mAssignType, not from the action itself. The BO type
        // leaves only when the activity is a ConfActivity.
        if (actionType == LeaveBtnAction.ASSIGN_AND_LEAVE_BTN) {
            if (mAssignType == LeaveAssignType.NORMAL_MEETING_LEAVE_TYPE) {
                LeaveMeetingUtils.leaveMeeting(activity);
            } else if (mAssignType == LeaveAssignType.NORMAL_MEETING_LEAVE_AND_ROOM_TYPE) {
                LeaveMeetingUtils.moveMeetingAndLeave(activity);
            } else if (mAssignType == LeaveAssignType.NORMAL_MEETING_LEAVE_WITH_CALL_TYPE) {
                LeaveMeetingUtils.leaveMeetingWithTelephone(activity);
            } else if (activity instanceof ConfActivity && mAssignType == LeaveAssignType.BO_MEETING_LEAVE_TYPE) {
                ConfLeaveHelper.leaveBOMeeting((ConfActivity) activity);
            }
        } else {
            // Only the direct paths dismiss the leave tip; the assign-and-leave path above does
            // not.
            LeaveMeetingTipFragment.dismissIfShowing(activity.getSupportFragmentManager());
            if (actionType == LeaveBtnAction.NORMAL_END_MEETING_BTN) {
                LeaveMeetingUtils.leaveMeetingNormally(activity);
            } else if (actionType == LeaveBtnAction.NORMAL_LEAVE_MEETING_AND_ROOM_BTN) {
                LeaveMeetingUtils.moveMeetingAndLeave(activity);
            } else if (actionType == LeaveBtnAction.NORMAL_LEAVE_MEETING_BTN) {
                LeaveMeetingUtils.leaveMeeting(activity);
            } else if (actionType == LeaveBtnAction.NORMAL_LEAVE_WITH_CALL_BTN) {
                LeaveMeetingUtils.leaveMeetingWithTelephone(activity);
            } else if (actionType == LeaveBtnAction.BO_LEAVE_BO_BTN
                    || actionType == LeaveBtnAction.BO_LEAVE_MEETING_BTN
                    || actionType == LeaveBtnAction.BO_LEAVE_MEETING_AND_ROOM_BTN
                    || actionType == LeaveBtnAction.BO_END_MEETING_BTN) {
                // The four BO actions go to the activity's BOComponent. They are silently dropped
                // when the activity is not a ConfActivity or has no component.
                if (activity instanceof ConfActivity) {
                    BOComponent component = ((ConfActivity) activity).getmBOComponent();
                    if (null != component) {
                        component.selectBOLeaveType(actionType);
                    }
                }
            }
        }
    }

    /**
     * 拒绝新来的会议邀请
     */
    public void declineNewIncomingCall(@NonNull ZMActivity activity) {
        // Uses the same check as leaveMeetingWithBtnAction and leaves mLeaveMeetingParams set
        // afterwards.
        if (mLeaveMeetingParams != null && mLeaveMeetingParams.isNewIncomingCallLeave()) {
            Object data = mLeaveMeetingParams.getData();
            if (data instanceof PTAppProtos.InvitationItem) {
                IntegrationActivity.declineNewIncomingCall(activity, (PTAppProtos.InvitationItem) data);
            }
        }
    }

}
