/*
 * Keeps an in-memory, ordered view of SIP monitoring agents, agent groups and per-agent call
 * status items, and sends requests to start monitoring a call. Once start() registers
 * sinkListener, agent create, update, delete and sub-agent events fetch agent protos through the
 * monitor manager API and maintain three maps keyed by agent or group id. Call-item events add,
 * update or drop AgentStatus entries in the same maps. Query methods look across these maps and
 * CmmSIPCallManager's calls. startMonitor and monitorCurrentCall check the current call before
 * asking the SIP API, and currentMonitorId holds the last accepted request until a matching
 * terminate event or clearAll.
 */
package com.belrozo.videobox.sip.monitor;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PhoneProtos;
import com.belrozo.videobox.sip.server.CmmSIPCallItem;
import com.belrozo.videobox.sip.server.CmmSIPCallManager;
import com.belrozo.videobox.sip.server.ISIPCallAPI;
import com.belrozo.videobox.sip.server.CallStateManager;
import com.belrozo.videobox.sip.server.SipCallItemFinder;
import com.belrozo.videobox.sip.server.CallAudioManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmCollectionsUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.videomeetings.R;

/**
 * Singleton obtained through getInstance(); the constructor is private. None of the shown code
 * fills the agent maps except the sinkListener callbacks, so they stay empty until start() has
 * been called.
 */
public final class MonitorLineManager {
    private static final int FLAG_EIGHT = 8;
    private static final int FLAG_FOUR = 4;
    private static final int FLAG_NONE = 0;
    private static final int FLAG_ONE = 1;
    private static final int FLAG_TWO = 2;
    private static final String LOG_TAG = "CmmSIPLineManager";

