/*
 * Keeps a process-wide cache of monitor agents, their call statuses and the agents each caller
 * agent monitors, and starts or checks monitor calls (listen, whisper, barge) against the current
 * SIP call. The cache is filled and changed by the callbacks in eventSink, which fetch agent
 * details from the native monitor manager through fetchAgents and write them into three linked
 * maps. Callers first call registerEventSink and addDefaultListener so those callbacks run. Query
 * methods then read the maps or join them with call items from CmmSIPCallManager, by agent id,
 * monitor id or call id. mActiveMonitorId is set when startMonitor succeeds and cleared when a
 * matching monitor call item ends.
 */
package com.belrozo.videobox.sip.monitor;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PhoneProtos;
import com.belrozo.videobox.sip.server.CallAudioManager;
import com.belrozo.videobox.sip.server.CallStateManager;
import com.belrozo.videobox.sip.server.CmmSIPCallItem;
import com.belrozo.videobox.sip.server.CmmSIPCallManager;
import com.belrozo.videobox.sip.server.ISIPCallAPI;
import com.belrozo.videobox.sip.server.SIPCallHelper;
import com.belrozo.videobox.sip.server.SipLineManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmCollectionsUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.videomeetings.R;

public class CmmSIPLineManager {
    private static final String LOG_TAG = "CmmSIPLineManager";

    /**
     * Created lazily by getInstance and never replaced; all state below lives in this one object.
     */
    private static CmmSIPLineManager sInstance;

    // id -> monitor agent
    private LinkedHashMap<String, MonitorAgent> agentsMap = new LinkedHashMap<>();

    // agent id -> agent status
    private LinkedHashMap<String, List<AgentStatusInfo>> agentStatusMap = new LinkedHashMap<>();

    // caller agent id -> monitored agents
    private LinkedHashMap<String, List<MonitorAgent>> agentsMonitoredMap = new LinkedHashMap<>();

    /**
     * Agents dropped by onAgentDeleted, kept so callers can still read them until
     * clearRemovedAgents or clearAll empties the list.
     */
    @NonNull
    private List<MonitorAgent> removedSipAgentList = new ArrayList<>();

    /**
     * Monitor id of the monitor started through startMonitor, or null when none is known to be
     * running.
     */
    @Nullable
    private String mActiveMonitorId;

