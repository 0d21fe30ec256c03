/*
 * Feeds a RecyclerView with a flat, sectioned list of SIP lines: the primary user, a header with
 * the other shared-line users and their calls, a header with parked calls, and a header with
 * monitored agents and their calls. The real model is the four section fields, filled from
 * SharedLineManager and MonitorLineManager; mData is only a flattened copy, rebuilt by rebuildList
 * each time notifyDataSetChanged fires. Event methods either edit a section and call
 * notifyDataSetChanged to re-flatten, or find a row in mData and call notifyItemChanged to rebind
 * it in place. When agentId is set, rebuildItems loads only that agent's monitor section instead
 * of the other sections.
 */
package com.belrozo.videobox.view.sip;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.videobox.ptapp.PhoneProtos;
import com.belrozo.videobox.sip.SipFeatureOptions;
import com.belrozo.videobox.sip.monitor.AgentStatus;
import com.belrozo.videobox.sip.monitor.MonitorAgent;
import com.belrozo.videobox.sip.monitor.MonitorLineManager;
import com.belrozo.videobox.sip.server.LineCallItem;
import com.belrozo.videobox.sip.server.SharedLineManager;
import com.belrozo.videobox.sip.server.SipUserInfo;
import com.belrozo.videobox.view.sip.AbstractSharedLineItem.OnItemClickListener;
import com.belrozo.videobox.view.sip.AbstractSharedLineItem.SharedLineItemType;

import java.util.List;

import us.zoom.androidlib.utils.ZmCollectionsUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.widget.pinnedsectionrecyclerview.BaseRecyclerViewAdapter;
import us.zoom.androidlib.widget.pinnedsectionrecyclerview.IPinnedSectionAdapter;
import us.zoom.videomeetings.R;

/**
 * Each row is an AbstractSharedLineItem whose getItemType ordinal is also its RecyclerView view
 * type, and each row binds its own holder through bindViewHolder.
 */