    /**
     * Monitor id of the last monitor request the SIP API accepted. startMonitor sets it;
     * stopMonitor clears it only for the same id, and clearAll always clears it. isMonitoring()
     * reports whether it is non-null.
     */
    @Nullable
    private String currentMonitorId;
    private static MonitorLineManager instance = null;
    /**
     * Top-level agents keyed by MonitorAgent.getId(), not by a monitor id. The insertion order is
     * kept sorted by getOrder(), because new keys are placed before the first existing agent with
     * a strictly higher order. getAgents() returns a copy in this order.
     */
    private LinkedHashMap<String, MonitorAgent> agentsByMonitorId = new LinkedHashMap<>();
    /**
     * Agent id to the AgentStatus items of that agent. When a non-group agent is loaded, or a
     * member is added to a group, the agent gets an empty list. This lets the call-item handlers
     * append to it later.
     */
    private LinkedHashMap<String, List<AgentStatus>> agentStatusMap = new LinkedHashMap<>();
    /**
     * Group agent id to its member agents. The list is created empty when a group is loaded and
     * filled by the sub-agent change events.
     */
    private LinkedHashMap<String, List<MonitorAgent>> monitorAgentsMap = new LinkedHashMap<>();
    @NonNull
    private List<MonitorAgent> removedAgents = new ArrayList<>();
    /**
     * Event sink that keeps the maps current. Every callback calls the super method first, then
     * applies the change to this manager's maps.
     */
    private ISIPMonitorMgrEventSinkUI.EmptyMonitorEventListener sinkListener = new ISIPMonitorMgrEventSinkUI.EmptyMonitorEventListener() {
        @Override
        public final void onAgentCreated(List<String> list) {
            super.onAgentCreated(list);
            // A created id may already be present, so reloadMonitorAgents drops any existing
            // entries for it before inserting the fresh proto.
            MonitorLineManager.this.reloadMonitorAgents(list);
        }

        @Override
        public final void onAgentUpdated(List<String> list) {
            super.onAgentUpdated(list);
            // Only agents already in agentsByMonitorId are refreshed. Ids that are not found there
            // are ignored.
            MonitorLineManager.this.updateAgents(list);
        }

        @Override
        public final void onAgentDeleted(List<String> list) {
            super.onAgentDeleted(list);
            // Deleted agents go to removedAgents, and their group and status entries are dropped
            // together.
            MonitorLineManager.this.moveAgentsToRemoved(list);
        }

        @Override
        public final void onSubAgentChange(@Nullable String groupId, @Nullable List<String> addedIds, @Nullable List<String> updatedIds, @Nullable List<String> removedIds) {
            super.onSubAgentChange(groupId, addedIds, updatedIds, removedIds);
            // A blank group id ignores the whole event.
            if (!ZmStringUtils.isEmptyOrSpace(groupId)) {
                // If the group is not known yet, it is loaded once by id and looked up again. If
                // it still cannot be found, the added, updated and removed ids are dropped.
                MonitorAgent findAgent = MonitorLineManager.this.findAgent(groupId);
                if (findAgent == null) {
                    ArrayList arrayList = new ArrayList();
                    arrayList.add(groupId);
                    MonitorLineManager.getInstance().reloadMonitorAgents(arrayList);
                    findAgent = MonitorLineManager.this.findAgent(groupId);
                }
                if (findAgent != null) {
                    // Changes apply in the order add, update, remove. So an id that appears in
                    // both addedIds and removedIds ends up removed.
                    if (!ZmCollectionsUtils.isCollectionEmpty(addedIds)) {
                        MonitorLineManager.this.addMonitorAgents(groupId, addedIds);
                    }
                    if (!ZmCollectionsUtils.isCollectionEmpty(updatedIds)) {
                        MonitorLineManager.this.updateMonitorAgents(groupId, updatedIds);
                    }
                    if (!ZmCollectionsUtils.isCollectionEmpty(removedIds)) {
                        MonitorLineManager.this.removeMonitorAgents(groupId, removedIds);
                    }
                }
            }
        }

        @Override
        public final void onMonitorCallItemCreated(PhoneProtos.CmmSIPAgentStatusItemProto cmmSIPAgentStatusItemProto) {
            super.onMonitorCallItemCreated(cmmSIPAgentStatusItemProto);
            AgentStatus agentStatus = new AgentStatus(cmmSIPAgentStatusItemProto);
            // With no list for this agent yet, a new single-item list is stored and the method
            // returns without any matching.
            List list = MonitorLineManager.this.agentStatusMap.get(cmmSIPAgentStatusItemProto.getAgentId());
            if (list == null) {
                list = new ArrayList<>();
                list.add(agentStatus);
                MonitorLineManager.this.agentStatusMap.put(cmmSIPAgentStatusItemProto.getAgentId(), list);
                return;
            }
            // The scan walks a copy but updates the shared AgentStatus objects in place, so a
            // match changes the stored item. Only when no item passes isSameItem is the new status
            // appended to the real list.
            List arrayList = new ArrayList(list);
            boolean found = false;
            int size = arrayList.size();
            int i = 0;
            while (true) {
                if (i >= size) {
                    break;
                }
                AgentStatus agentStatus2 = (AgentStatus) arrayList.get(i);
                if (agentStatus2.isSameItem(cmmSIPAgentStatusItemProto)) {
                    agentStatus2.update(cmmSIPAgentStatusItemProto);
                    found = true;
                    break;
                }
                i++;
            }
            if (!found) {
                list.add(agentStatus);
            }
        }

        @Override
        public final void onMonitorCallItemUpdated(PhoneProtos.CmmSIPAgentStatusItemProto cmmSIPAgentStatusItemProto) {
            super.onMonitorCallItemUpdated(cmmSIPAgentStatusItemProto);
            // Same add-if-missing rule as onMonitorCallItemCreated. Here, though, every item that
            // passes isSameItem is updated, not only the first.
            List list = MonitorLineManager.this.agentStatusMap.get(cmmSIPAgentStatusItemProto.getAgentId());
            if (list == null) {
                ArrayList arrayList = new ArrayList();
                arrayList.add(new AgentStatus(cmmSIPAgentStatusItemProto));
                MonitorLineManager.this.agentStatusMap.put(cmmSIPAgentStatusItemProto.getAgentId(), arrayList);
                return;
            }
            boolean found = false;
            Iterator it = list.iterator();
            while (it.hasNext()) {
                AgentStatus agentStatus = (AgentStatus) it.next();
                if (agentStatus.isSameItem(cmmSIPAgentStatusItemProto)) {
                    agentStatus.update(cmmSIPAgentStatusItemProto);
                    found = true;
                }
            }
            if (!found) {
                list.add(new AgentStatus(cmmSIPAgentStatusItemProto));
            }
        }

        @Override
        public final void onMonitorCallItemTerminated(PhoneProtos.CmmSIPAgentStatusItemProto cmmSIPAgentStatusItemProto) {
            super.onMonitorCallItemTerminated(cmmSIPAgentStatusItemProto);
            List list = MonitorLineManager.this.agentStatusMap.get(cmmSIPAgentStatusItemProto.getAgentId());
            // An agent with no status list returns early, so stopMonitor is not reached for it.
            if (list == null) {
                return;
            }
            // Iterates a copy so that removing from the real list cannot disturb the loop. Only
            // the first matching item is removed.
            List arrayList = new ArrayList(list);
            int size = arrayList.size();
            int i = 0;
            while (true) {
                if (i >= size) {
                    break;
                }
                AgentStatus agentStatus = (AgentStatus) arrayList.get(i);
                if (agentStatus.isSameItem(cmmSIPAgentStatusItemProto)) {
                    list.remove(agentStatus);
                    break;
                }
                i++;
            }
            // Runs whether or not an item matched. stopMonitor clears currentMonitorId only if it
            // equals the terminated item's monitor id.
            MonitorLineManager.this.stopMonitor(cmmSIPAgentStatusItemProto.getMonitorId());
        }
    };

    @Nullable
    private static ISIPMonitorMgrAPI getMonitorMgrApi() {
        ISIPCallAPI sipCallApi = PTApp.getInstance().getSipCallAPI();
        if (sipCallApi == null) {
            return null;
        }
        return sipCallApi.getMonitorMgrAPI();
    }

    private MonitorLineManager() {
    }

    /**
     * Bit test on the low bit. For example, flags 5 (binary 101) gives true here and in
     * hasFlagFour, and false in hasFlagTwo and hasFlagEight.
     */
    public static boolean hasFlagOne(long flags) {
        return (flags & 1) != 0;
    }

    public static boolean hasFlagTwo(long flags) {
        return (flags & 2) != 0;
    }