    /**
     * default listener that keeps the local agent and status cache in sync with monitor events
     */
    private ISIPMonitorMgrEventSinkUI.EmptyMonitorEventListener eventSink = new ISIPMonitorMgrEventSinkUI.EmptyMonitorEventListener() {
        @Override
        public void onAgentCreated(List<String> monitorList) {
            super.onAgentCreated(monitorList);
            // Drops any cached data for these ids and refetches them, so a recreated agent is
            // sorted again by its new priority.
            reloadAgents(monitorList);
        }

        @Override
        public void onAgentDeleted(List<String> removedAgents) {
            super.onAgentDeleted(removedAgents);
            moveAgentsToRemoved(removedAgents);
        }

        @Override
        public void onAgentUpdated(List<String> monitoredList) {
            super.onAgentUpdated(monitoredList);
            // update the monitor agent
            updateAgents(monitoredList);
        }

        @Override
        public void onSubAgentChange(@Nullable String callerId,
                      @Nullable List<String> addList,
                      @Nullable List<String> updateList,
                      @Nullable List<String> removeList) {
            super.onSubAgentChange(callerId, addList, updateList, removeList);
            // A blank caller id cannot key agentsMonitoredMap, so the whole change is ignored.
            if (ZmStringUtils.isEmptyOrSpace(callerId)) {
                return;
            }
            MonitorAgent callerAgent = findAgent(callerId);
            // An unknown caller is loaded once from the monitor manager; if it is still unknown
            // after that, the change is dropped.
            if (callerAgent == null) {
                List<String> idList = new ArrayList<>();
                idList.add(callerId);
                CmmSIPLineManager.getInstance().reloadAgents(idList);
                callerAgent = findAgent(callerId);
            }
            if (callerAgent == null) {
                return;
            }
            // Adds are applied before updates and removes, so an id added and updated in the same
            // event gets the update.
            if (!ZmCollectionsUtils.isCollectionEmpty(addList)) {
                // fetch details for all added items
                addMonitorAgents(callerId, addList);
            }
            if (!ZmCollectionsUtils.isCollectionEmpty(updateList)) {
                updateMonitorAgents(callerId, updateList);
            }
            if (!ZmCollectionsUtils.isCollectionEmpty(removeList)) {
                removeMonitorAgents(callerId, removeList);
            }
        }

        @Override
        public void onMonitorCallItemCreated(PhoneProtos.CmmSIPAgentStatusItemProto agentStatusItem) {
            super.onMonitorCallItemCreated(agentStatusItem);
            // Built up front but only stored when this is the first status for the agent or no
            // existing status matches.
            AgentStatusInfo agentStatusInfo = new AgentStatusInfo(agentStatusItem);
            List<AgentStatusInfo> statusItemList = agentStatusMap.get(agentStatusItem.getAgentId());
            if (statusItemList == null) {
                // first status
                statusItemList = new ArrayList<>();
                statusItemList.add(agentStatusInfo);
                agentStatusMap.put(agentStatusItem.getAgentId(), statusItemList);
                return;
            }
            boolean found = false;
            // update the current status
            List<AgentStatusInfo> allStatusInfoList = new ArrayList<>(statusItemList);
            final int statusSize = allStatusInfoList.size();
            for (int i = 0; i < statusSize; i++) {
                AgentStatusInfo item = allStatusInfoList.get(i);
                if (item.isSameStatus(agentStatusItem)) {
                    item.update(agentStatusItem);
                    found = true;
                    break;
                }
            }
            if (!found) {
                // No matching status, so the new one is appended after the agent's existing
                // statuses.
                statusItemList.add(agentStatusInfo);
            }
        }

        @Override
        public void onMonitorCallItemTerminated(PhoneProtos.CmmSIPAgentStatusItemProto agentStatusItem) {
            super.onMonitorCallItemTerminated(agentStatusItem);
            List<AgentStatusInfo> statusItemList = agentStatusMap.get(agentStatusItem.getAgentId());
            // With no status list for the agent, the method returns here and mActiveMonitorId is
            // left unchanged.
            if (statusItemList == null) {
                return;
            }
            List<AgentStatusInfo> allStatusInfoList = new ArrayList<>(statusItemList);
            final int statusSize = allStatusInfoList.size();
            for (int i = 0; i < statusSize; i++) {
                AgentStatusInfo item = allStatusInfoList.get(i);
                if (item.isSameStatus(agentStatusItem)) {
                    // Only the first matching status is removed; the loop runs over a copy, so
                    // removing from the live list does not disturb it.
                    statusItemList.remove(item);
                    break;
                }
            }
            // Ends the active monitor when this item's monitor id equals mActiveMonitorId;
            // otherwise nothing changes.
            clearActiveMonitorId(agentStatusItem.getMonitorId());
        }

        @Override
        public void onMonitorCallItemUpdated(PhoneProtos.CmmSIPAgentStatusItemProto agentStatusItem) {
            super.onMonitorCallItemUpdated(agentStatusItem);
            List<AgentStatusInfo> statusItemList = agentStatusMap.get(agentStatusItem.getAgentId());
            // An update for an agent with no status list creates the list with this single status,
            // the same as onMonitorCallItemCreated.
            if (statusItemList == null) {
                statusItemList = new ArrayList<>();
                statusItemList.add(new AgentStatusInfo(agentStatusItem));
                agentStatusMap.put(agentStatusItem.getAgentId(), statusItemList);
                return;
            }
            boolean found = false;
            // Unlike the created callback, this does not stop at the first match: every matching
            // status is updated.
            for (AgentStatusInfo item : statusItemList) {
                if (item.isSameStatus(agentStatusItem)) {
                    item.update(agentStatusItem);
                    found = true;
                }
            }
            if (!found) {
                statusItemList.add(new AgentStatusInfo(agentStatusItem));
            }
        }
    };

    /**
     * Returns the shared instance.
     */
    public static CmmSIPLineManager getInstance() {
        // Lock held only while the instance is created, so concurrent first calls end up with the
        // same object.
        synchronized (SipLineManager.class) {
            if (null == sInstance) {
                sInstance = new CmmSIPLineManager();
            }
        }
        return sInstance;
    }

    private CmmSIPLineManager() {
    }

    @Nullable
    private ISIPMonitorMgrAPI getMonitorMgrApi() {
        // Returns null whenever the SIP call API or its monitor manager is not available yet;
        // every caller treats null as do nothing.
        ISIPCallAPI sipCallAPI = PTApp.getInstance().getSipCallAPI();
        if (sipCallAPI == null) {
            return null;
        }
        return sipCallAPI.getSIPMonitorMgrAPI();
    }

    /**
     * reload the monitor agent
     * @param reloadList
     */
    private void reloadAgents(@Nullable List<String> reloadList) {
        // Null or empty lists return before any map is touched, so no cached data is lost.
        if (ZmCollectionsUtils.isCollectionEmpty(reloadList)) {
            return;
        }
        // reload the latest one
        for(String agentID : reloadList) {
            // Removing first matters because putAgent only re-sorts ids that are not already in
            // agentsMap.
            agentStatusMap.remove(agentID);
            agentsMap.remove(agentID);
            agentsMonitoredMap.remove(agentID);
        }

        PhoneProtos.CmmSIPMonitorAgentListProto agentList = fetchAgents(reloadList);
        // If the fetch fails the ids stay removed from all three maps until a later event reloads
        // them.
        if (agentList == null) {
            return;
        }
        int size = agentList.getAgentCount();
        for(int i = 0;i < size;i++) {
            PhoneProtos.CmmSIPMonitorAgentProto agentProto = agentList.getAgent(i);
            addAgent(new MonitorAgent(agentProto));
        }
    }

