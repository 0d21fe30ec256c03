/*
 * Java front end to a native monitor manager held by a long handle. It registers an event sink,
 * stops the current monitoring, asks for the monitored user list, and reads agents, sub-agents and
 * call status items. Counts and indexes come back as plain ints, while records come back as
 * serialized protocol buffer byte arrays that are parsed into the PhoneProtos message types. Each
 * method checks its arguments and the handle first and returns null, false, 0 or nothing when they
 * are empty, so no native call is made without a handle. A null or empty byte array and a parse
 * failure both end in null, the latter after logging.
 */
package com.belrozo.videobox.sip.monitor;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.belrozo.videobox.ptapp.PhoneProtos.CmmSIPAgentStatusItemListProto;
import com.belrozo.videobox.ptapp.PhoneProtos.CmmSIPAgentStatusItemProto;
import com.belrozo.videobox.ptapp.PhoneProtos.CmmSIPMonitorAgentListProto;
import com.belrozo.videobox.ptapp.PhoneProtos.CmmSIPMonitorAgentProto;

import java.util.ArrayList;
import java.util.List;

import us.google.protobuf.InvalidProtocolBufferException;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmStringUtils;

public class ISIPMonitorMgrAPI {
    private static final String TAG = "ISIPMonitorMgrAPI";

    /**
     * Native manager handle, assigned only in the constructor; 0 turns every method into a no-op
     * that returns its empty value.
     */
    private long nativeHandle;

    public ISIPMonitorMgrAPI(long handle){
        this.nativeHandle = handle;
    }

    /**
     * 设置回调
     *
     * @param sink
     */
    public final void setEventSink(@Nullable ISIPMonitorMgrEventSinkUI sink){
        // A missing handle or a null sink returns before the native setter is called at all.
        if (nativeHandle == 0 || sink == null)
            return;

        // Passes the sink's own native handle as returned by getNativeHandle, which is 0 when that
        // sink's native init has not succeeded; this method does not check that value.
        setMonitorEventSinkImpl(nativeHandle, sink.getNativeHandle());
    }

    /**
     * 查询监控用户列表
     * @return
     */
    private boolean queryMonitorUsers() {
        if (nativeHandle == 0)
            return false;

        // The native boolean is returned as is; false also covers the case with no handle.
        return queryMonitorUserList(nativeHandle);
    }

    /**
     * 获取需要监控的 agent 数量
     *
     * @return
     */
    private int getAgentCount() {
        if (nativeHandle == 0)
            return 0;

        return getAgentCountImpl(nativeHandle);
    }

    /**
     * 查找agent index
     *
     * @param agent_id
     * @return
     */
    private int getIndexByAgentID(String agent_id) {
        // With no handle this returns 0 rather than a negative value, and agent_id is passed on
        // without an empty check.
        if (nativeHandle == 0)
            return 0;

        return getIndexByAgentIDImpl(nativeHandle, agent_id);
    }

    /**
     * 获取 agent 当前状态
     *
     * @return
     */
    @Nullable
    private List<AgentStatus> getAgentStatusItemsByAgentID(long index, String monitor_id) {
        if (nativeHandle == 0)
            return null;

        // Only monitor_id is sent to native code. A null or zero-length result skips parsing
        // entirely and leads to the final return null.
        byte[] bs = getAgentStatusItemByAgentIDImpl(nativeHandle, monitor_id);
        if (bs != null && bs.length > 0) {
            try {
                CmmSIPAgentStatusItemListProto statusProtos = CmmSIPAgentStatusItemListProto.parseFrom(bs);

                List<CmmSIPAgentStatusItemProto> statusItemProtoList = statusProtos.getItemList();
                if (statusItemProtoList == null)
                    return null;

                // Only a null item list returns null here, so a proto with zero items yields an
                // empty list, whereas convertStatusItems returns null for the same input.
                List<AgentStatus> statusList = new ArrayList<AgentStatus>(statusItemProtoList.size());
                for (int i = 0; i < statusItemProtoList.size(); i++) {
                    // Items are wrapped in order, so statusList.get(i) wraps item i of the proto;
                    // for example, 3 items give 3 AgentStatus objects in the same order.
                    statusList.add(new AgentStatus(statusItemProtoList.get(i)));
                }
                return statusList;

            } catch (InvalidProtocolBufferException e) {
                // A malformed array is logged and execution falls through to return null, the same
                // result a caller gets when there is no data.
                ZMLog.e(TAG, e, "[getAgentStatusItemByAgentID]exception");
            }
        }

        return null;
    }