    public static boolean hasFlagFour(long flags) {
        return (flags & 4) != 0;
    }

    public static boolean hasFlagEight(long flags) {
        return (flags & 8) != 0;
    }

    /**
     * Lazily creates the single instance while holding the MonitorLineManager.class lock. Every
     * access to instance must use that same lock for it to stay single.
     */
    public static MonitorLineManager getInstance() {
        MonitorLineManager monitorLineManager;
        synchronized (MonitorLineManager.class) {
            if (instance == null) {
                instance = new MonitorLineManager();
            }
            monitorLineManager = instance;
        }
        return monitorLineManager;
    }

    /**
     * Registers sinkListener with the event sink. Until this runs, no agent or status events reach
     * the maps.
     */
    public final void start() {
        addListener(this.sinkListener);
    }

    /**
     * Null listeners are ignored in both addListener and removeListener.
     */
    public static void addListener(ISIPMonitorMgrEventSinkUI.MonitorEventListener monitorEventListener) {
        if (monitorEventListener != null) {
            ISIPMonitorMgrEventSinkUI.getInstance().addListener(monitorEventListener);
        }
    }

    public static void removeListener(ISIPMonitorMgrEventSinkUI.MonitorEventListener monitorEventListener) {
        if (monitorEventListener != null) {
            ISIPMonitorMgrEventSinkUI.getInstance().removeListener(monitorEventListener);
        }
    }

    private void reloadMonitorAgents(@Nullable List<String> agentIds) {
        String mapKey;
        String agentId;
        if (!ZmCollectionsUtils.isCollectionEmpty(agentIds)) {
            // Drops every map entry for the given ids first, which discards their AgentStatus
            // lists as well. A reload therefore starts the agents with empty status lists.
            for (String staleId : agentIds) {
                this.agentStatusMap.remove(staleId);
                this.agentsByMonitorId.remove(staleId);
                this.monitorAgentsMap.remove(staleId);
            }
            // Only ids the monitor manager returns are re-added. An id it no longer knows simply
            // disappears from all three maps.
            PhoneProtos.CmmSIPMonitorAgentListProto fetchAgentListProto = fetchAgentListProto(agentIds);
            if (fetchAgentListProto != null) {
                for (int i = 0; i < fetchAgentListProto.getAgentCount(); i++) {
                    PhoneProtos.CmmSIPMonitorAgentProto agent = fetchAgentListProto.getAgent(i);
                    MonitorAgent monitorAgent = new MonitorAgent(agent);
                    if (!ZmStringUtils.isEmptyOrSpace(agentId = monitorAgent.getId())) {
                        if (!ZmStringUtils.isEmptyOrSpace(mapKey = monitorAgent.getId())) {
                            // If the map is empty or already holds the id, put is enough. A
                            // LinkedHashMap keeps an existing key at its old position when the
                            // value is replaced.
                            if (this.agentsByMonitorId.isEmpty() || this.agentsByMonitorId.containsKey(mapKey)) {
                                this.agentsByMonitorId.put(mapKey, monitorAgent);
                            } else {
                                // Rebuild the map so the new agent lands before the first agent with a higher order
                                ArrayList arrayList = new ArrayList(this.agentsByMonitorId.values());
                                int order = monitorAgent.getOrder();
                                boolean inserted = false;
                                // This is the same map object as agentsByMonitorId, not a copy.
                                // Clearing it and putting the snapshot back rebuilds the order.
                                // Example: with orders A=1, B=3, C=5, a new D=4 is put when C is
                                // reached (4 < 5), giving A, B, D, C.
                                LinkedHashMap<String, MonitorAgent> linkedHashMap2 = this.agentsByMonitorId;
                                this.agentsByMonitorId.clear();
                                int snapshotIndex = 0;
                                while (snapshotIndex < arrayList.size()) {
                                    MonitorAgent monitorAgent2 = (MonitorAgent) arrayList.get(snapshotIndex);
                                    // Snapshot agents with a blank id are skipped, so the rebuild
                                    // leaves them out of the map.
                                    if (!ZmStringUtils.isEmptyOrSpace(monitorAgent2.getId())) {
                                        int order2 = monitorAgent2.getOrder();
                                        // The comparison is strict, so a new agent whose order
                                        // equals existing ones goes after them. If no agent has a
                                        // higher order, the check at the end of the loop appends
                                        // it last.
                                        if (!inserted && order < order2) {
                                            linkedHashMap2.put(mapKey, monitorAgent);
                                            // Inserting into the snapshot shifts the current agent
                                            // one place right, and the extra snapshotIndex++ steps back onto
                                            // it. That current agent is then still put right after
                                            // the new one.
                                            arrayList.add(snapshotIndex, monitorAgent);
                                            snapshotIndex++;
                                            inserted = true;
                                        }
                                        linkedHashMap2.put(monitorAgent2.getId(), monitorAgent2);
                                    }
                                    snapshotIndex++;
                                }
                                if (!inserted) {
                                    linkedHashMap2.put(mapKey, monitorAgent);
                                }
                            }
                        }
                        // Groups get an empty member list and other agents get an empty status
                        // list, each only if the entry is missing. So existing contents are kept.
                        if (monitorAgent.isGroup()) {
                            if (!this.monitorAgentsMap.containsKey(agentId)) {
                                this.monitorAgentsMap.put(agentId, new ArrayList());
                            }
                        } else if (!this.agentStatusMap.containsKey(agentId)) {
                            this.agentStatusMap.put(agentId, new ArrayList());
                        }
                    }
                }
            }
        }
    }