    /**
     * add agent
     * @param agent
     */
    private void addAgent(@NonNull MonitorAgent agent) {
        String agentID = agent.getId();
        // Agents without a usable id are never cached, since the id is the key of every map.
        if (ZmStringUtils.isEmptyOrSpace(agentID)) {
            return;
        }
        putAgent(agent);
        // Caller agents get an empty monitored list and other agents an empty status list; an
        // existing list is kept as is.
        if (agent.isCallerAgent()) {
            if (!agentsMonitoredMap.containsKey(agentID)) {
                agentsMonitoredMap.put(agentID, new ArrayList<MonitorAgent>());
            }
        } else {
            if (!agentStatusMap.containsKey(agentID)) {
                agentStatusMap.put(agentID, new ArrayList<AgentStatusInfo>());
            }
        }
    }

    private void putAgent(@NonNull MonitorAgent agent) {
       String agentID = agent.getId();
       if (ZmStringUtils.isEmptyOrSpace(agentID)) {
           return;
       }
       // need sort
        if (!agentsMap.isEmpty() && !agentsMap.containsKey(agentID)) {//only sort when adding a new agent
            List<MonitorAgent> localAgents = new ArrayList<>(agentsMap.values());
            boolean insertNew = false;
            int localAgentLen = localAgents.size();
            // agents are kept ordered by priority
            int priority = agent.getPriority();
            agentsMap.clear();
            for (int i = 0; i < localAgentLen; i++) {
                MonitorAgent item = localAgents.get(i);
                // Entries with a blank id are skipped here, so a rebuild also drops them from
                // agentsMap.
                if (ZmStringUtils.isEmptyOrSpace(item.getId())) {
                    continue;
                }
                // insert the new agent before the first agent with a higher priority value
                int localPriority = item.getPriority();
                if (!insertNew) {
                    // Strict less-than: a new agent with the same priority as existing ones goes
                    // after them.
                    if (priority < localPriority) {
                        insertNew = true;
                        agentsMap.put(agentID, agent);
                        // Inserting into the copy moves the current item to i + 1, so i and the
                        // length are raised to keep the loop on that item and then on the rest of
                        // the list. Example: priorities 1, 3, 5 and a new agent with 2 give the
                        // order 1, 2, 3, 5.
                        localAgents.add(i, agent);
                        i++;
                        localAgentLen++;
                        agentsMap.put(item.getId(), item);
                    } else {
                        agentsMap.put(item.getId(), item);
                    }
                } else {
                    agentsMap.put(item.getId(), item);
                }
            }
            // The new priority is not lower than any cached one, so the agent goes at the end.
            if (!insertNew) {
                agentsMap.put(agentID, agent);
            }
        } else {
           agentsMap.put(agentID, agent);
       }
    }

    private void moveAgentsToRemoved(@Nullable List<String> removeList) {
        if (ZmCollectionsUtils.isCollectionEmpty(removeList)) {
            return;
        }
        for(String agentID : removeList) {
            // Only agents that were in agentsMap are kept in the removed list, but every id is
            // cleared from all three maps.
            MonitorAgent agent = agentsMap.get(agentID);
            if (agent != null) {
                removedSipAgentList.add(agent);
            }
            agentStatusMap.remove(agentID);
            agentsMap.remove(agentID);
            agentsMonitoredMap.remove(agentID);
        }
    }

    /**
     * update the monitor list
     * @param updateList
     */
    private void updateAgents(@Nullable List<String> updateList) {
        if (ZmCollectionsUtils.isCollectionEmpty(updateList)) {
            return;
        }
        PhoneProtos.CmmSIPMonitorAgentListProto agentList = fetchAgents(updateList);
        if (agentList == null) {
            return;
        }
        int size = agentList.getAgentCount();
        for(int i = 0;i < size;i++) {
            PhoneProtos.CmmSIPMonitorAgentProto agentProto = agentList.getAgent(i);
            // Only agents already in agentsMap are updated in place; unknown ids in the reply are
            // ignored and the map order stays the same.
            MonitorAgent agent = agentsMap.get(agentProto.getId());
            if (agent != null) {
                agent.update(agentProto);
            }
        }
    }

    /**
     * Adds the given agents to the monitored list of the caller agent.
     * @param agentID
     * @param addList
     */
    private void addMonitorAgents(@Nullable String agentID, @Nullable List<String> addList) {
        if (ZmCollectionsUtils.isCollectionEmpty(addList)) {
            return;
        }
        PhoneProtos.CmmSIPMonitorAgentListProto agentList = fetchAgents(addList);
        if (agentList == null) {
            return;
        }
        // Creates the caller's monitored list on demand, so adds for a caller with no list yet
        // still get stored.
        List<MonitorAgent> monitoredList = agentsMonitoredMap.get(agentID);
        if (monitoredList == null) {
            monitoredList = new ArrayList<>();
            agentsMonitoredMap.put(agentID, monitoredList);
        }
        int size = agentList.getAgentCount();
        for(int i = 0;i < size;i++) {
            PhoneProtos.CmmSIPMonitorAgentProto agentProto = agentList.getAgent(i);
            // Each monitored agent gets an empty status list, so later status callbacks and
            // hasAgentStatus find an entry.
            if (!agentStatusMap.containsKey(agentProto.getId())) {
                agentStatusMap.put(agentProto.getId(), new ArrayList<AgentStatusInfo>());
            }
            monitoredList.add(new MonitorAgent(agentProto));
        }
    }

