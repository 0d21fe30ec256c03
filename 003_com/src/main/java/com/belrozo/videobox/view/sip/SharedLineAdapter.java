/*
 * Builds the contents of a RecyclerView list of SIP shared lines, parked calls, monitored agents
 * with their calls, and intercom users. The data is kept as a tree of root items held in fields:
 * the current line, the shared-line group, the parked group, the monitor group and the intercom
 * group. Loaders fill that tree from SipSharedLineManager and SipMonitorManager, and update
 * methods edit it in place, keyed by user, call, group or monitor id. Each notifyDataSetChanged
 * reaches the observer registered in the constructor, which flattens the tree into mData in a
 * fixed order; row refreshes use notifyItemChanged on mData positions without flattening again.
 * With an owner id set, only that owner's monitor agents are loaded, and shared-line and parked
 * updates are ignored.
 */
package com.belrozo.videobox.view.sip;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.videobox.ptapp.PhoneProtos;
import com.belrozo.videobox.sip.monitor.SipMonitorManager;
import com.belrozo.videobox.sip.server.CmmSIPCallItem;
import com.belrozo.videobox.sip.server.CmmSIPCallManager;
import com.belrozo.videobox.sip.server.SipSharedLineManager;

import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.utils.ZmCollectionsUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.widget.pinnedsectionrecyclerview.BaseRecyclerViewAdapter;
import us.zoom.androidlib.widget.pinnedsectionrecyclerview.IPinnedSectionAdapter;
import us.zoom.proguard.IntercomUserInfo;
import us.zoom.proguard.MonitorAgentInfo;
import us.zoom.proguard.MonitorCallInfo;
import us.zoom.proguard.SipLineCallInfo;
import us.zoom.proguard.SipLineUserInfo;
import us.zoom.videomeetings.R;

public class SharedLineAdapter extends BaseRecyclerViewAdapter<AbstractSharedLineItem> implements IPinnedSectionAdapter {

    /**
     * Action codes shared by the update entry points (shared-line users, call items, parked calls,
     * monitor agents, agent status); any other value is silently ignored by each of them.
     */
    public static final int MODE_ADD = 0;
    public static final int MODE_UPDATE = 1;
    public static final int MODE_REMOVE = 2;

    /**
     * Non-blank value switches the adapter into single-owner monitor mode; see hasOwnerId and
     * loadItems.
     */
    @Nullable
    private String ownerId;

    @Nullable
    private AbstractSharedLineItem.OnItemClickListener itemClickListener;

    /**
     * First shared-line user, kept outside sharedLineGroup and flattened as the very first row
     * with its calls as children.
     */
    @Nullable
    private SharedLineCallItem currentSharedLine;
    /**
     * Groups are created lazily when their first child arrives and set back to null when emptied,
     * so a null field simply means the section is absent from the flattened list.
     */
    @Nullable
    private SharedLineGroupItem sharedLineGroup;
    @Nullable
    private SharedLineGroupItem parkedGroup;
    @Nullable
    private SharedLineGroupItem monitorGroup;

    /**
     * Assigned lazily like the other groups and reset to null by reloadIntercomUsers and clearAll,
     * so it can be null even though it lacks the annotation.
     */
    private SharedLineGroupItem intercomGroup;