    /**
     * Inserts one agent into agentsByMonitorId with the same order-sorted rebuild as
     * reloadMonitorAgents. It then makes sure an empty member list exists for a group, or an empty
     * status list for any other agent.
     */
    private void putAgentSorted(@NonNull MonitorAgent monitorAgent) {
        String mapKey;
        String agentId;
        if (!ZmStringUtils.isEmptyOrSpace(agentId = monitorAgent.getId())) {
            if (!ZmStringUtils.isEmptyOrSpace(mapKey = monitorAgent.getId())) {
                if (this.agentsByMonitorId.isEmpty() || this.agentsByMonitorId.containsKey(mapKey)) {
                    this.agentsByMonitorId.put(mapKey, monitorAgent);
                } else {
                    ArrayList arrayList = new ArrayList(this.agentsByMonitorId.values());
                    int order = monitorAgent.getOrder();
                    boolean inserted = false;
                    LinkedHashMap<String, MonitorAgent> linkedHashMap = this.agentsByMonitorId;
                    this.agentsByMonitorId.clear();
                    int i = 0;
                    while (i < arrayList.size()) {
                        MonitorAgent monitorAgent2 = (MonitorAgent) arrayList.get(i);
                        if (!ZmStringUtils.isEmptyOrSpace(monitorAgent2.getId())) {
                            int order2 = monitorAgent2.getOrder();
                            if (!inserted && order < order2) {
                                linkedHashMap.put(mapKey, monitorAgent);
                                arrayList.add(i, monitorAgent);
                                i++;
                                inserted = true;
                            }
                            linkedHashMap.put(monitorAgent2.getId(), monitorAgent2);
                        }
                        i++;
                    }
                    if (!inserted) {
                        linkedHashMap.put(mapKey, monitorAgent);
                    }
                }
            }
            if (monitorAgent.isGroup()) {
                if (!this.monitorAgentsMap.containsKey(agentId)) {
                    this.monitorAgentsMap.put(agentId, new ArrayList());
                }
            } else if (!this.agentStatusMap.containsKey(agentId)) {
                this.agentStatusMap.put(agentId, new ArrayList<>());
            }
        }
    }

    /**
     * Same sorted insertion into agentsByMonitorId as putAgentSorted, but it creates no group or
     * status entries. A blank id is ignored.
     */
    private void insertAgentSorted(@NonNull MonitorAgent monitorAgent) {
        String agentId = monitorAgent.getId();
        if (ZmStringUtils.isEmptyOrSpace(agentId)) {
            return;
        }
        // Rebuilds only when the id is new and the map is non-empty; otherwise the put at the end
        // keeps or appends the position.
        if (!this.agentsByMonitorId.isEmpty() && !this.agentsByMonitorId.containsKey(agentId)) {
            ArrayList arrayList = new ArrayList(this.agentsByMonitorId.values());
            int order = monitorAgent.getOrder();
            boolean inserted = false;
            LinkedHashMap<String, MonitorAgent> linkedHashMap = this.agentsByMonitorId;
            this.agentsByMonitorId.clear();
            int i = 0;
            while (i < arrayList.size()) {
                MonitorAgent monitorAgent2 = (MonitorAgent) arrayList.get(i);
                if (!ZmStringUtils.isEmptyOrSpace(monitorAgent2.getId())) {
                    int order2 = monitorAgent2.getOrder();
                    if (!inserted && order < order2) {
                        linkedHashMap.put(agentId, monitorAgent);
                        arrayList.add(i, monitorAgent);
                        i++;
                        inserted = true;
                    }
                    linkedHashMap.put(monitorAgent2.getId(), monitorAgent2);
                }
                i++;
            }
            if (!inserted) {
                linkedHashMap.put(agentId, monitorAgent);
            }
            return;
        }
        this.agentsByMonitorId.put(agentId, monitorAgent);
    }

    /**
     * Only agents found in agentsByMonitorId are saved to removedAgents. All three maps are
     * cleared for every id, including ids that were not found.
     */
    private void moveAgentsToRemoved(@Nullable List<String> list) {
        MonitorAgent monitorAgent;
        if (!ZmCollectionsUtils.isCollectionEmpty(list)) {
            for (String next : list) {
                if ((monitorAgent = this.agentsByMonitorId.get(next)) != null) {
                    this.removedAgents.add(monitorAgent);
                }
                this.agentStatusMap.remove(next);
                this.agentsByMonitorId.remove(next);
                this.monitorAgentsMap.remove(next);
            }
        }
    }

    @NonNull
    public final List<MonitorAgent> getRemovedAgents() {
        return this.removedAgents;
    }

    public final void clearRemovedAgents() {
        this.removedAgents.clear();
    }

