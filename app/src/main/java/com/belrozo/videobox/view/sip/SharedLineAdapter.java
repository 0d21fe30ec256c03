/*
 * Backs a RecyclerView list of SIP lines: the user's own line, other shared-line users, parked
 * calls and monitored agents, each with its calls nested beneath. The adapter keeps a small tree
 * of four optional roots: the primary user, the shared-line group, the parked group and the
 * monitor group. Structural changes edit that tree and are published through notifyDataSetChanged,
 * whose registered observer flattens the tree into mData in a fixed depth-first order. Row
 * refreshes instead scan the flattened mData and call notifyItemChanged without touching the tree.
 * When mData is empty, most incremental entry points fall back to refreshData, which reloads
 * everything from the line managers. A non-blank owner agent id switches the adapter into monitor
 * mode, where only the agents returned for that owner are loaded.
 */
package com.belrozo.videobox.view.sip;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.videobox.ptapp.PhoneProtos;
import com.belrozo.videobox.sip.SipCallSupport;
import com.belrozo.videobox.sip.monitor.AgentStatusInfo;
import com.belrozo.videobox.sip.monitor.CmmSIPLineManager;
import com.belrozo.videobox.sip.monitor.MonitorAgent;
import com.belrozo.videobox.sip.server.CmmSIPCallItem;
import com.belrozo.videobox.sip.server.CmmSIPCallManager;
import com.belrozo.videobox.sip.server.SipLineCallInfo;
import com.belrozo.videobox.sip.server.SipLineManager;
import com.belrozo.videobox.sip.server.SipUserInfo;

import java.util.List;

import us.zoom.androidlib.utils.ZmCollectionsUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.widget.pinnedsectionrecyclerview.BaseRecyclerViewAdapter;
import us.zoom.androidlib.widget.pinnedsectionrecyclerview.IPinnedSectionAdapter;
import us.zoom.videomeetings.R;

/**
 * 共享线路和停泊消息列表Adapter
 */
public class SharedLineAdapter extends BaseRecyclerViewAdapter<AbstractSharedLineItem> implements IPinnedSectionAdapter {

    /**
     * The update-by-type methods compare their type argument with the literals 0, 1 and 2, which
     * equal these values. updateParkedCallByType has no branch for 1, and updateSharedLineByType
     * uses 1 to redraw a call row or add it if missing.
     */
    public static final int ACTION_ADD = 0;
    public static final int ACTION_UPDATE = 1;
    public static final int ACTION_REMOVE = 2;

    /**
     * Handed to every view holder created in onCreateViewHolder, so each row built by
     * AbstractSharedLineItem.createViewHolder shares this one listener.
     */
    @Nullable
    private AbstractSharedLineItem.OnItemActionListener listener;

    /**
     * View types given to the category rows. TYPE_CALL is also what getItemViewType returns for a
     * position that has no item.
     */
    private static final int TYPE_SHARED_LINE = 0;
    private static final int TYPE_CALL = 1;
    private static final int TYPE_PARKED = 2;
    private static final int TYPE_MONITOR_GROUP = 3;
    /**
     * Root for the first SIP user. It sits outside any group and is flattened first. While it is
     * set, newly added users go into the shared-line group instead.
     */
    @Nullable
    private SharedLineUserItem primaryUserItem;
    /**
     * Holds each SIP user after the first. It is created when a second user appears and set back
     * to null once a removal leaves it empty, so an emptied header is not flattened into the list.
     */
    @Nullable
    private SharedLineCategoryItem sharedLineGroup;
    /**
     * Created for the first parked call and set to null when the last one is removed.
     */
    @Nullable
    private SharedLineCategoryItem parkedGroup;
    /**
     * Holds monitored agent rows. It has a title in normal mode and a null name when built for
     * monitor mode.
     */
    @Nullable
    private SharedLineCategoryItem monitorGroup;
    /**
     * A non-blank value means monitor mode. The value is also handed to monitor rows through
     * setSelectedKey.
     */
    @Nullable
    private String ownerAgentId;