    public SharedLineAdapter(Context context, @NonNull AbstractSharedLineItem.OnItemClickListener listener) {
        super(context);
        itemClickListener = listener;
        // The rows in mData are derived data: notifyDataSetChanged ends in onChanged, which
        // re-flattens the tree, while notifyItemChanged only reaches onItemRangeChanged and leaves
        // positions untouched. Tree edits therefore must be followed by notifyDataSetChanged or
        // the new rows never appear.
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                rebuildItems();
            }
        });
    }

    /**
     * 加载当前共享账号的共享用户
     */
    private void loadSharedLineUsers() {
        // Fills currentSharedLine and sharedLineGroup from the manager's user list, attaching each
        // user's live calls as SharedLineUserItem children; the first user in the manager's order
        // is treated as the current line.
        final SipSharedLineManager sipCallServerMgr = SipSharedLineManager.getInstance();
        List<SipLineUserInfo> list = sipCallServerMgr.getSharedLineUsers();
        if (!ZmCollectionsUtils.isListEmpty(list)) {
            for (int i = 0; i < list.size(); i++) {
                // The group is only created on the second user, so a list of one user yields just
                // the current line and no group header. Example: users [A, B, C] give A as
                // currentSharedLine and a group holding B then C.
                if (i == 1) {
                    String title = mContext.getString(R.string.zm_sip_sla_shared_82852);
                    sharedLineGroup = new SharedLineGroupItem(title, AbstractSharedLineItem.SharedLineItemType.ITEM_SHARED_LINE_USER.ordinal());
                }
                SipLineUserInfo userInfo = list.get(i);
                final SharedLineCallItem callItem = new SharedLineCallItem(userInfo, i == 0);
                if (i == 0) {
                    currentSharedLine = callItem;
                } else {
                    if (sharedLineGroup != null) {
                        sharedLineGroup.addChild(callItem);
                    }
                }
                // Calls are attached to whichever item was just built, so the current line and
                // group members get their calls the same way; null entries in the call list are
                // skipped.
                List<SipLineCallInfo> callInfoList = sipCallServerMgr.getCallsForUser(userInfo.getUserId());
                if (!callInfoList.isEmpty()) {
                    for (SipLineCallInfo callInfo : callInfoList) {
                        if (callInfo != null) {
                            callItem.addChild(new SharedLineUserItem(callInfo));
                        }
                    }
                }
            }
        }
    }

    /**
     * 加载驻留线路，并且将每条记录加入到组中
     */
    private void loadParkedCalls() {
        // Builds the parked group in the manager's order, creating the header only when at least
        // one parked call exists.
        final SipSharedLineManager sipCallServerMgr = SipSharedLineManager.getInstance();
        List<CmmCallParkParamBean> list = sipCallServerMgr.getParkedCalls();
        if (!ZmCollectionsUtils.isListEmpty(list)) {
            int count = list.size();
            for (int i = 0; i < count; i++) {
                if (i == 0) {
                    String title = mContext.getString(R.string.zm_sip_parked_group_131324);
                    parkedGroup = new SharedLineGroupItem(title, AbstractSharedLineItem.SharedLineItemType.ITEM_PARKED_CALL.ordinal());
                }
                final CmmCallParkParamBean bean = list.get(i);
                final ParkedCallItem parkedCallItem = new ParkedCallItem(bean);
                if (parkedGroup != null) {
                    parkedGroup.addChild(parkedCallItem);
                }
            }
        }
    }

    /**
     * 列表项绑定UI
     */
    private void bindItem(
            @NonNull BaseViewHolder holder,
            int position,
            @Nullable List<Object> payloads) {
        // Rows past the end or missing yield null and are left unbound instead of throwing.
        AbstractSharedLineItem item = getItem(position);
        if (item == null) {
            return;
        }
        // Binding is delegated to the item itself; a null payload list asks for a full bind, a
        // non-empty one for a partial bind.
        item.bindViewHolder(holder, payloads);
    }

    /**
     * 更新正在呼叫的共享线路的当前通话为fromId的共享线路记录
     */
    private void updateCallItem(String callId) {
        // Calls the manager marks as ignored are never shown.
        SipLineCallInfo callInfo = SipSharedLineManager.getInstance().getCallInfo(callId);
        if (callInfo == null || callInfo.isIgnored()) {
            return;
        }

        // A call with status 0 is dropped from the manager's records and nothing is added to the
        // list.
        if (callInfo.getStatus() == 0) {
            SipSharedLineManager.getInstance().removeCallInfo(callId);
            return;
        }

        // With nothing flattened yet, a full load picks the call up from the manager instead of
        // inserting into a tree that has not been built.
        if (mData.isEmpty()) {
            loadItems();
            return;
        }

        String fromId = callInfo.getUserId();
        final SharedLineUserItem userItem = new SharedLineUserItem(callInfo);

        // The owning line is found by user id, the current line first and then each member of the
        // shared group; a call whose user matches none of them is not shown. The new item is
        // appended without checking for an existing row with the same call id, which
        // refreshSharedLineCall relies on by calling here only when no such row was found.
        if (currentSharedLine != null && ZmStringUtils.isSameStringForNotAllowNull(fromId, currentSharedLine.getUserId())) {
            currentSharedLine.addChild(userItem);
            notifyDataSetChanged();
            return;
        }
        if (sharedLineGroup == null) {
            return;
        }
        List<AbstractSharedLineItem> callLines = sharedLineGroup.getChildren();
        if (callLines == null) {
            return;
        }
        for (int i = 0; i < callLines.size(); i++) {
            AbstractSharedLineItem item = callLines.get(i);
            if (item instanceof SharedLineCallItem) {
                SharedLineCallItem callItem = (SharedLineCallItem) item;
                if (ZmStringUtils.isSameStringForNotAllowNull(fromId, callItem.getUserId())) {
                    callItem.addChild(userItem);
                    notifyDataSetChanged();
                    return;
                }
            }
        }
    }

    /**
     * 更新当前共享线路的通话记录
     */
    private void refreshSharedLineCall(String callId) {

        // Looks up the call in the flattened mData rather than the tree, since the row positions
        // are needed for notifyItemChanged.
        SipLineCallInfo callInfo = SipSharedLineManager.getInstance().getCallInfo(callId);
        if (callInfo == null) {
            return;
        }

        boolean isInCallingItem = false;
        // Read only after callItem has been set, so when used it always holds the position of the
        // matched line row, never the initial 0.
        int lastChangeIndex = 0;
        SharedLineCallItem callItem = null;
        String fromId = callInfo.getUserId();
        // Rows are scanned in flattened order: the first SharedLineCallItem whose user matches
        // fromId is remembered, and every later SharedLineUserItem is compared by call id.
        // Example: rows [current A, call a1, group header, B, call b1] and an update for b1 from B
        // give callItem at 3 and a match at 4, so rows 4 and 3 are refreshed.
        for (int i = 0; i < mData.size(); i++) {
            AbstractSharedLineItem item = mData.get(i);
            if (callItem == null) {
                if (item instanceof SharedLineCallItem) {
                    SharedLineCallItem lineItem = (SharedLineCallItem) item;
                    if (ZmStringUtils.isSameStringForNotAllowNull(lineItem.getUserId(), fromId)) {
                        lastChangeIndex = i;
                        callItem = lineItem;
                    }
                }
            }
            if (item instanceof SharedLineUserItem && callItem != null) {
                final SharedLineUserItem userItem = (SharedLineUserItem) item;
                if (ZmStringUtils.isSameStringForNotAllowNull(callId, userItem.getCallId())) {
                    isInCallingItem = true;

                    notifyItemChanged(i);
                    notifyItemChanged(lastChangeIndex);

                    break;
                }
            }
        }
        // A call with no row yet is treated as new and inserted through updateCallItem, which
        // applies the ignored and status-0 rules first.
        if (!isInCallingItem) {
            updateCallItem(callId);
        }
    }

    /**
     * 移除呼叫记录
     */
    private void removeSharedLineCall(String callId) {

        // Searches the current line first, then each member of the shared group, and removes the
        // call from the first line that holds it.
        boolean hasChanged = false;
        if (currentSharedLine != null) {
            int removeIndex = currentSharedLine.indexOfChild(callId);
            if (removeIndex >= 0) {
                currentSharedLine.removeChild(removeIndex);
                hasChanged = true;
            }
        }

        if (!hasChanged && sharedLineGroup != null) {
            List<AbstractSharedLineItem> callLines = sharedLineGroup.getChildren();
            if (callLines != null) {
                for (int i = 0; i < callLines.size(); i++) {
                    AbstractSharedLineItem item = callLines.get(i);
                    if (item instanceof SharedLineCallItem) {
                        final SharedLineCallItem callItem = (SharedLineCallItem) item;
                        int removeIndex = callItem.indexOfChild(callId);
                        if (removeIndex >= 0) {
                            callItem.removeChild(removeIndex);
                            hasChanged = true;
                        }
                    }
                    if (hasChanged) {
                        break;
                    }
                }
            }
            if (hasChanged) {
                // A member line losing its last call can leave the group empty, in which case the
                // whole section is dropped; the current line is never cleared this way.
                if (sharedLineGroup.isEmpty()) {
                    sharedLineGroup = null;
                }
            }
        }
        // Nothing is notified when the call id was not found in any line.
        if (hasChanged) {
            notifyDataSetChanged();
        }

    }

    /**
     * 加载对讲组的用户
     */
    private void loadIntercomUsers() {
        // A null list leaves intercomGroup as it was; callers that need a fresh state go through
        // reloadIntercomUsers, which clears it first.
        final List<IntercomUserInfo> intercomUserList = SipSharedLineManager.getInstance().getIntercomUsers();
        if (intercomUserList == null) {
            return;
        }
        int count = 0;
        for (IntercomUserInfo userInfo : intercomUserList) {
            // Hidden users are skipped and not counted, so the header is created on the first
            // visible user; if every user is hidden, no group is created.
            if (userInfo.isHidden()) {
                continue;
            }
            if (count == 0) {
                String title = mContext.getString(R.string.zm_sip_monitor_group_210373);
                // Uses the same title resource as the monitor group, which is why rebuildItems
                // omits this header when the monitor group is also shown.
                intercomGroup = new SharedLineGroupItem(title, AbstractSharedLineItem.SharedLineItemType.ITEM_INTERCOM_CALL_USER.ordinal());
            }
            intercomGroup.addChild(new IntercomUserItem(userInfo));
            count++;
        }
    }

    /**
     * 加载指定ownerId的监听队列
     */
    private void loadMonitorAgentsForOwner() {
        final SipMonitorManager monitorMgr = SipMonitorManager.getInstance();
        // Owner-mode counterpart of loadMonitorAgents: the group has no title, and both agents and
        // calls carry the owner id.
        List<MonitorAgentInfo> agentList = monitorMgr.getAgentsForOwner(ownerId);
        if (ZmCollectionsUtils.isListEmpty(agentList)) {
            return;
        }
        int count = agentList.size();
        if (count > 0) {
            monitorGroup = new SharedLineGroupItem(
                    null,
                    AbstractSharedLineItem.SharedLineItemType.ITEM_MONITOR_AGENT.ordinal());
        }
        for (int i = 0; i < count; i++) {
            MonitorAgentInfo agentInfo = agentList.get(i);
            final MonitorAgentItem agentItem = new MonitorAgentItem(agentInfo);
            agentItem.setOwnerId(ownerId);
            if (monitorGroup != null) {
                monitorGroup.addChild(agentItem);
            }
            // 监听队列的通话情况
            List<MonitorCallInfo> callInfoList = monitorMgr.getCallsForAgent(agentInfo.getAgentId());
            if (ZmCollectionsUtils.isListEmpty(callInfoList)) {
                continue;
            }
            int callCount = callInfoList.size();
            for (int j = 0; j < callCount; j++) {
                MonitorCallInfo callInfo = callInfoList.get(j);
                // Besides the visibility rule, a call is kept only when its owner agent is this
                // adapter's owner, so calls the same agent has for other owners stay hidden.
                if (shouldShowMonitorCall(callInfo) && ZmStringUtils.isSameStringForNotAllowNull(ownerId, callInfo.getOwnerAgentId())) {
                    MonitorCallItem callItem = new MonitorCallItem(callInfo);
                    callItem.setOwnerId(ownerId);
                    agentItem.addChild(callItem);
                }
            }
        }
    }

    /**
     * Creates the group on demand with a title only outside owner mode, matching how the two load
     * paths title it.
     */
    private void addMonitorAgent(String fromId) {
        final SipMonitorManager monitorMgr = SipMonitorManager.getInstance();
        MonitorAgentInfo agentInfo = monitorMgr.getAgent(fromId);
        if (agentInfo == null) {
            return;
        }
        MonitorAgentItem agentItem = new MonitorAgentItem(agentInfo);
        agentItem.setOwnerId(ownerId);
        if (monitorGroup == null) {
            String title = null;
            if (!hasOwnerId()) {
                title = mContext.getString(R.string.zm_sip_monitor_group_210373);
            }
            monitorGroup = new SharedLineGroupItem(
                    title,
                    AbstractSharedLineItem.SharedLineItemType.ITEM_MONITOR_AGENT.ordinal());
        }

        // 根据是否有ownerId选择插入位置
        int index;
        // The insertion slot comes from the manager's ordering, per owner or overall, so the group
        // mirrors the manager's agent order without sorting locally.
        if (hasOwnerId()) {
            index = monitorMgr.getAgentIndexForOwner(ownerId, fromId);
        } else {
            index = monitorMgr.getAgentIndex(fromId);
        }
        if (monitorGroup != null) {
            monitorGroup.insertChild(index, agentItem);
        }
    }

    /**
     * Replaces the agent's info with the manager's current copy and refreshes just that row; only
     * the first row with a matching agent id is updated, and positions are not rebuilt.
     */
    private void refreshMonitorAgent(@Nullable String fromId) {
        if (ZmStringUtils.isEmptyOrNull(fromId)) {
            return;
        }
        int size = mData.size();
        for (int i = 0; i < size; i++) {
            AbstractSharedLineItem item = mData.get(i);
            if (!(item instanceof MonitorAgentItem)) {
                continue;
            }
            MonitorAgentItem agentItem = (MonitorAgentItem) item;
            if (agentItem.getAgentInfo() == null
                    || !ZmStringUtils.isSameStringForNotAllowNull(fromId, agentItem.getAgentInfo().getAgentId())) {
                continue;
            }
            final SipMonitorManager monitorMgr = SipMonitorManager.getInstance();
            final MonitorAgentInfo agentInfo = monitorMgr.getAgent(fromId);
            agentItem.setAgentInfo(agentInfo);
            notifyItemChanged(i);
            return;
        }
    }

    /**
     * Edits the tree only; callers such as updateMonitorAgents notify once after processing the
     * whole batch.
     */
    private void removeMonitorAgent(@Nullable String fromId) {
        if (ZmStringUtils.isEmptyOrNull(fromId)) {
            return;
        }
        if (monitorGroup == null) {
            return;
        }
        int index = monitorGroup.indexOfChild(fromId);
        if (index >= 0) {
            monitorGroup.removeChild(index);
        }
        if (monitorGroup.isEmpty()) {
            monitorGroup = null;
        }
    }

    /**
     * Handles a monitor call that may not have a row yet: for status 3 it updates the existing
     * MonitorCallItem under the call's agent or appends a new one.
     */
    private void refreshMonitorCall(String callKey) {
        if (TextUtils.isEmpty(callKey)) {
            return;
        }
        final SipMonitorManager monitorMgr = SipMonitorManager.getInstance();
        MonitorCallInfo callInfo = monitorMgr.getMonitorCall(callKey);
        if (callInfo == null) {
            return;
        }
        // For any other status, only the agent's presence rows are refreshed and the call tree is
        // left alone.
        if (callInfo.getStatus() != 3) {
            refreshAgentBuddy(callInfo.getAgentId());
            return;
        }
        refreshMonitorOwner(callInfo.getOwnerAgentId());
        String agentId = callInfo.getAgentId();
        if (TextUtils.isEmpty(agentId) || monitorGroup == null) {
            return;
        }
        List<AbstractSharedLineItem> list = monitorGroup.getChildren();
        if (list == null) {
            return;
        }
        // Calls that fail the visibility rule are not added, but their owner agent row has already
        // been refreshed above.
        if (!shouldShowMonitorCall(callInfo)) {
            return;
        }
        boolean isCallFound = false;
        for (int i = 0; i < list.size(); i++) {
            AbstractSharedLineItem item = list.get(i);
            if (item instanceof MonitorAgentItem) {
                MonitorAgentItem agentItem = (MonitorAgentItem) item;
                if (agentItem.getAgentInfo() != null &&
                        ZmStringUtils.isSameStringForNotAllowNull(agentItem.getAgentInfo().getAgentId(), agentId)) {
                    List<AbstractSharedLineItem> callItems = agentItem.getChildren();
                    if (callItems != null) {
                        for (int j = 0; j < callItems.size(); j++) {
                            // The cast holds because MonitorAgentItem children are only ever
                            // MonitorCallItem instances in the shown code.
                            MonitorCallItem callItem = (MonitorCallItem) callItems.get(j);
                            if (callItem.getCallInfo() != null && ZmStringUtils.isSameStringForNotAllowNull(
                                    callItem.getCallInfo().getMonitorId(),
                                    callKey)) {
                                callItem.setCallInfo(callInfo);
                                isCallFound = true;
                                break;
                            }
                        }
                    }
                    // Reached only for the matching agent, so a new call item is appended there
                    // and the loop ends; calls for agents not in the group are dropped.
                    if (!isCallFound) {
                        MonitorCallItem callItem = new MonitorCallItem(callInfo);
                        callItem.setOwnerId(ownerId);
                        agentItem.addChild(callItem);
                        isCallFound = true;
                        break;
                    }
                }
            }
        }
        if (isCallFound) {
            notifyDataSetChanged();
        }
    }

    /**
     * Visibility rule shared by both monitor loaders and refreshMonitorCall; status must be 3, and
     * monitor types other than 2, 3 and 4 pass once that holds.
     */
    private boolean shouldShowMonitorCall(@NonNull MonitorCallInfo callInfo) {

        if (callInfo.getStatus() != 3) {
            return false;
        }

        final SipMonitorManager monitorMgr = SipMonitorManager.getInstance();
        // For type 2 outside owner mode, a call whose owner agent is itself a listed agent, or
        // that has no start time yet, is hidden; in owner mode type 2 calls always pass.
        if (callInfo.getMonitorType() == 2) {
            // 没有ownerId时才检查
            if (!hasOwnerId()) {
                MonitorAgentInfo agentInfo = monitorMgr.getAgent(callInfo.getOwnerAgentId());
                if (agentInfo != null) {
                    return false;
                }
                if (callInfo.getStartTime() == 0L) {
                    return false;
                }
            }
        } else if (callInfo.getMonitorType() == 3
                || callInfo.getMonitorType() == 4) {
            // Types 3 and 4 are hidden while the SIP call is on local hold or has a zero start
            // time.
            final CmmSIPCallManager callMgr = CmmSIPCallManager.getInstance();
            boolean bLocalHold = callMgr.isLocalHold(callInfo.getCallId());
            if (bLocalHold || callInfo.getStartTime() == 0L) {
                return false;
            }
        }
        return true;
    }

    /**
     * Outside owner mode, refreshes the row of the owner agent if the manager reports it as
     * monitoring; owner mode skips this because the owner is not an agent row there.
     */
    private void refreshMonitorOwner(@Nullable String ownerAgentId) {
        if (ZmStringUtils.isEmptyOrSpace(ownerAgentId)) {
            return;
        }
        if (hasOwnerId()) {
            return;
        }
        final SipMonitorManager monitorMgr = SipMonitorManager.getInstance();
        MonitorAgentInfo agentInfo = monitorMgr.getOwnerAgent(ownerAgentId);
        if (agentInfo == null || !agentInfo.isMonitoring()) {
            return;
        }
        refreshMonitorAgent(agentInfo.getAgentId());
    }

    /**
     * 只刷新buddy
     */
    private void refreshAgentBuddy(@Nullable String agentId) {
        // Translates an agent id to its buddy jid, then refreshes every buddy row for that jid;
        // unknown agents are ignored.
        final SipMonitorManager monitorMgr = SipMonitorManager.getInstance();
        MonitorAgentInfo agentInfo = monitorMgr.getAgent(agentId);
        if (agentInfo == null) {
            return;
        }
        refreshBuddyStatus(agentInfo.getJid());
    }

    /**
     * 刷新监听队列的某个通话信息
     */
    private void updateMonitorCallInfo(@Nullable String callKey) {
        // Updates an existing MonitorCallItem in place and refreshes only its row; when no row has
        // this monitor id, it falls back to refreshMonitorCall, which may append the call.
        if (ZmStringUtils.isEmptyOrSpace(callKey)) {
            return;
        }
        final SipMonitorManager monitorMgr = SipMonitorManager.getInstance();
        MonitorCallInfo callInfo = monitorMgr.getMonitorCall(callKey);
        if (callInfo == null) {
            return;
        }
        // 检查一下监听代理是否一致
        refreshMonitorOwner(callInfo.getOwnerAgentId());
        // Blank or unknown keys return before any row is touched.
        int size = mData.size();
        boolean isCallChanged = false;
        for (int i = 0; i < size; i++) {
            AbstractSharedLineItem item = mData.get(i);
            if (!(item instanceof MonitorCallItem)) {
                continue;
            }
            MonitorCallItem callItem = (MonitorCallItem) item;
            if (callItem.getCallInfo() != null
                    && ZmStringUtils.isSameStringForNotAllowNull(callKey, callItem.getCallInfo().getMonitorId())) {
                isCallChanged = true;
                callItem.setCallInfo(callInfo);
                notifyItemChanged(i);
                break;
            }
        }
        if (!isCallChanged) {
            refreshMonitorCall(callKey);
        }
    }

    /**
     * 分步更新，最后统一刷新
     */
    private void updateAgentStatus(@Nullable PhoneProtos.CmmSIPAgentStatusItemProto statusItemProto) {
        if (statusItemProto == null) {
            return;
        }
        // 1. 检查一下监听的代理是否一致
        refreshMonitorOwner(statusItemProto.getOwnerAgentId());

        //　2. 更新buddy在线状态
        refreshAgentBuddy(statusItemProto.getAgentId());

        // Removes the call with this monitor id from the first agent that holds it (as
        // indexOfChild matches it) and re-flattens the list; agents that end up with no calls stay
        // in the group.
        String monitorId = statusItemProto.getMonitorId();
        if (monitorGroup == null) {
            return;
        }
        List<AbstractSharedLineItem> list = monitorGroup.getChildren();
        if (list == null) {
            return;
        }
        boolean update = false;
        for (int i = 0; i < list.size(); i++) {
            AbstractSharedLineItem item = list.get(i);
            if (item instanceof MonitorAgentItem) {
                MonitorAgentItem agentItem = (MonitorAgentItem) item;
                int callPosition = agentItem.indexOfChild(monitorId);
                if (callPosition >= 0) {
                    agentItem.removeChild(callPosition);
                    update = true;
                }
            }
            if (update) {
                break;
            }
        }
        if (update) {
            notifyDataSetChanged();
        }
    }

    /**
     * Flattening order defines the on-screen sections: current line, shared users, parked calls,
     * monitor agents, intercom users. Passing true for the intercom group skips its header when
     * the monitor group exists, so intercom users appear under the single monitor header.
     */
    private void rebuildItems() {
        mData.clear();
        addItemTree(currentSharedLine);
        addItemTree(sharedLineGroup);
        addItemTree(parkedGroup);
        addItemTree(monitorGroup);
        addItemTree(intercomGroup, monitorGroup != null);
    }

    private void addItemTree(@Nullable AbstractSharedLineItem item) {
        addItemTree(item, false);
    }

    /**
     * Pre-order walk: each item is added and then, if it is an ExpandableItemGroup, its children
     * recursively. The isTreeItem flag only suppresses the item itself; its descendants are always
     * added.
     */
    private void addItemTree(@Nullable AbstractSharedLineItem item, boolean isTreeItem) {
        if (item == null) {
            return;
        }
        if (!isTreeItem) {
            mData.add(item);
        }
        if (item instanceof ExpandableItemGroup) {
            List<AbstractSharedLineItem> items = ((ExpandableItemGroup) item).getChildren();
            if (items == null) {
                return;
            }
            for (AbstractSharedLineItem childItem : items) {
                addItemTree(childItem);
            }
        }
    }

    @Nullable
    public String getOwnerId() {
        return ownerId;
    }

    /**
     * Changing the owner does not reload anything; call loadItems, usually after clearAll, for the
     * new mode to take effect.
     */
    public void setOwnerId(@Nullable String ownerId) {
        this.ownerId = ownerId;
    }

    /**
     * 加载列表项，这些元素是有顺序的。第一部分是共享线路，第二部分是驻留信息
     * 第三部分是队列监听信息和对讲组的信息。
     */
    public void loadItems() {
        // Owner mode shows only that owner's agents; otherwise the four sections load in display
        // order. A single notifyDataSetChanged at the end makes the observer flatten everything at
        // once.
        if (hasOwnerId()) {
            loadMonitorAgentsForOwner();
        } else {
            loadSharedLineUsers();
            loadParkedCalls();
            loadMonitorAgents();
            loadIntercomUsers();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Each item reports its own view type, which onCreateViewHolder turns back into a holder
        // through the item factory.
        AbstractSharedLineItem item = getItem(position);
        if (item != null) {
            return item.getViewType();
        }
        return AbstractSharedLineItem.SharedLineItemType.ITEM_SHARED_LINE_CALL.ordinal();
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return AbstractSharedLineItem.createViewHolder(parent, viewType, itemClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        bindItem(holder, position, null);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        // An empty payload list means a full rebind, done with null payloads so items can tell the
        // two cases apart.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            bindItem(holder, position, payloads);
        }
    }

    /**
     * 不使用悬浮分组
     */
    public boolean isPinnedSection(int position) {
        return false;
    }

    /**
     * Intentionally empty; the list rebuild is driven by the data observer registered in the
     * constructor, not by this method.
     */
    public void onChanged() {
    }

    /**
     * 刷新头部
     */
    public void refreshFirstItem() {
        // Position 0 is the first flattened row, which is the current shared line whenever one is
        // loaded.
        if (mData.isEmpty()) {
            return;
        }
        notifyItemChanged(0);
    }


    /**
     * Wraps a single id into a list so the batch path handles it; blank ids are ignored.
     */
    public void addSharedLineUser(int action, @Nullable String callId) {
        if (ZmStringUtils.isEmptyOrNull(callId)) {
            return;
        }

        List<String> list = new ArrayList<>();
        list.add(callId);
        updateSharedLineUsers(action, list);
    }

    /**
     * 多个共享线路用户发生变化的情况，变化有三种，新增、移除、更新指定item
     */
    public void updateSharedLineUsers(int action, List<String> numbers) {

        // Ignored in owner mode since shared lines are not shown there, and routed to a full load
        // when nothing has been flattened yet.
        if (ZmCollectionsUtils.isCollectionEmpty(numbers)) {
            return;
        }

        if (hasOwnerId()) {
            return;
        }

        if (mData.isEmpty()) {
            loadItems();
            return;
        }

        if (action == MODE_ADD) {
            for (int i = 0; i < numbers.size(); i++) {
                String userId = numbers.get(i);

                SipLineUserInfo lineUserInfo = SipSharedLineManager.getInstance().getSharedLineUser(userId);
                if (lineUserInfo == null) {
                    return;
                }

                boolean isCurrent = getItemCount() == 0;
                if (sharedLineGroup == null) {
                    String title = mContext.getString(R.string.zm_sip_sla_shared_82852);
                    sharedLineGroup = new SharedLineGroupItem(title, AbstractSharedLineItem.SharedLineItemType.ITEM_SHARED_LINE_USER.ordinal());
                }
                final SharedLineCallItem callItem = new SharedLineCallItem(lineUserInfo, isCurrent);
                if (isCurrent) {
                    currentSharedLine = callItem;
                } else {
                    if (sharedLineGroup != null) {
                        // The manager's index counts the current user first, while the group
                        // excludes the current line, so non-current users shift down by one.
                        // Example: manager order [me, B, C, D] with C at index 2 places C at slot
                        // 1 in the group, after B.
                        int index = SipSharedLineManager.getInstance().getSharedLineUserIndex(userId);
                        if (!lineUserInfo.isCurrentUser()) {
                            index -= 1; // 对于非当前账号，调整index
                        }
                        if (sharedLineGroup != null) {
                            sharedLineGroup.insertChild(index, callItem);
                        }
                    }
                }
            }
            // The intercom section is rebuilt from the manager after shared users change, before a
            // single notify re-flattens the list.
            reloadIntercomUsers();
            notifyDataSetChanged();
        } else if (action == MODE_UPDATE) {
            for (int i = 0; i < numbers.size(); i++) {
                String fromId = numbers.get(i);

                // Refreshes the first row per changed user, then notifies the whole set anyway,
                // which also re-flattens the tree.
                for (int j = 0; j < mData.size(); j++) {
                    AbstractSharedLineItem item = mData.get(j);
                    if (item instanceof SharedLineCallItem) {
                        SharedLineCallItem callItem = (SharedLineCallItem) item;
                        if (ZmStringUtils.isSameStringForNotAllowNull(fromId, callItem.getUserId())) {
                            notifyItemChanged(j);
                            break;
                        }
                    }

                }
            }
            notifyDataSetChanged();
        } else if (action == MODE_REMOVE) {
            for (int i = 0; i < numbers.size(); i++) {
                String fromId = numbers.get(i);

                // A missing group ends processing at once, without reloading intercom users or
                // notifying.
                if (sharedLineGroup == null) {
                    return;
                }
                int removeIndex = sharedLineGroup.indexOfChild(fromId);
                if (removeIndex >= 0) {
                    sharedLineGroup.removeChild(removeIndex);
                }
                // The group is dropped as soon as it empties, so later ids in the batch hit the
                // null check above.
                if (sharedLineGroup.isEmpty()) {
                    sharedLineGroup = null;
                }
            }
            reloadIntercomUsers();
            notifyDataSetChanged();
        }
    }

    /**
     * Refreshes every SharedLineUserItem whose jid equals the given id, since one buddy can appear
     * under several lines.
     */
    public void refreshBuddyItems(String agentId) {
        if (mData.size() == 0 || ZmStringUtils.isEmptyOrNull(agentId)) {
            return;
        }
        for (int i = 0; i < mData.size(); i++) {
            AbstractSharedLineItem item = mData.get(i);
            if (!(item instanceof SharedLineUserItem)) {
                continue;
            }
            SharedLineUserItem userItem = (SharedLineUserItem) item;
            String jid = userItem.getJid();
            if (ZmStringUtils.isSameStringForNotAllowNull(agentId, jid)) {
                notifyItemChanged(i);
            }
        }
    }

    /**
     * 根据callId来更新共享线路的通话信息
     */
    public void updateCallItemByMode(int mode, String callId) {
        // Does nothing before the first load; dispatches to insert, refresh-or-insert, or remove
        // by call id.
        if (mData.size() == 0 || callId == null) {
            return;
        }
        if (mode == MODE_ADD) {
            updateCallItem(callId);
        } else if (mode == MODE_UPDATE) {
            refreshSharedLineCall(callId);
        } else if (mode == MODE_REMOVE) {
            removeSharedLineCall(callId);
        }
    }

    /**
     * 更新驻留信息
     */
    public void updateParkedCall(int mode, String groupId) {
        // Ignored in owner mode; an empty list triggers a full load that includes the parked call.
        if (ZmStringUtils.isEmptyOrNull(groupId)) {
            return;
        }
        if (hasOwnerId()) {
            return;
        }
        if (mData.isEmpty()) {
            loadItems();
            return;
        }
        if (mode == MODE_REMOVE) {
            if (parkedGroup == null) {
                return;
            }
            // Removing an unknown group id still notifies; an emptied group drops the whole parked
            // section.
            int removeIndex = parkedGroup.indexOfChild(groupId);
            if (removeIndex >= 0) {
                parkedGroup.removeChild(removeIndex);
            }
            if (parkedGroup.isEmpty()) {
                parkedGroup = null;
            }
            notifyDataSetChanged();
        } else if (mode == MODE_ADD) {
            CmmCallParkParamBean callParkItem = SipSharedLineManager.getInstance().getParkedCall(groupId);
            if (callParkItem == null) {
                return;
            }
            // New parked calls are appended at the end rather than placed by the manager's order.
            ParkedCallItem parkedItem = new ParkedCallItem(callParkItem);
            if (parkedGroup == null) {
                String title = mContext.getString(R.string.zm_sip_parked_group_131324);
                parkedGroup = new SharedLineGroupItem(title, AbstractSharedLineItem.SharedLineItemType.ITEM_PARKED_CALL.ordinal());
            }
            parkedGroup.addChild(parkedItem);
            notifyDataSetChanged();
        }
    }

    /**
     * 先移除再新增，更新一个CallItem
     */
    public void updateCallPair(String to, String from) {
        // Removal runs first so that the refresh of the new id, which falls back to inserting when
        // no row exists, sees the tree without the old call.
        removeSharedLineCall(from);
        refreshSharedLineCall(to);
    }


    public void refreshMonitorCallItem(String callId) {
        // Resolves the SIP call's monitor id, if any, so a shared-line row can match either by its
        // related call id or by a call id equal to that monitor id; only the first matching row is
        // refreshed.
        final CmmSIPCallManager callMgr = CmmSIPCallManager.getInstance();
        CmmSIPCallItem callItem = callMgr.getCallItemById(callId);
        String monitorCallId = null;
        if (callItem != null) {
            PhoneProtos.CmmSIPCallMonitorInfoProto monitorInfo = callItem.getMonitorInfo();
            monitorCallId = monitorInfo != null ? monitorInfo.getMonitorId() : null;
        }
        for (int i = 0; i < mData.size(); i++) {
            AbstractSharedLineItem item = mData.get(i);
            if (!(item instanceof SharedLineUserItem)) {
                continue;
            }
            SharedLineUserItem userItem = (SharedLineUserItem) item;

            if (ZmStringUtils.isSameStringForNotAllowNull(userItem.getRelatedCallId(), callId)
                    || ZmStringUtils.isSameStringForNotAllowNull(monitorCallId, userItem.getCallId())) {
                notifyItemChanged(i);
                break;
            }
        }
    }

    /**
     * The lookup by key does not depend on the row, so each MonitorCallItem is compared with the
     * same found monitor id; the first match is refreshed and an unknown key refreshes nothing.
     */
    public void refreshMonitorCallByKey(String monitorCallKey) {
        int count = mData.size();
        for (int i = 0; i < count; i++) {
            AbstractSharedLineItem item = mData.get(i);
            if (item instanceof MonitorCallItem) {
                MonitorCallItem callItem = (MonitorCallItem) item;
                if (callItem.getCallInfo() == null) {
                    continue;
                }
                final SipMonitorManager monitorMgr = SipMonitorManager.getInstance();
                MonitorCallInfo monitorCallInfo = monitorMgr.findMonitorCall(monitorCallKey);
                if (monitorCallInfo != null) {
                    String key = monitorCallInfo.getMonitorId();
                    MonitorCallInfo callInfo = callItem.getCallInfo();
                    if (callInfo != null && ZmStringUtils.isSameStringForNotAllowNull(key, callInfo.getMonitorId())) {
                        notifyItemChanged(i);
                        return;
                    }
                }
            }
        }
    }

    /**
     * Checks every BuddyItem row and refreshes all whose jid matches, with no early exit; despite
     * the parameter name, callers such as refreshAgentBuddy pass a jid.
     */
    public void refreshBuddyStatus(String agentId) {

        if (mData == null || mData.size() <= 0 || ZmStringUtils.isEmptyOrNull(agentId)) {
            return;
        }

        for (int i = 0; i < mData.size(); i++) {
            AbstractSharedLineItem item = mData.get(i);
            if (!(item instanceof AbstractSharedLineItem.BuddyItem)) {
                continue;
            }
            AbstractSharedLineItem.BuddyItem buddyItem = (AbstractSharedLineItem.BuddyItem) item;
            String jid = buddyItem.getBuddyJid();
            if (ZmStringUtils.isSameStringForNotAllowNull(agentId, jid)) {
                notifyItemChanged(i);
            }
        }
    }

    @Override
    public void refreshBuddyList(List<String> agentIds) {
        // Batch form of refreshBuddyStatus; rows with a null jid never match.
        if (mData == null || mData.size() <= 0 || ZmCollectionsUtils.isCollectionEmpty(agentIds)) {
            return;
        }
        for (int i = 0; i < mData.size(); i++) {
            AbstractSharedLineItem item = mData.get(i);
            if (!(item instanceof AbstractSharedLineItem.BuddyItem)) {
                continue;
            }
            String jid = ((AbstractSharedLineItem.BuddyItem) item).getBuddyJid();
            if (jid != null && agentIds.contains(jid)) {
                notifyItemChanged(i);
            }
        }
    }

    @Override
    public void clearAll() {
        // Nulls every root before clearing so the flatten triggered by notifyDataSetChanged finds
        // nothing to add back.
        if (mData != null) {
            currentSharedLine = null;
            sharedLineGroup = null;
            parkedGroup = null;
            monitorGroup = null;
            intercomGroup = null;
            mData.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * 加载所有的监听队列，和监听通话
     */
    public void loadMonitorAgents() {
        // Loads every agent under a titled header; unlike the owner variant, calls are filtered
        // only by shouldShowMonitorCall and agent items get no owner id.
        final SipMonitorManager monitorMgr = SipMonitorManager.getInstance();
        List<MonitorAgentInfo> agentList = monitorMgr.getAllAgents();
        if (ZmCollectionsUtils.isListEmpty(agentList)) {
            return;
        }
        int count = agentList.size();
        if (count > 0) {
            String title = mContext.getString(R.string.zm_sip_monitor_group_210373);
            monitorGroup = new SharedLineGroupItem(title, AbstractSharedLineItem.SharedLineItemType.ITEM_MONITOR_AGENT.ordinal());
        }
        for (int i = 0; i < count; i++) {
            MonitorAgentInfo agentInfo = agentList.get(i);
            final MonitorAgentItem agentItem = new MonitorAgentItem(agentInfo);
            if (monitorGroup != null) {
                monitorGroup.addChild(agentItem);
            }
            // 监听队列的通话情况
            List<MonitorCallInfo> callInfoList = monitorMgr.getCallsForAgent(agentInfo.getAgentId());
            if (ZmCollectionsUtils.isListEmpty(callInfoList)) {
                continue;
            }
            int callCount = callInfoList.size();
            for (int j = 0; j < callCount; j++) {
                MonitorCallInfo callInfo = callInfoList.get(j);
                if (shouldShowMonitorCall(callInfo)) {
                    MonitorCallItem callItem = new MonitorCallItem(callInfo);
                    callItem.setOwnerId(ownerId);
                    agentItem.addChild(callItem);
                }
            }
        }
    }

    /**
     * Clearing first matters because loadIntercomUsers leaves the field untouched when there is no
     * list or every user is hidden.
     */
    public void reloadIntercomUsers() {
        intercomGroup = null;
        loadIntercomUsers();
    }

    public void updateMonitorAgents(final int action, final List<String> list) {

        if (ZmCollectionsUtils.isListEmpty(list)) {
            return;
        }

        // An empty list triggers a full load instead of editing a tree that has not been
        // flattened.
        if (mData.isEmpty()) {
            loadItems();
            return;
        }

        if (action == MODE_ADD) {
            int count = list.size();
            for (int i = 0; i < count; i++) {
                String agentId = list.get(i);
                addMonitorAgent(agentId);
            }
            // The intercom section is reloaded only outside owner mode, where it is shown.
            if (!hasOwnerId()) {
                reloadIntercomUsers();
            }
            notifyDataSetChanged();
        } else if (action == MODE_UPDATE) {
            // Updates only refresh rows in place; no full notify is sent and positions are
            // unchanged.
            int count = list.size();
            for (int i = 0; i < count; i++) {
                String agentId = list.get(i);
                refreshMonitorAgent(agentId);
            }
        } else if (action == MODE_REMOVE) {
            int count = list.size();
            for (int i = 0; i < count; i++) {
                String agentId = list.get(i);
                removeMonitorAgent(agentId);
            }
            if (!hasOwnerId()) {
                reloadIntercomUsers();
            }
            notifyDataSetChanged();
        }
    }

    public boolean hasOwnerId() {
        // Null, empty or whitespace-only owner ids all count as no owner.
        return !ZmStringUtils.isEmptyOrSpace(ownerId);
    }

    public void updateAgentStatusByMode(int mode, @Nullable PhoneProtos.CmmSIPAgentStatusItemProto statusItem) {
        if (mData == null || statusItem == null) {
            return;
        }

        // In owner mode, statuses for other owners only update buddy presence and never touch the
        // call tree.
        if (hasOwnerId()) {
            if (!ZmStringUtils.isSameStringForNotAllowNull(ownerId, statusItem.getOwnerAgentId())) {
                refreshAgentBuddy(statusItem.getAgentId());
                return;
            }
        }

        final String monitorId = statusItem.getMonitorId();
        if (mData.isEmpty()) {
            loadItems();
            return;
        }

        // Add and update both can insert a missing call (update falls back to refreshMonitorCall),
        // while remove takes the call off its agent.
        if (mode == MODE_ADD) {
            refreshMonitorCall(monitorId);
        } else if (mode == MODE_UPDATE) {
            updateMonitorCallInfo(monitorId);
        } else if (mode == MODE_REMOVE) {
            updateAgentStatus(statusItem);
        }
    }

    public void refreshMonitorById(@Nullable String monitorId) {
        updateMonitorCallInfo(monitorId);
    }

    public void refreshAll() {
        // Rebuilds the intercom section outside owner mode, then re-flattens and redraws every
        // row.
        if (!hasOwnerId()) {
            reloadIntercomUsers();
        }
        notifyDataSetChanged();
    }
}