    private void updateAgents(@Nullable List<String> list) {
        MonitorAgent monitorAgent;
        if (!ZmCollectionsUtils.isCollectionEmpty(list)) {
            PhoneProtos.CmmSIPMonitorAgentListProto fetchAgentListProto = fetchAgentListProto(list);
            if (fetchAgentListProto != null) {
                for (int i = 0; i < fetchAgentListProto.getAgentCount(); i++) {
                    PhoneProtos.CmmSIPMonitorAgentProto agent = fetchAgentListProto.getAgent(i);
                    if ((monitorAgent = this.agentsByMonitorId.get(agent.getId())) != null) {
                        monitorAgent.update(agent);
                    }
                }
            }
        }
    }

    /**
     * Fetches the new members' protos and appends a fresh MonitorAgent for each one to the group's
     * list, creating that list if needed. Each member also gets an empty status list unless it
     * already has one.
     */
    private void addMonitorAgents(@Nullable String groupId, @Nullable List<String> agentIds) {
        if (!ZmCollectionsUtils.isCollectionEmpty(agentIds)) {
            PhoneProtos.CmmSIPMonitorAgentListProto fetchAgentListProto = fetchAgentListProto(agentIds);
            if (fetchAgentListProto != null) {
                List members = this.monitorAgentsMap.get(groupId);
                if (members == null) {
                    members = new ArrayList();
                    this.monitorAgentsMap.put(groupId, members);
                }
                for (int i = 0; i < fetchAgentListProto.getAgentCount(); i++) {
                    PhoneProtos.CmmSIPMonitorAgentProto agent = fetchAgentListProto.getAgent(i);
                    if (!this.agentStatusMap.containsKey(agent.getId())) {
                        this.agentStatusMap.put(agent.getId(), new ArrayList());
                    }
                    members.add(new MonitorAgent(agent));
                }
            }
        }
    }

    /**
     * For each id, the agent's whole status list is dropped, even if the id is not a member of
     * this group. The first member with that id is removed from the group's list.
     */
    private void removeMonitorAgents(@Nullable String groupId, @Nullable List<String> agentIds) {
        List members;
        if (!ZmCollectionsUtils.isCollectionEmpty(agentIds)) {
            int size = agentIds.size();
            for (int i = 0; i < size; i++) {
                String agentId = agentIds.get(i);
                this.agentStatusMap.remove(agentId);
                if ((members = this.monitorAgentsMap.get(groupId)) != null) {
                    int memberCount = members.size();
                    int memberIndex = 0;
                    while (true) {
                        if (memberIndex >= memberCount) {
                            break;
                        } else if (ZmStringUtils.isSameStringForNotAllowNull(agentId, ((MonitorAgent) members.get(memberIndex)).getId())) {
                            // The loop breaks right after the removal, so the memberCount read
                            // before it is never used on the shortened list.
                            members.remove(memberIndex);
                            break;
                        } else {
                            memberIndex++;
                        }
                    }
                }
            }
        }
    }

    /**
     * Nothing is fetched when the group has no members. Otherwise each returned proto updates
     * every member whose id equals the proto's id.
     */
    private void updateMonitorAgents(@Nullable String groupId, @Nullable List<String> agentIds) {
        if (!ZmCollectionsUtils.isCollectionEmpty(agentIds)) {
            List members = this.monitorAgentsMap.get(groupId);
            if (!ZmCollectionsUtils.isCollectionEmpty(members)) {
                PhoneProtos.CmmSIPMonitorAgentListProto fetchAgentListProto = fetchAgentListProto(agentIds);
                if (fetchAgentListProto != null) {
                    int agentCount = fetchAgentListProto.getAgentCount();
                    int size = members.size();
                    for (int i = 0; i < agentCount; i++) {
                        PhoneProtos.CmmSIPMonitorAgentProto agent = fetchAgentListProto.getAgent(i);
                        for (int memberIndex = 0; memberIndex < size; memberIndex++) {
                            MonitorAgent monitorAgent = (MonitorAgent) members.get(memberIndex);
                            if (monitorAgent.getId() != null && monitorAgent.getId().equals(agent.getId())) {
                                monitorAgent.update(agent);
                            }
                        }
                    }
                }
            }
        }
    }

    @Nullable
    private static PhoneProtos.CmmSIPMonitorAgentProto fetchAgentProto(@Nullable String str) {
        if (ZmStringUtils.isEmptyOrNull(str)) {
            return null;
        }
        ISIPMonitorMgrAPI monitorMgrApi = getMonitorMgrApi();
        if (monitorMgrApi == null) {
            return null;
        }
        return monitorMgrApi.getAgentByID(str);
    }

    @Nullable
    private static PhoneProtos.CmmSIPMonitorAgentListProto fetchAgentListProto(@Nullable List<String> list) {
        if (list == null || list.isEmpty()) {
            return null;
        }
        ISIPMonitorMgrAPI monitorMgrApi = getMonitorMgrApi();
        if (monitorMgrApi == null) {
            return null;
        }
        return monitorMgrApi.getAgentsByIDs(list);
    }

    @Nullable
    public final MonitorAgent findAgent(@Nullable String agentId) {
        if (ZmStringUtils.isEmptyOrNull(agentId)) {
            return null;
        }
        MonitorAgent monitorAgent = this.agentsByMonitorId.get(agentId);
        if (monitorAgent == null) {
            for (List<MonitorAgent> list : this.monitorAgentsMap.values()) {
                if (list != null) {
                    for (MonitorAgent monitorAgent2 : list) {
                        if (agentId.equals(monitorAgent2.getId())) {
                            return monitorAgent2;
                        }
                    }
                }
            }
        }
        return monitorAgent;
    }