    private void removeMonitorAgents(@Nullable String monitorId, @Nullable List<String> deleteList) {
        if (ZmCollectionsUtils.isCollectionEmpty(deleteList)) {
            return;
        }
        final int itemCnt = deleteList.size();
        for (int i = 0; i < itemCnt; i++) {
            String id = deleteList.get(i);
            // The status list is cleared for every id, even when the caller has no monitored list.
            agentStatusMap.remove(id);
            List<MonitorAgent> monitorList = agentsMonitoredMap.get(monitorId);
            if (monitorList == null) {
                continue;
            }
            final int monitorListSize = monitorList.size();
            for (int j = 0; j < monitorListSize; j++) {
                MonitorAgent agent = monitorList.get(j);
                if (ZmStringUtils.isSameStringForNotAllowNull(id, agent.getId())) {
                    // Removes only the first entry with this id, and breaks right after, because
                    // the list has just shrunk.
                    monitorList.remove(j);
                    break;
                }
            }
        }
    }

    private void updateMonitorAgents(@Nullable String monitorId, @Nullable List<String> updateList) {
        if (ZmCollectionsUtils.isCollectionEmpty(updateList)) {
            return;
        }
        List<MonitorAgent> monitorList = agentsMonitoredMap.get(monitorId);
        // Nothing to update unless the caller already has monitored agents; no fetch is made in
        // that case.
        if (ZmCollectionsUtils.isCollectionEmpty(monitorList)) {
            return;
        }
        PhoneProtos.CmmSIPMonitorAgentListProto agentList = fetchAgents(updateList);
        if (agentList == null) {
            return;
        }
        int agentSize = agentList.getAgentCount();
        int monitoredSize = monitorList.size();
        for(int i = 0; i < agentSize; i++) {
            PhoneProtos.CmmSIPMonitorAgentProto agentProto = agentList.getAgent(i);
            String agentId = agentProto.getId();
            for (int j = 0; j < monitoredSize; j++) {
                MonitorAgent agent = monitorList.get(j);
                // Every monitored entry whose id equals the fetched id is updated, not only the
                // first.
                if (agent.getId() != null && agent.getId().equals(agentProto.getId())) {
                    agent.update(agentProto);
                }
            }
        }
    }

    @Nullable
    private PhoneProtos.CmmSIPMonitorAgentProto fetchAgent(@Nullable String agentID) {
        // Returns null for a null or empty id, or when the monitor manager is not available.
        if (ZmStringUtils.isEmptyOrNull(agentID)) {
            return null;
        }
        ISIPMonitorMgrAPI monitorMgr = getMonitorMgrApi();
        if (monitorMgr == null) {
            return null;
        }
        return monitorMgr.getAgentByID(agentID);
    }

    @Nullable
    private PhoneProtos.CmmSIPMonitorAgentListProto fetchAgents(@Nullable List<String> agentIDList) {
        // Returns null when there is nothing to ask for or no monitor manager; callers then leave
        // the cache as it is.
        if (agentIDList == null || agentIDList.isEmpty()) {
            return null;
        }
        ISIPMonitorMgrAPI monitorMgr = getMonitorMgrApi();
        if (monitorMgr == null) {
            return null;
        }
        return monitorMgr.getAgentsByIDs(agentIDList);
    }

    private void showMonitorError(int type) {
        // Stays 0 for any type other than 1, 2 or 3, and then no message is shown.
        int resId = 0;
        switch (type) {
            case 1: // listen
                resId = R.string.zm_sip_already_listen_148065;
                break;
            case 2: // whisper
                resId = R.string.zm_sip_already_whisper_148065;
                break;
            case 3: // barge
                resId = R.string.zm_sip_already_barge_148065;
                break;
            default:
                break;
        }
        if (resId != 0) {
            Context context = VideoBoxApplication.getNonNullInstance();
            CmmSIPCallManager.getInstance().showTipMessage(context.getString(resId));
        }
    }

    /**
     * register event sink
     */
    public void registerEventSink() {
        ISIPCallAPI sipCallAPI = PTApp.getInstance().getSipCallAPI();
        if (sipCallAPI == null) {
            return;
        }
        ISIPMonitorMgrAPI monitorMgr = sipCallAPI.getSIPMonitorMgrAPI();
        if (monitorMgr != null) {
            // Sets the shared ISIPMonitorMgrEventSinkUI instance as the monitor manager's sink;
            // nothing happens if either API is unavailable.
            monitorMgr.setEventSink(ISIPMonitorMgrEventSinkUI.getInstance());
        }
    }

    /**
     * add the default listener
     */
    public void addDefaultListener() {
        // Without this registration the callbacks in eventSink never run, and the cache changes
        // only through clearAll.
        addListener(eventSink);
    }