public final class SharedLineAdapter
        extends BaseRecyclerViewAdapter<AbstractSharedLineItem>
        implements IPinnedSectionAdapter {

    /**
     * Action codes shared by onUserChange, dispatchCallEvent, onParkedChange, onMonitorListChange
     * and onAgentStatusChanged; once the list has rows, any other value changes nothing in those
     * methods.
     */
    public static final int ACTION_ADD = 0;
    public static final int ACTION_UPDATE = 1;
    public static final int ACTION_REMOVE = 2;

    /**
     * The first user from SharedLineManager.getSipUsers, or the first user added by onUserChange
     * when none existed; it is flattened as the first row with no header above it, and the remove
     * branch of onUserChange never clears it.
     */
    @Nullable
    private SharedLineUserItem primaryUserItem;

    /**
     * Header holding every shared-line user after the primary one; it is created when a second
     * user appears and set back to null when it empties, so its header row disappears from the
     * list.
     */
    @Nullable
    private SharedLineCategoryItem sharedLineGroup;

    /**
     * Header for parked calls; it is created with the first parked call and set to null when
     * onParkedChange removes its last entry.
     */
    @Nullable
    private SharedLineCategoryItem parkedCallGroup;

    /**
     * Header for monitored agents, each agent row carrying its own monitor call items; in agent
     * mode its title is null.
     */
    @Nullable
    private SharedLineCategoryItem monitorGroup;

    /**
     * Handed to every view holder that takes clicks; the category header holder is built without
     * it.
     */
    @Nullable
    private OnItemClickListener itemListener;

    /**
     * A value that isEmptyOrSpace does not reject puts the adapter in agent mode; the same value
     * is also copied onto monitor rows through setLabel and setDisplayName.
     */
    @Nullable
    private String agentId;

    public SharedLineAdapter(Context context, @NonNull OnItemClickListener itemListener) {
        super(context);
        this.itemListener = itemListener;

        // Every notifyDataSetChanged reaches this onChanged, which re-flattens the section fields
        // into mData. notifyItemChanged goes to the range callbacks, which this observer does not
        // override, so it rebinds rows without rebuilding the list.
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                rebuildList();
            }
        });
    }

    @Nullable
    public String getAgentId() {
        return agentId;
    }

    /**
     * Only stores the id and reloads nothing, so a mode switch shows up only after rebuildItems
     * runs.
     */
    public void setAgentId(@Nullable String agentId) {
        this.agentId = agentId;
    }

    /**
     * Reloads sections from the managers, then notifyDataSetChanged re-flattens them through the
     * constructor's observer. A load method assigns its field only when its source has entries, so
     * a section whose source is now empty keeps what it held before; in agent mode the non-monitor
     * fields are not touched.
     */
    public void rebuildItems() {
        if (hasAgentId()) {
            loadAgentMonitors();
        } else {
            loadSharedLineUsers();
            loadParkedCalls();
            loadMonitorGroup();
        }
        notifyDataSetChanged();
    }

    /**
     * Index 0 becomes primaryUserItem, and the header is created on reaching index 1 and collects
     * every later user. Example: users A, B, C give primary A and a header holding B then C, while
     * a single user creates no header. Each user's non-null calls from getLineCallsByUser are
     * passed one by one to setItems.
     */
    private void loadSharedLineUsers() {
        List<SipUserInfo> sipUserInfoList = SharedLineManager.getInstance().getSipUsers();
        boolean isFlag64Set = SipFeatureOptions.isFlag64Set();
        if (!ZmCollectionsUtils.isListEmpty(sipUserInfoList)) {
            for (int i = 0; i < sipUserInfoList.size(); i++) {
                if (i == 1) {
                    // The header wording depends on feature flag 64, which is read once per load
                    // and also passed to every user item.
                    String groupTitle = mContext.getString(isFlag64Set ? R.string.zm_sip_sla_shared_group_99631 : R.string.zm_sip_sla_shared_82852);
                    sharedLineGroup = new SharedLineCategoryItem(groupTitle, SharedLineItemType.ITEM_SHARED_LINE_USER.ordinal());
                }

                SipUserInfo sipUserInfo = sipUserInfoList.get(i);
                // The second argument marks only index 0 as the primary user.
                SharedLineUserItem sharedLineUserItem = new SharedLineUserItem(sipUserInfo, (i == 0), isFlag64Set);
                if (i == 0) {
                    primaryUserItem = sharedLineUserItem;
                } else if (sharedLineGroup != null) {
                    sharedLineGroup.addItem(sharedLineUserItem);
                }

                List<LineCallItem> lineCallItemList = SharedLineManager.getInstance().getLineCallsByUser(sipUserInfo.getId());
                if (!lineCallItemList.isEmpty()) {
                    for (LineCallItem lineCallItem : lineCallItemList) {
                        if (lineCallItem != null) {
                            sharedLineUserItem.setItems(new SharedLineCallItem(lineCallItem));
                        }
                    }
                }

            }
        }
    }

    /**
     * Wraps every parked-call bean in a ParkedCallItem under one header. The header is created at
     * index 0, so an empty list leaves parkedCallGroup as it was.
     */
    private void loadParkedCalls() {
        //load parked call
        List<CmmCallParkParamBean> parkParamBeanList = SharedLineManager.getInstance().getParkedCalls();
        if (!ZmCollectionsUtils.isListEmpty(parkParamBeanList)) {
            int size = parkParamBeanList.size();
            for (int i = 0; i < size; i++) {
                if (i == 0) {
                    String groupTitle = mContext.getString(R.string.zm_sip_parked_group_131324);
                    parkedCallGroup = new SharedLineCategoryItem(groupTitle, SharedLineItemType.ITEM_PARKED_CALL.ordinal());
                }
                CmmCallParkParamBean parkBean = parkParamBeanList.get(i);
                ParkedCallItem item = new ParkedCallItem(parkBean);
                if (parkedCallGroup != null) {
                    parkedCallGroup.addItem(item);
                }
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A position with no item falls back to the shared-line-call type, which
        // onCreateViewHolder can always inflate.
        AbstractSharedLineItem item = getItem(position);
        if (item != null) {
            return item.getItemType();
        }
        return SharedLineItemType.ITEM_SHARED_LINE_CALL.ordinal();
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        OnItemClickListener itemListener = this.itemListener;

        int listViewType = viewType;
        // View types at or above the enum length are clamped to the shared-line-call type, so the
        // values() lookup below stays in range for them.
        if (listViewType >= SharedLineItemType.values().length) {
            listViewType = SharedLineItemType.ITEM_SHARED_LINE_CALL.ordinal();
        }

        View itemView;
        switch (SharedLineItemType.values()[listViewType]) {
            case ITEM_SHARED_LINE_CALL:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.zm_shared_line_call_item, parent, false);
                return new SharedLineCallItem.SharedLineCallViewHolder(itemView, itemListener);
            case ITEM_SHARED_LINE_USER:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.zm_shared_line_user_item, parent, false);
                return new SharedLineUserItem.SharedLineUserViewHolder(itemView, itemListener);
            // Header rows get no click listener.
            case ITEM_CATETORY_TITLE:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.zm_shared_line_category_title, parent, false);
                return new SharedLineCategoryItem.CategoryViewHolder(itemView);
            case ITEM_PARKED_CALL:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.zm_shared_line_parked_call_item, parent, false);
                return new ParkedCallItem.ParkedCallViewHolder(itemView, itemListener);
            // Agent rows reuse the user-row layout but get their own holder type.
            case ITEM_MONITOR_AGENT:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.zm_shared_line_user_item, parent, false);
                return new SharedLineMonitorAgentItem.AgentViewHolder(itemView, itemListener);
            case ITEM_MONITOR_CALL:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.zm_shared_line_monitor_call_item, parent, false);
                return new SharedLineMonitorCallItem.CallViewHolder(itemView, itemListener);
            // The default branch repeats the shared-line-call case, so any enum constant without a
            // case still gets a holder.
            default:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.zm_shared_line_call_item, parent, false);
                return new SharedLineCallItem.SharedLineCallViewHolder(itemView, itemListener);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        bindItem(holder, position);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        // Payloads are not used for partial binding; with or without them the whole row is
        // rebound.
        if (payloads.isEmpty()) {
            bindItem(holder, position);
            return;
        }
        bindItem(holder, position);
    }

    @Override
    public boolean isPinnedSection(int position) {
        return false;
    }

    /**
     * Delegates to the row's own bindViewHolder; a position with no item leaves the holder
     * unbound.
     */
    private void bindItem(@NonNull BaseViewHolder holder, int position) {
        AbstractSharedLineItem item = getItem(position);
        if (item != null) {
            item.bindViewHolder(holder);
        }
    }

    /**
     * Does nothing; rebuilding mData is driven by the observer registered in the constructor, not
     * by this override.
     */
    @Override
    public void onChanged() {

    }

    /**
     * Position 0 holds primaryUserItem whenever it is set, because rebuildList adds it first; the
     * guard avoids notifying a position that does not exist.
     */
    public void refreshFirstItem() {
        if (!mData.isEmpty()) {
            notifyItemChanged(0);
        }
    }

    /**
     * Blank ids are ignored, and an empty list triggers a full reload instead of an incremental
     * edit. Add and remove change the sections and then re-flatten, while update only rebinds one
     * row in place.
     */
    public void onUserChange(int actionType, String userId) {
        if (ZmStringUtils.isEmptyOrNull(userId)) {
            return;
        }
        if (mData.isEmpty()) {
            rebuildItems();
            return;
        }

        if (actionType == ACTION_ADD) {
            // A user the manager does not know is not added.
            SipUserInfo sipUserInfo = SharedLineManager.getInstance().getSipUserById(userId);
            if (sipUserInfo == null) {
                return;
            }
            // If no primary user exists yet, the new user becomes primary; otherwise it goes under
            // the shared header, created on demand with the same flag-dependent title that
            // loadSharedLineUsers uses.
            boolean isPrimaryUser = (primaryUserItem == null);
            boolean isFlag64Sett = SipFeatureOptions.isFlag64Set();
            if (!isPrimaryUser && sharedLineGroup == null) {
                String groupTitle = mContext.getString(isFlag64Sett ? R.string.zm_sip_sla_shared_group_99631 : R.string.zm_sip_sla_shared_82852);
                sharedLineGroup = new SharedLineCategoryItem(groupTitle, SharedLineItemType.ITEM_SHARED_LINE_USER.ordinal());
            }
            SharedLineUserItem sharedLineUserItem = new SharedLineUserItem(sipUserInfo, isPrimaryUser, isFlag64Sett);
            if (isPrimaryUser) {
                primaryUserItem = sharedLineUserItem;
            } else {
                if (sharedLineGroup != null) {
                    sharedLineGroup.addItem(sharedLineUserItem);
                }
            }

            notifyDataSetChanged();

        } else if (actionType == ACTION_UPDATE) {
            // Matches user rows in the flattened list by getId2 and rebinds only the first match.
            for (int i = 0; i < mData.size(); i++) {
                AbstractSharedLineItem item = mData.get(i);
                if (item instanceof SharedLineUserItem) {
                    SharedLineUserItem lineUserItem = (SharedLineUserItem) item;
                    String itemId = lineUserItem.getId2();
                    if (ZmStringUtils.isSameStringForNotAllowNull(userId, itemId)) {
                        notifyItemChanged(i);
                        return;
                    }
                }
            }

        } else if (actionType == ACTION_REMOVE) {
            // Only the shared header is searched, so the primary user is never removed here.
            // Without a header nothing happens, and a header left empty is dropped so that
            // rebuildList omits it.
            if (sharedLineGroup == null) {
                return;
            }
            int delIndex = sharedLineGroup.findItemIndex(userId);
            if (delIndex >= 0) {
                sharedLineGroup.removeItemAt(delIndex);
            }
            if (sharedLineGroup.isEmpty()) {
                sharedLineGroup = null;
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Rebinds every call row whose getLineId equals userId, not just the first, and leaves the
     * list itself unchanged.
     */
    public void refreshContactItems(String userId) {
        if (mData.size() == 0 || ZmStringUtils.isEmptyOrNull(userId)) {
            return;
        }
        for (int i = 0; i < mData.size(); i++) {
            AbstractSharedLineItem item = mData.get(i);
            if (item instanceof SharedLineCallItem) {
                SharedLineCallItem lineCallItem = (SharedLineCallItem) item;
                String lineId = lineCallItem.getLineId();
                if (ZmStringUtils.isSameStringForNotAllowNull(userId, lineId)) {
                    notifyItemChanged(i);
                }
            }
        }

    }

    /**
     * Routes call events to the add, refresh and remove helpers. Events that arrive while the list
     * is empty, or with a null id, are dropped rather than causing a reload.
     */
    public void dispatchCallEvent(int eventType, String lineId) {
        if (mData.size() == 0 || lineId == null) {
            return;
        }
        if (eventType == ACTION_ADD) {
            addCallToUser(lineId);
        } else if (eventType == ACTION_UPDATE) {
            refreshCallUser(lineId);
        } else if (eventType == ACTION_REMOVE) {
            removeCallFromUser(lineId);
        }
    }

    /**
     * Add and remove edit parkedCallGroup and then share the notifyDataSetChanged at the end.
     * ACTION_UPDATE falls into the final else and returns without any refresh.
     */
    public void onParkedChange(int actionType, String parkedId) {
        if (ZmStringUtils.isEmptyOrNull(parkedId)) {
            return;
        }
        if (mData.isEmpty()) {
            rebuildItems();
            return;
        }

        if (actionType == ACTION_ADD) {
            // A parked id the manager cannot resolve adds nothing and causes no refresh.
            CmmCallParkParamBean parkBean = SharedLineManager.getInstance().getParkParamByCallId(parkedId);
            if (parkBean == null) {
                return;
            }
            ParkedCallItem parkedCallItem = new ParkedCallItem(parkBean);
            if (parkedCallGroup == null) {
                String groupTitle = mContext.getString(R.string.zm_sip_parked_group_131324);
                parkedCallGroup = new SharedLineCategoryItem(groupTitle, SharedLineItemType.ITEM_PARKED_CALL.ordinal());
            }
            parkedCallGroup.addItem(parkedCallItem);

        } else if (actionType == ACTION_REMOVE) {
            if (parkedCallGroup == null) {
                return;
            }
            // Only a non-negative index is removed, but a header that is already empty is still
            // dropped.
            int delIndex = parkedCallGroup.findItemIndex(parkedId);
            if (delIndex >= 0) {
                parkedCallGroup.removeItemAt(delIndex);
            }
            if (parkedCallGroup.isEmpty()) {
                parkedCallGroup = null;
            }

        } else {
            return;
        }

        notifyDataSetChanged();
    }

    /**
     * The destination line is removed first and the source line is refreshed second;
     * refreshCallUser adds the source call when it has no row yet.
     */
    public void onCallReplaced(String srcLineId, String destLineId) {
        removeCallFromUser(destLineId);
        refreshCallUser(srcLineId);
    }

    /**
     * Null calls and merged-member calls are never shown, and a call with status 0 is passed to
     * SharedLineManager.removeLineCall instead of being added. The owner is matched by comparing
     * getUserId with getId2, the primary user first and then each user under the shared header in
     * order. If no user matches, the call is dropped without a refresh.
     */
    private void addCallToUser(String lineId) {
        LineCallItem lineCallItem = SharedLineManager.getInstance().getLineCallById(lineId);
        if (lineCallItem == null || lineCallItem.isMergedMember()) {
            return;

        } else if (lineCallItem.getStatus() == 0) {
            // remove call.
            SharedLineManager.getInstance().removeLineCall(lineId);

            return;
        }
        // An empty list is reloaded from the managers rather than patched.
        if (mData.isEmpty()) {
            rebuildItems();
            return;
        }
        String userId = lineCallItem.getUserId();
        SharedLineCallItem lineCallItem1 = new SharedLineCallItem(lineCallItem);
        if (primaryUserItem != null
                && ZmStringUtils.isSameStringForNotAllowNull(userId, primaryUserItem.getId2())) {
            primaryUserItem.setItems(lineCallItem1);
            notifyDataSetChanged();
            return;
        }

        // Only direct children of the shared header that are user items are checked; after the
        // loop ends with no match the method returns without notifying.
        if (sharedLineGroup != null) {
            List<AbstractSharedLineItem> items = sharedLineGroup.getItems();
            if (items != null) {
                for (int i = 0; i < items.size(); i++) {
                    AbstractSharedLineItem listItem = items.get(i);
                    if (listItem instanceof SharedLineUserItem) {
                        SharedLineUserItem sharedLineUserItem = (SharedLineUserItem) listItem;
                        String sharedLineId = sharedLineUserItem.getId2();
                        if (ZmStringUtils.isSameStringForNotAllowNull(userId, sharedLineId)) {
                            sharedLineUserItem.setItems(lineCallItem1);
                            notifyDataSetChanged();
                            return;
                        }
                    }
                }
                return;
            }
        }
    }


    /**
     * Walks the flattened rows. The first user row whose getId2 equals the call's user id marks
     * the owner, and from then on any call row whose getCallId equals lineId counts as the call.
     * Example: for rows [U1, c1, U2, c2], with call c2 owned by U2, the walk finds U2 at 2 and c2
     * at 3 and rebinds both positions. When nothing matches, the call is handed to addCallToUser
     * as a new call.
     */
    private void refreshCallUser(String lineId) {
        LineCallItem lineCallItem = SharedLineManager.getInstance().getLineCallById(lineId);
        if (lineCallItem == null) {
            return;
        }
        boolean finded = false;
        boolean updateCall = false;
        int userIndex = 0;
        SharedLineUserItem lineUserItem = null;

        String userId = lineCallItem.getUserId();
        for (int i = 0; i < mData.size(); i++) {
            AbstractSharedLineItem listItem = mData.get(i);
            // The lineUserItem null check locks in the first matching user, so later user rows are
            // not treated as the owner again.
            if (lineUserItem == null && listItem instanceof SharedLineUserItem) {
                SharedLineUserItem userItem = (SharedLineUserItem) listItem;
                String sharedLineId = userItem.getId2();
                if (ZmStringUtils.isSameStringForNotAllowNull(sharedLineId, userId)) {
                    lineUserItem = userItem;
                    userIndex = i;
                    finded = true;
                }
            }
            if (finded && (listItem instanceof SharedLineCallItem)) {
                SharedLineCallItem lineCall = (SharedLineCallItem) listItem;
                if (ZmStringUtils.isSameStringForNotAllowNull(lineId, lineCall.getCallId())) {
                    // refresh call item
                    updateCall = true;
                    notifyItemChanged(i);
                    notifyItemChanged(userIndex);
                    break;
                }
            }
        }
        if (!updateCall) {
            // call not find, add call
            addCallToUser(lineId);
        }
    }

    /**
     * A non-negative hasLine result means that user holds the line, and setCount receives that
     * index. The primary user is checked first, then users under the shared header in order,
     * stopping at the first holder. The list is re-flattened only when some user held the line.
     */
    private void removeCallFromUser(String lineId) {
        boolean find = false;
        //find by primary user
        if (primaryUserItem != null) {
            int index = primaryUserItem.hasLine(lineId);
            if (index >= 0) {
                find = true;
                primaryUserItem.setCount(index);

            }
        }
        // find by user
        if (!find && sharedLineGroup != null) {
            List<AbstractSharedLineItem> items = sharedLineGroup.getItems();
            if (items != null) {
                for (int i = 0; i < items.size(); i++) {
                    AbstractSharedLineItem item = items.get(i);
                    if (item instanceof SharedLineUserItem) {
                        SharedLineUserItem lineUserItem = (SharedLineUserItem) item;
                        int index = lineUserItem.hasLine(lineId);
                        if (index >= 0) {
                            find = true;
                            lineUserItem.setCount(index);

                        }
                    }
                    if (find) {
                        break;
                    }
                }
            }

            // The shared header is set to null once it is empty, so no bare header is flattened.
            if (find && sharedLineGroup.isEmpty()) {
                sharedLineGroup = null;
            }

        }
        if (find) {
            notifyDataSetChanged();
        }
    }


    /**
     * Rebinds the first call row whose getUserId equals the given id; later matching rows are left
     * as they are.
     */
    public void refreshUserCall(String lineId) {

        for (int i = 0; i < mData.size(); i++) {
            AbstractSharedLineItem item = mData.get(i);
            if (item instanceof SharedLineCallItem) {
                SharedLineCallItem itemCall = (SharedLineCallItem) item;
                String userId = itemCall.getUserId();
                if (ZmStringUtils.isSameStringForNotAllowNull(userId, lineId)) {
                    notifyItemChanged(i);
                    break;
                }
            }
        }
    }

    /**
     * Looks up the status for callId and compares its call id with each monitor call row's call
     * id, rebinding only the first match. When getMonitorStatusByCallId returns null, every row is
     * skipped and nothing is rebound.
     */
    public void refreshMonitorCall(String callId) {
        for (int i = 0; i < mData.size(); i++) {
            AbstractSharedLineItem item = mData.get(i);
            if (item instanceof SharedLineMonitorCallItem && ((SharedLineMonitorCallItem) item).getCallInfo() != null) {
                AgentStatus callStatus = MonitorLineManager.getInstance().getMonitorStatusByCallId(callId);
                if (callStatus == null) {
                    continue;
                }
                String tempCallId = callStatus.getCallId();
                AgentStatus currentCall = ((SharedLineMonitorCallItem) item).getCallInfo();
                if (currentCall != null) {
                    String currentCallId = currentCall.getCallId();
                    if (ZmStringUtils.isSameStringForNotAllowNull(tempCallId, currentCallId)) {
                        notifyItemChanged(i);
                        break;
                    }
                }

            }
        }
    }

    /**
     * Matches user rows by jid and monitor agent rows by monitor id, and rebinds only the first
     * row that matches in either way.
     */
    public void refreshSharedLineItem(String userIdOrMonitorId) {
        if (mData != null && mData.size() > 0) {
            if (!ZmStringUtils.isEmptyOrNull(userIdOrMonitorId)) {
                for (int i = 0; i < mData.size(); i++) {
                    AbstractSharedLineItem item = mData.get(i);
                    if (item instanceof SharedLineUserItem) {
                        String userJid = ((SharedLineUserItem) item).getJid();
                        if (ZmStringUtils.isSameStringForNotAllowNull(userIdOrMonitorId, userJid)) {
                            notifyItemChanged(i);
                            break;
                        }
                    } else if (item instanceof SharedLineMonitorAgentItem) {
                        if (((SharedLineMonitorAgentItem) item).getMonitorItem() != null &&
                                ZmStringUtils.isSameStringForNotAllowNull(userIdOrMonitorId, ((SharedLineMonitorAgentItem) item).getMonitorItem().getMonitorId())) {
                            notifyItemChanged(i);
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Rebinds every user row whose non-null jid appears in jidList, not only the first.
     */
    public void refreshUsersByIds(List<String> jidList) {
        if (mData != null && mData.size() > 0) {
            if (!ZmCollectionsUtils.isCollectionEmpty(jidList)) {
                for (int i = 0; i < mData.size(); i++) {
                    AbstractSharedLineItem item = mData.get(i);
                    if (item instanceof SharedLineUserItem) {
                        String userJid = ((SharedLineUserItem) item).getJid();
                        if (userJid != null && jidList.contains(userJid)) {
                            notifyItemChanged(i);
                        }
                    }
                }
            }
        }
    }

    /**
     * Empties mData and notifies; during that notification the constructor's observer refills
     * mData from the section fields.
     */
    private void clearData() {
        if (mData != null) {
            mData.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * Non-agent mode: every agent from getAgents goes under a titled header, each followed by all
     * of its statuses as call items. Each call item's display name is set from the adapter's
     * agentId field. Once the empty check has passed, the size check below always holds.
     */
    private void loadMonitorGroup() {
        List<MonitorAgent> agentList;
        agentList = MonitorLineManager.getInstance().getAgents();
        if (ZmCollectionsUtils.isListEmpty(agentList)) {
            return;
        }

        int size = agentList.size();

        if (size > 0) {
            String monitorGroupTitle = mContext.getString(R.string.zm_sip_monitor_group_210373);
            monitorGroup = new SharedLineCategoryItem(monitorGroupTitle, SharedLineItemType.ITEM_MONITOR_AGENT.ordinal());
        }
        for (int i = 0; i < size; i++) {
            MonitorAgent agentInfo = agentList.get(i);
            SharedLineMonitorAgentItem agentItem = new SharedLineMonitorAgentItem(agentInfo);
            if (monitorGroup != null) {
                monitorGroup.addItem(agentItem);
            }
            List<AgentStatus> callList = MonitorLineManager.getInstance().getAgentStatusList(agentInfo.getAgentId());
            if (!ZmCollectionsUtils.isListEmpty(callList)) {

                int callSize = callList.size();

                for (int j = 0; j < callSize; j++) {
                    AgentStatus callInfo = callList.get(j);
                    SharedLineMonitorCallItem callItem = new SharedLineMonitorCallItem(callInfo);
                    callItem.setDisplayName(agentId);
                    agentItem.addCallItem(callItem);
                }
            }
        }
    }

    /**
     * Agent mode: the monitors of agentId go under an untitled header, each labelled with agentId,
     * and only statuses whose owner id equals agentId become call items. Example: for statuses
     * owned by A, B and A under agent A, the first and third are kept.
     */
    private void loadAgentMonitors() {
        MonitorLineManager monitorLineManager = MonitorLineManager.getInstance();
        List<MonitorAgent> monitorAgentList = monitorLineManager.getMonitorAgents(agentId);
        if (ZmCollectionsUtils.isListEmpty(monitorAgentList)) {
            return;
        }
        int size = monitorAgentList.size();
        if (size > 0) {
            monitorGroup = new SharedLineCategoryItem(null, SharedLineItemType.ITEM_MONITOR_AGENT.ordinal());
        }
        for (int i = 0; i < size; i++) {
            MonitorAgent agentInfo = monitorAgentList.get(i);
            SharedLineMonitorAgentItem agentItem = new SharedLineMonitorAgentItem(agentInfo);
            agentItem.setLabel(agentId);
            if (monitorGroup != null) {
                monitorGroup.addItem(agentItem);
            }
            List<AgentStatus> callList = monitorLineManager.getAgentStatusList(agentInfo.getAgentId());
            if (!ZmCollectionsUtils.isListEmpty(callList)) {
                int callSize = callList.size();

                for (int j = 0; j < callSize; j++) {
                    AgentStatus callInfo = callList.get(j);
                    String ownerId = callInfo.getOwnerId();
                    if (!ZmStringUtils.isSameStringForNotAllowNull(agentId, ownerId)) {
                        continue;
                    }
                    SharedLineMonitorCallItem callItem = new SharedLineMonitorCallItem(callInfo);
                    callItem.setDisplayName(agentId);
                    agentItem.addCallItem(callItem);
                }
            }
        }

    }

    /**
     * Agent mode is decided here: an agentId rejected by isEmptyOrSpace means the full sectioned
     * view.
     */
    public boolean hasAgentId() {
        return !ZmStringUtils.isEmptyOrSpace(agentId);
    }

    /**
     * Fixed section order: primary user, shared header, parked header, then monitor header, and a
     * null section contributes no rows. It runs from the observer, so section edits become visible
     * only after notifyDataSetChanged.
     */
    private void rebuildList() {
        mData.clear();
        addItemRecursive(primaryUserItem);
        addItemRecursive(sharedLineGroup);
        addItemRecursive(parkedCallGroup);
        addItemRecursive(monitorGroup);
    }

    /**
     * Depth-first flattening: a container's own row comes before its children, and child
     * containers are expanded in turn. Example: a shared header holding user B, whose getItems
     * contains call b1, yields the rows header, B, b1. A null child list leaves only the container
     * row.
     */
    private void addItemRecursive(@Nullable AbstractSharedLineItem item) {
        if (item == null) {
            return;
        }
        mData.add(item);
        if (item instanceof ListItemContainer) {
            List<AbstractSharedLineItem> items = ((ListItemContainer) item).getItems();
            if (items == null) {
                return;
            }
            for (AbstractSharedLineItem childItem : items) {
                addItemRecursive(childItem);
            }
        }
    }

    /**
     * Creates the header on demand, with a title only outside agent mode, and inserts the agent at
     * findInsertIndex so the header keeps its own ordering. An unknown monitor id adds nothing. It
     * does not notify, so a caller must follow with notifyDataSetChanged for the row to appear.
     */
    private void addMonitorItem(@Nullable String monitorId) {
        MonitorLineManager monitorLineManager = MonitorLineManager.getInstance();
        MonitorAgent monitorAgent = monitorLineManager.findAgent(monitorId);
        if (monitorAgent == null) {
            return;
        }
        SharedLineMonitorAgentItem monitorAgentItem = new SharedLineMonitorAgentItem(monitorAgent);
        monitorAgentItem.setLabel(agentId);
        if (monitorGroup == null) {
            String monitorGroupTitle = null;
            if (!hasAgentId()) {
                monitorGroupTitle = mContext.getString(R.string.zm_sip_monitor_group_210373);
            }
            monitorGroup = new SharedLineCategoryItem(monitorGroupTitle, SharedLineItemType.ITEM_MONITOR_AGENT.ordinal());
        }
        int monitorInsertIndex = monitorGroup.findInsertIndex(monitorAgentItem);
        if (monitorGroup != null) {
            monitorGroup.insertItem(monitorInsertIndex, monitorAgentItem);
        }
    }

    /**
     * Finds the first agent row whose agent id matches, replaces its MonitorAgent with a fresh
     * findAgent lookup so the row binds current data, and rebinds only that row.
     */
    private void refreshMonitorAgent(@Nullable String agentId) {
        if (ZmStringUtils.isEmptyOrNull(agentId)) {
            return;
        }
        int size = mData.size();
        for (int i = 0; i < size; i++) {
            AbstractSharedLineItem item = mData.get(i);
            if (item instanceof SharedLineMonitorAgentItem && ((SharedLineMonitorAgentItem) item).getMonitorItem() != null) {
                MonitorAgent monitorAgent = ((SharedLineMonitorAgentItem) item).getMonitorItem();
                String itemAgentId = monitorAgent.getAgentId();
                if (ZmStringUtils.isSameStringForNotAllowNull(agentId, itemAgentId)) {
                    monitorAgent = MonitorLineManager.getInstance().findAgent(agentId);
                    ((SharedLineMonitorAgentItem) item).setMonitorItem(monitorAgent);
                    notifyItemChanged(i);
                    return;
                }
            }
        }
    }

    /**
     * Removes the header entry that matches monitorId and drops the header once it is empty. It
     * does not notify, so callers re-flatten afterwards.
     */
    private void removeMonitorItem(@Nullable String monitorId) {
        if (ZmStringUtils.isEmptyOrNull(monitorId)) {
            return;
        }
        if (monitorGroup == null) {
            return;
        }
        int delIndex = monitorGroup.findItemIndex(monitorId);
        if (delIndex >= 0) {
            monitorGroup.removeItemAt(delIndex);
        }
        if (monitorGroup.isEmpty()) {
            monitorGroup = null;
        }
    }

    /**
     * Empty input is ignored and an empty list is reloaded. Add and remove edit monitorGroup for
     * every id and then re-flatten once, while update rebinds matching agent rows in place without
     * rebuilding.
     */
    public void onMonitorListChange(int actionType, List<String> monitorList) {
        if (ZmCollectionsUtils.isListEmpty(monitorList)) {
            return;
        }
        if (mData.isEmpty()) {
            rebuildItems();
            return;
        }
        if (actionType == ACTION_ADD) {
            for (int i = 0; i < monitorList.size(); i++) {
                String monitorId = monitorList.get(i);
                // Ids that findAgent does not know are skipped; the rest follow the same insertion
                // rules as addMonitorItem.
                MonitorAgent monitorAgent = MonitorLineManager.getInstance().findAgent(monitorId);
                if (monitorAgent != null) {
                    SharedLineMonitorAgentItem monitorAgentItem = new SharedLineMonitorAgentItem(monitorAgent);
                    monitorAgentItem.setLabel(agentId);
                    if (monitorGroup == null) {
                        String monitorGroupTitle = null;
                        if (!hasAgentId()) {
                            monitorGroupTitle = mContext.getString(R.string.zm_sip_monitor_group_210373);
                        }
                        monitorGroup = new SharedLineCategoryItem(monitorGroupTitle, SharedLineItemType.ITEM_MONITOR_AGENT.ordinal());
                    }
                    int monitorInsertIndex = monitorGroup.findInsertIndex(monitorAgentItem);
                    if (monitorGroup != null) {
                        monitorGroup.insertItem(monitorInsertIndex, monitorAgentItem);
                    }
                }
            }
            notifyDataSetChanged();
        } else if (actionType == ACTION_UPDATE) {
            for (int i = 0; i < monitorList.size(); i++) {
                String monitorId = monitorList.get(i);
                refreshMonitorAgent(monitorId);

            }
        } else if (actionType == ACTION_REMOVE) {
            for (int i = 0; i < monitorList.size(); i++) {
                String monitorId = monitorList.get(i);
                removeMonitorItem(monitorId);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Works only outside agent mode, and only refreshes the row of an agent that getAgentById
     * finds and that reports itself active.
     */
    private void refreshOwnerAgent(@Nullable String agentId) {
        if (ZmStringUtils.isEmptyOrSpace(agentId)) {
            return;
        }
        if (hasAgentId()) {
            return;
        }
        MonitorAgent monitorAgent = MonitorLineManager.getInstance().getAgentById(agentId);
        if (monitorAgent != null && monitorAgent.isActive()) {
            refreshMonitorAgent(monitorAgent.getAgentId());
        }
    }

    /**
     * Same as updateMonitorCallById, exposed for call-change events.
     */
    public void onMonitorCallChanged(@Nullable String callId) {
        updateMonitorCallById(callId);
    }

    /**
     * Refreshes the owner agent's row first, then looks for a monitor call row with the same call
     * id and swaps in the latest status. When no such row exists, the status is applied as a new
     * call through applyMonitorCall.
     */
    private void updateMonitorCallById(@Nullable String callId) {
        if (ZmStringUtils.isEmptyOrSpace(callId)) {
            return;
        }
        MonitorLineManager monitorLineManager = MonitorLineManager.getInstance();
        AgentStatus callStatus = monitorLineManager.findAgentStatus(callId);
        if (callStatus == null) {
            return;
        }
        String ownerId = callStatus.getOwnerId();
        refreshOwnerAgent(ownerId);

        boolean find = false;
        int size = mData.size();
        for (int i = 0; i < size; i++) {
            AbstractSharedLineItem item = mData.get(i);
            if (item instanceof SharedLineMonitorCallItem) {
                SharedLineMonitorCallItem monitorCallItem = (SharedLineMonitorCallItem) item;
                if (monitorCallItem.getCallInfo() != null) {
                    String itemCallId = monitorCallItem.getCallInfo().getCallId();
                    if (ZmStringUtils.isSameStringForNotAllowNull(callId, itemCallId)) {
                        find = true;
                        monitorCallItem.setCallInfo(callStatus);
                        notifyItemChanged(i);
                        break;
                    }
                }
            }
        }

        if (!find) {
            applyMonitorCall(callId);
        }
    }

    /**
     * Handles removals: after refreshing the owner row, the first agent whose findCallIndex
     * matches the status's monitor id loses that call item. The list is re-flattened only if a
     * call was removed.
     */
    private void refreshMonitorStatus(@Nullable PhoneProtos.CmmSIPAgentStatusItemProto monitorStatus) {
        if (monitorStatus == null) {
            return;
        }
        String ownerId = monitorStatus.getOwnerAgentId();
        refreshOwnerAgent(ownerId);
        String statusMonitorId = monitorStatus.getMonitorId();
        if (monitorGroup == null) {
            return;
        }
        List<AbstractSharedLineItem> monitorList = monitorGroup.getItems();
        if (monitorList == null) {
            return;
        }
        boolean find = false;
        for (int i = 0; i < monitorList.size(); i++) {
            AbstractSharedLineItem tempItem = monitorList.get(i);
            if (tempItem instanceof SharedLineMonitorAgentItem) {
                int delIndex = ((SharedLineMonitorAgentItem) tempItem).findCallIndex(statusMonitorId);
                if (delIndex >= 0) {
                    ((SharedLineMonitorAgentItem) tempItem).removeItemAt(delIndex);
                    find = true;
                }
            }
            if (find) {
                break;
            }
        }
        if (find) {
            notifyDataSetChanged();
        }
    }

    /**
     * In agent mode, statuses owned by another agent are ignored. An empty list triggers a full
     * reload. The status's monitor id is the key passed to the add and update paths, which look it
     * up as a call id.
     */
    public void onAgentStatusChanged(int actionType, @Nullable PhoneProtos.CmmSIPAgentStatusItemProto monitorStatus) {
        if (mData == null || monitorStatus == null) {
            return;
        }
        if (hasAgentId() && !ZmStringUtils.isSameStringForNotAllowNull(agentId, monitorStatus.getOwnerAgentId())) {
            return;
        }
        String monitorId = monitorStatus.getMonitorId();
        if (mData.isEmpty()) {
            rebuildItems();
            return;
        }
        if (actionType == ACTION_ADD) {
            applyMonitorCall(monitorId);
        } else if (actionType == ACTION_UPDATE) {
            updateMonitorCallById(monitorId);
        } else if (actionType == ACTION_REMOVE) {
            refreshMonitorStatus(monitorStatus);
        }
    }

    /**
     * Requires a status the manager knows, with an agent id, and an existing monitor header. The
     * first agent row whose agent id matches receives the status: a call item with the same call
     * id is updated in place, or else a new call item is appended. The list is re-flattened only
     * when such an agent row was found.
     */
    private void applyMonitorCall(@Nullable String callId) {
        if (TextUtils.isEmpty(callId)) {
            return;
        }
        MonitorLineManager monitorLineManager = MonitorLineManager.getInstance();
        AgentStatus callStatus = monitorLineManager.findAgentStatus(callId);
        if (callStatus == null) {
            return;
        }
        String ownerId = callStatus.getOwnerId();
        refreshOwnerAgent(ownerId);
        String tempAgentId = callStatus.getAgentId();
        if (TextUtils.isEmpty(tempAgentId)) {
            return;
        }
        if (monitorGroup == null) {
            return;
        }

        List<AbstractSharedLineItem> monitorList = monitorGroup.getItems();
        if (monitorList == null) {
            return;
        }
        boolean find = false;

        for (int i = 0; i < monitorList.size(); i++) {
            AbstractSharedLineItem tempItem = monitorList.get(i);
            if (tempItem instanceof SharedLineMonitorAgentItem && ((SharedLineMonitorAgentItem) tempItem).getMonitorItem() != null) {
                MonitorAgent temStatusAgent = ((SharedLineMonitorAgentItem) tempItem).getMonitorItem();
                boolean isSameAgent = ZmStringUtils.isSameStringForNotAllowNull(temStatusAgent.getAgentId(), tempAgentId);
                if (isSameAgent) {
                    List<SharedLineMonitorCallItem> items = ((SharedLineMonitorAgentItem) tempItem).getCallItems();
                    if (items != null) {

                        for (int j = 0; j < items.size(); j++) {
                            SharedLineMonitorCallItem tempCall = items.get(j);
                            if (tempCall.getCallInfo() != null) {
                                String tempCallId = tempCall.getCallInfo().getCallId();
                                if (ZmStringUtils.isSameStringForNotAllowNull(tempCallId, callId)) {
                                    find = true;
                                    tempCall.setCallInfo(callStatus);
                                    break;
                                }
                            }
                        }
                    }
                    // The find flag also stays set after an in-place update, so later agent rows
                    // with the same id receive no duplicate call.
                    if (!find) {
                        SharedLineMonitorCallItem monitorCallItem = new SharedLineMonitorCallItem(callStatus);
                        // The display name comes from the adapter's agentId field, as in the load
                        // methods.
                        monitorCallItem.setDisplayName(agentId);
                        ((SharedLineMonitorAgentItem) tempItem).addCallItem(monitorCallItem);
                        find = true;
                        break;
                    }
                }
            }
        }
        if (find) {
            notifyDataSetChanged();
        }

    }
}