    @Nullable
    public final MonitorAgent getAgentById(@Nullable String agentId) {
        if (ZmStringUtils.isEmptyOrNull(agentId)) {
            return null;
        }
        return this.agentsByMonitorId.get(agentId);
    }

    @Nullable
    public final List<AgentStatus> getAgentStatusList(@Nullable String agentId) {
        if (ZmStringUtils.isEmptyOrNull(agentId)) {
            return null;
        }
        return this.agentStatusMap.get(agentId);
    }

    @Nullable
    private List<AgentStatus> findAgentStatuses(@Nullable String agentId, @Nullable String lineId) {
        if (ZmStringUtils.isEmptyOrNull(lineId)) {
            return getAgentStatusList(agentId);
        }
        if (ZmStringUtils.isEmptyOrNull(agentId)) {
            return null;
        }
        List statuses = this.agentStatusMap.get(agentId);
        if (ZmCollectionsUtils.isCollectionEmpty(statuses)) {
            return null;
        }
        ArrayList arrayList = new ArrayList();
        Iterator it = statuses.iterator();
        while (it.hasNext()) {
            AgentStatus agentStatus = (AgentStatus) it.next();
            if (ZmStringUtils.isSameStringForNotAllowNull(lineId, agentStatus.getLineId())) {
                arrayList.add(agentStatus);
            }
        }
        return arrayList;
    }

    /**
     * Same filtering as findAgentStatuses, but it stops at the first status on the given line
     * instead of building a list.
     */
    public final boolean hasAgentStatus(@Nullable String agentId, @Nullable String lineId) {
        if (ZmStringUtils.isEmptyOrNull(lineId)) {
            return (ZmStringUtils.isEmptyOrNull(agentId) || ZmCollectionsUtils.isCollectionEmpty(getAgentStatusList(agentId))) ? false : true;
        }
        if (ZmStringUtils.isEmptyOrNull(agentId)) {
            return false;
        }
        List list = this.agentStatusMap.get(agentId);
        if (ZmCollectionsUtils.isCollectionEmpty(list)) {
            return false;
        }
        Iterator it = list.iterator();
        while (it.hasNext()) {
            if (ZmStringUtils.isSameStringForNotAllowNull(lineId, ((AgentStatus) it.next()).getLineId())) {
                return true;
            }
        }
        return false;
    }

    @Nullable
    public final AgentStatus findAgentStatus(@Nullable String monitorId) {
        if (ZmStringUtils.isEmptyOrNull(monitorId)) {
            return null;
        }
        for (List<AgentStatus> it : this.agentStatusMap.values()) {
            for (AgentStatus next : it) {
                if (monitorId.equals(next.getMonitorId())) {
                    return next;
                }
            }
        }
        return null;
    }

    @Nullable
    public static String getCallIdByMonitorId(@Nullable String monitorId) {
        if (ZmStringUtils.isEmptyOrNull(monitorId)) {
            return null;
        }
        for (String callId : CmmSIPCallManager.getInstance().getCallIdList()) {
            CmmSIPCallItem callItem = CmmSIPCallManager.getInstance().getCallItemByCallID(callId);
            if (callItem != null) {
                PhoneProtos.CmmSIPCallMonitorInfoProto monitorInfo = callItem.getMonitorInfo();
                if (monitorInfo != null && ZmStringUtils.isSameStringForNotAllowNull(monitorInfo.getMonitorId(), monitorId)) {
                    return callItem.getCallID();
                }
            }
        }
        return null;
    }

    @Nullable
    private MonitorAgent findAgentOfStatus(@Nullable String monitorId) {
        if (ZmStringUtils.isEmptyOrNull(monitorId)) {
            return null;
        }
        AgentStatus findAgentStatus = findAgentStatus(monitorId);
        if (findAgentStatus == null) {
            return null;
        }
        return findAgent(findAgentStatus.getAgentId());
    }

    @Nullable
    public final AgentStatus getMonitorStatusByCallId(@Nullable String callId) {
        PhoneProtos.CmmSIPCallMonitorInfoProto monitorInfo;
        if (ZmStringUtils.isEmptyOrNull(callId)) {
            return null;
        }
        CmmSIPCallItem callItem = CmmSIPCallManager.getInstance().getCallItemByCallID(callId);
        if (callItem == null || (monitorInfo = callItem.getMonitorInfo()) == null) {
            return null;
        }
        return findAgentStatus(monitorInfo.getMonitorId());
    }

    @Nullable
    private MonitorAgent findAgentByCallId(@Nullable String callId) {
        if (ZmStringUtils.isEmptyOrNull(callId)) {
            return null;
        }
        AgentStatus monitorStatusByCallId = getMonitorStatusByCallId(callId);
        if (monitorStatusByCallId == null) {
            return null;
        }
        return findAgent(monitorStatusByCallId.getAgentId());
    }