    public void addListener(ISIPMonitorMgrEventSinkUI.MonitorEventListener listener) {
        // Null listeners are ignored rather than passed to the shared sink.
        if (listener == null) {
            return;
        }
        ISIPMonitorMgrEventSinkUI.getInstance().addListener(listener);
    }

    public void removeListener(ISIPMonitorMgrEventSinkUI.MonitorEventListener listener) {
        if (listener == null) {
            return;
        }
        ISIPMonitorMgrEventSinkUI.getInstance().removeListener(listener);
    }

 @NonNull
 public List<MonitorAgent> getRemovedAgents() {
        // Returns the live list, so changes made by the caller change this manager's state.
        return removedSipAgentList;
 }

 public void clearRemovedAgents() {
        removedSipAgentList.clear();
 }

 @Nullable
 public MonitorAgent findAgent(@Nullable String id) {
     if (ZmStringUtils.isEmptyOrNull(id)) {
         return null;
     }
     // Looks in top-level agents first, then in each caller's monitored list in caller order, and
     // returns the first agent with this id.
     MonitorAgent agent = agentsMap.get(id);
     if (agent == null) {
         Collection<List<MonitorAgent>> listCollection = agentsMonitoredMap.values();
         for (List<MonitorAgent> list : listCollection) {
             if (list == null) {
                 continue;
             }
             for (MonitorAgent monitorAgent : list) {
                 if (id.equals(monitorAgent.getId())) {
                     return monitorAgent;
                 }
             }
         }
     }
     return agent;
 }

 @Nullable
 public MonitorAgent getAgentById(@Nullable String id) {
     if (ZmStringUtils.isEmptyOrNull(id)) {
         return null;
     }
     // Unlike findAgent, only top-level agents are searched, not monitored ones.
     return agentsMap.get(id);
 }

 @Nullable
 public List<AgentStatusInfo> getAgentStatuses(@Nullable String agentId) {
     if (ZmStringUtils.isEmptyOrNull(agentId)) {
         return null;
     }
     // Returns the live list held in agentStatusMap, or null if the agent has none.
     return agentStatusMap.get(agentId);
 }

 @Nullable
 public List<AgentStatusInfo> findAgentStatuses(@Nullable String agentId, @Nullable String monitorId) {
     if (ZmStringUtils.isEmptyOrNull(agentId)) {
         return null;
     }
     if (ZmStringUtils.isEmptyOrNull(monitorId)) {
         // With no monitor id the full live list is returned, not a copy.
         return getAgentStatuses(agentId);
     }

     List<AgentStatusInfo> tmpList = agentStatusMap.get(agentId);
     // Returns null when the agent has no statuses, but an empty new list when it has statuses and
     // none belongs to this monitor agent.
     if (ZmCollectionsUtils.isCollectionEmpty(tmpList)) {
         return null;
     }
     List<AgentStatusInfo> retList = new ArrayList<>();
     for (AgentStatusInfo item : tmpList) {
         if (ZmStringUtils.isSameStringForNotAllowNull(monitorId, item.getMonitorAgentId())) {
             retList.add(item);
         }
     }
     return retList;
 }

 public boolean hasAgentStatus(@Nullable String agentId, @Nullable String monitorId) {
     if (ZmStringUtils.isEmptyOrNull(agentId)) {
         return false;
     }
     if (ZmStringUtils.isEmptyOrNull(monitorId)) {
         // Without a monitor id, any status at all for the agent counts.
         return !ZmCollectionsUtils.isCollectionEmpty(getAgentStatuses(agentId));
     }
     List<AgentStatusInfo> itemList = agentStatusMap.get(agentId);
     if (ZmCollectionsUtils.isCollectionEmpty(itemList)) {
         return false;
     }
     for (AgentStatusInfo item : itemList) {
         // True on the first status whose monitor agent id equals monitorId.
         if (ZmStringUtils.isSameStringForNotAllowNull(monitorId, item.getMonitorAgentId())) {
             return true;
         }
     }
     return false;
 }

 public @Nullable AgentStatusInfo findStatusByMonitorId(@Nullable String id) {
     if (ZmStringUtils.isEmptyOrNull(id)) {
         return null;
     }
     // Scans every agent's statuses and compares getMonitorId, not getMonitorAgentId; the first
     // match in map order wins.
     for (List<AgentStatusInfo> list: agentStatusMap.values()) {
         for (AgentStatusInfo item : list) {
             if (id.equals(item.getMonitorId())) {
                 return item;
             }
         }
     }
     return null;
 }
    /**
     * Method for mapping the monitor ID to call ID
     * @param monitorId
     * @return
     */
  public @Nullable String findCallIdByMonitorId(@Nullable String monitorId) {
        if (ZmStringUtils.isEmptyOrNull(monitorId)) {
            return null;
        }
        // Linear scan over all calls; calls without an item or without monitor info are skipped.
        List<String> interpretationCallIds = CmmSIPCallManager.getInstance().getCallIdList();
        for (String tmpSid : interpretationCallIds) {
            CmmSIPCallItem cmmSIPCallItem = CmmSIPCallManager.getInstance().getCallItemByCallID(tmpSid);
            if (cmmSIPCallItem == null) {
                continue;
            }
            PhoneProtos.CmmSIPCallMonitorInfoProto monitorInfo = cmmSIPCallItem.getMonitorInfo();
            if (monitorInfo == null) {
                continue;
            }
            if (ZmStringUtils.isSameStringForNotAllowNull(monitorInfo.getMonitorId(), monitorId)) {
                return cmmSIPCallItem.getCallID();
            }
        }
        return null;
  }