    /**
     * Static helper that turns a parsed item list into AgentStatus wrappers. A null proto and a
     * list with no entries both give null; for example, 2 items give a 2-element list in proto
     * order.
     */
    @Nullable
    private static List<AgentStatus> convertStatusItems(CmmSIPAgentStatusItemListProto statusProtos) {
        if (statusProtos == null)
            return null;

        List<CmmSIPAgentStatusItemProto> statusItemProtoList = statusProtos.getItemList();
        if (statusItemProtoList != null && statusItemProtoList.size() > 0) {
            List<AgentStatus> statusList = new ArrayList<AgentStatus>(statusItemProtoList.size());
            for (int i = 0; i < statusItemProtoList.size(); i++) {
                statusList.add(new AgentStatus(statusItemProtoList.get(i)));
            }

            return statusList;
        }

        return null;
    }

    /**
     * 通过 index 获取 agent
     *
     * @param index
     * @return
     */
    @Nullable
    private CmmSIPMonitorAgentProto getAgentByIndex(int index) {
        if (nativeHandle == 0)
            return null;

        // The index is sent to native code without a range check, unlike getSubAgentByIndex, which
        // rejects negative values first.
        byte[] bs = getAgentByIndexImpl(nativeHandle, index);
        if (bs != null && bs.length > 0) {
            try {
                return CmmSIPMonitorAgentProto.parseFrom(bs);
            } catch (InvalidProtocolBufferException e) {
                ZMLog.e(TAG, e, "[getAgentByIndex]exception");
            }
        }

        return null;
    }

    /**
     * 通过 agent id 获取 agent
     * @param agent_id
     * @return
     */
    @Nullable
    public final CmmSIPMonitorAgentProto getAgentByID(String agent_id) {
        // Null or empty ids are rejected before the handle check, so no native call is made for
        // them.
        if (TextUtils.isEmpty(agent_id))
            return null;

        if (nativeHandle == 0)
            return null;

        byte[] bs = getAgentByIDImpl(nativeHandle, agent_id);
        if (bs != null && bs.length > 0) {
            try {
                return CmmSIPMonitorAgentProto.parseFrom(bs);
            } catch (InvalidProtocolBufferException e) {
                ZMLog.e(TAG, e, "[getAgentByID]exception");
            }
        }

        return null;
    }

    @Nullable
    public final CmmSIPMonitorAgentListProto getAgentsByIDs(List<String> agent_ids){
        // A null or empty id list returns null at once. Otherwise the whole list goes to native
        // code in one call and comes back as a single serialized agent list.
        if(agent_ids == null || agent_ids.isEmpty())
            return null;

        if (nativeHandle == 0)
            return null;

        byte[] bs = getAgentByIDListImpl(nativeHandle, agent_ids);
        if (bs != null && bs.length > 0) {
            try {
                return CmmSIPMonitorAgentListProto.parseFrom(bs);
            } catch (InvalidProtocolBufferException e) {
                ZMLog.e(TAG, e, "[getAgentByID]exception");
            }
        }

        return null;
    }

    /**
     * 转换CmmSIPMonitorAgentListProto
     * @param proto
     * @return
     */
    @Nullable
    private static List<MonitorAgent> convertAgents(CmmSIPMonitorAgentListProto proto){
        // Same shape as convertStatusItems: a null proto or zero agents gives null, while three
        // agents give a three-element MonitorAgent list in proto order.
        if(proto == null)
            return null;

        List<CmmSIPMonitorAgentProto> agentProtos = proto.getAgentList();
        if(agentProtos != null && agentProtos.size() > 0){
            List<MonitorAgent> list = new ArrayList<MonitorAgent>(agentProtos.size());
            for(int i = 0; i < agentProtos.size(); ++i){
                list.add(new MonitorAgent(agentProtos.get(i)));
            }

            return list;
        }

        return null;
    }