    /**
     * A call counts as a monitor call when its call type is 8, or when it carries monitor info of
     * any kind.
     */
    public static boolean isMonitorCall(@Nullable CmmSIPCallItem cmmSIPCallItem) {
        if (cmmSIPCallItem == null) {
            return false;
        }
        boolean isMonitorType = cmmSIPCallItem.getCallType() == 8;
        if (!isMonitorType && cmmSIPCallItem.getMonitorInfo() == null) {
            return false;
        }
        return true;
    }

    public static boolean isCurrentCallMonitor() {
        return isCallInMonitorType(CmmSIPCallManager.getInstance().getCurrentCallItem());
    }

    /**
     * Requires both isMonitorCall and monitor info, and accepts only monitor types 1, 2 and 3. Any
     * other type returns false after it is logged.
     */
    public static boolean isCallInMonitorType(@Nullable CmmSIPCallItem cmmSIPCallItem) {
        PhoneProtos.CmmSIPCallMonitorInfoProto monitorInfo;
        if (cmmSIPCallItem == null) {
            return false;
        }
        if (isMonitorCall(cmmSIPCallItem) && (monitorInfo = cmmSIPCallItem.getMonitorInfo()) != null) {
            int monitorType = monitorInfo.getMonitorType();
            ZMLog.i(LOG_TAG, "[isCallInMonitorType]sid:%s,monitorType:%d", cmmSIPCallItem.getCallID(), Integer.valueOf(monitorType));
            if (monitorType == 1 || monitorType == 3 || monitorType == 2) {
                return true;
            }
            return false;
        }
        return false;
    }

    /**
     * True only when CallStateManager has a monitor entry for this id that has not ended and has a
     * non-null detail.
     */
    public static boolean isMonitorAvailable(@Nullable String str) {
        if (str == null) {
            return false;
        }
        SipMonitorInfo result = CallStateManager.getInstance().getCallMonitor(str);
        if (result == null) {
            return false;
        }
        if (result.isEnded()) {
            return false;
        }
        if (result.getDetail() != null) {
            return true;
        }
        return false;
    }

    /**
     * Returns true when the request may go ahead. That is the case when there is no current call,
     * when the current call is not a monitor call or has no monitor info, when the ids differ, or
     * when the requested type is higher. Example: current monitor m1 at type 2; a request for m1
     * at type 3 passes, while type 2 or 1 shows the type-2 message and fails.
     */
    private static boolean checkMonitorConflict(@Nullable String monitorId, int requestedType) {
        CmmSIPCallItem currentCall = CmmSIPCallManager.getInstance().getCurrentCallItem();
        if (currentCall == null) {
            return true;
        }
        // A busy call manager blocks every request with an error dialog. This check comes before
        // the current call's monitor info is looked at.
        if (CmmSIPCallManager.getInstance().isBusy()) {
            CmmSIPCallManager.getInstance().showErrorDialogImmediate(null, VideoBoxApplication.getNonNullInstance().getString(R.string.zm_sip_monitor_call_error_busy_148065));
            return false;
        }
        PhoneProtos.CmmSIPCallMonitorInfoProto monitorInfo = currentCall.getMonitorInfo();
        getInstance();
        if (!isCallInMonitorType(currentCall)) {
            return true;
        }
        if (monitorInfo == null) {
            return true;
        }
        int monitorType = monitorInfo.getMonitorType();
        if (!ZmStringUtils.isSameStringForNotAllowNull(monitorId, monitorInfo.getMonitorId()) || requestedType > monitorType) {
            return true;
        }
        showAlreadyMonitorError(monitorType);
        return false;
    }

    /**
     * Picks a tip string for current monitor type 1, 2 or 3. Any other type returns without
     * showing anything.
     */
    private static void showAlreadyMonitorError(int monitorType) {
        String message;
        if (monitorType == 2) {
            message = VideoBoxApplication.getNonNullInstance().getString(R.string.zm_sip_already_whisper_148065);
        } else if (monitorType == 3) {
            message = VideoBoxApplication.getNonNullInstance().getString(R.string.zm_sip_already_barge_148065);
        } else if (monitorType != 1) {
            return;
        } else {
            message = VideoBoxApplication.getNonNullInstance().getString(R.string.zm_sip_already_listen_148065);
        }
        CmmSIPCallManager.getInstance().showTipMessage(message);
    }

    /**
     * A missing call item allows any type. Without monitor info the call is treated as type 1.
     * Otherwise the target must be strictly higher, so current 2 with target 3 gives true and
     * target 2 gives false.
     */
    public static boolean isMonitorTypeEnabled(@Nullable String str, int targetMonitorType) {
        PhoneProtos.CmmSIPCallMonitorInfoProto monitorInfo;
        CmmSIPCallItem callItem = SipCallItemFinder.findCallItem(str);
        if (callItem == null) {
            ZMLog.i(LOG_TAG, "[isMonitorTypeEnabled],sipCallItem == null,targetMonitorType:%d", Integer.valueOf(targetMonitorType));
            return true;
        }
        int thisMonitorType = 1;
        if ((monitorInfo = callItem.getMonitorInfo()) != null) {
            thisMonitorType = monitorInfo.getMonitorType();
        }
        ZMLog.i(LOG_TAG, "[isMonitorTypeEnabled],thisMonitorType:%d,targetMonitorType:%d", Integer.valueOf(thisMonitorType), Integer.valueOf(targetMonitorType));
        if (thisMonitorType < targetMonitorType) {
            return true;
        }
        return false;
    }