 public @Nullable MonitorAgent findAgentByMonitorId(@Nullable String monitorId) {
     if (ZmStringUtils.isEmptyOrNull(monitorId)) {
         return null;
     }
     // Joins the status found by monitor id back to its agent; findAgent also searches monitored
     // agents.
     AgentStatusInfo statusItem = findStatusByMonitorId(monitorId);
     if (statusItem == null) {
         return null;
     }
     return findAgent(statusItem.getAgentId());
 }

     public @Nullable AgentStatusInfo findStatusByCallId(@Nullable String callId) {
     if (ZmStringUtils.isEmptyOrNull(callId)) {
         return null;
     }
     // Goes call id, then the call's monitor info, then its monitor id, then the matching status;
     // any missing step returns null.
     CmmSIPCallItem callItem = CmmSIPCallManager.getInstance().getCallItemByCallID(callId);
     if (callItem == null) {
         return null;
     }
     PhoneProtos.CmmSIPCallMonitorInfoProto monitorInfo = callItem.getMonitorInfo();
     if (monitorInfo == null) {
         return null;
     }
     return findStatusByMonitorId(monitorInfo.getMonitorId());
 }

 public @Nullable MonitorAgent findAgentByCallId(@Nullable String callId) {
     if (ZmStringUtils.isEmptyOrNull(callId)) {
         return null;
     }
     AgentStatusInfo statusItem = findStatusByCallId(callId);
     if (statusItem == null) {
         return null;
     }
     return findAgent(statusItem.getAgentId());
 }

    public boolean isMonitorCall(@Nullable CmmSIPCallItem item) {
        if (item == null) {
            return false;
        }
        // call status 8 marks a call started by the old monitor action
        boolean isOldActionInvokedCall = item.getCallStatus() == 8;
        if (isOldActionInvokedCall) {
            return true;
        }
        // Otherwise any call that carries monitor info counts as a monitor call, whatever its
        // type.
        return item.getMonitorInfo() != null;
    }

    public boolean isMonitoredCall(@Nullable String callId) {
        if (ZmStringUtils.isEmptyOrNull(callId)) {
            return false;
        }
        return isMonitorCall(CmmSIPCallManager.getInstance().getCallItemByCallID(callId));
    }

    public boolean isCurrentCallMonitored() {
        CmmSIPCallItem currentCall = CmmSIPCallManager.getInstance().getCurrentCallItem();
        return isCallInMonitorType(currentCall);
    }

    public boolean isCallInMonitorType(@Nullable CmmSIPCallItem item) {
        if (item == null) {
            return false;
        }
        // A call with status 8 but no monitor info passes isMonitorCall, yet returns false below
        // because it has no type.
        if (!isMonitorCall(item)) {
            return false;
        }
        PhoneProtos.CmmSIPCallMonitorInfoProto monitorInfo = item.getMonitorInfo();
        if (monitorInfo == null) {
            return false;
        }
        int type = monitorInfo.getMonitorType();
        ZMLog.i(LOG_TAG, "[isCallInMonitorType]sid:%s,monitorType:%d", item.getCallID(), type);
        // 1: listen, 2: whisper, 3: barge
        return (type == 1)
                || (type == 3)
                || (type == 2);

    }

    public boolean isMonitorActive(@Nullable String agentId) {
        // Only a null id is rejected here; an empty id still goes to the lookup.
        if (agentId == null) {
            return false;
        }
        SipMonitorInfo sipMonitorInfo = CallStateManager.getInstance().getCallMonitor(agentId);

        if (sipMonitorInfo == null) {
            return false;
        }
        if (sipMonitorInfo.isEnded()) {
            return false;
        }
        if (sipMonitorInfo.getDetail() == null) {
            return false;
        }
        // Active only when a monitor entry exists, has not ended, has detail and a non-zero
        // status.
        return sipMonitorInfo.getStatus() != 0;
    }