    public SharedLineAdapter(Context context, @NonNull AbstractSharedLineItem.OnItemActionListener listener) {
        super(context);
        this.listener = listener;
        // Ties rebuilding to full-data notifications: each notifyDataSetChanged regenerates mData
        // from the four roots. Code that edits the tree must notify, or the list keeps showing the
        // old rows; notifyItemChanged alone does not rebuild.
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                rebuildDataList();
            }
        });
    }

    /**
     * Index 0 of the SIP user list becomes primaryUserItem and index 1 creates the group, so a
     * single user produces no group. For example, users A, B and C give primary A and a group
     * holding B and C, each carrying its own line calls as children.
     */
    private void loadSharedLines() {
        final List<SipUserInfo> sipUsers = SipLineManager.getInstance().getSipUsers();
        final boolean sipLineSupported = SipCallSupport.isSipLineSupported();

        if (!ZmCollectionsUtils.isListEmpty(sipUsers)) {
            for (int i = 0; i < sipUsers.size(); i++) {
                if (i == 1) {
                    // The group label depends on whether SIP line features are supported.
                    final String name = mContext.getString(sipLineSupported ? R.string.zm_sip_sla_shared_group_99631 : R.string.zm_sip_sla_shared_82852);
                    final AbstractSharedLineItem.SharedLineItemType itemType = AbstractSharedLineItem.SharedLineItemType.ITEM_SHARED_LINE_USER;
                    sharedLineGroup = new SharedLineCategoryItem(name, TYPE_SHARED_LINE);
                }
                final SipUserInfo sipUserInfo = sipUsers.get(i);
                final SharedLineUserItem userItem = new SharedLineUserItem(sipUserInfo, i == 0, sipLineSupported);
                if (i == 0) {
                    primaryUserItem = userItem;
                } else if (sharedLineGroup != null) {
                    sharedLineGroup.addItem(userItem);
                }

                // Calls are nested under their user, so flattening places them directly after that
                // user's row. Null entries in the returned list are skipped.
                final List<SipLineCallInfo> lineCalls = SipLineManager.getInstance().getLineCallsByUserId(sipUserInfo.getId());
                if (!lineCalls.isEmpty()) {
                    for (SipLineCallInfo lineCall : lineCalls) {
                        if (lineCall != null) {
                            userItem.addItem(new SharedLineCallItem(lineCall));
                        }
                    }
                }
            }
        }
    }

    /**
     * Creating the group on the first parked call keeps a header out of the list when nothing is
     * parked.
     */
    private void loadParkedCalls() {
        final List<CmmCallParkParamBean> parkedCalls = SipLineManager.getInstance().getParkedCalls();
        if (!ZmCollectionsUtils.isListEmpty(parkedCalls)) {
            int size = parkedCalls.size();
            for (int i = 0; i < size; i++) {
                if (i == 0) {
                    final String name = mContext.getString(R.string.zm_sip_parked_group_131324);
                    final AbstractSharedLineItem.SharedLineItemType itemType = AbstractSharedLineItem.SharedLineItemType.ITEM_PARKED_CALL;
                    parkedGroup = new SharedLineCategoryItem(name, TYPE_PARKED);
                }
                final CmmCallParkParamBean cmmCallParkParamBean = parkedCalls.get(i);
                final ParkedCallItem parkedCallItem = new ParkedCallItem(cmmCallParkParamBean);

                if (parkedGroup != null) {
                    parkedGroup.addItem(parkedCallItem);
                }
            }
        }
    }

    /**
     * Loads the agents monitored by the current owner agent and their visible calls.
     */
    private void loadMonitorAgents() {
        // Unlike loadMonitorGroups, the group here has no title. A call is kept only when it
        // passes isMonitorCallVisible and its line owner equals ownerAgentId.
        final CmmSIPLineManager sipLineManager = CmmSIPLineManager.getInstance();
        final List<MonitorAgent> agents = sipLineManager.getMonitorAgents(ownerAgentId);
        if (ZmCollectionsUtils.isListEmpty(agents)) {
            return;
        }
        int size = agents.size();
        if (size > 0) {
            final AbstractSharedLineItem.SharedLineItemType itemType = AbstractSharedLineItem.SharedLineItemType.ITEM_MONITOR_AGENT;
            monitorGroup = new SharedLineCategoryItem(null, TYPE_MONITOR_GROUP);
        }
        for (int i = 0; i < size; i++) {
            final MonitorAgent monitorAgent = agents.get(i);
            final SharedLineMonitorAgentItem agentItem = new SharedLineMonitorAgentItem(monitorAgent);
            agentItem.setSelectedKey(ownerAgentId);

            if (monitorGroup != null) {
                monitorGroup.addItem(agentItem);
            }
            final List<AgentStatusInfo> statusInfos = sipLineManager.getAgentStatuses(monitorAgent.getAgentId());
            if (ZmCollectionsUtils.isListEmpty(statusInfos)) {
                continue;
            }
            int count = statusInfos.size();
            for (int j = 0; j < count; j++) {
                final AgentStatusInfo statusInfo = statusInfos.get(j);
                // Both checks must pass. Visibility alone would also show calls whose line belongs
                // to another owner.
                if (isMonitorCallVisible(statusInfo)
                        && ZmStringUtils.isSameStringForNotAllowNull(ownerAgentId, statusInfo.getLineOwnerId())) {
                    final SharedLineMonitorCallItem callItem = new SharedLineMonitorCallItem(statusInfo);
                    callItem.setSelectedKey(ownerAgentId);
                    agentItem.addItem(callItem);
                }
            }
        }
    }

    @Nullable
    public String getOwnerAgentId() {
        return ownerAgentId;
    }

    public void setOwnerAgentId(@Nullable String ownerAgentId) {
        this.ownerAgentId = ownerAgentId;
    }

    /**
     * Monitor mode loads only the owner's agents. Otherwise shared lines, parked calls and all
     * monitor groups are loaded in that order, and the notification then triggers the flattening.
     * Each loader replaces its root only when its source list has entries.
     */
    public void refreshData() {
        if (isMonitorMode()) {
            loadMonitorAgents();
        } else {
            loadSharedLines();
            loadParkedCalls();
            loadMonitorGroups();
        }
        notifyDataSetChanged();
    }

    public void onChanged() {

    }

    @Override
    public int getItemViewType(int position) {
        // Each item reports its own view type, which onCreateViewHolder then hands to
        // AbstractSharedLineItem.createViewHolder.
        AbstractSharedLineItem item = getItem(position);
        if (item != null) {
            return item.getViewType();
        }

        final AbstractSharedLineItem.SharedLineItemType itemType = AbstractSharedLineItem.SharedLineItemType.ITEM_SHARED_LINE_CALL;
        return TYPE_CALL;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return AbstractSharedLineItem.createViewHolder(parent, viewType, listener);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        bindItem(holder, position, null);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        // An empty payload list means a full rebind, which reaches bindItem with null payloads.
        // Otherwise the item receives the payloads for a partial update.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            bindItem(holder, position, payloads);
        }
    }

    private void bindItem(@NonNull BaseViewHolder holder, int position, @Nullable List<Object> payloads) {
        AbstractSharedLineItem item = getItem(position);
        // A position with no item is left unbound.
        if (item != null) {
            item.bindViewHolder(holder, payloads);
        }
    }

    public boolean isPinnedSection(int i) {
        // No position is pinned, so pinned-section headers never show.
        return false;
    }

    /**
     * Position 0 is the primary user row when one exists, since it is flattened first. The empty
     * check avoids notifying a position that does not exist.
     */
    public void notifyFirstItemChanged() {
        if (!mData.isEmpty()) {
            notifyItemChanged(0);
        }
    }

    /**
     * Applies a SIP user change keyed by SIP id. Add makes the user primary when none exists, and
     * otherwise puts it in the shared-line group. Update only redraws the matching user row.
     * Remove deletes from the group alone, so the primary user is never removed here.
     */
    public void updateItemByType(int type, String key) {
        if (ZmStringUtils.isEmptyOrNull(key)) {
            return;
        }
        if (mData.isEmpty()) {
            // 首次获取到SipUser
            refreshData();
            return;
        }
        if (type == 0) {
            // Add SipUser
            final SipUserInfo sipUser = SipLineManager.getInstance().getSipUser(key);
            if (sipUser == null) {
                return;
            }
            final boolean first = primaryUserItem == null;
            final boolean sipLineSupported = SipCallSupport.isSipLineSupported();
            // A second or later user needs the group to exist before it can be added.
            if (!first && sharedLineGroup == null) {
                final String name = mContext.getString(sipLineSupported ? R.string.zm_sip_sla_shared_group_99631 : R.string.zm_sip_sla_shared_82852);
                final AbstractSharedLineItem.SharedLineItemType itemType = AbstractSharedLineItem.SharedLineItemType.ITEM_SHARED_LINE_USER;
                sharedLineGroup = new SharedLineCategoryItem(name, TYPE_SHARED_LINE);
            }

            final SharedLineUserItem userItem = new SharedLineUserItem(sipUser, first, sipLineSupported);
            if (first) {
                primaryUserItem = userItem;
            } else if (sharedLineGroup != null) {
                sharedLineGroup.addItem(userItem);
            }
            notifyDataSetChanged();
        } else if (type == 1) {
            // update sipUser
            for (int i = 0; i < mData.size(); i++) {
                final AbstractSharedLineItem item = mData.get(i);
                if (item instanceof SharedLineUserItem) {
                    // Only the first matching user row is redrawn; the tree is not changed.
                    if (ZmStringUtils.isSameStringForNotAllowNull(key, ((SharedLineUserItem) item).getSipId())) {
                        notifyItemChanged(i);
                        break;
                    }
                }
            }
        } else if (type == 2) {
            //remove SipUser
            if (sharedLineGroup == null) {
                return;
            }
            // The group is searched with the SIP id, and a missing user leaves the group as is.
            final int index = sharedLineGroup.indexOfItem(key);
            if (index >= 0) {
                sharedLineGroup.removeItem(index);
            }
            // Dropping the emptied group keeps its header out of the rebuilt list.
            if (sharedLineGroup.isItemsEmpty()) {
                sharedLineGroup = null;
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Redraws every shared-line call row whose call key matches, without a rebuild. Unlike most
     * lookups here, it does not stop at the first match.
     */
    public void refreshSharedLineCallByIdForItems(String key) {
        if (this.mData.size() == 0 ||
                (ZmStringUtils.isEmptyOrNull(key))) {
            return;
        }
        for (int i = 0; i < this.mData.size(); ++i) {
            AbstractSharedLineItem item = (AbstractSharedLineItem) this.mData.get(i);
            if (item instanceof SharedLineCallItem) {
                SharedLineCallItem sharedLineCallItem = (SharedLineCallItem) item;
                if (ZmStringUtils.isSameStringForNotAllowNull(key, sharedLineCallItem.getCallKey())) {
                    notifyItemChanged(i);
                }
            }
        }
    }

    /**
     * Dispatches shared-line call events by type. 0 attaches the call to its user, 1 redraws the
     * call or adds it if missing, and 2 removes it. An empty list or a null key is ignored.
     */
    public void updateSharedLineByType(int type, String key) {
        if (mData.size() == 0 ||
                (key == null)) {
            return;
        }

        if (type == 0) {
            refreshSharedLineCallById(key);
        } else if (type == 1) {
            updateMonitorCallOfSharedLine(key);
        } else if (type == 2) {
            removeSharedLineCall(key);
        }
    }

    /**
     * Keyed by parked call id. Type 0 appends a new parked row and type 2 removes one; any other
     * type does nothing.
     */
    public void updateParkedCallByType(int type, String key) {
        if (ZmStringUtils.isEmptyOrNull(key)) {
            return;
        }
        if (mData.isEmpty()) {
            refreshData();
            return;
        }
        if (type == 0) {
            final CmmCallParkParamBean call = SipLineManager.getInstance().getParkedCall(key);
            if (call == null) {
                return;
            }
            final ParkedCallItem parkedCallItem = new ParkedCallItem(call);
            // The parked group is created for the first parked call, which may arrive after the
            // list was loaded without one.
            if (parkedGroup == null) {
                final String name = mContext.getString(R.string.zm_sip_parked_group_131324);
                final AbstractSharedLineItem.SharedLineItemType itemType = AbstractSharedLineItem.SharedLineItemType.ITEM_PARKED_CALL;
                parkedGroup = new SharedLineCategoryItem(name, TYPE_PARKED);
            }

            parkedGroup.addItem(parkedCallItem);
            notifyDataSetChanged();
        } else if (type == 2) {
            if (parkedGroup == null) {
                return;
            }
            final int index = parkedGroup.indexOfItem(key);
            if (index >= 0) {
                parkedGroup.removeItem(index);
            }
            // Removing the last parked call also removes the group header from the next rebuild.
            if (parkedGroup.isItemsEmpty()) {
                parkedGroup = null;
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Removal runs first, so the old call's row is gone before the added call is looked up and
     * attached. Each step sends its own notification when it changes something.
     */
    public void updateSharedLineCall(String addedCallId, String removedCallId) {
        removeSharedLineCall(removedCallId);
        updateMonitorCallOfSharedLine(addedCallId);
    }


    /**
     * Attaches a line call to its owning user row. Merged members are not shown. A status 0 call
     * is removed from the SIP line manager instead, and the list is left as it is. The primary
     * user is checked first, then each user in the shared-line group; a call whose user is not in
     * the tree is not added.
     */
    private void refreshSharedLineCallById(String callId) {
        final SipLineCallInfo callInfo = SipLineManager.getInstance().findLineCall(callId);
        if (callInfo == null || callInfo.isMergedMember()) {
            return;
        }

        if (callInfo.getStatus() == 0) {
            SipLineManager.getInstance().removeLineCall(callId);
            return;
        }

        if (mData.isEmpty()) {
            // 首次获取到SipUser
            refreshData();
            return;
        }
        final String sipId = callInfo.getUserId();
        final SharedLineCallItem callItem = new SharedLineCallItem(callInfo);
        // A matching primary user takes the call, and the group is not searched.
        if (primaryUserItem != null && ZmStringUtils.isSameStringForNotAllowNull(sipId, primaryUserItem.getSipId())) {
            primaryUserItem.addItem(callItem);
            notifyDataSetChanged();
            return;
        }
        if (sharedLineGroup == null) {
            return;
        }
        final List<AbstractSharedLineItem> items = sharedLineGroup.getItems();
        if (items == null) {
            return;
        }
        for (int i = 0; i < items.size(); i++) {
            final AbstractSharedLineItem item = items.get(i);
            if (item instanceof SharedLineUserItem) {
                final SharedLineUserItem userItem = (SharedLineUserItem) item;
                if (ZmStringUtils.isSameStringForNotAllowNull(sipId, userItem.getSipId())) {
                    userItem.addItem(callItem);
                    notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    /**
     * 更新共享线路中，有监控的call
     */
    private void updateMonitorCallOfSharedLine(@NonNull String callId) {
        // Scans the flattened list in order. Once the owning user row is seen, the first later
        // call row whose line id equals callId is redrawn together with that user row. For
        // example, with [user s1, call L1, group, user s2, call L2] and call L2 owned by s2, the
        // user is found at 3 and the call at 4, so rows 4 and 3 are notified.
        final SipLineCallInfo callInfo = SipLineManager.getInstance().findLineCall(callId);
        if (callInfo == null) {
            return;
        }
        final String sipId = callInfo.getUserId();
        boolean update = false;
        SharedLineUserItem userItem = null;
        int index = 0;
        for (int i = 0; i < mData.size(); i++) {
            final AbstractSharedLineItem item = mData.get(i);
            if (userItem == null && item instanceof SharedLineUserItem
                    && ZmStringUtils.isSameStringForNotAllowNull(((SharedLineUserItem) item).getSipId(), sipId)) {
                userItem = (SharedLineUserItem) item;
                index = i;
            }

            if (userItem != null && item instanceof SharedLineCallItem) {
                final SharedLineCallItem call = (SharedLineCallItem) item;
                if (ZmStringUtils.isSameStringForNotAllowNull(callId, call.getLineId())) {
                    notifyItemChanged(i);
                    notifyItemChanged(index);
                    update = true;
                    break;
                }
            }

        }

        // 没有更新，可能是新的call，更新
        if (!update) {
            refreshSharedLineCallById(callId);
        }
    }

    /**
     * Searches the primary user first, then the group's users, and stops at the first user holding
     * the call. The list is rebuilt only if a row was removed.
     */
    private void removeSharedLineCall(@NonNull String callId) {
        boolean update = false;
        if (primaryUserItem != null) {
            final int index = primaryUserItem.indexOfItem(callId);
            if (index >= 0) {
                primaryUserItem.removeItem(index);
                update = true;
            }
        }

        if (!update && sharedLineGroup != null) {
            final List<AbstractSharedLineItem> items = sharedLineGroup.getItems();
            if (items != null) {
                for (int i = 0; i < items.size(); i++) {
                    final AbstractSharedLineItem item = items.get(i);
                    if (item instanceof SharedLineUserItem) {
                        final SharedLineUserItem userItem = (SharedLineUserItem) item;
                        int index = userItem.indexOfItem(callId);
                        if (index >= 0) {
                            userItem.removeItem(index);
                            update = true;
                        }
                    }
                    if (update) {
                        break;
                    }
                }
            }
            if (update && sharedLineGroup.isItemsEmpty()) {
                sharedLineGroup = null;
            }
        }

        if (update) {
            notifyDataSetChanged();
        }
    }

    /**
     * Loads all monitored agents and their visible calls.
     */
    public void loadMonitorGroups() {
        // Normal-mode counterpart of loadMonitorAgents. It takes every agent, gives the group its
        // title and keeps every visible call whatever its line owner. Agent rows get no selected
        // key here, while call rows still receive ownerAgentId.
        final CmmSIPLineManager sipLineManager = CmmSIPLineManager.getInstance();
        final List<MonitorAgent> agents = sipLineManager.getAgents();
        if (ZmCollectionsUtils.isListEmpty(agents)) {
            return;
        }
        int size = agents.size();
        if (size > 0) {
            final String name = mContext.getString(R.string.zm_sip_monitor_group_210373);
            final AbstractSharedLineItem.SharedLineItemType itemType = AbstractSharedLineItem.SharedLineItemType.ITEM_MONITOR_AGENT;
            monitorGroup = new SharedLineCategoryItem(name, TYPE_MONITOR_GROUP);
        }
        for (int i = 0; i < size; i++) {
            final MonitorAgent monitorAgent = agents.get(i);
            final SharedLineMonitorAgentItem agentItem = new SharedLineMonitorAgentItem(monitorAgent);

            if (monitorGroup != null) {
                monitorGroup.addItem(agentItem);
            }
            final List<AgentStatusInfo> statusInfos = sipLineManager.getAgentStatuses(monitorAgent.getAgentId());
            if (ZmCollectionsUtils.isListEmpty(statusInfos)) {
                continue;
            }
            int count = statusInfos.size();
            for (int j = 0; j < count; j++) {
                final AgentStatusInfo statusInfo = statusInfos.get(j);
                if (!isMonitorCallVisible(statusInfo)) {
                    continue;
                }

                final SharedLineMonitorCallItem callItem = new SharedLineMonitorCallItem(statusInfo);
                callItem.setSelectedKey(ownerAgentId);
                agentItem.addItem(callItem);
            }
        }
    }

    /**
     * Agent ids are applied one at a time. Add and remove edit the tree and notify once after the
     * loop, while update redraws each matching row in place. If nothing is loaded yet, a full
     * reload replaces all three.
     */
    public void updateAgentsByType(int type, List<String> agents) {
        if (ZmCollectionsUtils.isListEmpty(agents)) {
            return;
        }
        if (mData.isEmpty()) {
            // 首次获取
            refreshData();
            return;
        }
        if (type == 0) {
            int size = agents.size();
            for (int i = 0; i < size; i++) {
                addMonitorAgent(agents.get(i));
            }
            notifyDataSetChanged();
        } else if (type == 1) {
            int size = agents.size();
            for (int i = 0; i < size; i++) {
                updateMonitorAgent(agents.get(i));
            }
        } else if (type == 2) {
            int size = agents.size();
            for (int i = 0; i < size; i++) {
                removeMonitorAgent(agents.get(i));
            }
            notifyDataSetChanged();
        }
    }

    /**
     * 是否处于监控模式
     */
    public boolean isMonitorMode() {
        // Null, empty and whitespace-only ids all count as not monitoring.
        return !ZmStringUtils.isEmptyOrSpace(ownerAgentId);
    }

    /**
     * Routes an agent status change. In monitor mode, a status for a different owner only redraws
     * that agent's row. Otherwise, once an empty list has been handled by a full reload, type 0
     * adds or updates the monitored call, 1 refreshes its row and adds it if missing, and 2
     * removes it.
     */
    public void updateAgentStatusByType(int type, @Nullable PhoneProtos.CmmSIPAgentStatusItemProto statusProto) {
        if (mData == null || statusProto == null) {
            return;
        }

        if (isMonitorMode()) {
            if (!ZmStringUtils.isSameStringForNotAllowNull(ownerAgentId, statusProto.getOwnerAgentId())) {
                // 不是当前ownerAgentId的消息, 只更新AgentStatus,不处理后续逻辑
                refreshAgentItem(statusProto.getAgentId());
                return;
            }
        }

        String monitorId = statusProto.getMonitorId();

        if (mData.isEmpty()) {
            refreshData();
            return;
        }
        if (type == 0) {
            updateMonitorCallById(monitorId);
        } else if (type == 1) {
            updateMonitorCallItem(monitorId);
        } else if (type == 2) {
            updateAgentStatus(statusProto);
        }
    }


    /**
     * Adds or replaces a monitored call under its agent in the monitor group. Statuses whose
     * monitor type is not 3 only redraw the agent row. For type 3, the owner's agent row is
     * refreshed first. Then, if the call is visible, the agent row with the same agent id either
     * has its matching call item updated or gets a new call item appended.
     */
    private void updateMonitorCallById(String monitorId) {
        if (TextUtils.isEmpty(monitorId)) {
            return;
        }
        final AgentStatusInfo statusInfo = CmmSIPLineManager.getInstance().findStatusByMonitorId(monitorId);
        if (statusInfo == null) {
            return;
        }
        if (statusInfo.getMonitorType() != 3) {
            refreshAgentItem(statusInfo.getAgentId());
            return;
        }

        updateOwnerAgentCall(statusInfo.getLineOwnerId());

        final String agentId = statusInfo.getAgentId();
        if (TextUtils.isEmpty(agentId)) {
            return;
        }
        if (monitorGroup == null) {
            return;
        }
        final List<AbstractSharedLineItem> items = monitorGroup.getItems();
        if (items == null) {
            return;
        }
        // An invisible call is neither added nor updated, so a row already present keeps its
        // previous status.
        if (!isMonitorCallVisible(statusInfo)) {
            return;
        }
        boolean update = false;
        for (int i = 0; i < items.size(); i++) {
            AbstractSharedLineItem item = items.get(i);
            if (item instanceof SharedLineMonitorAgentItem) {
                final SharedLineMonitorAgentItem agentItem = (SharedLineMonitorAgentItem) item;
                if (agentItem.getMonitorItem() == null) {
                    continue;
                }
                final String itemAgentId = agentItem.getMonitorItem().getAgentId();
                if (ZmStringUtils.isSameStringForNotAllowNull(itemAgentId, agentId)) {
                    final List<AbstractSharedLineItem> callItems = agentItem.getItems();
                    if (callItems != null) {
                        for (int j = 0; j < callItems.size(); j++) {
                            // Children of an agent row are cast to SharedLineMonitorCallItem, so
                            // only monitor call items may be added under agent items.
                            final SharedLineMonitorCallItem callItem = (SharedLineMonitorCallItem) callItems.get(j);
                            if (callItem.getMonitorCall() == null) {
                                continue;
                            }
                            final String id = callItem.getMonitorCall().getMonitorId();
                            if (ZmStringUtils.isSameStringForNotAllowNull(id, monitorId)) {
                                callItem.setMonitorCall(statusInfo);
                                update = true;
                                break;
                            }
                        }
                    }
                    if (!update) {
                        // 新的监控
                        final SharedLineMonitorCallItem callItem = new SharedLineMonitorCallItem(statusInfo);
                        callItem.setSelectedKey(ownerAgentId);

                        agentItem.addItem(callItem);
                        update = true;
                        break;
                    }
                }
            }
        }

        if (update) {
            notifyDataSetChanged();
        }
    }


    /**
     * 用于判断是否可以显示，当前call
     *
     * @param statusInfo 监控状态
     */
    private boolean isMonitorCallVisible(@NonNull AgentStatusInfo statusInfo) {

        // Only a call whose agent is talking (status 3) can ever be shown; all later checks narrow
        // that set further.
        int status = statusInfo.getStatus();

        // 非监控对象
        if (status != 3) {
            return false;
        }

        // Monitor type 2 is filtered only outside monitor mode; in monitor mode such a call stays
        // visible once its status is 3. For example, status 3 and type 2 in normal mode, with a
        // line owner that is not a listed agent and a non-zero start time, returns true.
        if ((statusInfo.getMonitorType() == 2)
                && !isMonitorMode()) {

            if (CmmSIPLineManager.getInstance().findAgent(statusInfo.getLineOwnerId()) != null) {
                // 对应被处理的agent已经是独立存在的，无需单独展示call
                return false;
            }
            // 正在使用monitorId 的call
            if (statusInfo.getStartTime() == 0) {
                return false;
            }
        } else if (statusInfo.getMonitorType() == 3) {
            // A type 3 call is also hidden when there is no start time. Any monitor type other
            // than 2 or 3 is shown whenever the status is 3.
            CmmSIPCallManager sipCallManager = CmmSIPCallManager.getInstance();
            if (sipCallManager.isCallFeatureEnabled(statusInfo.getCallId())) {
                // 对应call已经能展示PBX、共享线路
                return false;
            }
            if (statusInfo.getStartTime() == 0) {
                // 对应call正在使用monitorId
                return false;
            }
        }
        return true;
    }

    /**
     * Redraws the agent row of a call's line owner. It acts only in normal mode and only when the
     * owner is a known agent whose monitoring is active, so the owner's row reflects the change.
     */
    private void updateOwnerAgentCall(@Nullable String ownerId) {
        if (ZmStringUtils.isEmptyOrSpace(ownerId)) {
            return;
        }

        if (isMonitorMode()) {
            return;
        }
        final CmmSIPLineManager monitorLineManager = CmmSIPLineManager.getInstance();

        MonitorAgent monitorAgent = monitorLineManager.getAgentById(ownerId);
        if (monitorAgent == null || !monitorLineManager.isMonitorActive(monitorAgent.getAgentId())) {
            return;
        }
        updateMonitorAgent(monitorAgent.getAgentId());
    }

    private void refreshAgentItem(@Nullable String agentId) {
        // Redraws by the agent's getId value, which is the key refreshItemByKey compares against
        // agent rows, rather than by the agent id.
        final MonitorAgent monitorAgent = CmmSIPLineManager.getInstance().findAgent(agentId);

        if (monitorAgent == null) {
            return;
        }
        refreshItemByKey(monitorAgent.getId());
    }

    /**
     * Refreshes the owner's agent row, then replaces the status on the first call row whose
     * monitor id matches and redraws only that row.
     */
    private void updateMonitorCallItem(@Nullable String monitorId) {
        if (ZmStringUtils.isEmptyOrSpace(monitorId)) {
            return;
        }
        final AgentStatusInfo statusInfo = CmmSIPLineManager.getInstance().findStatusByMonitorId(monitorId);
        if (statusInfo == null) {
            return;
        }
        updateOwnerAgentCall(statusInfo.getLineOwnerId());
        boolean update = false;
        final int count = mData.size();
        for (int i = 0; i < count; i++) {
            final AbstractSharedLineItem itemAt = mData.get(i);
            if (!(itemAt instanceof SharedLineMonitorCallItem)) {
                continue;
            }
            SharedLineMonitorCallItem callItem = (SharedLineMonitorCallItem) itemAt;
            if (callItem.getMonitorCall() == null) {
                continue;
            }
            String itemMonitorId = callItem.getMonitorCall().getMonitorId();
            if (ZmStringUtils.isSameStringForNotAllowNull(monitorId, itemMonitorId)) {
                update = true;
                callItem.setMonitorCall(statusInfo);
                notifyItemChanged(i);
                break;
            }
        }
        // item没有刷新,该call可能没有对应item，添加新的
        if (!update) {
            updateMonitorCallById(monitorId);
        }
    }

    /**
     * Handles the removal case. It refreshes the owner and agent rows, then removes the call with
     * this monitor id from the first agent row holding it. The list is rebuilt only if something
     * was removed.
     */
    private void updateAgentStatus(@Nullable PhoneProtos.CmmSIPAgentStatusItemProto proto) {
        if (proto == null) {
            return;
        }
        updateOwnerAgentCall(proto.getOwnerAgentId());
        refreshAgentItem(proto.getAgentId());
        String monitorId = proto.getMonitorId();
        if (monitorGroup == null) {
            return;
        }
        List<AbstractSharedLineItem> items = monitorGroup.getItems();
        if (items == null) {
            return;
        }
        boolean remove = false;
        for (int i = 0; i < items.size(); i++) {
            AbstractSharedLineItem abstractSharedLineItem = items.get(i);
            if (!(abstractSharedLineItem instanceof SharedLineMonitorAgentItem)) {
                continue;
            }
            SharedLineMonitorAgentItem agentItem = (SharedLineMonitorAgentItem) abstractSharedLineItem;
            int index = agentItem.indexOfItem(monitorId);
            if (index >= 0) {
                agentItem.removeItem(index);
                remove = true;
            }
            if (remove) {
                break;
            }
        }
        if (remove) {
            notifyDataSetChanged();
        }
    }

    /**
     * Inserts one agent row into the monitor group at the position the group chooses, creating the
     * group if needed, untitled in monitor mode. No notification is sent, so the caller must call
     * notifyDataSetChanged for the row to appear.
     */
    private void addMonitorAgent(String agentId) {
        final CmmSIPLineManager monitorLineManager = CmmSIPLineManager.getInstance();
        final MonitorAgent monitorAgent = monitorLineManager.findAgent(agentId);
        if (monitorAgent == null) {
            return;
        }
        final SharedLineMonitorAgentItem agentItem = new SharedLineMonitorAgentItem(monitorAgent);
        agentItem.setSelectedKey(ownerAgentId);

        if (monitorGroup == null) {
            final String name = isMonitorMode() ? null : mContext.getString(R.string.zm_sip_monitor_group_210373);
            final AbstractSharedLineItem.SharedLineItemType itemType = AbstractSharedLineItem.SharedLineItemType.ITEM_MONITOR_AGENT;
            monitorGroup = new SharedLineCategoryItem(name, TYPE_MONITOR_GROUP);
        }
        int insertIndex = monitorGroup.getInsertPosition(agentItem);
        if (monitorGroup != null) {
            monitorGroup.insertItem(insertIndex, agentItem);
        }
    }

    /**
     * Swaps a fresh manager lookup into the first row with this agent id and redraws that row
     * without a rebuild.
     */
    private void updateMonitorAgent(@Nullable String agentId) {
        if (ZmStringUtils.isEmptyOrNull(agentId)) {
            return;
        }

        for (int i = 0; i < mData.size(); i++) {
            AbstractSharedLineItem item = mData.get(i);
            if (item instanceof SharedLineMonitorAgentItem) {
                SharedLineMonitorAgentItem agentItem = (SharedLineMonitorAgentItem) item;
                if (agentItem.getMonitorItem() == null) {
                    continue;
                }
                String itemId = agentItem.getMonitorItem().getAgentId();
                if (ZmStringUtils.isSameStringForNotAllowNull(agentId, itemId)) {
                    MonitorAgent newAgent = CmmSIPLineManager.getInstance().findAgent(agentId);
                    agentItem.setMonitorItem(newAgent);
                    notifyItemChanged(i);
                    break;
                }
            }
        }
    }

    /**
     * Removes the agent row by id and drops the group once it is empty. Like addMonitorAgent, it
     * leaves notification to the caller.
     */
    private void removeMonitorAgent(@Nullable String agentId) {
        if (ZmStringUtils.isEmptyOrNull(agentId)) {
            return;
        }
        if (monitorGroup == null) {
            return;
        }
        int index = monitorGroup.indexOfItem(agentId);
        if (index >= 0) {
            monitorGroup.removeItem(index);
        }
        if (monitorGroup.isItemsEmpty()) {
            monitorGroup = null;
        }
    }

    private void rebuildDataList() {
        // Clears and refills mData from the four roots in a fixed order, so primary user rows come
        // first and monitor rows last.
        mData.clear();
        addItemRecursively(primaryUserItem);
        addItemRecursively(sharedLineGroup);
        addItemRecursively(parkedGroup);
        addItemRecursively(monitorGroup);
    }

    /**
     * Pre-order traversal: each item is added before its children, and only SharedLineItemList
     * items are descended into. When the user and category items are such lists, a primary user
     * with calls c1 and c2 and a group holding user u with call c3 flattens to [primary, c1, c2,
     * group, u, c3].
     */
    private void addItemRecursively(@Nullable AbstractSharedLineItem item) {
        if (item == null) {
            return;
        }
        mData.add(item);
        if (!(item instanceof SharedLineItemList)) {
            return;
        }
        List<AbstractSharedLineItem> items = ((SharedLineItemList) item).getItems();
        if (items == null) {
            return;
        }
        for (AbstractSharedLineItem subItem : items) {
            addItemRecursively(subItem);
        }
    }

    public void refreshCallById(String callId) {
        // Redraws the first shared-line call row matching either by call id or, when the call
        // carries monitor info, by a line id equal to that monitor id.
        String monitorId = null;
        final CmmSIPCallItem callItem = CmmSIPCallManager.getInstance().getCallItemByCallId(callId);
        if (callItem != null) {
            PhoneProtos.CmmSIPCallMonitorInfoProto callMonitorInfo = callItem.getMonitorInfo();
            if (callMonitorInfo != null) {
                monitorId = callMonitorInfo.getMonitorId();
            }
        }
        for (int i = 0; i < mData.size(); i++) {
            AbstractSharedLineItem item = mData.get(i);
            if (item instanceof SharedLineCallItem) {
                SharedLineCallItem sharedLineCallItem = (SharedLineCallItem) item;
                if (ZmStringUtils.isSameStringForNotAllowNull(sharedLineCallItem.getCallId(), callId)) {
                    notifyItemChanged(i);
                    break;
                } else if (ZmStringUtils.isSameStringForNotAllowNull(monitorId, sharedLineCallItem.getLineId())) {
                    notifyItemChanged(i);
                    break;
                }
            }
        }
    }


    public void refreshMonitorItemById(String monitorId) {
        // The argument is passed to findStatusByCallId, and the first monitor call row whose
        // monitor id equals that status's monitor id is redrawn. The lookup is repeated for each
        // monitor call row scanned.
        for (int i = 0; i < this.mData.size(); i++) {
            AbstractSharedLineItem item = (AbstractSharedLineItem) this.mData.get(i);
            if (item instanceof SharedLineMonitorCallItem) {
                SharedLineMonitorCallItem callItem = (SharedLineMonitorCallItem) item;
                if (callItem.getMonitorCall() == null) {
                    continue;
                }
                AgentStatusInfo monitorCall = CmmSIPLineManager.getInstance().findStatusByCallId(monitorId);
                if (monitorCall != null) {
                    String callKey = monitorCall.getMonitorId();
                    AgentStatusInfo itemInfo = callItem.getMonitorCall();
                    if (itemInfo != null && ZmStringUtils.isSameStringForNotAllowNull(callKey, itemInfo.getMonitorId())) {
                        notifyItemChanged(i);
                        break;
                    }
                }
            }
        }
    }

    public void refreshItemByKey(String key) {
        // Matches user rows by jid and agent rows by the agent's getId, and redraws only the first
        // hit.
        if (mData == null
                || mData.size() <= 0
                || ZmStringUtils.isEmptyOrNull(key)) {
            return;
        }
        for (int i = 0; i < mData.size(); i++) {
            AbstractSharedLineItem item = mData.get(i);
            if (item instanceof SharedLineUserItem) {
                SharedLineUserItem userItem = (SharedLineUserItem) item;
                String itemKey = userItem.getJid();
                if (ZmStringUtils.isSameStringForNotAllowNull(key, itemKey)) {
                    notifyItemChanged(i);
                    break;
                }
            } else if (item instanceof SharedLineMonitorAgentItem) {
                SharedLineMonitorAgentItem monitorAgentItem = (SharedLineMonitorAgentItem) item;
                if (monitorAgentItem.getMonitorItem() == null) {
                    continue;
                }
                String itemKey = monitorAgentItem.getMonitorItem().getId();
                if (ZmStringUtils.isSameStringForNotAllowNull(key, itemKey)) {
                    notifyItemChanged(i);
                    break;
                }
            }
        }
    }

    public void refreshItemsByJids(List<String> list) {
        // Redraws every user row whose jid is in the list; agent rows are not checked.
        if (mData == null
                || mData.size() <= 0
                || ZmCollectionsUtils.isCollectionEmpty(list)) {
            return;
        }
        for (int i = 0; i < mData.size(); i++) {
            AbstractSharedLineItem item = mData.get(i);
            if (item instanceof SharedLineUserItem) {
                SharedLineUserItem userItem = (SharedLineUserItem) item;
                String itemKey = userItem.getJid();
                if (itemKey != null && list.contains(itemKey)) {
                    notifyItemChanged(i);
                }
            }
        }
    }

    /**
     * Resets the roots and the flat list together. Clearing only mData would let the next
     * notifyDataSetChanged rebuild the old rows from the roots.
     */
    public void clearItems() {
        if (mData != null) {
            primaryUserItem = null;
            sharedLineGroup = null;
            parkedGroup = null;
            monitorGroup = null;
            mData.clear();
            notifyDataSetChanged();
        }
    }


    /**
     * Public entry point that refreshes one monitored call row by monitor id and adds the row when
     * none exists.
     */
    public void updateMonitorCallByKey(@Nullable String monitorId) {
        updateMonitorCallItem(monitorId);
    }
}