    /**
     * 获取 当前 状态
     *
     * @param monitor_id
     * @return
     */
    @Nullable
    private CmmSIPAgentStatusItemProto getAgentStatusByMonitorID(String monitor_id) {
        // An empty monitor id returns null before any native call, so callers get null both for a
        // bad id and for an unknown one.
        if (TextUtils.isEmpty(monitor_id))
            return null;

        if (nativeHandle == 0)
            return null;

        byte[] bs = getAgentStatusByMonitorIDImpl(nativeHandle, monitor_id);
        if (bs != null && bs.length > 0) {
            try {
                return CmmSIPAgentStatusItemProto.parseFrom(bs);
            } catch (InvalidProtocolBufferException e) {
                ZMLog.e(TAG, e, "[getAgentStatusByMonitorID]exception");
            }
        }

        return null;
    }

    /**
     * 获取子group的个数
     *
     * @param owner_agent_id 上层 Agent id
     * @return
     */
    private int getSubAgentCount(@Nullable String owner_agent_id) {
        // An empty or null owner id counts as having 0 sub-agents, and no native call is made.
        if (ZmStringUtils.isEmptyOrNull(owner_agent_id))
            return 0;

        if (nativeHandle == 0)
            return 0;

        return getSubAgentCountImpl(nativeHandle, owner_agent_id);
    }

    /**
     * 获取子group
     *
     * @param owner_agent_id 上层 Agent id
     * @param index
     * @return
     */
    @Nullable
    private CmmSIPMonitorAgentProto getSubAgentByIndex(@Nullable String owner_agent_id, int index) {
        if (ZmStringUtils.isEmptyOrNull(owner_agent_id))
            return null;

        // Only the lower bound is checked in Java, so index -1 returns null while an index beyond
        // the count is passed on as is.
        if (index < 0)
            return null;

        if (nativeHandle == 0)
            return null;

        byte[] bs = getSubAgentByIndexImpl(nativeHandle, owner_agent_id, index);
        if (bs != null && bs.length > 0) {
            try {
                return CmmSIPMonitorAgentProto.parseFrom(bs);
            } catch (InvalidProtocolBufferException e) {
                ZMLog.e(TAG, e, "[getSubAgentByIndex]exception");
            }
        }

        return null;
    }

    /**
     * 获取所有 group
     *
     * @param owner_agent_id 上层 Agent id
     * @return
     */
    @Nullable
    private CmmSIPMonitorAgentListProto getAllSubAgents(@Nullable String owner_agent_id) {
        if (ZmStringUtils.isEmptyOrNull(owner_agent_id))
            return null;

        if (nativeHandle == 0)
            return null;

        // Fetches every sub-agent of the owner as one serialized list in a single native call,
        // instead of one call per index through getSubAgentByIndex.
        byte[] bs = getAllSubAgentImpl(nativeHandle, owner_agent_id);
        if (bs != null && bs.length > 0) {
            try {
                return CmmSIPMonitorAgentListProto.parseFrom(bs);
            } catch (InvalidProtocolBufferException e) {
                ZMLog.e(TAG, e, "[getAllSubAgent]exception");
            }
        }

        return null;
    }

    /**
     * Ends the monitoring (listen, whisper or barge) I am doing now.
     */
    public final void stopMonitor() {
        if (nativeHandle == 0)
            return;

        stopMonitorImpl(nativeHandle);
    }

    /**
     * Every Java wrapper in this class checks nativeHandle before calling one of these, so they
     * never receive a 0 handle from here.
     */
    private native void setMonitorEventSinkImpl(long nativeHandle, long sink);
    private native void stopMonitorImpl(long nativeHandle);
    private native boolean queryMonitorUserList(long nativeHandle);
    private native int getAgentCountImpl(long nativeHandle);
    private native int getIndexByAgentIDImpl(long nativeHandle, String agent_id);
    private native byte[] getAgentStatusItemByAgentIDImpl(long nativeHandle, String agent_id);
    private native byte[] getAgentByIndexImpl(long nativeHandle, int agent_id);
    private native byte[] getAgentByIDImpl(long nativeHandle, String agent_id);
    private native byte[] getAgentByIDListImpl(long nativeHandle, List<String> agent_ids);
    private native byte[] getAgentStatusByMonitorIDImpl(long nativeHandle, String monitor_id);
    private native int getSubAgentCountImpl(long nativeHandle, String agent_id);
    private native byte[] getSubAgentByIndexImpl(long nativeHandle, String agent_id, int nIndex);
    private native byte[] getAllSubAgentImpl(long nativeHandle, String agent_id);
}