    public final List<MonitorAgent> getAgents() {
        return new ArrayList(this.agentsByMonitorId.values());
    }

    /**
     * A null id, or a failed conflict check, returns false before anything is sent. Audio is
     * prepared only when no call item exists for this id yet.
     */
    public final boolean startMonitor(@Nullable String monitorId, int monitorType) {
        if (monitorId != null && checkMonitorConflict(monitorId, monitorType)) {
            if (SipCallItemFinder.findCallItem(monitorId) == null) {
                CallAudioManager.getInstance().prepareAudio();
            }
            boolean requested = false;
            ISIPCallAPI sipCallApi = PTApp.getInstance().getSipCallAPI();
            if (sipCallApi != null) {
                requested = sipCallApi.requestMonitor(PhoneProtos.CmmMonitorRequestDataProto.newBuilder().setMonitorId(monitorId).setType(monitorType).build());
            }
            // currentMonitorId changes only when the API accepted the request. On failure it keeps
            // its previous value.
            if (requested && !ZmStringUtils.isEmptyOrNull(monitorId)) {
                this.currentMonitorId = monitorId;
            }
            return requested;
        }
        return false;
    }

    /**
     * Finds a monitor id for the current call. Without monitor info it uses the stored status for
     * the call's id. If the info has an empty monitor id, it requests by call id directly, which
     * skips the conflict check and does not set currentMonitorId.
     */
    public final boolean monitorCurrentCall(int monitorType) {
        CmmSIPCallItem currentCall = CmmSIPCallManager.getInstance().getCurrentCallItem();
        if (currentCall == null) {
            return false;
        }
        String monitorId = null;
        PhoneProtos.CmmSIPCallMonitorInfoProto monitorInfo = currentCall.getMonitorInfo();
        if (monitorInfo == null) {
            AgentStatus monitorStatusByCallId = getMonitorStatusByCallId(currentCall.getCallID());
            if (monitorStatusByCallId != null) {
                monitorId = monitorStatusByCallId.getMonitorId();
            }
        } else {
            monitorId = monitorInfo.getMonitorId();
            if (ZmStringUtils.isEmptyOrNull(monitorId)) {
                // No monitor id on the call, so request by call id instead
                String callId = currentCall.getCallID();
                if (TextUtils.isEmpty(callId)) {
                    return false;
                }
                ISIPCallAPI sipCallApi = PTApp.getInstance().getSipCallAPI();
                if (sipCallApi == null) {
                    return false;
                }
                return sipCallApi.requestMonitorByCallId(callId, monitorType);
            }
        }
        // monitorId may still be null here if no status was found; startMonitor then returns
        // false.
        return startMonitor(monitorId, monitorType);
    }

    @Nullable
    public final List<MonitorAgent> getMonitorAgents(@Nullable String groupId) {
        if (ZmStringUtils.isEmptyOrSpace(groupId)) {
            return null;
        }
        return this.monitorAgentsMap.get(groupId);
    }

    @Nullable
    public final LinkedHashMap<String, List<AgentStatus>> getAgentStatusGroups(@Nullable String lineId) {
        if (ZmStringUtils.isEmptyOrNull(lineId)) {
            return null;
        }
        LinkedHashMap<String, List<AgentStatus>> linkedHashMap = new LinkedHashMap<>();
        for (List<AgentStatus> statuses : this.agentStatusMap.values()) {
            if (!ZmCollectionsUtils.isCollectionEmpty(statuses)) {
                for (AgentStatus status : statuses) {
                    if (status != null) {
                        if (ZmStringUtils.isSameStringForNotAllowNull(status.getLineId(), lineId)) {
                            String agentId = status.getAgentId();
                            List list = linkedHashMap.get(agentId);
                            if (list == null) {
                                list = new ArrayList();
                                linkedHashMap.put(agentId, list);
                            }
                            list.add(status);
                        }
                    }
                }
            }
        }
        return linkedHashMap;
    }

    public final boolean isMonitoring() {
        return this.currentMonitorId != null;
    }

    public final void stopMonitor(@Nullable String monitorId) {
        // Clears only when the id matches the current one. Empty ids and other ids leave the
        // current monitor in place.
        if (!ZmStringUtils.isEmptyOrNull(monitorId) && monitorId.equals(this.currentMonitorId)) {
            this.currentMonitorId = null;
            return;
        }
    }

    /**
     * Empty ids are ignored, so this can set the current monitor but never clear it.
     */
    private void setCurrentMonitorId(@Nullable String monitorId) {
        if (!ZmStringUtils.isEmptyOrNull(monitorId)) {
            this.currentMonitorId = monitorId;
        }
    }

    /**
     * Resets every map, removedAgents and the current monitor id. sinkListener stays registered,
     * so later events refill the maps.
     */
    public final void clearAll() {
        this.agentsByMonitorId.clear();
        this.agentStatusMap.clear();
        this.monitorAgentsMap.clear();
        this.removedAgents.clear();
        this.currentMonitorId = null;
    }
}