    /**
     * Checks whether a monitor of the given type may be started while the current call is active.
     *
     * @param agentId
     * @param monitorType
     * @param showUI
     * @return true if the monitor may be performed
     */
    public boolean checkMonitorAllowed(@Nullable String agentId, int monitorType, boolean showUI) {
        CmmSIPCallItem item = CmmSIPCallManager.getInstance().getCurrentCallItem();
        // No current call, so nothing can conflict and the monitor is allowed.
        if (item == null) {
            return true;
        }
        if (CmmSIPCallManager.getInstance().isBusy()) {
            // cannot start a monitor in this case
            if (showUI) {
                Context context = VideoBoxApplication.getNonNullInstance();
                CmmSIPCallManager.getInstance().showErrorTip(context.getString(R.string.zm_sip_monitor_call_error_busy_148065));
            }
            return false;
        }
        PhoneProtos.CmmSIPCallMonitorInfoProto info = item.getMonitorInfo();
        // The current call is not a listen, whisper or barge monitor, so a new monitor does not
        // conflict with it.
        if (!CmmSIPLineManager.getInstance().isCallInMonitorType(item)) {
            return true;
        }
        if (info == null) {
            return true;
        }
        int oldType = info.getMonitorType();
        // Same monitored id as the current monitor call: only a higher type is allowed. Example:
        // listening (1) then asking for whisper (2) returns true; asking for listen again returns
        // false and shows the already-listening tip.
        if (ZmStringUtils.isSameStringForNotAllowNull(agentId, info.getMonitorId())) {
            if (monitorType > oldType) {
                return true;
            }
            if (showUI) {
                showMonitorError(oldType);
            }
            return false;
        }
        // A monitor of a different id is allowed alongside the current monitor call.
        return true;
    }

    public boolean checkMonitorTypeByMonitorId(@Nullable String monitorId, int monitorType) {
        CmmSIPCallItem item = SIPCallHelper.getCallItemByMonitorId(monitorId);
        return checkMonitorTypeForCall(item, monitorType);
    }

    public boolean checkMonitorTypeByCallId(@Nullable String callid, int monitorType) {
        CmmSIPCallItem item = CmmSIPCallManager.getInstance().getCallItemByCallID(callid);
        return checkMonitorTypeForCall(item, monitorType);
    }

    public boolean checkMonitorTypeForCall(@Nullable CmmSIPCallItem sipCallItem, int targetMonitorType) {
        if (sipCallItem == null) {
            ZMLog.i(LOG_TAG, "[isMonitorTypeEnabled],sipCallItem == null,targetMonitorType:%d", targetMonitorType);
            // With no call item there is nothing to compare, so any target type is allowed.
            return true;
        }
        // A call without monitor info is treated as type 1, listen, so only whisper or barge pass.
        // Example: current type 2 with target 3 gives true, with target 1 gives false.
        int thisMonitorType = 1;
        PhoneProtos.CmmSIPCallMonitorInfoProto monitorInfoProto = sipCallItem.getMonitorInfo();
        if (monitorInfoProto != null) {
            thisMonitorType = monitorInfoProto.getMonitorType();
        }
        ZMLog.i(LOG_TAG, "[isMonitorTypeEnabled],thisMonitorType:%d,targetMonitorType:%d",
                thisMonitorType, targetMonitorType);

        return isLowerMonitorType(thisMonitorType, targetMonitorType);
    }

    /**
     * Returns true if thisMonitorType is lower than monitorType.
     * @param thisMonitorType
     * @param monitorType
     * @return
     */
    public boolean isLowerMonitorType(int thisMonitorType, int monitorType) {
        if (thisMonitorType < monitorType) {
            return true;
        }
        return false;
    }

    public List<MonitorAgent> getAgents() {
     // Returns a copy in priority order; changing it does not change agentsMap.
     return new ArrayList<>(agentsMap.values());
    }
    /**
     * call this method to start the new monitor call based on the current monitor
     */
    public boolean startMonitor(@Nullable String agentId, int monitorType, String fromUI) {
        if (ZmStringUtils.isEmptyOrNull(agentId)) {
            return false;
        }
        // When isSipAvailableNow reports true, an error dialog is shown whose text depends on the
        // type (listen for type 1 and unknown types, 4 for takeover) and no monitor is started.
        if (CmmSIPCallManager.isSipAvailableNow()) {
            int stringResId = R.string.zm_sip_can_not_listen_call_on_phone_call_256458;
            switch (monitorType) {
                case 2: {
                    stringResId = R.string.zm_sip_can_not_whisper_call_on_phone_call_256458;
                    break;
                }
                case 3: {
                    stringResId = R.string.zm_sip_can_not_barge_call_on_phone_call_256458;
                    break;
                }
                case 4: {
                    stringResId = R.string.zm_sip_can_not_takeover_call_on_phone_call_256458;
                    break;
                }
                default: {
                    break;
                }

            }
            Context context = VideoBoxApplication.getNonNullInstance();
            CmmSIPCallManager.getInstance().showErrorDialogImmediate(context.getString(R.string.zm_title_error), context.getString(stringResId));
            return false;
        }

        // Shows its own error tip when the current call blocks this monitor.
        boolean allowed = getInstance().checkMonitorAllowed(agentId, monitorType, true);
        if (!allowed) {
            return false;
        }
        CmmSIPCallItem sipCallItem = SIPCallHelper.getCallItemByMonitorId(agentId);
        // Audio is prepared only when no call is linked to this id yet, since an existing monitor
        // call already has audio set up.
        if (sipCallItem == null) {
            CallAudioManager.getInstance().prepareAudio();
        }
        boolean monitored = SIPCallHelper.startMonitor(agentId, monitorType, fromUI);
        if (monitored) {
            // The active monitor id is recorded only after the helper reports success.
            setActiveMonitorId(agentId);
        }
        return monitored;
    }

