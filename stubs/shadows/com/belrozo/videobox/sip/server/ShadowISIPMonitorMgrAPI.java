package com.belrozo.videobox.sip.server;

import com.belrozo.videobox.ptapp.PhoneProtos;
import com.belrozo.videobox.sip.monitor.ISIPMonitorMgrAPI;
import com.belrozo.videobox.sip.monitor.ISIPMonitorMgrEventSinkUI;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Collections;
import java.util.List;

/**
 * Stands in for the native monitor manager behind ISIPMonitorMgrAPI: the call queues and agents the
 * user may monitor and the calls those agents are on, kept in PhoneStore. The cloud's side (a queue
 * the user is made a monitor of, an agent answering one of its calls) is played by a test through
 * the static calls here, raised through ISIPMonitorMgrEventSinkUI as the core would.
 */
@Implements(ISIPMonitorMgrAPI.class)
public class ShadowISIPMonitorMgrAPI {

    /** The level of a call queue among the monitored agents (a person is 0). */
    static final int LEVEL_CALL_QUEUE = 1;
    /** The line status of an agent who is talking on a call. */
    static final int BLF_TALKING = 3;

    @Implementation
    protected byte[] getAgentByIDImpl(long nativeHandle, String agentId) {
        PhoneProtos.CmmSIPMonitorAgentProto agent = PhoneStore.monitorAgents.get(agentId);
        return agent == null ? null : agent.toByteArray();
    }

    @Implementation
    protected byte[] getAgentByIDListImpl(long nativeHandle, List<String> agentIds) {
        PhoneProtos.CmmSIPMonitorAgentListProto.Builder list = PhoneProtos.CmmSIPMonitorAgentListProto.newBuilder();
        for (String id : agentIds) {
            PhoneProtos.CmmSIPMonitorAgentProto agent = PhoneStore.monitorAgents.get(id);
            if (agent != null) {
                list.addAgent(agent);
            }
        }
        return list.getAgentCount() == 0 ? null : list.build().toByteArray();
    }

    /** Ends the calls through which the user monitors others. */
    @Implementation
    protected void stopMonitorImpl(long nativeHandle) {
        for (PhoneStore.Call call : new java.util.ArrayList<>(PhoneStore.calls.values())) {
            if (call.monitorId != null) {
                PhoneStore.end(call);
                SIPCallEventListenerUI.getInstance().OnCallTerminate(call.callId, 0);
            }
        }
    }

    /**
     * The account makes the user a monitor of a call queue whose agent answers its calls: the
     * queue is announced, then the agent as one of its members.
     */
    public static void monitorCallQueue(String queueId, String queueName, String agentId, String agentName) {
        PhoneStore.monitorAgents.put(queueId, PhoneProtos.CmmSIPMonitorAgentProto.newBuilder()
                .setId(queueId).setName(queueName).setExtensionLevel(LEVEL_CALL_QUEUE).build());
        PhoneStore.monitorAgents.put(agentId, PhoneProtos.CmmSIPMonitorAgentProto.newBuilder()
                .setId(agentId).setName(agentName).build());
        ISIPMonitorMgrEventSinkUI sink = ISIPMonitorMgrEventSinkUI.getInstance();
        sink.OnAgentCreated(Collections.singletonList(queueId));
        sink.OnSubAgentChange(queueId, Collections.singletonList(agentId), null, null);
    }

    /**
     * The queue's agent answers a customer's call; the permission bits (listen 1, whisper 2, barge
     * 4, take over 8) say what the user may do on it. Returns the call's monitor id.
     */
    public static String agentAnswersQueueCall(String queueId, String agentId, String customerNumber,
                                               String customerName, int permission) {
        PhoneProtos.CmmSIPMonitorAgentProto queue = PhoneStore.monitorAgents.get(queueId);
        PhoneProtos.CmmSIPAgentStatusItemProto call = PhoneProtos.CmmSIPAgentStatusItemProto.newBuilder()
                .setMonitorId(PhoneStore.newId("monitor"))
                .setAgentId(agentId)
                .setCustomerNumber(customerNumber)
                .setCustomerName(customerName)
                .setBlfStatus(BLF_TALKING)
                .setCallBeginTime(System.currentTimeMillis() / 1000)
                .setPermission(permission)
                .setOwnerAgentId(queueId)
                .setOwnerAgentName(queue == null ? "" : queue.getName())
                .build();
        PhoneStore.monitoredCalls.put(call.getMonitorId(), call);
        ISIPMonitorMgrEventSinkUI.getInstance().OnMonitorCallItemCreated(call.toByteArray());
        return call.getMonitorId();
    }
}