    /**
     * Method to start monitor for current call
     * If the current monitor was started from a line call, the line call action is used.
     * @param monitorType
     * @return
     */
    public boolean startMonitorCurrentCall(int monitorType) {
        CmmSIPCallItem item = CmmSIPCallManager.getInstance().getCurrentCallItem();
        if (item == null) {
            return false;
        }
        PhoneProtos.CmmSIPCallMonitorInfoProto monitorInfo = item.getMonitorInfo();
        String monitorAgent = null;
        String from = "";
        // Without monitor info on the call, the monitor id and init type come from the status
        // found by call id; if none is found, monitorAgent stays null and startMonitor returns
        // false.
        if (monitorInfo == null) {
            // no monitor info on the call, look up the agent status by call id
            AgentStatusInfo statusInfo = findStatusByCallId(item.getCallID());
            if (statusInfo != null) {
                monitorAgent = statusInfo.getMonitorId();
                // Init type 3 means the monitor was started from a line call, so that action
                // source is passed on.
                if (statusInfo.getInitType() == 3) {
                    from = "MONITOR_ACTION_FROM_LINE_CALL";
                } else {
                    from = "MONITOR_ACTION_FROM_ORIGINAL";
                }
            }
        } else {
            monitorAgent = monitorInfo.getMonitorId();
            if (monitorInfo.getInitType() == 3) {
                from = "MONITOR_ACTION_FROM_LINE_CALL";
            } else {
                from = "MONITOR_ACTION_FROM_ORIGINAL";
            }
            // Monitor info with an empty monitor id cannot go through startMonitor, so the monitor
            // is started by call id and the active monitor id is not recorded.
            if (ZmStringUtils.isEmptyOrNull(monitorAgent)) {
                return SIPCallHelper.startMonitorByCallId(item.getCallID(), monitorType);
            }
        }
        return startMonitor(monitorAgent, monitorType, from);
    }

 public @Nullable List<MonitorAgent> getMonitorAgents(@Nullable String callerAgentId) {
     if (ZmStringUtils.isEmptyOrSpace(callerAgentId)) {
         return null;
     }
     // Returns the live monitored list of a caller agent, or null if none is cached.
     return agentsMonitoredMap.get(callerAgentId);
 }

    @Nullable
    public LinkedHashMap<String, List<AgentStatusInfo>> groupAgentStatuses(@Nullable String monitorId) {
        if (ZmStringUtils.isEmptyOrNull(monitorId)) {
            return null;
        }
        LinkedHashMap<String, List<AgentStatusInfo>> map = new LinkedHashMap<>();
        for (List<AgentStatusInfo> statusList : agentStatusMap.values()) {
            if (ZmCollectionsUtils.isCollectionEmpty(statusList)) {
                continue;
            }
            for (AgentStatusInfo statusInfo : statusList) {
                if (statusInfo == null) {
                    continue;
                }
                if (ZmStringUtils.isSameStringForNotAllowNull(statusInfo.getMonitorAgentId(), monitorId)) {
                    List<AgentStatusInfo> monitor_list = map.get(statusInfo.getAgentId());
                    if (monitor_list == null) {
                        monitor_list = new ArrayList<>();
                        map.put(statusInfo.getAgentId(), monitor_list);
                    }
                    monitor_list.add(statusInfo);
                }
            }
        }
        return map;
    }
    public void clearAll() {
        // Clears all cached data and the active monitor id; registered listeners are left in
        // place.
        agentsMap.clear();
        agentStatusMap.clear();
        agentsMonitoredMap.clear();
        removedSipAgentList.clear();
        mActiveMonitorId = null;
    }

    public boolean hasActiveMonitor() {
        return mActiveMonitorId != null;
    }

    public void clearActiveMonitorId(@Nullable String monitorId) {
        if (ZmStringUtils.isEmptyOrNull(monitorId)) {
            return;
        }
        // Only clears when the ids match, so the end of another monitor's call leaves the active
        // one recorded.
        if (monitorId.equals(mActiveMonitorId)) {
            mActiveMonitorId = null;
        }
    }

    public void setActiveMonitorId(@Nullable String monitorId) {
        // Empty ids are ignored, so this cannot clear the value; use clearActiveMonitorId or
        // clearAll for that.
        if (ZmStringUtils.isEmptyOrNull(monitorId)) {
            return;
        }
        mActiveMonitorId = monitorId;
    }

    public void stopMonitor() {
        ISIPMonitorMgrAPI monitorApi = getMonitorMgrApi();
        if (monitorApi == null) {
            return;
        }
        // Only asks the monitor manager to stop; mActiveMonitorId is cleared later by the
        // terminated callback or by clearAll.
        monitorApi.stopMonitor();
    }
}
